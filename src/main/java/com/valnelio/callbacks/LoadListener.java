package com.valnelio.callbacks;

/**
 * Two separate callbacks, so implementations react to start and finish independently.
 */
public interface LoadListener {
    void onStart();

    void onFinish();
}
