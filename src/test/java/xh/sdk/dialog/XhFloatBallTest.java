/*
 * Sets the test server's game info so that the SDK logs in as a guest on its own, shows an update
 * notice, and gets a float-ball icon URL the server cannot serve. After the demo's login button,
 * it checks the guest login request, that no image path is saved for the missing icon, and that
 * the guest bind tips appear. It also checks that the update dialog opens the update URL in a view
 * intent. It then taps the float ball to open the user center. Finally it drags and releases the
 * ball repeatedly and compares the count of "Timer-" threads before and after.
 */
package xh.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xh.sdk.XhTestBase;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.demo.MainActivity;
import xh.sdk.demo.R;
import xh.sdk.tool.XhDataCacheHelper;

@RunWith(RobolectricTestRunner.class)
public class XhFloatBallTest extends XhTestBase {

    @Test
    public void autoGuestLoginThenUpdateNoticeAndFloatBallOpensTheUserCenter() throws Exception {
        // These values reach the SDK with the game info; the test then expects a guest login and
        // the update dialog with no other input.
        server.gameInfo.addProperty("is_auto_guest_login", "1");
        server.gameInfo.addProperty("is_update", "1");
        server.gameInfo.addProperty("skip_url", "http://127.0.0.1:18080/update");
        server.gameInfo.addProperty("show_content", "Version 2 is out");
        server.gameInfo.addProperty("xfc_icon", "http://127.0.0.1:18080/icons/missing.png");
        Events events = new Events();
        MainActivity demo = startDemo();
        demo.findViewById(R.id.login_btn).performClick();
        await(() -> received("api/user/login_guest"));
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));
        assertTrue(received("api/user/login_guest"));
        // an icon the server does not have is not kept as the ball's image
        await(() -> received("icons/missing.png"));
        // A fixed pause, since only the icon request is awaited, not what the SDK does with the
        // failed answer.
        Thread.sleep(300);
        assertTrue(SpHelper.getInstance().getFullImgPath().isEmpty());

        // over it, the new guest's bind tips
        await(() -> shows("xh_dialog_guest_tips_layout_guest_continue_btn"));
        click(dialog(), "xh_dialog_guest_tips_layout_guest_continue_btn");
        Dialog update = showing("xh_info_layout_content_tv");
        assertEquals("Version 2 is out", text(update, "xh_info_layout_content_tv"));
        click(update, "xh_info_layout_confirm_btn");
        // Robolectric records started activities instead of starting them, so the intent from the
        // confirm click is read back here.
        Intent open = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:18080/update", open.getDataString());
        click(update, "xh_info_layout_cancel_btn");

        View ball = floatBall();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart are sent as a tap; the test expects it to
        // open the user center.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        await(() -> showing("xh_user_center_layout_account_tv") != null);
        assertEquals(XhDataCacheHelper.getInstance().getXhLoginInfo().getAccount(), text(showing("xh_user_center_layout_account_tv"), "xh_user_center_layout_account_tv"));

        // dragged and released twice while it still slides to the edge: no slide keeps running
        long timers = timerThreads();
        t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A move of 160 px from the down point makes this gesture a drag rather than a tap.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 165, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 165, 5, 0));
        // A second press and release, sent while the slide from the last release may still be
        // running.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 165, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 165, 5, 0));
        Thread.sleep(1000);
        // After 1 s the count must match the one taken before, so no extra timer thread is left
        // running.
        assertEquals(timers, timerThreads());
    }

    private static long timerThreads() {
        // Counts every live thread in the JVM whose name begins with "Timer-".
        return Thread.getAllStackTraces().keySet().stream().filter(th -> th.getName().startsWith("Timer-")).count();
    }
}
