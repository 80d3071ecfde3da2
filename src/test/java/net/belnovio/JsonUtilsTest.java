/*
 * Checks that JsonUtils.getJSONString returns a body only for a successful answer and gives null
 * otherwise.
 */
package net.belnovio;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.belnovio.config.ContentConfig;
import net.belnovio.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class JsonUtilsTest extends AppCase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void onlyA200AnswerGivesItsBody() {
        assertTrue(JsonUtils.getJSONString(app, ContentConfig.LINK_LATEST).startsWith("{\"wallpapers\":["));
        // Changing fungsi to an unknown value makes the server answer without a 200, so null is
        // expected.
        assertNull(JsonUtils.getJSONString(app, ContentConfig.LINK_LATEST.replace("fungsi=latest", "fungsi=unknown")));
    }

    @Test
    public void aPathWithoutHttpIsReadAsAnAssetAndAMissingOneGivesNull() {
        // A name without http is looked up among the app's assets; none by this name exists, so
        // the result is null.
        assertNull(JsonUtils.getJSONString(app, "latest.json"));
    }
}
