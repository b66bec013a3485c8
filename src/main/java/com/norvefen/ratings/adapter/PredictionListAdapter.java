/*
 * Binds Prediction items to list rows that show two teams with names, predicted scores, win
 * probabilities, asset logos, ranks and records, plus a draw probability for soccer only. Each
 * position has a flag in m_foldList that picks between the compact row layout and the detail
 * layout. At most one flag is true at a time, because the fold button and setFoldList both clear
 * every flag before setting one. Both then call notifyDataSetChanged, which makes getView inflate
 * rows again with the new layout. The sport read from GlobalVariables.instance selects the soccer
 * and college football display rules. Tapping a row's "more" panel hands the home and away team
 * names to the parent fragment's openSimulation.
 */
package com.norvefen.ratings.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvefen.ratings.R;
import com.norvefen.ratings.fragment.PredictionsFragment;
import com.norvefen.ratings.model.Prediction;
import com.norvefen.ratings.swipereveallayout.SwipeRevealLayout;
import com.norvefen.ratings.swipereveallayout.ViewBinderHelper;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PredictionListAdapter extends ArrayAdapter<Prediction> {

    /**
     * Holds one flag per item position, where true means that row uses the detail layout. getView
     * reads it by position, so it needs an entry for every position the adapter serves.
     */
    private ArrayList<Boolean> m_foldList = new ArrayList<>();

    /**
     * Holds the row's subviews, looked up once per getView call and stored as the row's tag.
     */
    private class ViewHolder {
        SwipeRevealLayout swipeLayout;
        LinearLayout frontView;
        FrameLayout moreView;

        LinearLayout m_layoutDetails;

        ImageView m_ivTeam1Logo;
        ImageView m_ivTeam1WinIndicator;
        TextView m_txtTeam1Name;
        TextView m_txtTeam1Score;
        TextView m_txtTeam1WinProbability;
        ImageView m_ivTeam2Logo;
        ImageView m_ivTeam2WinIndicator;
        TextView m_txtTeam2Name;
        TextView m_txtTeam2Score;
        TextView m_txtTeam2WinProbability;

        TextView m_txtTeam1Rank;
        TextView m_txtTeam2Rank;

        TextView m_txtTeam1Record;
        TextView m_txtTeam2Record;

        TextView m_txtPointsSpread;
        TextView m_txtTotalPoints;

        FrameLayout m_layoutDrawProbability;
        TextView m_txtDrawProbability;
        FrameLayout m_layoutFold;
        ImageView m_ivFold;
        FrameLayout m_layoutTeam1;
        FrameLayout m_layoutTeam2;
    }

    private final LayoutInflater mInflater;
    /**
     * Keys each row's swipe layout by the row position written as a string.
     */
    private final ViewBinderHelper binderHelper;
    private PredictionsFragment m_Parent;

    public PredictionListAdapter(PredictionsFragment parent, List<Prediction> items) {
        super(parent.getContext(), R.layout.layout_prediction_item, items);

        this.m_Parent = parent;
        this.mInflater = LayoutInflater.from(parent.getContext());

        binderHelper = new ViewBinderHelper();

        // Every row starts in the compact layout.
        for (int i = 0; i < items.size(); i++) {
            m_foldList.add(false);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call and the recycled view argument is ignored, so the
        // inflated layout always matches the row's current fold flag.
        View rowView;
        if (m_foldList.get(position)) {
            rowView = this.mInflater.inflate(R.layout.layout_prediction_detail_item, parent, false);
        }
        else {
            rowView = this.mInflater.inflate(R.layout.layout_prediction_item, parent, false);
        }

        ViewHolder holder = new ViewHolder();
        holder.swipeLayout = rowView.findViewById(R.id.swipe_layout);
        holder.frontView = rowView.findViewById(R.id.layout_front);
        holder.moreView = rowView.findViewById(R.id.layout_more);
        holder.m_layoutDetails = rowView.findViewById(R.id.layout_details);

        holder.m_layoutTeam1 = rowView.findViewById(R.id.layout_team1);
        holder.m_layoutTeam2 = rowView.findViewById(R.id.layout_team2);
        holder.m_ivTeam1Logo = rowView.findViewById(R.id.iv_team1_logo);
        holder.m_ivTeam2Logo = rowView.findViewById(R.id.iv_team2_logo);
        holder.m_ivTeam1WinIndicator = rowView.findViewById(R.id.iv_team1_win_indicator);
        holder.m_txtTeam1Name = rowView.findViewById(R.id.txt_team1_name);
        holder.m_txtTeam1Score = rowView.findViewById(R.id.txt_team1_score);
        holder.m_txtTeam1WinProbability = rowView.findViewById(R.id.txt_team1_win_probability);
        holder.m_ivTeam2WinIndicator = rowView.findViewById(R.id.iv_team2_win_indicator);
        holder.m_txtTeam2Name = rowView.findViewById(R.id.txt_team2_name);
        holder.m_txtTeam2Score = rowView.findViewById(R.id.txt_team2_score);
        holder.m_txtTeam2WinProbability = rowView.findViewById(R.id.txt_team2_win_probability);
        holder.m_txtTeam1Rank = rowView.findViewById(R.id.txt_team1_rank);
        holder.m_txtTeam2Rank = rowView.findViewById(R.id.txt_team2_rank);
        holder.m_txtTeam1Record = rowView.findViewById(R.id.txt_team1_record);
        holder.m_txtTeam2Record = rowView.findViewById(R.id.txt_team2_record);
        holder.m_txtPointsSpread = rowView.findViewById(R.id.txt_points_spread);
        holder.m_txtTotalPoints = rowView.findViewById(R.id.txt_total_points);
        holder.m_layoutDrawProbability = rowView.findViewById(R.id.layout_draw);
        holder.m_txtDrawProbability = rowView.findViewById(R.id.txt_probability_draw);
        holder.m_layoutFold = rowView.findViewById(R.id.button_fold);
        holder.m_ivFold = rowView.findViewById(R.id.iv_fold);
        rowView.setTag(holder);

        final Prediction item = getItem(position);
        // A null item returns the inflated row without data, listeners or swipe binding.
        if (item != null) {

            binderHelper.bind(holder.swipeLayout, String.valueOf(position));

            holder.m_txtTeam1Name.setText(item.getTeam1());
            // Appending an empty string turns the numeric value into text before it is set.
            holder.m_txtTeam1Score.setText(item.getTeam1PredictedScore() + "");
            holder.m_txtTeam1WinProbability.setText(item.getTeam1WinProbability() + "%");
            holder.m_txtTeam2Name.setText(item.getTeam2());
            holder.m_txtTeam2Score.setText(item.getTeam2PredictedScore() + "");
            holder.m_txtTeam2WinProbability.setText(item.getTeam2WinProbability() + "%");
            holder.m_txtPointsSpread.setText(item.getPredictedPointSpread() + "");
            holder.m_txtTotalPoints.setText(item.getPredictedPointTotal() + "");

            // The draw row is hidden outside soccer, so a non-soccer sport shows only the two win
            // probabilities.
            if (Utilities.sportIsSoccer(GlobalVariables.instance.gv_Sport)) {
                holder.m_layoutDrawProbability.setVisibility(View.VISIBLE);
                holder.m_txtDrawProbability.setText(item.getDrawProbability() + "%");
            }
            else {
                holder.m_layoutDrawProbability.setVisibility(View.GONE);
            }

            // The logo asset path is built from the lowercased sport, division, team name and
            // abbreviation, so these fields must be non-null.
            String team1LogoImageName = Utilities.getTeamLogoImageName2(GlobalVariables.instance.gv_Sport.toLowerCase(), item.getTeam1Division().toLowerCase(), item.getTeam1().toLowerCase(), item.getTeam1Abbreviation().toLowerCase());
            String team2LogoImageName = Utilities.getTeamLogoImageName2(GlobalVariables.instance.gv_Sport.toLowerCase(), item.getTeam2Division().toLowerCase(), item.getTeam2().toLowerCase(), item.getTeam2Abbreviation().toLowerCase());

            Drawable d;

            // Each logo is read on its own and its stream closed. A logo that fails to open keeps
            // the layout's default image, and the other team's logo is still set.
            try (InputStream ims1 = m_Parent.getContext().getAssets().open(team1LogoImageName)) {
                d = Drawable.createFromStream(ims1, null);
                holder.m_ivTeam1Logo.setImageDrawable(d);
            }
            catch (IOException ex) {
            }
            try (InputStream ims2 = m_Parent.getContext().getAssets().open(team2LogoImageName)) {
                d = Drawable.createFromStream(ims2, null);
                holder.m_ivTeam2Logo.setImageDrawable(d);
            }
            catch (IOException ex) {
            }

            // Equal predicted scores, such as a soccer draw, mark neither team as the winner.
            if (item.getTeam1PredictedScore() > item.getTeam2PredictedScore()) {
                // For example, predicted scores of 28 and 21 give team 1 the winner background and
                // indicator, while team 2 gets the loser background.
                holder.m_layoutTeam1.setBackgroundColor(m_Parent.getContext().getResources().getColor(R.color.kPredictedWinnerBackgroundColor));
                holder.m_layoutTeam2.setBackgroundColor(m_Parent.getContext().getResources().getColor(R.color.kPredictedLoserBackgroundColor));
                holder.m_ivTeam1WinIndicator.setVisibility(View.VISIBLE);
                holder.m_ivTeam2WinIndicator.setVisibility(View.GONE);
            }
            else if (item.getTeam1PredictedScore() < item.getTeam2PredictedScore()) {
                holder.m_layoutTeam2.setBackgroundColor(m_Parent.getContext().getResources().getColor(R.color.kPredictedWinnerBackgroundColor));
                holder.m_layoutTeam1.setBackgroundColor(m_Parent.getContext().getResources().getColor(R.color.kPredictedLoserBackgroundColor));
                holder.m_ivTeam2WinIndicator.setVisibility(View.VISIBLE);
                holder.m_ivTeam1WinIndicator.setVisibility(View.GONE);
            }
            else {
                holder.m_layoutTeam1.setBackgroundColor(m_Parent.getContext().getResources().getColor(R.color.kPredictedLoserBackgroundColor));
                holder.m_layoutTeam2.setBackgroundColor(m_Parent.getContext().getResources().getColor(R.color.kPredictedLoserBackgroundColor));
                holder.m_ivTeam1WinIndicator.setVisibility(View.GONE);
                holder.m_ivTeam2WinIndicator.setVisibility(View.GONE);
            }

            // For college football, a team in the currently selected division shows its divisional
            // rank. A team in another of FBS, FCS, D2 or D3 shows that division's name, an NAIA
            // team shows nothing, and any other division shows "N/A". For example, with FBS
            // selected, an FCS opponent's rank reads "FCS".
            if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB")) {
                if (GlobalVariables.instance.gv_CFBDivision.equalsIgnoreCase(item.getTeam1Division())) {
                    holder.m_txtTeam1Rank.setText(item.getTeam1DivisionalRank() + "");
                } else if ((item.getTeam1Division().equalsIgnoreCase("FBS")) || (item.getTeam1Division().equalsIgnoreCase("FCS")) ||
                        (item.getTeam1Division().equalsIgnoreCase("D2")) || (item.getTeam1Division().equalsIgnoreCase("D3"))) {
                    holder.m_txtTeam1Rank.setText(item.getTeam1Division());
                } else if (item.getTeam1Division().equalsIgnoreCase("NAIA")){
                    holder.m_txtTeam1Rank.setText("");
                } else {
                    holder.m_txtTeam1Rank.setText("N/A");
                    // This replaces the team logo set earlier with a generic football image. If
                    // the image fails to open, the earlier logo stays.
                    String teamImageName = Utilities.getTeamLogoImageName("cfb", "football");
                    try (InputStream ims = m_Parent.getContext().getAssets().open(teamImageName)) {
                        Drawable d1 = Drawable.createFromStream(ims, null);
                        holder.m_ivTeam1Logo.setImageDrawable(d1);
                    }
                    catch (IOException ex) {
                    }
                }

                if (GlobalVariables.instance.gv_CFBDivision.equalsIgnoreCase(item.getTeam2Division())) {
                    holder.m_txtTeam2Rank.setText(item.getTeam2DivisionalRank() + "");
                } else if ((item.getTeam2Division().equalsIgnoreCase("FBS")) || (item.getTeam2Division().equalsIgnoreCase("FCS")) ||
                        (item.getTeam2Division().equalsIgnoreCase("D2")) || (item.getTeam2Division().equalsIgnoreCase("D3"))) {
                    holder.m_txtTeam2Rank.setText(item.getTeam2Division());
                } else if (item.getTeam2Division().equalsIgnoreCase("NAIA")) {
                    holder.m_txtTeam2Rank.setText("");
                } else {
                    holder.m_txtTeam2Rank.setText("N/A");
                    String teamImageName = Utilities.getTeamLogoImageName("cfb", "football");
                    try (InputStream ims = m_Parent.getContext().getAssets().open(teamImageName)) {
                        Drawable d1 = Drawable.createFromStream(ims, null);
                        holder.m_ivTeam2Logo.setImageDrawable(d1);
                    }
                    catch (IOException ex) {
                    }
                }
            }
            else {
                // Outside college football, both teams show their overall rank.
                holder.m_txtTeam1Rank.setText(item.getTeam1Rank() + "");
                holder.m_txtTeam2Rank.setText(item.getTeam2Rank() + "");
            }

            // For example, 10 wins and 3 losses give "10-3". For soccer, 2 ties extend this to
            // "10-3-2".
            String team1Record = item.getTeam1Wins() + "-" + item.getTeam1Losses();
            String team2Record = item.getTeam2Wins() + "-" + item.getTeam2Losses();

            if (Utilities.sportIsSoccer(GlobalVariables.instance.gv_Sport)) {
                team1Record += "-" + item.getTeam1Ties();
                team2Record += "-" + item.getTeam2Ties();
            }

            holder.m_txtTeam1Record.setText(team1Record);
            holder.m_txtTeam2Record.setText(team2Record);

            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreItem(position);
                }
            });

            holder.m_layoutFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is computed before every flag is cleared. For example, tapping
                    // the open row 2 collapses all rows, while tapping row 5 with row 2 open
                    // closes row 2 and opens row 5.
                    boolean fold = !m_foldList.get(position);
                    for (int i = 0; i < m_foldList.size(); i++) {
                        m_foldList.set(i, false);
                    }
                    m_foldList.set(position, fold);
                    notifyDataSetChanged();
                }
            });
        }

        return rowView;
    }

    /**
     * Passes the home team first: team 1 when its venue is "Home" (ignoring case), otherwise team
     * 2, which covers any other venue value.
     */
    private void moreItem(int position) {
        Log.d("testMoreItem", "click");
        Prediction item = getItem(position);

        if (item.getTeam1Venue().equalsIgnoreCase("Home")) {
            Log.d("testMoreItem", "if");
            m_Parent.openSimulation(item.getTeam1(), item.getTeam2());
        }
        else {
            Log.d("testMoreItem", "else");
            m_Parent.openSimulation(item.getTeam2(), item.getTeam1());
        }

    }

    /**
     * Unlike the fold button, this always expands the given row and collapses all others. The
     * position must lie within m_foldList.
     */
    public void setFoldList(int position) {
        for (int i = 0; i < m_foldList.size(); i++) {
            m_foldList.set(i, false);
        }
        m_foldList.set(position, true);
        notifyDataSetChanged();
    }
}
