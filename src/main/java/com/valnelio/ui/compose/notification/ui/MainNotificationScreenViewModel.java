/*
 * Notification screen state. The constructor builds an F0_2 from a new k_2 wrapping a new Q_2,
 * plus the shared F0_2.e, F0_2.f and E0_2.c values, and passes it to m_2.c as uiState. It then
 * hands a LoadNotificationsTask for this model to E_2.A, and refresh hands over a
 * RefreshNotificationsTask the same way.
 */
package com.valnelio.ui.compose.notification.ui;

import notifications.LoadNotificationsTask;
import notifications.RefreshNotificationsTask;

import G1.J_2;
import G1.P_2;

import remote.ApiRepository;

import W2.E0_2;
import W2.F0_2;
import W2.Q_2;

import u3.k_2;

import w8.E_2;

import z5.d_2;

import z8.k0_2;
import z8.m_2;

public final class MainNotificationScreenViewModel extends P_2 {
    public final ApiRepository repository;
    public final k0_2 uiState;
    public boolean isRefreshing;

    public MainNotificationScreenViewModel(final ApiRepository repository) {
        this.repository = repository;
        Object unused = F0_2.e;
        Q_2 event = new Q_2();
        k_2 events = new k_2(event, 3);
        d_2 receiver = F0_2.e;
        e5.d_2 hintReceiver = F0_2.f;
        E0_2 cached = E0_2.c;
        this.uiState = m_2.c(new F0_2(events, receiver, hintReceiver, cached));
        this.isRefreshing = false;
        E_2.A(J_2.j(this), null, null, new LoadNotificationsTask(this, null), 3);
    }

    public final void refresh(final boolean isRefreshing) {
        // The field is cleared only when the argument is true; a false argument leaves it
        // unchanged, and the refresh task is started in both cases.
        if (isRefreshing)
            this.isRefreshing = false;

        E_2.A(J_2.j(this), null, null, new RefreshNotificationsTask(this, null), 3);
    }
}
