/*
 * Asks the server to send a verification SMS and routes the screen on its reply. `sms_verify`
 * enqueues the `MESSAGE_SMS_CALL` request, and the callback checks the `message` field of the
 * body. On "send" it opens `VerifyActivity` with the same inputs and finishes the calling screen.
 * On "count", "user-not-found" or "phone-is-duplicate" it shows a matching toast and hides the
 * progress wheel. A non-successful HTTP status or a transport failure shows a generic error toast
 * instead.
 */
package com.torlaDex.imamsadegh.Api.Api_App;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torlaDex.imamsadegh.Model.Sms;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.VerifyActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class send_sms {
    I_ImamSadeghApi i_imamSadeghApi;
    /**
     * Must be an Activity, because a successful send casts it to `Activity` to finish it.
     */
    Context context;

    public send_sms(Context context) {
        this.context = context;
    }

    /**
     * Returns at once, and the outcome arrives later through the callback. The caller shows
     * `progress_wheel` before calling, and the branches here hide it.
     */
    public void sms_verify(final String country_code, final String phone, final ProgressWheel progress_wheel, final String Language, final String auth) {

        // A new API proxy is created from the shared Retrofit client on every call.
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);

        // `enqueue` runs the request on a background thread, and on Android Retrofit delivers
        // `onResponse` and `onFailure` on the main thread, so the toasts and view changes below
        // are allowed.
        i_imamSadeghApi.MESSAGE_SMS_CALL(country_code, phone, Language, auth).enqueue(new Callback<Sms>() {
            @Override
            public void onResponse(Call<Sms> call, Response<Sms> response) {

                // True only for a 2xx status; any other status skips the body checks.
                if (response.isSuccessful()) {
                    if (response.body().getMessage().equals("send")) {
                        // The extras `mobile`, `country_code`, `auth` and `language` are the keys
                        // the verification screen must read back.
                        Intent intent = new Intent(context, VerifyActivity.class);
                        intent.putExtra("mobile", phone);
                        intent.putExtra("country_code", country_code);
                        intent.putExtra("auth", auth);
                        intent.putExtra("language", Language);
                        // The new activity is started before this one finishes, so the user lands
                        // on the verify screen rather than the previous one.
                        context.startActivity(intent);


                        ((Activity) context).finish();

                    } else if (response.body().getMessage().equals("count")) {
                        Toast.makeText(context, R.string.Error_count_sms, Toast.LENGTH_SHORT).show();

                        progress_wheel.setVisibility(View.INVISIBLE);
                    } else if (response.body().getMessage().equals("user-not-found")) {
                        Toast.makeText(context, R.string.Error_phone_NotRegister, Toast.LENGTH_SHORT).show();

                        progress_wheel.setVisibility(View.INVISIBLE);
                    } else if (response.body().getMessage().equals("phone-is-duplicate")) {
                        Toast.makeText(context, R.string.Error_duplicate_Register, Toast.LENGTH_SHORT).show();

                        progress_wheel.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Toast.makeText(context, R.string.Error_Send_SMS, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Sms> call, Throwable t) {
                // Reached when no HTTP response arrives at all, or when the response can't be
                // converted into `Sms`.
                Log.i("LOG", "onFailure: " + t.toString());
                Toast.makeText(context, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();

                progress_wheel.setVisibility(View.INVISIBLE);
            }
        });
    }
}
