/*
 * Adds no members to BaseReceiver, so all its behavior is inherited.
 */
package xh.sdk.common.base.even;

public class SDKEventReceiver extends BaseReceiver {
}
