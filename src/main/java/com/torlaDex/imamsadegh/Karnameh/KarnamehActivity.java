/*
 * Shows one list of report items: onCreate binds the views and toolbar, then starts a single
 * asynchronous request. The Retrofit callback walks the returned items, groups those with course
 * id 1 in a map keyed by course id, and gives the key-1 list to a KarnamehAdapter on the
 * RecyclerView. The fields dataItems and currentCourseId hold the running state of that walk.
 * cast() must run before getKarnameh(), because the callback uses rcl_karnameh.
 */
package com.torlaDex.imamsadegh.Karnameh;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.Model.Karnameh.DataItem;
import com.torlaDex.imamsadegh.Model.Karnameh.Response;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class KarnamehActivity extends AppCompatActivity {

    RecyclerView rcl_karnameh;
    Toolbar toolbar_Karnameh;

    /**
     * The list the response walk is filling; each successful response starts a fresh one, and the
     * map stores this same object, so later adds show through the map.
     */
    List<DataItem> dataItems;

    /**
     * Course id of the run being collected; it starts at 1 and is never reset, and only the entry
     * under key 1 reaches the adapter.
     */
    int currentCourseId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karnameh);
        cast();

        getKarnameh();

    }

    private void cast() {

        rcl_karnameh = findViewById(R.id.rcl_karnameh);

        toolbar_Karnameh = findViewById(R.id.toolbar_Karnameh);
        setSupportActionBar(toolbar_Karnameh);

        //show the up button in the toolbar; tapping it closes this screen
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar_Karnameh.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar_Karnameh.setTitleTextAppearance(KarnamehActivity.this, R.style.IranFont);
        toolbar_Karnameh.setTitle(getString(R.string.menu_karnameh));
    }

    private void getKarnameh() {

        // Maps course id to its items; it is final because the anonymous callback captures it.
        final HashMap<Integer,List<DataItem>> mapKarnameh = new HashMap<>();

        I_ImamSadeghApi retorfitImamSadeghApi;
        retorfitImamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        // A new Retrofit proxy is built on every call; the token comes from GetToken with the
        // application context and is passed with the fixed string "test".
        Call<Response> call = retorfitImamSadeghApi.Karnameh(GetToken.GetToken(G.context), "test");

        call.enqueue(new Callback<Response>() {
            // Retrofit on Android delivers this callback on the main thread, so it can touch views
            // and show toasts directly.
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

                // isSuccessful() is true only for HTTP 2xx codes; any other status takes the toast
                // branch below and no adapter is set.
                if (response.isSuccessful()) {

                    dataItems = new ArrayList<>();

                    // An empty data list skips the loop, shows no toast, and ends with an empty
                    // adapter.
                    for (int i = 0; i < response.body().getData().size(); i++) {

                        // Items whose course id is not 1 are skipped; if none has course id 1, the
                        // error toast shows once, at the last item, and the screen closes.
                        if (response.body().getData().get(i).getCourseId()==1)
                        {
                            if (response.body().getData().get(i).getCourseId()==currentCourseId)
                            {
                                dataItems.add(response.body().getData().get(i));

                                // A run of matching items is stored as it grows, whatever course
                                // the last item has. For example, three items all with course id 1
                                // give {1: [a, b, c]}.
                                mapKarnameh.put(currentCourseId,dataItems);
                            }
                            else
                            {
                                mapKarnameh.put(currentCourseId,dataItems);
                                dataItems = new ArrayList<>();
                                dataItems.add(response.body().getData().get(i));
                                currentCourseId = currentCourseId + 1;
                            }


                        }
                        else if (i+1 == response.body().getData().size() && !mapKarnameh.containsKey(1))
                        {
                            Toast.makeText(KarnamehActivity.this,R.string.error_karnameh,Toast.LENGTH_SHORT).show();
                            // finish() does not leave this method, so the adapter below is still
                            // set, with an empty list.
                            finish();
                        }


                    }

                    // Example: items with course ids 2, 1, 1 give {1: [b, c]}, so the adapter gets
                    // [b, c]; with no key 1 it gets a new empty list.
                    KarnamehAdapter adapter = new KarnamehAdapter(G.context, KarnamehActivity.this, mapKarnameh.containsKey(1) ? mapKarnameh.get(1) : new ArrayList<DataItem>());
                    rcl_karnameh.setAdapter(adapter);
                    rcl_karnameh.setLayoutManager(new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false));
                }
                else
                    {
                    Log.i("test", "narafte");
                    Toast.makeText(KarnamehActivity.this,R.string.Error_ConnectToServer,Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                Log.i("test", "onFailure: " + t.getMessage());
                // Network errors and failures while building the request or reading the response
                // arrive here; the screen stays open with no adapter.
                Toast.makeText(KarnamehActivity.this,R.string.Error_ConnectToServer,Toast.LENGTH_SHORT).show();
            }
        });

    }
}
