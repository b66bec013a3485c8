/*
 * Lets the user pick one team from a list of names passed in under the "teams" extra and hands the
 * chosen name back to the calling screen. onCreate looks up the views, turns each name into a
 * TeamEntity, then builds the adapter, letter side bar and click handler over that list. A tap
 * returns the name as "team_name" with RESULT_OK and closes the screen. A page-visit event tagged
 * with the current sport is also logged.
 */
package com.norvefen.ratings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvefen.ratings.R;
import com.norvefen.ratings.adapter.TeamListAdapter;
import com.norvefen.ratings.model.TeamEntity;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.zhouzhuo.zzletterssidebar.ZzLetterSideBar;
import me.zhouzhuo.zzletterssidebar.interf.OnLetterTouchListener;

public class PickTeamActivity extends BaseActivity {

    ListView m_lstTeams;
    ZzLetterSideBar m_sideBar;
    CustomTextView m_txtLetter;

    /**
     * Shared by the adapter and selectTeam, so a clicked row position indexes straight into this
     * list.
     */
    private ArrayList<TeamEntity> m_Entities = new ArrayList<>();
    private TeamListAdapter m_teamAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_team);

        // Must run before initialize, which hands these views to the adapter and side bar.
        initAll();

        Intent detailIntent = getIntent();
        if (detailIntent != null) {
            ArrayList<String> extra_values = detailIntent.getStringArrayListExtra("teams");
            // Fill m_Entities
            m_Entities.clear();

            // One entity per name, in the order given, so row i shows the name at extras index i.
            for (int i = 0; i < extra_values.size(); i++) {
                TeamEntity teamEntity = new TeamEntity();
                teamEntity.setTeamName(extra_values.get(i));
                m_Entities.add(teamEntity);
            }
        }
        // Runs after m_Entities is filled, so the adapter starts with the full list.
        initialize();

        // Log Event
        Map<String, String> flurryParams = new HashMap<String, String>();
        flurryParams.put("Sport", GlobalVariables.instance.gv_Sport);

        FlurryAgent.logEvent("SIMULATOR_TEAM_SELECTION_PAGE_VISIT", flurryParams);
    }

    private void initAll() {
        m_lstTeams = findViewById(R.id.lst_teams);
        m_sideBar = findViewById(R.id.sidebar);
        m_txtLetter = findViewById(R.id.txt_letter);
    }

    private void initialize() {
        m_teamAdapter = new TeamListAdapter(PickTeamActivity.this, m_Entities);
        m_lstTeams.setAdapter(m_teamAdapter);

        // Both callbacks are left empty; the side bar is only given the list, adapter and letter
        // view to work with.
        m_sideBar.setLetterTouchListener(m_lstTeams, m_teamAdapter, m_txtLetter, new OnLetterTouchListener() {
            @Override
            public void onLetterTouch(String letter, int position) {

            }

            @Override
            public void onActionUp() {

            }
        });

        m_lstTeams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTeam(position);
            }
        });
    }

    /**
     * Sends back only the team name, e.g. tapping row 3 returns m_Entities.get(3)'s name, then
     * finish() closes the screen so the caller receives the result.
     */
    private void selectTeam(int position) {
        TeamEntity teamEntity = m_Entities.get(position);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("team_name", teamEntity.getTeamName());
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
}
