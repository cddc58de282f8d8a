/*
 * Contract for broadcasting an int event code with any number of arguments.
 */
package xh.sdk.common.base.even;

public interface IEventPublisher {

    void publish(int event, Object... params);

}
