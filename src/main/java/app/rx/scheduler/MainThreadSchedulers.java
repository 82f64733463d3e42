/*
 * Supplies RxJava schedulers backed by Android Loopers: a lazily created main-thread one, and ones
 * built for any given Looper, both passed through the RxAndroid plugin hooks.
 */
package app.rx.scheduler;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public final class MainThreadSchedulers {


    /**
     * The Callable defers creating the main-thread Handler until the holder class is first loaded,
     * and the init hook may substitute another scheduler.
     */
    public static final Scheduler MAIN_SCHEDULER = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() throws Exception {
            return MainSchedulerHolder.MAIN_SCHEDULER;
        }
    });


    public static final class MainSchedulerHolder {
        public static final Scheduler MAIN_SCHEDULER = new LooperScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static Scheduler from(Looper looper) {


        return createScheduler(looper, false);
    }

    @SuppressLint("NewApi")
    public static Scheduler createScheduler(Looper looper, boolean async) {
        if (looper == null) {
            throw new NullPointerException("looper == null");
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // Before API 22, setAsynchronous may be missing, so it is probed on a throwaway message
        // and async falls back to false on NoSuchMethodError.
        if (async && sdkInt < 22) {
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError err) {
                async = false;
            }
            message.recycle();
        }

        return new LooperScheduler(new Handler(looper), async);
    }

    public static Scheduler getMainThreadScheduler() {


        // The hook is applied on every call, so a replacement installed later still takes effect.
        return RxAndroidPlugins.onMainThreadScheduler(MAIN_SCHEDULER);
    }


    public MainThreadSchedulers() {

        throw new AssertionError("No instances.");
    }
}
