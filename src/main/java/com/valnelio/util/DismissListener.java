/*
 * Callback with no arguments; ReactionPickerPresenter hands one to ReactionsPopup through
 * setReactionsCallback.
 */
package com.valnelio.util;

public interface DismissListener {
    void onDismiss();
}
