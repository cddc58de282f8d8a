package xh.sdk.base.tool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;

public class ThreadManager {

    private final ThreadPoolExecutor mSingleThreadPool;
    private final ScheduledThreadPoolExecutor mScheduledThreadPool;
    private final Handler mHandler;

    private static volatile ThreadManager sInstance;

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    public void runOnUiThread(Runnable r) {
        mHandler.post(r);
    }

    public void runOnUiThreadDelayed(Runnable r, int delayMillis) {
        mHandler.postDelayed(r, delayMillis);
    }

    public Future<?> executeOrderTask(Runnable r) {
        return mSingleThreadPool.submit(r);
    }

    public ScheduledFuture<?> executeScheduledTask(Runnable r, long initDelay, long delay, TimeUnit timeUnit) {
        return mScheduledThreadPool.scheduleWithFixedDelay(r, initDelay, delay, timeUnit);
    }

    public ScheduledFuture<?> executeTask(Runnable r, long delay, TimeUnit timeUnit) {
        return mScheduledThreadPool.schedule(r, delay, timeUnit);
    }

    private ThreadManager() {
        mSingleThreadPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(64),
                r -> new Thread(r, XhString.decrypt("", "")));

        mScheduledThreadPool = new ScheduledThreadPoolExecutor(1, r -> new Thread(r, XhString.decrypt("", "")));

        mHandler = new Handler(Looper.getMainLooper());
    }
}
