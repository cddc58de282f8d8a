/*
 * Runs the demo activity to be looked at, with no assertions. It streams the framework log to
 * standard output and registers a receiver that prints the events it gets. It then lets the main
 * looper run for three seconds and writes a screenshot through Screens.
 */
package launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.demo.MainActivity;

/**
 * Starts the demo app (xh.sdk.demo.MainActivity) under Robolectric against the running stand-in
 * server, prints its log and the events it receives, and saves target/demo.png.
 * Run: mvn -B test -Dtest=DemoLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoLauncher {

    /**
     * A receiver is registered just by being constructed, as the test receivers show; event 1 is
     * listed for both on and onInit, so it can print from both.
     */
    public static class Printer extends SDKEventReceiver {
        @Subscribe(event = {1, 8, 13, 15, 25, 26, 27, 28, 29, 31, 32})
        public void on() {
            System.out.println("[demo] event received");
        }

        @Subscribe(event = 1)
        public void onInit() {
            System.out.println("[demo] event 1: init success");
        }

        @Subscribe(event = 4)
        public void onLogin(XhUserInfo info) {
            System.out.println("[demo] event 4: login " + info.getUserId());
        }
    }

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Printer printer = new Printer();
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(3000);
        Screens.save(demo, "demo");
        // Using printer after the run keeps the receiver referenced for the whole launch.
        System.out.println("[demo] receiver " + printer.getClass().getSimpleName() + " done");
    }
}
