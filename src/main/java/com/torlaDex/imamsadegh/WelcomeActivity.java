/*
 * Splash screen that applies the saved language, shows the app version and, when a network is
 * present, starts the version check in VersionController2 once. Without a network, onStart opens
 * InternetActivity, and a later onStart with a network starts the check.
 */
package com.torlaDex.imamsadegh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.modul.VersionController2;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Locale;

public class WelcomeActivity extends AppCompatActivity {
    TextView txt_version;
    TextView textView2;
    ProgressWheel progress_wheel;
    /**
     * Set once the version check has started, so onCreate and onStart together launch it only once
     * per instance.
     */
    boolean is_openActivity=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //setLanguage
        String My_Lang = Get_Info.Get_Lang(this);
        // The locale is set before super.onCreate and setContentView, so the layout is inflated
        // with the saved language's resources.
        if (My_Lang != null) {
            setLocale(My_Lang);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        textView2 = findViewById(R.id.textView2);
        progress_wheel = findViewById(R.id.progress_wheel);
        txt_version = findViewById(R.id.txt_version);
        progress_wheel.setVisibility(View.VISIBLE);
        try {
            // Shows versionName from the package info; a missing package is only logged, and the
            // text keeps the layout's value.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            txt_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //check internet
        if (CheckNet() == true){
            // onStart runs right after onCreate, and this flag makes it skip the check that was
            // just started.
            if (!is_openActivity) {
                new VersionController2().CheckVersion(this, progress_wheel);
                is_openActivity = true;
            }
        }
        // Offline, the onStart that follows opens InternetActivity (once: opening it here too
        // stacked two). The flag stays false, so a later onStart, such as returning from
        // InternetActivity, can start the check.

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (CheckNet() == true){
            if (!is_openActivity) {
                new VersionController2().CheckVersion(this, progress_wheel);
                is_openActivity = true;
            }
        }else {
            // Opened on each onStart while no network is reported.
            Intent intent = new Intent(getApplicationContext(),InternetActivity.class);
            startActivity(intent);
        }

    }
    //اعمال تغییر زبان
    private void setLocale(String lang) {
        // Applies the language to this context's resources and to the default locale, then saves
        // it as "My_Lang" in the "Settings" preferences.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
    }
    //check network connection
    public boolean CheckNet()
    {
        // Counts as online whenever the system reports any active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}
