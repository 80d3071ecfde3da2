/*
 * Plain stand-in for Google Mobile Ads (an ad service, not rebuilt here):
 * the banner size names the app uses.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
