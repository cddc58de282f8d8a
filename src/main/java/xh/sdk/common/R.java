package xh.sdk.common;

public final class R {

    private R() {}

    public static final class array {
        public static int adsconfig = 2130903042;

        private array() {}
    }
}
