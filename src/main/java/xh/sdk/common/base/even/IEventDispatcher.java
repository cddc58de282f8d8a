/*
 * Contract for delivering one event's arguments to a target and reporting success.
 */
package xh.sdk.common.base.even;

public interface IEventDispatcher {

    boolean dispatch(Object... params);

}
