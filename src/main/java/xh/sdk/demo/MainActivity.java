/*
 * Demo screen that drives the XhCommon SDK singleton. onCreate builds an event receiver,
 * initializes the SDK and then wires most buttons to one SDK call each: login, event report, pay,
 * role create and upgrade, logout, exit, user center, sharing, rating and email binding. The
 * receiver holds one handler per SDK event key. Most handlers only log, but the logout handler
 * starts login again and the exit handler ends the process. Activity results are passed on to the
 * SDK, and the receiver reference is dropped in onDestroy.
 */
package xh.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;

import xh.sdk.base.tool.ToastUtil;
import xh.sdk.common.XhCommon;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;

public class MainActivity extends Activity{

    /**
     * Holds the anonymous receiver built in onCreate and is set to null in onDestroy, so the
     * activity stops referencing it once destroyed.
     */
    private SDKEventReceiver mSdkEventReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each method annotated with @Subscribe names the SDK event key it handles. The login
        // handler takes an XhUserInfo and logs it through string concatenation.
        mSdkEventReceiver = new SDKEventReceiver(){

            @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
            public void onInitSuccess() {
                logD("ON_INIT_SUCCESS");

            }

            @Subscribe(event = SDKEventKey.ON_LOGIN_SUCCESS)
            public void onLoginSuccess(XhUserInfo uid) {
                logD("ON_LOGIN_SUCCESS:" + uid);
            }


            @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
            public void onLogoutSuccess() {
                logD("ON_LOGOUT_SUCCESS");
                // A logout is followed straight away by a fresh login request, so the demo never
                // sits in a logged-out state without a login prompt.
                XhCommon.getInstance().login(MainActivity.this);
            }

            @Subscribe(event = SDKEventKey.ON_EXIT_SUCCESS)
            public void onExitSuccess() {
                logD("ON_EXIT_SUCCESS");
                // finish closes this activity first, then System.exit(0) ends the whole process,
                // so nothing after this handler runs.
                MainActivity.this.finish();
                System.exit(0);
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
            public void onFacebookShareSuccess(){
                logD("FACEBOOK_SHARE_SUCCESS");
            }
            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_FAIL)
            public void onFacebookShareFail(){
                logD("FACEBOOK_SHARE_FAIL");
            }
            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_CANCEL)
            public void onFacebookShareCancel(){
                logD("FACEBOOK_SHARE_CANCEL");
            }

            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_SUCCESS)
            public void onGoogleScoreSuccess(){
                logD("GOOGLE_SCORE_SUCCESS");
            }
            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_FAIL)
            public void onGoogleScoreFail(){
                logD("GOOGLE_SCORE_FAIL");
            }

            @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_SUCCESS)
            public void onBindEmailSuccess(){
                logD("ON_BIND_EMAIL_SUCCESS");
            }
            @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_FAIL)
            public void onBindEmailFail(){
                logD("ON_BIND_EMAIL_FAIL");
            }

        };

        // Init runs after the receiver object exists and before any button listener is attached,
        // so every button's SDK call comes after init has been requested.
        XhCommon.getInstance().init(this);


        findViewById(R.id.login_btn).setOnClickListener(v -> XhCommon.getInstance().login(MainActivity.this));

        EditText mEventValue = findViewById(R.id.event_value);
        findViewById(R.id.event_submit).setOnClickListener(v -> {
            String value = mEventValue.getText().toString();
            // Blank input only shows a toast and returns, so no event is reported.
            if (TextUtils.isEmpty(value)) {
                ToastUtil.showRawMsg("");
                return;
            }
            // The anonymous HashMap subclass adds no entries, so the event name is reported with
            // an empty parameter map.
            XhCommon.getInstance().reportLogEvent(MainActivity.this, value, new HashMap<String, Object>() {

            });
        });
        findViewById(R.id.event_test).setOnClickListener(v -> {


        });


        findViewById(R.id.pay_btn).setOnClickListener(v -> {
            XhPayInfo xhPayInfo = new XhPayInfo();
            xhPayInfo.setTradeNo("");
            xhPayInfo.setGoodsId("xh_test");
            xhPayInfo.setGoodsName("");
            xhPayInfo.setAmount("1");


            XhCommon.getInstance().pay(MainActivity.this, xhPayInfo);
        });
        findViewById(R.id.create_btn).setOnClickListener(v -> {
            XhRoleInfo xhRoleInfo = new XhRoleInfo();
            xhRoleInfo.setRoleId("001");
            xhRoleInfo.setRoleName("");
            xhRoleInfo.setRoleLevel(1);
            xhRoleInfo.setServerId("110");
            xhRoleInfo.setServerName("");
            xhRoleInfo.setDataType(1);
            // The create time is in whole seconds as a string: for example, 5,250 ms divided by
            // 1000 gives 5 in long division, which becomes "5".
            xhRoleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000 + "");
            XhCommon.getInstance().submitRole(xhRoleInfo);
        });

        findViewById(R.id.upgrade_btn).setOnClickListener(v -> {

            XhRoleInfo xhRoleInfo = new XhRoleInfo();
            xhRoleInfo.setRoleId("001");
            xhRoleInfo.setRoleName("");
            xhRoleInfo.setRoleLevel(1);
            xhRoleInfo.setServerId("110");
            xhRoleInfo.setServerName("");
            // Data type 2 sets this submission apart from the create button's type 1. setRoleLevel
            // is called twice and the later call wins, so the role is sent at level 2 with no
            // create time set.
            xhRoleInfo.setDataType(2);
            xhRoleInfo.setRoleLevel(2);
            XhCommon.getInstance().submitRole(xhRoleInfo);
        });

        findViewById(R.id.logout_btn).setOnClickListener(v -> XhCommon.getInstance().logout(MainActivity.this));
        findViewById(R.id.exit_btn).setOnClickListener(v -> XhCommon.getInstance().exit(MainActivity.this));
        findViewById(R.id.show_bind_btn).setOnClickListener(v -> XhCommon.getInstance().showUserCenterDialog(MainActivity.this));

        EditText mShareET = findViewById(R.id.share_et);
        findViewById(R.id.share_facebook_btn).setOnClickListener(v -> {
            String str = mShareET.getText().toString();
            // An empty field falls back to a fixed default string for each network, so share
            // always receives non-empty text.
            if(TextUtils.isEmpty(str)){
                str = "https://share.example/demo/link";
            }
            XhCommon.getInstance().share(MainActivity.this,str, XhConstants.SnsType.FACE_BOOK);
        });
        findViewById(R.id.share_twitter_btn).setOnClickListener(v -> {
            String str = mShareET.getText().toString();
            if(TextUtils.isEmpty(str)){
                str = "https://twitter.com/intent/tweet?url=https://twitter.com/sample_account&amp;text=测试字符串";
            }
            XhCommon.getInstance().share(MainActivity.this,str, XhConstants.SnsType.TWITTER);
        });
        findViewById(R.id.google_pays_core_btn).setOnClickListener(v -> {
            // Starts a rating request for the Google type. The GOOGLE_SCORE handlers in the
            // receiver only log the outcome.
            XhCommon.getInstance().score(MainActivity.this,XhConstants.SnsType.GOOGLE);
        });

        findViewById(R.id.bind_email_btn).setOnClickListener(v -> {
            XhCommon.getInstance().showBindEmail(MainActivity.this,true);
        });
    }

    /**
     * Adds a "Demo: " prefix so the demo's lines can be told apart from the SDK's own output in
     * the XhLogger debug log.
     */
    public void logD(String str) {
        XhLogger.d("Demo: " + str);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for this screen are forwarded to the SDK after the base
        // class sees them, so SDK flows that launch other activities can finish.
        XhCommon.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field lets the receiver and its handlers, which capture this activity, be
        // collected once nothing else holds them.
        mSdkEventReceiver = null;
    }

}
