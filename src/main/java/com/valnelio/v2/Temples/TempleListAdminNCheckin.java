/*
 * Fragment that lists nearby temples and switches between three overlay states: a loading ripple,
 * an empty state with an add-temple action, and a no-internet container. The host activity
 * supplies the data through AdminCheckinListener, which is cast in onAttach. The fragment never
 * fetches anything itself: it calls onRetry and waits for the host to call refreshTemples,
 * setEmptyStateVisible or setNoInternet. Views are bound in onCreateView, so those public setters
 * depend on the view existing; only setEmptyStateVisible catches failures.
 */
package com.valnelio.v2.Temples;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.UiUtils;
import com.valnelio.v2.Temples.NearbyTemples.NearbyTemplesAdapter;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

import java.util.HashMap;
import java.util.List;

public class TempleListAdminNCheckin extends BaseFragment {

  @BindView(R.id.tagItemTextView) public TextView tagItemTextView;

  @BindView(R.id.parentView) public LinearLayout parentView;

  @BindView(R.id.zeroTemplesTextview) TextView zeroTemplesTextview;

  /**
   * Asks the host to fetch again, then shows the loading state, which also hides the empty state.
   */
  @OnClick(R.id.zeroTempleTryAgainTextview)
  public void tryAgainClicked() {
    listener.onRetry();
    setLoading(true);
  }

  /**
   * Both this button and the adapter's contact action open the same add-temple screen.
   */
  @OnClick(R.id.tmeples_not_in_list_action_button) public void addTempleClicked() {
    ActivityNavigator.openAddTempleFragment(getContext());
  }

  @BindView(R.id.zeroTempleTryAgainTextview) TextView zeroTempleTryAgainTextview;
  @BindView(R.id.tmeples_not_in_list_action_button) Button tmeplesNotInListActionButton;
  @BindView(R.id.addTempleParentView) RelativeLayout addTempleParentView;
  @BindView(R.id.zeroTempleRelativeLayout) RelativeLayout zeroTempleRelativeLayout;
  @BindView(R.id.temples_list) RecyclerView templesList;

  private NearbyTemplesAdapter nearbyAdapter;
  /**
   * The host activity, cast in onAttach; it is null before the fragment is attached.
   */
  private AdminCheckinListener listener;
  @BindView(R.id.toolbar_back_button) TextView toolbarBackButton;

  @BindView(R.id.toolbar_title) TextView toolbarTitle;

  @BindView(R.id.share_button) TextView share_button;

  @BindView(R.id.loadingView) RelativeLayout loadingView;

  @BindView(R.id.ripple) ShapeRipple ripple;

  @BindView(R.id.listParentView) LinearLayout listParentView;

  /**
   * getTemples is read both at click time and on refresh, so adapter positions index into the
   * host's current list.
   */
  public interface AdminCheckinListener {
    List<Temple> getTemples();

    void onTempleSelected(Temple temple);

    void onRetry();
  }

  public TempleListAdminNCheckin() {
    // Required empty public constructor
  }

  public static TempleListAdminNCheckin newInstance() {
    TempleListAdminNCheckin fragment = new TempleListAdminNCheckin();
    return fragment;
  }



