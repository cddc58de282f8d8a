package xh.sdk.base.tool;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Locale;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class LanguageHelper {

    private JsonObject mLangeJson;
    private String mLangeAreaTag;
    private static final String LANGUAGE_VERSION_KEY = XhString.decrypt("rPlT3rX/a+2i9H7Bvf5i", "1JEMsg==");
    private static final String FILE_NAME = XhString.decrypt("u30hhaJ7GZyichvHqWYRhw==", "wxV+6Q==");
    private static final String FILE_PATH = XhString.decrypt("evMhImP1GQ==", "Apt+Tg==");
    private static String sDefLanguage = XhString.decrypt("4mY=", "hwhLEg==");

    private static class InnerHolder {

        private final static LanguageHelper sInstance = new LanguageHelper();
    }

    public static LanguageHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void setDefLanguage(String defLanguage) {
        sDefLanguage = defLanguage;
    }

    public boolean checkCacheFile(Context context, String version) {
        XhLogger.invoke();
        boolean result = false;
        String value = SpHelper.getInstance().getStringValue(LANGUAGE_VERSION_KEY);
        if (!value.equals(version)) {
            result = true;
        }
        if (!result) {
            File file = new File(FILE_PATH, FILE_NAME);
            File desFile = new File(context.getFilesDir(), file.getPath());
            if (desFile.exists()) {
                try (BufferedReader bufferedReader = new BufferedReader(new FileReader(desFile))) {
                    XhLogger.invoke();
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    String json = stringBuilder.toString();
                    mLangeJson = CommonUtils.sGson.fromJson(json, JsonObject.class);
                } catch (Exception e) {
                    XhLogger.invoke();
                    boolean delete = desFile.delete();
                    XhLogger.e(XhString.decrypt("", "")
                            + delete);
                    result = true;
                }
            }
        }
        return result;
    }

    public void upCacheFile(Context context, JsonObject jsonObject, String version) {
        XhLogger.invoke();
        File file = new File(FILE_PATH, FILE_NAME);
        File desFile = new File(context.getFilesDir(), file.getPath());
        File dir = desFile.getParentFile();
        if (dir != null && !dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            XhLogger.d(XhString.decrypt("", "") + mkdirs);
        }
        mLangeJson = jsonObject;
        String json = CommonUtils.sGson.toJson(jsonObject);
        XhLogger.d(XhString.decrypt("",
                "") + jsonObject);
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(desFile))) {
            int totalLength = json.length();
            int startIndex = 0;
            while (startIndex < totalLength) {
                int endIndex = startIndex + 1024;
                String subString = json.substring(startIndex, Math.min(endIndex, totalLength));
                bufferedWriter.write(subString);
                startIndex = endIndex;
            }
            bufferedWriter.flush();
            SpHelper.getInstance().putStringValue(LANGUAGE_VERSION_KEY, version);
        } catch (Exception e) {
            XhLogger.e(XhString.decrypt("",
                    "") + e.getMessage());
        }
    }

    public String getString(String id) {
        return getString(id, mLangeAreaTag);
    }

    private String getString(String id, String areaTag) {
        if (mLangeJson == null) {
            initDefault();
        }
        String string = "";
        if (mLangeJson != null && mLangeJson.has(id)) {
            JsonObject jsonObject = mLangeJson.getAsJsonObject(id);
            if (jsonObject != null) {
                if (!jsonObject.has(areaTag)) {
                    if (jsonObject.has(sDefLanguage)) {
                        areaTag = sDefLanguage;
                    } else {
                        areaTag = XhString.decrypt("2UU=", "vCu83w==");
                    }
                }
                JsonElement element = jsonObject.get(areaTag);
                string = element.getAsString();
            }
        }
        if (TextUtils.isEmpty(string)) {
            XhLogger.e(XhString.decrypt("", "") + id);
            string = id;
        }
        return string;
    }

    private void initDefault() {
        String jsonString = FileUtils.readFileFromAssets(FILE_NAME);
        mLangeJson = CommonUtils.sGson.fromJson(jsonString, JsonObject.class);
    }

    private LanguageHelper() {
        mLangeAreaTag = DevicesCacheHelper.getInstance().language;
        mLangeAreaTag = mLangeAreaTag.toLowerCase(Locale.ROOT);
    }

}
