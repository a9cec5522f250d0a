/*
 * Feed row holding one horizontal RecyclerView that shows either follow suggestions or a list of
 * channels, depending on which bind method ran last. Each bind keeps its presenter and builds an
 * adapter over that presenter's data. When a presenter reports through onReady, every adapter
 * created so far is told that its data changed.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valnelio.Adapters.FollowSuggestionsAdapter;
import com.valnelio.Adapters.TempleListAdapter;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.presenters.BaseFeedPresenter;
import com.valnelio.presenters.FollowerRecommendationPresenter;
import com.valnelio.presenters.ObjectPresenter;

public class MMSuggestedUsersViewHolder extends PostButterKnifeViewHolder implements BaseFeedPresenter.ReadyCallback {

  @BindView(R.id.suggestions_recycler_view)
  RecyclerView suggestionsRecyclerView;
  @BindView(R.id.container)
  LinearLayout container;

  /**
   * Set only by bindFollowers; refresh dereferences it, so bindFollowers must run before refresh.
   */
  FollowerRecommendationPresenter followersData;
  ObjectPresenter channelsData;


  FollowSuggestionsAdapter followersAdapter;
  TempleListAdapter channelsAdapter;

  public MMSuggestedUsersViewHolder(View itemView) {
    super(itemView);
  }

  public final FollowerRecommendationPresenter getFollowersData() {
    return followersData;
  }

  public final void bindFollowers(FollowerRecommendationPresenter presenter) {
    this.followersData = presenter;
      followersAdapter =
        new FollowSuggestionsAdapter(getActivityContext(), presenter.getFollowers(), ValneLioApplication.getCurrentUser().getId());
    suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), RecyclerView.HORIZONTAL, false));
    suggestionsRecyclerView.setAdapter(followersAdapter);
  }

  public final ObjectPresenter getChannelsData() {
    return channelsData;
  }

  public final void bindChannels(ObjectPresenter presenter) {
    this.channelsData = presenter;
    channelsAdapter =
      new TempleListAdapter(getActivityContext(), presenter.getItems());
    suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), RecyclerView.HORIZONTAL, false));
    // Shares the RecyclerView with bindFollowers, so whichever bind runs later replaces the
    // other's adapter, although both adapters stay referenced.
    suggestionsRecyclerView.setAdapter(channelsAdapter);
  }

  public final void refresh() {
    followersData.present();
  }

  @Override
  public final void onReady() {
    // Either adapter may be null if its bind method was never called.
    if (followersAdapter != null) followersAdapter.notifyDataSetChanged();
    if (channelsAdapter != null) channelsAdapter.notifyDataSetChanged();
  }
}
