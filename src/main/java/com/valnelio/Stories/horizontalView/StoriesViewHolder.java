/*
 * Shows one story tile with a title and a preview image, and on tap opens a full-screen story
 * viewer over the current activity. bind keeps the list it receives, so the click handler can pass
 * that same list and the tapped position to the viewer.
 */
package com.valnelio.Stories.horizontalView;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.Stories.StoryFragment;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

import java.util.ArrayList;

public class StoriesViewHolder extends PostBaseViewHolder {

    @BindView(R.id.storyImageView)
    SimpleDraweeView storyImageView;
    @BindView(R.id.titleView)
    TextView titleView;

    private ArrayList<Post> stories = new ArrayList<>();
    String source;

    public StoriesViewHolder(View itemView, String source) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Outline clipping needs API 21, so on older devices the tile is drawn unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setClipToOutline(true);
        }
        this.source = source;
    }

    public final void bind(ArrayList<Post> stories) {
        this.stories = stories;
        // The post comes from the holder's current adapter position. The title is the
        // getTempleObj() name when that object is present, and the sender's name otherwise.
        Post post = stories.get(getAdapterPosition());
        if (post.getTempleObj() != null)
            titleView.setText(post.getTempleObj().getName());
        else
            titleView.setText(post.getSender().getName());

        // Only the first attachment is read, so each post needs at least one. An image attachment
        // shows its url; any other type shows its thumbnail url.
        if (post.getAttachments().get(0).getType().equals("image"))
            storyImageView.setImageURI(post.getAttachments().get(0).getUrl());
        else
            storyImageView.setImageURI(post.getAttachments().get(0).getThumbnail_url());
    }

    @OnClick(R.id.parentView)
    public void parentViewClicked() {
        ((ValneLioBaseActivity) itemView.getContext()).getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The fullscreen flag is set first. Then the viewer is added on top of
        // android.R.id.content and put on the back stack, so Back removes it.
        StoryFragment fragment = StoryFragment.newInstance(stories, true, getAdapterPosition(), source);
        FragmentTransaction fragmentTransaction = ((ValneLioBaseActivity) itemView.getContext()).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(android.R.id.content, fragment);
        fragmentTransaction.addToBackStack("storyfragment");
        fragmentTransaction.commit();
    }
}
