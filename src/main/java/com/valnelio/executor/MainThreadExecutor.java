/*
 * Executor that posts each command to a Handler on the main Looper, so commands run on the main
 * thread in the order they were posted.
 */
package com.valnelio.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
