/*
 * Notification card holder that hands its ShareCard to an ActionSheetPresenter, which uses this
 * holder as its view through the DialogView interface. Because the presenter is built with this
 * holder, its showDialog calls fill the inherited title, description, button and image views, and
 * a tap on the action button runs the parent handling first and then the presenter's launchAction.
 */
package com.valnelio.ViewHolders.Post;

import android.net.Uri;
import android.view.View;

import com.valnelio.Models.HttpModels.ShareCard;
import com.valnelio.util.ActionSheetPresenter;
import com.valnelio.util.DialogPresenter;

public final class MMNotificationViewHolder extends MMGenericNotificationViewHolder implements DialogPresenter.DialogView {

    private ShareCard shareCard;

    private ActionSheetPresenter actionSheetPresenter;

    public MMNotificationViewHolder(View view) {
        super(view);
        // Created once per holder; bind only swaps the model, so a recycled holder keeps using the
        // same presenter.
        this.actionSheetPresenter = new ActionSheetPresenter(this, getActivityContext());
    }

    public final void bind(ShareCard shareCard) {
        this.shareCard = shareCard;
        this.actionSheetPresenter.setModel(shareCard);
    }

    @Override
    public final void showDialog(String title, String description, String actionButtonText) {
        this.titleTextView.setText(title);
        this.descriptionTextView.setText(description);
        this.actionButton.setText(actionButtonText);
    }

    @Override
    public final void onActionButtonClicked() {
        super.onActionButtonClicked();
        this.actionSheetPresenter.launchAction();
    }

    @Override
    public final void showDialog(String title, String description, String actionButtonText, String imageUrl) {
        this.titleTextView.setText(title);
        this.descriptionTextView.setText(description);
        this.actionButton.setText(actionButtonText);
        this.imageView.setImageURI(Uri.parse(imageUrl));
    }
}
