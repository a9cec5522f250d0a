/*
 * Shows the bar that invites the user to write a post: it fills in a profile image and a name
 * label, then makes the whole row open the add-post dialog. ButterKnife fills the two view fields
 * in the constructor, so bind can run again each time the holder is reused.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.AddPost.Launcher.AddPostDialog;
import com.valnelio.Activities.AddPostActivity2;
import com.valnelio.R;

public class AddPostBarViewHolder extends PostBaseViewHolder {


    @BindView(R.id.profile_image_view)
    SimpleDraweeView profileImageView;
    @BindView(R.id.text_view)
    TextView text_view;

    public AddPostBarViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }


    /**
     * A null or empty argument leaves that view as it was. A click does nothing unless the row's
     * context is an AddPostActivity2, which the dialog launcher also receives as its second
     * argument.
     */
    public void bind(String name, String imgUrl) {

        if (imgUrl != null && !imgUrl.isEmpty()){
            profileImageView.setImageURI(imgUrl);
        }
        if (name != null && !name.isEmpty()){
            text_view.setText("  "+ name);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemView.getContext() instanceof  AddPostActivity2)
                    AddPostDialog.Companion.launch(itemView.getContext(),(AddPostActivity2) itemView.getContext());
            }
        });
    }
}
