/*
 * Runs a draggable floating button that sits in its own window. Touches move the shared
 * WindowManager layout params, and a short tap opens the user-center dialog. Releasing after a
 * drag starts a timer task that slides the button to the nearer side edge. A main-looper handler
 * plays an animation and then drops the button to half opacity when a delayed message fires;
 * touches, dialog dismissal and visibility changes cancel or reschedule that message. The touch
 * code, the edge task and updateViewPosition all use the params, so setParams must be called
 * before the view is touched or repositioned.
 */
package xh.sdk.widget.roundview.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhUserCenterDialog;
import xh.sdk.tool.XhDataCacheHelper;

/**
 * The inflated layout is added to this LinearLayout, which is the view placed in the window and
 * the one that window updates and touches act on.
 */
public class RoundWindowSmallView extends LinearLayout {

    private static final String TAG = XhString.decrypt(new byte[]{
    }, new byte[]{
    });

    /**
     * 悬浮球布局
     */
    private final View mLyLayout;

    private final WindowManager mWindowManager;

    private AnimationTimerTask mAnimationTask;
    /**
     * 滑向边缘动画每一步的间隔时间（毫秒）
     */
    private final int ANIMATION_PERIOD_TIME = 16;
    /**
     * 按下到抬起少于该时间（毫秒）算作点击
     */
    private final int TOUCH_TIME_THRESHOLD = 150;

    /**
     * 屏幕高度
     */
    private int mHeight;
    /**
     * Screen width in pixels. When the WindowManager is available the constructor takes it from
     * the display's real size, while mHeight keeps the display-metrics value.
     */
    private int mWidth;
    private Timer mAnimationTimer;

    /**
     * Raw screen coordinates of the previous touch event; each move adds only the change since
     * this point to the params.
     */
    private float mPrevX;
    private float mPrevY;

    /**
     * Set on ACTION_DOWN and compared on release to tell a tap from a drag.
     */
    private long mLastTouchDownTime;
    /**
     * Null until setParams is called; the touch listener, the edge task and updateViewPosition all
     * dereference it.
     */
    private WindowManager.LayoutParams mParams;

    public RoundWindowSmallView(Context context) {
        super(context);

        //用户中心弹窗，关闭后重新延迟隐藏悬浮球
        XhUserCenterDialog dialog = new XhUserCenterDialog((Activity) context, XhDataCacheHelper.getInstance().getXhLoginInfo());
        // One dialog instance is reused for every tap and refreshed before each show. Dismissing
        // it schedules the hide, because the tap path returns without calling delayedHide.
        dialog.setOnDismissListener(dismissed -> delayedHide(3000));

        //获取WindowManager
        mWindowManager = (WindowManager) context
                .getSystemService(XhString.decrypt(new byte[]{9, -46, -87, 58, 17, -52}, new byte[]{126, -69, -57, 94}));

        //记录屏幕宽高
        mWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        if (mWindowManager != null) {
            Point point = new Point();
            // Only the width is taken from the real size; the height stays the display-metrics
            // value.
            mWindowManager.getDefaultDisplay().getRealSize(point);
            mWidth = point.x;
        }

        //加载布局
        LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId(context, XhString.decrypt(new byte[]{95, -23, -91, -31, 75, -18, -101, -13, 120, -13, -107, -14, 73, -27, -91, -15, 78, -28, -115}, new byte[]{39, -127, -6, -121})), this);

        mLyLayout = findViewById(ResourcesUtil.getId(context, XhString.decrypt(new byte[]{-49, 122, 2, 78, -40, 103, 51, 88, -24, 113, 50, 82, -61, 119, 51, 72, -24, 96, 49}, new byte[]{-73, 18, 93, 60})));

        ImageView imageView = findViewById(ResourcesUtil.getId(context, XhString.decrypt(new byte[]{25, -89, -89, 31, 14, -70, -106, 9, 62, -93, -105, 10, 14, -112, -111, 27}, new byte[]{97, -49, -8, 109})));
        String imagePath = SpHelper.getInstance().getFullImgPath();
        if (!TextUtils.isEmpty(imagePath)) {
            // An empty path keeps the drawable from the inflated layout.
            imageView.setImageDrawable(Drawable.createFromPath(imagePath));
        }

        //设置监听
        setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Restores full opacity in case an earlier hide left the button at half alpha.
                    mLyLayout.setAlpha(1);
                    mLastTouchDownTime = System.currentTimeMillis();
                    //停止贴边动画
                    if (mAnimationTimer != null) {
                        mAnimationTimer.cancel();
                    }
                    //停止自动隐藏
                    stopDelayed();
                    //记录
                    mPrevX = event.getRawX();
                    mPrevY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - mPrevX;
                    float dy = event.getRawY() - mPrevY;

