// Stand-in for the LINE SDK's LineIdToken.
package com.linecorp.linesdk;

public class LineIdToken {
    private final String mRawString;

    public LineIdToken(String rawString) {
        mRawString = rawString;
    }

    public String getRawString() {
        return mRawString;
    }
}
