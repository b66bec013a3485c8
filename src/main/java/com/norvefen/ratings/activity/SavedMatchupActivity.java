/*
 * Shows the user's saved matchups grouped by sport and reopens one on tap. loadMatchupData reads
 * JSON strings from the "Versus" preferences and parses each into a UserSimulation. It sorts them
 * into one bucket per sport and flattens the non-empty buckets into m_matchupList as a header row
 * followed by its matchups. selectMatchup takes a row position, ignores header rows and either
 * shows a subscription dialog or opens MatchupResultActivity with the matchup's teams, venue flag
 * and sport.
 */
package com.norvefen.ratings.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.norvefen.ratings.adapter.SavedMatchupListAdapter;
import com.norvefen.ratings.model.MatchupData;
import com.norvefen.ratings.model.UserSimulation;
import com.norvefen.ratings.utils.Utilities;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedMatchupActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind, so it is null until onCreate binds it.
     */
    @Bind(R.id.lst_matchups)
    ListView m_lstMatchups;

    /**
     * Flat row list: header rows set only header (simulation stays null), matchup rows set only
     * simulation; positions match the adapter's rows.
     */
    private ArrayList<MatchupData> m_matchupList = new ArrayList<>();
    private SavedMatchupListAdapter m_matchupAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_matchup);
        // Must follow setContentView, since binding looks the list view up in the inflated layout.
        ButterKnife.bind(this);

        setTitle(getResources().getString(R.string.saved_matchups));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadMatchupData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadMatchupData() {

        ArrayList<UserSimulation> _savedMatchupList = new ArrayList<>();

        SharedPreferences pref = getSharedPreferences("Versus", MODE_PRIVATE);
        Set<String> matchupList = pref.getStringSet("UserSimulation", null);
        // Nothing saved yet: no adapter is ever set, so the list shows empty.
        if (matchupList == null) {
            return;
        }

        // Entries come in the set's iteration order, which a string set does not tie to the order
        // they were saved in.
        for (int i = 0; i < matchupList.size(); i++) {
            UserSimulation _matchup = new UserSimulation();
            String strJSON = (String) matchupList.toArray()[i];
            // A string that is not valid JSON or lacks any of the six keys throws here and that
            // matchup is dropped, even if some setters already ran.
            try {
                JSONObject _jsonMatchup = new JSONObject(strJSON);
                _matchup.setAwayTeam(_jsonMatchup.getString("awayTeam"));
                _matchup.setHomeTeam(_jsonMatchup.getString("homeTeam"));
                _matchup.setSport(_jsonMatchup.getString("sport"));
                _matchup.setUserSaved(_jsonMatchup.getBoolean("userSaved"));
                _matchup.setNeutralVenue(_jsonMatchup.getBoolean("neutralVenue"));
                _matchup.setSimulationDate(_jsonMatchup.getString("simulationDate"));
                _savedMatchupList.add(_matchup);
            } catch (JSONException ex) {
                // Nothing to do.
            }
        }

        ArrayList<UserSimulation> _cfbList = new ArrayList<>();
        ArrayList<UserSimulation> _cbbList = new ArrayList<>();
        ArrayList<UserSimulation> _nflList = new ArrayList<>();
        ArrayList<UserSimulation> _nbaList = new ArrayList<>();
        ArrayList<UserSimulation> _nhlList = new ArrayList<>();
        ArrayList<UserSimulation> _mlbList = new ArrayList<>();
        ArrayList<UserSimulation> _wnbaList = new ArrayList<>();
        ArrayList<UserSimulation> _plsList = new ArrayList<>();
        ArrayList<UserSimulation> _mlsList = new ArrayList<>();

        // Sport codes match ignoring case, so "nfl" lands in the NFL bucket; a code outside these
        // nine is dropped and never shown.
        for (int i = 0; i < _savedMatchupList.size(); i++) {
            UserSimulation _matchup = _savedMatchupList.get(i);
            String strType = _matchup.getSport();
            if (strType.equalsIgnoreCase("CFB")) {
                _cfbList.add(_matchup);
            } else if (strType.equalsIgnoreCase("CBB")) {
                _cbbList.add(_matchup);
            } else if (strType.equalsIgnoreCase("NFL")) {
                _nflList.add(_matchup);
            } else if (strType.equalsIgnoreCase("NBA")) {
                _nbaList.add(_matchup);
            } else if (strType.equalsIgnoreCase("WNBA")) {
                _wnbaList.add(_matchup);
            } else if (strType.equalsIgnoreCase("NHL")) {
                _nhlList.add(_matchup);
            } else if (strType.equalsIgnoreCase("MLB")) {
                _mlbList.add(_matchup);
            } else if (strType.equalsIgnoreCase("PLS")) {
                _plsList.add(_matchup);
            } else if (strType.equalsIgnoreCase("MLS")) {
                _mlsList.add(_matchup);
            }
        }

        // This call order fixes the section order on screen, e.g. WNBA follows MLB even though it
        // is tested before NHL above.
        addUserSimulationWithSports("CFB", _cfbList);
        addUserSimulationWithSports("CBB", _cbbList);
        addUserSimulationWithSports("NFL", _nflList);
        addUserSimulationWithSports("NBA", _nbaList);
        addUserSimulationWithSports("NHL", _nhlList);
        addUserSimulationWithSports("MLB", _mlbList);
        addUserSimulationWithSports("WNBA", _wnbaList);
        addUserSimulationWithSports("PLS", _plsList);
        addUserSimulationWithSports("MLS", _mlsList);
    }

    /**
     * An empty bucket adds no header. Each call appends to the shared list and resets the adapter
     * over everything so far, so the last call's adapter shows all sections. Example: 2 NFL and 1
     * MLB matchups give rows [NFL, nfl1, nfl2, MLB, mlb1].
     */
    private void addUserSimulationWithSports(String strHeader, ArrayList<UserSimulation> simulations) {
        if (simulations.size() == 0) {
            return;
        }
        MatchupData _matchupHeader = new MatchupData();
        _matchupHeader.header = strHeader;
        m_matchupList.add(_matchupHeader);
        for (int i = 0; i < simulations.size(); i++) {
            MatchupData _matchup = new MatchupData();
            _matchup.simulation = simulations.get(i);
            m_matchupList.add(_matchup);
        }

        m_matchupAdapter = new SavedMatchupListAdapter(SavedMatchupActivity.this, m_matchupList);
        m_lstMatchups.setAdapter(m_matchupAdapter);
    }

    public void selectMatchup(int nPos) {
        MatchupData _matchup = m_matchupList.get(nPos);
        // Header rows carry no simulation, so tapping one does nothing.
        if (_matchup.simulation == null) {
            return;
        }

        // Access is checked per sport of the saved matchup, so an expired plan blocks only that
        // sport's entries.
        if (Utilities.hasPremiumAccessToSport(_matchup.simulation.getSport()) == false) {
            // Show error: You need to renew the <Sport> subscription.
            AlertDialog.Builder _respDlg = new AlertDialog.Builder(SavedMatchupActivity.this, R.style.AlertDialogStyle);
            String strMsg;
            String strSport = _matchup.simulation.getSport();
            // CFB and CBB get full sport names in the message; any other code is shown as is, e.g.
            // "renew your NBA subscription".
            if (strSport.equalsIgnoreCase("CFB")) {
                strMsg = "You need to renew your College Football subscription in order to retrieve this matchup.";
            } else if (strSport.equalsIgnoreCase("CBB")) {
                strMsg = "You need to renew your College Basketball subscription in order to retrieve this matchup.";
            } else {
                strMsg = "You need to renew your " + strSport + " subscription in order to retrieve this matchup.";
            }
            _respDlg.setTitle(getResources().getString(R.string.unlimited_subscribe)).setMessage(strMsg)
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = _respDlg.create();
            alert.show();
        } else {
            gotoMatchupScreen(_matchup);
        }
    }

    /**
     * The result screen receives only these four extras: home and away team, neutral_location and
     * sport.
     */
    private void gotoMatchupScreen(MatchupData _matchup) {
        Intent _intent = new Intent(SavedMatchupActivity.this, MatchupResultActivity.class);
        _intent.putExtra("home", _matchup.simulation.getHomeTeam());
        _intent.putExtra("away", _matchup.simulation.getAwayTeam());
        _intent.putExtra("neutral_location", _matchup.simulation.isNeutralVenue());
        _intent.putExtra("sport", _matchup.simulation.getSport());
        startActivity(_intent);
    }
}
