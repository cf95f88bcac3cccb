// Stand-in for the org.aisen Android framework: a task whose workInBackground runs on a worker
// thread while onPrepare (in execute) and the results run on the main thread.
package org.aisen.android.network.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class WorkTask<Params, Progress, Result> {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "WorkTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String taskId;

    private volatile boolean cancelled;

    // The worker running this task, guarded by this, so cancel never interrupts a later task.
    private Thread worker;

    public WorkTask() {
        this(null);
    }

    public WorkTask(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public abstract Result workInBackground(Params... params) throws TaskException;

    /**
     * Runs on the calling thread, inside execute, before the work starts.
     */
    protected void onPrepare() {
    }

    protected void onSuccess(Result result) {
    }

    protected void onFailure(TaskException exception) {
    }

    /**
     * Replaces onSuccess/onFailure for a task cancelled before its result was delivered.
     */
    protected void onCancelled() {
    }

    /**
     * Last callback of every task, after onSuccess, onFailure or onCancelled.
     */
    protected void onFinished() {
    }

    @SafeVarargs
    public final WorkTask<Params, Progress, Result> execute(final Params... params) {
        final Handler handler = new Handler(Looper.getMainLooper());

        onPrepare();

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                TaskException exception = null;
                RuntimeException error = null;

                synchronized (WorkTask.this) {
                    worker = Thread.currentThread();
                }
                try {
                    if (!cancelled) {
                        result = workInBackground(params);
                    }
                } catch (TaskException e) {
                    exception = e;
                } catch (RuntimeException | Error e) {
                    // a bug, not a failure: it is thrown again on the main thread
                    error = new RuntimeException("WorkTask failed: " + e, e);
                } finally {
                    synchronized (WorkTask.this) {
                        worker = null;
                        Thread.interrupted();
                    }
                }

                final Result fResult = result;
                final TaskException fException = exception;
                final RuntimeException fError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(fResult, fException, fError);
                    }
                });
            }
        });

        return this;
    }

    private void deliver(Result result, TaskException exception, RuntimeException error) {
        if (cancelled) {
            onCancelled();
        } else if (error != null) {
            throw error;
        } else if (exception != null) {
            onFailure(exception);
        } else {
            onSuccess(result);
        }

        onFinished();
    }

    /**
     * Makes the task end with onCancelled instead of its result. Returns false when it was already
     * cancelled.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (cancelled) {
            return false;
        }

        cancelled = true;
        synchronized (this) {
            if (mayInterruptIfRunning && worker != null) {
                worker.interrupt();
            }
        }

        return true;
    }

}
