/*
 * Keeps at most one float ball in the process, tied to the activity whose window it was added to.
 * Showing it for a different activity first removes the old ball, and showing it again for the
 * same activity does nothing. closeRoundView removes the ball and clears both fields so it can be
 * shown again.
 */
package xh.sdk.widget.roundview.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import xh.sdk.common.base.XhLogger;

/**
 * Shows and closes the float ball ({@link RoundWindowSmallView}) in the game's window.
 */
public class RoundView {
    /**
     * The side the ball last snapped to.
     */
    public static boolean isNearLeft = true;

    private RoundWindowSmallView mView;
    private Activity mActivity;

    private RoundView() {
    }

    private static class InnerHolder {
        private static final RoundView sInstance = new RoundView();
    }

    public static RoundView getInstance() {
        return InnerHolder.sInstance;
    }

    public void showRoundView(Activity activity) {
        // A repeat call for the same activity keeps the existing ball; a different activity goes
        // on and replaces it.
        if (mView != null && mActivity == activity) {
            return;
        }
        closeRoundView();
        RoundWindowSmallView view = new RoundWindowSmallView(activity);
        // FLAG_NOT_FOCUSABLE keeps key input going to the game window under the ball.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // The decor view's token attaches this application-type window to the activity's window.
        params.token = activity.getWindow().getDecorView().getWindowToken();
        // x starts at 0 or at the full screen width, depending on the last side the ball snapped
        // to; for example a width of 1080 puts it at x 1080. y puts it a third of the way down,
        // for example 2400 / 3 = 800.
        params.x = isNearLeft ? 0 : activity.getResources().getDisplayMetrics().widthPixels;
        params.y = activity.getResources().getDisplayMetrics().heightPixels / 3;
        view.setParams(params);
        activity.getWindowManager().addView(view, params);
        view.setVisibilityState(View.VISIBLE);
        mView = view;
        mActivity = activity;
    }

    public void closeRoundView() {
        if (mView == null) {
            return;
        }
        try {
            // The removal happens at once; a failure is only logged, so the fields below are still
            // cleared.
            mActivity.getWindowManager().removeViewImmediate(mView);
        } catch (Exception e) {
            XhLogger.e(e.getMessage());
        }
        // With the fields cleared, the next showRoundView builds a new ball.
        mView = null;
        mActivity = null;
    }
}
