package xh.sdk.constanst;

/**
 * Codes the SDK shares with its server and its game.
 */
public final class XhConstants {

    private XhConstants() {
    }

    /**
     * Third-party account platforms, by the code the server lists them under (sns_type, sns_list).
     */
    public enum SnsType {
        GOOGLE(1, "Google"),
        FACE_BOOK(2, "Facebook"),
        TWITTER(3, "Twitter"),
        LINE(4, "Line"),
        NAVER(5, "Naver"),
        WHATS(6, "WhatsApp");

        private final int typeCode;
        private final String desc;

        SnsType(int typeCode, String desc) {
            this.typeCode = typeCode;
            this.desc = desc;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * What an e-mail code is sent for (api/email/code "type").
     */
    public enum EmailCodeType {
        REGISTER(1),
        FORGET_PASSWORD(2),
        BIND(3);

        private final int typeCode;

        EmailCodeType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    /**
     * Ad platforms, by the game info's ad_master (1: max, 2: mobile ads).
     */
    public enum XhAdPlatform {
        MAX(1),
        MOBILE_ADS(2);

        private final int platformId;

        XhAdPlatform(int platformId) {
            this.platformId = platformId;
        }

        public int getPlatformId() {
            return platformId;
        }
    }

    /**
     * The ad platform of {@code XhAdCommon}: the same ids as {@link XhAdPlatform}.
     */
    public enum AdCodeType {
        MAX(XhAdPlatform.MAX);

        private final XhAdPlatform platform;

        AdCodeType(XhAdPlatform platform) {
            this.platform = platform;
        }

        public XhAdPlatform getPlatform() {
            return platform;
        }
    }
}
