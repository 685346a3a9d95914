/*
 * Shows the exercises of a lesson. An adapter is attached at once with the count from a freshly
 * built Tamrin. A direct Retrofit GetTamrin request, sent with the stored token, the lesson id and
 * "1", then returns the number of exams. A count above zero is written into the adapter's
 * CountTamrin. Every outcome clears isShimmer and redraws.
 */
package com.torlaDex.imamsadegh.Tablayout_Lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.Api.Lesson_detail.LessonDetailTamrinAdapter;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.Model.Tamrin;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TamrinFragment extends Fragment {

    private View view;

    private String lessonId;

    private RecyclerView recycler_Tamrin;
    private LessonDetailTamrinAdapter lessonDetailTamrinAdapter;

    /**
     * Used only to give the adapter its starting count; the server's reply updates the adapter,
     * not this object.
     */
    Tamrin tamrin = new Tamrin();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_tamrin, container, false);

        recycler_Tamrin = view.findViewById(R.id.recycler_Tamrin);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            lessonId = bundle.getString("ID");
        }

        recycler_Tamrin.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler_Tamrin.setHasFixedSize(true);
        // lessonId is read from the arguments above, so the adapter gets the lesson's id rather
        // than null when arguments are present.
        lessonDetailTamrinAdapter = new LessonDetailTamrinAdapter(getContext(), tamrin.getExam(), lessonId);
        recycler_Tamrin.setAdapter(lessonDetailTamrinAdapter);

        // Built directly from the shared client rather than through Get_Post, so all error
        // handling lives in the two callbacks below.
        final I_ImamSadeghApi i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        i_imamSadeghApi.GetTamrin(GetToken.GetToken(G.context),lessonId,"1").enqueue(new Callback<Tamrin>() {
            @Override
            public void onResponse(Call<Tamrin> call, Response<Tamrin> response) {
                if (response.isSuccessful()){
                    // For example, a body with exam 3 sets CountTamrin to 3, while exam 0 leaves
                    // CountTamrin as it was and only ends the loading state.
                    if (response.body().getExam() > 0 ){
                        lessonDetailTamrinAdapter.CountTamrin = response.body().getExam();
                        lessonDetailTamrinAdapter.isShimmer = false;
                        lessonDetailTamrinAdapter.notifyDataSetChanged();
                    }else {
                        lessonDetailTamrinAdapter.isShimmer = false;
                        lessonDetailTamrinAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-2xx status shows no message; it only ends the loading state and leaves
                    // the count unchanged.
                    lessonDetailTamrinAdapter.isShimmer = false;
                    lessonDetailTamrinAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Tamrin> call, Throwable t) {
                // The toast text includes t.toString(), for example "Error :" followed by the
                // exception class and message. The placeholder rows end, as on an error status.
                Toast.makeText(G.context, "Error :" +t.toString(), Toast.LENGTH_SHORT).show();
                lessonDetailTamrinAdapter.isShimmer = false;
                lessonDetailTamrinAdapter.notifyDataSetChanged();
            }
        });

        //Direction rotation------------
        if (!RetorfitClient.CurrentUser.getLanguage().equals("en")) {
            // Same half-turn page rotation as the other lesson tabs, for any language but "en".
            view.setRotation(-180);
        }
        //Direction rotation------------

        return view;
    }
}
