package com.valnelio.callbacks;

/**
 * Two separate callbacks, so implementations react to success and failure independently.
 */
public interface LoadListener {
    void onSuccess();

    void onFailure();
}
