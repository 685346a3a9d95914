/*
 * Shows the app version and offers two contact actions: composing an email and opening the phone
 * dialer with the configured number. onCreate binds the views, sets up the toolbar with a back
 * arrow that finishes the activity, shows the version and attaches the two button handlers.
 */
package com.torlaDex.imamsadegh;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.omega_r.libs.OmegaCenterIconButton;

public class ContactUsActivity extends AppCompatActivity {
    private Toolbar toolbar_contactUs;
    private OmegaCenterIconButton btn_email;
    private OmegaCenterIconButton btn_phone;
    private TextView txt_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        cast();
        func_toolbar();
        ShowVersion();
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendEmail();
            }
        });

        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tell();
            }
        });




    }

    private void cast() {
        toolbar_contactUs=findViewById(R.id.toolbar_contactUs);
        btn_email=findViewById(R.id.btn_email);
        btn_phone=findViewById(R.id.btn_phone);
        txt_version=findViewById(R.id.txt_version);
    }

    /**
     * Reads versionName from the package manager for this app's own package. If the lookup fails,
     * the stack trace is printed and the text view keeps its layout text.
     */
    void ShowVersion(){
        String version;
        //getting the package info
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            txt_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void func_toolbar() {
        setSupportActionBar(toolbar_contactUs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar_contactUs.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar_contactUs.setTitleTextAppearance(this, R.style.IranFont);
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the handlers to email apps; the recipient comes from
     * a string resource and the subject is fixed. A chooser is always shown.
     */
    private void SendEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto",getString(R.string.imamsadiq_Email), null));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Send From Application Android");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.Email_app)));
    }

    private void Tell() {
        String phone = getString(R.string.imamsadiq_phone);
        // ACTION_DIAL only fills the dialer with the number and does not place the call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        startActivity(intent);
    }
}
