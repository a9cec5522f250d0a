/*
 * Shows the detail screen for one tag. It reads the tag name and source from the launching intent,
 * puts the tag name into a search box, and hosts an ExploreTagDetailParentFragment built from
 * those two values. Submitting non-empty search text from the keyboard hides the keyboard and
 * opens SearchActivity with that text. The toolbar back button and the back key both go through
 * onBackPressed, which calls navigateToHome first when this activity is the task root. Each resume
 * reports the screen to Firebase Analytics.
 */
package com.valnelio.Activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Fragments.explore.ExploreTagDetailParentFragment;
import com.valnelio.R;
import com.valnelio.util.UiUtils;

public class ExploreTagDetailActivity extends AddPostActivity2 implements ToolbarController.BackClickListener {
    @BindView(R.id.search_view)
    EditText search_view;
    @BindView(R.id.delete_search_text)
    TextView delete_search_text;
    @BindView(R.id.toolbar_back_button)
    TextView toolbar_back_button;
    private String tagName, from;
    private ExploreTagDetailParentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail);
        ButterKnife.bind(this);
        // The launching intent must carry an extras bundle; a missing key just gives a null
        // tagName or from.
        tagName = getIntent().getExtras().getString("tagName");
        from = getIntent().getExtras().getString("from");
        setupViews();
        delete_search_text.setVisibility(View.VISIBLE);
        // The cursor stays hidden until the field is tapped, so the prefilled tag name shows
        // without a blinking cursor.
        search_view.setCursorVisible(false);
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is handled. An empty query sets an error on the field and
                // returns false, leaving the action unconsumed, and any other action also returns
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(search_view.getText().toString())) {
                        search_view.setError(getApplicationContext().getString(R.string.error_search_text_not_entered));
                        return false;
                    } else {
                        hideKeyboard();
                        openSearch(search_view.getText().toString());
                        handled = true;
                    }
                }
                return handled;

            }

        });
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_view.setCursorVisible(true);
            }
        });
        toolbar_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The fragment is added only after tagName and from are read, since newInstance takes
        // both.
        addFragment();
    }

    private void openSearch(String searchText) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("searchText", searchText);
        startActivity(intent);
    }

    private void setupViews() {
        toolbar_back_button.setTypeface(UiUtils.getIconTypeface(getApplicationContext()));
        delete_search_text.setTypeface(UiUtils.getIconTypeface(getApplicationContext()));
        // Tints the field's background white; SRC_IN keeps the drawable's shape and replaces its
        // colour.
        search_view.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        search_view.clearFocus();
        search_view.setText(tagName);
    }

    @OnClick
    void clearSearchText(View v) {
        search_view.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onScreenResumed();
    }

    /**
     * Records this screen as the current one for analytics, as SearchActivity does on resume.
     */
    private void onScreenResumed() {
        com.valnelio.Application.ValneLioApplication.getFirebaseAnalytics().setCurrentScreen(this, "ExploreTagDetailActivity", "ExploreTagDetailActivity");
    }

    private void addFragment() {
        fragment = ExploreTagDetailParentFragment.newInstance(tagName, from);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentContainer, fragment);
        transaction.commit();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    public final void hideKeyboard() {
        // Any exception from the input method service is printed and swallowed, so the search
        // still opens even if the keyboard cannot be hidden.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                    .getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(search_view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When no other activity sits below this one in the task, navigateToHome runs before the
        // default back handling finishes this activity.
        if (isTaskRoot()) {
            navigateToHome();
        }
        super.onBackPressed();
    }
}
