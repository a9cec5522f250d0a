/*
 * Shows a link preview built from a post's first attachment: a thumbnail requested at 150 dp
 * square, and a text block with the title in bold above the description. Posts with a null or
 * empty attachment list leave both views unchanged.
 */
package com.valnelio.ViewHolders.Post;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.Post;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;

public class MMPostRichLinkPreviewViewHolder extends PostBaseViewHolder {

  @BindView(R.id.rich_content_image_view) SimpleDraweeView contentImageView;
  @BindView(R.id.rich_content_text_view) TextView contentTextView;

  public MMPostRichLinkPreviewViewHolder(View postView) {
    super(postView);
    ButterKnife.bind(this, postView);
  }

  public final void bindPost(Post post) {
    if (post.getAttachments() != null && post.getAttachments().size() > 0) {
      if (post.getAttachments().get(0).getThumbnail_url() != null) {
        // The thumbnail is requested at 150 dp, converted to pixels by dpToPixelsByXdpi, for both
        // width and height.
        contentImageView.setController(
            FrescoHelper.loadThumbnail(Uri.parse(post.getAttachments().get(0).getThumbnail_url()),
                AppUtils.dpToPixelsByXdpi(getActivityContext(), 150),
                AppUtils.dpToPixelsByXdpi(getActivityContext(), 150), contentImageView));
      } else {
        // Clearing the controller stops a reused view from showing the previous post's image.
        contentImageView.setController(null);
      }
      String title = post.getAttachments().get(0).getTitle();
      if (title == null) { title = ""; }
      // A null title or description is replaced with an empty string.
      int titleLength = title.length();
      String desc = post.getAttachments().get(0).getDescription();
      if (desc == null) { desc = ""; }
      // A newline separates title and description; with the title "Hello" and the description
      // "World", the text shows Hello with World on the next line.
      SpannableStringBuilder spannable = new SpannableStringBuilder(title+"\n"+desc);
      // Bolds exactly the title's characters, from 0 to its length; for an empty title the span
      // covers nothing.
      spannable.setSpan(
          new StyleSpan(Typeface.BOLD), 0, titleLength,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      contentTextView.setText(spannable);
    }
  }
}
