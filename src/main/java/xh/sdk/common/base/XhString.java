/*
 * Static entry point that passes a byte source and key to one shared StringImpl and returns its
 * string result.
 */
package xh.sdk.common.base;

import xh.sdk.common.base.string.xor.StringImpl;

public final class XhString {
    private static final StringImpl IMPL = new StringImpl();

    public static String decrypt(byte[] source, byte[] key) {
        return IMPL.decrypt(source, key);
    }
}
