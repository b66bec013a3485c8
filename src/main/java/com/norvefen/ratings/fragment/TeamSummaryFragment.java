/*
 * Shows one team's season summary, fetched from the ratings API, and lets the user share it as an
 * image. onCreate reads the team from the "TeamRank" argument. onCreateView binds views and wires
 * the buttons, then starts the request off the main thread and handles results on it. A successful
 * result stores the team and its opponents, sets the title, places SummaryFragment in the content
 * frame, and briefly shows a fading "last updated" label. Sharing renders that child's scroll view
 * to a PNG on external storage and sends it through a chooser, once write permission is held.
 */
package com.norvefen.ratings.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.norvefen.ratings.model.Opponent;
import com.norvefen.ratings.model.Team;
import com.norvefen.ratings.model.TeamRankingData;
import com.norvefen.ratings.network.RetrofitBuilder;
import com.norvefen.ratings.network.VersusAPI;
import com.norvefen.ratings.network.result.TeamSummaryResult;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;
import com.norvefen.ratings.utils.Utils;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;
import com.rey.material.widget.ProgressView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamSummaryFragment extends BaseFragment {

    /**
     * Set in onAttach to the most recently attached instance; nothing in this class resets it to
     * null.
     */
    public static TeamSummaryFragment instance = null;
    CustomTextView m_txtTitle;
    ImageButton m_btnShare;
    FrameLayout m_layoutBackground;
    FrameLayout m_layoutFragment;
    ProgressView m_progressView;
    FrameLayout m_layoutLastUpdated;
    CustomTextView m_txtLastUpdated;
    /**
     * Filled only by onNext, so it is null until the first successful response arrives.
     */
    public Team m_Team;
    /**
     * The team whose name is requested from the API and logged with a share; comes from the
     * fragment arguments.
     */
    public TeamRankingData teamPassedIn = null;
    public ArrayList<Opponent> m_opponentList;
    /**
     * Created anew on each onCreateView; onShare reads its m_scrollView to build the image.
     */
    SummaryFragment summaryFragment;
    GameResultFragment gameResultFragment;
    View view;
    private ImageButton backBtn;
    private Context m_Context;

    public static TeamSummaryFragment newInstance() {
        return new TeamSummaryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present and hold a TeamRankingData under "TeamRank"; a null bundle
        // throws NullPointerException and another type throws ClassCastException.
        this.teamPassedIn = (TeamRankingData) getArguments().getSerializable("TeamRank");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_team_summary, container, false);
        ButterKnife.bind(this, view);
        // initAll must run before clickListners and loadTeamSummaryData, because both dereference
        // the view fields it fills.
        initAll();
        clickListners();
        // The child fragment must exist before the request starts, since onNext hands this
        // instance to the transaction.
        summaryFragment = SummaryFragment.newInstance();
        gameResultFragment = GameResultFragment.newInstance();
        loadTeamSummaryData();

        // Flurry analytics
        Map<String, String> flurryParams = new HashMap<>();
        // Assumes GlobalVariables.instance is already set; the same sport value is used for the
        // API path.
        flurryParams.put("Sport", GlobalVariables.instance.gv_Sport);
        FlurryAgent.logEvent("TEAM_SUMMARY_PAGE_VISIT", flurryParams);

        return view;
    }

    // clickListners
    private void clickListners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamSummaryFragment.this.onBack();
            }
        });
        m_btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamSummaryFragment.this.onShare();
            }
        });
    }

    // initAll
    private void initAll() {
        m_txtTitle = view.findViewById(R.id.txt_title);
        m_btnShare = view.findViewById(R.id.button_share);
        m_layoutFragment = view.findViewById(R.id.layout_summary_fragment);
        m_progressView = view.findViewById(R.id.progress_view);
        m_layoutLastUpdated = view.findViewById(R.id.layout_last_updated);
        m_txtLastUpdated = view.findViewById(R.id.txt_last_updated);
        m_layoutBackground = view.findViewById(R.id.layout_background);
        backBtn = view.findViewById(R.id.button_back);
    }

    // onAttach
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, animation loading, the permission check and resources, which all run
        // after attach.
        this.m_Context = context;
        instance = this;
    }

    private void loadTeamSummaryData() {
        m_progressView.setVisibility(View.VISIBLE);
        // The spinner is shown before the request and hidden in both onCompleted and onError,
        // since RxJava calls only one of them.
        VersusAPI service = RetrofitBuilder.createRetrofitService(VersusAPI.class);
        String sport = GlobalVariables.instance.gv_Sport;
        String teamName = teamPassedIn.getName();
        // The sport is lowercased for the request, and the subscription is stored in
        // m_subscription, a field of the base class.
        m_subscription = service.getTeamSeasonSummary(sport.toLowerCase(), teamName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeamSummaryResult>() {
                    @Override
                    public void onCompleted() {
                        m_progressView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError(Throwable e) {
                        m_progressView.setVisibility(View.GONE);
                        // Errors end the stream, so no summary is placed and the user only sees
                        // the message as a toast.
                        Toast.makeText(m_Context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(TeamSummaryResult result) {
                        // Runs on the main thread because of observeOn, so touching views here is
                        // allowed.
                        m_Team = result.getTeam();
                        m_opponentList = result.getOpponent();
                        m_txtTitle.setText(m_Team.getName());
                        showSummaryFragment();
                        displayLastUpdatedLabel();
                    }
                });
    }

    private void showSummaryFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace swaps whatever occupies layout_summary_fragment for summaryFragment; a repeated
        // onNext would re-place the same instance.
        transaction.replace(R.id.layout_summary_fragment, summaryFragment);
        transaction.commit();
    }

    private void displayLastUpdatedLabel() {
        // Reformats the team's yyyy-MM-dd style date into weekday, month name and day of month,
        // prefixed with "Updated ".
        String strLastUpdated = "Updated " + Utilities.convertDateFormat(m_Team.getLastUpdated(), "yyy-MM-dd", "EEEE, MMMM d");
        m_txtLastUpdated.setText(strLastUpdated);

        // The label stays fully visible for 2000 ms, then the fade animation runs.
        m_layoutLastUpdated.setVisibility(View.VISIBLE);
        // A no-argument Handler uses the current thread's looper, which is the main thread here
        // because this is called from onNext.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // Alpha drops to 0.9 for the fade, and onAnimationEnd restores 1.0 so the next
                // showing starts opaque.
                m_layoutLastUpdated.setAlpha(0.9f);
                final Animation imageAnim = AnimationUtils.loadAnimation(m_Context, R.anim.fade_remove_layout);
                m_layoutLastUpdated.startAnimation(imageAnim);
                imageAnim.setAnimationListener(new Animation.AnimationListener(){
                    @Override public void onAnimationStart(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding at the end keeps the label gone once the animation stops, instead
                        // of reappearing at full alpha.
                        m_layoutLastUpdated.setVisibility(View.GONE);
                        m_layoutLastUpdated.setAlpha(1.0f);
                    }
                });
            }
        }, 2000);
    }

    // onBack
    public void onBack() {
        // Remove this fragment
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        // Removes only this fragment; the child fragment it placed goes with it.
        tr.remove(this);
        tr.commit();
    }

    // onShare
    public void onShare() {
        // Nothing to share until the summary is shown.
        if (summaryFragment.m_scrollView == null) return;
        // Let's check if permission is granted
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(m_Context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without write permission, read and write are both requested and this call returns, so
        // nothing is shared on this tap.
        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // If permission is denied, let's ask for it
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1000);
            return;
        }

        // Permission is granted, let's go ahead with share function

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Generate Image from view for share
        Bitmap bitmapImage = Utils.getBitmapFromView(summaryFragment.m_scrollView, summaryFragment.m_scrollView.getChildAt(0).getHeight(), summaryFragment.m_scrollView.getChildAt(0).getWidth());
        // A fixed file name means each share overwrites the previous image; the old file is
        // deleted first.
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "versus_screenshot.png";
        File file = new File(file_path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (FileNotFoundException e) {
            // A failed write is logged and nothing is shared.
            Log.d(getClass().getCanonicalName(), String.valueOf(e.getMessage()));
            // Returning here skips the intent and the analytics event, so a failed write never
            // shows the chooser.
            return;
        } catch (IOException e) {
            Log.d(getClass().getCanonicalName(), String.valueOf(e.getMessage()));
            return;
        }

        // Share team summary over social media
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);

        // The share text ends with a store listing URL built from this app's package name.
        String shareString = "#VersusSportsSimulator @versus_example\nhttps://play.google.com/store/apps/details?id=" + m_Context.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, shareString);
        Uri uri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        // Lets the receiving app read the attached image Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The chooser lets the user pick the target app, and each share shows it again.
        startActivity(Intent.createChooser(intent, "Share Team Summary"));

        // Flurry analytics
        Map<String, String> flurryParams = new HashMap<>();
        // Logged once the chooser opens, whether or not the user completes a share.
        flurryParams.put("Sport", GlobalVariables.instance.gv_Sport);
        flurryParams.put("Team2", teamPassedIn.getName());
        FlurryAgent.logEvent("TEAM_SUMMARY_POTENTIAL_SHARE", flurryParams);
    }

    public void setShareButtonVisible(boolean flag) {
        // true shows the share button and false removes it from layout (GONE, not just hidden).
        if (flag == true) {
            m_btnShare.setVisibility(View.VISIBLE);
        } else {
            m_btnShare.setVisibility(View.GONE);
        }
    }

    public void setBackgroundLayoutColor() {
        // Sets a solid colour from resources on the root background layout.
        m_layoutBackground.setBackgroundColor(m_Context.getResources().getColor(R.color.blackColor));
    }
}
