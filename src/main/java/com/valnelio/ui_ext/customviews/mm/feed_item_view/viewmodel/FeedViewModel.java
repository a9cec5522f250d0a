/*
 * Holds the state for a feed view. The constructor stores a repository, creates an event channel
 * and two state holders, and hands four actions to E_2.A; three of these actions receive this view
 * model. emitEvent sends FeedEvent values out through the events field.
 */
package com.valnelio.ui_ext.customviews.mm.feed_item_view.viewmodel;

import G1.J_2;

import G1.P_2;

import N1.Repository;

import V5.FeedSource;

import W2.SortOrder;
import W2.FeedStateHolder;
import W2.ResultQueue;

import X6.FeedEvent;
import X6.LoadFirstPageAction;
import X6.RefreshFeedAction;
import X6.ObserveFeedAction;
import X6.PollFeedAction;
import X6.PageStateDefaults;

import e6.DelayRequest;

import q9.j_2;

import u3.ApiClient;

import w8.E_2;

import y8.f_2;

import z8.k0_2;
import z8.m_2;

public final class FeedViewModel extends P_2 {
    public final Repository repository;
    public final k0_2 pageState;
    public final f_2 events;
    public final k0_2 feedState;
    /**
     * The constructor leaves feedSource, lastTimestamp and pendingJob null.
     */
    public FeedSource feedSource;
    public Long lastTimestamp;
    public boolean refreshing;
    public DelayRequest pendingJob;

    public FeedViewModel(Repository repository) {
        this.repository = repository;
        this.events = j_2.c(0, 7, null);
        this.pageState = m_2.c(PageStateDefaults.INITIAL);
        // These three actions get this view model after repository, events and pageState are set
        // but before feedState is assigned below.
        E_2.A(J_2.j(this), null, null, new LoadFirstPageAction(this, null), 3);
        E_2.A(J_2.j(this), null, null, new RefreshFeedAction(this, null), 3);
        E_2.A(J_2.j(this), null, null, new ObserveFeedAction(this, null), 3);
        Object e = FeedStateHolder.DEFAULT_CLOCK;
        // Each view model builds its own ApiClient and ResultQueue, which are reachable only
        // through the holder stored in feedState.
        ApiClient apiClient = new ApiClient(new ResultQueue(), 3);
        this.feedState = m_2.c(new FeedStateHolder(apiClient, FeedStateHolder.DEFAULT_CLOCK, FeedStateHolder.DEFAULT_SCHEDULER, SortOrder.DEFAULT));
        this.refreshing = false;
        // Unlike the others, PollFeedAction is not handed this view model; it receives 2 and null.
        E_2.A(J_2.j(this), null, null, new PollFeedAction(2, null), 3);
    }

    // Emits the event on the shared flow; passes the suspension marker through when emitting suspends.
    public final Object emitEvent(FeedEvent event, a8.d_2 $completion) {
        Object obj = this.events.r($completion, event);
        // Any result of r other than the suspension marker is discarded and replaced with
        // W7.A_2.a.
        return obj == b8.a_2.COROUTINE_SUSPENDED ? obj : W7.A_2.a;
    }
}
