package xh.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.demo.MainActivity;
import xh.sdk.tool.XhDataCacheHelper;

/**
 * Starts the stand-in server once, in this JVM, on the port the channel config names, and
 * drives the demo app as its user would.
 */
public abstract class XhTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        }
    }

    /** What the game receives from the SDK, as "event" or "event:argument". */
    public static class Events extends SDKEventReceiver {
        public final List<String> got = new ArrayList<>();

        @Subscribe(event = {1, 8, 13, 15, 25, 26, 27, 28, 29})
        public void on() {
            got.add("?");
        }

        @Subscribe(event = 31)
        public void onEmailBound() {
            got.add("31");
        }

        @Subscribe(event = 32)
        public void onEmailNotBound() {
            got.add("32");
        }

        @Subscribe(event = 4)
        public void onLogin(XhUserInfo info) {
            got.add("4:" + info.getUserId());
        }

        @Subscribe(event = 9)
        public void onPayStart(Activity activity, String sku) {
            got.add("9:" + sku);
        }
    }

    /** Starts the demo app and waits for its init. */
    protected static MainActivity startDemo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> XhDataCacheHelper.getInstance().getXhGameInfo() != null);
        return activity;
    }

    /** Runs the main looper until the condition holds (HTTP answers come back on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out at uptime " + android.os.SystemClock.uptimeMillis() + "; server received " + server.received);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(10);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's clock run on (delayed work such as the 2 s login screen). */
    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The float ball's view while it shows, else null. */
    protected static View floatBall() {
        try {
            java.lang.reflect.Field field = xh.sdk.widget.roundview.ui.RoundView.class.getDeclaredField("mView");
            field.setAccessible(true);
            return (View) field.get(xh.sdk.widget.roundview.ui.RoundView.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static int countReceived(String path) {
        int n = 0;
        for (String r : server.received) {
            if (r.contains(" /" + path + " ")) {
                n++;
            }
        }
        return n;
    }

    protected static boolean received(String path) {
        return countReceived(path) > 0;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The newest showing dialog that holds the view, or null. */
    protected static Dialog showing(String idName) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName())) != null) {
                return d;
            }
        }
        return null;
    }

    /** True when the top dialog is showing and holds the view. */
    protected static boolean shows(String idName) {
        Dialog d = dialog();
        return d != null && d.isShowing()
                && d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName())) != null;
    }

    protected static <T extends View> T view(Dialog dialog, String idName) {
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        T v = dialog.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName);
        }
        return v;
    }

    protected static void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    protected static void click(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }
}
