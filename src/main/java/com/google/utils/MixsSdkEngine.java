/*
 * Owns one background HandlerThread and its Handler, both kept in static fields, onto which SDK
 * work is queued. start() on the singleton creates the thread and handler if they are missing and
 * returns the handler. post and postDelayed only queue work, and they throw if start has not run
 * or destory has cleared the handler.
 */
package com.google.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.Random;

public class MixsSdkEngine {


    private static MixsSdkEngine mixsSdkEngine;
    /**
     * Incremented by each start call and reset to zero when the task that call queued runs on the
     * worker thread.
     */
    private volatile int count = 0;
    private static Handler mixsApiHandler;
    private static HandlerThread handlerThread = null;
    private static Random random = new Random();
    /**
     * A zero-length array used only as the lock for creating the singleton and for post and
     * postDelayed.
     */
    private static byte[] sync = new byte[0];
    /**
     * Running totals of post and postDelayed calls, read only in debug log lines.
     */
    private static volatile long total = 0;
    private static volatile long total2 = 0;

    /**
     * The null check is repeated inside the lock, so two racing callers share one instance.
     */
    public static MixsSdkEngine getInstance() {
        if (null == mixsSdkEngine) {
            synchronized (sync) {

                MixsLog.i(MixsLog.TAG, "mixSdkEngine is null");
                if (null == mixsSdkEngine) {
                    mixsSdkEngine = new MixsSdkEngine();
                }
            }
        }
        MixsLog.i(MixsLog.TAG, "MixsSdkEngine is ok");
        return mixsSdkEngine;
    }

    private MixsSdkEngine() {
        MixsLog.i(MixsLog.TAG, "This is MixsSdkEngine");
    }

    public synchronized Handler start() {
        count++;
        try {

            if (null == handlerThread) {
                // The worker runs at background priority, below the UI thread.
                handlerThread = new HandlerThread("api_call_thread", Process.THREAD_PRIORITY_BACKGROUND);
                handlerThread.start();

            }

            // Repeated start calls reuse the existing handler and return the same one.
            if (null == mixsApiHandler) {
                // getLooper blocks until the new thread has prepared its looper, so the handler is
                // bound to a running loop.
                mixsApiHandler = new Handler(handlerThread.getLooper());
            }
            mixsApiHandler.post(new Runnable() {
                @Override
                public void run() {
                    MixsLog.i(MixsLog.TAG, "count:->" + count);
                    count = 0;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            destory();
            start();

            if (count > 10) {
                MixsLog.i(MixsLog.TAG, "MixSdkEngine is over!");
                count = 0;
                System.exit(0);
            }
        }

        return mixsApiHandler;
    }

    public void destory() {
        try {
            Handler h = mixsApiHandler;
            if (null != h) {
                // Quitting the looper ends the thread's loop and drops messages not yet delivered.
                // The fields are cleared in finally, so a later start builds a fresh thread.
                h.getLooper().quit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mixsApiHandler = null;
            handlerThread = null;

        }
    }

    /**
     * Returns null before start or after destory.
     */
    public static Handler getMixsApiHandler() {
        return mixsApiHandler;
    }

    /**
     * 提交到队列
     *
     * @param runnable
     */
    public static void post(Runnable runnable) {
        // start and destory use a different monitor, so the handler is read once into a local.
        synchronized (sync) {
            MixsLog.d(MixsLog.TAG, "MixSdkEngine post was invoked totally:" + total++);
            Handler handler = mixsApiHandler;
            if (null == handler) {
                throw new RuntimeException("MixSdkEngine should not be null!");
            }
            handler.post(runnable);
        }
    }

    /**
     * 提交到队列
     *
     * @param runnable
     */
    public static void postDelayed(Runnable runnable, long millis) {
        synchronized (sync) {
            MixsLog.d(MixsLog.TAG, "MixSdkEngine postDelayed was invoked totally:" + total2++);
            Handler handler = mixsApiHandler;
            if (null == handler) {
                throw new RuntimeException("mixSdkEngine should not be null!");
            }
            // The delay is scaled by two random factors of 1 to 10 each, so the wait ranges from
            // millis to 100 times millis; e.g. millis 200 with factors 3 and 4 waits 2400 ms.
            int factor1 = random.nextInt(10) + 1;
            int factor2 = random.nextInt(10) + 1;
            MixsLog.d(MixsLog.TAG, "radomNumb:" + factor1);
            MixsLog.d(MixsLog.TAG, "radomNumb:" + factor2);
            handler.postDelayed(runnable, millis * factor1 * factor2);
        }
    }

}
