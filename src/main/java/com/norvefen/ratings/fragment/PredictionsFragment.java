/*
 * Shows a sport's game predictions one day at a time, with the day picked from a horizontal date
 * strip. onCreateView inflates and binds the widgets, wires the click handlers and logs a page
 * visit. Once the activity exists, loadPredictions either reuses the PredictionResult cached on
 * MainActivity or fetches a new one in the background. setPredictions turns the games into a date
 * range for setupDatePicker, which fills the list through initPredictionList. The cache is reused
 * only while the subscription state stored with it still matches the current one, and users who
 * are neither logged in nor subscribed get a purchase dialog when a fetch starts.
 */
package com.norvefen.ratings.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.norvefen.ratings.VersusApplication;
import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.SubscriptionsActivity;
import com.norvefen.ratings.adapter.PredictionListAdapter;
import com.norvefen.ratings.horizontalcalendar.HorizontalCalendar;
import com.norvefen.ratings.horizontalcalendar.HorizontalCalendarView;
import com.norvefen.ratings.horizontalcalendar.utils.HorizontalCalendarListener;
import com.norvefen.ratings.model.Prediction;
import com.norvefen.ratings.network.RetrofitBuilder;
import com.norvefen.ratings.network.VersusAPI;
import com.norvefen.ratings.network.result.PredictionResult;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;
import com.rey.material.widget.ProgressView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PredictionsFragment extends BaseFragment {

    /**
     * Set in onAttach and used for the toast, the dialog builder and the colour lookups, so those
     * calls need the fragment to be attached.
     */
    private Context m_Context;

    /**
     * Root view from onCreateView; initAll looks up every widget through it, so it must be
     * assigned before initAll runs.
     */
    View                                view;

    HorizontalCalendarView              m_dayPicker;
    CustomTextView                      m_txtTitle;
    ProgressView                        m_progressView;
    ListView                            m_lstPredictions;
    LinearLayout                        m_layoutPredictions;
    CustomTextView                      m_txtNoPredictions;

    /**
     * Assigned in loadPredictions, not in onAttach, so onActivityCreated may only read its
     * cacheMemory after calling loadPredictions.
     */
    private MainActivity                m_Parent;
    /**
     * Current result, either from the cache or from the network; setPredictions and
     * initPredictionList both walk its game list and need it non-null.
     */
    private PredictionResult            m_predictionResult = null;
    /**
     * Distinct game dates in the order the result lists them, cleared and rebuilt by each
     * setPredictions call.
     */
    private ArrayList<String>           m_predictionDateList = new ArrayList<>();
    /**
     * m_startDate and m_endDate hold the first and last entries of m_predictionDateList, in the
     * yyyy-MM-dd form that setupDatePicker parses.
     */
    private String                      m_startDate = "";
    private String                      m_endDate = "";
    private PredictionListAdapter       m_predictionListAdapter;
    /**
     * Rebuilt on every setupDatePicker call; its own listener refreshes it when a day is chosen.
     */
    private HorizontalCalendar          m_calendar;

    private ImageView sideMenuBtn;
    private FrameLayout frameLayout;
    FrameLayout clickLayout;

    public PredictionsFragment() {
        // Required empty public constructor
    }

    public static PredictionsFragment newInstance() {
        return new PredictionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_predictions, container, false);
        // initAll must run before clickListeners, because the listeners are attached to fields
        // that initAll assigns.
        ButterKnife.bind(this, view);
        initAll();
        clickListeners();

        // Sends the visit event to Flurry with the current sport code as its only parameter.
        Map<String, String> param = new HashMap<>();
        param.put("Sport", GlobalVariables.instance.gv_Sport);
        FlurryAgent.logEvent("PREDICTIONS_PAGE_VISIT", param);
        return view;
    }

    private void clickListeners(){
        sideMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a late tap then does
                // nothing.
                MainActivity parentAct = (MainActivity)getActivity();
                if (parentAct != null)
                    parentAct.openSideMenu();
            }
        });

        // Taps on both the frame layout and the click layout go to the same onClickForHook method.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickForHook();
            }
        });
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickForHook();
            }
        });
    }
    private void initAll()
    {
        m_txtTitle = view.findViewById(R.id.txt_title);
        m_dayPicker = view.findViewById(R.id.day_picker);
        m_progressView = view.findViewById(R.id.progress_view);
        m_layoutPredictions = view.findViewById(R.id.layout_predictions);
        m_lstPredictions = view.findViewById(R.id.lst_predictions);
        m_txtNoPredictions = view.findViewById(R.id.txt_no_predictions);
        sideMenuBtn = view.findViewById(R.id.button_menu);
        frameLayout = view.findViewById(R.id.framLayout);
        clickLayout = view.findViewById(R.id.layout_click);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadPredictions runs first so that m_Parent is set and the cache state is settled before
        // it is checked below.
        loadPredictions();

        // A null cache here means a fetch was just started, since the fetch branch clears the
        // cache and the response arrives later on the main thread. So the dialog appears only on a
        // fetch, never on a cache hit.
        if (m_Parent.cacheMemory.AppPredictionResult == null)
        {
            // A logged-in user counts as subscribed, the same test that loadPredictions uses.
            boolean isSubscribe = GlobalVariables.instance.gv_IsUserLoggedIn || VersusApplication.instance.checkSubscriptionStatus(GlobalVariables.instance.gv_Sport);
            if (!isSubscribe)
            {
                showSubscribeDialog();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        m_Context = context;
    }

    public void onClickForHook() {
    }

    private void loadPredictions()
    {
        String sportString = GlobalVariables.instance.gv_Sport;
        String sportDiv = GlobalVariables.instance.gv_CFBDivision;
        
        // CFB titles use the division string, PLS is shown as EPL, and any other sport code
        // appears as given.
        if (sportString.equalsIgnoreCase("CFB"))
            m_txtTitle.setText(sportDiv + " Predictions");
        else if (sportString.equalsIgnoreCase("PLS"))
            m_txtTitle.setText("EPL Predictions");
        else
            m_txtTitle.setText(sportString + " Predictions");

        m_Parent = (MainActivity)getActivity();
        // True when the subscription state saved with the cache differs from the current one. For
        // example, a cache filled while unsubscribed and a user who has since bought access gives
        // false != true, which is true, so the cache is dropped and a fresh request is made.
        boolean subscribeFlag = m_Parent.cacheMemory.isPredictionSubscribed != (GlobalVariables.instance.gv_IsUserLoggedIn || VersusApplication.instance.checkSubscriptionStatus(GlobalVariables.instance.gv_Sport));

    //  If we have predictions in cache and no subscribe flag.
        if (m_Parent.cacheMemory.AppPredictionResult != null && !subscribeFlag)
        {
            m_predictionResult = m_Parent.cacheMemory.AppPredictionResult;
            setPredictions();
        }
        else {

            // Fetch path: the spinner is shown, the current state is recorded next to the cache,
            // and the old result is cleared so that a partly changed cache is never reused.
            m_progressView.setVisibility(View.VISIBLE);
            boolean isSubscribe = GlobalVariables.instance.gv_IsUserLoggedIn || VersusApplication.instance.checkSubscriptionStatus(GlobalVariables.instance.gv_Sport);
            m_Parent.cacheMemory.isPredictionSubscribed = isSubscribe;
            m_Parent.cacheMemory.AppPredictionResult = null;

            // The subscription state is sent to the server as the text "true" or "false".
            String predictionParam = isSubscribe ? "true" : "false";
            // For users without access, the permission entry for this sport is reset to "0".
            if (!isSubscribe)
                GlobalVariables.instance.gv_permissionsDictionary.put(GlobalVariables.instance.gv_Sport, "0");

            // CFB requests also carry the lower-cased division, while other sports send only the
            // sport code and the flag.
            if (sportString.equalsIgnoreCase("CFB")) {
                Observable<PredictionResult> m_observable = RetrofitBuilder.createRetrofitService(VersusAPI.class).getPredictions(sportString.toLowerCase(), sportDiv.toLowerCase(), predictionParam);
                // The work runs on a new thread and results are observed on the main thread, so
                // the callbacks can change views directly.
                m_observable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PredictionResult>() {
                        @Override
                        public void onCompleted() {
                            // The spinner is hidden only on completion or error; onNext leaves it
                            // visible until then.
                            m_progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // No toast or view change is made while the fragment is not visible,
                            // and the error is otherwise dropped apart from this log.
                            if (!isVisible())
                                return;
                            m_progressView.setVisibility(View.GONE);
                            Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                            Log.d(this.getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                        }

                        @Override
                        public void onNext(PredictionResult result) {
                            // The result is written back into the activity cache, so the next
                            // visit with an unchanged subscription state skips the request.
                            if (!isVisible())
                                return;
                            m_predictionResult = result;
                            m_Parent.cacheMemory.AppPredictionResult = m_predictionResult;
                            setPredictions();
                        }
                    });
            } else {
                // Same flow as the CFB branch, but without the division argument.
                Observable<PredictionResult> m_observable = RetrofitBuilder.createRetrofitService(VersusAPI.class).getPredictions(sportString.toLowerCase(), predictionParam);
                m_observable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PredictionResult>() {
                        @Override
                        public void onCompleted() {
                            m_progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isVisible())
                                return;
                            m_progressView.setVisibility(View.GONE);
                            Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                            Log.d(this.getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                        }

                        @Override
                        public void onNext(PredictionResult result) {
                            if (!isVisible())
                                return;
                            m_predictionResult = result;
                            m_Parent.cacheMemory.AppPredictionResult = m_predictionResult;
                            setPredictions();
                        }
                    });
            }
        }
    }

    private void setPredictions()
    {
        // Cleared first, so a new result never mixes its dates with an earlier one.
        m_predictionDateList.clear();
        for (int i=0; i<m_predictionResult.getGame().size(); i++)
        {
            Prediction prediction = m_predictionResult.getGame().get(i);
            String date = prediction.getGameDate();
            // The contains check keeps only the first of each date, so games dated A, A, B give
            // the list [A, B].
            if (!m_predictionDateList.contains(date))
                m_predictionDateList.add(date);
        }
        // An empty game list hides the list layout, shows the empty-state text and builds no date
        // picker.
        if (m_predictionDateList.size() > 0)
        {
            m_startDate = m_predictionDateList.get(0);
            m_endDate = m_predictionDateList.get(m_predictionDateList.size()-1);
            m_layoutPredictions.setVisibility(View.VISIBLE);
            m_txtNoPredictions.setVisibility(View.GONE);
            setupDatePicker();
        }
        else
        {
            m_layoutPredictions.setVisibility(View.GONE);
            m_txtNoPredictions.setVisibility(View.VISIBLE);
        }
    }

    private void setupDatePicker()
    {
        // The pattern must match the server's gameDate strings; a date in another form ends in the
        // ParseException branch below.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date startDate = formatter.parse(m_startDate);
            Date endDate = formatter.parse(m_endDate);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);

            Calendar today = Calendar.getInstance();
            int year = today.get(Calendar.YEAR);
            int month = today.get(Calendar.MONTH);
            int date = today.get(Calendar.DATE);
            // Today is cut to local midnight so that it compares evenly with the parsed dates,
            // which are also midnight. If the range starts today, today is then not "before" the
            // start and stays selected.
            today.set(year, month, date, 0, 0, 0);
            today.set(Calendar.MILLISECOND, 0);

            Calendar selectedCalendar = today;
            // Today is kept only inside the range. With games on the 10th to the 14th and today
            // the 20th, the picker opens on the 10th.
            if (selectedCalendar.getTime().before(startDate) || selectedCalendar.getTime().after(endDate))
                selectedCalendar = startCalendar;

            // The strip is built over the game range, with seven days on screen, the weekday name
            // in the middle, "MMM dd" at the bottom and white text in both colour states.
            m_calendar = new HorizontalCalendar.Builder(getView(), R.id.day_picker)
                    .range(startCalendar, endCalendar)
                    .datesNumberOnScreen(7)
                    .configure()
                        .formatMiddleText("EEE")
                        .formatBottomText("MMM dd")
                        .showBottomText(true)
                        .textColor(m_Context.getResources().getColor(R.color.whiteColor), m_Context.getResources().getColor(R.color.whiteColor))
                        .colorTextMiddle(m_Context.getResources().getColor(R.color.whiteColor), m_Context.getResources().getColor(R.color.whiteColor))
                    .end()
                    .defaultSelectedDate(selectedCalendar)
                    .build();

            // Each selection refreshes the strip and rebuilds the list for the chosen day.
            m_calendar.setCalendarListener(new HorizontalCalendarListener() {
                @Override
                public void onDateSelected(Calendar date, int position) {
                    m_calendar.refresh();
                    initPredictionList(date);
                }
            });
            // The first list is filled directly, because building the strip does not call the
            // listener here.
            initPredictionList(selectedCalendar);
        } catch (ParseException e) {
            Log.d(this.getClass().getCanonicalName(), e.getLocalizedMessage());
        }
    }

    private void initPredictionList(Calendar date)
    {
        // The chosen day is formatted with the same pattern so that it can be string-matched
        // against each game's date, ignoring case.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String strDate = formatter.format(date.getTime());
        ArrayList<Prediction> predictionArrayList = new ArrayList<>();
        for (int i=0; i<m_predictionResult.getGame().size(); i++)
        {
            Prediction prediction = m_predictionResult.getGame().get(i);
            if (prediction.getGameDate().equalsIgnoreCase(strDate))
                predictionArrayList.add(prediction);
        }

        // A new adapter is made for every day, with this fragment passed as its owner.
        m_predictionListAdapter = new PredictionListAdapter(this, predictionArrayList);
        m_lstPredictions.setAdapter(m_predictionListAdapter);
        m_lstPredictions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row position is passed to the adapter's setFoldList.
                m_predictionListAdapter.setFoldList(i);
            }
        });
    }

    /**
     * Public entry point that passes both team names to the activity's simulation screen; it casts
     * getActivity without a null check, so it needs an attached MainActivity.
     */
    public void openSimulation(String homeTeam, String awayTeam)
    {
        MainActivity mainActivity = (MainActivity)getActivity();
        // Passes false together with this fragment as the caller.
        mainActivity.openSimulationResult(homeTeam, awayTeam, false, PredictionsFragment.this);
    }

    private void showSubscribeDialog()
    {
        // The negative button only closes the dialog, while the positive button closes it and
        // opens SubscriptionsActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context, R.style.AlertDialogStyle);
        String msgString = getAlertSubscribeMessage(GlobalVariables.instance.gv_Sport);
        builder.setTitle(getResources().getString(R.string.unlimited_subscribe)).setMessage(msgString)
                .setNegativeButton(m_Context.getResources().getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(m_Context.getResources().getString(R.string.buy_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        openSubscribeScreen();
                    }
                }).create().show();
    }
    /**
     * Returns fixed texts for CFB, CBB and PLS; any other code is placed as given into a generic
     * sentence, in both positions.
     */
    private String getAlertSubscribeMessage(String sportName)
    {
        String describeString = "";
        if (sportName.equalsIgnoreCase("CFB"))
            describeString = "College Football predictions are limited to one per day during the regular and post season.  Would you like to purchase a premium subscription to gain access to all College Football predictions?";
        else if (sportName.equalsIgnoreCase("CBB"))
            describeString = "College Basketball predictions are limited to one per day during the regular and post season.  Would you like to purchase a premium subscription to gain access to all College Basketball predictions?";
        else if (sportName.equalsIgnoreCase("PLS"))
            describeString = "Premier League Soccer predictions are limited to one per day during the regular and post season.  Would you like to purchase a premium subscription to gain access to all Premier League predictions?";
        else
            describeString = sportName + " predictions are limited to one per day during the regular and post season.  Would you like to purchase a premium subscription to gain access to all " + sportName + " predictions?";
        return describeString;
    }
    
    private void openSubscribeScreen()
    {
        // Starts SubscriptionsActivity from the stored context, which needs the fragment to still
        // be attached.
        startActivity(new Intent(m_Context, SubscriptionsActivity.class));
    }
}
