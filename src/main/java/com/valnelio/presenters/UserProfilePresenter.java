/*
 * Loads a profile feed for the viewer and passes the JSON result to a UserProfileView. It loads by
 * username when one is given and no username request is running; otherwise it loads by the target
 * user's id. The listener must be set before start, which sets up the views and then loads. Errors
 * are shown only while retryEnabled holds. cancelRetry turns that off and reloads with
 * silentRefresh set, a flag the view receives with each result.
 */
package com.valnelio.presenters;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.api.UserFeedService;

public final class UserProfilePresenter extends BasePresenter {
    private UserProfileView listener;
    private UserFeedService store;
    private User            currentUser;
    private Context         hostContext;
    /**
     * Used only on the id path.
     */
    private long            targetUserId;
    /**
     * Sent as the last id with every request; nothing here changes it from 0.
     */
    private long            lastId = 0;
    private String          username;
    private boolean         firstLoad = true;
    /**
     * Set only on the username path and cleared by any success. An error leaves it set unless
     * retries are enabled and the message is not NON_EXISTENT_USER. While it is set, loads go by
     * id.
     */
    private boolean         loading = false;
    private boolean         retryEnabled = true;
    private boolean         silentRefresh = false;

    public UserProfilePresenter(Context context, long targetUserId, String username) {
        super(context);

        this.hostContext = context;
        this.targetUserId = targetUserId;
        this.username = username;
        this.currentUser = ValneLioApplication.getCurrentUser();
        this.store = new UserFeedService(this.hostContext);
    }

    public final void setListener(UserProfileView listener) {
        this.listener = listener;
    }

    public final void start() {
        this.listener.setupViews();
        this.loadUser();
    }

    /**
     * The refresh argument is not read. After this call errors are ignored entirely, and the
     * reloaded result reaches showUser with silentRefresh true.
     */
    public final void cancelRetry(boolean refresh) {
        this.retryEnabled = false;
        this.silentRefresh = true;
        this.loadUser();
    }

    private void loadUser() {
        String name = this.username;
        // Falls back to loading by id when there is no username or a username request is running
        if (name != null && !name.isEmpty() && !this.loading) {
            this.loading = true;
            this.store.fetchUserFeedByUsername(this.username, this.currentUser.getId(), this.lastId, new UserFeedService.UserFeedCallback() {
                @Override
                public void onSuccess(JsonObject result) {
                    UserProfilePresenter.this.listener.setContentVisible(true);
                    UserProfilePresenter.this.listener.showUser(result, UserProfilePresenter.this.silentRefresh);
                    UserProfilePresenter.this.loading = false;
                }

                @Override
                public void onError(String message) {
                    if (UserProfilePresenter.this.retryEnabled) {
                        // A missing user is recognised by this code, compared case-insensitively,
                        // and content visibility is left as it was.
                        if (message.equalsIgnoreCase("NON_EXISTENT_USER")) {
                            UserProfilePresenter.this.listener.showError(false, "NON_EXISTENT_USER");
                        } else {
                            UserProfilePresenter.this.listener.setContentVisible(false);
                            UserProfileView profileView = UserProfilePresenter.this.listener;
                            UserProfilePresenter.this.hostContext.getString(R.string.retryText);
                            profileView.showError(false, message);
                            UserProfilePresenter.this.loading = false;
                        }
                    }
                }
            });
            return;
        }
        // The id path neither checks nor sets loading, so it can run while another request is out.
        // Its callbacks follow the same rules as the username path.
        this.store.fetchUserFeedById(this.targetUserId, this.currentUser.getId(), this.lastId, new UserFeedService.UserFeedCallback() {
            @Override
            public void onSuccess(JsonObject result) {
                UserProfilePresenter.this.listener.setContentVisible(true);
                UserProfilePresenter.this.listener.showUser(result, UserProfilePresenter.this.silentRefresh);
                UserProfilePresenter.this.loading = false;
            }

            @Override
            public void onError(String message) {
                if (UserProfilePresenter.this.retryEnabled) {
                    if (message.equalsIgnoreCase("NON_EXISTENT_USER")) {
                        UserProfilePresenter.this.listener.showError(false, "NON_EXISTENT_USER");
                    } else {
                        UserProfilePresenter.this.listener.setContentVisible(false);
                        UserProfileView profileView = UserProfilePresenter.this.listener;
                        UserProfilePresenter.this.hostContext.getString(R.string.retryText);
                        profileView.showError(false, message);
                        UserProfilePresenter.this.loading = false;
                    }
                }
            }
        });
    }


    public interface UserProfileView {
        void showUser(JsonObject result, boolean silentRefresh);

        void setContentVisible(boolean show);

        void showError(boolean show, String message);

        void setupViews();


    }
}
