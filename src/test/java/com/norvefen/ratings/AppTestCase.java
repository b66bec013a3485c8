package com.norvefen.ratings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvefen.ratings.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.ratings.RatingsServer;

/**
 * Runs the app under Robolectric against the ratings server stand-in, which serves a copy of
 * stubs/server/data from the port of the api_base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The data files the stand-in serves; a test may edit them. */
    protected static Path dataDir;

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

    /** Runs the main looper until the condition holds, giving background requests time to answer. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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
