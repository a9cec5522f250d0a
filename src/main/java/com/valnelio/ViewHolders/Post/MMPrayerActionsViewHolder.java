/*
 * Drives the pray and share buttons of a prayer post. bindPost records the post and shows the
 * liked or unliked icon and text colour. The pray handler sends one prayer request at a time,
 * guarded by prayerInProgress, and on success marks the post liked, raises its like count and
 * notifies the listener. The share handler builds a short dynamic link from the current user's
 * share link and hands it to onShareLinkReady or onShareLinkFailed; on any failure it falls back
 * to a WhatsApp message carrying a fixed link. Both handlers read the post stored by bindPost, so
 * it must be bound first.
 */
package com.valnelio.ViewHolders.Post;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.PrayersApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Utilities.SoundUtils;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.ShareLinks;
import com.valnelio.util.WhatsAppSharer;

import java.util.HashMap;

public class MMPrayerActionsViewHolder extends PostBaseViewHolder {

    @BindView(R.id.prayButtonLinearLayout)
    LinearLayout prayButtonLinearLayout;

    @BindView(R.id.prayer_button_text)
    TextView prayerButtonText;

    @BindView(R.id.prayer_icon_image)
    ImageView prayerIconImage;

    @BindView(R.id.shareButtonLinearLayout)
    LinearLayout shareButtonLinearLayout;

    @BindView(R.id.share_button_text)
    TextView shareButtonText;

    @BindView(R.id.share_button_image)
    ImageView shareImageIcon;

    /**
     * True while a prayer request is in flight. It is set just before the request is queued and
     * cleared in every callback path, so taps in between do nothing.
     */
    private boolean prayerInProgress;

    private Post post;
    private PostActionCallbacks listener;
    private MediaPlayer mediaPlayer;

