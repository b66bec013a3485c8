/*
 * Shows saved matchups as a list made of two kinds of MatchupData rows. An item with a non-empty
 * header becomes a header row, and any other item becomes a swipeable matchup row. Tapping a
 * matchup passes its position to the SavedMatchupActivity that created the adapter. Swiping
 * reveals a delete button that removes the matchup's JSON string from the "UserSimulation" string
 * set in the "Versus" preferences. It also drops the list item, and the header row above it when
 * no matchup of that sport remains.
 */
package com.norvefen.ratings.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.norvefen.ratings.R;
import com.norvefen.ratings.activity.SavedMatchupActivity;
import com.norvefen.ratings.model.MatchupData;
import com.norvefen.ratings.model.UserSimulation;
import com.norvefen.ratings.swipereveallayout.SwipeRevealLayout;
import com.norvefen.ratings.swipereveallayout.ViewBinderHelper;
import com.norvefen.ratings.view.CustomTextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedMatchupListAdapter extends ArrayAdapter<MatchupData> {

    public class Holder {
        SwipeRevealLayout swipeLayout;
        FrameLayout frontView;
        FrameLayout deleteView;
        CustomTextView txtHeader;
        CustomTextView txtSimulationDescription;
        CustomTextView txtDate;
    }

    private Context m_Context;
    private LayoutInflater m_Inflater;

    private final ViewBinderHelper binderHelper;

    public SavedMatchupListAdapter(Context context, List<MatchupData> items) {
        super(context, R.layout.layout_saved_matchup_item, items);

        this.m_Context = context;
        this.m_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        binderHelper = new ViewBinderHelper();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new holder and row are created on every call, and the recycled view is not used.
        Holder holder = new Holder();

        View rowView;

        MatchupData item = getItem(position);

        if (item.header.isEmpty()) {
            rowView = m_Inflater.inflate(R.layout.layout_saved_matchup_item, null);

            holder.swipeLayout = rowView.findViewById(R.id.swipe_layout);
            holder.frontView = rowView.findViewById(R.id.layout_front);
            holder.deleteView = rowView.findViewById(R.id.layout_delete);
            holder.txtSimulationDescription = rowView.findViewById(R.id.txt_simulation_description);
            holder.txtDate = rowView.findViewById(R.id.txt_date);

            binderHelper.bind(holder.swipeLayout, String.valueOf(position));

            rowView.setTag(holder);

            UserSimulation simulation = item.simulation;
            // A neutral venue reads "Away vs Home", any other reads "Away at Home".
            String simulationDescription = simulation.isNeutralVenue() ? (simulation.getAwayTeam() + " vs " + simulation.getHomeTeam()) : (simulation.getAwayTeam() + " at " + simulation.getHomeTeam());
            holder.txtSimulationDescription.setText(simulationDescription);
            holder.txtDate.setText(simulation.getSimulationDate());

            holder.frontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMatchup(position);
                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMatchup(position);
                }
            });
        }
        else {
            rowView = m_Inflater.inflate(R.layout.layout_saved_matchup_header, null);
            holder.txtHeader = rowView.findViewById(R.id.txt_header);

            rowView.setTag(holder);

            holder.txtHeader.setText(item.header);
        }

        return rowView;
    }

    /**
     * The cast requires the adapter's context to be a SavedMatchupActivity.
     */
    private void selectMatchup(int position) {
        ((SavedMatchupActivity)m_Context).selectMatchup(position);
    }

    private void deleteMatchup(int position) {
        MatchupData item = getItem(position);

        SharedPreferences pref = m_Context.getSharedPreferences("Versus", Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be modified, so work on a copy
        Set<String> storedSet = pref.getStringSet("UserSimulation", null);
        Set<String> savedMatchups = storedSet != null ? new HashSet<>(storedSet) : null;

        try {
            // Rebuilds the stored form of the matchup with the same keys and values. Removal needs
            // exact string equality with the saved entry, so any difference in key order or values
            // leaves the entry stored.
            JSONObject json = new JSONObject();
            json.put("awayTeam", item.simulation.getAwayTeam());
            json.put("homeTeam", item.simulation.getHomeTeam());
            json.put("sport", item.simulation.getSport());
            json.put("userSaved", item.simulation.isUserSaved());
            json.put("neutralVenue", item.simulation.isNeutralVenue());
            json.put("simulationDate", item.simulation.getSimulationDate());
            String str = json.toString();
            if (savedMatchups.contains(str)) {
                savedMatchups.remove(str);
            }
        } catch (JSONException e) {
        }

        SharedPreferences.Editor edt;
        edt = m_Context.getSharedPreferences("Versus", Context.MODE_PRIVATE).edit();
        // Writes the edited copy back in place of the stored set.
        edt.putStringSet("UserSimulation", savedMatchups);
        edt.apply();

        String sport = item.simulation.getSport();

        // The sport is read before removal because the item leaves the adapter here.
        remove(item);

        // Drop the sport's header row once its last matchup is gone
        if (getSportsItemSize(sport) == 0) {
            // Assumes the sport's header sits directly above the deleted row. For example, with a
            // header at 3 and its only matchup at 4, deleting 4 leaves a count of 0, so item 3 is
            // removed.
            remove(getItem(position - 1));
        }

        this.notifyDataSetChanged();

        // Closes the swipe layout keyed by the deleted position, so the row that now sits at that
        // position does not open revealed.
        binderHelper.closeLayout(String.valueOf(position));
    }

    /**
     * Counts adapter items whose simulation is set and whose sport matches ignoring case. Items
     * without a simulation are never counted.
     */
    private int getSportsItemSize(String sport) {
        int dataSize = 0;
        for(int i = 0; i < getCount(); i++) {
            MatchupData item = getItem(i);
            if (item.simulation != null && item.simulation.getSport().equalsIgnoreCase(sport)) {
                dataSize++;
            }
        }

        return dataSize;
    }
}
