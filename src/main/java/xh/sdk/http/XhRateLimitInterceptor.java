/*
 * Rejects repeated requests to the same full URL string within a time window. requestTimestamps
 * maps each URL to the XhRequestData of its last accepted request. intercept accepts a request
 * when no record exists, or when the window has passed and the recorded request has finished; it
 * then swaps in a new record atomically. Rejected requests never reach the rest of the chain and
 * get a locally built response with status 200.
 */
package xh.sdk.http;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhRateLimitInterceptor implements Interceptor {

    /**
     * Window length in the units returned by getCurrentTime. It is compared with a strict
     * greater-than.
     */
    private final int TIME_LIMIT_SECONDS;

    // 存储每个请求URL的最后一次请求时间
    private final ConcurrentHashMap<String, XhRequestData> requestTimestamps = new ConcurrentHashMap<>();

    public XhRateLimitInterceptor(int time_limit_seconds){
        TIME_LIMIT_SECONDS = time_limit_seconds;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
        XhRequestData newXhRequestData = new XhRequestData(currentTime);
        // putIfAbsent stores the new record and returns null on the first request for a URL, so
        // that request is accepted without further checks.
        XhRequestData xhRequestData = requestTimestamps.putIfAbsent(url, newXhRequestData);
        boolean acceptRequest = true;
        // Example: with a limit of 5 and a last request at 100, a request at 105 gives 5 > 5,
        // which is false, so it is rejected. At 106 it passes only if the earlier request is
        // marked successful.
        if(xhRequestData!=null){
            //是否超过时间限制
            acceptRequest = (currentTime - xhRequestData.lastRequestTime) > TIME_LIMIT_SECONDS;
            //超过时间限制时, 判断上次请求是否已完成
            if(acceptRequest){
                acceptRequest = xhRequestData.successful;
                if(!acceptRequest){
                    XhLogger.d(url+ XhString.decrypt(new byte[]{}, new byte[]{}));
                }
            }
            //只有一个并发请求能替换上次的记录
            acceptRequest = acceptRequest && requestTimestamps.replace(url, xhRequestData, newXhRequestData);
        }
        // replace succeeds only if the map still holds the record read above. Among concurrent
        // callers only one can win, and the rest are rejected.
        if (acceptRequest) {
            try{
                Response proceed = chain.proceed(request);
                // The record is marked done on both return and exception, so a failed call does
                // not block later requests to the URL once the window passes.
                newXhRequestData.setSuccessful(true);
                return proceed;
            }catch (Exception e){
                newXhRequestData.setSuccessful(true);
                throw e;
            }
        } else {
            // The rejection body is built from a decrypted format filled with 1000, the URL and
            // the window length.
            String format = String.format(XhString.decrypt(new byte[]{-103, 99, -14, -7, -122, 36, -77, -84, -57, 37, -67, -76, -113, 36, -30, -27, -125, 38, -12, -76, -40, 99, -76, -27, -40, 97, -29, -13, -110, 36, -16, -30, -121, 37, -79, -31, -117, 53, -7, -1, -116, 97, -76, -14, -62, 50, -77, -70, -64, 37, -16, -30, -125, 99, -85, -8, -105, 45, -3, -21}, new byte[]{-30, 65, -111, -106}), 1000, url, TIME_LIMIT_SECONDS);
            XhLogger.invoke();
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1) // 设置协议
                    .code(200) // 设置状态码
                    .message(XhString.decrypt(new byte[]{31, -90, 35, -39, 6, -88, 34, -128, 107, -101, 41, -120, 62, -84, 63, -115, 56}, new byte[]{75, -55, 76, -7}))
                    .body(ResponseBody.create(MediaType.get(XhString.decrypt(new byte[]{-76, 21, 126, 85, -68, 6, 111, 77, -68, 10, 96, 22, -65, 22, 97, 87, -18, 69, 109, 81, -76, 23, 125, 92, -95, 88, 123, 77, -77, 72, 54}, new byte[]{-43, 101, 14, 57})),format))
                    .build();
        }
    }

    /**
     * The start time is fixed at creation. successful is volatile because the thread running the
     * request writes it while other threads' intercept calls read it.
     */
    private static class XhRequestData{
        private final int lastRequestTime;
        private volatile boolean successful;

        public XhRequestData(int lastRequestTime) {
            this.lastRequestTime = lastRequestTime;
        }
        public void setSuccessful(boolean successful) {
            this.successful = successful;
        }
    }
}
