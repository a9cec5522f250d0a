/*
 * Turns a flat list of settings rows into RecyclerView items. getItemViewType maps each row's
 * string type to an integer view type. onCreateViewHolder inflates the layout and picks the holder
 * class for that integer, and onBindViewHolder hands the row at the position to whichever holder
 * came back. The adapter keeps the list it is given rather than a copy, so whoever built that list
 * can change its contents and then call notifyDataSetChanged to redraw. Row types it does not
 * recognise become a blank, content-free item instead of an error.
 */
package com.valnelio.Settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.NotificationRow;
import com.valnelio.R;
import com.valnelio.Settings.ViewHolders.SettingsBasicViewHolder;
import com.valnelio.Settings.ViewHolders.SettingsGenericButtonViewHolder;
import com.valnelio.Settings.ViewHolders.SettingsGenericRowViewHolder;
import com.valnelio.Settings.ViewHolders.SettingsGenericSwitchViewHolder;
import com.valnelio.Settings.ViewHolders.SettingsMiniProfileViewHolder;
import com.valnelio.Settings.ViewHolders.SettingsRowTitleViewHolder;
import com.valnelio.ViewHolders.ButterKnifeViewHolder;
import com.valnelio.ViewHolders.ChangeBaseURLViewHolder;
import com.valnelio.ViewHolders.ClearAppDataViewHolder;
import com.valnelio.ViewHolders.SettingsDataSaverViewHolder;
import com.valnelio.ViewHolders.SettingsLogOutViewHolder;
import com.valnelio.ViewHolders.SettingsNotifSoundViewHolder;
import com.valnelio.ViewHolders.SettingsNotificationRow;
import com.valnelio.ViewHolders.SettingsRowClearCacheViewHolder;
import com.valnelio.ViewHolders.SettingsRowFBLike;

import java.util.ArrayList;
import java.util.List;

