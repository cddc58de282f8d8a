/*
 * Binds one method to its owner so an event can invoke it reflectively. The owner is held weakly,
 * so once it is collected, dispatch returns false instead of keeping it alive. Whether the method
 * is static and whether it takes parameters is worked out once, at construction.
 */
package xh.sdk.common.base.even;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

@SuppressWarnings("WeakerAccess")
public class EventDispatcher implements IEventDispatcher {

    private final WeakReference<Object> object;
    private final Method method;
    private final boolean isStatic;
    private final boolean notHasParams;

    public EventDispatcher(Object object, Method method) {
        this.object = new WeakReference<>(object);
        this.method = method;
        // Lets private or package-private subscriber methods be invoked.
        this.method.setAccessible(true);
        this.isStatic = Modifier.isStatic(this.method.getModifiers());
        this.notHasParams = this.method.getParameterTypes().length == 0;
    }

    @Override
    public boolean dispatch(Object... params) {
        try {
            if (isStatic) {
                // A parameterless method is called without the supplied params, so any publisher
                // arguments are dropped.
                if (notHasParams) {
                    method.invoke(null);
                    return true;
                }
                method.invoke(null, params);
                return true;
            }

            if (object.get() == null) {
                return false;
            }
            if (notHasParams) {
                method.invoke(object.get());
                return true;
            }
            method.invoke(object.get(), params);
            return true;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            return false;
        }
    }

}
