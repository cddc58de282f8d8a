package xh.sdk.common.base.even;

public class SDKEventKey {

    private static final int SDK_EVENT = 0;

    //region ++++++++++++++++++++++++++++++++++++++  Initialize  ++++++++++++++++++++++++++++++++++++++

    /**
     * event when sdk init success
     */
    public static final int ON_INIT_SUCCESS = SDK_EVENT + 1;
    /**
     * event when sdk init failed.
     */
    public static final int ON_INIT_FAILED = SDK_EVENT + 2;
    //endregion

    //region ++++++++++++++++++++++++++++++++++++++  Login ++++++++++++++++++++++++++++++++++++++++++

    /**
     * event when Login success
     */
    public static final int ON_LOGIN_SUCCESS = SDK_EVENT + 4;
    /**
     * event when Login failed
     */
    public static final int ON_LOGIN_FAILED = SDK_EVENT + 5;
    //endregion

    //region ++++++++++++++++++++++++++++++++++++++  Pay ++++++++++++++++++++++++++++++++++++++++++

    /**
     * event when createOrder success
     */
    public static final int ON_CREATE_ORDER_SUCCESS = SDK_EVENT + 7;

    /**
     * event when pay done.
     */
    public static final int ON_PAY_SUCCESS = SDK_EVENT + 8;

    /**
     * event when pay start.
     */
    public static final int ON_PAY_START = ON_PAY_SUCCESS + 1;

    /**
     * 用户主动关闭了支付窗口
     */
    public static final int ON_PAY_USER_EXIT = ON_PAY_SUCCESS + 3;

    //endregion

    //region ++++++++++++++++++++++++++++++++++++++  Logout  +++++++++++++++++++++++++++++++++++++++++

    /**
     * event when Logout success
     */
    public static final int ON_LOGOUT_SUCCESS = SDK_EVENT + 13;
    /**
     * event when Logout failed
     */
    public static final int ON_LOGOUT_FAILED = SDK_EVENT + 14;

    /**
     * event when exit success
     */
    public static final int ON_EXIT_SUCCESS = SDK_EVENT + 15;
    /**
     * event when exit cancel
     */
    public static final int ON_EXIT_CANCELED = SDK_EVENT + 16;

    //endregion

    //region ++++++++++++++++++++++++++++++++++++++  Facebook  +++++++++++++++++++++++++++++++++++++++++

    public static final int ON_ENTER_UI_FAILED = SDK_EVENT + 19;

    /**
     * event when execute with callback success.
     */
    public static final int ON_EXECUTE_SUCCESS = ON_ENTER_UI_FAILED + 1;

    /**
     * event when execute with callback failed.
     */
    public static final int ON_EXECUTE_FAILED = ON_ENTER_UI_FAILED + 2;


    public static final int ON_BRIDGE_MESSAGE = ON_ENTER_UI_FAILED + 3;

    /**
     * switch account request.
     *
     */
    public static final int ON_ACCOUNT_SWITCH_REQUEST = ON_BRIDGE_MESSAGE + 1;

    //endregion


    //region ++++++++++++++++++++++++++++++++++++++++++  Twitter ++++++++++++++++++++++++++++++++++++++

    public static final int TWITTER_AUTH_SUCCESS = ON_ACCOUNT_SWITCH_REQUEST + 1;

    //endregion


    //region ++++++++++++++++++++++++++++++++++++++  More Entrance ++++++++++++++++++++++++++++++++++

    public static final int FACEBOOK_SHARE_SUCCESS = ON_ACCOUNT_SWITCH_REQUEST + 2;
    public static final int FACEBOOK_SHARE_FAIL = ON_ACCOUNT_SWITCH_REQUEST + 3;
    public static final int FACEBOOK_SHARE_CANCEL = ON_ACCOUNT_SWITCH_REQUEST + 4;

    public static final int GOOGLE_SCORE_SUCCESS = ON_ACCOUNT_SWITCH_REQUEST + 5;
    public static final int GOOGLE_SCORE_FAIL = ON_ACCOUNT_SWITCH_REQUEST + 6;
    public static final int GOOGLE_SCORE_CANCEL = ON_ACCOUNT_SWITCH_REQUEST + 7;

    //endregion

    //region ++++++++++++++++++++++++++++++  BIND  +++++++++++++++++++++++++++++++

    public static final int ON_BIND_EMAIL_SUCCESS = ON_ACCOUNT_SWITCH_REQUEST + 8;
    public static final int ON_BIND_EMAIL_FAIL = ON_ACCOUNT_SWITCH_REQUEST + 9;

    //endregion

    //------------------------------供广告使用-------------------------------

    public static final int ON_AD_INIT = SDK_EVENT + 200;
    public static final int ON_AD_LOADED = SDK_EVENT + 201;
    public static final int ON_USER_REWARDED = SDK_EVENT + 202;
    public static final int ON_AD_DISPLAYED = SDK_EVENT + 203;
    public static final int ON_AD_HIDDEN = SDK_EVENT + 204;
    public static final int ON_AD_CLICKED = SDK_EVENT + 205;
    public static final int ON_AD_LOAD_FAILED = SDK_EVENT + 206;
    public static final int ON_AD_DISPLAY_FAILED = SDK_EVENT + 207;

}
