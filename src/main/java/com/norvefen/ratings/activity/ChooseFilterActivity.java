/*
 * Shows a list of filter names passed in by the calling screen and returns the one the user taps.
 * loadFilters reads the "filters" string list from the launching Intent and binds it to the list.
 * A tap hands the chosen string back under "Filter" with RESULT_OK, while the close button
 * finishes without setting a result, so the caller sees a cancelled result. A page-visit analytics
 * event is logged with the current sport.
 */
package com.norvefen.ratings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.norvefen.ratings.R;
import com.norvefen.ratings.adapter.FilterListAdapter;
import com.norvefen.ratings.utils.GlobalVariables;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseFilterActivity extends BaseActivity {

    /**
     * Replaced by the Intent's list in loadFilters; the tap handler indexes into it, so it must
     * stay the same list the adapter shows.
     */
    private ArrayList<String> m_filters = new ArrayList<>();
    private FilterListAdapter m_filterListAdapter;

    ListView m_lstFilterItems;

    ImageButton btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_filter);
        m_lstFilterItems = findViewById(R.id.lst_filter_items);
        btnClose = findViewById(R.id.button_close);

        // Runs after the views are looked up, because it sets the adapter on the list view.
        loadFilters();

        m_lstFilterItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectFilterItem(i);
            }
        });

        Map<String, String> flurryParams = new HashMap<String, String>();
        flurryParams.put("Sport", GlobalVariables.instance.gv_Sport);

        FlurryAgent.logEvent("FILTER_SELECTION_PAGE_VISIT", flurryParams);

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void loadFilters(){
        Intent inIntent = getIntent();
        m_filters = inIntent.getStringArrayListExtra("filters");
        m_filterListAdapter = new FilterListAdapter(this, m_filters);
        m_lstFilterItems.setAdapter(m_filterListAdapter);
    }


    /**
     * The clicked position indexes m_filters directly, e.g. tapping the third row returns
     * m_filters.get(2).
     */
    private void selectFilterItem(int i){
        Intent data = new Intent();
        data.putExtra("Filter", m_filters.get(i));
        setResult(RESULT_OK, data);
        finish();
    }
}
