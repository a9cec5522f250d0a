/*
 * Lists the users who reacted, showing each one's picture, name, friendly id, a row of reaction
 * icons, a badge and a follow button. It extends UserFollowAdapter, which supplies the activity
 * field and the openProfile and toggleFollow calls used here. Each bind builds click listeners for
 * its row: the picture and the row open the profile, while the button follows only when the viewer
 * neither follows that user nor is that user. Reaction icons are read directly from Fresco's main
 * disk cache. An icon that cannot be read triggers a prefetch, so it can appear on a later bind.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.widget.text.span.BetterImageSpan;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.UserTypes;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class ReactedByAdapter extends UserFollowAdapter {

    /**
     * Used for resources, strings and styling. The same object is cast to ValneLioBaseActivity for
     * the superclass.
     */
    private Context context;
    /**
     * Compared with each reacting user's id to detect the viewer's own row.
     */
    private long currentUserId;
    private List<UserTypes> reactions;

    /**
     * The context must be a ValneLioBaseActivity, since it is cast for the superclass. The raw
     * list must hold UserTypes, or binding a row throws ClassCastException.
     */
    public ReactedByAdapter(Context context, List mReactions, long currentUserId) {
        super((ValneLioBaseActivity) context);
        this.context = context;
        this.reactions = mReactions;
        this.currentUserId = currentUserId;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reacted_by, parent, false);
        return new ReactedByViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReaction((ReactedByViewHolder) holder, position, reactions.get(position));
    }

    @Override
    public final int getItemCount() {
        return reactions.size();
    }


    private void bindReaction(final ReactedByViewHolder holder,
                              final int position, final UserTypes reaction) {
        // Follow state at bind time. The listeners below capture it, so a button keeps acting on
        // this value until the row is bound again.
        final boolean followed = reaction.getUser().isViewerFollows();
        // True when the row's user is the viewer. Such a row gets the profile-style button instead
        // of a follow action.
        final boolean isYou = currentUserId == reaction.getUser().getId()
                ? true : false;

        final View.OnClickListener openProfileClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(reaction.getUser());
            }
        };

        View.OnClickListener followClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles the button to the opposite of the bind-time state before the follow
                // request is made. It then logs FOLLOW_CLICKED with a fixed FROM value and the
                // followee's id.
                styleFollowButton((Button) v, !followed, isYou);
                HashMap<String, String> properties = new HashMap<>();
                properties.put("FROM", "FollowThesePeople");
                properties.put("followee", String.valueOf(reaction.getUser().getId()));
                activity.logEvent(AnalyticsEvents.FOLLOW_CLICKED, properties);
                toggleFollow(reaction.getUser(), position);
            }
        };


        holder.member_profile_image.setOnClickListener(openProfileClickListener);
        holder.btn_follow.setTag(reaction);

        // Only an unfollowed user other than the viewer gets the follow action. Any other row's
        // button opens the profile, which matches the label styleFollowButton gives it.
        if (!followed && !isYou) {
            holder.btn_follow.setOnClickListener(followClickListener);
        } else {
            holder.btn_follow.setOnClickListener(openProfileClickListener);
        }

        holder.rootView.setOnClickListener(openProfileClickListener);

        // 60 dp converted to pixels for the device, used as both sides of the square thumbnail
        // request.
        int pixelSize = AppUtils.dpToPx(context, 60);

        holder.member_profile_image.setController(FrescoHelper.loadThumbnail(Uri.parse(reaction.getUser().getImageUrl()),
                pixelSize, pixelSize, holder.member_profile_image));


        holder.user_name.setText(reaction.getUser().getName());
        holder.user_bio.setText(reaction.getUser().getFriendlyId());

        // One placeholder character per reaction, each later replaced by its cached icon
        String data = "";
        for (int j = 0; j < reaction.getTypes().length; j++) {
            data += " ";
        }

        // Spans are placed by character index, so icon j covers placeholder j over [j, j+1). For
        // example, three reaction types give three spaces with spans at 0–1, 1–2 and 2–3.
        SpannableStringBuilder sb = new SpannableStringBuilder(data);


        for (int j = 0; j < reaction.getTypes().length; j++) {
            try {

                // Builds the same encoded cache key Fresco uses for this icon URL and reads the
                // file from the main disk cache, without any network request. When the icon is not
                // on disk, no file comes back and the following steps throw, which sends control
                // to the catch.
                ImageRequest imageRequest = ImageRequest.fromUri(reaction.getTypes()[j].getStaticUrl());
                CacheKey cacheKey =
                        DefaultCacheKeyFactory.getInstance()
                                .getEncodedCacheKey(imageRequest, null);
                BinaryResource resource = ImagePipelineFactory.getInstance()
                        .getMainFileCache().getResource(cacheKey);
                File file = ((FileBinaryResource) resource).getFile();

                Bitmap bMap = BitmapFactory.decodeFile(file.getPath());

                Drawable imageDrawable = new BitmapDrawable(context.getResources(), bMap);

                BetterImageSpan span = new BetterImageSpan(imageDrawable);
                sb.setSpan(span, j, j + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The span holds this same drawable object, so bounds set after setSpan still
                // apply when the text is drawn, at 48 by 48 pixels.
                imageDrawable.setBounds(0, 0, 48, 48);
            } catch (Exception e) {
                // Any failure leaves that placeholder as a plain space and asks the local store to
                // prefetch the icon URL, so a later bind can find it in the cache.
                e.printStackTrace();
                ValneLioApplication.getLocalStore().prefetchImage(reaction.getTypes()[j].getStaticUrl());
            }

        }

        holder.reactionsTextView.setText(sb);

        // Styled from the same bind-time state that chose the button's listener above.
        styleFollowButton(holder.btn_follow, followed, isYou);

        // Both badges are hidden first because holders are recycled. A premium user shows only the
        // plus badge, even if also verified.
        holder.plusBadgeImage.setVisibility(View.GONE);
        holder.verifiedUserIcon.setVisibility(View.GONE);
        if (reaction.getUser().isPremium()) {
            holder.plusBadgeImage.setVisibility(View.VISIBLE);
        } else if (reaction.getUser().isIdentityVerified()) {
            holder.verifiedUserIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedUserIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Gives the button one of two looks. A followed user or the viewer's own row gets the
     * user_profile_popup_button text on follow_button_shape with dark gray text; otherwise it
     * shows the follow text on a red rounded background with white text.
     */
    private void styleFollowButton(Button button, boolean followed, boolean isYou) {
        if (followed || isYou) {
            button.setText(context.getString(R.string.user_profile_popup_button));
            UiUtils.setBackgroundCompat(context, button, R.drawable.follow_button_shape);
            UiUtils.setTextColorCompat(context, button, R.color.gray_dark);
        } else {
            button.setText(context.getString(R.string.follow));
            UiUtils.setBackgroundCompat(context, button, R.drawable.bg_red_rounded);
            UiUtils.setTextColorCompat(context, button, R.color.white);
        }
    }

    /**
     * Row holder. rootView is kept as the whole-row click target, and the other fields come from
     * ButterKnife after super has run.
     */
    public static class ReactedByViewHolder extends PostBaseViewHolder {

        @BindView(R.id.profile_image)
        SimpleDraweeView member_profile_image;

        View rootView;

        @BindView(R.id.user_name)
        TextView user_name;

        @BindView(R.id.user_bio)
        TextView user_bio;

        @BindView(R.id.reactionsTextView)
        TextView reactionsTextView;

        @BindView(R.id.verified_user_icon)
        ImageView verifiedUserIcon;

        @BindView(R.id.plusBadgeImage)
        ImageView plusBadgeImage;

        @BindView(R.id.btn_follow)
        Button btn_follow;

        public ReactedByViewHolder(View v) {
            super(v);
            rootView = v;
            ButterKnife.bind(this, v);
        }

    }

}
