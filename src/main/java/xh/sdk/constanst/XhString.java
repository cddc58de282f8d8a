package xh.sdk.constanst;

import xh.sdk.common.base.string.xor.StringImpl;

public final class XhString {

    private static final StringImpl IMPL = new StringImpl();

    // Decodes an obfuscated string from its data and key bytes.
    public static String decrypt(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }


}
