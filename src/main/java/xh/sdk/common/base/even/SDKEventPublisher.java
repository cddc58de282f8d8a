/*
 * Singleton that broadcasts events through BaseReceiver.visit. Its visitor scans a receiver's
 * subscriber methods on first use, then has it handle the event.
 */
package xh.sdk.common.base.even;

public class SDKEventPublisher implements IEventPublisher {

    private final BaseReceiver.Visitor<BaseReceiver> mVisitor = (target, event, params) -> {
        if (!target.hasScanned()) {
            target.scanSubscriber(target);
        }
        target.handle(event, params);
    };

    public static SDKEventPublisher getInstance() {
        return InnerHolder.sInstance;
    }

    @Override
    public void publish(int event, Object... params) {
        BaseReceiver.visit(mVisitor, event, params);
    }

    private SDKEventPublisher() {
    }

    /**
     * JVM class initialization creates the instance once, on the first getInstance call.
     */
    private static class InnerHolder {
        private static final SDKEventPublisher sInstance = new SDKEventPublisher();
    }

}
