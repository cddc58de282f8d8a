/*
 * Retries a request through the rest of the chain while the response is not successful, meaning
 * its status is outside 2xx. It sleeps a fixed delay between attempts and returns the last
 * response. Exceptions from proceed are not caught and end the loop.
 */
package xh.sdk.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhRetryInterceptor implements Interceptor {

    private final int MAX_RETRIES;
    private final int RETRY_DELAY_MILLIS;

    public XhRetryInterceptor(int max_retries, int limit_seconds){
        MAX_RETRIES = max_retries;
        // The constructor takes seconds and stores milliseconds for Thread.sleep.
        RETRY_DELAY_MILLIS = limit_seconds * 1000;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int retryCount = 0;

        // Example: with MAX_RETRIES of 2 there are at most three calls to proceed. With 0, the
        // first response is returned as it is.
        while (!response.isSuccessful() && retryCount < MAX_RETRIES) {
            retryCount++;
            XhLogger.d(RETRY_DELAY_MILLIS+XhString.decrypt(new byte[]{}, new byte[]{}) + retryCount);
            try {
                // 等待重试延迟
                Thread.sleep(RETRY_DELAY_MILLIS);
            } catch (InterruptedException e) {
                // interrupted: keep the flag and stop retrying
                Thread.currentThread().interrupt();
                // On interruption the loop stops and the last failed response is returned without
                // being closed, since close comes after the sleep.
                break;
            }
            // 释放失败的响应后再重试
            response.close();
            response = chain.proceed(request);
            if(response.isSuccessful()){
                break;
            }
        }

        return response;
    }
}
