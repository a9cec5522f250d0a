/*
 * Callback pair reporting whether a choice was confirmed or cancelled.
 */
package com.valnelio.callbacks;

public interface ActionListener {
    void onConfirm();

    void onCancel();
}
