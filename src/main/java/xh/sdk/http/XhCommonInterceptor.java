/*
 * Adds a common set of parameters and a signature to outgoing OkHttp requests. intercept reads the
 * request body. A FormBody whose content type matches a decrypted type and subtype is unpacked by
 * getParamsMap, merged with the shared public parameters by addParameters, and rebuilt. A body of
 * another or missing content type whose length is zero is replaced by a new form body holding only
 * those parameters. In debug mode, requests whose method differs from a decrypted name are then
 * turned into GET requests by translateGetRequest, which moves the parameters into the query
 * string. mPublicParams is shared across calls and only changed inside the synchronized
 * addParameters.
 */
package xh.sdk.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

/**
 * Description : 添加公共参数拦截器
 */

public class XhCommonInterceptor implements Interceptor {

    //公共参数
    private final Map<String, String> mPublicParams = CommonUtils.sGson.fromJson(CommonUtils.sGson.toJson(new XhRequestBase()), new TypeToken<Map<String, String>>(){}.getType());

    /**
     * A null body skips straight to the debug step. A matching content type whose body is not a
     * FormBody passes through unchanged.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        XhLogger.invoke();
        Request request = chain.request();

        RequestBody body = request.body();
        //判断是否传参
        if (body != null) {
            XhLogger.invoke();
            MediaType mediaType = body.contentType();
            //判断传参方式
            if (mediaType != null && mediaType.type().equals(XhString.decrypt(new byte[]{92, -126, 98, -58, 84, -111, 115, -34, 84, -99, 124}, new byte[]{61, -14, 18, -86}))
                    && mediaType.subtype().equals(XhString.decrypt(new byte[]{-106, 29, -21, -118, -103, 29, -6, -110, -100, 93, -79, -120, -100, 92, -7, -109, -115, 95, -8, -104, -118}, new byte[]{-18, 48, -100, -3}))) {
                XhLogger.invoke();
                if (body instanceof FormBody) {
                    XhLogger.invoke();
                    Map<String, String> paramsMap = getParamsMap((FormBody)body);
                    addParameters(paramsMap);

                    FormBody.Builder builder = new FormBody.Builder();

                    // Null or empty values are dropped, so a public parameter with no value never
                    // appears in the rebuilt body.
                    for (String key : paramsMap.keySet()) {
                        String value = paramsMap.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            builder.add(key, value);
                        }
                    }

                    FormBody newBody = builder.build();

                    // The original method is kept, so only the body is swapped.
                    request = request.newBuilder()
                            .method(request.method(), newBody)
                            .build();
                }
            } else if (body.contentLength() == 0){
                //没有body内容, 主动创建body
                Map<String, String> paramsMap = new HashMap<>();
                // Reached only when the content type is null or differs and contentLength is
                // exactly 0. A length of -1, meaning unknown, does not match, so such bodies are
                // left as they are.
                addParameters(paramsMap);

                FormBody.Builder builder = new FormBody.Builder();

                for (String key : paramsMap.keySet()) {
                    String value = paramsMap.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        builder.add(key, value);
                    }
                }

                FormBody newBody = builder.build();

                request = request.newBuilder()
                        .method(request.method(), newBody)
                        .build();
            }
        }
        // Runs only when XhLogger reports debug mode, after the body rewriting above, so the
        // parameters it moves already include the public ones and the sign.
        if(XhLogger.isDebug() && !XhString.decrypt(new byte[]{28, 24, 105, -66}, new byte[]{76, 87, 58, -22}).equalsIgnoreCase(request.method())){
            XhLogger.invoke();
            request = translateGetRequest(request, request.body());
        }
        XhLogger.invoke();
        return chain.proceed(request);
    }

    /**
     * 获取FormBody中的内容
     */
    private Map<String, String> getParamsMap(FormBody body) {
        // If a form has a name more than once, only its last value survives, because HashMap.put
        // overwrites.
        Map<String, String> map = new HashMap<>();
        if (body != null) {
            for (int i = 0; i < body.size(); i++) {
                map.put(body.name(i), body.value(i));
            }
        }
        return map;
    }

    /**
     * 添加参数
     */
    private synchronized void addParameters(Map<String, String> map) {
        // The entry under this decrypted key is filled from DevicesCacheHelper's oaId only while
        // it is missing or empty in mPublicParams. Once set, it stays cached for every later
        // request.
        if (TextUtils.isEmpty(mPublicParams.get(XhString.decrypt(new byte[]{-15, -65, 120, -29}, new byte[]{-98, -34, 17, -121})))) {
            mPublicParams.put(XhString.decrypt(new byte[]{95, 56, 77, -39}, new byte[]{48, 89, 36, -67}), DevicesCacheHelper.getInstance().oaId);
        }
        //添加公共参数
        map.putAll(mPublicParams);
        // The time and the random ID are put after the public parameters, so they override any
        // public entry with the same name. The ID is a random UUID with a one-character decrypted
        // string removed.
        map.put(XhString.decrypt(new byte[]{18, 105, 115, 39}, new byte[]{102, 0, 30, 66}), DevicesCacheHelper.getInstance().getCurrentTime()+"");
        map.put(XhString.decrypt(new byte[]{76, 47, 76, 44, 71}, new byte[]{34, 64, 34, 79}), UUID.randomUUID().toString().replace(XhString.decrypt(new byte[]{13}, new byte[]{32, 76, -19, 72}),""));

        //添加sign
        String sign = CommonUtils.genSign(map);
        // The signature is computed over the map before it is added, so it does not cover itself.
        // Any entry put into the map after this point would be unsigned.
        map.put(XhString.decrypt(new byte[]{-102, -2, -36, 126}, new byte[]{-23, -105, -69, 16}), sign);

    }

    /**
     * Rebuilds the request with its own method and a new XhRequestBase instance as the body.
     */
    private Request createPost(Request request){
        XhLogger.invoke();
        return request.newBuilder()
                .method(request.method(), new XhRequestBase())
                .build();
    }



    private Request translateGetRequest(Request request, RequestBody body){
        XhLogger.invoke();
        Map<String, String> paramsMap;
        if (body instanceof FormBody) {
            XhLogger.invoke();
            paramsMap = getParamsMap((FormBody)body);
        } else {
            XhLogger.invoke();
            // Any body that is not a FormBody is converted with toString and parsed by Gson into a
            // string map.
            String json = body.toString();
            paramsMap = CommonUtils.sGson.fromJson(json, new TypeToken<Map<String, String>>(){}.getType());
        }
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        Set<String> paramsNameSet = paramsMap.keySet();
        for(String paramName:paramsNameSet){
            String paramValue = paramsMap.get(paramName);
            if (!TextUtils.isEmpty(paramValue)) {
                urlBuilder.addQueryParameter(paramName,paramValue);
            }
        }
        // A sign is generated only when the map has no entry under this decrypted key. Otherwise
        // the existing entry has already been copied into the query by the loop above.
        if( !paramsMap.containsKey(XhString.decrypt(new byte[]{-69, 52, 97, -32}, new byte[]{-56, 93, 6, -114})) ){
            String sign = CommonUtils.genSign(paramsMap);
            urlBuilder.addQueryParameter(XhString.decrypt(new byte[]{68, -98, -96, 98}, new byte[]{55, -9, -57, 12}),sign);
        }
        HttpUrl httpUrl = urlBuilder.build();
        // get() replaces the method and drops the body, so the parameters now travel only in the
        // URL.
        return request.newBuilder()
                .url(httpUrl)
                .get()
                .build();
    }
}