                    // Example: previous raw x 200, current 215, params x 40 becomes 55. The clamps
                    // below then keep x between 0 and mWidth minus this view's width, and y
                    // likewise with the height.
                    mParams.x += dx;
                    mParams.y += dy;
                    //记录最新
                    mPrevX = event.getRawX();
                    mPrevY = event.getRawY();
                    //移动过程中限制范围
                    if (mParams.x < 0) {
                        mParams.x = 0;
                    }
                    if (mParams.x > mWidth - v.getWidth()) {
                        mParams.x = mWidth - v.getWidth();
                    }
                    if (mParams.y < 0) {
                        mParams.y = 0;
                    }
                    if (mParams.y > mHeight - v.getHeight()) {
                        mParams.y = mHeight - v.getHeight();
                    }
                    try {
                        if (mWindowManager != null) {
                            // Any exception from the update is only logged, and the drag continues
                            // on the next move.
                            mWindowManager.updateViewLayout(v, mParams);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // A tap opens the dialog and leaves early, so no edge slide runs and no hide
                    // is scheduled until the dialog is dismissed.
                    if (isOnClickEvent() && !isFastDoubleClick()) {
                        dialog.refresh((Activity) context, XhDataCacheHelper.getInstance().getXhLoginInfo());
                        dialog.show();
                        break;
                    }

                    //贴边动画
                    mAnimationTimer = new Timer();
                    mAnimationTask = new AnimationTimerTask();
                    mAnimationTimer.schedule(mAnimationTask, 0, ANIMATION_PERIOD_TIME);

                    //重新恢复自动隐藏
                    delayedHide(3000);
                    break;
            }
            // Returning false leaves the event unconsumed.
            return false;
        });
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    // 记录上一次的点击事件时间
    private long lastClickTime;

    /**
     * 是否是快速点击
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // lastClickTime only advances on accepted clicks. Taps at 0, 300 and 600 ms are accepted,
        // rejected (300 < 500), then accepted (600 since the last accepted one).
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected boolean isOnClickEvent() {
        long subtractTime = System.currentTimeMillis() - mLastTouchDownTime;
        // Example: down at 1000 ms and up at 1120 ms gives 120, which is under 150, so it counts
        // as a tap.
        return subtractTime < TOUCH_TIME_THRESHOLD;
    }


    public void setVisibilityState(int visibility) {
        // Other values, such as INVISIBLE, leave any pending hide untouched.
        if (visibility == VISIBLE) {
            delayedHide(3000);
        } else if (visibility == GONE) {
            stopDelayed();
        }

        setVisibility(visibility);
    }

    public void updateViewPosition() {
        mWindowManager.updateViewLayout(this, mParams);
    }

    /**
     * 指定延迟多少毫秒后，隐藏悬浮球（旋转后变为半透明）
     *
     * @param delayed 延迟时间（毫秒）
     */
    public void delayedHide(long delayed) {
        XhLogger.invoke();
        // Each call queues another message. stopDelayed removes all of them together because they
        // share what 1.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessageDelayed(msg, delayed);
    }

    /**
     * 取消延迟隐藏
     */
    public void stopDelayed() {
        XhLogger.invoke();
        if (handler != null) {

            //移除待执行的隐藏消息
            handler.removeMessages(1);
        }
    }

    /**
     * Bound to the main looper, so hidePop and its animator always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        //执行隐藏
        @Override
        public void handleMessage(Message msg) {
            XhLogger.invoke();
            super.handleMessage(msg);
            if (msg.what == 1) {
                hidePop();
            }
        }
    };


    public void hidePop() {
        XhLogger.invoke();
        AnimatorSet set = new AnimatorSet();
        // Animates a float property of this view from 0 to 360 over 600 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, XhString.decrypt(new byte[]{-102, -9, 35, 44, -100, -15, 56, 35}, new byte[]{-24, -104, 87, 77}), 0, 360).setDuration(600);
        set.playSequentially(objectAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Half alpha is applied only when the animation ends; the next touch down sets it
                // back to 1.
                mLyLayout.setAlpha(0.5f);
            }
        });
        set.start();
    }

    class AnimationTimerTask extends TimerTask {
        /**
         * Keeps the timer that was current at construction, so this task cancels its own timer
         * even if a later release replaces mAnimationTimer.
         */
        final Timer mTimer = mAnimationTimer;
        int mDestX;
        int mStepX;

        public AnimationTimerTask() {
            // The side is chosen by comparing the params x with half the width. The step is a
            // tenth of the remaining distance and stays fixed for the whole slide. Example: width
            // 1080 and x 700 give a step of 38 to the right.
            if (mParams.x > mWidth / 2) {
                //靠右吸附
                RoundView.isNearLeft = false;
                mDestX = mWidth - mLyLayout.getWidth();
                //步长至少为1，保证能到达目标位置
                mStepX = Math.max(1, (mWidth - mParams.x) / 10);
            } else {
                //靠左吸附
                RoundView.isNearLeft = true;
                mDestX = 0;
                // Example: x 300 gives a step of -30. x 5 gives 0, which is raised to -1 so the
                // slide still moves.
                mStepX = Math.min(-1, -(mParams.x / 10));
            }
        }

        @Override
        public void run() {

            // Snapping once the target is within one step prevents overshoot. From x 300 with step
            // -30, the button reaches 0 on the tenth tick.
            if (Math.abs(mDestX - mParams.x) <= Math.abs(mStepX)) {
                mParams.x = mDestX;
            } else {
                mParams.x += mStepX;
            }

            //不能在run里直接操作界面
            ThreadManager.getInstance().runOnUiThread(() -> {
                try {
                    updateViewPosition();
                } catch (Exception e) {
                    Log.d(XhString.decrypt(new byte[]{}, new byte[]{}), e.toString());
                }
            });

            // Once the target is reached, both the task and its timer are cancelled, so ticking
            // stops after the final position is posted.
            if (mParams.x == mDestX) {
                cancel();
                mTimer.cancel();
            }
        }
    }

}
