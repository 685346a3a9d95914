/*
 * Checks the four-digit one-time code sent to the user's phone and signs them in. The phone
 * number, country code, auth value and language arrive as extras. A 60-second countdown starts in
 * onCreate and, when it reaches zero, shows the resend button, which asks send_sms for a new code.
 * Check_Verify_Code runs when the fourth digit is typed or the verify button is pressed. On
 * acceptance it stores "Bearer " plus the returned token in the "info" preferences, then opens
 * HomeActivity for an active user, or otherwise loads the user by token and opens ProfileActivity.
 * A refused code turns the pin line and title red so the user can try again.
 */
package com.torlaDex.imamsadegh;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.torlaDex.imamsadegh.Api.Api_App.send_sms;
import com.torlaDex.imamsadegh.Model.Error;
import com.torlaDex.imamsadegh.Model.UserModel.Get_User_Data_By_Token;
import com.torlaDex.imamsadegh.Model.Verify;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.modul.Locate;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyActivity extends AppCompatActivity {
    private static final int MY_PERMISSION_REQUEST_RECEIVE_SMS = 0;
    TextView time;
    Timer timer;
    /**
     * Milliseconds left on the countdown; only the timer's UI-thread task changes it, in 1000 ms
     * steps down from 60000.
     */
    long timercount;
    int check;


    I_ImamSadeghApi i_imamSadeghApi;
    String auth,country_code,mobile, language;
    /**
     * Set by the first back press and cleared in onResume, so the screen closes only on a second
     * press.
     */
    boolean isBackButtonClicked = false;

    Button btn_verf,btn_resendSms;
    ProgressWheel progress_wheel;
    PinView pin_viw;
    TextView txt_title_OTP,txt_resendOTP;
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        cast();
        gettime();
        mobile=getIntent().getStringExtra("mobile");
        country_code=getIntent().getStringExtra("country_code");
        auth=getIntent().getStringExtra("auth");
        language = getIntent().getStringExtra("language");

        pin_viw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Starts the check as soon as the pin holds four characters, so the user need not
                // press the button.
                if (pin_viw.length() == 4)
                    Check_Verify_Code();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        btn_verf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check_Verify_Code();

            }
        });

        btn_resendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks send_sms for a new code with the same number, language and auth value, then
                // hides the button again; this handler does not restart the countdown.
                new send_sms(VerifyActivity.this).sms_verify(country_code,mobile, progress_wheel,language,auth);
                btn_resendSms.setVisibility(View.INVISIBLE);

            }
        });

    }


    private void cast() {
        btn_verf=findViewById(R.id.btn_verf);
        btn_resendSms=findViewById(R.id.btn_resendSms);
        pin_viw=findViewById(R.id.pin_viw);
        txt_title_OTP=findViewById(R.id.txt_title_OTP);
        txt_resendOTP=findViewById(R.id.txt_resendOTP);
        time=findViewById(R.id.time);
        progress_wheel=findViewById(R.id.progress_wheel);
    }

    /**
     * Sends the entered code with the auth value, the language, a fixed 1 and a device string,
     * then routes the user by the reply.
     */
    private void Check_Verify_Code() {

        // Disabled while a check runs; enabled again when the code is empty or refused, or the
        // check fails.
        btn_verf.setEnabled(false);
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        if (TextUtils.isEmpty(pin_viw.getText().toString())) {
            progress_wheel.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.Error_EnterCode, Toast.LENGTH_SHORT).show();
            progress_wheel.setVisibility(View.INVISIBLE);
            btn_verf.setEnabled(true);
        }
        else {
            progress_wheel.setVisibility(View.VISIBLE);
            String model = Build.MODEL;
            // The last argument joins the device model and SDK level; for example, model "X1" on
            // SDK 30 gives "X1/30".
            Call<Verify> verifyCall = i_imamSadeghApi.VERIFY(country_code,mobile, pin_viw.getText().toString(), auth, language,1,model+"/"+String.valueOf(Build.VERSION.SDK_INT));
            verifyCall.enqueue(new Callback<Verify>() {
                @Override
                public void onResponse(Call<Verify> call, final Response<Verify> response) {

                    if (response.isSuccessful()) {

                        // isMessage() is the server's verdict on the code; false means a wrong
                        // code, not a transport error.
                        if (response.body().isMessage()) {
                            pin_viw.setLineColor(Color.GREEN);
                            txt_title_OTP.setText(R.string.Message_Verify);
                            txt_title_OTP.setTextColor(Color.GREEN);

                            progress_wheel.setVisibility(View.INVISIBLE);
                            // Saves the token with its "Bearer " prefix, so later requests can
                            // send the stored value unchanged.
                            SharedPreferences.Editor editor = G.context.getSharedPreferences("info", MODE_PRIVATE ).edit();
                            token="Bearer "+response.body().getSuccess().getToken();
                            editor.putString("token", token);
                            editor.apply();


                            // Wraps a one-second pause before routing; if the thread is
                            // interrupted, the routing below is skipped and the user stays on this
                            // screen.
                            try {
                                //Set The language Once User Enter
                                Thread.sleep(1000);
                                // Home opens only when a user object came back with status
                                // "active". That user is kept in RetorfitClient.CurrentUser, and
                                // their language is applied before Home starts.
                                if (response.body().isMessage() && response.body().getSuccess().getUser() != null && response.body().getSuccess().getUser().getStatus().equals("active")) {
                                    if (response.body().getSuccess().getUser() != null) {
                                        RetorfitClient.CurrentUser = response.body().getSuccess().getUser();
                                    }
                                    Locate.setLocale(response.body().getSuccess().getUser().getLanguage(),VerifyActivity.this);
                                    Intent intent = new Intent(VerifyActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                else {
                                    // Otherwise the user is fetched again with the new token. A
                                    // user found there opens ProfileActivity with the same auth
                                    // value; no user, or a failed call, only shows the connection
                                    // error and keeps this screen.
                                    i_imamSadeghApi.Get_User_Data(token,"test").enqueue(new Callback<Get_User_Data_By_Token>() {
                                        @Override
                                        public void onResponse(Call<Get_User_Data_By_Token> call, Response<Get_User_Data_By_Token> response) {
                                            // A response that is not successful counts as no user.
                                            RetorfitClient.CurrentUser = response.isSuccessful() ? response.body().getUser() : null;
                                            if (RetorfitClient.CurrentUser != null) {
                                                Intent intent = new Intent(VerifyActivity.this, ProfileActivity.class);
                                                intent.putExtra("auth", auth);

                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Toast.makeText(VerifyActivity.this, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                        @Override
                                        public void onFailure(Call<Get_User_Data_By_Token> call, Throwable t) {
                                            Toast.makeText(VerifyActivity.this, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Wrong code: a red line and message, and the button is enabled so a
                            // corrected code can be sent.
                            pin_viw.setLineColor(Color.RED);
                            txt_title_OTP.setText(R.string.Message_Incorrect_Code);
                            txt_title_OTP.setTextColor(Color.RED);
                            progress_wheel.setVisibility(View.INVISIBLE);
                            btn_verf.setEnabled(true);
                        }
                    }
                    else {
                            progress_wheel.setVisibility(View.INVISIBLE);
                            btn_verf.setEnabled(true);
                            // Error replies carry a JSON body, which is parsed into Error and
                            // shown through its toString; a body that cannot be read is only
                            // logged.
                            Gson gson=new Gson();
                        try {
                            Error error = gson.fromJson(response.errorBody().string(), Error.class);
                            Toast.makeText(VerifyActivity.this, error.toString(), Toast.LENGTH_SHORT).show();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
                @Override
                public void onFailure(Call<Verify> call, Throwable t) {
                    progress_wheel.setVisibility(View.INVISIBLE);
                    btn_verf.setEnabled(true);
                    // Transport failures show the throwable's own message.
                    Toast.makeText(VerifyActivity.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        // The first press only shows the ER_BackButton toast; the second closes the screen.
        if (isBackButtonClicked) {
            super.onBackPressed();
            return;
        }

        this.isBackButtonClicked = true;
        Toast.makeText(this, getString(R.string.ER_BackButton), Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onResume() {
        // Resets the back flag, so a press made before the screen was left does not count toward
        // closing it.
        isBackButtonClicked = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its task no longer posts updates to a destroyed screen.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Counts down from 60000 ms in 1000 ms ticks that start at once, so the first tick shows "00 :
     * 59" and the sixtieth tick reaches zero.
     */
    void gettime() {
        timercount = 60000;
        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on its own thread, so the update is posted to the UI thread,
                // where the view may be touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        timercount = timercount - 1000;
                        time.setText(gettimergn(timercount));
                        // At zero the timer is cancelled, the time text is fixed and recoloured,
                        // the resend button appears and check is set to 1.
                        if (timercount == 0)
                        {
                            timer.cancel();
                            time.setText("00 : 00 ");
                            time.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_G_2));
                            btn_resendSms.setVisibility(View.VISIBLE);
                            check = 1;
                        }
                    }
                });
            }
        }, 0, 1000);
    }
    /**
     * Formats milliseconds as two-digit minutes and seconds; 59000 gives minute 0 and second 59,
     * so "00 : 59". Locale.ENGLISH keeps the digits in ASCII whatever the app's language is.
     */
    public String gettimergn(long milllis) {
        long minute = ((milllis / 1000) / 60);
        long second = ((milllis / 1000)) % 60;
        return String.format(Locale.ENGLISH, "%02d", minute) + " : " + String.format(Locale.ENGLISH, "%02d", second);
    }



}
