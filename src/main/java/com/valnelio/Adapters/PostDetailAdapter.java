/*
 * Extends the post adapter with comment rows for sections whose cell is a CommentsItem. For such a
 * section, the row count adds the length of the item's types list, and each row's view type is
 * read from that list. Binding takes the Comment at the same position. The post id and comment
 * listener are handed to comment view holders when they are created, so setPostId and
 * setCommentListener must be called before those rows are built. Holders made earlier keep the
 * values they were given.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.valnelio.R;
import com.valnelio.Models.Comment;
import com.valnelio.Models.Post;
import com.valnelio.ViewHolders.Post.MMCommentViewHolder;
import com.valnelio.ViewHolders.Post.MMPostAlternateViewHolder;
import com.valnelio.ViewHolders.Post.MMPostDetailTitleViewHolder;
import com.valnelio.callbacks.CommentListener;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.feed.cells.CommentsItem;

import java.util.ArrayList;

public final class PostDetailAdapter extends PostAdapter {

    private CommentListener commentListener;
    private long postId;

    public PostDetailAdapter(Context context, ArrayList<CellBase> sections) {
        super(context, sections);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    @Override
    public int getItemCountInSection(int section) {
        // Non-comment sections add nothing. For example, if the parent reports 1 row and the
        // CommentsItem lists three types, the section has 4 rows.
        int commentsCount = countItems().get(section) instanceof CommentsItem ? ((CommentsItem) countItems().get(section)).getTypes().size() : 0;
        return super.getItemCountInSection(section) + commentsCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View types: 3 horizontal rule, 6 post detail title, 11 comment
        if (viewType == 11) {
            View view = inflater.inflate(R.layout.mm_comment, parent, false);
            // The holder gets postId as it stands at creation time.
            MMCommentViewHolder vh = new MMCommentViewHolder(view, postId);
            vh.setListener(commentListener);
            return vh;
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.horizontal_rule, parent, false);
            return new MMPostAlternateViewHolder(view);
        } else if (viewType == 6) {
            View view = inflater.inflate(R.layout.mm_post_detail_title, parent, false);
            return new MMPostDetailTitleViewHolder(view);
        } else {
            super.onCreateViewHolder(parent, viewType);
        }
        // View types other than 3, 6 and 11 are created by PostAdapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindSectionItem(RecyclerView.ViewHolder holder, int section, int position) {
        // Checks that the section index is in range before reading and casting its cell.
        // Out-of-range sections fall through to the parent bind.
        if (section < countItems().size()) {
            if (countItems().get(section) instanceof CommentsItem) {
                // The position indexes the comments list directly, so getComments and getTypes
                // must line up entry by entry.
                Comment comment = ((CommentsItem) countItems().get(section)).getComments().get(position);
                ((MMCommentViewHolder) holder).bind(comment);
                return;
            }
        }
        super.bindSectionItem(holder, section, position);
    }

    @Override
    public void bindPost(Post post, RecyclerView.ViewHolder holder, int section) {
        super.bindPost(post, holder, section);
    }

    @Override
    public int getSectionItemViewType(int section, int position) {
        // Any exception here, such as a position past the end of the types list, is logged to
        // Crashlytics. The parent's view type is then used instead.
        try {
            if (countItems().get(section) instanceof CommentsItem) {
                return ((CommentsItem) countItems().get(section)).getTypes().get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return super.getSectionItemViewType(section, position);
    }
}
