// Stand-in for the LINE SDK's LineLoginResult.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode mCode;
    private final LineProfile mProfile;
    private final LineIdToken mIdToken;
    private final LineApiError mError;

    LineLoginResult(LineApiResponseCode code, LineProfile profile, LineIdToken idToken, LineApiError error) {
        mCode = code;
        mProfile = profile;
        mIdToken = idToken;
        mError = error;
    }

    public LineApiResponseCode getResponseCode() {
        return mCode;
    }

    public LineProfile getLineProfile() {
        return mProfile;
    }

    public LineIdToken getLineIdToken() {
        return mIdToken;
    }

    public LineApiError getErrorData() {
        return mError;
    }
}
