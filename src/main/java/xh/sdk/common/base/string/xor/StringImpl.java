package xh.sdk.common.base.string.xor;

import java.nio.charset.StandardCharsets;

import xh.sdk.common.base.string.IString;

public final class StringImpl implements IString {

    @Override
    public byte[] encrypt(String str, byte[] encryptKey) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        return xor(bytes, encryptKey);
    }

    @Override
    public String decrypt(byte[] bytes, byte[] encryptKey) {
        byte[] baRet = xor(bytes, encryptKey);
        return new String(baRet, StandardCharsets.UTF_8);
    }

    @Override
    public boolean shouldFog(String str) {
        return true;
    }

    private static byte[] xor(byte[] ba, byte[] bxkey) {
        int ia = 0;
        int Lxk = bxkey.length;
        int Lba = ba.length;
        int iK = 0;

        while(ia < Lba) {
            if (iK >= Lxk) {
                iK = 0;
            }

            ba[ia] = (byte)(ba[ia] ^ bxkey[iK]);
            ++ia;
            ++iK;
        }

        return ba;
    }
}
