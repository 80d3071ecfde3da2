package net.belnovio.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network-only variant of JsonUtils.getJSONString. The stored context is not used by the static
 * fetch.
 */
public class JsonUtils2 {

    private Context _context;
    public JsonUtils2(Context context) {
        this._context = context;

    }

    /**
     * Returns the body of a 200 response, and null for any other status or any exception. The url
     * is never treated as an asset path.
     */
    public static String getJSONString(String url) {
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            URL _url = new URL(url);
            Log.d("YVW", "Get JSON String OpenConnection");
            urlConnection = (HttpURLConnection) _url.openConnection();
            // Connect and read each time out after 15000 ms.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            int rescode = urlConnection.getResponseCode();
            if (rescode == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int next = -1;
                // Reads one byte per call until end of stream, so the whole body is held in memory
                // before decoding.
                while ((next = in.read()) != -1) {
                    bos.write(next);
                }
                byte[] result1 = bos.toByteArray();
                result = new String(result1);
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
