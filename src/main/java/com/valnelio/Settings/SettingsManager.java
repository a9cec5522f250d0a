/*
 * Holds the settings sections and flattens them into the row list that its SettingsAdapter
 * renders. setSections copies the sections, clears the shared row list in place and rebuilds it
 * with titles, gaps and divider lines around each section's rows, plus a membership row. refresh
 * must then be called so the adapter redraws. The adapter is created once around this same rows
 * list, so the list is only ever cleared and refilled, never replaced.
 */
package com.valnelio.Settings;

import android.content.Context;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.NotificationRow;
import com.valnelio.Models.NotificationSection;
import com.valnelio.R;

import java.util.ArrayList;
import java.util.List;

public final class SettingsManager {

    private Context context;

    private List<NotificationSection> sections;
    private List<NotificationRow> rows;

    private SettingsAdapter adapter;

    public SettingsManager(Context context, String notificationLabel, String freshChatLabel) {
        this.context = context;
        this.sections = new ArrayList<>();
        this.rows = new ArrayList<>();
        // The adapter keeps this exact list object, so reassigning rows later would leave the
        // adapter showing the old list.
        adapter = new SettingsAdapter(rows, notificationLabel, freshChatLabel);
    }

    public final void setSections(List<NotificationSection> sections) {
        // Copied so later changes to the caller's list cannot alter what buildRows walks.
        List<NotificationSection> sectionsCopy = new ArrayList<>(sections);
        this.sections.clear();
        // Cleared in place because the adapter holds this list; without the clear, buildRows would
        // append after the old rows.
        this.rows.clear();
        this.sections = sectionsCopy;
        buildRows();
    }

    private void buildRows() {
        // These marker rows carry only a type and are added many times, so the list holds repeated
        // references to the same three objects.
        NotificationRow gap = new NotificationRow("rowGap");
        NotificationRow fullLine = new NotificationRow("fullLine");
        NotificationRow partLine = new NotificationRow("partLine");

        NotificationRow changeBaseURL = new NotificationRow("changeBaseURL");
        NotificationRow clearAppData = new NotificationRow("clearAppData");

        NotificationRow membershipRow = new NotificationRow("genericRow");

        membershipRow.setIconUrl("https://cdn.app.example/6d08184b-01b6-4cc6-8e7a-3aad55c957c4");
        membershipRow.setEventName("settingsMembershipScreen");

        membershipRow.setTitle(context.getString(R.string.membership_status_title));
        // Premium users are sent to the membership screen, others to the payment screen tagged as
        // coming from settings.
        if (ValneLioApplication.isPremium()) {
            membershipRow.setActionUrl("valnelio://membershipScreen");
        } else {
            membershipRow.setActionUrl("valnelio://paymentScreen?from=settings");
        }

        int sectionIndex = 0;
        // For example, a titled first section with three rows adds rowTitle, fullLine, row,
        // partLine, row, partLine, row, fullLine, with no partLine after the last row.
        for (NotificationSection section : sections) {
            if (section.getSectionTitle() != null && !section.getSectionTitle().isEmpty()) {
                NotificationRow titleRow = new NotificationRow("rowTitle");
                titleRow.setTitle(section.getSectionTitle());
                rows.add(titleRow);
            } else if (!section.getSectionType().equals("miniProfile")) {
                ValneLioApplication.isDebugBuild();
                rows.add(gap);
            }

            // fbLike sections get no full line above or below.
            if (!section.getSectionType().equals("fbLike")) {
                rows.add(fullLine);
            }

            int rowIndex = 0;
            for (NotificationRow row : section.getRowsArray()) {

                // The membership row goes first in the second section when that section is generic
                if (sectionIndex == 1 && rowIndex == 0 && section.getSectionType().equals("generic")) {
                    // This check runs inside the row loop, so the membership row appears only when
                    // the second section has at least one row.
                    rows.add(membershipRow);
                    rows.add(partLine);
                }

                rows.add(row);

                if (rowIndex < section.getRowsArray().size() - 1) {
                    rows.add(partLine);
                }
                rowIndex++;
            }

            if (!section.getSectionType().equals("fbLike")) {
                rows.add(fullLine);
            }

            sectionIndex++;
        }
        // One trailing gap closes the list, so even an empty section list yields a single gap row.
        rows.add(gap);
    }

    public final SettingsAdapter getAdapter() {
        return adapter;
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }
}
