/*
 * Shows the signed-in user's profile: name, age, religion, course terms, an avatar, and two tabs
 * for user information and password change. The saved language is applied before the layout is
 * inflated. The profile is filled only when RetorfitClient.CurrentUser has a verified email or
 * phone; otherwise a verification bottom sheet is shown instead. For users whose status is not
 * "active", the first back press is held to warn that the profile is incomplete, and onResume
 * clears that hold.
 */
package com.torlaDex.imamsadegh;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Auth.Verify.BsVerifyFragment;
import com.torlaDex.imamsadegh.Model.Media;
import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.TabLayoutProfile.ViewPagerAdapter;
import com.torlaDex.imamsadegh.modul.CheckInternet;
import com.torlaDex.imamsadegh.modul.Shamsi;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class ProfileActivity extends AppCompatActivity {
    private ImageButton btn_back;
    ViewPager viewPage_id;
    TabLayout tablayoutId;
    /**
     * Language code from Get_Info.Get_Lang, applied by setLocale and written back to preferences.
     */
    String Lang;
    CircleImageView profile_image;
    TextView tv_terms_permission, tv_religion, txt_nameProfile, tv_age;
    /**
     * Replaced in onCreate by the "auth" Intent extra, which is null when that extra is absent,
     * and handed to the tab adapter.
     */
    String auth = "";
    /**
     * True after the first back press of a non-active user; the next press then leaves.
     */
    boolean isBackButtonClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Locate
        Lang = Get_Info.Get_Lang(this);
        // Must run before setContentView so the layout is inflated with resources for this
        // language.
        setLocale(Lang);

        setContentView(R.layout.activity_profile);

        cast();

        // A null user gets neither the profile data nor the verification sheet; only the back
        // button works.
        User user = RetorfitClient.CurrentUser;
        if (user != null) {
            if (user.getVerifyEmail() == 1 || user.getVerifyPhone() == 1) {
                fetchInfo();
                auth = getIntent().getStringExtra("auth");
                //Set Tabs
                tabLayout();

                //Get Image User
                Get_Post.get_Media(new Get_Post.GetMedia() {
                    @Override
                    public void MediaUser(Media media) {
                        // An empty image path shows the avatar error toast instead of loading. A
                        // non-empty path is appended to RetorfitClient.CONFIG_URL_PICTURE to form
                        // the full address.
                        if (media.getImage().length() != 0) {
                            Picasso.with(ProfileActivity.this)
                                    .load(RetorfitClient.CONFIG_URL_PICTURE + media.getImage())
                                    .into(profile_image);
                        } else {
                            Toast.makeText(ProfileActivity.this, R.string.Error_Avatar, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                BsVerifyFragment verifyDialogFragment = new BsVerifyFragment();
                verifyDialogFragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
                verifyDialogFragment.show(getSupportFragmentManager(), "verifyPhoneOrEmail");
            }
        }

        //Button Back of Profile
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void tabLayout() {
        tablayoutId.addTab(tablayoutId.newTab().setText(R.string.User_Infromation));
        tablayoutId.addTab(tablayoutId.newTab().setText(R.string.Change_Password));

        tablayoutId.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter is built for the two tabs added above, with auth passed through. Tab
        // positions 0 and 1 are the information and password tabs, and the adapter's pages must
        // follow that order.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), tablayoutId.getTabCount(), auth);

        // Non-English languages rotate the pager 180 degrees, as in LessonActivity.
        if (RetorfitClient.CurrentUser != null)
            if (!RetorfitClient.CurrentUser.getLanguage().equals("en")) {
                viewPage_id.setRotation(180);
            }
        viewPage_id.setAdapter(adapter);
        viewPage_id.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayoutId));

        tablayoutId.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPage_id.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Fills the header text only for status "active"; other statuses leave the layout's defaults.
     * Shamsi.getAge derives the age from the stored birth date, and the R.string.Years text
     * follows it.
     */
    private void fetchInfo() {
        if (RetorfitClient.CurrentUser != null)
            if(RetorfitClient.CurrentUser.getStatus().equals("active")){
                String birthDate = RetorfitClient.CurrentUser.getBirthDate();
                tv_age.setText(Shamsi.getAge(birthDate) + getResources().getString(R.string.Years));

                //Set Permission course ProfileActivvity
                tv_terms_permission.setText(getResources().getString(R.string.Terms) +
                        String.valueOf(RetorfitClient.CurrentUser.getPermissionCourse()));

                txt_nameProfile.setText(RetorfitClient.CurrentUser.getName() + " " + RetorfitClient.CurrentUser.getFamily());
                tv_religion.setText(RetorfitClient.CurrentUser.getReligion());
            }


    }



    //Cast All widget
    private void cast() {
        tablayoutId = findViewById(R.id.tablayoutId);
        viewPage_id = findViewById(R.id.viewPage_id);
        profile_image = findViewById(R.id.profile_image);
        tv_terms_permission = findViewById(R.id.tv_terms_permission);
        tv_religion = findViewById(R.id.tv_religion);
        tv_age = findViewById(R.id.tv_age);
        txt_nameProfile = findViewById(R.id.txt_nameProfile);
        btn_back = findViewById(R.id.btn_back);
    }

    /**
     * Sets the JVM default locale and the base context's configuration, then stores the code under
     * "My_Lang" in the private "Settings" preferences; apply() writes it asynchronously.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configure = new Configuration();
        configure.locale = locale;
        getBaseContext().getResources().updateConfiguration(configure, getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the network check each time the screen becomes visible, including on return from
        // another screen.
        CheckInternet.CheckNetwork(this);
    }

    /**
     * For a non-active user the first back press only shows the incomplete-profile toast; for
     * example, press one warns and press two leaves. Active users and a null user leave at once.
     */
    @Override
    public void onBackPressed() {
        if (RetorfitClient.CurrentUser != null) {
            if (RetorfitClient.CurrentUser.getStatus().equals("active")) {
                super.onBackPressed();
            } else {
                if (isBackButtonClicked) {
                    super.onBackPressed();
                } else {
                    isBackButtonClicked = true;
                    Toast.makeText(this, R.string.Error_Not_Complate_Profile, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Reset on each resume, so after leaving and returning the user is warned again on the
        // next back press.
        isBackButtonClicked = false;
        super.onResume();
    }
}
