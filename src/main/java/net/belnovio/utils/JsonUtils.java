/*
 * Fetches JSON text either over HTTP or from the app's assets, and reports whether any network is
 * connected. Both getJSONString variants open a connection, accept only a 200 response and read
 * the whole body into memory. They return null on any other status or any exception, and
 * disconnect in a finally block. Callers run isNetworkAvailable on the main thread before starting
 * a background fetch.
 */
package net.belnovio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JsonUtils {

    private Context _context;
    /**
     * The stored context is not used by the static network-only fetch.
     */
    public JsonUtils(Context context) {
        this._context = context;

    }

    /**
     * A url starting with "http" (which includes "https") is fetched over the network. Anything
     * else is opened as an asset path through the context. The result is null on a non-200 status
     * or any error.
     */
    public static String getJSONString(Context context, String url) {
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            if (url.startsWith("http")) {
                URL _url = new URL(url);
                Log.d("YVW", "Get JSON String OpenConnection");
                urlConnection = (HttpURLConnection) _url.openConnection();
                // Each phase is capped at 15000 ms, so a stalled server makes the call fail, and
                // return null, within about 15 seconds per phase.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);
                int rescode = urlConnection.getResponseCode();
                if (rescode == HttpURLConnection.HTTP_OK) {
                    InputStream in = urlConnection.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int next = -1;
                    // Reads one byte at a time until end of stream, so the whole body ends up in
                    // the byte buffer.
                    while ((next = in.read()) != -1) {
                        bos.write(next);
                    }
                    // This decodes with the platform default charset, unlike the asset branch,
                    // which decodes as UTF-8.
                    result = new String(bos.toByteArray());
                }
            } else {
                InputStream in = context.getAssets().open(url);
                // The buffer is sized from available() and filled by a single read call.
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();
                result = new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }


    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
     * false when there is no ConnectivityManager, the array is null, or no entry is connected.
     */
    public static boolean isNetworkAvailable(Activity act) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) (act.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager == null) return false;

        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Network-only variant of getJSONString(Context, String). Returns the body of a 200 response,
     * and null for any other status or any exception. The url is never treated as an asset path.
     */
    public static String getJSONString(String url) {
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            URL _url = new URL(url);
            Log.d("YVW", "Get JSON String OpenConnection");
            urlConnection = (HttpURLConnection) _url.openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            int rescode = urlConnection.getResponseCode();
            if (rescode == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int next = -1;
                while ((next = in.read()) != -1) {
                    bos.write(next);
                }
                result = new String(bos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }
}
