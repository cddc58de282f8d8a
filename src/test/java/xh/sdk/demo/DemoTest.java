package xh.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xh.sdk.XhTestBase;

@RunWith(RobolectricTestRunner.class)
public class DemoTest extends XhTestBase {

    @Test
    public void startInitialisesOncePerInstallAndCachesTheLanguageTable() {
        Events events = new Events();
        MainActivity demo = startDemo();
        await(() -> received("api/user/first_up") && received("api/lang/android"));
        assertTrue(events.got.contains("?"));
        assertTrue(demo.findViewById(R.id.login_btn).isShown());

        // the next start: game info again, but no second activation and no second language download
        sleep(2100); // the SDK drops a repeat of the same request within its limit
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> countReceived("api/game/info") == 2);
        runFor(1000);
        sleep(500);
        assertEquals(1, countReceived("api/user/first_up"));
        assertEquals(1, countReceived("api/lang/android"));
    }
}
