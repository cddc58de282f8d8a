package xh.sdk.common.base.string;

public interface IKeyGenerator {
    public byte[] generate(String originInputStr);
}
