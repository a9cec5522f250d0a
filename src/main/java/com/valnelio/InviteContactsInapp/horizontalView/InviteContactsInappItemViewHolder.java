/*
 * Shows one contact row for in-app invites and sends an invite to that contact when its action
 * button is tapped. bindContacts picks the contact at the holder's adapter position and fills the
 * title and subtitle from its name and friend count. It then installs a click listener that logs
 * an analytics event and passes FeedbackDialog.sendInvite a composed message, the contact's phone
 * and a failure callback. The listener reads currentContact at tap time, so it uses the contact
 * from the most recent bind.
 */
package com.valnelio.InviteContactsInapp.horizontalView;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.ContactModel;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.callbacks.RefreshListener;
import com.valnelio.api.FeedbackDialog;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class InviteContactsInappItemViewHolder extends PostBaseViewHolder {
    @BindView(R.id.image_icon)
    SimpleDraweeView imageView;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.subtitle_text_view)
    TextView subtitleTextView;
    @BindView(R.id.action_button)
    TextView actionButtonTextView;
    /**
     * Set on each bind and read by the click listener, so a recycled row invites the contact it
     * currently shows.
     */
    ContactModel currentContact;

    public InviteContactsInappItemViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    @OnClick
    public void actionButtonClicked() {

    }

    public final void bindContacts(ArrayList<ContactModel> data) {
        // getAdapterPosition must be a valid index into data at bind time.
        // RecyclerView.NO_POSITION (-1) would make get throw.
        ContactModel contact = data.get(getAdapterPosition());
        this.currentContact = contact;
        this.titleTextView.setText(contact.name);
        this.titleTextView.setMaxLines(1);
        // The subtitle is part1, a space, the friend count, a space, then part2. A friendCount of
        // 5 gives part1 + " 5 " + part2.
        this.subtitleTextView.setText(getActivityContext().getString(R.string.invite_text_part1) + " " + this.currentContact.friendCount + " " + getActivityContext().getString(R.string.invite_text_part2));
        this.subtitleTextView.setTextSize(12.0f);

        this.actionButtonTextView.setText(getActivityContext().getString(R.string.invite_text_inform));
        this.actionButtonTextView.setBackgroundColor(Color.parseColor("#25D366"));
        // Every bind sets a fresh listener. This replaces the debounced listener that the
        // ButterKnife binding put on the same button, so actionButtonClicked is not reached
        // through that binding once a row is bound.
        this.actionButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackDialog feedbackDialog = new FeedbackDialog(InviteContactsInappItemViewHolder.this.getActivityContext());
                // The invite link comes from the stored homeDynamicLink preference and goes at the
                // end of the message.
                String link = AppUtils.getStringPref(InviteContactsInappItemViewHolder.this.getActivityContext(), "homeDynamicLink");
                HashMap<String, String> params = new HashMap<>();
                // The cast on the next line requires the row's view context to be a
                // ValneLioBaseActivity. Otherwise the tap throws ClassCastException.
                params.put("FROM", "InviteContactsInApp");
                ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.INVITE_CLICKED, params);
                // The message is the name, a space, part1, a space, the friend count joined
                // directly to part2 with no space, then a space and the link. A count of 3 gives
                // "<name> <part1> 3<part2> <link>". The contact's phone is the destination.
                feedbackDialog.sendInvite(InviteContactsInappItemViewHolder.this.currentContact.name + " " + getActivityContext().getString(R.string.invite_from_contacts_through_referral_part1) + " " + InviteContactsInappItemViewHolder.this.currentContact.friendCount + getActivityContext().getString(R.string.invite_from_contacts_through_referral_part2) + " " + link, InviteContactsInappItemViewHolder.this.currentContact.phone, new RefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The invite dialog reports failure through onRefresh.
                        Toast.makeText(InviteContactsInappItemViewHolder.this.getActivityContext(), InviteContactsInappItemViewHolder.this.getActivityContext().getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
