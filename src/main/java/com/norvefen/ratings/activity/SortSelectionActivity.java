/*
 * Lists six sort choices with descriptions, logs a page-visit event tagged with the current sport,
 * and hands the chosen sort key back to the caller. A tap returns the key in the "SortOption"
 * extra with RESULT_OK; the close button finishes without setting a result.
 */
package com.norvefen.ratings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.norvefen.ratings.R;
import com.norvefen.ratings.adapter.SortOptionListAdapter;
import com.norvefen.ratings.utils.GlobalVariables;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SortSelectionActivity extends BaseActivity {

	private ImageButton closeBtn;

	ListView m_lstSortItems;
	
	/**
	 * Parallel to sortOptions and sortOptionsDescriptions by index: the key at a position belongs
	 * to the label and description at the same position.
	 */
	private ArrayList<String> sortParameters = new ArrayList<String>();
	
	private ArrayList<String> sortOptions = new ArrayList<String>();
	
	private ArrayList<String> sortOptionsDescriptions = new ArrayList<String>();

	private SortOptionListAdapter m_sortListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort_selection);
		// Must be found before loadSortItems, which sets its adapter.
		m_lstSortItems = findViewById(R.id.lst_sort_items);
		
		closeBtn = findViewById(R.id.button_close);
		loadSortItems();
		
		m_lstSortItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectItem(position);
			}
			
		});
		
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * The three lists must be appended in the same order and to the same length; the adapter gets
	 * only labels and descriptions, while the keys stay here for selectItem.
	 */
	private void loadSortItems() {
		sortParameters.add("overallrank");
		sortParameters.add("powerrank");
		sortParameters.add("offensiverank");
		sortParameters.add("defensiverank");
		sortParameters.add("sosrank");
		sortParameters.add("sosfrank");
		
		sortOptions.add("Overall Performance (Default)");
		sortOptions.add("Power");
		sortOptions.add("Offense");
		sortOptions.add("Defense");
		sortOptions.add("Strength of Schedule (Current)");	
		sortOptions.add("Strength of Schedule (Future)");
		
		sortOptionsDescriptions.add("Overall team performance so far this season");
		sortOptionsDescriptions.add("Estimated team strength for future games");
		sortOptionsDescriptions.add("Team ability to score points");
		sortOptionsDescriptions.add("Team ability to deny opponent scoring");
		sortOptionsDescriptions.add("Team strength of schedule based on games played");
		sortOptionsDescriptions.add("Team strength of schedule including future games");
		
		// Log the page visit event with Flurry analytics tracking
		Map<String, String> flurryParams = new HashMap<String, String>();
		flurryParams.put("Sport", GlobalVariables.instance.gv_Sport);
		// Logged once per onCreate, since loadSortItems runs only from there.
		FlurryAgent.logEvent("SORT_SELECTION_PAGE_VISIT", flurryParams);
		
		m_sortListAdapter = new SortOptionListAdapter(this, sortOptions, sortOptionsDescriptions);
		m_lstSortItems.setAdapter(m_sortListAdapter);
	}
	
	/**
	 * The clicked row's position indexes sortParameters, e.g. position 2 returns "offensiverank",
	 * so the adapter's row order must match loadSortItems.
	 */
	private void selectItem(int position) {
		Intent intent = new Intent();
		intent.putExtra("SortOption", sortParameters.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
}
