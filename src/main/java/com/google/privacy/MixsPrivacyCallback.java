/*
 * Receives the consent outcome: agree() when accepted or already given, cancel() before the app
 * exits.
 */
package com.google.privacy;

public interface MixsPrivacyCallback {
    public void agree();
    public void cancel();

}
