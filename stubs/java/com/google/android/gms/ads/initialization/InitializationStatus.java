/*
 * Plain stand-in for Google Mobile Ads (an ad service, not rebuilt here):
 * the status handed to OnInitializationCompleteListener.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
