package xh.sdk.base;

public final class R {
    private R() {
    }

    public static final class style {
        //自定义样式
        public static int xh_dialog_style = 2131952459;

        private style() {
        }
    }
}
