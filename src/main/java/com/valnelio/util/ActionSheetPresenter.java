/*
 * Dialog presenter that shows a ShareCard through its DialogView and, on action, opens the
 * add-post dialog with the card's hashtags. setModel stores the card and shows it at once, while
 * present shows fixed text. launchAction reads the stored card, so setModel must run before it.
 */
package com.valnelio.util;

import android.content.Context;

import com.valnelio.Activities.AddPostActivity2;
import com.valnelio.AddPost.Launcher.AddPostDialog;
import com.valnelio.Models.HttpModels.ShareCard;

import java.util.ArrayList;

public final class ActionSheetPresenter extends DialogPresenter {
    private ShareCard model;

    public ActionSheetPresenter(DialogView view, Context context) {
        super(view, context);
    }

    @Override
    public final void present() {
        super.present();
        getView().showDialog("Some Title", "A long text of description is here...", "Action!");
    }

    public final void setModel(ShareCard shareCard) {
        this.model = shareCard;
        // A null or empty image string both choose the showDialog overload that takes no image.
        if (this.model.getImage() != null && !this.model.getImage().isEmpty()) {
            this.getView().showDialog(this.model.getTitle(), this.model.getText(), this.model.getButtonText(), this.model.getImage());
        } else {
            this.getView().showDialog(this.model.getTitle(), this.model.getText(), this.model.getButtonText());
        }
    }

    @Override
    public final void launchAction() {
        // The context is cast to AddPostActivity2, so any other context throws ClassCastException;
        // the hashtags are copied into a new list, so the dialog does not share the card's list.
        AddPostDialog.Companion.display(this.getContext(), (AddPostActivity2)this.getContext(),
                new ArrayList(this.model.getHashtags()), false);
    }
}
