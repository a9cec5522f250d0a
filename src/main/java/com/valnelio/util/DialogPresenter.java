/*
 * Adds a DialogView to the base presenter, along with an empty launchAction hook for subclasses. A
 * view implements two showDialog forms, one with and one without an image string.
 */
package com.valnelio.util;

import android.content.Context;

public class DialogPresenter extends BasePresenter {
    private DialogView view;

    public DialogPresenter(DialogView dialogView, Context context) {
        super(context);
        this.view = dialogView;
    }

    public final DialogView getView() {
        return this.view;
    }

    @Override
    public void present() {
        super.present();
    }

    public void launchAction() {
    }

    public interface DialogView {
        void showDialog(String title, String text, String buttonText);

        void showDialog(String title, String text, String buttonText, String image);
    }
}
