// Stand-in for the LINE SDK's LineProfile.
package com.linecorp.linesdk;

public class LineProfile {
    private final String mUserId;

    public LineProfile(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
