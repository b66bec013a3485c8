package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.PickTeamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import standin.ratings.RatingsServer;

/**
 * Runs the app under Robolectric against the ratings server stand-in, which serves a copy of
 * stubs/server/data from the port of the api_base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The data files the stand-in serves; a test may edit them. */
    protected static Path dataDir;

    private static TestScheduler heldRequests;

    @Before
    public void startServer() throws IOException {
        String dir = System.getProperty("ratings.test.data");
        if (dir == null) {
            Path copy = Files.createTempDirectory("ratings-data");
            try (Stream<Path> files = Files.list(Paths.get("stubs/server/data"))) {
                for (Path file : (Iterable<Path>) files::iterator)
                    Files.copy(file, copy.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
            String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
            int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1"));
            RatingsServer.start(port, copy);
            dir = copy.toString();
            System.setProperty("ratings.test.data", dir);
        }
        dataDir = Paths.get(dir);
    }

    /** Holds every request that the app starts from now on, until releaseRequests starts them. */
    protected static void holdRequests() {
        heldRequests = new TestScheduler();
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> heldRequests);
    }

    /** Starts the held requests that are still wanted; later ones start at once again. */
    @After
    public void releaseRequests() {
        RxJavaHooks.setOnNewThreadScheduler(null);
        if (heldRequests != null)
            heldRequests.triggerActions();
        heldRequests = null;
    }

    /** Runs the main looper until the condition holds, giving background requests time to answer. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app");
    }

    /** Starts the launcher activity as the host does, and waits for its first tab to load. */
    protected MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitUntil(() -> !texts(activity.findViewById(R.id.main_tab_content)).isEmpty());
        return activity;
    }

    /** Builds the activity that from started last, after checking its class. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished activity's result back to the activity that started it for a result. */
    protected static void returnResult(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, then picks a bottom bar tab and the side menu's row of a sport. */
    protected MainActivity startOn(int tab, int sportRow) {
        MainActivity activity = startMain();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(tab);
        selectSideMenu(activity, sportRow);
        return activity;
    }

    /** Opens the team picker from a simulator button and picks the team at position. */
    protected static PickTeamActivity openPicker(MainActivity main, int button) {
        waitUntil(() -> {
            main.findViewById(button).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return opened(main, PickTeamActivity.class);
    }

    protected static void pick(MainActivity main, int button, int position) {
        PickTeamActivity picker = openPicker(main, button);
        shadowOf((ListView) picker.findViewById(R.id.lst_teams)).performItemClick(position);
        returnResult(main, picker);
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Grants storage, taps share and checks that the chooser offers the written image. */
    protected static void assertSharesImage(Activity activity, View share) {
        grantStorage();
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    /** A tap on view: a press and a release two pixels away. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 22, 21, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A horizontal drag across view, from fromX to toX. */
    protected static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 5; step++)
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the side menu. */
    protected static void selectSideMenu(MainActivity activity, int position) {
        ListView menu = activity.findViewById(R.id.lst_menu);
        shadowOf(menu).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a list to show rows and returns the texts of each shown row. */
    protected static List<List<String>> rows(ListView list) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** The lines of a data file of the stand-in, split at commas, header left out. */
    protected static List<String[]> data(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        List<String> lines = Files.readAllLines(dataDir.resolve(file));
        for (String line : lines.subList(1, lines.size()))
            out.add(line.split(",", -1));
        return out;
    }

    /** A team's "wins-losses" from the played games of games.csv. */
    protected static String record(String sport, String team) throws IOException {
        int wins = 0, losses = 0;
        for (String[] g : data("games.csv")) {
            if (!g[0].equals(sport) || g[4].isEmpty() || !(g[2].equals(team) || g[3].equals(team)))
                continue;
            int own = Integer.parseInt(g[2].equals(team) ? g[4] : g[5]);
            int other = Integer.parseInt(g[2].equals(team) ? g[5] : g[4]);
            if (own > other) wins++;
            if (own < other) losses++;
        }
        return wins + "-" + losses;
    }

    /** Every non-empty text under view that is shown, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), out);
        }
    }
}
