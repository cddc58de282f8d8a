package xh.sdk.demo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import xh.sdk.XhTestBase;

@RunWith(RobolectricTestRunner.class)
public class DemoTest extends XhTestBase {

    @Test
    public void startInitialisesAgainstTheServer() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> received("api/game/info"));
        await(() -> received("api/user/first_up"));
        assertTrue(c.get().findViewById(R.id.login_btn) != null);
    }
}