public final class SettingsAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes: RecyclerView recycles holders per code, so each value must differ from the
     * others, but the numbers need not be contiguous or ordered, as TYPE_ROW_GAP (2) and
     * TYPE_ROW_TITLE (3) show.
     */
    private final int TYPE_NONE = -1;
    private final int TYPE_MINI_PROFILE = 0;
    private final int TYPE_GENERIC_ROW = 1;
    private final int TYPE_ROW_TITLE = 3;
    private final int TYPE_ROW_GAP = 2;
    private final int TYPE_ROW_SWITCH = 4;
    private final int TYPE_ROW_BUTTON = 13;
    private final int TYPE_ROW_CLEAR_CACHE = 14;
    private final int TYPE_ROW_LOG_OUT = 15;
    private final int TYPE_ROW_NOTIFICATION = 16;
    private final int TYPE_ROW_FB_LIKE = 17;
    private final int TYPE_ROW_RADIO = 18;
    private final int TYPE_ROW_FRESH_CHAT = 19;
    private final int TYPE_PART_LINE = 20;
    private final int TYPE_FULL_LINE = 21;
    private final int TYPE_CHANGE_BASE_URL = 22;
    private final int TYPE_DATA_SAVER = 23;
    private final int TYPE_TEMPLE_ADMIN_ROW = 24;
    private final int TYPE_NOTIFICATION_SOUND = 25;
    private final int TYPE_CLEAR_APP_DATA = 26;
    private final int TYPE_RESERVED = 27;

    /**
     * The row list that every callback indexes by position; it is the caller's list, held by
     * reference.
     */
    private List<NotificationRow> rows;
    /**
     * Labels passed to the shared notification-style holder: notificationLabel for rowNotification
     * items, freshChatLabel for rowFreshChat items.
     */
    private String notificationLabel;
    private String freshChatLabel;

    public SettingsAdapter(List<NotificationRow> rows, String notificationLabel, String freshChatLabel) {
        // A null list is replaced with an empty one so getItemCount returns 0 rather than
        // throwing, but then no outside code holds the list and it stays empty.
        if (rows == null) {
            this.rows = new ArrayList<>();
        } else {
            this.rows = rows;
        }
        this.notificationLabel = notificationLabel;
        this.freshChatLabel = freshChatLabel;
    }

    // region Override Methods

    @Override
    public final int getItemViewType(int position) {
        // Matches the exact, case-sensitive string, so "rowSwitch" gives 4 while "RowSwitch" falls
        // through to TYPE_NONE (-1).
        switch (rows.get(position).getRowType()) {
            case "changeBaseURL":
                return TYPE_CHANGE_BASE_URL;
            case "dataSaver":
                return TYPE_DATA_SAVER;
            case "clearAppData":
                return TYPE_CLEAR_APP_DATA;
            case "miniProfile":
                return TYPE_MINI_PROFILE;
            case "genericRow":
                return TYPE_GENERIC_ROW;
            case "rowTitle":
                return TYPE_ROW_TITLE;
            case "rowSwitch":
                return TYPE_ROW_SWITCH;
            case "rowButton":
                return TYPE_ROW_BUTTON;
            case "rowCacheClear":
                return TYPE_ROW_CLEAR_CACHE;
            case "rowLogOut":
                return TYPE_ROW_LOG_OUT;
            case "rowNotification":
                return TYPE_ROW_NOTIFICATION;
            case "rowFBLike":
                return TYPE_ROW_FB_LIKE;
            case "rowRadio":
                return TYPE_ROW_RADIO;
            case "rowFreshChat":
                return TYPE_ROW_FRESH_CHAT;
            case "partLine":
                return TYPE_PART_LINE;
            case "fullLine":
                return TYPE_FULL_LINE;
            case "rowGap":
                return TYPE_ROW_GAP;
            case "templeAdminRow":
                return TYPE_TEMPLE_ADMIN_ROW;
            case "notificationSound":
                return TYPE_NOTIFICATION_SOUND;
            // -1 sends onCreateViewHolder to its default branch.
            default:
                return TYPE_NONE;
        }
    }

    /**
     * Every case inflates with attachToRoot false because RecyclerView attaches the item view
     * itself. Several row types reuse one layout with a different holder: settings_generic_row
     * backs generic, log-out, change-base-URL, clear-app-data and temple-admin rows, and
     * settings_row_switch backs switch, radio, data-saver and notification-sound rows.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_MINI_PROFILE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_mini_profile, parent, false);
                viewHolder = new SettingsMiniProfileViewHolder(view);
                return viewHolder;
            case TYPE_GENERIC_ROW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_generic_row, parent, false);
                viewHolder = new SettingsGenericRowViewHolder(view);
                return viewHolder;
            case TYPE_ROW_TITLE:
                viewHolder = new SettingsRowTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_row_title, parent, false));
                return viewHolder;
            // Radio rows share the switch layout and switch holder with rowSwitch rows.
            case TYPE_ROW_SWITCH:
            case TYPE_ROW_RADIO:
                viewHolder = new SettingsGenericSwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_row_switch, parent, false));
                return viewHolder;
            case TYPE_ROW_BUTTON:
                viewHolder = new SettingsGenericButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_row_button, parent, false));
                return viewHolder;
            case TYPE_ROW_CLEAR_CACHE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_row_clear_cache, parent, false);
                viewHolder = new SettingsRowClearCacheViewHolder(view);
                return viewHolder;
            case TYPE_ROW_LOG_OUT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_generic_row, parent, false);
                viewHolder = new SettingsLogOutViewHolder(view);
                return viewHolder;
            case TYPE_ROW_NOTIFICATION:
            // Notification and fresh-chat rows share layout and holder class, so onBindViewHolder
            // has to tell them apart by view type.
            case TYPE_ROW_FRESH_CHAT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_notification_row, parent, false);
                viewHolder = new SettingsNotificationRow(view);
                return viewHolder;
            case TYPE_ROW_FB_LIKE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_row_fb_like, parent, false);
                viewHolder = new SettingsRowFBLike(view);
                return viewHolder;
            // The two divider line types and the gap get only a plain holder with no bind method
            // called on it later.
            case TYPE_PART_LINE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_line_part, parent, false);
                viewHolder = new ButterKnifeViewHolder(view);
                return viewHolder;
            case TYPE_FULL_LINE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_line_full, parent, false);
                viewHolder = new ButterKnifeViewHolder(view);
                return viewHolder;
            case TYPE_ROW_GAP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_row_gap, parent, false);
                viewHolder = new SettingsBasicViewHolder(view);
                return viewHolder;
            case TYPE_CHANGE_BASE_URL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_generic_row, parent, false);
                viewHolder = new ChangeBaseURLViewHolder(view);
                return viewHolder;
            case TYPE_CLEAR_APP_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_generic_row, parent, false);
                viewHolder = new ClearAppDataViewHolder(view);
                return viewHolder;
            case TYPE_DATA_SAVER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_row_switch, parent, false);
                viewHolder = new SettingsDataSaverViewHolder(view);
                return viewHolder;
            // Temple admin rows use the generic row holder class, so onBindViewHolder binds them
            // through the SettingsGenericRowViewHolder branch with the full row.
            case TYPE_TEMPLE_ADMIN_ROW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_generic_row, parent, false);
                viewHolder = new SettingsGenericRowViewHolder(view);
                return viewHolder;
            case TYPE_NOTIFICATION_SOUND:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_row_switch, parent, false);
                viewHolder = new SettingsNotifSoundViewHolder(view);
                return viewHolder;
            // Reached for TYPE_NONE. ViewHolder is abstract, so an empty anonymous subclass wraps
            // a bare View that shows nothing.
            default:
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
        // Only the default branch gets here; every case above returns directly.
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView passes a position in 0..getItemCount()-1, so this lookup stays in range as
        // long as the list was not changed without a notify.
        NotificationRow row = rows.get(position);

        // These are independent checks, not else-if: the holder's runtime class picks the bind
        // call, and a holder matching more than one check would be bound by each, in this order.
        // No check names ButterKnifeViewHolder or SettingsBasicViewHolder, the holders used for
        // divider lines and gaps.
        if (holder instanceof ChangeBaseURLViewHolder) {
            ((ChangeBaseURLViewHolder) holder).bindTitle();
        }
        if (holder instanceof ClearAppDataViewHolder) {
            ((ClearAppDataViewHolder) holder).bindTitle();
        }
        if (holder instanceof SettingsMiniProfileViewHolder) {
            ((SettingsMiniProfileViewHolder) holder).bindRow(row);
        }
        if (holder instanceof SettingsGenericRowViewHolder) {
            ((SettingsGenericRowViewHolder) holder).bindRow(row);
        }
        // Title rows need only the text, not the whole row.
        if (holder instanceof SettingsRowTitleViewHolder) {
            ((SettingsRowTitleViewHolder) holder).bindTitle(row.getTitle());
        }
        if (holder instanceof SettingsGenericSwitchViewHolder) {
            ((SettingsGenericSwitchViewHolder) holder).bindRow(row);
        }
        if (holder instanceof SettingsRowClearCacheViewHolder) {
            ((SettingsRowClearCacheViewHolder) holder).bind(row);
        }
        if (holder instanceof SettingsLogOutViewHolder) {
            ((SettingsLogOutViewHolder) holder).bind(row);
        }
        if (holder instanceof SettingsNotificationRow) {
            // The view type is recomputed from the row to choose flags and label: a fresh-chat row
            // binds with (true, false, freshChatLabel), a notification row with (false, true,
            // notificationLabel).
            if (getItemViewType(position) == TYPE_ROW_FRESH_CHAT) {
                ((SettingsNotificationRow) holder).bind(true, false, row, freshChatLabel);
            }

            if (getItemViewType(position) == TYPE_ROW_NOTIFICATION) {
                ((SettingsNotificationRow) holder).bind(false, true, row, notificationLabel);
            }
        }
        // FB-like rows bind without any row data.
        if (holder instanceof SettingsRowFBLike) {
            ((SettingsRowFBLike) holder).bind();
        }

        if (holder instanceof SettingsDataSaverViewHolder) {
            ((SettingsDataSaverViewHolder) holder).bind(row);
        }
        if (holder instanceof SettingsNotifSoundViewHolder) {
            ((SettingsNotifSoundViewHolder) holder).bind(row);
        }
    }

    @Override
    public final int getItemCount() {
        // Reads the same list as the other callbacks, so the count and the positions stay
        // consistent.
        return rows.size();
    }

    // endregion
}
