/*
 * Shows a three-column grid of topic categories that the user toggles on and off, then saves the
 * picks and moves on. onViewCreated builds the grid and both lists before it asks
 * TopicSelectionPresenter to load topics. The presenter replies through the TopicSelectionView
 * callbacks: onCategoriesLoaded, showNoInternet, hideLoaderAndProceed and showErrorToast.
 * categories backs the adapter and selectedCategories holds the picks. Taps on cells move items in
 * and out of the picks and refresh the action button, which is enabled only while at least one
 * item is picked. Most user actions also log an analytics event through the host
 * ValneLioBaseActivity.
 */
package com.valnelio.OnboardingCategories.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.OnboardingCategories.adapter.CategoryPillAdapter;
import com.valnelio.OnboardingCategories.presenter.TopicSelectionPresenter;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.ReactionsTouchListener;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryOnBoardingFragment extends BaseFragment implements  TopicSelectionPresenter.TopicSelectionView{

    /**
     * Passed to CategoryPillAdapter in setupRecyclerView; loaded items are later added to this
     * same list before the adapter is notified.
     */
    private ArrayList<TopicSelectionModel> categories;
    private CategoryPillAdapter adapter;
    private TopicSelectionPresenter presenter;
    /**
     * Holds the picks in tap order. contains and remove compare items with TopicSelectionModel's
     * equals.
     */
    private ArrayList<TopicSelectionModel> selectedCategories;
    @BindView(R.id.reloadButton)
    public Button reloadButton;
    @BindView(R.id.category_bubbles_recycler_view)
    RecyclerView categoriesRecyClerView;
    @BindView(R.id.action_button)
    TextView actionButton;
    @BindView(R.id.close_button)
    TextView closeButton;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.hard_work_container)
    RelativeLayout hardWorkContainer;
    @BindView(R.id.loader)
    ProgressBar loader;
    @BindView(R.id.background_loader)
    ProgressBar backgroundLoader;
    @BindView(R.id.noInternetLayoutContainer)
    LinearLayout noInternetLayoutContainer;

    public static CategoryOnBoardingFragment newInstance() {
        CategoryOnBoardingFragment categoryOnBoardingFragment = new CategoryOnBoardingFragment();
        return categoryOnBoardingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // container may be null when the view is inflated without a parent.
        // clearDisappearingChildren drops views that are still animating out of it.
        if (container != null) {
            container.clearDisappearingChildren();
        }
        View v = inflater.inflate(R.layout.category_on_bording_fragment, container, false);
        ButterKnife.bind(this, v);

        // Stays visible until onCategoriesLoaded or showNoInternet hides it.
        backgroundLoader.setVisibility(View.VISIBLE);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadTopics and updateActionButton, because it creates the categories and
        // selectedCategories lists they use; without it updateActionButton would dereference a
        // null list.
        setupRecyclerView();
        presenter = new TopicSelectionPresenter();
        presenter.init(context, this);
        presenter.loadTopics();
        // The saving overlay stays hidden until the action button is clicked.
        hardWorkContainer.setVisibility(View.GONE);

        // Nothing is picked yet, so the button starts disabled.
        updateActionButton();
        HashMap<String, String> hashMap = new HashMap<>();
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.ON_BOARDING_SCREEN_SHOWN, hashMap);
    }

    private void updateActionButton() {
        // Example: one pick gives size 1 and the red enabled style; deselecting it gives size 0
        // and the disabled style.
        if (selectedCategories.size() > 0) {
            actionButton.setBackground(getResources().getDrawable(R.drawable.red_button));
            actionButton.setEnabled(true);
        } else {
            actionButton.setBackground(getResources().getDrawable(R.drawable.button1_disabled));
            actionButton.setEnabled(false);
        }
    }

    @OnClick(R.id.action_button)
    public void didClickActionButton() {
        // Covers the screen while saving; hideLoaderAndProceed or showErrorToast hides it again.
        hardWorkContainer.setVisibility(View.VISIBLE);
        presenter.saveTopics(selectedCategories);
        HashMap<String, String> hashMap = new HashMap<>();
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.ON_BOARDING_GET_STARTED_CLICKED, hashMap);

    }

    @OnClick(R.id.close_button)
    public void didClickCloseButton() {
        // Logged-in users go to openShantiAndFinish and everyone else goes to sign-up, the same
        // branch that hideLoaderAndProceed takes after saving.
        if (AppUtils.isLoggedIn(context)) {
            ActivityNavigator.openShantiAndFinish(context);
        }else {
            ActivityNavigator.openSignUp(context);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        ((ValneLioBaseActivity) getActivity()).logEvent(AnalyticsEvents.ON_BOARDING_CLOSE_CLICKED, hashMap);
    }

    private void setupRecyclerView() {
        categories = new ArrayList<>();
        selectedCategories = new ArrayList<>();

        adapter = new CategoryPillAdapter(categories);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        categoriesRecyClerView.setLayoutManager(mLayoutManager);
        categoriesRecyClerView.setAdapter(adapter);

                // The tap handler changes the tapped cell's views directly instead of asking the
                // adapter to rebind the cell.
                categoriesRecyClerView.addOnItemTouchListener(new ReactionsTouchListener(getActivity(), categoriesRecyClerView,
                        new ReactionsTouchListener.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Toggle the tapped category between selected and unselected
                        TopicSelectionModel category = categories.get(position);
                        TextView tagName = view.findViewById(R.id.tag_text_view);
                        ImageView selectedCheckMark = view.findViewById(R.id.selected_check_mark);
                        SimpleDraweeView imageView = view.findViewById(R.id.tag_image);
                        // Selection is decided by membership in selectedCategories, not by
                        // isCatSelected. The flag is kept in step so that
                        // CategoryPillViewHolder.bind shows the check mark whenever the cell is
                        // bound again, for example after scrolling.
                        if (selectedCategories.contains(category)) {
                            category.isCatSelected = false;
                            categories.set(position, category);
                            deselectCategory(category);
                            selectedCheckMark.setVisibility(View.GONE);
                            // Unselected cells show the image at full opacity and selected cells
                            // at half.
                            imageView.setAlpha(1f);

                        } else {
                            category.isCatSelected = true;
                            categories.set(position, category);
                            selectCategory(category);
                            selectedCheckMark.setVisibility(View.VISIBLE);
                            imageView.setAlpha(0.5f);
                        }
                        updateActionButton();
                    }
                }));
    }

    @Override
    public void onCategoriesLoaded(ArrayList<TopicSelectionModel> tags) {
        backgroundLoader.setVisibility(View.GONE);
        // The received items are appended to the list the adapter already holds, then the whole
        // grid is redrawn.
        categories.addAll(tags);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoInternet() {
        // Replaces the title, grid and action button with the no-internet layout;
        // reloadButtonClickHandler reverses each of these changes.
        noInternetLayoutContainer.setVisibility(View.VISIBLE);
        reloadButton.setTypeface(UiUtils.getIconTypeface(context));
        titleTextView.setVisibility(View.GONE);
        categoriesRecyClerView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        backgroundLoader.setVisibility(View.GONE);
    }

    @Override
    public void hideLoaderAndProceed() {
        // Hides the overlay and navigates 100 ms later, on a Handler tied to the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hardWorkContainer.setVisibility(View.GONE);
                if (AppUtils.isLoggedIn(context)) {
                    ActivityNavigator.openShantiAndFinish(context);
                } else {
                    ActivityNavigator.openSignUp(context);
                }
            }
        }, 100);
    }

    @Override
    public void showErrorToast() {
        // The current picks stay as they are, so the user can press the action button again.
        Toast.makeText(context, getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
        hardWorkContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.reloadButton)
    public void reloadButtonClickHandler() {
        titleTextView.setVisibility(View.VISIBLE);
        categoriesRecyClerView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        backgroundLoader.setVisibility(View.VISIBLE);
        noInternetLayoutContainer.setVisibility(View.GONE);
        presenter.loadTopics();
    }

    /**
     * Logs the channel id as a string before adding the item. A category toggled on, off and on
     * again is logged on every change.
     */
    private void selectCategory(TopicSelectionModel category){

        HashMap<String, String> map = new HashMap<>();
        map.put("channel",""+category.id);
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.ON_BOARDING_CHANNEL_SELECTED, map);
        selectedCategories.add(category);
    }

    private void deselectCategory(TopicSelectionModel category){
        HashMap<String, String> map = new HashMap<>();
        map.put("channel",""+category.id);
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.ON_BOARDING_CHANNEL_UNSELECTED, map);
        // Removes the first element equal to category, if there is one.
        selectedCategories.remove(category);
    }
}
