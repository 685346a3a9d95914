/*
 * Shows the no-connection screen. Its image, texts and button start invisible and then fade in
 * after a delay. Refresh closes the screen and runs the network check again, and the settings text
 * opens the system Wi-Fi picker.
 */
package com.torlaDex.imamsadegh;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torlaDex.imamsadegh.modul.CheckInternet;

/**Activity connection error is displayed*/
public class InternetActivity extends AppCompatActivity {

    ImageView img_wifi;
    TextView txt_fieldToConnection, txt_checkSetting;
    Button btn_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);

        txt_fieldToConnection = findViewById(R.id.txt_fieldToConnection);
        txt_checkSetting = findViewById(R.id.txt_checkSetting);
        img_wifi = findViewById(R.id.img_wifi);
        btn_refresh = findViewById(R.id.btn_refresh);


        // Alpha 0 combined with VISIBLE keeps the views in the layout but unseen, so the
        // animations below can fade them in.
        img_wifi.setAlpha(0);
        txt_fieldToConnection.setAlpha(0);
        txt_checkSetting.setAlpha(0);
        btn_refresh.setAlpha(0);

        img_wifi.setVisibility(View.VISIBLE);
        txt_fieldToConnection.setVisibility(View.VISIBLE);
        txt_checkSetting.setVisibility(View.VISIBLE);
        btn_refresh.setVisibility(View.VISIBLE);

        // After a 1400 ms delay, over 1400 ms, the image rises 200 px and every element goes from
        // alpha 0 to 1.
        img_wifi.animate().translationY(-200).alpha(1).setDuration(1400).setStartDelay(1400);
        txt_fieldToConnection.animate().alpha(1).setDuration(1400).setStartDelay(1400);
        txt_checkSetting.animate().alpha(1).setDuration(1400).setStartDelay(1400);
        btn_refresh.animate().alpha(1).setDuration(1400).setStartDelay(1400);


        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so this activity is still a usable context when
                // CheckNetwork runs right after it.
                finish();
                CheckInternet.CheckNetwork(InternetActivity.this);
            }
        });

        txt_checkSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the system screen for choosing a Wi-Fi network.
                Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(intent);
            }
        });
    }
}
