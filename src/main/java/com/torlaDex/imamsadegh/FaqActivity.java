/*
 * Loads the posts of type "faq" through Get_Post and shows them in an expandable list. Each post's
 * title becomes a group header, and its HTML body, reduced to plain text, becomes that group's
 * only child. A progress wheel is shown until the error callback reports a successful load.
 */
package com.torlaDex.imamsadegh;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**Class to retrieve and display faq*/
public class FaqActivity extends AppCompatActivity {
    ExpandableListAdapter expandableListAdapter;
    List<String> listDataHeader;
    /**
     * Keyed by title, so two posts with the same title share one key and both headers show the
     * later post's body.
     */
    HashMap<String, List<String>> listDataChild;
    ExpandableListView expandList;
    private Toolbar toolbar_faq;
    I_ImamSadeghApi i_imamSadeghApi;
    List<String> testList1;
    private ProgressWheel progress_wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        expandList = findViewById(R.id.expandList);
        toolbar_faq = findViewById(R.id.toolbar_faq);
        progress_wheel = findViewById(R.id.progress_wheel);
        progress_wheel.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar_faq);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //اضافه کردن دکمه بازگشت در تولبار
        toolbar_faq.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // اکتیویتی بسته میشه
            }
        });
        toolbar_faq.setTitleTextAppearance(this, R.style.IranFont);
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        testList1 = new ArrayList<>();

        Get_Post.get_Post("faq", "0"
                , false, "0", new Get_Post.GetPostList() {
                    @Override
                    public void ListPost(List<PostsItem> posts) {

                        for (int i = 0; i < posts.size(); i++) {

                            listDataHeader.add(posts.get(i).getTitle());
                            // Html.fromHtml followed by toString removes the markup, because the
                            // list shows plain strings.
                            testList1.add(Html.fromHtml(posts.get(i).getBody()).toString());
                            // The index i matches in all three collections, because the header
                            // list and the body list both start empty and grow together in this
                            // loop.
                            listDataChild.put(listDataHeader.get(i), Collections.singletonList(testList1.get(i)));
                        }

                        // The fully qualified name is needed because the field type is
                        // android.widget.ExpandableListAdapter, which has the same simple name.
                        expandableListAdapter = new com.torlaDex.imamsadegh.Api.Expandable.ExpandableListAdapter(FaqActivity.this, listDataHeader, listDataChild);
                        expandList.setAdapter(expandableListAdapter);

                    }
                }
                , new Get_Post.isError() {
                    @Override
                    public void Error(boolean isError) {
                        // The wheel is hidden only when isError is false; after an error it keeps
                        // spinning.
                        if (!isError) progress_wheel.setVisibility(View.INVISIBLE);
                    }
                });

    }
}
