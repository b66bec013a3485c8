/*
 * Builds one ranking row per team. Each row has an alternating background, the team name, a
 * win-loss record and a logo loaded from the app's assets. The big rank number and the secondary
 * line depend on the current sort parameter and on the sport held in GlobalVariables. College
 * football (CFB) reads the divisional fields; other sports read the overall ones. Only the default
 * sort shows the rank change, as absolute text plus an arrow. setSortParameter swaps the mode and
 * asks the list to redraw every row.
 */
package com.norvefen.ratings.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvefen.ratings.R;
import com.norvefen.ratings.model.TeamRankingData;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;
import com.norvefen.ratings.view.CustomTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TeamRankListAdapter extends BaseAdapter {
    public class Holder {
        LinearLayout layoutRankItem;
        CustomTextView txtRanking;
        ImageView ivTeamLogo;
        CustomTextView txtName;
        CustomTextView txtRating;
        CustomTextView txtRecord;
        LinearLayout layoutDelta;
        CustomTextView txtDelta;
        ImageView ivDelta;
    }

    private Context m_Context;
    private ArrayList<TeamRankingData> m_teamRankList;
    /**
     * Compared case-insensitively against "powerrank", "offensiverank", "defensiverank", "sosrank"
     * and "sosfrank". Any other value selects the simple-rank layout, but it must not be null,
     * because equalsIgnoreCase is called on it.
     */
    private String m_sortParameter;
    private LayoutInflater m_Inflater;

    public TeamRankListAdapter(Context context, ArrayList<TeamRankingData> teamRankList, String sortParameter) {
        m_Context = context;
        m_teamRankList = teamRankList;
        m_sortParameter = sortParameter;
        m_Inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return m_teamRankList.size();
    }

    @Override
    public TeamRankingData getItem(int i) {
        return m_teamRankList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        View rowView;

        // A new row is inflated on every call, so the delta text and arrow start from the layout's
        // defaults. This matters in sort modes that never set them.
        rowView = m_Inflater.inflate(R.layout.layout_ranking_item, null);

        holder.layoutRankItem = rowView.findViewById(R.id.layout_rank_item);
        holder.txtRanking = rowView.findViewById(R.id.txt_ranking);
        holder.layoutDelta = rowView.findViewById(R.id.layout_delta);
        holder.ivDelta = rowView.findViewById(R.id.iv_delta);
        holder.txtDelta = rowView.findViewById(R.id.txt_delta);
        holder.ivTeamLogo = rowView.findViewById(R.id.iv_team_logo);
        holder.txtName = rowView.findViewById(R.id.txt_name);
        holder.txtRating = rowView.findViewById(R.id.txt_rating);
        holder.txtRecord = rowView.findViewById(R.id.txt_record);

        TeamRankingData rankItem = getItem(i);

        // Even positions get itemOddColor and odd positions white, e.g. position 3 is white.
        if(i%2==0)
            holder.layoutRankItem.setBackgroundColor(m_Context.getResources().getColor(R.color.itemOddColor));
        else
            holder.layoutRankItem.setBackgroundColor(m_Context.getResources().getColor(R.color.whiteColor));


        //Set team name
        String teamName = rankItem.getAlternateName();
        holder.txtName.setText(teamName);

        // Each branch sets the large number to the rank being sorted by and puts a related rank on
        // the secondary line. The sport check inside each branch swaps in the divisional getters
        // for CFB.
        if (m_sortParameter.equalsIgnoreCase("powerrank")){
            // "Power Rank"
            if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB")) {
                // For CFB, "Overall:" shows the divisional rank, not the overall rank.
                holder.txtRanking.setText(String.valueOf(rankItem.getDivisionalPowerRank()));
                holder.txtRating.setText("Overall: " + rankItem.getDivisionalRank());
            }else{
                holder.txtRanking.setText(String.valueOf(rankItem.getPowerRank()));
                holder.txtRating.setText("Overall: " + rankItem.getOverallRank());
            }
        }
        else if (m_sortParameter.equalsIgnoreCase("offensiverank")){
            // "Offensive Rank"
            if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB")) {
                holder.txtRanking.setText(String.valueOf(rankItem.getDivisionalOffensiveRank()));
                holder.txtRating.setText("Overall: " + rankItem.getDivisionalRank());
            }else{
                holder.txtRanking.setText(String.valueOf(rankItem.getOffensiveRank()));
                holder.txtRating.setText("Overall: " + rankItem.getOverallRank());
            }
        }
        else if (m_sortParameter.equalsIgnoreCase("defensiverank")){
            // "Defensive Rank"
            if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB")) {
                holder.txtRanking.setText(String.valueOf(rankItem.getDivisionalDefensiveRank()));
                holder.txtRating.setText("Overall: " + rankItem.getDivisionalRank());
            }else{
                holder.txtRanking.setText(String.valueOf(rankItem.getDefensiveRank()));
                holder.txtRating.setText("Overall: " + rankItem.getOverallRank());
            }
        }
        else if (m_sortParameter.equalsIgnoreCase("sosrank")){
            // "Strength of Schedule Rank"
            if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB")) {
                holder.txtRanking.setText(String.valueOf(rankItem.getDivisionalStrengthOfScheduleRank()));
                // When sorting by current strength of schedule, the secondary line shows the
                // future one, labelled SoS(F).
                holder.txtRating.setText("SoS(F): " + rankItem.getDivisionalFutureStrengthOfScheduleRank());
            }else{
                holder.txtRanking.setText(String.valueOf(rankItem.getStrengthOfScheduleRank()));
                holder.txtRating.setText("SoS(F): " + rankItem.getFutureStrengthOfScheduleRank());
            }
        }else if (m_sortParameter.equalsIgnoreCase("sosfrank")){
            // "Future Strength of Schedule Rank"
            if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB")) {
                // The reverse of the sosrank case: the future rank is the main number and the
                // current one appears as SoS(C).
                holder.txtRanking.setText(String.valueOf(rankItem.getDivisionalFutureStrengthOfScheduleRank()));
                holder.txtRating.setText("SoS(C): " + rankItem.getDivisionalStrengthOfScheduleRank());
            }else{
                holder.txtRanking.setText(String.valueOf(rankItem.getFutureStrengthOfScheduleRank()));
                holder.txtRating.setText("SoS(C): " + rankItem.getStrengthOfScheduleRank());
            }
        }else{
            // Simple Rank
            if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB")) {
                // The default mode shows the rank plus a three-part summary, e.g. power 3,
                // offensive 5 and defensive 1 give "Pwr: 3  |  Off: 5  |  Def: 1".
                holder.txtRanking.setText(String.valueOf(rankItem.getDivisionalRank()));
                holder.txtRating.setText("Pwr: " + rankItem.getDivisionalPowerRank() +
                        "  |  Off: " + rankItem.getDivisionalOffensiveRank() +
                        "  |  Def: " + rankItem.getDivisionalDefensiveRank());
            }else{
                holder.txtRanking.setText(String.valueOf(rankItem.getOverallRank()));
                holder.txtRating.setText("Pwr: " + rankItem.getPowerRank() +
                        "  |  Off: " + rankItem.getOffensiveRank() +
                        "  |  Def: " + rankItem.getDefensiveRank());
            }

            //Set  delta
            String delta = Utilities.convertToAbsoluteValue(String.valueOf(rankItem.getRankChange()));
            // A change that converts to "0" is shown as empty text instead of a zero. Only this
            // default branch touches the delta views.
            if (delta.equalsIgnoreCase("0")){
                holder.txtDelta.setText("");
            }else {
                holder.txtDelta.setText(delta);
            }

            int imgArrow = Utilities.getArrow(rankItem.getRankChange());
            // A result of -1 from getArrow leaves the arrow image as inflated from the layout.
            if (imgArrow != -1){
                holder.ivDelta.setImageResource(imgArrow);
            }
        }

        //set win losses
        String rec = Utilities.convertNullToZero(String.valueOf(rankItem.getWins()))
                + "-" + Utilities.convertNullToZero(String.valueOf(rankItem.getLosses()));
        // Soccer records add ties as a third part, e.g. 10 wins, 4 losses and 3 ties read
        // "10-4-3", where other sports show "10-4".
        if (Utilities.sportIsSoccer(GlobalVariables.instance.gv_Sport)){
            rec = Utilities.convertNullToZero(String.valueOf(rankItem.getWins())) + "-" +
                    Utilities.convertNullToZero(String.valueOf(rankItem.getLosses())) + "-" +
                    Utilities.convertNullToZero(String.valueOf(rankItem.getTies()));
        }
        holder.txtRecord.setText(rec);

        // Set team logo image
        String imagePath = Utilities.getTeamLogoImageName2(GlobalVariables.instance.gv_Sport.toLowerCase(), GlobalVariables.instance.gv_CFBDivision, rankItem.getName().toLowerCase(), rankItem.getAbbreviation().toLowerCase());

        // The asset path comes from the lowercased sport, the global CFB division and the team's
        // lowercased name and abbreviation, so both name and abbreviation must be non-null. The
        // stream is closed by try-with-resources. If the asset cannot be opened, the logo keeps
        // the layout's default image.
        try (InputStream is = m_Context.getAssets().open(imagePath)) {
            Drawable teamLogo = Drawable.createFromStream(is, null);
            holder.ivTeamLogo.setImageDrawable(teamLogo);
        }catch (IOException e){}
        return rowView;
    }

    public void setSortParameter(String sortParam){
        // Redraws the visible rows in the new mode. It does not reorder m_teamRankList, so the
        // caller supplies any new ordering.
        m_sortParameter = sortParam;
        notifyDataSetChanged();
    }
}
