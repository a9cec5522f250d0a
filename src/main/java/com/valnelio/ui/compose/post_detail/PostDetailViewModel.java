/*
 * Post detail state. uiState is built the same way as on the notification screen, from a new k_2
 * and Q_2 and the shared F0_2 and E0_2 values. likeState starts from LikeInitialState, and events
 * comes from j_2.c(-2, 6, null). The constructor starts no work of its own; loadPost hands a
 * LoadPostTask for the given model to E_2.A. post stays null until something assigns it, while
 * postId, isLoading and isLiked start at 0, false and false.
 */
package com.valnelio.ui.compose.post_detail;

import postdetail.LikeInitialState;
import postdetail.LoadPostTask;

import G1.J_2;
import G1.P_2;

import remote.ApiRepository;

import W2.E0_2;
import W2.F0_2;
import W2.Q_2;

import dto.FeedItemDto;

import kotlin.UninitializedPropertyAccessException;

import q9.j_2;

import u3.k_2;

import w8.E_2;

import y8.f_2;

import z5.d_2;

import z8.k0_2;
import z8.m_2;

public final class PostDetailViewModel extends P_2 {
    public final ApiRepository postRepository;
    public final ApiRepository commentRepository;
    public final k0_2 uiState;
    public final k0_2 likeState;
    public final f_2 events;
    public FeedItemDto post;
    public boolean isLoading;
    public long postId;
    public boolean isLiked;

    public PostDetailViewModel(final ApiRepository postRepository, final ApiRepository commentRepository) {
        this.postRepository = postRepository;
        this.commentRepository = commentRepository;

        Object unused = F0_2.e;
        Q_2 e2 = new Q_2();
        k_2 pageEvents = new k_2(e2, 3);
        d_2 receiver = F0_2.e;
        e5.d_2 hintReceiver = F0_2.f;
        E0_2 cached = E0_2.c;
        this.uiState = m_2.c(new F0_2(pageEvents, receiver, hintReceiver, cached));
        this.likeState = m_2.c(LikeInitialState.INSTANCE);

        this.events = j_2.c(-2, 6, null);
        this.isLiked = false;
    }

    /**
     * Static, taking the model as a parameter, so the task is bound to whichever instance the
     * caller passes in rather than to this.
     */
    public static void loadPost(final PostDetailViewModel model) {
        E_2.A(J_2.j(model), null, null, new LoadPostTask(model, null), 3);
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null while post is
     * unassigned, so callers must read it only after the field has been set.
     */
    public final FeedItemDto getPost() {
        FeedItemDto post = this.post;
        if (post == null) {
            throw new UninitializedPropertyAccessException("lateinit property post has not been initialized");
        }
        return post;
    }
}
