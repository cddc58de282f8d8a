package xh.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server once, in this JVM, on the port the channel config names.
 */
public abstract class XhTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        }
        ShadowLog.stream = null;
    }

    /** Runs the main looper until the condition holds (HTTP answers come back on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run its queued and delayed work for the given time. */
    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected static boolean received(String path) {
        for (String r : server.received) {
            if (r.contains(" /" + path + " ")) {
                return true;
            }
        }
        return false;
    }
}
