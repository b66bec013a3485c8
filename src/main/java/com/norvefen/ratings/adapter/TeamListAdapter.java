/*
 * Binds team entities to the rows of a letter-sidebar sorted list view. Each row shows the team's
 * name, and its letter cell gets a light gray background. The superclass inflates the layout from
 * getLayoutId, asks getViewHolder for the views and calls bindValues per position.
 */
package com.norvefen.ratings.adapter;

import android.content.Context;
import android.view.View;

import com.norvefen.ratings.R;
import com.norvefen.ratings.model.TeamEntity;
import com.norvefen.ratings.view.CustomTextView;

import java.util.List;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortListViewAdapter;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseViewHolder;

public class TeamListAdapter extends BaseSortListViewAdapter<TeamEntity, TeamListAdapter.ViewHolder> {
    private Context m_Context;
    public static class ViewHolder extends BaseViewHolder {
        private CustomTextView tvName;
        private CustomTextView tvLetter;
    }
    public TeamListAdapter(Context c, List<TeamEntity> list) {
        super(c, list);
        m_Context = c;
    }

    @Override
    public ViewHolder getViewHolder(View itemView) {
        // Looks up the name and letter views in the row so bindValues can fill them without
        // searching again.
        ViewHolder holder = new ViewHolder();
        holder.tvName = itemView.findViewById(R.id.txt_team_name);
        holder.tvLetter = itemView.findViewById(R.id.tv_letter);
        return holder;
    }

    @Override
    public void bindValues(ViewHolder holder, int pos) {
        // mDatas is the list passed to the superclass constructor, read by position. Only the
        // letter cell's background is set here, not its text.
        holder.tvName.setText(mDatas.get(pos).getTeamName());
        holder.tvLetter.setBackgroundColor(m_Context.getResources().getColor(R.color.lightGrayColor));

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_team_item;
    }

}
