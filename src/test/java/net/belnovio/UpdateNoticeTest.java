/*
 * Covers the update notice shown at start from the config the server returns, and
 * NotifCheckerAssistant on its own. Each test edits the served data with serve before the activity
 * starts. The tabs are built only once the check has run its action.
 */
package net.belnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.belnovio.activity.MainActivity;
import net.belnovio.config.AdsConfig;
import net.belnovio.utils.NotifCheckerAssistant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateNoticeTest extends AppCase {

    /**
     * Matches the version entry in the data file; serve asserts that the text is present before
     * replacing it.
     */
    private static final String VERSION = "\"versionName\": \"1.0\"";

    @Test
    public void anotherVersionAsksToUpdateAndNotNowGoesOnToTheTabs() throws Exception {
        // A versionName other than 1.0 brings up the dialog. While it shows, the pager has no
        // adapter yet, so the tabs wait on the answer.
        serve(VERSION, "\"versionName\": \"2.0\"");
        MainActivity act = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(act.getString(R.string.update_question_justinfo), ((TextView) dialog.findViewById(R.id.tv_message)).getText());
        ViewPager pager = act.findViewById(R.id.view_pager);
        assertNull(pager.getAdapter());

        // Not now closes the dialog and runs the deferred action, which gives the pager its four
        // tabs.
        dialog.findViewById(R.id.bt_notnow).performClick();
        Launch.settle();
        assertFalse(dialog.isShowing());
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void typeOneHidesNotNowAndUpdateOpensTheStore() throws Exception {
        // The package name and the dialog type are changed together. Type 1 gives the must-update
        // message and hides Not now, and the changed package name is the one Update opens.
        serve("\"appPackageName\": \"net.belnovio\"", "\"appPackageName\": \"net.belnovio.next\"",
                "\"updateDialogType\": 0", "\"updateDialogType\": 1");
        MainActivity act = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_notnow).getVisibility());
        assertEquals(act.getString(R.string.update_question_mustupdate), ((TextView) dialog.findViewById(R.id.tv_message)).getText());

        dialog.findViewById(R.id.bt_Update).performClick();
        // Update starts the store page for the served package name, not for the app's own.
        assertEquals("market://details?id=net.belnovio.next", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutNetworkTheActionRunsAtOnce() {
        // A bare Activity is enough here, since the assistant is given only an activity and the
        // notice URL.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        final boolean[] ran = {false};
        // With no default network, the action runs before runCheck returns, and a toast explains
        // why.
        new NotifCheckerAssistant(act, AdsConfig.URL_NOTIF).runCheck(() -> ran[0] = true);
        assertTrue(ran[0]);
        assertEquals("Internet Not Available. Please Check Your Network Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyAnswerRunsTheAction() throws Exception {
        // Renaming the notif key leaves an answer with nothing to show, so the action runs and no
        // dialog is created.
        serve("\"notif\"", "\"nothing\"");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ran = {false};
        new NotifCheckerAssistant(act, AdsConfig.URL_NOTIF).runCheck(() -> ran[0] = true);
        Launch.settle();
        assertTrue(ran[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAnswerThatIsNotTheConfigGoesOnToTheTabs() throws Exception {
        // notif becomes a string, so the answer does not read as the config, and start goes on to
        // the tabs without a dialog.
        serve("\"notif\":", "\"notif\": \"error page\", \"old\":");
        MainActivity act = startMain();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(4, ((ViewPager) act.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
