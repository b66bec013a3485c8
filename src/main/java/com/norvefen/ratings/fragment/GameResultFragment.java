/*
 * Shows a team's game results, read from the opponent list held by TeamSummaryFragment.instance,
 * and flips back to that team's summary fragment when the list is tapped. Its own touch listener
 * tells taps from scrolls by comparing the down and up positions. The direction of this fragment's
 * transition comes from m_Animation, which setAnimation changes; showSummaryPage sets left on this
 * fragment and on the summary fragment before swapping them in layout_summary_fragment, so both
 * halves of the flip turn the same way.
 */
package com.norvefen.ratings.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import com.norvefen.ratings.R;
import com.norvefen.ratings.adapter.GameResultListAdapter;
import com.norvefen.ratings.utils.Constants;
import com.flurry.android.FlurryAgent;
import com.labo.kaji.fragmentanimations.FlipAnimation;

public class GameResultFragment extends BaseFragment {

    ListView m_lstGameResult;
    private Context m_Context;

    private GameResultListAdapter m_gameResultAdapter;

    private int m_Animation = Constants.ANIMATION_NONE; // animation flag: left and right select a flip direction

    public static GameResultFragment newInstance() {
        return new GameResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Touch-down and touch-up positions, reused for every gesture.
     */
    private PointF p1 = new PointF();
    private PointF p2 = new PointF();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View gameResultView = inflater.inflate(R.layout.fragment_game_result, container, false);

        m_lstGameResult = gameResultView.findViewById(R.id.lst_game_result);
        // treat a touch that barely moves as a tap and flip to the summary page
        m_lstGameResult.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    p1.set(event.getX() , event.getY()) ;
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    p2.set(event.getX() , event.getY()) ;
                    // Example: down at (100, 200) and up at (105, 208) give gaps of 5 and 8, both
                    // under 10 pixels, so it counts as a tap; a move of 10 or more on either axis
                    // is left to scrolling.
                    if(Math.abs(p1.x - p2.x)<10 && Math.abs(p1.y - p2.y)<10){
                        showSummaryPage();
                    }
                }

                // Returning false lets the ListView still get every event, so scrolling works as
                // usual.
                return false;
            }
        });
        // TeamSummaryFragment.instance must already be set when this view is created; m_Context
        // comes from onAttach, which runs earlier.
        m_gameResultAdapter = new GameResultListAdapter(m_Context, TeamSummaryFragment.instance.m_opponentList);
        m_lstGameResult.setAdapter(m_gameResultAdapter);

        return gameResultView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.m_Context = context;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logged in onStart, so each time the fragment starts, not only on first creation.
        FlurryAgent.logEvent("TEAM_GAME_SUMMARY_PAGE_VISIT");
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Left or right picks the FlipAnimation of that direction, lasting 500 ms. Any other value
        // returns null for the default transition.
        if(m_Animation == Constants.ANIMATION_LEFT) {
            return FlipAnimation.create(FlipAnimation.LEFT, enter, 500L);
        } else if (m_Animation == Constants.ANIMATION_RIGHT) {
            return FlipAnimation.create(FlipAnimation.RIGHT, enter, 500L);
        } else {
            return null;
        }
    }

    /**
     * Must be called before the transaction commits, because onCreateAnimation reads the flag when
     * the transition runs.
     */
    public void setAnimation(int animation){
        this.m_Animation = animation;
    }

    private void showSummaryPage(){

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Left on both fragments makes the outgoing and the incoming halves flip the same way.
        setAnimation(Constants.ANIMATION_LEFT);
        TeamSummaryFragment.instance.summaryFragment.setAnimation(Constants.ANIMATION_LEFT);
        ft.replace(R.id.layout_summary_fragment, TeamSummaryFragment.instance.summaryFragment);
        ft.commit();

        // The share button is shown again once the summary page is back.
        TeamSummaryFragment.instance.setShareButtonVisible(true);

        // Flurry
        FlurryAgent.logEvent("TOGGLE_TEAM_SUMMARY");
    }
}
