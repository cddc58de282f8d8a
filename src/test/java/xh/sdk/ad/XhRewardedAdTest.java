/*
 * Checks that a rewarded ad delivers the SDK's numbered ad events to a game receiver in the order
 * load, display, reward, hide. The ad is driven once through the XhAdCommon singleton and once
 * directly through an XhMaxAd instance. Both paths wait on the receiver's list, which the bus
 * fills as the events arrive.
 */
package xh.sdk.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import xh.sdk.XhTestBase;
import xh.sdk.common.XhAdCommon;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class XhRewardedAdTest extends XhTestBase {

    /** Receives the ad events in the form XhSdk's own receiver takes them. */
    public static class AdEvents extends SDKEventReceiver {
        final List<String> got = new ArrayList<>();

        @Subscribe(event = 201)
        public void loaded(String unit) {
            got.add("loaded");
        }

        @Subscribe(event = 202)
        public void rewarded(XhConstants.XhAdPlatform platform, int amount) {
            got.add("rewarded " + platform + " " + amount);
        }

        @Subscribe(event = 203)
        public void displayed(String unit) {
            got.add("displayed");
        }

        @Subscribe(event = 204)
        public void hidden(String unit) {
            got.add("hidden");
        }
    }

    @Test
    public void rewardedAdThroughXhAdCommonAndXhMaxAdReachesTheGameInXhSdksNumbering() {
        MainActivity demo = startDemo();
        AdEvents events = new AdEvents();

        // The looper is advanced 100 ms after init so the work init posts runs before the load
        // request is made.
        XhAdCommon.getInstance().init(demo, "standin-applovin-sdk-key");
        runFor(100);
        XhAdCommon.getInstance().loadRewardedAd(demo, "unit-common");
        await(() -> events.got.contains("loaded"));
        XhAdCommon.getInstance().showRewardedAd(demo, "unit-common");
        await(() -> events.got.contains("hidden"));
        // Comparing the whole list also proves no other event arrived between load and hide.
        assertEquals(List.of("loaded", "displayed", "rewarded MAX 1", "hidden"), events.got);

        // Cleared so the second path is checked from its own start; the await below then needs a
        // fresh "loaded".
        events.got.clear();
        XhMaxAd maxAd = new XhMaxAd();
        maxAd.setAdUnitId("unit-max");
        // The unit id is set before init because the first load, awaited right after, happens
        // without any explicit load call.
        maxAd.init(demo);
        await(() -> events.got.contains("loaded"));
        maxAd.showRewarded(demo);
        await(() -> events.got.contains("hidden"));
        // then it loads the next one
        assertEquals(List.of("loaded", "displayed", "rewarded MAX 1", "hidden"), events.got.subList(0, 4));
    }
}
