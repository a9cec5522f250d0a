/*
 * Runs a subclass's attempt() again and again until it succeeds, waiting between tries according
 * to a delay table. It gives up by rethrowing the last error, or by returning false if a wait is
 * interrupted.
 */
package com.valnelio.download;

import android.util.Log;

import java.io.IOException;

public abstract class RetryingTask
{
    protected abstract void attempt()
            throws HttpResponseException,IOException;

    //time in millis
    private int[] retryDelays = {1000, 1000, 2000, 3000, 5000, 5000, 5000, 5000, 10000};


    public final boolean runWithRetry()
            throws HttpResponseException, IOException
    {
        int attemptNumber = -1;

        while (true) {
            attemptNumber++;
            try
            {
                Log.i("attempt", "making attempt number " + attemptNumber);
                attempt();
                return true;
            }
            catch (HttpResponseException e) {
                e.printStackTrace();
                // Non-retryable HTTP errors are rethrown at once, while every IOException is
                // retried.
                if (!e.isRetryable()) {
                    throw e;
                }
                // With nine delays, attempts 0 to 8 each sleep after failing, and a failing
                // attempt 9 rethrows, so at most ten attempts run.
                if (attemptNumber >= retryDelays.length) {
                    throw e;
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                if (attemptNumber >= retryDelays.length) {
                    throw e;
                }
            }
            try {
                Thread.sleep(retryDelays[attemptNumber]);
            } catch (InterruptedException e) {
                // An interrupted wait ends the loop with false instead of another attempt.
                return false;
            }
        }
    }
}
