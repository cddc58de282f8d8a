/*
 * Decodes the Base64 ciphertext and key to bytes, then passes both to one shared StringImpl for
 * decryption.
 */
package xh.sdk.base;

import xh.sdk.common.base.string.Base64;
import xh.sdk.common.base.string.xor.StringImpl;

// 这里不要再引用其他无用的base＼billing等base下的包了
public final class XhString {

    /**
     * One static instance is shared by every decrypt call.
     */
    private static final StringImpl IMPL = new StringImpl();

    public static String decrypt(String encrypted, String key) {
        return IMPL.decrypt(Base64.decode(encrypted, 0), Base64.decode(key, 0));
    }
}
