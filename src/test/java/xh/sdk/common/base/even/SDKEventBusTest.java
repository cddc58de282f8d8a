/*
 * Tests the publish side of the event bus. A receiver built before publishing gets the events
 * whose number it subscribes to, with the published values passed to the handler's parameters in
 * order. It gets nothing for a number it does not subscribe to.
 */
package xh.sdk.common.base.even;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKEventBusTest {

    static class Receiver extends SDKEventReceiver {
        final List<String> got = new ArrayList<>();

        /**
         * The parameters line up with the values after the event number, so publish(4, "u1", 7)
         * records "4:u1:7".
         */
        @Subscribe(event = 4)
        public void onLogin(String userId, Integer level) {
            got.add("4:" + userId + ":" + level);
        }

        /**
         * One handler can cover several numbers, so either 31 or 32 records "bind".
         */
        @Subscribe(event = {31, 32})
        public void onBind() {
            got.add("bind");
        }
    }

    @Test
    public void publishReachesTheSubscriberWithItsArguments() {
        Receiver receiver = new Receiver();
        SDKEventPublisher.getInstance().publish(4, "u1", 7);
        SDKEventPublisher.getInstance().publish(32);
        assertEquals(List.of("4:u1:7", "bind"), receiver.got);
    }

    @Test
    public void eventNobodySubscribesToReachesNobody() {
        Receiver receiver = new Receiver();
        SDKEventPublisher.getInstance().publish(999, "x");
        assertTrue(receiver.got.isEmpty());
    }
}
