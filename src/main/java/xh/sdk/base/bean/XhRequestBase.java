package xh.sdk.base.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;

public class XhRequestBase extends RequestBody {
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("time")
    private int time;
    @SerializedName("device_type")
    private int deviceType;
    @SerializedName("device_os")
    private String deviceOs;
    @SerializedName("device_system")
    private String deviceSystem;
    @SerializedName("sdk_version")
    private String sdkVersion;
    @SerializedName("device_factory")
    private String deviceFactory;
    @SerializedName("device_screen")
    private String deviceScreen;
    @SerializedName("net_work")
    private String netWork;
    @SerializedName("app_version_code")
    private int versionCode;
    @SerializedName("app_version_name")
    private String versionName;
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("channel")
    private String channel;
    @SerializedName("channelFlag")
    private String channelFlag;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("oaid")
    private String oaId;
    @SerializedName("language")
    private String language;
    @SerializedName("area_tag")
    private String areaTag;
    @SerializedName("span_id")
    private String spanId;
    @SerializedName("request_id")
    private String requestId;

    public XhRequestBase() {
        packageId = DevicesCacheHelper.getInstance().packageId;
        gameId = DevicesCacheHelper.getInstance().gameId;
        time = DevicesCacheHelper.getInstance().getCurrentTime();
        deviceType = 1;
        deviceOs = DevicesCacheHelper.getInstance().deviceOs;
        deviceSystem = DevicesCacheHelper.getInstance().deviceSystem;
        sdkVersion = DevicesCacheHelper.getInstance().sdkVersion;
        deviceFactory = DevicesCacheHelper.getInstance().deviceFactory;
        deviceScreen = DevicesCacheHelper.getInstance().deviceScreen;
        netWork = DevicesCacheHelper.getInstance().netWork;
        versionCode = DevicesCacheHelper.getInstance().versionCode;
        versionName = DevicesCacheHelper.getInstance().versionName;
        androidId = DevicesCacheHelper.getInstance().androidId;
        uuid = DevicesCacheHelper.getInstance().androidId;
        channel = DevicesCacheHelper.getInstance().channel;
        channelFlag = DevicesCacheHelper.getInstance().channelFlag;
        packageName = DevicesCacheHelper.getInstance().packageName;
        oaId = DevicesCacheHelper.getInstance().oaId;
        language = DevicesCacheHelper.getInstance().language;
        areaTag = DevicesCacheHelper.getInstance().areaTag;
        spanId = DevicesCacheHelper.getInstance().spanId;
        requestId = UUID.randomUUID().toString().replace(XhString.decrypt("Bw==", "Kpiaig=="), "");
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(XhString.decrypt("vEtJHrRYWAa0VFddt0hWHOYbWhq8SUoXqQZMBrsWAQ==", "3Ts5cg=="));
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        JsonObject jsonObject = getJsonObject();
        // the signature is computed over all fields and sent along with them
        String signStr = CommonUtils.genSign(jsonObject);
        jsonObject.addProperty(XhString.decrypt("jgwFsw==", "/WVi3Q=="), signStr);
        sink.writeUtf8(jsonObject.toString());
    }

    @Override
    public String toString() {

        return getJsonStr();
    }

    public String getJsonStr() {
        return CommonUtils.sGson.toJson(this);
    }

    public JsonObject getJsonObject() {
        return CommonUtils.sGson.fromJson(getJsonStr(), JsonObject.class);
    }
}
