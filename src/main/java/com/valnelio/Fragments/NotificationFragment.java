/*
 * Shows a pull-to-refresh, paged list of notifications and leaves the loading decisions to
 * NotificationPresenter, which calls back into the view methods here. The fragment creates the
 * presenter in onCreate, asks it to refresh when the view is first built, and passes scroll
 * positions on to it on every scroll. The presenter then drives the screen through rebuildAdapter,
 * the set, append and reset methods, the loading footer and the progress and retry views. All of
 * these edit the one items list handed to the adapter. Taps on rows come back through the listener
 * methods and open profiles, posts, comment screens, a feed or deep links.
 */
package com.valnelio.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Adapters.NotificationAdapter;
import com.valnelio.Application.ParamMap;
import com.valnelio.CustomViews.TitleSpacingDecoration;
import com.valnelio.Models.HttpModels.Notification2;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.presenters.NotificationPresenter;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.DeepLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationFragment extends BaseFragment implements NotificationPresenter.NotificationItemListener, NotificationPresenter.NotificationView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbar_container;
    @BindView((R.id.progress_bar))
    ProgressBar progress_bar;
    @BindView((R.id.progress_message))
    TextView progress_message;
    @BindView(R.id.retry_message)
    TextView retry_message;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar_back_button)
    TextView toolbar_back_button;
    @BindView(R.id.toolbar_title)
    TextView toolBarTitle;
    @BindView(R.id.share_button)
    TextView share_profile;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private NotificationAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds Notification2 rows and, while a page is loading, the "Footer" String row, which is why
     * the list is raw; setupRecyclerView hands this object to the adapter, and every edit below is
     * followed by a notify call.
     */
    private ArrayList items = new ArrayList();
    private NotificationPresenter presenter;
    /**
     * Stays false unless onCreateView finds the "showToolbar" key in the arguments.
     */
    private boolean showToolbar = false;



    /**
     * Puts the toolbar flag in the arguments bundle under "showToolbar", where onCreateView reads
     * it; arguments are restored by the framework when the fragment is recreated.
     */
    public static NotificationFragment newInstance(boolean toolbar) {
        NotificationFragment notificationFragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showToolbar",toolbar);
        notificationFragment.setArguments(bundle);
        return notificationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment passes itself as the presenter's callback target, and the presenter must
        // exist before onCreateView calls refresh on it.
        presenter = new NotificationPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Drops views of the container that are still playing a removal animation, so they do not
        // linger behind the new content.
        if (null != container) {
            container.clearDisappearingChildren();
        }
        // When rootView is already set, everything below is skipped and the existing view is
        // returned, so inflation, binding, listeners and toolbar setup run only while rootView is
        // null.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_notification, container, false);
            ButterKnife.bind(this, rootView);
            // layoutManager and adapter are created only in setupRecyclerView, which
            // rebuildAdapter reaches. The scroll listener and the set/append methods assume
            // the presenter made that call first.
            presenter.refresh();
            // Missing arguments or a missing key leave showToolbar at false.
            if (getArguments() != null && getArguments().containsKey("showToolbar")) {
                showToolbar = getArguments().getBoolean("showToolbar");
            }

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // firstItem receives the number of attached child rows, lislt the total item
                    // count and listc the adapter position of the first visible row; for example,
                    // 8 rows on screen out of 30, starting at 22, passes (8, 30, 22) to the
                    // presenter.
                    int firstItem, lislt, listc;
                    firstItem = layoutManager.getChildCount();
                    lislt = layoutManager.getItemCount();
                    listc = layoutManager.findFirstVisibleItemPosition();
                    presenter.onScrolled(firstItem, lislt, listc);
                }
            });

            // The refresh spinner cycles through these two colors.
            swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.orangePrimary), context.getResources().getColor(R.color.orangePrimaryDark));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Logs the pull with the screen name, then reloads through the presenter; the
                    // swipe spinner is only turned off in resetList.
                    HashMap<String, String> mData = new HashMap<>();
                    mData.put("FROM", "Notifications");
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.PULL_TO_REFRESH, mData);
                    presenter.fetchNotifications(false);
                    presenter.showLoading();
                }
            });

            // With the toolbar shown, only the title remains, and the back and share buttons are
            // hidden.
            if (showToolbar ) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar_back_button.setVisibility(View.GONE);
                share_profile.setVisibility(View.GONE);
                toolBarTitle.setText(getString(R.string.notification_title));
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    private void setupRecyclerView() {
        // Creates a new layout manager and adapter on each call, and the adapter gets the items
        // list that the set, append and footer methods edit.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation((LinearLayoutManager.VERTICAL));
        adapter = new NotificationAdapter(getContext(), items, this);
        recyclerView.addItemDecoration(TitleSpacingDecoration.create(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void rebuildAdapter() {
        setupRecyclerView();
    }

    @Override
    public void setProgressContainerVisible(boolean visible) {
        if (visible) {
            progressbar_container.setVisibility(View.VISIBLE);
        } else {
            progressbar_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(boolean showSpinner, String message, String retry) {
        // The three parts are independent: the spinner follows showSpinner, and an empty message
        // or retry string hides its view; neither string may be null, since equals is called on
        // it.
        if (showSpinner) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }
        if (message.equals("")) {
            progress_message.setVisibility(View.GONE);
        } else {
            progress_message.setText(message);
            progress_message.setVisibility(View.VISIBLE);
        }
        if (retry.equals("")) {
            retry_message.setVisibility(View.GONE);
        } else {
            retry_message.setVisibility(View.VISIBLE);
            retry_message.setText(retry);
            // Each call that shows retry text installs a new click listener in place of the old
            // one.
            retry_message.setOnClickListener((v) -> {
                presenter.showLoading();
                // An empty list reloads with false, as pull-to-refresh does, and logs the retry
                // with this class's simple name; with rows already present it fetches with true
                // and logs nothing.
                if (items.isEmpty()) {
                    presenter.fetchNotifications(false);
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED,
                            new ParamMap().with("screen", this.getClass().getSimpleName()));
                } else {
                    presenter.fetchNotifications(true);
                }
            });

        }
    }

    @Override
    public void setNotifications(ArrayList items) {
        // Replaces the contents in place rather than assigning a new list, because the adapter was
        // handed this list object; the whole list is then redrawn. Nothing changes once the
        // fragment is detached.
        if (!isDetached()) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendNotifications(ArrayList<Notification2> notifications, int offset, int count) {
        // offset and count come from the caller and go straight to the adapter. getListSize
        // supplies the list size.
        this.items.addAll(notifications);
        // The notified range matches only when offset equals the list size before addAll and count
        // equals notifications.size(); for example, 20 rows plus 10 new ones needs (20, 10).
        adapter.notifyItemRangeInserted(offset, count);
    }

    @Override
    public int getListSize() {
        // Counts the footer row too while it is present.
        return items.size();
    }

    @Override
    public void resetList() {
        // Clears the rows without notifying the adapter, and also ends the pull-to-refresh
        // spinner.
        this.items.clear();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addLoadingFooter() {
        // placeholder row shown as the loading footer
        items.add("Footer");
        // The footer is now the last row: with 30 notifications it sits at index 30.
        adapter.notifyItemInserted(items.size() - 1);
    }

    @Override
    public void removeLoadingFooter() {
        // Assumes the last row is the footer added by addLoadingFooter. lastIndex is an int, so
        // remove drops by position, and on an empty list the index is -1 and remove throws an
        // IndexOutOfBoundsException.
        int lastIndex = items.size() - 1;
        items.remove(lastIndex);
        adapter.notifyItemRemoved(lastIndex);
    }

    @Override
    public void setListVisible(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserClicked(User user) {
        ActivityNavigator.openUserProfile(context, user.getId(), user.getName());
    }

    @Override
    public void onNotificationOpened(Notification2 notification) {
        // A new router is built for each tap, and actionUrl is passed to it unchanged.
        DeepLinkRouter deepLinkRouter = new DeepLinkRouter(context);
        deepLinkRouter.route(notification.actionUrl);
    }

    @Override
    public void onNotificationDismissed(Notification2 notification) {
        // Dispatches on type: like and reaction open the post detail with true, the two comment
        // types open the post's comment screen, and every other type opens the post detail with
        // false. type and post must be non-null, since every path dereferences both.
        if (notification.type.equals("like") || notification.type.equals("reaction")) {
            ActivityNavigator.openPostDetailWithReactions(context, notification.post.getId(), true);
        } else {
            if (notification.type.equals("comment") || notification.type.equals("commentToPostOwner")) {
                ActivityNavigator.openPostComment(context, notification.post.getId(), String.valueOf(notification.comment));
            } else {
                ActivityNavigator.openPostDetailWithReactions(context, notification.post.getId(), false);
            }
        }
    }

    @Override
    public void onNotificationAction(boolean isFollowCase,Notification2 notification, int position) {
        // The follow case only opens the notifying user's profile; otherwise the user's id is
        // acknowledged while a spinner dialog shows.
        if (isFollowCase) {
            ActivityNavigator.openUserProfile(context, notification.user.getId(), notification.user.getName());
        } else {
            ProgressDialog progress = new ProgressDialog(context, R.style.ProgressDialogTheme);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.show();
            // The callback closes over position, so on success it updates the row that was tapped
            // at click time.
            presenter.acknowledgeNotification(notification.user.getId(), isSuccess -> {
                // A failure while dismissing is only printed, so the row update below still runs.
                try {
                    progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isSuccess) {
                    // Marks the row as following and dismissed, writes it back and redraws the
                    // whole list so the adapter shows the new state.
                    Notification2 mutableNotification = (Notification2) items.get(position);
                    mutableNotification.following = true;
                    mutableNotification.dismissed = true;
                    items.set(position, mutableNotification);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    @Override
    public void onNotificationLiked(Notification2 notification2) {
        ActivityNavigator.openTempleFeed(context, notification2.temple.getId());
    }

    @Override
    public void onNotificationDeleted(Notification2 notification) {
        // A merged notification with a non-empty actionUrl goes to the deep-link router. Any other
        // case, including a merged one with a null or empty url, falls back to the same type
        // dispatch as onNotificationDismissed.
        if (null!=notification.actionUrl && !notification.actionUrl.isEmpty() && notification.merged) {
            DeepLinkRouter deepLinkRouter = new DeepLinkRouter(context);
            deepLinkRouter.route(notification.actionUrl);
        } else {
            if (notification.type.equals("like") || notification.type.equals("reaction")) {
                ActivityNavigator.openPostDetailWithReactions(context, notification.post.getId(), true);
            } else {
                if (notification.type.equals("comment") || notification.type.equals("commentToPostOwner")) {
                    ActivityNavigator.openPostComment(context, notification.post.getId(), String.valueOf(notification.comment));
                } else {
                    ActivityNavigator.openPostDetailWithReactions(context, notification.post.getId(), false);
                }
            }
        }
    }
}
