/*
 * Binds a list of Opponent game entries to ListView rows showing a formatted game date, an
 * opponent line and the outcome. Each getView call inflates a new row and stripes it by position:
 * even rows get itemOddColor and odd rows white. The opponent line is blank when the record is
 * empty or the text "null". The outcome text is colored by its first letter.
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
import com.norvefen.ratings.model.Opponent;
import com.norvefen.ratings.utils.Utilities;

import java.util.ArrayList;

public class GameResultListAdapter extends BaseAdapter {

    public class Holder {
        LinearLayout layoutResultItem;
        TextView txtOpponent;
        TextView txtGameDate;
        TextView txtResult;
    }

    private Context m_Context;
    private ArrayList<Opponent> m_Opponents;
    private LayoutInflater m_Inflater;

    public GameResultListAdapter(Context m_Context, ArrayList<Opponent> opponents) {
        this.m_Context = m_Context;
        this.m_Opponents = opponents;

        m_Inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return m_Opponents.size();
    }

    @Override
    public Opponent getItem(int position) {
        return m_Opponents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder mViewHolder = new Holder();

        // Inflating with a null parent means the XML root's layout_ attributes are not applied to
        // the row.
        View rowView = m_Inflater.inflate(R.layout.layout_game_result_item, null);

        mViewHolder.layoutResultItem = rowView.findViewById(R.id.layout_game_result_item);
        mViewHolder.txtOpponent = rowView.findViewById(R.id.txt_opponent);
        mViewHolder.txtGameDate = rowView.findViewById(R.id.txt_game_date);
        mViewHolder.txtResult = rowView.findViewById(R.id.txt_result);

        if(position % 2 == 0)
            mViewHolder.layoutResultItem.setBackgroundColor(m_Context.getResources().getColor(R.color.itemOddColor));
        else
            mViewHolder.layoutResultItem.setBackgroundColor(m_Context.getResources().getColor(R.color.whiteColor));

        Opponent opponent = m_Opponents.get(position);

        // Reformats the date with "MMMM d, yyyy": full month name, day without padding, a comma
        // and a four-digit year.
        String strGameDate = Utilities.convertDateFormat(opponent.getGameDate(), "MMMM d, yyyy");
        mViewHolder.txtGameDate.setText(strGameDate);

        // An empty record and the literal text "null" are both treated as having no opponent line.
        if(opponent.getRecord().equalsIgnoreCase("") || opponent.getRecord().equalsIgnoreCase("null"))
            mViewHolder.txtOpponent.setText("");
        else {
            // Home/away text "at", rank 12, name "X" and record "8-3" give "at #12 X (8-3)". The
            // trim removes the leading space when the home/away text is empty.
            String strTemp = opponent.getHomeAwayText() + " " + "#" + opponent.getRank() + " " + opponent.getName() + " " + "(" + opponent.getRecord() + ")";
            strTemp = strTemp.trim();

            mViewHolder.txtOpponent.setText(strTemp);
        }

        // The outcome is shown as given; color is applied below only when it is non-empty and not
        // "null".
        mViewHolder.txtResult.setText(opponent.getOutcome());

        if(!opponent.getOutcome().isEmpty() && !opponent.getOutcome().equalsIgnoreCase("null"))
        {
            // The first character decides the color, ignoring case: W gives kWinResultColor, L
            // gives kLossResultColor, and anything else keeps the layout's color.
            String result = opponent.getOutcome().substring(0, 1);
            if(result.equalsIgnoreCase("W"))
                mViewHolder.txtResult.setTextColor(m_Context.getResources().getColor(R.color.kWinResultColor));
            else if(result.equalsIgnoreCase("L"))
                mViewHolder.txtResult.setTextColor(m_Context.getResources().getColor(R.color.kLossResultColor));
        }

        return rowView;
    }
}
