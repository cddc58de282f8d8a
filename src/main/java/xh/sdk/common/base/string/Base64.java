package xh.sdk.common.base.string;

/**
 * Base64 decoding with the contract of android.util.Base64 (flags 0 = DEFAULT).
 */
public class Base64 {
    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
