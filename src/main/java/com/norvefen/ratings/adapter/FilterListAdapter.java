/*
 * Binds a list of filter strings to ListView rows, one text per row, inflating a fresh row on
 * every getView call. Row 0 is painted selBlueColor, other even rows itemOddColor and odd rows
 * white. The highlight is tied to position 0, not to any selection state kept by the adapter.
 */
package com.norvefen.ratings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvefen.ratings.R;

import java.util.ArrayList;

public class FilterListAdapter extends BaseAdapter {

    public class Holder {
        LinearLayout layoutFilterItem;
        TextView txtFilter;
    }

    private Context m_Context;
    private ArrayList<String> m_filters;
    private LayoutInflater m_Inflater;

    public FilterListAdapter(Context m_Context, ArrayList<String> m_filters) {
        this.m_Context = m_Context;
        this.m_filters = m_filters;
        m_Inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return m_filters.size();
    }

    @Override
    public String getItem(int position) {
        return m_filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the filter text.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder mViewHolder = new Holder();

        // Inflating with a null parent means the XML root's layout_ attributes are not applied to
        // the row.
        View rowView = m_Inflater.inflate(R.layout.layout_filter_item, null);

        mViewHolder.layoutFilterItem = rowView.findViewById(R.id.layout_filter_item);
        mViewHolder.txtFilter = rowView.findViewById(R.id.txt_filter);

        // Positions 0, 1, 2 and 3 come out as selBlueColor, white, itemOddColor and white.
        if(position % 2 == 0){
            if (position == 0)
                mViewHolder.layoutFilterItem.setBackgroundColor(m_Context.getResources().getColor(R.color.selBlueColor));
            else
                mViewHolder.layoutFilterItem.setBackgroundColor(m_Context.getResources().getColor(R.color.itemOddColor));
        }
        else
            mViewHolder.layoutFilterItem.setBackgroundColor(m_Context.getResources().getColor(R.color.whiteColor));

        String strFilter = m_filters.get(position);
        mViewHolder.txtFilter.setText(strFilter);

        return rowView;
    }
}
