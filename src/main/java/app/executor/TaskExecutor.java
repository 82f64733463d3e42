/*
 * Runs Runnables and AsyncTasks on one static pool built when the class loads; a Runnable the pool
 * refuses runs on a new thread instead.
 */
package app.executor;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public static ExecutorService pool;

    static
    {
        int cores = Runtime.getRuntime().availableProcessors();

        // A SynchronousQueue holds no tasks, so each task needs an idle or new thread; 4 cores
        // give 4 core and 9 maximum threads, with the extras ending after 20 idle seconds.
        pool = new ThreadPoolExecutor(cores, 2 * cores + 1,
                20L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    public static void execute(Runnable run)
    {
        // Rejected tasks are printed and run on a thread of their own.
        try {
            pool.execute(run);

        } catch (
                Exception e)
        {
            e.printStackTrace();
            new Thread(run).start();
        }
    }

    public static <Params, Progress, Result> void executeOnPool(AsyncTask<Params, Progress, Result> task, Params... params)  {
        // A task the pool refuses is not caught here, so the rejection reaches the caller with no
        // fallback.
        task.executeOnExecutor(pool, params);
    }
}
