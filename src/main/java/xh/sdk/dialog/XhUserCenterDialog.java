/*
 * Builds and fills the account centre dialog for a logged-in user, anchored to the bottom of the
 * screen. It shows the email, or the account name when there is no email, and wires one button for
 * email binding or a password change. It sets up one bind or unbind button per social network
 * type, plus account deletion and logout. The constructor runs refresh right after the base dialog
 * is set up, and refresh does all the view lookups, listeners and window sizing. Social bind state
 * comes from the login info cached in XhDataCacheHelper, and a successful unbind removes its type
 * code from that cached list.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhConstants.SnsType;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.third.XhWhatsHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * Dialog whose views are looked up by id name through the base class helpers, such as
 * findViewByIdName and translateTextFromIdName; every listener is attached in refresh, so the
 * layout must contain each id that refresh looks up.
 */
public class XhUserCenterDialog extends XhBaseDialog {

    public XhUserCenterDialog(Activity activity, XhLoginInfo xhLoginInfo) {
        super(activity, XhString.decrypt(new byte[]{-44, 27, 89, 110, -33, 22, 116, 68, -49, 22, 104, 111, -55, 1, 89, 119, -51, 10, 105, 110, -40}, new byte[]{-84, 115, 6, 27}));
        // Runs after super, which is the point at which the view ids passed to findViewByIdName
        // can be resolved for this dialog.
        refresh(activity, xhLoginInfo);
    }

    /**
     * Sets up one social network row and returns its label. The button is hidden unless the game's
     * list has the type code. The label and click action then depend on whether the user's bound
     * list has that code. Both lists must be non-null, because contains is called on them
     * directly.
     */
    private TextView initBindStatus(String btnIdName, String tvIdName, XhConstants.SnsType item,
        List<Integer> gameSnsList, List<Integer> boundSnsList,
        View.OnClickListener clickListener) {
        // The unbind action uses the login info read from the cache at this moment, not the one
        // passed to refresh, so the unbind request and the later snsList removal act on this
        // cached object.
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        View btn = findViewByIdName(btnIdName);
        if (gameSnsList.contains(item.getTypeCode())) {
            // Set first so that a bound type can have it replaced by the unbind listener below.
            // setOnClickListener keeps only the last listener.
            btn.setOnClickListener(clickListener);
        } else {
            btn.setVisibility(View.GONE);
        }
        TextView btnText;
        // Bound types get a translated label and an unbind action. Unbound ones get a label built
        // from a localized word, a space and item.getDesc().
        if (boundSnsList.contains(item.getTypeCode())) {
            btnText = translateTextFromIdName(tvIdName,
                XhString.decrypt(new byte[]{-22, 42, -68, 118, -15, 32}, new byte[]{-97, 68, -34, 31}));
            // This runs even when the button was hidden at 54, so a hidden row still carries the
            // unbind listener.
            setUnbindOnclick(item, xhLoginInfo, btn);
        } else {
            btnText = setTextFromIdName(tvIdName,
                LanguageHelper.getInstance().getString(
                    XhString.decrypt(new byte[]{-111, -124, 83, 46, -116, -123, 104}, new byte[]{-27, -21, 12, 76})) + " " + item.getDesc());
        }
        return btnText;
    }