  /**
   * Sets the title, hides sharing and shows an icon-font back arrow that finishes the whole host
   * activity rather than paging back.
   */
  private void setupToolbar() {
    toolbarTitle.setText(getString(R.string.near_by_temples));
    share_button.setVisibility(View.GONE);
    toolbarBackButton.setTypeface(UiUtils.getIconTypeface(getContext()));
    toolbarBackButton.setVisibility(View.VISIBLE);
    toolbarBackButton.setText(getString(R.string.icon_text_back_arrow));

    toolbarBackButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        getActivity().finish();
      }
    });
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View convertView = inflater.inflate(R.layout.fragment_admin_creation_temples_list, container,
        false);
    // Every bound field is null until this call, and the setters throw if they run earlier.
    ButterKnife.bind(this, convertView);
    return convertView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    zeroTemplesTextview.setText(getString(R.string.zeroTempleText));


    // A click position is looked up in listener.getTemples(); refreshTemples feeds the adapter
    // from the same method, so the two stay aligned.
    nearbyAdapter = new NearbyTemplesAdapter(getActivity(), new NearbyTemplesAdapter.ClickListener() {
      @Override public void onTempleClick(int position) {
        listener.onTempleSelected(listener.getTemples().get(position));
      }

      @Override public void onContactUsClick() {
        ActivityNavigator.openAddTempleFragment(getContext());
      }
    });

    templesList.setLayoutManager(new LinearLayoutManager(getActivity()));
    templesList.setAdapter(nearbyAdapter);

    // setupRipple ends in setLoading(true), so the page first appears in the loading state.
    setupTagView();
    setupRipple();
    setupToolbar();
  }

  /**
   * Uses a bold, centred, non-clickable banner with 12dp horizontal and 18dp vertical padding on a
   * light gray background.
   */
  private void setupTagView() {
    tagItemTextView.setText(getString(R.string.nearbyTempleTopInfoTitle));
    tagItemTextView.setClickable(false);
    tagItemTextView.setTypeface(Typeface.DEFAULT_BOLD);
    tagItemTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGray3));

    tagItemTextView.setPadding(UiUtils.dpToPx(12.0F), UiUtils.dpToPx(18.0F), UiUtils.dpToPx(12.0F),
        UiUtils.dpToPx(18.0F));
  }

  /**
   * Sets the icon font on the reload button, clears the no-internet view, and configures a
   * circular ripple with maximum radius 300, duration 4000 and the primary blue color.
   */
  private void setupRipple() {
    reloadButton.setTypeface(UiUtils.getIconTypeface(getContext()));
    // Every call ends in setLoading(true), so each time the page becomes visible the list is
    // hidden again until refreshTemples or setEmptyStateVisible runs.
    setNoInternet(false);

    ripple.setRippleShape(new com.rodolfonavalon.shaperipplelibrary.model.Circle());
    ripple.setRippleMaximumRadius(300);
    ripple.setRippleDuration(4000);
    ripple.setRippleColor(ContextCompat.getColor(getContext(), R.color.bluePrimary));

    setLoading(true);
  }

  @Override public void setUserVisibleHint(boolean isFragmentVisible_) {
    super.setUserVisibleHint(isFragmentVisible_);
    // Runs only once the view is visible and resumed. The context cast requires a
    // ValneLioBaseActivity host.
    if (this.isVisible() && this.isResumed()) {
      setupRipple();
      // The host fetches again each time the page becomes visible, and the analytics event is
      // logged on every such showing.
      listener.onRetry();

      ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.NEW_TEMPLE_LIST_SHOWN,
          new HashMap<String, String>());
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (!this.getUserVisibleHint()) {
      return;
    }

  }

  /**
   * Hides the no-internet view after starting the loading state, so only the ripple is visible
   * while the fetch runs.
   */
  @OnClick(R.id.reloadButton) public void reloadButtonClicked() {
    listener.onRetry();
    setLoading(true);
    setNoInternet(false);
  }

  @BindView(R.id.reloadButton) Button reloadButton;

  /**
   * The host must implement AdminCheckinListener; otherwise the ClassCastException is rethrown
   * with the host's description.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (AdminCheckinListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(getActivity().toString() +
          " must implement AdminCreationWelcomeProtocol");
    }
  }

  /**
   * Clears the empty and loading states, then gives the adapter the host's current list and
   * redraws every row.
   */
  public void refreshTemples() {
    setEmptyStateVisible(false);
    setLoading(false);

    nearbyAdapter.setTemples(listener.getTemples());
    nearbyAdapter.notifyDataSetChanged();
  }

  /**
   * Always hides the loading view first; true shows the add-temple and zero-temple views, false
   * hides them. Exceptions, such as those from unbound views, are only printed.
   */
  public void setEmptyStateVisible(boolean flag) {
    try {
      loadingView.setVisibility(View.GONE);
      if (flag) {
        addTempleParentView.setVisibility(View.VISIBLE);
        zeroTempleRelativeLayout.setVisibility(View.VISIBLE);
      } else {
        addTempleParentView.setVisibility(View.GONE);
        zeroTempleRelativeLayout.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * True hides the empty state, starts the ripple and swaps the list for the loading view; false
   * only reverses the ripple and view swap and leaves the empty and no-internet states as they
   * are.
   */
  private void setLoading(boolean isLoading) {
    if (isLoading) {
      setEmptyStateVisible(false);
      ripple.startRipple();
      loadingView.setVisibility(View.VISIBLE);
      listParentView.setVisibility(View.GONE);
    } else {
      ripple.stopRipple();
      loadingView.setVisibility(View.GONE);
      listParentView.setVisibility(View.VISIBLE);
    }
  }

  @BindView(R.id.noInternetLayoutContainer) LinearLayout noInternetLayoutContainer;

  /**
   * Each call with true also reports a loading error to analytics, so repeated failures are
   * tracked each time.
   */
  public void setNoInternet(boolean isNoInternet) {
    if (isNoInternet) {
      noInternetLayoutContainer.setVisibility(View.VISIBLE);
      AnalyticsEvents.trackLoadingError("NewNearbyTempleScreen", "", "0", "temple/fetch");
    } else {
      noInternetLayoutContainer.setVisibility(View.GONE);
    }
  }
}
