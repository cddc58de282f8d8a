package xh.sdk.base;

public final class R {
    private R(){

    }

    public static final class style {
        public static int xh_dialog_style = 2131886890;

        private style(){

        }
    }
}
