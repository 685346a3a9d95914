/*
 * Routes the app at startup by the stored token and loads the signed-in user. getInfo sends a
 * short or missing token to LoginActivity; otherwise it asks the server for the user, and on
 * success stores it in the shared RetorfitClient.CurrentUser that Get_Post's calls read the
 * language from, logs the login, applies the user's language and opens HomeActivity. A rejected
 * token wipes the stored preferences and the first-open record before the activity closes. The
 * other helpers read the token, the saved language or the Firebase token.
 */
package com.torlaDex.imamsadegh.Api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torlaDex.imamsadegh.Activity.Auth.LoginActivity;
import com.torlaDex.imamsadegh.DataBase.AppDataBase;
import com.torlaDex.imamsadegh.HomeActivity;
import com.torlaDex.imamsadegh.Model.UserModel.Get_User_Data_By_Token;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.WelcomeActivity;
import com.torlaDex.imamsadegh.modul.Locate;
import com.torlaDex.imamsadegh.modul.LogUser;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Get_Info {
    private static final String TAG = "TOKEN";

    public static void getInfo(final Activity activity, final ProgressWheel bar) {
        SharedPreferences preferences = activity.getSharedPreferences("info", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);

        // A token of 20 characters or fewer counts as absent: a 20-character token goes to login,
        // a 21-character one is sent to the server.
        if (token == null || token.length() <= 20) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
            Call<Get_User_Data_By_Token> user = api.Get_User_Data(token,"123");

            //Response
            user.enqueue(new Callback<Get_User_Data_By_Token>() {
                @Override
                public void onResponse(Call<Get_User_Data_By_Token> call, Response<Get_User_Data_By_Token> response) {
                    if (response.isSuccessful()) {
                        // Set before anything else here so later API helpers can read the user's
                        // language from it.
                        RetorfitClient.CurrentUser = response.body().getUser();

                        //Log User Login
                        LogUser();

                        Locate.setLocale(response.body().getUser().getLanguage(), activity);
                        // The progress wheel is hidden only on this path; the other outcomes leave
                        // it as it is.
                        bar.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtra("message_expire", response.body().getExpireDay());
                        activity.startActivity(intent);
                        activity.finish();
                    } else {

                        // A non-success reply clears the token, settings and dialog-message
                        // preference files, the first-open record and the current user, then
                        // closes the activity without opening another screen.
                        SharedPreferences.Editor editor = activity.getSharedPreferences("info", Context.MODE_PRIVATE).edit();
                        editor.clear();
                        editor.apply();

                        SharedPreferences.Editor Settings = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
                        Settings.clear();
                        Settings.apply();

                        SharedPreferences.Editor Dialog = activity.getSharedPreferences("ShowDialogMessage", Context.MODE_PRIVATE).edit();
                        Dialog.clear();
                        Dialog.apply();

                        AppDataBase.getInstance(activity).firstOpenApp().deleteFirst();
                        RetorfitClient.CurrentUser=null;

                        activity.finish();
                    }
                }

                @Override
                public void onFailure(Call<Get_User_Data_By_Token> call, Throwable t) {
                    if ("timeout".equals(t.getLocalizedMessage())) {
                        Toast.makeText(activity, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                    } else {
                        // String concatenation keeps the toast text non-null: a null message shows
                        // as "null".
                        Toast.makeText(activity, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    private static void LogUser() {
        LogUser logUser = new LogUser("login");
        logUser.log();
    }

    /**
     * Returns to WelcomeActivity only when no token is stored at all; a stored token of any length
     * passes.
     */
    public static void GetExit(Activity activity) {

        //Check Login
        SharedPreferences preferences = activity.getSharedPreferences("info", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            activity.startActivity(new Intent(activity, WelcomeActivity.class));
            activity.finish();
        }
    }

    /**
     * Returns an empty string when no language has been saved.
     */
    public static String Get_Lang(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return preferences.getString("My_Lang", "");
    }

    /**
     * The activity argument is not used; the token comes from the Firebase instance.
     */
    public static String UpdateTokenFireBase(Activity Activity) {
        return FirebaseInstanceId.getInstance().getToken();
    }

}
