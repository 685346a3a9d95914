/*
 * Loads the posts for one course and shows them in a RecyclerView with a fresh SemesterAdapter.
 * The request sends the stored token, the course id as the category, the literal "0" for both
 * limit and id or slug, and the current user's language. On success it turns the adapter's shimmer
 * flag off and sets a vertical list; on an HTTP error it parses the error body as Get_User_Token
 * and toasts it, and a network failure toasts the message.
 */
package com.torlaDex.imamsadegh.Api;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torlaDex.imamsadegh.Api.Semesters.SemesterAdapter;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.Model.Posts;
import com.torlaDex.imamsadegh.Model.UserModel.Get_User_Token;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class test {


    public static void GetPost(String course_id, final RecyclerView recyclerView, final Context context) {


        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<Posts> postsCall = api.GetPost(GetToken.GetToken(G.context), course_id, "0", "0",RetorfitClient.CurrentUser.getLanguage());
        postsCall.enqueue(new Callback<Posts>() {
            @Override
            public void onResponse(Call<Posts> call, Response<Posts> response) {
                if (response.isSuccessful()) {

                    SemesterAdapter adapter = new SemesterAdapter(context, response.body().getPosts());
                    // Switched off before the adapter is attached to the list.
                    adapter.isShimmer = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    Gson gson = new Gson();
                    try {
                        // Reading the error body can throw IOException, which is only printed to
                        // the stack trace.
                        Get_User_Token token = gson.fromJson(response.errorBody().string(), Get_User_Token.class);
                        Toast.makeText(G.context, token.toString(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<Posts> call, Throwable t) {
                Toast.makeText(G.context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