    /**
     * Replaces the button's click action with a confirmation dialog. Only its sure button sends
     * the unbind request.
     */
    private void setUnbindOnclick(SnsType bindType, XhLoginInfo xhLoginInfo, View btn) {
        // A new XhInfoDialog is built on every click, so no dialog state carries over between
        // clicks.
        btn.setOnClickListener(v -> {
            XhInfoDialog dialog = new XhInfoDialog(mActivity);
            String content = "";
            String contentRid = "";
            // Maps the network type to the language key of its confirmation text. Any other type
            // leaves contentRid empty, and the dialog then shows an empty string.
            switch (bindType) {
                case FACE_BOOK:
                    contentRid = XhString.decrypt(new byte[]{-99, -40, -74, -117, -103, -42, -70, -123, -92, -52, -69, -116, -110, -41, -79}, new byte[]{-5, -71, -43, -18});
                    break;
                case TWITTER:
                    contentRid = XhString.decrypt(new byte[]{39, 55, 46, 76, 39, 37, 53, 103, 38, 46, 37, 81, 61, 36}, new byte[]{83, 64, 71, 56});
                    break;
                case GOOGLE:
                    contentRid = XhString.decrypt(new byte[]{111, 32, 63, -12, 100, 42, 15, -26, 102, 45, 57, -3, 108}, new byte[]{8, 79, 80, -109});
                    break;
                case LINE:
                    contentRid = XhString.decrypt(new byte[]{-25, 104, 105, -2, -44, 116, 105, -7, -30, 111, 99}, new byte[]{-117, 1, 7, -101});
                    break;
                case NAVER:
                    contentRid = XhString.decrypt(new byte[]{20, -44, -99, -34, 8, -22, -98, -43, 24, -36, -123, -33}, new byte[]{122, -75, -21, -69});
                    break;
                case WHATS:
                    contentRid = XhString.decrypt(new byte[]{38, 101, -9, 63, 34, 82, -29, 37, 51, 100, -8, 47}, new byte[]{81, 13, -106, 75});
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(contentRid)) {
                content = LanguageHelper.getInstance().getString(contentRid);
            }
            dialog.getContentTv().setText(content);
            // Cancel only closes the confirmation; this dialog stays open.
            dialog.getCancelBtn().setOnClickListener(v1 -> dialog.dismiss());
            dialog.getSureBtn().setOnClickListener(v12 -> {
                // The request is queued asynchronously with the type code, user id and token, so
                // the code after enqueue runs before any response arrives.
                XhRetrofitHelper.getInstance().service().unBindSns(bindType.getTypeCode(),
                    xhLoginInfo.getUserId(), xhLoginInfo.getToken())
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void t) {
                            XhLogger.d(bindType.getDesc() + XhString.decrypt(new byte[]{},
                                new byte[]{}));
                            ToastUtil.showResStr(
                                XhString.decrypt(new byte[]{64, -38, 11, -38, 91, -48, 54, -64, 64, -41, 10, -42, 70, -57}, new byte[]{53, -76, 105, -77}));
                            // Boxing to Integer makes list.remove pick remove(Object) and drop the
                            // matching code. Passing an int would call remove(int index) and
                            // remove whatever sits at that position.
                            Integer typeCode = bindType.getTypeCode();
                            List<Integer> list = xhLoginInfo.getSnsList();
                            if (list != null) {
                                list.remove(typeCode);
                            }
                        }
                    });
                // Both dialogs close right after the request is queued, so the list removal in
                // processData only shows up the next time the centre is built or refreshed.
                dialog.dismiss();
                dismiss();
            });
            dialog.show();
        });
    }

    /**
     * 登錄狀態下顯示
     */
    public void refresh(Activity activity, XhLoginInfo xhLoginInfo) {
        // Label for the account line. The account text and its caption are chosen below from the
        // login info passed in.
        TextView accountTv = findViewByIdName(
            XhString.decrypt(new byte[]{114, -28, 1, -34, 121, -23, 44, -12, 105, -23, 48, -33, 111, -2, 1, -57, 107, -11, 49, -34, 126, -45, 63, -56, 105, -29, 43, -59, 126, -45, 42, -35}, new byte[]{10, -116, 94, -85}));
        String currentEmail = xhLoginInfo.getEmail();
        String account;
        // An empty or null email shows getAccount() with one caption key; otherwise the email is
        // shown with a different caption.
        if (TextUtils.isEmpty(currentEmail)) {
            account = xhLoginInfo.getAccount();
            translateTextFromIdName(
                XhString.decrypt(new byte[]{-49, 41, 108, -79, -60, 36, 65, -101, -44, 36, 93, -80, -46, 51, 108, -88, -42, 56, 92, -79, -61, 30, 80, -84, -42, 47, 84, -95, -24, 49, 82, -73, -60, 54, 92, -74, -45, 30, 71, -78}, new byte[]{-73, 65, 51, -60}),
                XhString.decrypt(new byte[]{103, 9, -41, -110, 90, 13, -40, -97, 105, 2, -42, -114}, new byte[]{5, 96, -71, -10}));
        } else {
            translateTextFromIdName(
                XhString.decrypt(new byte[]{72, -11, 83, -6, 67, -8, 126, -48, 83, -8, 98, -5, 85, -17, 83, -29, 81, -28, 99, -6, 68, -62, 111, -25, 81, -13, 107, -22, 111, -19, 109, -4, 67, -22, 99, -3, 84, -62, 120, -7}, new byte[]{48, -99, 12, -113}),
                XhString.decrypt(new byte[]{-89, -106, -68, 70, -93, -101, -126, 88, -91, -115, -82, 95, -85, -116, -71}, new byte[]{-60, -2, -35, 40}));
            account = currentEmail;
        }
        accountTv.setText(account);
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom of the screen and applies a slide style looked up
            // by name through ResourcesUtil.
            window.setGravity(Gravity.BOTTOM); //设置加载动画
            window.setWindowAnimations(ResourcesUtil.getStyleId(mActivity,
                XhString.decrypt(new byte[]{-34, -25, 127, 30, -50, -32, 87, 50, -62, -26, 65, 1, -55, -24, 127, 12, -56, -26, 77, 62, -46, -10, 76, 8}, new byte[]{-90, -113, 32, 109})));
            // In landscape the width is 70% of the display width, truncated by the int cast; for
            // example, 1000 pixels gives 700. In portrait it fills the width. Both cases wrap the
            // content height.
            if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕信息
                int width = (int) (dm.widthPixels * 0.7);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Network types the game allows, taken from cached game info. It is a raw List, and each
        // row checks it with contains on the type code.
        List snsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList(); //游戏内可登陆平台
        findViewByIdName(
            XhString.decrypt(new byte[]{23, -49, 69, 98, 28, -62, 104, 72, 12, -62, 116, 99, 10, -43, 69, 123, 14, -34, 117, 98, 27, -8, 121, 127, 14, -55, 125, 114, 48, -41, 123, 100, 28, -48, 117, 101, 11, -8, 118, 97}, new byte[]{111, -89, 26, 23})).setOnClickListener(v -> {
            // The email is read again from the cache at click time, so a binding done since
            // refresh is taken into account.
            String email = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
            if (TextUtils.isEmpty(email)) {
                XHEmailBindDialog bindDialog = new XHEmailBindDialog(mActivity);
                // Once the bind dialog closes, the cache is checked again. Only a newly non-empty
                // email updates the account text and switches its caption.
                bindDialog.setOnDismissListener(dialog -> {
                    String boundEmail = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
                    if (!TextUtils.isEmpty(boundEmail)) {
                        accountTv.setText(boundEmail);
                        translateTextFromIdName(
                            XhString.decrypt(new byte[]{34, 123, 86, 2, 41, 118, 123, 40, 57, 118, 103, 3, 63, 97, 86, 27, 59, 106, 102, 2, 46, 76, 106, 31, 59, 125, 110, 18, 5, 99, 104, 4, 41, 100, 102, 5, 62, 76, 125, 1}, new byte[]{90, 19, 9, 119}),
                            XhString.decrypt(new byte[]{-80, 83, -66, 40, -76, 94, -128, 54, -78, 72, -84, 49, -68, 73, -69}, new byte[]{-45, 59, -33, 70}));
                    }
                });
                bindDialog.show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL);
                // The centre is dismissed after the bind dialog is shown and the report is sent.
                dismiss();
            } else {
                // Passes currentEmail, captured when refresh ran, not the email read at 163. The
                // centre stays open behind the password dialog.
                new XhChangePasswordDialog(activity, currentEmail, false).show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_MOD);
            }
        });
        // Bound codes come from the passed login info and decide, per row, whether it shows bind
        // or unbind.
        List<Integer> boundSnsList = xhLoginInfo.getSnsList();
        // Each row call pairs a button id, a text id and a network type. Its bind listener
        // dismisses the centre, starts that network's helper bind flow with the activity, then
        // reports UI_BIND_OTHER. The report carries a one-entry map whose value is the type's
        // description.
        initBindStatus(
            XhString.decrypt(new byte[]{122, -12, -118, -101, 113, -7, -89, -79, 97, -7, -69, -102, 103, -18, -118, -126, 99, -27, -70, -101, 118, -61, -78, -127, 109, -5, -71, -117, 93, -2, -68, -128, 102, -61, -71, -104}, new byte[]{2, -100, -43, -18}),
            XhString.decrypt(new byte[]{-105, -94, -105, 101, -100, -81, -70, 79, -116, -81, -90, 100, -118, -72, -105, 124, -114, -77, -89, 101, -101, -107, -81, 127, -128, -83, -92, 117, -80, -88, -95, 126, -117, -107, -68, 102}, new byte[]{-17, -54, -56, 16}), SnsType.GOOGLE,
            snsList, boundSnsList, v -> {
                dismiss();
                XhGoogleHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{-82, 32, -99, -91, -72, 35, -114, -68}, new byte[]{-34, 76, -4, -47}),
                                SnsType.GOOGLE.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{103, 66, -26, -73, 108, 79, -53, -99, 124, 79, -41, -74, 122, 88, -26, -82, 126, 83, -42, -73, 107, 117, -33, -93, 124, 79, -37, -83, 112, 65, -26, -96, 118, 68, -35, -99, 115, 92}, new byte[]{31, 42, -71, -62}),
            XhString.decrypt(new byte[]{-94, -117, 31, 85, -87, -122, 50, 127, -71, -122, 46, 84, -65, -111, 31, 76, -69, -102, 47, 85, -82, -68, 38, 65, -71, -122, 34, 79, -75, -120, 31, 66, -77, -115, 36, 127, -82, -107}, new byte[]{-38, -29, 64, 32}), SnsType.FACE_BOOK,
            snsList, boundSnsList, v -> {
                dismiss();
                XhFacebookHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{5, 64, -67, 118, 19, 67, -82, 111}, new byte[]{117, 44, -36, 2}),
                                SnsType.FACE_BOOK.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{-12, 97, 102, 86, -1, 108, 75, 124, -17, 108, 87, 87, -23, 123, 102, 79, -19, 112, 86, 86, -8, 86, 77, 84, -27, 125, 77, 70, -2, 86, 91, 74, -30, 109, 102, 79, -6}, new byte[]{-116, 9, 57, 35}),
            XhString.decrypt(new byte[]{101, -21, -65, -8, 110, -26, -110, -46, 126, -26, -114, -7, 120, -15, -65, -31, 124, -6, -113, -8, 105, -36, -108, -6, 116, -9, -108, -24, 111, -36, -126, -28, 115, -25, -65, -7, 107}, new byte[]{29, -125, -32, -115}), SnsType.TWITTER,
            snsList, boundSnsList, v -> {
                dismiss();
                XhTwitterHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{-56, -107, 63, -24, -34, -106, 44, -15}, new byte[]{-72, -7, 94, -100}),
                                SnsType.TWITTER.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{-3, -10, 114, -42, -10, -5, 95, -4, -26, -5, 67, -41, -32, -20, 114, -49, -28, -25, 66, -42, -15, -63, 65, -54, -21, -5, 114, -63, -20, -16, 73, -4, -23, -24}, new byte[]{-123, -98, 45, -93}),
            XhString.decrypt(new byte[]{94, 54, -94, 115, 85, 59, -113, 89, 69, 59, -109, 114, 67, 44, -94, 106, 71, 39, -110, 115, 82, 1, -111, 111, 72, 59, -94, 100, 79, 48, -103, 89, 82, 40}, new byte[]{38, 94, -3, 6}), SnsType.LINE, snsList,
            boundSnsList, v -> {
                dismiss();
                XhLineHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{28, 82, 22, 116, 10, 81, 5, 109}, new byte[]{108, 62, 119, 0}), SnsType.LINE.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{-65, -96, -60, 118, -76, -83, -23, 92, -92, -83, -11, 119, -94, -70, -60, 111, -90, -79, -12, 118, -77, -105, -11, 98, -79, -83, -23, 92, -91, -95, -11, 103, -104, -92, -19}, new byte[]{-57, -56, -101, 3}),
            XhString.decrypt(new byte[]{-112, 66, -108, 125, -101, 79, -71, 87, -117, 79, -91, 124, -115, 88, -108, 100, -119, 83, -92, 125, -100, 117, -91, 105, -98, 79, -71, 87, -118, 67, -91, 108, -73, 94, -67}, new byte[]{-24, 42, -53, 8}), SnsType.NAVER, snsList,
            boundSnsList, v -> {
                dismiss();
                XhNaverHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{-112, 82, -25, -66, -122, 81, -12, -89}, new byte[]{-32, 62, -122, -54}), SnsType.NAVER.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{91, 103, -100, -50, 80, 106, -79, -28, 64, 106, -83, -49, 70, 125, -100, -41, 66, 118, -84, -50, 87, 80, -76, -45, 66, 123, -80, -28, 65, 102, -83, -33, 124, 99, -75}, new byte[]{35, 15, -61, -69}),
            XhString.decrypt(new byte[]{-108, -35, 111, 115, -97, -48, 66, 89, -113, -48, 94, 114, -119, -57, 111, 106, -115, -52, 95, 115, -104, -22, 71, 110, -115, -63, 67, 89, -114, -36, 94, 98, -77, -63, 70}, new byte[]{-20, -75, 48, 6}), SnsType.WHATS, snsList,
            boundSnsList, v -> {
                dismiss();
                XhWhatsHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{-15, -116, 1, 3, -25, -113, 18, 26}, new byte[]{-127, -32, 96, 119}), SnsType.WHATS.getDesc());
                        }
                    });
            });
        // Account deletion closes the centre before opening XhDeleteAccountDialog, so the two are
        // never shown together.
        findViewByIdName(
            XhString.decrypt(new byte[]{-74, -30, 54, -45, -67, -17, 27, -7, -83, -17, 7, -46, -85, -8, 54, -54, -81, -13, 6, -45, -70, -43, 13, -61, -94, -17, 29, -61, -111, -21, 10, -59, -95, -1, 7, -46, -111, -26, 31}, new byte[]{-50, -118, 105, -90}))
            .setOnClickListener(v -> {
                XhLogger.invoke();
                dismiss();
                new XhDeleteAccountDialog(activity).show();
                AliReportHelper.getInstance()
                    .eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL);
            });
        // Only sets translated text; no listener is attached here.
        translateTextFromIdName(
            XhString.decrypt(new byte[]{-40, 80, -35, -104, -45, 93, -16, -78, -61, 93, -20, -103, -59, 74, -35, -127, -63, 65, -19, -104, -44, 103, -26, -120, -52, 93, -10, -120, -1, 89, -31, -114, -49, 77, -20, -103, -1, 76, -12}, new byte[]{-96, 56, -126, -19}),
            XhString.decrypt(new byte[]{-26, 120, 61, -23, -14, 117, 42, -39, -29, 126, 45, -14, -11, 110, 61, -14, -18, 116, 48}, new byte[]{-121, 27, 94, -122}));
        // translateTextFromIdName returns the TextView it filled, which is why the logout listener
        // can be chained onto the call.
        translateTextFromIdName(
            XhString.decrypt(new byte[]{-18, 48, 101, 83, -27, 61, 72, 121, -11, 61, 84, 82, -13, 42, 101, 74, -9, 33, 85, 83, -30, 7, 79, 85, -13, 42, 101, 85, -31, 49, 78, 69, -2, 7, 88, 82, -8}, new byte[]{-106, 88, 58, 38}),
            XhString.decrypt(new byte[]{17, -37, -117, -26, 1, -60, -67, -13, 1, -49, -115, -25, 12, -40}, new byte[]{98, -84, -30, -110})).setOnClickListener(v -> {
            XhLogger.invoke();
            dismiss();
            // Logout here only closes the dialog and publishes ON_LOGOUT_SUCCESS; whatever handles
            // that key does the actual logout work.
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGOUT);
        });
        // Allows closing with back and with a touch outside the window.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Sent on every refresh call, so each construction reports the centre as shown once.
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_USER_CENTER);
    }
}
