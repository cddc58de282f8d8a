package xh.sdk.base.tool;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class CommonUtils {

    private static final String SALT = XhString.decrypt("dt3k+mvY1MF91Nfq", "DrW7ng==");

    public static Gson sGson = new GsonBuilder().setLenient().create();

    public static String genSign(JsonObject jsonObject) {

        if (jsonObject.size() == 0) {
            return "";
        }
        Set<String> keySet = jsonObject.keySet();
        List<String> paramList = new ArrayList<>(keySet);
        Collections.sort(paramList);

        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < jsonObject.size(); i++) {
            String key = paramList.get(i);
            String value = jsonObject.get(key).getAsString();

            if (!TextUtils.isEmpty(value)) {
                if (i > 0) {
                    sign.append(XhString.decrypt("hg==", "oFMMIQ=="));
                }
                sign.append(key)
                        .append(XhString.decrypt("Tw==", "cl+Pvg=="))
                        .append(value);
            }
        }
        sign.append(SALT);
        String signStr = sign.toString().toLowerCase(Locale.ROOT);
        return encryptionMd5(signStr);
    }

    public static String genSign(Map<String, String> postParams) {
        if (postParams == null || postParams.isEmpty()) {
            return "";
        }
        Set<String> keySet = postParams.keySet();
        List<String> paramList = new ArrayList<>(keySet);
        Collections.sort(paramList);

        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < postParams.size(); i++) {
            String key = paramList.get(i);
            String value = postParams.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (i > 0) {
                    sign.append(XhString.decrypt("2Q==", "/7PWbA=="));
                }
                sign.append(key)
                        .append(XhString.decrypt("ZA==", "WWgzeA=="))
                        .append(value);
            }
        }
        sign.append(SALT);
        String signStr = sign.toString().toLowerCase(Locale.ROOT);
        return encryptionMd5(signStr);
    }

    public static String encryptionMd5(String str) {
        String md5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(XhString.decrypt("cPh9", "PbxIiA=="));
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] md = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : md) {
                int i;
                if (b < 0) {
                    i = b + 256;
                } else {
                    i = b;
                }
                if (i < 16) {
                    sb.append(XhString.decrypt("Qw==", "c5qbtA=="));
                }
                sb.append(Integer.toHexString(i));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }


    public static void downloadImage(String fullImgPath, final String parentFolderPath) {
        if (!TextUtils.isEmpty(fullImgPath)) {
            int index = fullImgPath.lastIndexOf(XhString.decrypt("6g==", "xUOsww=="));
            String name = fullImgPath.substring(index + 1);
            okHttpDownloadFile(fullImgPath, parentFolderPath, name);
        }
    }

    public static void okHttpDownloadFile(String url, final String parentFolderPath, final String name) {
        final File saveFile = new File(parentFolderPath, name + XhString.decrypt("QS9fCA==", "b1syeA=="));
        final File pathFile = new File(parentFolderPath, url.hashCode() + name);
        if (pathFile.exists()) {
            XhLogger.d(XhString.decrypt("", "") + pathFile.getPath());
            return;
        } else if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                saveFile.delete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(saveFile));
                if (response.body() != null) {
                    bufferedSink.writeAll(response.body().source());
                }
                bufferedSink.close();
                saveFile.renameTo(pathFile);
                bufferedSink.close();
                SpHelper.getInstance().putFullImgPath(pathFile.getPath());
                XhLogger.d(XhString.decrypt("", "") + pathFile.getPath());
            }
        });
    }
}
