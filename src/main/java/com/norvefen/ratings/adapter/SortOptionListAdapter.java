/*
 * Lists sort options from two parallel lists in which index i of each belongs to the same row. The
 * count comes from the options, so the descriptions list needs at least as many entries. Rows
 * alternate background colours by index, and each row is inflated anew on every getView call.
 */
package com.norvefen.ratings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norvefen.ratings.R;
import com.norvefen.ratings.view.CustomTextView;

import java.util.ArrayList;

public class SortOptionListAdapter extends BaseAdapter {

    public class Holder {
        LinearLayout layoutSortItem;
        CustomTextView txtSortOption;
        CustomTextView txtSortDescription;
    }

    private Context m_Context;
    private ArrayList<String> m_sortOptions;
    private ArrayList<String> m_sortDescriptions;
    private LayoutInflater m_Inflater;

    public SortOptionListAdapter(Context context, ArrayList<String> options, ArrayList<String> descriptions) {
        this.m_Context = context;
        this.m_sortOptions = options;
        this.m_sortDescriptions = descriptions;

        this.m_Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return m_sortOptions.size();
    }

    @Override
    public String getItem(int i) {
        return m_sortOptions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder = new Holder();

        // Overwrites the recycled view argument, so a new row is inflated on every call.
        view = m_Inflater.inflate(R.layout.layout_sort_item, null);

        holder.layoutSortItem = view.findViewById(R.id.layout_sort_item);
        holder.txtSortOption = view.findViewById(R.id.txt_sort_label);
        holder.txtSortDescription = view.findViewById(R.id.txt_sort_desc);

        // Even indexes get itemOddColor and odd ones white. For example, row 0 is itemOddColor and
        // row 1 is white.
        if (i % 2 == 0) {
            holder.layoutSortItem.setBackgroundColor(m_Context.getResources().getColor(R.color.itemOddColor));
        } else {
            holder.layoutSortItem.setBackgroundColor(m_Context.getResources().getColor(R.color.whiteColor));
        }

        holder.txtSortOption.setText(m_sortOptions.get(i));
        holder.txtSortDescription.setText(m_sortDescriptions.get(i));

        return view;
    }
}
