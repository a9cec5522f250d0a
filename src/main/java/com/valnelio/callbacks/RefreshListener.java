/*
 * Single no-argument refresh callback for implementers to react to.
 */
package com.valnelio.callbacks;

public interface RefreshListener {
    void onRefresh();
}
