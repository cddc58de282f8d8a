/*
 * Subclass instances add themselves to a static list of weak references when constructed.
 * scanSubscriber fills a per-instance map from event id to dispatcher, and handle looks up and
 * calls the dispatcher for an id. visit hands every live receiver to a Visitor, newest first, and
 * prunes references whose receivers were garbage-collected. detach removes a receiver explicitly.
 */
package xh.sdk.common.base.even;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

public class BaseReceiver {

    /**
     * Weak references keep the list from holding receivers alive. Copy-on-write lets visit iterate
     * while other threads add or remove entries.
     */
    static CopyOnWriteArrayList<WeakReference<BaseReceiver>> mContainer = new CopyOnWriteArrayList<>();

    protected Map<Integer, IEventDispatcher> mEvents = new ConcurrentHashMap<>();

    /**
     * The same reference object is both added and removed. WeakReference compares by identity, so
     * a new reference to this would not match in remove.
     */
    private final WeakReference<BaseReceiver> mThisWeakRef = new WeakReference<>(this);

    /**
     * Whether the @Subscribe methods of this class have been collected.
     */
    private boolean isScanned;

    public BaseReceiver() {

        // Inserting at index 0 makes visit reach receivers built later before earlier ones.
        mContainer.add(0, mThisWeakRef);
    }

    /**
     * 移除该订阅者
     */
    public void detach() {
        mContainer.remove(mThisWeakRef);
    }

    /**
     * Registers a dispatcher for every event id of the @Subscribe methods of this class.
     * The first dispatcher registered for an id is kept.
     */
    public void scanSubscriber(Object object) {
        // Methods are collected from this object's class, while each EventDispatcher is built with
        // the passed object. One dispatcher per method is shared by all of that method's event
        // ids.
        Class clz = getClass();

        List<Method> methods = searchDeclaredMethods(clz, BaseReceiver.class);

        // An empty scan still marks the receiver as scanned, so hasScanned reports true.
        if (methods.isEmpty()) {
            isScanned = true;
            return;
        }

        for (Method method : methods) {

            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null) {
                int[] eventIds = subscribe.event();
                EventDispatcher dispatcher = new EventDispatcher(object, method);
                for (int eventId : eventIds) {
                    // Subclass methods come first, so they win a shared id. Example: subclass
                    // {1,2} and superclass {2,3} give ids 1 and 2 to the subclass and id 3 to the
                    // superclass.
                    if (!mEvents.containsKey(eventId)) {
                        mEvents.put(eventId, dispatcher);
                    }
                }
            }
        }

        isScanned = true;
    }

    /**
     * Walks from child upward, stopping before parent, and includes non-public declared methods.
     * Returns an empty list when none are found.
     */
    private static List<Method> searchDeclaredMethods(Class<?> child, Class<?> parent) {
        List<Method> methods = null;

        Class<?> clz = child;

        while (clz != parent && clz != null) {
            Method[] m = clz.getDeclaredMethods();

            if (m.length > 0) {
                if (methods == null) {
                    methods = new ArrayList<>(m.length);
                }
                methods.addAll(Arrays.asList(m));
            }

            clz = clz.getSuperclass();
        }

        return methods == null ? Collections.<Method>emptyList() : methods;
    }


    public boolean hasScanned() {
        return isScanned;
    }

    /**
     * Returns false when no dispatcher is registered for the id; otherwise returns the
     * dispatcher's result.
     */
    public boolean handle(int eventId, Object... param) {
        IEventDispatcher dispatcher = mEvents.get(eventId);

        if (null == dispatcher) {
            return false;
        }

        return dispatcher.dispatch(param);
    }

    public static void visit(BaseReceiver.Visitor<BaseReceiver> visitor, int eventId, Object... objects) {
        Collection<WeakReference<BaseReceiver>> failed = null;

        for (WeakReference<BaseReceiver> entry : mContainer) {
            BaseReceiver proxy = entry.get();

            // Cleared references are collected and removed in a single call after the loop, not
            // while iterating.
            if (proxy == null) {
                if (failed == null) {
                    failed = new ArrayList<>();
                }
                failed.add(entry);

                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + entry.getClass().getSimpleName());

                continue;
            }

            visitor.visit(proxy, eventId, objects);
        }

        if (failed != null) {
            mContainer.removeAll(failed);
        }
    }

    interface Visitor<T> {

        void visit(T subscriber, int eventId, Object... objects);
    }
}
