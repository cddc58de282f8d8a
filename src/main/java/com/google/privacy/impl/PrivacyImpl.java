/*
 * Shows a first-run privacy consent dialog, optionally followed by a permission notice, and
 * reports the user's choice through a MixsPrivacyCallback. Init moves to the UI thread, where
 * handleFirstEnterApp checks a stored consent flag, loads PrivacyConfig.json from assets into
 * static fields, and then either opens the dialog or calls agree() at once. Agreeing leads to
 * enterApp, which stores "yes" so later launches skip the dialog; when a permission text is
 * configured, the permission screen comes first. The cancel buttons of the privacy and permission
 * screens open startConfirmDialog, whose cancel path stores "no" and exits the process. Layouts,
 * views and colours are looked up by resource name, so the host app must ship them.
 */
package com.google.privacy.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.privacy.IMixsPrivacy;
import com.google.privacy.MixsPrivacyCallback;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class PrivacyImpl implements IMixsPrivacy {
    /**
     * Set only when the config has a HavePermission key; a non-empty value makes the agree button
     * show the permission screen before entering. Being static, it keeps its value for later
     * instances in the same process.
     */
    private static String NeedPermission;
    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    private String TAG = "PrivacyImpl";
    private Activity mActivity;
    private String mCallbackGoName;
    MixsPrivacyCallback mMixsPrivacyCallback;
    private AlertDialog dialog;
    private AlertDialog confirmDialog;
    SharedPreferences preferences;
    private boolean isFirstUse = true;
    private boolean showDialog = true;
    /**
     * Splash background inside the privacy layout; shown when isShowSplash is set and hidden again
     * by hidenSplash after two seconds.
     */
    public RelativeLayout mBgRe;
    /**
     * Becomes true when PrivacyConfig.json has a showSplash key, whatever its value; nothing in
     * this class sets it back to false.
     */
    public static boolean isShowSplash = false;
    /**
     * True when PortraitOrLandscape is present and non-empty, which selects the mix_privacy_land
     * layout.
     */
    private static boolean islandscape = false;
    private static String permissionTitle = "";
    private static String permissionContent = "";
    /**
     * Any non-empty value makes handleFirstEnterApp skip the dialog and report agree straight
     * away.
     */
    public static String HiddenPrivacy;
    /**
     * Filled by getPrivacyConfigUrl: the dialog's title and text, plus the URLs opened by the last
     * and first 《 links.
     */
    public static String privacyTitle;
    public static String privacyContent;
    public static String privacyUrl;
    public static String serverUrl;
    @Override
    public void Init(Activity activity, MixsPrivacyCallback callback) {
        mActivity = activity;
        mMixsPrivacyCallback = callback;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleFirstEnterApp();
            }
        });
    }

    /**
     * Returns true unless isAgreement holds exactly "yes"; the default "no", a stored "no" or any
     * other string all count as a first entry.
     */
    public boolean isFirstEnterApp() {
        SharedPreferences sp = mActivity.getSharedPreferences("isPrivacy", Context.MODE_PRIVATE);
        String value = sp.getString("isAgreement", "no");
        if (value == null || !value.equals("yes")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * commit() writes synchronously, so the flag is saved before the callback or System.exit that
     * follows in the callers.
     */
    public void saveFirstEnterApp(String value) {
        SharedPreferences sp = mActivity.getSharedPreferences("isPrivacy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isAgreement", value);
        editor.commit();
    }

    /**
     * Builds the main dialog in the shared dialog field, which enterApp cancels and
     * startPermissionDialog reuses.
     */
    private void startDialog() {
        dialog = new AlertDialog.Builder(mActivity).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown; setting the content afterwards replaces it.
        dialog.show();
        // Back presses and outside taps cannot dismiss it, so only the buttons decide the outcome.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            String privacyLand = "mix_privacy";
            if (islandscape){
                privacyLand = "mix_privacy_land";
            }
            // The layout is resolved by name at run time from the host app's resources;
            // getIdentifier yields 0 if no layout has that name.
            window.setContentView(mActivity.getResources().getIdentifier(privacyLand, "layout", mActivity.getPackageName()));//设置弹窗内容
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置屏幕的某些属性

            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            TextView tvTitle = (TextView) window.findViewById(mActivity.getResources().getIdentifier("tv_title", "id", mActivity.getPackageName()));
            TextView tv1 = (TextView) window.findViewById(mActivity.getResources().getIdentifier("tv_1", "id", mActivity.getPackageName()));
            tv1.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView cancel = (TextView) window.findViewById(mActivity.getResources().getIdentifier("tv_cancel", "id", mActivity.getPackageName()));
            TextView agree = (TextView) window.findViewById(mActivity.getResources().getIdentifier("tv_agree", "id", mActivity.getPackageName()));
            mBgRe = (RelativeLayout) window.findViewById(mActivity.getResources().getIdentifier("bg_re", "id", mActivity.getPackageName()));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFinish();
                }
            });
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //有权限提示
                    if (!TextUtils.isEmpty(NeedPermission)) {
                        // The dialog is cancelled but kept, because startPermissionDialog shows
                        // the same object again with a different layout.
                        dialog.cancel();
                        startPermissionDialog();
                    } else {
                        Log.d(TAG, "onClick: enterApp ");
                        enterApp();
                    }
                }
            });
            // The plain text is overwritten by the styled copy below; the spans index into this
            // same string, so their offsets line up.
            String privacy = privacyContent;
            tv1.setText(privacy);
            tvTitle.setText(privacyTitle);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(privacy);
            // The span covers six characters from the first 《, fitting a six-character bracketed
            // title; e.g. 《 at index 12 gives the range 12 to 18, end exclusive.
            int firstLinkStart = privacy.indexOf("《");
            // 第一个《》链接到服务协议
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opening a link stores "no", so consent stays unrecorded until agree is
                    // pressed.
                    saveFirstEnterApp("no");
                    Intent intent = new Intent(); //实例化Intent
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(serverUrl);
                    // NEW_TASK lets the app handling the ACTION_VIEW URL start as its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(content_url);
                    safedkStartActivity(mActivity,intent);//启动
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mActivity.getResources().getColor(mActivity.getResources().getIdentifier("blue_2E9EFF", "color", mActivity.getPackageName())));
                    ds.setUnderlineText(false);

                }

                // Logs a fixed message and skips a null intent before starting the activity; the
                // intent built above is not null.
                public void safedkStartActivity(Activity activity, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    activity.startActivity(intent);
                }
            }, firstLinkStart, firstLinkStart + 6, 0);
            // lastIndexOf finds the same 《 as indexOf when the text holds only one, in which case
            // both spans cover the same range.
            int lastLinkStart = privacy.lastIndexOf("《");
            // 最后一个《》链接到隐私政策
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    saveFirstEnterApp("no");
                    Intent intent = new Intent(); //实例化Intent
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(privacyUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(content_url);
                    safedkStartActivity(mActivity,intent);//启动
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mActivity.getResources().getColor(mActivity.getResources().getIdentifier("blue_2E9EFF", "color", mActivity.getPackageName())));
                    ds.setUnderlineText(false);//设置超链接不加下滑线
                }

                public void safedkStartActivity(Activity activity, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    activity.startActivity(intent);
                }
            }, lastLinkStart, lastLinkStart + 6, 0);
            // LinkMovementMethod extends ScrollingMovementMethod, so the text still scrolls while
            // the spans become clickable.
            tv1.setMovementMethod(LinkMovementMethod.getInstance());
            // BufferType.SPANNABLE keeps the ClickableSpans on the text so clicks reach them.
            tv1.setText(style, TextView.BufferType.SPANNABLE);
            // With the splash on, the background layout is shown until hidenSplash hides it;
            // otherwise it is INVISIBLE, which still keeps its space in the layout.
            if (isShowSplash){
                mBgRe.setVisibility(View.VISIBLE);
                hidenSplash();
            }else {
                mBgRe.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds a new AlertDialog on each call and shows it over the privacy or permission screen,
     * which stays open underneath.
     */
    private void startConfirmDialog() {
        confirmDialog = new AlertDialog.Builder(mActivity).create();
        confirmDialog.show();
        confirmDialog.setCancelable(false);
        Window window = confirmDialog.getWindow();
        if (window != null) {
            window.setContentView(mActivity.getResources().getIdentifier("mixs_confirm_privacy", "layout", mActivity.getPackageName()));//设置弹窗内容
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置屏幕的某些属性
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            TextView agree = (TextView) window.findViewById(mActivity.getResources().getIdentifier("mixs_confirm_agree", "id", mActivity.getPackageName()));
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes only the confirm dialog, returning the user to the screen still open
                    // beneath it.
                    confirmDialog.cancel();
                }
            });
            TextView mixs_confirm_cancel = (TextView) window.findViewById(mActivity.getResources().getIdentifier("mixs_confirm_cancel", "id", mActivity.getPackageName()));
            mixs_confirm_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host hears cancel first, then "no" is stored and the main dialog closed
                    // before System.exit(0) ends the whole process.
                    mMixsPrivacyCallback.cancel();
                    saveFirstEnterApp("no");
                    dialog.cancel();
                    System.exit(0);
                }
            });
        }
    }

    /**
     * Reuses the dialog cancelled in the agree handler: show() brings it back and setContentView
     * swaps in the mixs_permissions layout, so dialog still refers to the visible window when
     * enterApp cancels it.
     */
    private void startPermissionDialog() {
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(mActivity.getResources().getIdentifier("mixs_permissions", "layout", mActivity.getPackageName()));//设置弹窗内容
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置屏幕的某些属性
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            // Uses the same view ids as the privacy layout, so mixs_permissions must define
            // tv_title, tv_1, tv_cancel and tv_agree.
            TextView tvTitle = (TextView) window.findViewById(mActivity.getResources().getIdentifier("tv_title", "id", mActivity.getPackageName()));
            TextView tv1 = (TextView) window.findViewById(mActivity.getResources().getIdentifier("tv_1", "id", mActivity.getPackageName()));
            tv1.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView cancel = (TextView) window.findViewById(mActivity.getResources().getIdentifier("tv_cancel", "id", mActivity.getPackageName()));
            TextView agree = (TextView) window.findViewById(mActivity.getResources().getIdentifier("tv_agree", "id", mActivity.getPackageName()));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFinish();
                }
            });
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing here goes straight to enterApp without checking NeedPermission
                    // again.
                    enterApp();
                }
            });

            // The texts are applied only when both are non-empty; otherwise the layout's own texts
            // remain.
            if (!TextUtils.isEmpty(permissionTitle) && !TextUtils.isEmpty(permissionContent)) {
                tvTitle.setText(permissionTitle);
                tv1.setText(permissionContent);
            }
        }
    }
    /**
     * The dialog closes and "yes" is committed before agree() runs, so consent is already stored
     * when the host continues.
     */
    private void enterApp() {
        dialog.cancel();
        saveFirstEnterApp("yes");
        mMixsPrivacyCallback.agree();
    }
    private void startFinish() {
        startConfirmDialog();
    }
    /**
     * Reads the stored flag, then reloads the config on every call, since HiddenPrivacy and the
     * dialog texts are static fields filled only by getPrivacyConfigUrl. A first launch with
     * HiddenPrivacy empty shows the dialog; a stored "yes" or a non-empty HiddenPrivacy calls
     * agree() without one.
     */
    private void handleFirstEnterApp() {
        boolean isFirst = isFirstEnterApp();
        getPrivacyConfigUrl(mActivity);
        if (isFirst && TextUtils.isEmpty(HiddenPrivacy)) {
            Log.e("PrivacyImpl", "首次进入游戏");
            startDialog();
        } else {
           Log.e("PrivacyImpl", "非首次进入游戏");
            mMixsPrivacyCallback.agree();
        }
    }

    /**
     * Reads assets/PrivacyConfig.json byte by byte, decodes it with the default charset and copies
     * keys into static fields. Any exception, such as a missing file or a missing required key, is
     * printed and swallowed, so fields read before the failure take new values and later ones keep
     * their old values.
     */
    private static void getPrivacyConfigUrl(Context context) {
        try {
            InputStream inStream = context.getResources().getAssets().open("PrivacyConfig.json");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int i;
            while ((i = inStream.read()) != -1) {
                stream.write(i);
            }
            inStream.close();
            String text = stream.toString();
            // An empty file leaves every static field as it was.
            if (text == null || text.isEmpty()) {
                Log.e("PrivacyImpl", "读取 PrivacyConfig.json error");
                return;
            }
            JSONObject jsonObject = new JSONObject(text);
            if (jsonObject.has("HiddenPrivacy")) {
                HiddenPrivacy = jsonObject.getString("HiddenPrivacy");
            }
            privacyTitle = jsonObject.getString("PrivacyTitle");
            privacyContent = jsonObject.getString("PrivacyContent");
            privacyUrl = jsonObject.getString("PrivacyUrl");
            serverUrl = jsonObject.getString("ServiceUrl");
            // Only the key's presence is checked, so showSplash with any value, even false, turns
            // the splash on.
            if (jsonObject.has("showSplash")) {
                isShowSplash = true;
            }
            if (jsonObject.has("PortraitOrLandscape") && !TextUtils.isEmpty(jsonObject.getString("PortraitOrLandscape"))){
                islandscape = true;
            }
            // NeedPermission is assigned before the two texts are read, so HavePermission without
            // PermissionTitle or PermissionContent throws with NeedPermission set and the texts
            // unchanged.
            if (jsonObject.has("HavePermission")){
                NeedPermission = jsonObject.getString("HavePermission");
                permissionTitle = jsonObject.getString("PermissionTitle");
                permissionContent = jsonObject.getString("PermissionContent");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, the UI thread here, and the background
     * is hidden 2000 ms after the post.
     */
    public void hidenSplash(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mBgRe.setVisibility(View.INVISIBLE);
            }
        },2000);

    }
}
