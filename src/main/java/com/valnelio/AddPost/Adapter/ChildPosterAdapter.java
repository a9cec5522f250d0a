/*
 * Lists temples and users, with optional title rows between them, in a RecyclerView; each
 * element's class picks both the layout and the bind path. Title rows come from
 * TitleWithButtonModel, any Temple gets bindTemple, and every other element is treated as a User.
 * Taps on a temple or user header go through ItemViewHolder.userHeaderViewClicked to the
 * ChildPosterListener set with setListener.
 */
package com.valnelio.AddPost.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.Models.topicSelection.TitleWithButtonModel;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

import java.util.ArrayList;

public final class ChildPosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stores the list passed to the constructor, not a copy, so later changes by the caller show
     * up both in binding and in click lookups.
     */
    private final ArrayList items;
    private Context context;
    private ChildPosterListener listener;

    public final void setListener(ChildPosterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1302 inflates the user header layout, so the casts in
        // onBindViewHolder depend on getItemViewType sending every TitleWithButtonModel to 1302.
        if(viewType==1302)
        {
            View root = LayoutInflater.from(context).inflate(R.layout.layout_title_left_align, parent, false);
            TitleViewHolder titleViewHolder = new TitleViewHolder(root);
            return titleViewHolder;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.layout_user_header_add_post, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(root);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(items.get(position) instanceof TitleWithButtonModel)
        {
            TitleViewHolder viewHolder = (TitleViewHolder)holder;
            viewHolder.setTitle(((TitleWithButtonModel) items.get(position)).titleText);
        }
        else {
            ItemViewHolder viewHolder = (ItemViewHolder)holder;
            // Color and size (setTextSize(float) is in sp) are set on every bind, so a recycled
            // holder always shows the same style.
            viewHolder.userTempleNameView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            viewHolder.userTempleNameView.setTextSize(16);
            if (items.get(position) instanceof Temple) {
                viewHolder.bindTemple((Temple) items.get(position));
            } else {
                viewHolder.bindUser((User) items.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1302 marks a title row, 1301 a temple or user row
    @Override
    public int getItemViewType(int position) {
        if(items.get(position) instanceof TitleWithButtonModel)
            return 1302;
        return 1301;
    }

    public ChildPosterAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public interface ChildPosterListener
    {
        void onTempleClicked(Temple temple);
        void onUserClicked(User user);
    }

    /**
     * Both holders are non-static inner classes, so they can read the adapter's items and listener
     * directly.
     */
    class TitleViewHolder extends PostBaseViewHolder
    {

        @BindView(R.id.titleView)
    TextView titleView;

        public TitleViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void setTitle(String titleText)
        {
            titleView.setText(titleText);
        }
    }


    class ItemViewHolder extends PostBaseViewHolder
    {

        @BindView(R.id.profileImageView)
        SimpleDraweeView profileImageView;
        @BindView(R.id.userTempleNameView)
        TextView userTempleNameView;

        public ItemViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);

        }

        /**
         * ChildPosterAdapter$ItemViewHolder_ViewBinding attaches this handler to userHeaderView.
         * getAdapterPosition is read at tap time, so the element looked up reflects moves since
         * binding. NO_POSITION, seen while a row is being removed or before layout catches up, is
         * ignored.
         */
        @OnClick
        public void userHeaderViewClicked() {
            if(getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if(items.get(getAdapterPosition()) instanceof Temple)
                listener.onTempleClicked((Temple)items.get(getAdapterPosition()));
            else
                listener.onUserClicked((User)items.get(getAdapterPosition()));
        }

        public void bindTemple(Temple temple) {
            profileImageView.setImageURI(temple.getImageUrl());

            userTempleNameView.setText(temple.getName());
        }

        public void bindUser(User user) {
            profileImageView.setImageURI(user.getImageUrl());
            userTempleNameView.setText(user.getName());
        }
    }
}
