/*
 * Fills a prayer's header: sender name, time since creation, prayer text and, when there are any,
 * the number of people who prayed. All values come from the Post passed to bindPost. The count row
 * is shown or hidden on every bind, so a recycled row matches its new post.
 */
package com.valnelio.ViewHolders.Post;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.Post;
import com.valnelio.R;

public class MMPrayerDetailsViewHolder extends PostBaseViewHolder {

    @BindView(R.id.precantName)
    TextView precantName;

    @BindView(R.id.prayerTextView)
    TextView prayerTextView;

    @BindView(R.id.prayerTime)
    TextView prayerTime;

    @BindView(R.id.precantCountLinearLayout)
    LinearLayout precantCountLinearLayout;

    @BindView(R.id.precantCountPranamIcon)
    SimpleDraweeView precantCountPranamIcon;

    @BindView(R.id.prayerCountTextView)
    TextView prayerCountTextView;

    Post post;

    public MMPrayerDetailsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindPost(Post post) {

        this.post = post;

        precantName.setText(post.getSender().getName());
        // The time is relative to now at minute resolution, so in English a prayer created five
        // minutes ago reads like "5 minutes ago".
        String prayerCreationDateRelativeString = (String) DateUtils.getRelativeTimeSpanString(
                post.getCreatedAt(),
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
        prayerTime.setText(prayerCreationDateRelativeString);

        prayerTextView.setText(post.getTitle());

        // A count of 3 shows the row with "3 " followed by the count message. Zero or a negative
        // count hides the row entirely.
        if (post.likeCount > 0) {

            precantCountLinearLayout.setVisibility(View.VISIBLE);
            precantCountPranamIcon.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.pranam_icon));
            prayerCountTextView.setText(post.likeCount + " " + getActivityContext().getString(R.string.precantCountMessage));

        }
        else {
            precantCountLinearLayout.setVisibility(View.GONE);
        }

    }
}
