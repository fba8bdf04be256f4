/*
 * doInBackground runs on the given executor, and its result is then posted to the main looper,
 * where onPostExecute runs. Subclasses can therefore touch views in onPostExecute.
 */
package com.lannodex.commons.task.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class ExecutorAsyncTask<Progress, Result> {

    public enum Status {PENDING, RUNNING, FINISHED}

    private volatile Status status = Status.PENDING;

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return false;
    }

    public final void executeOnExecutor(Executor executor) {
        // A task runs only once; any later execute throws, whatever state the task has reached.
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        executor.execute(() -> {
            final Result result = doInBackground();
            new Handler(Looper.getMainLooper()).post(() -> {
                // FINISHED is set on the main thread just before onPostExecute runs. If
                // doInBackground throws, nothing is posted and the status stays RUNNING.
                status = Status.FINISHED;
                onPostExecute(result);
            });
        });
    }
}
