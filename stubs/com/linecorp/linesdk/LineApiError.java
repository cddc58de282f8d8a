// Stand-in for the LINE SDK's LineApiError.
package com.linecorp.linesdk;

public class LineApiError {
    private final String mMessage;

    public LineApiError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "LineApiError{" + mMessage + "}";
    }
}
