/*
 * Runs RxJava work on the thread of an Android Handler by posting each task as a Message,
 * optionally marked asynchronous. Every task is wrapped in a ScheduledRunnable that can be
 * disposed to pull its message off the queue. Workers tag their messages with themselves as the
 * token, so disposing a worker removes all of its pending messages at once. scheduleDirect
 * messages carry no token and are removed only through their own disposable.
 */
package app.rx.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class LooperScheduler extends Scheduler {
    public final Handler handler;

    public final boolean async;

    public LooperScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Every worker shares this scheduler's Handler and async setting but tracks its own
        // disposal.
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    // Async will only be true when the API is available to call this method.
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        // Lets a global RxJava hook wrap or replace the task before it is queued.
        run = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);


        if (async) {
            message.setAsynchronous(true);
        }

        // The delay is converted to milliseconds, so sub-millisecond delays round down to 0. The
        // returned ScheduledRunnable is the only handle that can cancel this message.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        // Async will only be true when the API is available to call this method.
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // A disposed worker queues nothing and returns an already-disposed handle.
            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; //用于在 Handler 中使用 removeCallbacksAndMessages 方法时以 HandlerWorker 为Token
            // 清除事件

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            //因为对象被其他线程持有, 所以说有可能已经被切换线程了
            //如果当前对象是没有了, 应该将post进去的对象删除掉
            //当前 HandlerWorker 对象已经被 dispose, 有可能由多线程操作(多线程操作 dispose)
            if (disposed) {                //判断当前是否被 dispose 了
                handler.removeCallbacks(scheduled);        //将刚才 sendMessageDelayed 的对象从 MessageQueue 中删除掉

                return Disposables.disposed();
            }

            return scheduled;
        }

        /**
         * The flag is set before removal, so a concurrent schedule call that posts after this
         * removal sees it and removes its own message.
         */
        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this); //根据 token 移除,其实就是根据 Message 的 obj
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * Pairs a task with its Handler so that dispose can remove it by callback identity.
     */
    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed; //是否已经被回收

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            handler.removeCallbacks(this);
            //从 MessageQueue 中删除 Runnable, 然后之后的, 就不会再被执行
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // Errors go to the global RxJava error hook instead of propagating straight out of the
            // Handler's dispatch.
            try {
                runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }
}
