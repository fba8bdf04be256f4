/*
 * Runs every task on one shared cached thread pool, which creates threads as needed and reuses
 * idle ones.
 */
package com.lannodex.commons.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KBMTask {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(KBMAsyncTask<?, ?> task) {
        task.executeOnExecutor(executor);
    }
}
