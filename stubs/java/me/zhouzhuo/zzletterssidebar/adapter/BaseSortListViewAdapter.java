// A small stand-in for the ZzLettersSideBar library's BaseSortListViewAdapter, written for this project.
package me.zhouzhuo.zzletterssidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.zhouzhuo.zzletterssidebar.viewholder.BaseViewHolder;

/**
 * A list adapter for rows grouped by the first letter of String.valueOf(item). The list must
 * already be sorted; it is used as given, not copied or re-sorted. A row view with the id name
 * "tv_letter" shows the letter on the first row of each letter only.
 */
public abstract class BaseSortListViewAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {

    protected List<T> mDatas;
    protected Context mContext;

    /** The id of "tv_letter": 0 when not looked up yet, -1 when the app has none. */
    private int mLetterViewId = 0;

    public BaseSortListViewAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** Builds the holder of a newly inflated row. */
    public abstract VH getViewHolder(View itemView);

    /** Shows the item at pos in the row of holder. */
    public abstract void bindValues(VH holder, int pos);

    /** The layout inflated for each row. */
    public abstract int getLayoutId();

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (VH) convertView.getTag();
        }
        bindValues(holder, position);

        View letterView = findLetterView(convertView);
        if (letterView instanceof TextView) {
            String letter = getSortLetter(position);
            ((TextView) letterView).setText(letter);
            boolean first = position == 0 || !letter.equals(getSortLetter(position - 1));
            letterView.setVisibility(first ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * The first row whose letter is letter, or -1 when there is none.
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < getCount(); i++) {
            if (getSortLetter(i).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The group letter of the row at position: the upper-case first character of
     * String.valueOf(item) when it is A to Z, else "#".
     */
    public String getSortLetter(int position) {
        String text = String.valueOf(mDatas.get(position)).trim();
        if (text.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(text.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private View findLetterView(View row) {
        if (mLetterViewId == 0) {
            int id = mContext.getResources().getIdentifier("tv_letter", "id", mContext.getPackageName());
            mLetterViewId = id != 0 ? id : -1;
        }
        return mLetterViewId > 0 ? row.findViewById(mLetterViewId) : null;
    }
}
