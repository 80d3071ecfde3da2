package net.belnovio;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.belnovio.activity.MainActivity;
import net.belnovio.db.FavoriteDatabase_OpenHelper;
import net.belnovio.stub.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: the content server stand-in serves its data file over the routed host, and
 * the favorites database starts empty in each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Read once when the class loads; serve and serveNothing repoint the property, and reset puts
     * this path back.
     */
    static final String DATA = System.getProperty("belnovio.server.data");

    @Before
    public void startServer() throws IOException {
        ContentServer.start();
    }

    @After
    public void reset() {
        // Restore the original data file so the next test does not see this test's edits.
        System.setProperty("belnovio.server.data", DATA);
        Context app = RuntimeEnvironment.getApplication();
        // Each test starts with an empty favorites database, so counts and ids asserted in one
        // test are not left over from another.
        FavoriteDatabase_OpenHelper.getInstance(app).deleteDatabase(app);
    }

    /** Serves the stand-in's data with each pair of texts (from, to) replaced. */
    static void serve(String... pairs) throws IOException {
        String data = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        for (int i = 0; i < pairs.length; i += 2) {
            // Each "from" text must occur in the data, so a pair that no longer matches fails the
            // test instead of serving the file unchanged.
            assertTrue(pairs[i], data.contains(pairs[i]));
            // Pairs apply in order, so a later pair sees earlier replacements; an odd count throws
            // ArrayIndexOutOfBoundsException here.
            data = data.replace(pairs[i], pairs[i + 1]);
        }
        File file = File.createTempFile("content", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // The edited copy is served until reset restores the property.
        System.setProperty("belnovio.server.data", file.getPath());
    }

    /** The server fails every request: its data file is missing. */
    static void serveNothing() {
        System.setProperty("belnovio.server.data", DATA + ".missing");
    }

    static MainActivity startMain() throws InterruptedException {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        return act;
    }

    /** Shows a tab and returns its fragment's view once its load has finished. */
    static View showTab(MainActivity act, int position) throws InterruptedException {
        ((ViewPager) act.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        // The page switches without smooth scrolling, so settling finishes the new fragment's load
        // before its view is read.
        Launch.settle();
        return Launch.tabView(act, position);
    }

    static RecyclerView content(View root) {
        return root.findViewById(R.id.rv_content);
    }

    static void tap(RecyclerView list, int position) throws InterruptedException {
        // A row that is not laid out has no view holder and gives null here, so the position must
        // be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Launch.settle();
    }
}
