/*
 * Shows the SDK login dialog and runs every sign-in route from it: account and password, guest,
 * automatic re-login with a saved user id and token, and third-party providers. The constructor
 * binds the views and click handlers, then calls initData. initData either starts a silent login,
 * leaving the dialog hidden, or fills the form, sets up provider icons and term links, and calls
 * show(). Each successful server login goes through processLoginData, which hands the result to
 * XhDataCacheHelper and dismisses the dialog. State is shared through XhDataCacheHelper's flags
 * and the user info JSON saved by SpHelper.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.R;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.third.XhWhatsHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhLoginDialog extends XhTermBaseDialog {

    public XhLoginDialog(final Activity activity) {
        super(activity, XhString.decrypt(new byte[]{117, -113, 40, 101, 98, -128, 30, 103, 82, -117, 22, 112, 98, -110, 3}, new byte[]{13, -25, 119, 9}));
        translateTextFromIdName(XhString.decrypt(new byte[]{96, -119, 98, -75, 119, -122, 84, -73, 71, -107, 84, -83, 116, -124, 98, -83, 110}, new byte[]{24, -31, 61, -39}), XhString.decrypt(new byte[]{-107, -120, 78, 76, -112, -119}, new byte[]{-7, -25, 41, 19}));
        // Each returned view is used as the type it is assigned to, so the id name passed in has
        // to refer to a view of that class.
        EditText loginAccountEt = translateTextFromIdName(XhString.decrypt(new byte[]{-79, 79, -27, -61, -90, 64, -45, -63, -106, 70, -39, -52, -90, 82, -44, -37, -106, 85, -42, -16, -84, 83}, new byte[]{-55, 39, -70, -81}), XhString.decrypt(new byte[]{-58, 53, 82, 115, -49}, new byte[]{-93, 88, 51, 26}));
        EditText passwordEt = translateTextFromIdName(XhString.decrypt(new byte[]{-127, -115, -95, -16, -106, -126, -105, -14, -90, -107, -97, -17, -118, -110, -111, -18, -99, -70, -116, -16, -90, -128, -118}, new byte[]{-7, -27, -2, -100}), XhString.decrypt(new byte[]{-115, -115, -24, 96, -118, -125, -23, 119}, new byte[]{-3, -20, -101, 19}));
        TextView forgetPasswordTv = translateTextFromIdName(XhString.decrypt(new byte[]{10, -75, 93, -84, 29, -70, 107, -82, 45, -69, 109, -78, 21, -72, 118, -97, 2, -68, 113, -77, 5, -78, 112, -92, 45, -87, 116}, new byte[]{114, -35, 2, -64}), XhString.decrypt(new byte[]{-65, 5, -92, 66, -68, 30, -119, 85, -72, 25, -91, 82, -74, 24, -78}, new byte[]{-39, 106, -42, 37}));
        TextView registerTv = translateTextFromIdName(XhString.decrypt(new byte[]{-1, -32, 118, 114, -24, -17, 64, 112, -40, -6, 76, 121, -18, -5, 93, 123, -11, -41, 93, 104}, new byte[]{-121, -120, 41, 30}), XhString.decrypt(new byte[]{-115, 47, -100, 2, -116, 62, -98, 25}, new byte[]{-1, 74, -5, 107}));
        Button loginBt = translateTextFromIdName(XhString.decrypt(new byte[]{-37, 38, 98, -70, -52, 41, 84, -72, -4, 34, 82, -79, -54, 32, 98, -76, -41}, new byte[]{-93, 78, 61, -42}), XhString.decrypt(new byte[]{-76, 1, 47, 126, -79, 0}, new byte[]{-40, 110, 72, 33}));
        Button guestLoginBt = translateTextFromIdName(XhString.decrypt(new byte[]{40, 24, 108, 35, 63, 23, 90, 33, 15, 23, 70, 42, 35, 4, 108, 35, 63, 23, 90, 33, 15, 18, 71}, new byte[]{80, 112, 51, 79}), XhString.decrypt(new byte[]{5, 22, -77, -14, 22, 60, -70, -18, 5, 10, -72}, new byte[]{98, 99, -42, -127}));

        // This checkbox is looked up without translation. Its checked state gates both the account
        // and guest login buttons, and initData presets it.
        CheckBox termCheckBox = findViewByIdName(XhString.decrypt(new byte[]{44, 45, -19, -31, 59, 34, -37, -29, 11, 49, -41, -1, 57, 26, -47, -17}, new byte[]{84, 69, -78, -115}));

        // The dialog is dismissed before the next one is shown so the two are never on screen
        // together. The event report runs after the switch.
        forgetPasswordTv.setOnClickListener(v -> {
            dismiss();
            new XhForgetPasswordDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET);

        });
        registerTv.setOnClickListener(v -> {
            dismiss();
            new XhRegisterDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG);

        });
        // If the terms box is not ticked, a toast is shown and nothing else happens: no request is
        // sent and no submit event is reported.
        loginBt.setOnClickListener(v -> {
            if (!termCheckBox.isChecked()) {
                toastFormKey(XhString.decrypt(new byte[]{53, 35, 110, 77, 54, 42, 84, 77, 34, 61, 110, 73, 26, 58, 120, 73, 55, 16, 106, 75, 55, 42, 110, 65, 32, 33, 127}, new byte[]{69, 79, 11, 44}));
                return;
            }

            // The account and password are sent exactly as typed. There is no trimming and no
            // empty check here, so empty fields still reach the server.
            String account = loginAccountEt.getText().toString();
            String password = passwordEt.getText().toString();
            // The request is asynchronous and only processData is overridden. A failed login gets
            // the callback's default handling and the dialog stays open for another try.
            XhRetrofitHelper.getInstance().service().login(account, password).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo xhLoginInfo) {
                    processLoginData(activity,xhLoginInfo);
                }
            });
            // This event is reported right after enqueue, before any response arrives, so it
            // counts submit attempts rather than successful logins.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_SUBMIT);

        });
        // The guest button uses the same terms gate. initData ticks the box before calling
        // callOnClick, so an automatic guest login passes this check.
        guestLoginBt.setOnClickListener(v -> {
            if (!termCheckBox.isChecked()) {
                toastFormKey(XhString.decrypt(new byte[]{-24, -64, 9, 14, -21, -55, 51, 14, -1, -34, 9, 10, -57, -39, 31, 10, -22, -13, 13, 8, -22, -55, 9, 2, -3, -62, 24}, new byte[]{-104, -84, 108, 111}));
                return;
            }
            XhRetrofitHelper.getInstance().service().loginGuest().enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo xhLoginInfo) {
                    processLoginData(activity,xhLoginInfo);
                }
            });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_GUEST);

        });

        // This call comes last because initData may click guestLoginBt or call show(), and both
        // need the listeners above to be attached.
        initData(activity, loginAccountEt, passwordEt, guestLoginBt, termCheckBox);

    }

    /**
     * There are three outcomes. A token login is started and the dialog stays hidden, a guest
     * login is clicked and the dialog stays hidden, or the form is prepared and shown. On a failed
     * token login this method runs again to choose among the remaining paths.
     */
    private void initData(Activity activity, EditText loginAccountEt, EditText passwordEt, Button guestLoginBt, CheckBox termCheckBox) {
        String userInfoJson = SpHelper.getInstance().readUserInfo();
        if (!TextUtils.isEmpty(userInfoJson)) {
            // The saved user info is a Gson-serialized XhLoginInfo. It is parsed here only when
            // the stored string is non-empty.
            XhLoginInfo xhLoginInfo = CommonUtils.sGson.fromJson(userInfoJson, XhLoginInfo.class);
            if (XhDataCacheHelper.getInstance().isAutoLogin()) {
                String userId = xhLoginInfo.getUserId();
                String token = xhLoginInfo.getToken();
                // The auto guest flag is cleared before the token login. If that login fails, the
                // rerun of initData then reaches the normal form instead of logging in as a guest
                // without asking.
                XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
                XhRetrofitHelper.getInstance().service().loginAuto(userId, token).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo xhLoginInfo) {
                        processLoginData(activity,xhLoginInfo);
                    }

                    @Override
                    protected void onFail(XhResponseBase<XhLoginInfo> xhLoginInfoXhResponseBase) {
                        // On failure the cached login info is cleared after the default failure
                        // handling, and initData runs again with the same views.
                        super.onFail(xhLoginInfoXhResponseBase);
                        XhDataCacheHelper.getInstance().setXhLoginInfo(null);
                        initData(activity, loginAccountEt, passwordEt, guestLoginBt, termCheckBox);
                    }
                });

                // Returning here skips show(), so the dialog is never displayed while the token
                // login is pending. processLoginData dismisses it on success.
                return;
            }
            // When there is no auto-login, the saved email is prefilled and focus moves to the
            // password field. An account without an email leaves the form empty.
            String email = xhLoginInfo.getEmail();
            if (!TextUtils.isEmpty(email)) {
                loginAccountEt.setText(email);
                passwordEt.requestFocus();
            }
        }

        // This flag is one-shot. It is cleared before the click so a later initData does not
        // repeat it, and the box is ticked so the click's terms check passes.
        if (XhDataCacheHelper.getInstance().getXhGameInfo().isAutoGuestLogin()) {
            XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
            termCheckBox.setChecked(true);
            guestLoginBt.callOnClick();
            return;
        }

        // The order is: set up provider icons, restore the terms box from game info, build the
        // clickable terms text, and only then make the dialog visible.
        initSns(activity);
        termCheckBox.setChecked(XhDataCacheHelper.getInstance().getXhGameInfo().isSelectTerm());
        initTerm();
        show();

    }

    /**
     * Every login route, including the token and guest ones, ends here. The result goes to
     * XhDataCacheHelper with an empty third argument, and then the dialog closes.
     */
    private void processLoginData(Activity activity,XhLoginInfo xhLoginInfo) {
        XhDataCacheHelper.getInstance().processLoginResponse(activity,xhLoginInfo,"");
        dismiss();
    }

    /**
     * 初始化Sns ui
     * @param activity
     */
    private void initSns(Activity activity) {
        // Each of the six provider icons is looked up by its id name. Visibility is decided below
        // from the game's configured list.
        ImageView googleIv = findViewByIdName(XhString.decrypt(new byte[]{126, -81, -2, 53, 105, -96, -56, 55, 89, -96, -50, 54, 97, -85, -60, 6, 106, -88, -58, 48, 104, -104, -61, 45}, new byte[]{6, -57, -95, 89}));
        ImageView facebookIv = findViewByIdName(XhString.decrypt(new byte[]{105, 1, 42, -32, 126, 14, 28, -30, 78, 15, 20, -17, 116, 11, 26, -29, 122, 54, 25, -29, 118, 0, 27, -45, 115, 29}, new byte[]{17, 105, 117, -116}));
        ImageView twitterIv = findViewByIdName(XhString.decrypt(new byte[]{14, -5, 36, -39, 25, -12, 18, -37, 41, -25, 12, -36, 2, -25, 30, -57, 41, -1, 20, -46, 31, -3, 36, -41, 2}, new byte[]{118, -109, 123, -75}));
        ImageView lineIv = findViewByIdName(XhString.decrypt(new byte[]{-45, -15, -29, -62, -60, -2, -43, -64, -12, -11, -43, -64, -50, -58, -48, -63, -52, -16, -46, -15, -55, -19}, new byte[]{-85, -103, -68, -82}));
        ImageView naverIv = findViewByIdName(XhString.decrypt(new byte[]{-122, 24, 112, -15, -111, 23, 70, -13, -95, 30, 78, -21, -101, 2, 112, -15, -111, 23, 70, -13, -95, 18, 91}, new byte[]{-2, 112, 47, -99}));
        ImageView whatsIv = findViewByIdName(XhString.decrypt(new byte[]{32, -125, -56, -79, 55, -116, -2, -77, 7, -100, -1, -68, 44, -104, -56, -79, 55, -116, -2, -77, 7, -119, -29}, new byte[]{88, -21, -105, -35}));

        // If snsList is null, all six icons stay visible. Otherwise an icon is hidden when its
        // type code is missing from the list. Listeners are still attached to hidden icons, but a
        // GONE view cannot be tapped.
        List<Integer> snsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();
        if (snsList != null) {
            if (!snsList.contains(XhConstants.SnsType.GOOGLE.getTypeCode())) {
                googleIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.FACE_BOOK.getTypeCode())) {
                facebookIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.TWITTER.getTypeCode())) {
                twitterIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.LINE.getTypeCode())) {
                lineIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.NAVER.getTypeCode())) {
                naverIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.WHATS.getTypeCode())) {
                whatsIv.setVisibility(View.GONE);
            }
        }
        googleIv.setOnClickListener(v -> {
            // The provider helper receives this dialog along with the activity. The event report
            // carries a one-entry map whose value is the provider's description.
            XhGoogleHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER,new HashMap<String, String>(){
                {
                    put(XhString.decrypt(new byte[]{-105, -81, 47, -49, -127, -84, 60, -42}, new byte[]{-25, -61, 78, -69}), XhConstants.SnsType.GOOGLE.getDesc());
                }
            });
        });

        facebookIv.setOnClickListener(v -> {
            XhFacebookHelper.getInstance().login(activity,this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{-35, 18, 11, 57, -53, 17, 24, 32}, new byte[]{-83, 126, 106, 77}), XhConstants.SnsType.FACE_BOOK.getDesc());
                }
            });
        });

        twitterIv.setOnClickListener(v -> {
            XhTwitterHelper.getInstance().login(activity,this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{33, 75, -117, -54, 55, 72, -104, -45}, new byte[]{81, 39, -22, -66}), XhConstants.SnsType.TWITTER.getDesc());
                }
            });
        });

        lineIv.setOnClickListener(v -> {
            XhLineHelper.getInstance().login(activity,this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{-115, -99, -58, 84, -101, -98, -43, 77}, new byte[]{-3, -15, -89, 32}), XhConstants.SnsType.LINE.getDesc());
                }
            });
        });

        naverIv.setOnClickListener(v -> {
            XhNaverHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{64, 4, -57, -47, 86, 7, -44, -56}, new byte[]{48, 104, -90, -91}), XhConstants.SnsType.NAVER.getDesc());
                }
            });
        });

        whatsIv.setOnClickListener(v -> {
            XhWhatsHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{-61, -42, 49, 99, -43, -43, 34, 122}, new byte[]{-77, -70, 80, 23}), XhConstants.SnsType.WHATS.getDesc());
                }
            });
        });

    }

    /**
     * Builds the localized terms sentence and turns the user-terms and privacy-terms phrases
     * inside it into tappable links. The links open showUserTerm and showPrivacyTerm.
     */
    private void initTerm() {
        TextView termTv = findViewByIdName(XhString.decrypt(new byte[]{-16, -39, -1, 89, -25, -42, -55, 91, -41, -59, -59, 71, -27, -18, -44, 67}, new byte[]{-120, -79, -96, 53}));
        String termStr = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{126, -21, 76, 89, 122}, new byte[]{31, -116, 62, 60}));
        String userTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{17, -106, 16, 10, 59, -124, 18, 10, 1, -128, 24, 29, 10, -111}, new byte[]{100, -27, 117, 120}));
        String usePrivacyTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{60, 45, -35, 64, 45, 60, -51, 105, 45, 56, -58, 83, 41, 50, -47, 88, 56}, new byte[]{76, 95, -76, 54}));
        // A transparent highlight stops a tapped link from leaving a colored background behind.
        termTv.setHighlightColor(Color.TRANSPARENT);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(termStr);
        // Only the first occurrence is linked. If a translation does not contain the phrase, that
        // part stays plain text. For example, in "Agree to Terms and Privacy", "Terms" is at index
        // 9, so the span covers 9 to 14.
        if (termStr.contains(userTerm)) {
            int index = termStr.indexOf(userTerm);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showUserTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the link gets no default link color or underline
                    // from the span. It is drawn in the SDK blue with fake bold instead.
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan,index,index+userTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (termStr.contains(usePrivacyTerm)) {
            int index = termStr.indexOf(usePrivacyTerm);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacyTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan,index,index+usePrivacyTerm.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A tap is cancelled if the finger moved 50 or more pixels on either axis between down and
        // up. For example, down at (100,40) and up at (160,42) gives a difference of 60, so the
        // event is consumed and no link fires. Up at (120,45) gives 20 and 5, which passes through
        // and clicks.
        termTv.setMovementMethod(new LinkMovementMethod() {
            // The threshold is in raw pixels, not dp, so the same distance is physically shorter
            // on denser screens.
            final int offset = 50;
            int lastX, lastY;

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_UP) {
                    // lastX and lastY hold the ACTION_DOWN position between calls. The movement
                    // method instance is only used by this TextView.
                    int downX = lastX - x;
                    int downY = lastY - y;
                    if (Math.abs(downX) >= offset || Math.abs(downY) >= offset) {
                        return true;
                    }
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        termTv.setText(spannableStringBuilder);
    }
}
