/*
 * Shows the donation page from a string resource in a WebView with JavaScript enabled, under a
 * toolbar whose back arrow finishes the activity. The locale is applied from the stored language
 * before the views are bound. A progress wheel stays visible until the page reports full progress.
 * A resume counter closes the activity when the user comes back to it.
 */
package com.torlaDex.imamsadegh;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.modul.Locate;
import com.pnikosis.materialishprogress.ProgressWheel;

public class DonationActivity extends AppCompatActivity {
    private Toolbar toolbar_Donation;
    private WebView wv_donation;
    private ProgressWheel progress_wheel;
    private int counter = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);

        // The locale is set before the views are found and the toolbar is styled.
        Locate.setLocale(Get_Info.Get_Lang(this),this);
        cast();
        func_Toolbar();


        wv_donation.getSettings().setJavaScriptEnabled(true);
        wv_donation.loadUrl(getString(R.string.Donation_url));
        wv_donation.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only progress of exactly 100 hides the wheel, and nothing shows it again for
                // later navigations inside the page.
                if(newProgress==100){
                    progress_wheel.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    private void cast() {
        toolbar_Donation=findViewById(R.id.toolbar_Donation);
        wv_donation=findViewById(R.id.wv_donation);
        progress_wheel=findViewById(R.id.progress_wheel);
    }

    private void func_Toolbar() {
        setSupportActionBar(toolbar_Donation);
        //add NavigationIcon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Go Back When Pressed this Navigation
        toolbar_Donation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar_Donation.setTitleTextAppearance(this,R.style.IranFont);
    }

    // closes the page when the user returns to it a second time
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate makes the counter 1, so the finish happens on the next
        // resume after the activity has been left once.
        counter++;
        if (counter == 2)
            finish();
    }
}
