/*
 * Binds a list of Conference records to ListView rows showing rank, name, rating, win-loss record
 * and rank change. getView inflates a fresh row on every call without using the recycled view, and
 * fills it through a Holder that lives only for that call. The sport code in
 * GlobalVariables.instance.gv_Sport, read for every row, decides how the name and the extra
 * division line are built. For CFB rows the code also compares against
 * GlobalVariables.instance.gv_CFBDivision. The caller's list is kept by reference, so changes to
 * it show after notifyDataSetChanged.
 */
package com.norvefen.ratings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvefen.ratings.R;
import com.norvefen.ratings.model.Conference;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;

import java.util.ArrayList;

public class ConferenceListAdapter extends BaseAdapter {

    /**
     * Plain holder for view references. It is filled anew in each getView and never attached to
     * the row as a tag.
     */
    public class Holder {
        LinearLayout layoutConferenceItem;
        TextView     txtRanking;
        LinearLayout layoutDelta;
        ImageView    ivDelta;
        TextView     txtDelta;
        TextView     txtName;
        TextView     txtRating;
        TextView     txtRecord;
        TextView     txtCfbDivision;
    }

    private Context             m_Context;
    private ArrayList<Conference> m_Conferences;
    private LayoutInflater      m_Inflater;

    public ConferenceListAdapter(Context context, ArrayList<Conference> conferences) {
        m_Context = context;
        m_Conferences = conferences;
        m_Inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return m_Conferences.size();
    }

    @Override
    public Conference getItem(int i) {
        return m_Conferences.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder mViewHolder = new Holder();

        // Inflating with a null parent means the XML root's layout_ attributes are not applied to
        // the row.
        View rowView = m_Inflater.inflate(R.layout.layout_conference_item, null);

        mViewHolder.layoutConferenceItem = rowView.findViewById(R.id.layout_conference_item);
        mViewHolder.txtRanking = rowView.findViewById(R.id.txt_ranking);
        mViewHolder.layoutDelta = rowView.findViewById(R.id.layout_delta);
        mViewHolder.ivDelta = rowView.findViewById(R.id.iv_delta);
        mViewHolder.txtDelta = rowView.findViewById(R.id.txt_delta);
        mViewHolder.txtName = rowView.findViewById(R.id.txt_name);
        mViewHolder.txtRating = rowView.findViewById(R.id.txt_rating);
        mViewHolder.txtRecord = rowView.findViewById(R.id.txt_record);
        mViewHolder.txtCfbDivision = rowView.findViewById(R.id.txt_cfb_division);

        Conference conf = m_Conferences.get(position);

        // Even positions (0, 2, 4…) get itemOddColor and odd positions get white, which gives
        // alternating stripes.
        if(position % 2 == 0)
            mViewHolder.layoutConferenceItem.setBackgroundColor(m_Context.getResources().getColor(R.color.itemOddColor));
        else
            mViewHolder.layoutConferenceItem.setBackgroundColor(m_Context.getResources().getColor(R.color.whiteColor));

        mViewHolder.txtRanking.setText(String.valueOf(conf.getRank()));

        // CFB and CBB show the conference alone. NFL and MLB join conference and division with a
        // space, so "X" and "Y" give "X Y". Every other sport shows the division alone.
        if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB") || GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CBB"))
            mViewHolder.txtName.setText(conf.getConference());
        else if(GlobalVariables.instance.gv_Sport.equalsIgnoreCase("NFL") || GlobalVariables.instance.gv_Sport.equalsIgnoreCase("MLB"))
            mViewHolder.txtName.setText(conf.getConference() + " " + conf.getDivision());
        else
            mViewHolder.txtName.setText(conf.getDivision());

        if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB"))
        {
            // The division name and divisional rank are joined, so division "A" with rank 3 shows
            // "A #3".
            mViewHolder.txtCfbDivision.setText(conf.getDivision() + " #" + conf.getDivisionalRank());

            // Highlights the row whose division equals the currently selected CFB division,
            // ignoring case.
            if (conf.getDivision().equalsIgnoreCase(GlobalVariables.instance.gv_CFBDivision))
                mViewHolder.txtCfbDivision.setTextColor(m_Context.getResources().getColor(R.color.kRunSimulatorButtonColor));
            else
                mViewHolder.txtCfbDivision.setTextColor(m_Context.getResources().getColor(R.color.kGrayBlueColor));
        }
        else{
            mViewHolder.txtCfbDivision.setText("");
        }

        // Wins and losses become strings before convertNullToZero, so 7 wins and 2 losses give
        // "7-2".
        String record = Utilities.convertNullToZero(String.valueOf(conf.getWins())) + "-" + Utilities.convertNullToZero(String.valueOf(conf.getLosses()));
        int arrowRes = Utilities.getArrow(conf.getRankChange());

        mViewHolder.txtRating.setText("Rating: " + conf.getRating());
        mViewHolder.txtRecord.setText("Record: " + record);

        // The rank change is shown as its absolute value, and a value of "0" is then blanked out.
        String strDelta = Utilities.convertToAbsoluteValue(String.valueOf(conf.getRankChange()));
        mViewHolder.txtDelta.setText(strDelta);
        if(strDelta.equalsIgnoreCase("0"))
            mViewHolder.txtDelta.setText("");

        // A result of -1 from getArrow leaves the image view as inflated.
        if(arrowRes != -1){
            mViewHolder.ivDelta.setImageResource(arrowRes);
        }

        return rowView;
    }
}
