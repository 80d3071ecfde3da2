/*
 * Plain stand-in for the User Messaging Platform (an ad consent service, not rebuilt here):
 * the parameters carry nothing.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
