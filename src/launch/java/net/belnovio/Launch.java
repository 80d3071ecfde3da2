/*
 * Boots the app once without a device. main starts ContentServer, then has JUnitCore run the Boot
 * test under Robolectric. Boot builds MainActivity, waits for the main looper to go quiet, and
 * prints the dialog, the tabs, the shown tab's contents and the banner state. settle, tabView and
 * find are public so tests can reuse them; AdsRulesTest calls settle after prepareAdsConfig. The
 * exit code follows the JUnit result, and every failure's trace is printed first.
 */
package net.belnovio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.belnovio.activity.MainActivity;
import net.belnovio.stub.ContentServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: Robolectric, the app's host here, boots MainActivity against the content
 * server stand-in (stubs/server), waits until the loads have finished and prints what the screen
 * holds. Exits 0 when the app started.
 */
public class Launch {

    public static void main(String[] args) throws Exception {
        // start() returns the port it listens on. It runs before Boot, so the server is already up
        // when the activity begins its loads.
        System.out.println("Content server stand-in on port " + ContentServer.start());
        // Boot runs in this JVM through JUnitCore, so Robolectric's runner supplies the Android
        // framework. Failures are collected in the Result rather than thrown.
        Result result = new JUnitCore().run(Boot.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Gives 0 only when every test passed. System.exit also ends the process whatever
        // non-daemon threads are left.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Boot {
        @Test
        public void start() throws Exception {
            // setup() takes the activity through create, start and resume, so the update check in
            // onCreate has already begun when settle runs.
            MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The loads complete on other threads and post back to the main looper, so printing
            // right away would show a half-built screen.
            settle();
            print(act);
        }
    }

    /**
     * Runs the main looper, its clock going with real time so that frames are drawn, until the
     * app's background loads have finished: nothing has been posted for 300 ms (ten seconds at
     * most).
     */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long busy = start;
        // Leaves once 300 ms pass with the looper never seen busy, or after 10 s in all. For
        // example, if a result is posted at 1200 ms, busy moves to 1200 and the loop ends near
        // 1500 ms.
        while (System.currentTimeMillis() - busy < 300 && System.currentTimeMillis() - start < 10000) {
            // Any moment with queued work restarts the quiet window.
            if (!looper.isIdle()) {
                busy = System.currentTimeMillis();
            }
            looper.idleFor(Duration.ofMillis(10));
            // The sleep gives background threads real time to finish and post their results.
            Thread.sleep(10);
        }
    }

    /** The view of the tab's fragment, found by the tag that FragmentPagerAdapter gives it. */
    public static View tabView(MainActivity act, int position) {
        // The page must already have been created by the pager. Otherwise the lookup gives null
        // and getView throws.
        return act.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /** The views with this id under root, in layout order. */
    public static List<View> find(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root is checked before its children, so matches come out in pre-order.
        if (root.getId() == id) {
            found.add(root);
        }
        // A view that is not a ViewGroup ends the recursion.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    static void print(MainActivity act) {
        // This is the last dialog created in the run; it is printed only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.tv_message)).getText());
            for (int id : new int[] {R.id.bt_Update, R.id.bt_notnow}) {
                TextView button = dialog.findViewById(id);
                // Only the visible buttons are listed, so a dialog that hides the not-now button
                // prints just the update choice.
                if (button.getVisibility() == View.VISIBLE) {
                    System.out.println("  [" + button.getText() + "]");
                }
            }
        }
        ViewPager pager = act.findViewById(R.id.view_pager);
        // The adapter stays null until setupTabs has run; in that case only the dialog and banner
        // lines are printed.
        if (pager.getAdapter() != null) {
            StringBuilder tabs = new StringBuilder("Tabs:");
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // The current tab is bracketed. With item 0 selected and four titles t0 to t3,
                // this prints "Tabs: [t0] t1 t2 t3".
                tabs.append(i == pager.getCurrentItem() ? " [" : " ").append(pager.getAdapter().getPageTitle(i))
                        .append(i == pager.getCurrentItem() ? "]" : "");
            }
            System.out.println(tabs);
            View view = tabView(act, pager.getCurrentItem());
            RecyclerView content = view.findViewById(R.id.rv_content);
            System.out.println("Shown tab: " + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + ", "
                    + content.getAdapter().getItemCount() + " items");
            for (View name : find(content, R.id.tv_name)) {
                System.out.println("  " + ((TextView) name).getText());
            }
            if (view.findViewById(R.id.linear_error).getVisibility() == View.VISIBLE) {
                // Prints the text of the error layout's first child, which must be a TextView.
                System.out.println("  (error view: " + ((TextView) ((ViewGroup) view.findViewById(R.id.linear_error)).getChildAt(0)).getText() + ")");
            }
            if (view.findViewById(R.id.linear_nodata).getVisibility() == View.VISIBLE) {
                System.out.println("  (no-data view)");
            }
        }
        System.out.println("Banner strip: " + (act.findViewById(R.id.linear_ads).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
