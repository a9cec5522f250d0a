/*
 * A text view that appends text, cuts long text to 250 characters followed by a clickable "see
 * more" label, and turns each URLSpan into a clickable LinkSpan. appendTextWithLinks rebuilds the
 * whole text on each call: it joins the current text with the new text, truncates, styles the
 * label, and then replaces the URL spans. source chooses the mode: "Post" always truncates, while
 * "PostDetail" truncates only when truncateInDetail is true. Tapping the label opens the post's
 * detail screen. Tapping a link first tries a deep link and falls back to an in-app web view.
 */
package com.valnelio.CustomViews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valnelio.Activities.DeepLinkActivity;
import com.valnelio.Activities.WebViewActivity;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.LinkSpan;

public class HashTagTextView extends AppCompatTextView {

    public HashTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Same as appendTextWithLinks, with truncation enabled for the detail context.
     */
    public final void appendText(String text, Context launchContext, String source, final Post post) {
         this.appendTextWithLinks(text, launchContext, source, post,true);
    }

    public final void appendTextWithLinks(String text, final Context launchContext, final String source, final Post post, boolean truncateInDetail) {
        // Repeated calls build on the existing text, and an empty view gets no leading space. For
        // example, current "Hello" plus "world" gives "Hello world".
        String fullText = this.getText().toString();
        if (fullText.isEmpty()) {
            fullText = fullText + text;
        }else{
            fullText = fullText + " " + text;
        }
        // Setting the movement method before setText makes TextView store the text as a Spannable,
        // which the cast below relies on; it also lets the link spans receive taps.
        this.setMovementMethod(LinkMovementMethod.getInstance());

        // Long texts are cut to 250 characters followed by a clickable "see more" label
        String seeMore = " ..." + this.getContext().getString(R.string.featured_header_see_more);
        // For example, a 300-character text becomes its first 250 characters followed by seeMore,
        // so the label covers indices 250 up to 250 plus seeMore's length. source must not be
        // null, or equals throws.
        if(source.equals("Post") && fullText.length() > 250){
            String truncated = fullText.substring(0,250);
            fullText = truncated + seeMore;
        }else if(truncateInDetail && source.equals("PostDetail") && fullText.length() > 250){
            String truncated = fullText.substring(0,250);
            fullText = truncated + seeMore;
        }
        this.setText(fullText);
        Spannable spannable = (Spannable)this.getText();
        // This is checked on the already truncated text. A truncated text is 250 plus the label's
        // length, and an untruncated one is at most 250, so the check holds exactly when
        // truncation happened.
        if(source.equals("Post") && fullText.length() > 250){
            // StyleSpan(1) is Typeface.BOLD, so the label is drawn bold, in the primary blue, on a
            // white background.
            spannable.setSpan(new StyleSpan(1), 250, seeMore.length() + 250, 0);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.bluePrimary)), 250, seeMore.length() + 250, 0);
            spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.white)), 250, seeMore.length() + 250, 0);
            spannable.setSpan(new LinkSpan(seeMore, this.getContext(), source) {
                @Override
                public final void onClick(View widget) {
                    ActivityNavigator.openPostDetail(HashTagTextView.this.getContext(), post);
                }
            }, 250, seeMore.length() + 250, 0);
        }else if(truncateInDetail && source.equals("PostDetail") && fullText.length() > 250) {
            spannable.setSpan(new StyleSpan(1), 250, seeMore.length() + 250, 0);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.bluePrimary)), 250, seeMore.length() + 250, 0);
            spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.white)), 250, seeMore.length() + 250, 0);
            spannable.setSpan(new LinkSpan(seeMore, this.getContext(), source) {
                @Override
                public final void onClick(View widget) {
                    ActivityNavigator.openPostDetail(HashTagTextView.this.getContext(), post);
                }
            }, 250, seeMore.length() + 250, 0);
        }
        // Each URLSpan in the final text is replaced by a LinkSpan over the same start and end, so
        // taps go through the handler below.
        Object[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);

        int spanCount = spans.length;

        for(int index = 0; index < spanCount; ++index) {
            final URLSpan span = (URLSpan)spans[index];
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new LinkSpan(span.getURL(), this.getContext(), source) {
                @Override
                public final void onClick(View widget) {
                    Log.d("URL", Uri.parse(span.getURL()).toString());
                    // A false result means the URL was not handled as a deep link. It then opens
                    // in WebViewActivity with the toolbar shown and, when the tapped widget is a
                    // TextView, that view's full text as the title.
                    if (!DeepLinkActivity.handleDeepLink(launchContext, span.getURL())) {
                        Intent intent = new Intent(widget.getContext(), WebViewActivity.class);
                        intent.putExtra("url", span.getURL());
                        intent.putExtra("showToolbar", true);
                        if (widget instanceof TextView) {
                            intent.putExtra("title", ((TextView)widget).getText().toString());
                        }

                        widget.getContext().startActivity(intent);
                    }

                }
            }, start, end, 0);
        }
        // Setting the spannable again makes the view display the text with its final spans.
        this.setText(spannable);
    }
}
