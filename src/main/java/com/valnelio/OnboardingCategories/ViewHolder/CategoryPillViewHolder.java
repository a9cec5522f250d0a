/*
 * Binds one TopicSelectionModel to a grid cell. It shows the name as text, shows a check mark only
 * when isCatSelected is true, and loads the image from imageUrl with a progress bar drawable while
 * it loads.
 */
package com.valnelio.OnboardingCategories.ViewHolder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class CategoryPillViewHolder extends PostBaseViewHolder {
    @BindView(R.id.tag_text_view)
    TextView pillTextView;
    @BindView(R.id.selected_check_mark)
    ImageView selected_check_mark;
    @BindView(R.id.tag_image)
    SimpleDraweeView tagImageView;
    /**
     * Created once per holder and reused on every bind.
     */
    ProgressBarDrawable imageOptions;

    public CategoryPillViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        imageOptions = new ProgressBarDrawable();
    }

    public void bind(TopicSelectionModel tag) {
        // Both branches set the visibility because holders are recycled and would otherwise keep
        // the previous item's check mark.
        if (tag.isCatSelected) {
            selected_check_mark.setVisibility(View.VISIBLE);
        } else {
            selected_check_mark.setVisibility(View.GONE);
        }
        pillTextView.setText(tag.name);
        // The image is set when a URL is present and cleared otherwise.
        if (tag.imageUrl != null) {
            tagImageView.getHierarchy().setProgressBarImage(imageOptions);
            tagImageView.setImageURI(Uri.parse(tag.imageUrl));
        } else {
            tagImageView.setImageURI((Uri) null);
        }
    }

}
