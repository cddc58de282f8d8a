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
            if (mediaType != null && mediaType.type().equals(XhString.decrypt(new byte[]{}, new byte[]{}))
                    && mediaType.subtype().equals(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                XhLogger.invoke();
                if (body instanceof FormBody) {
                    XhLogger.invoke();
                    Map<String, String> paramsMap = getParamsMap((FormBody)body);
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
            } else if (body.contentLength() == 0){
                //没有body内容, 主动创建body
                Map<String, String> paramsMap = new HashMap<>();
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
        if(XhLogger.isDebug() && !XhString.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(request.method())){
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
    private void addParameters(Map<String, String> map) {
        if (TextUtils.isEmpty(mPublicParams.get(XhString.decrypt(new byte[]{}, new byte[]{})))) {
            mPublicParams.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().oaId);
        }
        //添加公共参数
        map.putAll(mPublicParams);
        map.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().getCurrentTime()+"");
        map.put(XhString.decrypt(new byte[]{}, new byte[]{}), UUID.randomUUID().toString().replace(XhString.decrypt(new byte[]{}, new byte[]{}),""));

        //添加sign
        String sign = CommonUtils.genSign(map);
        map.put(XhString.decrypt(new byte[]{}, new byte[]{}), sign);

    }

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
            String json = body.toString();
            paramsMap = CommonUtils.sGson.fromJson(json, new TypeToken<Map<String, String>>(){}.getType());
        }
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        Set<String> paramsNameSet = paramsMap.keySet();
        for(String paramNames:paramsNameSet){
            String paramValue = paramsMap.get(paramNames);
            if (!TextUtils.isEmpty(paramValue)) {
                urlBuilder.addQueryParameter(paramNames,paramValue);
            }
        }
        if( !paramsMap.containsKey(XhString.decrypt(new byte[]{}, new byte[]{})) ){
            String sign = CommonUtils.genSign(paramsMap);
            urlBuilder.addQueryParameter(XhString.decrypt(new byte[]{}, new byte[]{}),sign);
        }
        HttpUrl httpUrl = urlBuilder.build();
        return request.newBuilder()
                .url(httpUrl)
                .get()
                .build();
    }
}
