/*
 * Backs an ExpandableListView: the groups are the header strings in list order, and each group's
 * children are the strings the map holds under that header's text. Both the counts and the items
 * are looked up through the header, so every header needs a list in the map before the view asks
 * for its children. Group rows are inflated from expendable_item and child rows from the
 * platform's simple_list_item_1, and recycled rows are reused when the view offers them.
 */
package com.torlaDex.imamsadegh.Api.Expandable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torlaDex.imamsadegh.R;

import java.util.HashMap;
import java.util.List;

/**
 * Two-level list: one group per header, and under it the texts the map holds for that header.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Finds the child list by the header's text, so equal headers share one list; for headers
        // ["A"] and map {A:[x,y]}, group 0 has 2 children.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, which is why hasStableIds returns false: child 0 of every group has
     * id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled one, and the text is set on every call,
        // so a reused row never keeps the old header.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendable_item, parent, false);
        }
        TextView txt_title_expandable = convertView.findViewById(R.id.txt_title_expandable);
        txt_title_expandable.setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text1 = convertView.findViewById(android.R.id.text1);
        text1.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
