/*
 * Adds nothing to ExecutorAsyncTask; it is the task type that KBMTask.execute accepts.
 */
package com.lannodex.commons.task;

import com.lannodex.commons.task.executor.ExecutorAsyncTask;

public abstract class KBMAsyncTask<Progress, Result> extends ExecutorAsyncTask<Progress, Result> {
}
