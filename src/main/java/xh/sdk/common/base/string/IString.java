package xh.sdk.common.base.string;

public interface IString {
    public byte[] encrypt(String str, byte[] encryptKey);
    public String decrypt(byte[] bytes, byte[] encryptKey);
    public boolean shouldFog(String str);
}
