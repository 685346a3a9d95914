/*
 * Builds the home screen, which holds a banner slider, a horizontal lesson row, shortcut buttons
 * and an expired-account notice. onCreateView picks Language from the current user or the stored
 * setting, binds views in Cast, then sends two asynchronous GetPost calls: GetBanner fills the
 * slider, and GetLesson refills postsItemList, the list handed to LessonAdapter. The notice is
 * shown when the fragment's arguments carry message_expire. onStart hides the notice again once
 * the current user's status is "active". Cast must run before GetBanner and ShowSnackExpired, and
 * Language and Permission_Course must be set before the requests that send them.
 */
package com.torlaDex.imamsadegh.Navigation_menu_Bottom;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.Api.Lessons_Home.LessonAdapter;
import com.torlaDex.imamsadegh.DonationActivity;
import com.torlaDex.imamsadegh.FaqActivity;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.Model.Posts;
import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.Model.UserModel.Get_User_Token;
import com.torlaDex.imamsadegh.ProfileActivity;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.SemestersActivity;
import com.torlaDex.imamsadegh.adapter.adapter;
import com.torlaDex.imamsadegh.modul.CheckInternet;
import com.torlaDex.imamsadegh.modul.TextSliderViews;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    View view;
    private RecyclerView recycler_lessons;
    adapter adapter;
    /**
     * Given to LessonAdapter in GetLesson and cleared and refilled by the lesson response before
     * notifyDataSetChanged.
     */
    List<PostsItem> postsItemList = new ArrayList<>();
    private int CategoryID = 0;
    private TextView txt_terms;
    private SliderLayout sliderLayout;
    I_ImamSadeghApi i_imamSadeghApi;
    /**
     * Created in onCreateView and disposed in onDestroyView.
     */
    CompositeDisposable compositeDisposable;
    /**
     * urlPic and names are parallel lists rebuilt by each GetBanner call, so index i in both
     * belongs to the i-th slide added.
     */
    ArrayList<String> urlPic;
    ArrayList<String> names;
    List<PostsItem> postsItems;
    FragmentManager fm;
    private ProgressWheel progress_wheel, progress_slider;
    /**
     * String form of the user's permission course, or "0" when there is no current user; GetLesson
     * sends it as the second GetPost argument.
     */
    private String Permission_Course;
    private CardView c_btn_faq, c_btn_danation, c_btn_report, c_btn_lessons;
    ConstraintLayout box_show_expired;
    private String message_expire;
    String Language;
    PagerIndicator pagerIndicator;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        compositeDisposable = new CompositeDisposable();

        // A logged-in user's language wins; the stored setting from Get_Info is used only when
        // CurrentUser is null.
        if (RetorfitClient.CurrentUser != null) {
            Language = RetorfitClient.CurrentUser.getLanguage();
        } else {
            Language = Get_Info.Get_Lang(getActivity());
        }

        CheckInternet.CheckNetwork(getActivity());

        // Cast comes first because GetBanner uses i_imamSadeghApi, sliderLayout, pagerIndicator
        // and progress_slider, which are bound there.
        Cast();
        GetBanner();

        // Set here, after GetBanner but before GetLesson, which is the only request that reads it.
        if (RetorfitClient.CurrentUser != null) {
            Permission_Course = String.valueOf(RetorfitClient.CurrentUser.getPermissionCourse());
        } else {
            Permission_Course = "0";
        }

        GetLesson();

        // Needs box_show_expired from Cast and the view inflated above.
        ShowSnackExpired();


        c_btn_lessons.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity().getApplicationContext(), SemestersActivity.class);
            startActivity(intent);
        });
        c_btn_faq.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity().getApplicationContext(), FaqActivity.class);
            startActivity(intent);
        });
        c_btn_danation.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity().getApplicationContext(), DonationActivity.class);
            startActivity(intent);
        });
        // Opens the external browser on a page whose last path segment is the current Language.
        c_btn_report.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://media-portal.example/" + Language));
            startActivity(i);
        });

        return view;
    }

    /**
     * Attaches the adapter to the still-empty list and hides progress_wheel before the request
     * goes out, so the row's loading look is left to the adapter until the reply arrives. On
     * success the list is replaced in place and isShimmer is turned off.
     */
    private void GetLesson() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        double diagonalInches = Math.min(width / displayMetrics.density, height / displayMetrics.density);

        recycler_lessons.setLayoutManager(new LinearLayoutManager(G.context, RecyclerView.HORIZONTAL, false));

        recycler_lessons.setHasFixedSize(true);
        LessonAdapter lessonAdapter = new LessonAdapter(getContext(), postsItemList);
        recycler_lessons.setAdapter(lessonAdapter);
        progress_wheel.setVisibility(View.INVISIBLE);

        // Creates a fresh API instance, replacing the one Cast stored.
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<Posts> posts = i_imamSadeghApi.GetPost(GetToken.GetToken(G.context), Permission_Course, "0", "0", Language);
        posts.enqueue(new Callback<Posts>() {
            @Override
            public void onResponse(Call<Posts> call, Response<Posts> response) {
                // The && short-circuits, so the body is not read on an unsuccessful reply. A
                // successful reply with zero posts also ends in the "Error" toast.
                if (response.isSuccessful() && response.body().getPosts().size() > 0) {
                    // The first post's category subject labels the whole row.
                    txt_terms.setText(response.body().getPosts().get(0).getCategory().getSubject());

                    postsItemList.clear();
                    postsItemList.addAll(response.body().getPosts());

                    lessonAdapter.isShimmer = false;
                    lessonAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(G.context, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Posts> call, Throwable t) {
                Toast.makeText(G.context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads from the view field, so it can only run after onCreateView has inflated the layout.
     */
    private void Cast() {
        fm = getActivity().getFragmentManager();
        recycler_lessons = view.findViewById(R.id.recycler_lessons);
        sliderLayout = view.findViewById(R.id.slider);
        txt_terms = view.findViewById(R.id.txt_terms);
        c_btn_faq = view.findViewById(R.id.c_btn_faq);
        c_btn_danation = view.findViewById(R.id.c_btn_danation);
        c_btn_report = view.findViewById(R.id.c_btn_report);
        c_btn_lessons = view.findViewById(R.id.c_btn_lessons);
        progress_wheel = view.findViewById(R.id.progress_wheel);
        progress_slider = view.findViewById(R.id.progress_slider);
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        pagerIndicator = view.findViewById(R.id.banner_slider_indicator);
        box_show_expired = view.findViewById(R.id.box_show_expired);
    }

    /**
     * For each returned post, builds the image URL as CONFIG_URL_PICTURE plus the name of the
     * post's first media item and adds one slide. Clicking a slide opens a browser page under
     * Language ending in that post's slug. For example, three posts give urlPic and names indices
     * 0 to 2 and three slides in reply order.
     */
    private void GetBanner() {
        urlPic = new ArrayList<>();
        names = new ArrayList<>();

        Call<Posts> getBanner = i_imamSadeghApi.GetPost(GetToken.GetToken(G.context), "slider", "5", "0", Language);
        getBanner.enqueue(new Callback<Posts>() {
            @Override
            public void onResponse(Call<Posts> call, Response<Posts> response) {
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().getPosts().size(); i++) {
                        urlPic.add(RetorfitClient.CONFIG_URL_PICTURE + response.body().getPosts().get(i).getMedia().get(0).getName());
                        names.add(response.body().getPosts().get(i).getTitle());
                        // Captured per iteration, so each slide's click listener opens its own
                        // post's slug.
                        String id = response.body().getPosts().get(i).getSlug();

                        TextSliderViews textSliderView = new TextSliderViews(G.context);

                        textSliderView.image(urlPic.get(i)).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("https://media-portal.example/" + Language + "/" + id));
                                startActivity(i);

                            }
                        });
                        // The slide's bundle carries the post title under the key "extra".
                        textSliderView.bundle(new Bundle());
                        textSliderView.getBundle().putString("extra", names.get(i));
                        sliderLayout.addSlider(textSliderView);

                        sliderLayout.setCustomIndicator(pagerIndicator);

                        // Runs inside the loop, so the spinner is hidden once the first slide
                        // exists. With zero posts the loop never runs and the spinner's visibility
                        // is left unchanged.
                        progress_slider.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // On a non-success reply the error body is parsed as Get_User_Token and its
                    // toString is toasted. An IOException while reading the body is only printed.
                    Gson gson = new Gson();
                    Get_User_Token user;
                    try {
                        user = gson.fromJson(response.errorBody().string(), Get_User_Token.class);
                        Toast.makeText(G.context, user.toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * Shows the notice only when message_expire is non-null. Its update button opens
     * ProfileActivity, and its close control hides the box for this view.
     */
    private void ShowSnackExpired() {
        Bundle bundle = this.getArguments();
        // Without arguments, message_expire keeps its current value, which is null for a new
        // fragment.
        if (bundle != null) {
            message_expire = bundle.getString("message_expire");
        }

        if (message_expire != null) {
            final TextView txt_msg_expired;
            txt_msg_expired = view.findViewById(R.id.tv_msg_expired);

            TextView btn_update_pro = view.findViewById(R.id.btn_updateProfile);
            LinearLayout c_close_tv_msg = view.findViewById(R.id.btn_close_ExpiredMessage);

            box_show_expired.setVisibility(View.VISIBLE);


            txt_msg_expired.setText(message_expire);

            btn_update_pro.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                startActivity(intent);
            });

            c_close_tv_msg.setOnClickListener(view -> {
                box_show_expired.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.dispose();
        super.onDestroyView();
    }


    /**
     * Runs on every start, including a return from ProfileActivity. It only hides the box, and
     * only for a current user whose status equals "active"; nothing here shows the box again.
     */
    @Override
    public void onStart() {
        if (RetorfitClient.CurrentUser != null) {
            if (RetorfitClient.CurrentUser.getStatus().equals("active")) {
                box_show_expired.setVisibility(View.GONE);
            }
        }
        super.onStart();
    }

}
