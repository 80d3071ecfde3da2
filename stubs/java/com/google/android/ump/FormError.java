/*
 * Plain stand-in for the User Messaging Platform (an ad consent service, not rebuilt here):
 * why a consent step failed.
 */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
