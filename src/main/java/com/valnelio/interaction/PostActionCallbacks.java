package com.valnelio.interaction;

import android.graphics.Bitmap;

import com.facebook.accountkit.ui.LoginType;
import com.valnelio.Models.HttpModels.InAppAudioModel;
import com.valnelio.Models.Post;

/**
 * Callbacks from a post list to its host. Most pass the post together with its adapter position;
 * onCommentButtonClicked and onShareToOtherApps pass only the post.
 */
public interface PostActionCallbacks {
    void onAudioPlay(InAppAudioModel audio, int pos);
    void onLoadMoreRetry();
    void onNoNetworkRetry();
    void onLoginRequested(LoginType loginType);
    void onReportPost(int pos, Post currentPost);
    void onAddReaction(int pos, Post currentPost, int reactionType);
    void onShareToWhatsapp(Post p, int pos);
    void onFollowPoster(Post p, int pos);
    void onCommentButtonClicked(Post p);
    void onDeletePost(Post p, int pos);
    void onShareToFacebook(Post p, int pos);
    void onEditPost(Post p, int pos);
    void onShareToOtherApps(Post p);
    Bitmap getCapturedImage();
    void onImageCaptured(Bitmap image);
    void onPrayerOffered();
    void onRemoveItem(int pos);
}
