/*
 * Plain stand-in for the User Messaging Platform (an ad consent service, not rebuilt here):
 * hands out the consent information; loading a form fails, as there is none.
 */
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        // Fails at once; the real library answers after loading.
        failureListener.onConsentFormLoadFailure(new FormError("No consent form"));
    }
}