    public MMPrayerActionsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindPost(Post post) {

        this.post = post;

        // Both branches set the icon and the colour, so a recycled row never keeps the previous
        // post's state.
        if (post.isLiked() == true) {
            prayerButtonText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blackColor));
            prayerIconImage.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.pranam_icon));
        }
        else {
            prayerButtonText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.prayerBlue));
            prayerIconImage.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.icon_prayer));
        }

    }

    public final void setListener(PostActionCallbacks listener) {
        this.listener = listener;
    }

    @OnClick
    public void prayerButtonLinearLayoutClickHandler() {

        // Taps while a request is open, or on a post that is already liked, are ignored.
        if (!prayerInProgress) {

            if (post.isLiked() == false) {

                // A sound that fails to play is only logged, so the prayer is still sent.
                try {
                    mediaPlayer = SoundUtils.createMediaPlayer(itemView.getContext());
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Analytics parameters for the tap. Numeric ids become strings by appending an
                // empty string.
                final HashMap<String, String> map = new HashMap<>();
                map.put("postId", post.getId() + "");
                map.put("from", "PrayerScreen");
                map.put("postType", "prayer");
                map.put("userId", ValneLioApplication.getCurrentUser().getId() + "");
                map.put("userStatus", ValneLioApplication.getCurrentUser().getStatus() + "");
                ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.LIKE_BUTTON_CLICKED,
                        map);


                // Set before enqueue, so a tap that arrives before the response sees the request
                // as running.
                prayerInProgress = true;

                ValneLioApplication.getRetrofit().create(PrayersApi.class)
                        .createPrecant(AppUtils.getUserId(getActivityContext()), post.getId())
                        .enqueue(new retrofit2.Callback<JsonElement>() {
                            @Override
                            public final void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                                // Only a successful HTTP status counts. Any other status shows the
                                // generic network error and leaves the post unliked.
                                if (response.isSuccessful()) {
                                    prayerIconImage.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.pranam_icon));
                                    // Updates the Post object itself, so a later bindPost of the
                                    // same object shows it as liked.
                                    post.setLiked(true);

                                    //handle like count
                                    if (post.getUser() != ValneLioApplication.getCurrentUser().getId()) {
                                        // The count rises only when the post's user differs from
                                        // the current user's id; a count of 4 becomes 5.
                                        post.setLikeCount(post.getLikeCount() + 1);
                                    }

                                    getAdapterPosition();
                                    // The listener must have been set through setListener before a
                                    // prayer succeeds.
                                    listener.onPrayerOffered();
                                } else {
                                    Toast.makeText(getActivityContext(), getActivityContext().getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                                }

                                // Cleared after both kinds of response, so the button works again.
                                prayerInProgress = false;
                            }

                            @Override
                            public final void onFailure(retrofit2.Call<JsonElement> call, Throwable t) {
                                Toast.makeText(getActivityContext(), getActivityContext().getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                                // A transport failure also clears the flag, so the user can try
                                // again.
                                prayerInProgress = false;
                            }
                        });
            }
        }

    }

    @OnClick
    public void shareButtonLinearLayoutClickHandler() {

        // Share analytics parameters for the current user and the post.
        final HashMap<String, String> map = new HashMap<>();
        map.put("from", "PrayerScreen");
        map.put("postId", post.getId() + "");
        map.put("userId", ValneLioApplication.getCurrentUser().getId() + "");
        map.put("userStatus", ValneLioApplication.getCurrentUser().getStatus());
        ((ValneLioBaseActivity) itemView.getContext()).logEvent(
                AnalyticsEvents.WHATSAPP_SHARE_CLICKED,
                map
        );

        try {
            invokeActivityReset();
            // The invitedBy parameter is appended to the user's share link; if that link were L
            // and the user id 42, the result is L&invitedBy=42.
            String link = ShareLinks.prayerShareLink(ValneLioApplication.getCurrentUser().friendlyId);

            link = link + "&invitedBy=" + ValneLioApplication.getCurrentUser().getId();

            // The short link is built asynchronously, so both listeners run later. A complete
            // listener also fires for failed tasks, which is why onShareLinkReady checks for an
            // exception first.
            com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://links.example")
                    .setAndroidParameters(
                            new com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder(itemView.getContext().getPackageName()).build()
                    )
                    .setGoogleAnalyticsParameters(
                            new com.google.firebase.dynamiclinks.DynamicLink.GoogleAnalyticsParameters.Builder()
                                    .setSource("prayer")
                                    .setMedium(String.valueOf(ValneLioApplication.getCurrentUser().getId()))
                                    .setCampaign("deepLink")
                                    .build()
                    )
                    .buildShortDynamicLink()
                    .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.dynamiclinks.ShortDynamicLink>) shortLink -> onShareLinkReady(shortLink))
                    .addOnFailureListener((com.google.android.gms.tasks.OnFailureListener) shareError -> onShareLinkFailed(shareError));

        } catch (Exception e) {
            // Any exception while starting the link request falls back at once to sharing the
            // fixed link through WhatsApp.
            e.printStackTrace();
            WhatsAppSharer sharer = new WhatsAppSharer(getActivityContext());
            sharer.share(getActivityContext().getString(R.string.prayerWallShareMessage, "https://share.example/prayers"));
        }

    }

    private void onShareLinkReady(com.google.android.gms.tasks.Task shortLink) {
        // A failed task is shared by onShareLinkFailed alone.
        if (shortLink.getException() != null) return;
        // invokeActivityRefresh runs on both the success path and the failure path;
        // invokeActivityReset ran when sharing began.
        invokeActivityRefresh();
        String messageToShare = null;

        try {
            // The short link fills the placeholder of the share message. If formatting or sharing
            // throws, the fixed link is sent through WhatsApp instead.
            messageToShare = itemView.getContext().getString(R.string.prayerWallShareMessage,
                    ((com.google.firebase.dynamiclinks.ShortDynamicLink) shortLink.getResult()).getShortLink());
            AppUtils.shareText((ValneLioBaseActivity) itemView.getContext(), messageToShare);
        } catch (Exception e) {
            e.printStackTrace();
            WhatsAppSharer sharer = new WhatsAppSharer(getActivityContext());
            String message = getActivityContext().getString(R.string.prayerWallShareMessage, "https://share.example/prayers");
            sharer.share(message);
        }

    }

    /**
     * Called for a failed link task. It shares the same fixed-link message as the other fallbacks.
     */
    private void onShareLinkFailed(Exception shareError) {
        invokeActivityRefresh();

        WhatsAppSharer sharer = new WhatsAppSharer(getActivityContext());
        String message = getActivityContext().getString(R.string.prayerWallShareMessage, "https://share.example/prayers");
        sharer.share(message);
    }

}
