/*
 * Builds the SDK's Retrofit service the first time it is asked for, then returns that same
 * instance for the rest of the process. Double-checked locking on a volatile field means that
 * several threads calling at once still build only one client. The base URL is read from
 * DevicesCacheHelper at that moment, so it must be set before the first service() call, and later
 * changes are not picked up.
 */
package xh.sdk.tool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.http.XhCommonInterceptor;
import xh.sdk.http.XhRateLimitInterceptor;
import xh.sdk.http.XhRetryInterceptor;
import xh.sdk.http.XhService;

/**
 * One OkHttp client and one Retrofit on the channel's host URL.
 */
public class XhRetrofitHelper {
    /**
     * volatile makes the fully built service visible to threads that read it outside the lock.
     */
    private volatile XhService mService;

    private XhRetrofitHelper() {
    }

    private static class InnerHolder {
        private static final XhRetrofitHelper sInstance = new XhRetrofitHelper();
    }

    public static XhRetrofitHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public XhService service() {
        if (mService == null) {
            // The second null check inside the lock stops a thread that was waiting for the lock
            // from building a second client.
            synchronized (this) {
                if (mService == null) {
                    // OkHttp runs the interceptors in the order they are added: the common one,
                    // then rate limiting, then retry.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new XhCommonInterceptor())
                            .addInterceptor(new XhRateLimitInterceptor(1))
                            .addInterceptor(new XhRetryInterceptor(2, 1))
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                    mService = new Retrofit.Builder()
                            .baseUrl(DevicesCacheHelper.getInstance().hostUrl)
                            .client(client)
                            // answers come back on the main thread, where the dialogs handle them
                            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                            .addConverterFactory(GsonConverterFactory.create(CommonUtils.sGson))
                            .build()
                            .create(XhService.class);
                }
            }
        }
        return mService;
    }
}
