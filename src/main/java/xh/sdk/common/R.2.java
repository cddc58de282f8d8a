package xh.sdk.common;

public final class R {
    private R() {
    }
}
