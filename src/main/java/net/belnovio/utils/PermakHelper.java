/*
 * Loads JSON text for a name, reading it from the app's assets unless the name starts with
 * "https". Such names are fetched through JsonUtils.getJSONString(Context, String). The result is
 * null if the asset read fails.
 */
package net.belnovio.utils;

import android.app.Activity;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PermakHelper {
    public static final String loadJSONFIle(Activity act, String fileNamePermalink) {
        String json = null;
        // Only the "https" prefix selects the network, so a plain "http" URL is opened as an asset
        // name.
        if(!fileNamePermalink.startsWith("https")) {
            try {
                InputStream is = act.getAssets().open(fileNamePermalink);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // Below KITKAT the bytes are read but json stays null, so callers see the same
                // result as a failed load.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    json = new String(buffer, StandardCharsets.UTF_8);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            json = JsonUtils.getJSONString(act, fileNamePermalink);
        }
        return json;
    }
}
