/*
 * Shows a list of `PostsItem` titles, one `expendable_item` row each, through `Test_ViewHolder`.
 * The adapter works on the list object passed to its constructor. `addData` appends to that same
 * list and redraws every row.
 */
package com.torlaDex.imamsadegh.Api.Khar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.R;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<Test_ViewHolder> {
    Context context;
    /**
     * Holds the caller's list itself, so adding here also changes the caller's list.
     */
    List<PostsItem> dataItems;

    public TestAdapter(Context context, List<PostsItem> dataItems) {
        this.context = context;
        this.dataItems = dataItems;
    }

    @NonNull
    @Override
    public Test_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with `attachToRoot` false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.expendable_item, parent, false);
        return new Test_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Test_ViewHolder holder, final int position) {

        holder.txt_title_expandable.setText(dataItems.get(position).getTitle());

        // Rows must get a listener on every bind, because the holder's `onClick` calls it without
        // a check; this one does nothing when tapped.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Appends the items in order and keeps duplicates. An empty list still triggers a full
     * refresh.
     */
    public void addData(List<PostsItem> dataItem) {
        for (PostsItem data : dataItem) {
            dataItems.add(data);
        }
        // Rebinds all visible rows, not just the new range.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataItems.size();

    }
}
