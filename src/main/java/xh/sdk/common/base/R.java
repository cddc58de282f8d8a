package xh.sdk.common.base;

public final class R {

    private R() {
    }
}
