/*
 * Base class for feed post holders: it keeps the context of the inflated view and resolves the
 * hosting activity from it, and most helpers work through that resolved context. showShareDialog
 * builds a list of share and post options that depends on whether the current user sent the post.
 * onShareOptionSelected maps the chosen index back to a PostActionCallbacks call and logs an
 * analytics event for shares and deletes. The screen checks and the progress-dialog helpers let
 * subclasses adapt to the post detail screen.
 */
package com.valnelio.ViewHolders.Post;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Attachments;
import com.valnelio.Models.Post;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;

public class PostBaseViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    public PostBaseViewHolder(View view) {
        super(view);
        this.context = view.getContext();
    }

    // Unwraps themed context wrappers to reach the hosting activity's context.
    public Context getActivityContext() {
        Context context = this.context;
        // This check must come first: an activity is itself a ContextThemeWrapper, so the next
        // branch would otherwise return the activity's base context instead of the activity.
        if (context instanceof AppCompatActivity) {
            return context;
        }
        if (context instanceof ContextThemeWrapper) {
            // Unwraps only one level; a wrapper around another wrapper yields the inner wrapper.
            return ((ContextThemeWrapper) context).getBaseContext();
        }
        if (!(context instanceof Context)) {
            try {
                return (Context) this.context.getClass().getMethod("getBaseContext").invoke(this.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for contexts that are neither of the above, such as an application context,
        // which is returned unchanged.
        return this.context;
    }

    public final void showShareDialog(final Post post, final PostActionCallbacks callback) {
        // A null post shows nothing.
        if (post != null) {
            final User user = ValneLioApplication.getCurrentUser();
            ArrayList arrayList = new ArrayList();
            arrayList.add(Html.fromHtml("<b>" + getActivityContext().getResources().getString(R.string.share_on_whatsapp) + "</b>"));
            arrayList.add(Html.fromHtml("<b>" + getActivityContext().getResources().getString(R.string.share_on_fb) + "<b>"));
            arrayList.add(Html.fromHtml("<b>" + getActivityContext().getResources().getString(R.string.share_on_other) + "<b>"));
            // Posts of type joined get only the three share entries, so no index above 2 can be
            // chosen for them.
            if (!post.getType().equals("joined")) {
                // The sender gets edit, unless the post is a checkin, followed by delete; anyone
                // else gets report.
                if (user.getId() == post.getSender().getId()) {
                    if (!post.getPostType().equals("checkin")) {
                        arrayList.add(Html.fromHtml("<b>" + getActivityContext().getResources().getString(R.string.editPostScreenTitleText) + "<b>"));
                    }
                    arrayList.add(Html.fromHtml("<b>" + getActivityContext().getResources().getString(R.string.delete_post) + "<b>"));
                } else {
                    arrayList.add(Html.fromHtml("<b>" + getActivityContext().getResources().getString(R.string.report_post) + "<b>"));
                }
            }
            CharSequence[] charSequenceArr = (CharSequence[]) arrayList.toArray(new CharSequence[arrayList.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
            builder.setItems(charSequenceArr, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Passes false, so the logged source is "notch".
                    onShareOptionSelected(post, false, callback, user, dialogInterface, i);
                }
            });
            builder.show();
        }
    }

    // The option index follows the order in which the items were added in showShareDialog.
    private void onShareOptionSelected(Post post, boolean fromShare, PostActionCallbacks callback, User user, DialogInterface dialogInterface, int i) {
        HashMap map = new HashMap();
        map.put("postId", String.valueOf(post.getId()));
        if (fromShare) {
            map.put("from", "share");
        } else {
            map.put("from", "notch");
        }
        map.put("postId", post.getId() + "");
        // attachmentType comes from the first attachment and is left out when there are no
        // attachments.
        if (post.getAttachments() != null && post.getAttachments().size() > 0) {
            map.put("attachmentType", ((Attachments) post.getAttachments().get(0)).getType());
        }
        map.put("userId", ValneLioApplication.getCurrentUser().getId() + "");
        map.put("userStatus", ValneLioApplication.getCurrentUser().getStatus());
        // The analytics calls below cast the resolved context to ValneLioBaseActivity, so the
        // dialog must come from such an activity.
        if (i == 0) {
            ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, map);
            callback.onShareToWhatsapp(post, getAdapterPosition());
            return;
        }
        // Index trace: for the sender's non-checkin post the list is three shares, then edit, then
        // delete, so 3 edits and 4 deletes. For the sender's checkin post, delete sits at 3, fails
        // both checks below and falls through to delete. For another user's post, 3 reports.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return;
                    }
                } else {
                    if (user.getId() == post.getSender().getId() && !post.getPostType().equals("checkin")) {
                        callback.onEditPost(post, getAdapterPosition());
                        return;
                    }
                    if (user.getId() != post.getSender().getId()) {
                        callback.onReportPost(getAdapterPosition(), post);
                        return;
                    }
                }
                ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.DELETE_CLICKED, map);
                // Both index 4 and the sender's checkin case at index 3 end here, after the delete
                // click is logged.
                callback.onDeletePost(post, getAdapterPosition());
                return;
            }
            ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.OTHERS_SHARE_CLICKED, map);
            callback.onShareToOtherApps(post);
            return;
        }
        ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.FACEBOOK_SHARE_CLICKED, map);
        callback.onShareToFacebook(post, getAdapterPosition());
    }

    public final boolean isSelectedPost(Post post) {
        // True only on the detail screen and only when this post's id equals the activity's
        // postId.
        return isPostDetailScreen() && post.getId() == ((PostDetailActivity) getActivityContext()).postId;
    }

    public boolean isPostDetailScreen() {
        return getActivityContext() instanceof PostDetailActivity;
    }

    /**
     * Both helpers act only when the view was inflated with a ValneLioBaseActivity context;
     * otherwise they do nothing.
     */
    public final void invokeActivityRefresh() {
        if (this.itemView.getContext() instanceof ValneLioBaseActivity) {
            ((ValneLioBaseActivity) this.itemView.getContext()).dismissProgressDialog();
        }
    }

    public final void invokeActivityReset() {
        if (this.itemView.getContext() instanceof ValneLioBaseActivity) {
            ((ValneLioBaseActivity) this.itemView.getContext()).showProgressDialog();
        }
    }
}
