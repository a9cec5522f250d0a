/*
 * Loads recommended accounts for the current user through a Retrofit follow API and keeps them in
 * one list that the view reads with getFollowers. present asks for the next batch at an offset
 * equal to the list size. When that offset is above zero, the response is merged with what is
 * already held. storeFollowers then replaces the list contents and notifies the ready callback,
 * and setFollowers feeds a list in directly through the same step. Failed requests and empty
 * batches leave both the list and the callback untouched.
 */
package com.valnelio.presenters;

import android.content.Context;

import com.valnelio.Api.FollowApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Follower;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public final class FollowerRecommendationPresenter extends BaseFeedPresenter {
    /**
     * The same list instance is kept for the presenter's whole life: storeFollowers only clears
     * and refills it, so a reference obtained from getFollowers sees every update.
     */
    private ArrayList<Follower> followers = new ArrayList();
    private boolean includeFollowed;

    public FollowerRecommendationPresenter(BaseFeedPresenter.ReadyCallback callback, Context context, boolean includeFollowed) {
        super(callback, context);
        this.includeFollowed = includeFollowed;
    }

    public final ArrayList<Follower> getFollowers() {
        return this.followers;
    }

    @Override
    public final void present() {
        super.present();
        // The current size is passed as the offset, and a later batch is appended to the list.
        this.fetchRecommended(this.followers.size());
    }

    public final void setFollowers(List<Follower> newFollowers) {
        super.present();
        this.storeFollowers(newFollowers);
    }

    private void fetchRecommended(int offset) {
        ValneLioApplication.getRetrofit().create(FollowApi.class).getRecommendedFollowees(ValneLioApplication.getCurrentUser().getId(), offset, this.includeFollowed).enqueue(new Callback<List<Follower>>() {
            @Override
            public void onResponse(Call<List<Follower>> call, Response<List<Follower>> response) {
                if (response.isSuccessful()) {
                    List<Follower> batch = response.body();
                    // Example: with 20 held, a batch of 10 at offset 20 becomes a new list of 30.
                    // The copy is needed because storeFollowers clears followers before adding. At
                    // offset 0 the batch replaces the list.
                    if (offset > 0 && batch.size() > 0) {
                        ArrayList<Follower> merged = new ArrayList<>(followers);
                        merged.addAll(batch);
                        batch = merged;
                    }
                    storeFollowers(batch);
                }

            }

            @Override
            public void onFailure(Call<List<Follower>> call, Throwable t) {
            }
        });
    }

    private void storeFollowers(List<Follower> newFollowers) {
        // An empty list is ignored, so onReady fires only when there is something to show.
        if (newFollowers.size() > 0) {
            this.followers.clear();
            this.followers.addAll(newFollowers);
            this.getCallback().onReady();
        }

    }
}
