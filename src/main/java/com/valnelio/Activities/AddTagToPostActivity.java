/*
 * Lets the user pick hashtags for a post, up to a limit passed in the intent, from a list a
 * presenter loads or from search results, and hands the picks back as the activity result. The
 * presenter drives the screen through the HashTagView callbacks; clearView must run before
 * showHashTags or restoreSavedTags, because it creates the adapter both use. searchResults is the
 * list the adapter shows, and savedTags keeps the browse list while search results are on screen,
 * so clearing the search or pressing back can put it back. Picked tags appear as removable chips
 * in horizontalTagView and are mirrored in selectedTags.
 */
package com.valnelio.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Adapters.AddTagAdapter;
import com.valnelio.Application.ParamMap;
import com.valnelio.CustomViews.TagView;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.R;
import com.valnelio.presenters.HashTagPresenter;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AddTagToPostActivity extends ValneLioBaseActivity implements HashTagPresenter.HashTagView {

    private AddTagAdapter tagAdapter;
    private HashTagPresenter tagPresenter;
    /**
     * Backing list handed to the adapter; it is changed in place, then notifyDataSetChanged is
     * called.
     */
    private ArrayList<HashTag> searchResults = new ArrayList<>();
    /**
     * Non-empty only while search results replace the browse list.
     */
    private ArrayList<HashTag> savedTags = new ArrayList<>();
    private ArrayList<HashTag> selectedTags = new ArrayList<>();
    /**
     * Stays 1 when the intent carries no extras.
     */
    private int maxTags = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.progress_message)
    TextView progress_message;

    @BindView(R.id.retry_message)
    TextView retry_message;

    @BindView(R.id.progressbar_container)
    RelativeLayout progressbar_container;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar_back_button)
    TextView toolbar_back_button;

    @BindView(R.id.search_view)
    EditText search_view;

    @BindView(R.id.delete_search_text)
    TextView delete_search_text;

    @BindView(R.id.search_icon)
    TextView search_icon;

    @BindView(R.id.horizontalTagView)
    LinearLayout horizontalTagView;

    @BindView(R.id.taggingDoneButton)
    TextView taggingDoneButton;

    @OnClick
    void onBackClicked(View view) {
        // Back first leaves search mode if it is active, otherwise finishes.
        onBackPressed();
        hideKeyboard();
    }

    @OnClick
    void clearSearchText(View view) {
        search_view.setText("");
        // Emptying the field alone does not bring back the browse list, since the text watcher
        // restores only on a one-character query.
        restoreSavedTags();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag_to_post);
        // Binding must come before initViews and setupListeners, which use the bound views.
        ButterKnife.bind(this);
        initViews();
        setupListeners();
        if (getIntent() != null && getIntent().getExtras() != null) {
            maxTags = getIntent().getExtras().getInt("maxSize");
        }
        taggingDoneButton.setTypeface(UiUtils.getIconTypeface(this));
        tagPresenter = new HashTagPresenter(getApplicationContext(), this);
        tagPresenter.loadHashTags();
        logEvent(AnalyticsEvents.POST_UPDATE_ADD_TAGS_SCREEN_SHOWN, new HashMap<String, String>());
    }

    private void initViews() {
        toolbar_back_button.setTypeface(UiUtils.getIconTypeface(getApplicationContext()));
        delete_search_text.setTypeface(UiUtils.getIconTypeface(getApplicationContext()));
        search_icon.setTypeface(UiUtils.getIconTypeface(getApplicationContext()));
        // -1 is the ARGB int 0xFFFFFFFF, so the field's background is tinted white.
        search_view.getBackground().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        search_view.clearFocus();
    }

    private void setupListeners() {
        Log.i("TAG", "Testing");
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH; returning false for other actions or an empty
                // query leaves default handling in place.
                if (actionId == 3) {
                    if (TextUtils.isEmpty(search_view.getText().toString())) {
                        Toast.makeText(AddTagToPostActivity.this, getApplicationContext().getString(R.string.error_search_text_not_entered), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    tagPresenter.searchHashTags(search_view.getText().toString());
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two or more characters start a search, one character restores the browse list,
                // and an empty field does neither; typing "ca" searches, but deleting back to "c"
                // restores and, when savedTags is filled, also clears the field.
                if (s.toString().length() >= 2) {
                    tagPresenter.searchHashTags(s.toString());
                } else if (!s.toString().isEmpty()) {
                    restoreSavedTags();
                }

                if (TextUtils.isEmpty(s)) {
                    delete_search_text.setVisibility(View.GONE);
                } else {
                    delete_search_text.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void clearView() {
        // Rebuilds the list with a fresh adapter over searchResults whose row taps select tags.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        tagAdapter = new AddTagAdapter(getApplicationContext(), searchResults, new AddTagAdapter.HashTagClickListener() {
            @Override
            public void onTagClick(HashTag hashTag) {
                // The limit is checked here, and addTag then skips a tag already picked; the event
                // is logged even in that case.
                if (selectedTags.size() < maxTags) {
                    logEvent(AnalyticsEvents.POST_UPDATE_TAG_ADDED, new ParamMap().with("name", hashTag.getText()));
                    addTag(hashTag);
                } else {
                    Toast.makeText(AddTagToPostActivity.this, getString(R.string.addPostSreenAddTagLimit, String.valueOf(maxTags)), Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    public void setListVisible(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgressContainerVisible(boolean visible) {
        if (visible) {
            progressbar_container.setVisibility(View.VISIBLE);
        } else {
            progressbar_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(boolean showProgress, String message, String retryButtonText) {
        if (showProgress) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }

        // Empty strings hide the message and retry views.
        if (message.equals("")) {
            progress_message.setVisibility(View.GONE);
        } else {
            progress_message.setText(message);
            progress_message.setVisibility(View.VISIBLE);
        }

        if (retryButtonText.equals("")) {
            retry_message.setVisibility(View.GONE);
        } else {
            retry_message.setVisibility(View.VISIBLE);
            retry_message.setText(retryButtonText);
            retry_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry shows the loading state, then asks the presenter to fetch again.
                    tagPresenter.showLoading();
                    tagPresenter.fetchHashTags();
                }
            });
        }
    }

    @Override
    public void showHashTags(ArrayList tagList, boolean search) {
        if (search) {
            // The browse list is saved only on the first search, so later searches do not
            // overwrite it with earlier results.
            if (savedTags.isEmpty()) {
                savedTags.addAll(searchResults);
            }
            // Selection mode is on while search results are shown and off for the browse list.
            tagAdapter.setSelectionMode(true);
            searchResults.clear();
            searchResults.addAll(tagList);
        } else {
            // Non-search loads put a row carrying only instruction text at the top of the list and
            // end any search mode.
            HashTag message = new HashTag();
            message.text = getString(R.string.mm_add_post_tag_message);
            tagAdapter.setSelectionMode(false);
            savedTags.clear();
            searchResults.clear();
            searchResults.add(message);
            searchResults.addAll(tagList);
        }
        tagAdapter.notifyDataSetChanged();
    }

    private void restoreSavedTags() {
        // Without saved tags there is no search to undo, so the list stays as it is and the field
        // keeps its text.
        if (!savedTags.isEmpty()) {
            searchResults.clear();
            // Emptying the field reruns the watcher, which neither searches nor restores on an
            // empty string, so this does not recurse.
            search_view.setText("");
        }
        searchResults.addAll(savedTags);
        savedTags.clear();
        tagAdapter.setSelectionMode(false);
        tagAdapter.notifyDataSetChanged();
    }

    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_view.getWindowToken(), 0);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (!savedTags.isEmpty()) {
            restoreSavedTags();
        } else {
            finish();
        }
    }

    @OnClick
    public void taggingDoneButtonClickHandler() {
        returnSelectedTags();
    }

    private void addTag(HashTag hashTag) {
        String hashTagName = hashTag.getText();
        // An already-picked tag is ignored, leaving the chips and the Done button as they are.
        if (!selectedTags.contains(hashTag)) {
            TagView tagView = new TagView(getApplicationContext());
            tagView.applySelectedStyle();
            horizontalTagView.addView(tagView.getView());
            tagView.getView().setClickable(false);
            Toast.makeText(AddTagToPostActivity.this, getString(R.string.addPostScreenAddTagToastText, hashTagName), Toast.LENGTH_SHORT).show();
            selectedTags.add(hashTag);
            tagView.setText(hashTagName);
            // Removes every selected tag whose text matches the chip, hides the chip row once it
            // is empty, and re-evaluates the Done button.
            tagView.setCrossClickListener(new TagView.CrossClickListener() {
                @Override
                public synchronized void onCrossClick(View v, String text) {
                    horizontalTagView.removeView(v);
                    for (Iterator<HashTag> iterator = selectedTags.iterator(); iterator.hasNext(); ) {
                        if (iterator.next().text.equals(text)) {
                            iterator.remove();
                        }
                    }
                    if (horizontalTagView.getChildCount() == 0) {
                        horizontalTagView.setVisibility(View.GONE);
                    }
                    updateDoneButton();
                }
            });
            // The chip row is shown once it holds a chip.
            if (horizontalTagView.getChildCount() > 0) {
                horizontalTagView.setVisibility(View.VISIBLE);
            }
            updateDoneButton();
        }
    }

    public final void updateDoneButton() {
        // Done shows only while at least one tag is selected.
        if (selectedTags.size() > 0) {
            taggingDoneButton.setVisibility(View.VISIBLE);
        } else {
            taggingDoneButton.setVisibility(View.GONE);
        }
    }

    private void returnSelectedTags() {
        Intent intent = new Intent();
        // Callers read the picks from the "tagList" extra of a RESULT_OK result.
        intent.putExtra("tagList", selectedTags);
        setResult(RESULT_OK, intent);
        finish();
    }
}
