/*
 * Renders a mixed notification feed in a RecyclerView whose raw items list holds DraftOptions
 * section titles, Notification2 server notifications, LinkPreview in-app notices, and any other
 * object as a loading row. getItemViewType maps each item's class to a number (4, 5, 6, else 7),
 * and onCreateViewHolder and onBindViewHolder switch on those same numbers, so the three must
 * change together. Notification2 rows go through bindNotificationByType, which resets the recycled
 * row, binds the profile image, then picks a helper by the merged flag or the type string. Each
 * tracked click writes type and action into the shared extras map and logs it through trackEvent
 * before calling the holder's listener.
 */
package com.valnelio.Adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.DraftOptions;
import com.valnelio.Models.HttpModels.Notification2;
import com.valnelio.Models.LinkPreview;
import com.valnelio.R;
import com.valnelio.ViewHolders.INAppNotificationViewHolder;
import com.valnelio.ViewHolders.NotificationViewHolder;
import com.valnelio.ViewHolders.PlainViewHolder;
import com.valnelio.ViewHolders.TitleViewHolder;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.presenters.NotificationPresenter;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to every NotificationViewHolder at creation. The click handlers go through
     * viewHolder.listener.
     */
    private final NotificationPresenter.NotificationItemListener listener;
    private final Context context;
    /**
     * A raw list of mixed item classes. getItemViewType tells them apart by class, and the same
     * list is also passed to each NotificationViewHolder.
     */
    private final ArrayList items;
    /**
     * One map is reused by every click. Each click puts both "type" and "action" before logging,
     * so the logged map carries only the latest pair.
     */
    private HashMap<String, String> extras;

    public NotificationAdapter(Context context, ArrayList items, NotificationPresenter.NotificationItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.extras = new HashMap<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The numbers are those returned by getItemViewType for the item's class.
        switch (viewType) {

            /**
             * Loader item
             */
            case 7:
                View loaderView = LayoutInflater.from(context).inflate(R.layout.explore_grid_more_items_loader, parent, false);
                return new PlainViewHolder(loaderView);

            /**
             * Notification Items
             */
            case 5:
                View notificationView = LayoutInflater.from(context).inflate(R.layout.list_item_notification, parent, false);
                return new NotificationViewHolder(notificationView, items, listener);

            /**
             * In-app notification items
             */
            case 6:
                View inAppView = LayoutInflater.from(context).inflate(R.layout.list_item_notification, parent, false);
                return new INAppNotificationViewHolder(inAppView);

            /**
             * Title Item
             */
            case 4:
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_title_view, parent, false);
                return new TitleViewHolder(view, (byte) 0);
        }
        // Reached only for a view type number that getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the item, so each cast below matches the holder that
        // onCreateViewHolder made for that class.
        int viewType = getItemViewType(position);

        // Loader rows (type 7) have no branch, so nothing is bound to them.
        switch (viewType) {
            case 5:
                bindNotification((NotificationViewHolder) viewHolder, position);
                break;
            case 4:
                bindTitle((TitleViewHolder) viewHolder, position);
                break;
            case 6:
                bindInAppNotification((INAppNotificationViewHolder) viewHolder, position);
                break;

        }

    }

    private void bindTitle(TitleViewHolder viewHolder, int position) {
        DraftOptions item = (DraftOptions) items.get(position);
        // Colour and background are set on every bind, because title holders are recycled.
        viewHolder.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));

        viewHolder.titleTextView.setTypeface(viewHolder.titleTextView.getTypeface());

        viewHolder.titleTextView.setText(item.primaryText);
        viewHolder.parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGray));

    }

    private void bindNotification(NotificationViewHolder viewHolder, int position) {
        bindNotificationByType(viewHolder, position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks also decide a null entry: instanceof is false for null, so a null
        // item becomes a loader row (type 7).
        if (items.get(position) instanceof DraftOptions) {
            return 4;
        } else if (items.get(position) instanceof Notification2) {
            return 5;
        } else if (items.get(position) instanceof LinkPreview) {
            return 6;
        }

        return 7;
    }

    private void bindInAppNotification(INAppNotificationViewHolder viewHolder, int position) {

        final LinkPreview notification = (LinkPreview) items.get(position);

        // In-app rows inflate the same list_item_notification layout as Notification2 rows. Hiding
        // these three views keeps a reused row from showing a follow button, checkmark or post
        // image.
        viewHolder.checkmark.setVisibility(View.GONE);
        viewHolder.notification_post_image.setVisibility(View.GONE);
        viewHolder.followButton.setVisibility(View.GONE);
        // The title is parsed as HTML, and the plain text goes into the date slot.
        viewHolder.notification_text_view.setText(Html.fromHtml(notification.getTitle()));
        viewHolder.notification_date_text_view.setText(notification.getText());
                viewHolder.notification_profile_image.setController(FrescoHelper.loadThumbnail(Uri.parse(notification.getImageUrl()), AppUtils.dpToPx(context, 45), AppUtils.dpToPx(context, 45),
                        viewHolder.notification_profile_image));

        viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no URL the tap does nothing.
                if (notification.getUrl() != null) {
                    DeepLinkRouter router = new DeepLinkRouter(context);
                    router.route(notification.getUrl());
                }

            }
        });
    }

    /**
     * bind notification according to its type
     */
    private void bindNotificationByType(final NotificationViewHolder viewHolder, int position) {

        final Notification2 notification = (Notification2) items.get(position);
        // A recycled holder may still show the button or image of another notification type.
        // Everything is hidden here, and each helper below shows only what it needs.
        viewHolder.checkmark.setVisibility(View.GONE);
        viewHolder.notification_post_image.setVisibility(View.GONE);
        viewHolder.followButton.setVisibility(View.GONE);
        viewHolder.notification_text_view.setText(Html.fromHtml(notification.text));
        // createdAt is read as epoch milliseconds and rounded to minutes. For example, a value
        // three minutes before now displays as "3 minutes ago".
        viewHolder.notification_date_text_view.setText(DateUtils.getRelativeTimeSpanString(notification.createdAt, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        if (notification.user != null) {
            // A failed thumbnail load is printed, and the row is still bound without the image.
            try {
                viewHolder.notification_profile_image.setController(FrescoHelper.loadThumbnail(Uri.parse(notification.user.getImageUrl()), AppUtils.dpToPx(this.context, 45), AppUtils.dpToPx(this.context, 45),
                        viewHolder.notification_profile_image));
            } catch (Exception e) {
                e.printStackTrace();
            }


            viewHolder.notification_profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extras.put("type", notification.type);
                    extras.put("action", "LeftImageClicked");
                    trackEvent(extras);
                    viewHolder.listener.onUserClicked(notification.user);
                }
            });
        } else {
            // Cleared so that a recycled row neither shows nor opens the previous notification's
            // user.
            viewHolder.notification_profile_image.setController(null);
            viewHolder.notification_profile_image.setOnClickListener(null);
        }


        // Merged rows skip the type switch entirely.
        if (!notification.merged) {
            //proceed normally
            switch (notification.type) {
                case "commentToPostOwner":
                case "comment":
                    bindPostWithImage(viewHolder, notification);
                    break;

                case "groupPhotoUpdate":
                case "joined":
                    bindTempleImage(viewHolder, notification);
                    break;

                case "follow":
                    bindFollow(viewHolder, notification, position);
                    break;

                case "postOnTemple":
                case "reaction":
                case "share":
                case "like":
                case "post":
                    bindPostImageOnly(viewHolder, notification);
                    break;

                // bindPostWithImage runs second, so its click listeners replace the empty one that
                // bindTextOnly set on mainView.
                case "webView":
                    bindTextOnly(viewHolder, notification);
                    bindPostWithImage(viewHolder, notification);
                    break;

                // Any type not listed above is handled as a text notification.
                default:
                    bindTextNotification(viewHolder, notification);
            }
        } else {

            bindMergedNotification(viewHolder, notification);

            // Set after bindMergedNotification, so this listener replaces the mainView listener
            // set by the image helper. Row taps on merged notifications therefore go to
            // onNotificationDeleted.
            viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extras.put("type", notification.type);
                    extras.put("action", "TextClicked");
                    trackEvent(extras);
                    viewHolder.listener.onNotificationDeleted(notification);
                }
            });
        }
    }

    /**
     * Bind the notifications which do not have post image
     */
    private void bindTextNotification(final NotificationViewHolder viewHolder, final Notification2 notification) {

        // when the notification have actionUrl
        if (notification.actionUrl != null) {

            // If anything in this block throws, the trace is printed and control falls through to
            // bindDefaultNotification.
            try {
                viewHolder.notification_text_view.setText(Html.fromHtml(notification.text));
                viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        extras.put("type", notification.type);
                        extras.put("action", "TextClicked");
                        trackEvent(extras);
                        viewHolder.listener.onNotificationOpened(notification);
                    }
                });
                // Returning here keeps bindDefaultNotification from replacing the listener just
                // set.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        bindDefaultNotification(viewHolder, notification);
    }

    /**
     * bind default notification
     */
    private void bindDefaultNotification(final NotificationViewHolder viewHolder, final Notification2 notification) {

        // A notification that carries a post is routed as dismissed. Otherwise the tap opens the
        // notification's user.
        if (notification.post != null) {
            viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extras.put("type", notification.type);
                    extras.put("action", "TextClicked");
                    trackEvent(extras);
                    viewHolder.listener.onNotificationDismissed(notification);
                }
            });
        } else {

            viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extras.put("type", notification.type);
                    extras.put("action", "TextClicked");
                    trackEvent(extras);
                    viewHolder.listener.onUserClicked(notification.user);
                }
            });
        }
    }

    /**
     * Bind a merged notification
     */
    private void bindMergedNotification(NotificationViewHolder viewHolder, Notification2 notification) {

        // post takes precedence over temple. With neither, the post image stays hidden from the
        // reset, and the row keeps only the merged listener.
        if (notification.post != null)
            bindPostImageOnly(viewHolder, notification);
        else if (notification.temple != null) {
            bindTempleImage(viewHolder, notification);
        }
    }

    /**
     * set the text only
     */
    private void bindTextOnly(NotificationViewHolder viewHolder, final Notification2 notification) {

        // Unlike the HTML text set earlier, this is set as plain text, so any markup tags appear
        // as written.
        if (notification.text != null) {
            viewHolder.notification_text_view.setText(notification.text);
            viewHolder.notification_date_text_view.setText(DateUtils.getRelativeTimeSpanString(notification.createdAt, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
            viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Bind the notifications which have post image
     */
    private void bindPostWithImage(final NotificationViewHolder viewHolder, final Notification2 notification) {

        // Shows the post image and hides the follow button, undoing the reset in
        // bindNotificationByType.
        viewHolder.notification_post_image.setVisibility(View.VISIBLE);
        viewHolder.followButton.setVisibility(View.GONE);
        if (notification.post.getImageUrl() != null)
            viewHolder.notification_post_image.setController(FrescoHelper.loadThumbnail(Uri.parse(notification.post.getImageUrl()), AppUtils.dpToPx(this.context, 45), AppUtils.dpToPx(this.context, 45),
                    viewHolder.notification_post_image));
        // The image tap and the row tap reach the same callback. Only the logged action differs.
        viewHolder.notification_post_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.put("type", notification.type);
                extras.put("action", "RightImageClicked");
                trackEvent(extras);
                viewHolder.listener.onNotificationDismissed(notification);
            }
        });
        viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.put("type", notification.type);
                extras.put("action", "TextClicked");
                trackEvent(extras);
                viewHolder.listener.onNotificationDismissed(notification);
            }
        });
    }

    /**
     * bind the notification having temple as entity and joined and groupPhotoUpdate as type
     */
    private void bindTempleImage(final NotificationViewHolder viewHolder, final Notification2 notification) {

        viewHolder.notification_post_image.setVisibility(View.VISIBLE);
        viewHolder.followButton.setVisibility(View.GONE);

        // The default temple icon is set as the placeholder, so it shows while the temple image
        // loads or when there is no URL.
        GenericDraweeHierarchy gdh = viewHolder.notification_post_image.getHierarchy();
        gdh.setPlaceholderImage(ContextCompat.getDrawable(context, R.drawable.default_temple_icon));
        viewHolder.notification_post_image.setHierarchy(gdh);

        if (notification.temple.getImageUrl() != null) {
            try {
                viewHolder.notification_post_image.setController(FrescoHelper.loadThumbnail(Uri.parse(notification.temple.getImageUrl()), AppUtils.dpToPixelsByXdpi(this.context, 45), AppUtils.dpToPixelsByXdpi(this.context, 45),
                        viewHolder.notification_post_image));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Temple taps, on either the image or the row, go to onNotificationLiked.
        viewHolder.notification_post_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.put("type", notification.type);
                extras.put("action", "RightImageClicked");
                trackEvent(extras);
                viewHolder.listener.onNotificationLiked(notification);
            }
        });

        viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.put("type", notification.type);
                extras.put("action", "TextClicked");
                trackEvent(extras);
                viewHolder.listener.onNotificationLiked(notification);
            }
        });
    }

    /**
     * Bind the notifications which show only the post image
     */
    private void bindPostImageOnly(final NotificationViewHolder viewHolder, final Notification2 notification) {

        viewHolder.notification_post_image.setVisibility(View.VISIBLE);
        viewHolder.followButton.setVisibility(View.GONE);


        // Errors raised while reading the post or loading its thumbnail are caught and printed, so
        // the click listeners below are still attached.
        try {
            if (notification.post.getImageUrl() != null)
                viewHolder.notification_post_image.setController(FrescoHelper.loadThumbnail(Uri.parse(notification.post.getImageUrl()), AppUtils.dpToPixelsByXdpi(this.context, 45), AppUtils.dpToPixelsByXdpi(this.context, 45),
                        viewHolder.notification_post_image));
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.notification_post_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.put("type", notification.type);
                extras.put("action", "RightImageClicked");
                trackEvent(extras);
                viewHolder.listener.onNotificationDismissed(notification);
            }
        });
        viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.put("type", notification.type);
                extras.put("action", "TextClicked");
                trackEvent(extras);
                viewHolder.listener.onNotificationDismissed(notification);
            }
        });
    }

    /**
     * Bind the notification which includes follow button
     */
    private void bindFollow(final NotificationViewHolder viewHolder, final Notification2 notification, final int position) {

        // Follow rows show the button instead of the post image. The branches below may hide the
        // button again.
        viewHolder.followButton.setVisibility(View.VISIBLE);
        viewHolder.notification_post_image.setVisibility(View.GONE);
        // There are three states: not following shows Follow; following and not dismissed shows
        // the profile-tab label; following and dismissed plays the checkmark fade.
        if (notification.following) {
            if (notification.dismissed) {
                viewHolder.followButton.setVisibility(View.GONE);
                viewHolder.checkmark.setVisibility(View.VISIBLE);
                viewHolder.checkmark.setAlpha(0f);
                // The checkmark fades from alpha 0 to 1 over 200 ms. At the end, dismissed is
                // cleared and the list rebinds, so this row then takes the following,
                // not-dismissed branch and shows the profile-tab button.
                viewHolder.checkmark.animate().setDuration(200).alpha(1).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        notification.dismissed = false;

                        // This rebinds every row, not just this one.
                        notifyDataSetChanged();
                    }
                });
            } else {
                viewHolder.followButton.setText(context.getString(R.string.profileTabString));
                viewHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewHolder.followButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_noti_see_profile));
                // This padding is applied only in the profile-tab branch.
                viewHolder.followButton.setPadding(UiUtils.dpToPx(2.0F), UiUtils.dpToPx(10.0F), UiUtils.dpToPx(2.0F), UiUtils.dpToPx(10.0F));
            }
        } else {
            viewHolder.followButton.setText(context.getString(R.string.follow));
            viewHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.redPrimary));
            viewHolder.followButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.follow_button_shape));
        }

        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // act only if there is internet
                NetworkUtils.refresh();
                // When offline, only a toast is shown: nothing is logged and the listener is not
                // called.
                if (NetworkUtils.isOnline(context)) {
                    extras.put("type", notification.type);
                    if (notification.following) {
                        extras.put("action", "ProfileViewClicked");
                    } else {
                        extras.put("action", "FollowClicked");
                    }
                    trackEvent(extras);
                    // following tells the listener whether to open the profile or follow, and
                    // position is the one captured at bind time.
                    viewHolder.listener.onNotificationAction(notification.following, notification, position);
                } else {
                    Toast.makeText(context, context.getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // On follow rows, tapping the row always opens the user, whatever the button state.
        viewHolder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.put("type", notification.type);
                extras.put("action", "TextClicked");
                trackEvent(extras);
                viewHolder.listener.onUserClicked(notification.user);
            }
        });
    }

    /**
     * context must be a ValneLioBaseActivity; this cast runs on every tracked click.
     */
    private void trackEvent(HashMap<String, String> map) {
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.NOTIFICATION_CLICKED, map);
    }
}
