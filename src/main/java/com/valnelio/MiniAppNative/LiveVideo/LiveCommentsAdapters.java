/*
 * Turns a mixed list of live-video items into rows. Comment2 items show the author's name, the
 * comment text and an avatar thumbnail. User2 items show a joined message without a name, and
 * String items become a loader row. The view type comes from each element's class, and the comment
 * holder reports avatar taps through OnUserClickListener for Comment2 rows only.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.MiniAppNative.LiveVideo.model.Comment2;
import com.valnelio.MiniAppNative.LiveVideo.model.User2;
import com.valnelio.R;
import com.valnelio.ViewHolders.PlainViewHolder;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.FrescoHelper;

import java.util.ArrayList;

public final class LiveCommentsAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Untyped list holding Comment2, User2 or String elements. It is read on every bind and tap,
     * so changes to it need a matching notify call on this adapter.
     */
    ArrayList comments;
    Context context;
    private final OnUserClickListener listener;

    public LiveCommentsAdapters(Context context, ArrayList comments, OnUserClickListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 2 covers every non-String element; any other type gets the loader layout, which is
        // never bound.
        if (viewType == 2) {
            View commentView = LayoutInflater.from(context).inflate(R.layout.live_comment_view_bubble, parent, false);
            return new LiveCommentViewHolder(commentView);
        }
        View loaderView = LayoutInflater.from(context).inflate(R.layout.explore_grid_more_items_loader, parent, false);
        return new PlainViewHolder(loaderView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is only printed, so a malformed item, such as a Comment2
        // with a null user or avatar URL, leaves a partly filled bubble instead of crashing the
        // list.
        try {
            if (getItemViewType(position) == 2) {
                LiveCommentViewHolder commentViewHolder = (LiveCommentViewHolder) holder;
                // The default avatar is set first, so a recycled row starts from the placeholder
                // rather than the previous user's image.
                commentViewHolder.liveCommentImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_user_image));
                if (comments.get(position) instanceof Comment2) {
                    // Name visibility is set in both branches so a recycled bubble never keeps the
                    // visibility from its last use. The name text is cleared when it is null.
                    commentViewHolder.liveCommentName.setVisibility(View.VISIBLE);
                    Comment2 comment2 = (Comment2) comments.get(position);
                    if (comment2.user.getUserName() != null)
                        commentViewHolder.liveCommentName.setText(comment2.user.getUserName());
                    else
                        commentViewHolder.liveCommentName.setText("");
                    commentViewHolder.liveCommentText.setText(comment2.getComment());
                    // The avatar thumbnail is requested at 120 by 120 through FrescoHelper from
                    // the author's URL.
                    commentViewHolder.liveCommentImageView.setController(FrescoHelper.loadThumbnail(Uri.parse(comment2.user.getUserUrl()), 120, 120, commentViewHolder.liveCommentImageView));
                } else if (comments.get(position) instanceof User2) {
                    User2 model = (User2) comments.get(position);
                    commentViewHolder.liveCommentName.setVisibility(View.GONE);
                    // The joined message is the joinedStringWithText resource formatted with the
                    // user's name.
                    commentViewHolder.liveCommentText.setText(context.getString(R.string.joinedStringWithText, model.getUserName()));
                    commentViewHolder.liveCommentImageView.setImageURI(model.getUserUrl());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    // String items render as the loader row.
    @Override
    public int getItemViewType(int position) {
        if (comments.get(position) instanceof String) {
            return 1;
        }
        return 2;
    }

    /**
     * An inner class, so it can read the enclosing adapter's comments and listener.
     */
    class LiveCommentViewHolder extends PostBaseViewHolder {

        @BindView(R.id.liveCommentText)
        TextView liveCommentText;
        @BindView(R.id.liveCommentName)
        TextView liveCommentName;
        @BindView(R.id.liveCommentImageView)
        SimpleDraweeView liveCommentImageView;

        public LiveCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Bound to the avatar by the generated binding. getLayoutPosition gives the row's current
         * position, and taps on User2 rows are ignored.
         */
        @OnClick
        public void userClicked() {
            if (comments.get(getLayoutPosition()) instanceof Comment2) {
                listener.onUserClicked(((Comment2) comments.get(getLayoutPosition())).user);
            }
        }
    }

    /**
     * Receives the User2 author of the tapped comment.
     */
    public interface OnUserClickListener {
        void onUserClicked(User2 user);
    }
}
