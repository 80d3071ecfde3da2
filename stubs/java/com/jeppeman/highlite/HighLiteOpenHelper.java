/*
 * Stand-in for the HighLite ORM's HighLiteOpenHelper (the library is not served by any registry).
 * Only the member that the app's generated open helper implements.
 */
package com.jeppeman.highlite;

import android.content.Context;

public interface HighLiteOpenHelper {
    void deleteDatabase(Context context);
}
