/*
 * Renders the side menu from the list passed in, and reads the count and items directly from that
 * list. Each row's layout depends on the item's type. The row whose index equals the parent
 * activity's m_menuId is highlighted, and ids are simply row positions.
 */
package com.norvefen.ratings.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.norvefen.ratings.R;
import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.model.SideMenuItem;
import com.norvefen.ratings.view.CustomTextView;

import java.util.List;

public class SideMenuListAdapter extends ArrayAdapter<SideMenuItem> {

    public class Holder {
        FrameLayout m_layoutMenuItem;
        CustomTextView txtTitle;
    }

    private MainActivity m_Parent;
    private List<SideMenuItem> m_menuItems;

    private LayoutInflater m_Inflater;

    public SideMenuListAdapter(MainActivity parent, List<SideMenuItem> items) {
        super(parent, 0, items);

        this.m_Parent = parent;
        this.m_menuItems = items;

        m_Inflater = (LayoutInflater) this.m_Parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return m_menuItems.size();
    }

    @Override
    public SideMenuItem getItem(int i) {
        return m_menuItems.get(i);
    }

    @Override
    public boolean hasStableIds() {
        // Ids count as stable only below Lollipop. They are positions, so they shift when entries
        // are inserted or removed.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();

        SideMenuItem item = m_menuItems.get(i);
        View rowView;
        // Types 0 and 1 each have their own layout, and any other type value uses the plain item
        // layout.
        if (item.type == 0) {
            rowView = m_Inflater.inflate(R.layout.layout_menu_group, null);
        }
        else if (item.type == 1) {
            rowView = m_Inflater.inflate(R.layout.layout_menu_purchase_sports, null);
        }
        else {
            rowView = m_Inflater.inflate(R.layout.layout_menu_item, null);
        }

        holder.m_layoutMenuItem = rowView.findViewById(R.id.layout_menu_item);
        // Rows are inflated fresh on every call, so rows that are not selected keep their layout's
        // default background.
        if (m_Parent.m_menuId == i) {
            holder.m_layoutMenuItem.setBackgroundColor(m_Parent.getResources().getColor(R.color.selBlueColor));
        }

        holder.txtTitle = rowView.findViewById(R.id.txt_label);
        holder.txtTitle.setText(item.title);

        return rowView;
    }
}
