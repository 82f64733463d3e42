/*
 * Wraps RxJava timers that deliver ticks on the Android main thread. delay emits once after the
 * given time; countdown emits 0, 1, 2 and so on each period until disposed. Both store their
 * subscription in the shared disposable field, so starting another timer replaces the handle, and
 * dispose() then cancels only the latest one.
 */
package app.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class TimerHelper {

    /**
     * Set in onSubscribe during subscribe(), so dispose() works as soon as delay or countdown
     * returns.
     */
    public Disposable disposable;

    /**
     * 取消订阅
     */
    public void dispose() {
        // The null check covers calls made before any timer was started, and the isDisposed check
        // makes repeated calls do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 发射时回调 callback 的 onTick()
     */
    public void delay(long millis, TimerCallback callback) {
        // timer emits a single 0 and then completes, so onTick receives 0 once.
        Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        if (callback != null) {
                            callback.onTick(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 每次发射时回调 callback 的 onTick()，完成或出错时取消订阅
     */
    public void countdown(long millis, TimerCallback callback) {
        // interval waits millis before the first emission too and never completes on its own, so
        // dispose() is what stops it. For example, 1000 gives onTick(0) at 1 s and onTick(1) at 2
        // s.
        Observable.interval(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        Logger.info("-----MQMessage--------onNext---");
                        if (callback != null) {
                            callback.onTick(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.info("-----MQMessage--------onError---");
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        Logger.info("-----MQMessage--------onComplete---");
                        dispose();
                    }
                });
    }

    public interface TimerCallback {
        void onTick(long value);
    }
}
