/*
 * Shows the user's report cards. A toolbar with a back arrow is set up first, then one request
 * with the token fetches the cards. A non-empty result fills a vertical list, and an empty one
 * shows a placeholder image and text. The loading shimmer is hidden in every outcome, and an error
 * status is routed into the failure path so a toast explains it.
 */
package com.torlaDex.imamsadegh;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.Karnameh.KarnamehAdapter;
import com.torlaDex.imamsadegh.Model.Karnameh.Response;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;

/**The class that displays the pages of the report cards*/
public class KarnamehActivity extends AppCompatActivity {

    RecyclerView rcl_transcript;
    Toolbar toolbar_transcript;
    private ShimmerFrameLayout shimmer_transcript;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karnameh);
        cast();
        getTranscript();
    }

    /**Casting Function*/
    private void cast() {
        rcl_transcript = findViewById(R.id.rcl_karnameh);
        toolbar_transcript = findViewById(R.id.toolbar_Karnameh);
        shimmer_transcript = findViewById(R.id.shimmer_transcript);


        setSupportActionBar(toolbar_transcript);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //اضافه کردن دکمه بازگشت در تولبار
        toolbar_transcript.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // اکتیویتی بسته میشه
            }
        });
        toolbar_transcript.setTitleTextAppearance(this, R.style.IranFont);
        toolbar_transcript.setTitle(getString(R.string.menu_karnameh));

    }

    /**get pages of the report cards*/
    private void getTranscript() {
        ImageView img_noTranscript = findViewById(R.id.img_noTranscript);
        TextView tv_title_no_transcript = findViewById(R.id.tv_title_no_transcript);
        HashMap<String, String> user_info = new HashMap<>();
        I_ImamSadeghApi i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        i_imamSadeghApi.Karnameh(GetToken.GetToken(G.context), "test").enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                if (response.isSuccessful()) {
                    // A successful reply with zero cards is not treated as an error; it shows the
                    // empty-state views.
                    if (response.body().getData().size() > 0) {
                        KarnamehAdapter karnamehAdapter = new KarnamehAdapter(G.context, KarnamehActivity.this, response.body().getData());
                        rcl_transcript.setVisibility(View.VISIBLE);
                        rcl_transcript.setAdapter(karnamehAdapter);
                        // The layout manager is set after the adapter; the list is laid out once
                        // both are attached.
                        rcl_transcript.setLayoutManager(new LinearLayoutManager(G.context, RecyclerView.VERTICAL, false));
                    } else {
                        img_noTranscript.setVisibility(View.VISIBLE);
                        tv_title_no_transcript.setVisibility(View.VISIBLE);
                    }
                 // On an error status or a failure the shimmer is hidden as well, and the problem is told.
                 shimmer_transcript.setVisibility(View.GONE);
                } else {
                    Log.i("khar", "narafte");
                    // Calls this callback's own onFailure directly, so an error status hides the
                    // shimmer and shows the same toast as a network failure, with the HTTP message
                    // as its text.
                    onFailure(call, new Throwable(response.message()));
                }

            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                Log.i("khar", "onFailure: " + t.getMessage());
                shimmer_transcript.setVisibility(View.GONE);
                Toast.makeText(KarnamehActivity.this, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
            }
        });

    }

}
