/*
 * Shows a vertical list of post items for a term given to the constructor, rather than for a
 * hard-coded one. The term is saved in the fragment arguments and read back in onCreateView. That
 * term is used as the first argument to Get_Post.get_Post, and the adapter is already attached to
 * the postsItemList field when the call is made. The success callback refills that list and the
 * error callback only clears the adapter's isShimmer flag; both then refresh the adapter.
 */
package com.torlaDex.imamsadegh.Tablayout_semesters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Api.Semesters.SemesterAdapter;
import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.util.ArrayList;
import java.util.List;

public class SemesterOne_Fragment extends Fragment {
    View view;
    RecyclerView recycler_semester;
    List<PostsItem> postsItemList = new ArrayList<>();
    /**
     * The "0" default is always replaced by the constructor argument, which becomes the first
     * argument of the request. It is kept in the arguments too, so a fragment that the system
     * restores with the no-argument constructor gets it back.
     */
    String Terms = "0";

    public SemesterOne_Fragment() {
    }

    /**
     * The Bundle key "term" must stay the same as the one read in onCreateView, or the constructor
     * value would be lost.
     */
    public SemesterOne_Fragment(String term) {
        this.Terms = term;
        Bundle bundle = new Bundle();
        bundle.putString("term", term);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take priority over the field; if a Bundle exists without a "term" key,
        // getString returns null and Terms becomes null.
        if (getArguments() != null) {
            Terms = getArguments().getString("term");
        }
        view = inflater.inflate(R.layout.fragment_semester_one, container, false);
        recycler_semester = view.findViewById(R.id.recycler_semester);
        SemesterAdapter semesterAdapter = new SemesterAdapter(getContext(), postsItemList);
        recycler_semester.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler_semester.setHasFixedSize(true);
        recycler_semester.setAdapter(semesterAdapter);

        // Terms is resolved from the arguments before this call, so the request uses the restored
        // value, not the field default.
        Get_Post.get_Post(Terms, "0", false, "0", new Get_Post.GetPostList() {
            @Override
            public void ListPost(List<PostsItem> postsItems) {
                // The same list object given to the adapter is cleared and refilled; reassigning
                // the field instead would leave the adapter's reference unchanged.
                postsItemList.clear();
                postsItemList.addAll(postsItems);
                semesterAdapter.isShimmer = false;
                semesterAdapter.notifyDataSetChanged();

            }
        }, new Get_Post.isError() {
            @Override
            public void Error(boolean error) {
                // The error value is ignored and no items are removed, so results from an earlier
                // success remain in the list.
                semesterAdapter.isShimmer = false;
                semesterAdapter.notifyDataSetChanged();
            }
        });

        // Only an exact "en" avoids the 180-degree rotation of the whole view.
        if (!RetorfitClient.CurrentUser.getLanguage().equals("en")) {
            view.setRotation(-180);
        }

        return view;
    }
}
