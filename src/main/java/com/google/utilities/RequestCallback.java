/*
 * Receives either an error value or a result; MixsRequest passes strings to onFail and a
 * JSONObject to onSuccess.
 */
package com.google.utilities;

public interface RequestCallback {
    void onFail(Object error);

    void onSuccess(Object result);
}
