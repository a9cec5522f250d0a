/*
 * Runs the search screen: a text box with clear, back and voice buttons above a container that
 * first shows a category view and switches to a SearchParentFragment once a query runs. onCreate
 * binds the views, chooses the initial fragment, installs the editor and text listeners, and
 * styles the toolbar. The listeners call into searchParentFragment, so setupFragment has to create
 * it before setupListeners runs. Queries reach performSearch from the keyboard action, from speech
 * results in onActivityResult, or from applySearchTextFromIntent. Each of these adds the search
 * fragment if needed, passes it the query and hides the keyboard.
 */
package com.valnelio.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.search.SearchParentFragment;
import com.valnelio.NewSearchUI.SearchUiWithCategoriesFragment;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.LocaleHelper;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends ValneLioBaseActivity {

    @BindView(R.id.delete_search_text)
    TextView delete_search_text;

    @BindView(R.id.contentContainer)
    FrameLayout container;

    @BindView(R.id.search_view)
    EditText search_view;

    @BindView(R.id.search_icon)
    TextView search_icon;

    @BindView(R.id.toolbar_back_button)
    TextView toolbar_back_button;

    @BindView(R.id.startSpeechView)
    TextView startSpeechView;

    /**
     * Created once in setupFragment, before any listener can fire, and kept even while it is not
     * added to the container. As a result, query and clear calls always go to this same instance.
     */
    private SearchParentFragment searchParentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        setupFragment();
        setupListeners();
        setupToolbarViews();

    }

    /**
     * Fills the box from the "searchText" extra and runs the search immediately; it does nothing
     * when the intent, its extras or that key is absent.
     */
    public void applySearchTextFromIntent(){
        if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("searchText")) {
            search_view.setText(getIntent().getExtras().getString("searchText"));
            performSearch();
        }
    }

    private void setupToolbarViews() {
        logEvent(AnalyticsEvents.SEARCH_SCREEN_SHOWN, new HashMap<String, String>());
        startSpeechView.setTypeface(UiUtils.getIconTypeface(getApplicationContext()));
        toolbar_back_button.setTypeface(UiUtils.getIconTypeface(getApplicationContext()));
        delete_search_text.setTypeface(UiUtils.getIconTypeface(getApplicationContext()));
        search_icon.setTypeface(UiUtils.getIconTypeface(getApplicationContext()));

        // SRC_IN keeps the shape of the background drawable but replaces its colour with white.
        search_view.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        search_view.clearFocus();
        search_icon.setVisibility(View.GONE);

    }

    private void setupFragment(){
        searchParentFragment = SearchParentFragment.newInstance();

        // With a "goToTab" extra, the search fragment is shown directly and receives that tab
        // index as an int argument under the same key. Otherwise the category screen is shown, and
        // the search fragment is added only when a query runs.
        if (getIntent().getExtras()!=null && getIntent().hasExtra("goToTab")) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.contentContainer, searchParentFragment);
            // The back stack entry lets back or popBackStack remove the search fragment and reveal
            // the view beneath it.
            fragmentTransaction.addToBackStack("searchFragment");
            fragmentTransaction.commit();
            Bundle b = new Bundle();
            b.putInt("goToTab", getIntent().getExtras().getInt("goToTab"));
            searchParentFragment.setArguments(b);
        } else {
            SearchUiWithCategoriesFragment fragment = new SearchUiWithCategoriesFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.contentContainer, fragment);
            fragmentTransaction.commit();
        }
    }

    private void setupListeners(){
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the editor action with id 3 counts as a submit; any other action returns
                // false, so the system's default handling still runs.
                if(actionId == 3) {

                    // An empty query shows an error on the field and returns false, which leaves
                    // the keyboard up and logs no search event.
                    if (TextUtils.isEmpty(search_view.getText().toString())) {
                        search_view.setError(getApplicationContext().getString(R.string.error_search_text_not_entered));
                        return false;
                    }

                    HashMap<String, String> params_map = new HashMap<>();
                    params_map.put("query", search_view.getText().toString());
                    logEvent(AnalyticsEvents.ITEM_SEARCHED, params_map);
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });

        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When the text becomes empty, whether by typing or by setText(""), the clear
                // button hides and the search fragment's results are cleared. Any non-empty text
                // shows the clear button.
                if (TextUtils.isEmpty(s)) {
                    delete_search_text.setVisibility(View.GONE);
                    searchParentFragment.clearSearch();
                } else {
                    delete_search_text.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void performSearch(){
        // Flushes queued transactions first, so isAdded also counts a fragment whose add commit is
        // still pending, for example the one from setupFragment on the goToTab path. Without this
        // flush the same fragment could be added twice.
        getSupportFragmentManager().executePendingTransactions();
        if (!searchParentFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.contentContainer, searchParentFragment);
            fragmentTransaction.addToBackStack("searchFragment");
            fragmentTransaction.commit();
        }

        searchParentFragment.setSearchQuery(search_view.getText().toString());
        hideKeyboard();
    }

    public void setSearchText(String query){
        search_view.setText(query);
    }

    @OnClick(R.id.toolbar_back_button)
    void onBackClicked(View view) {
        // Emptying the box first lets the text watcher clear the search before the back press is
        // handled.
        search_view.setText("");
        onBackPressed();
        hideKeyboard();
    }

    @OnClick(R.id.delete_search_text)
    void clearSearchText() {
        search_view.setText("");
        searchParentFragment.clearSearch();
        // Pops the entry added with addToBackStack, which removes the search fragment and returns
        // to the category view. If no entry has been pushed, there is nothing to pop.
        getSupportFragmentManager().popBackStack();
    }
    @OnClick(R.id.startSpeechView)
    void startSpeechViewClicked(){
        // Clears the previous query and results before listening, so the spoken text replaces
        // them.
        clearSearchText();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Builds the language tag from the persisted language code plus "-IN"; for example, "hi"
        // becomes "hi-IN".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LocaleHelper.getPersistedLanguage(this)+"-IN");
        // Requests a single result because onActivityResult uses only texts.get(0).
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        // If no app can handle speech recognition, starting it throws. The exception is shown as a
        // toast and logged, and the click analytics event below is still sent.
        try {
            startActivityForResult(intent, 1111);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("FROM","Search");
        logEvent(AnalyticsEvents.SPEECH_TO_TEXT_CLICKED,params);
    }

    /**
     * Any failure from the input method manager is printed and ignored, so hiding the keyboard
     * cannot interrupt a search.
     */
    private void hideKeyboard(){
        //Hide keyboard
        try{
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_view.getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the request code used in startSpeechViewClicked with RESULT_OK; a cancelled
        // recognition leaves the already-cleared box empty.
        if ((requestCode==1111) && (resultCode==Activity.RESULT_OK))  {

            ArrayList<String> texts=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // An empty result list does nothing; otherwise the first result is searched and logged
            // as the spoken text.
            if(texts.size()>0) {
                search_view.setText(texts.get(0));
                performSearch();

                HashMap<String, String> params = new HashMap<>();
                params.put("FROM","Search");
                params.put("TEXT",texts.get(0));
                logEvent(AnalyticsEvents.SPEECH_TO_TEXT_RESPONSE,params);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name to Firebase Analytics on every resume, not only on creation.
        ValneLioApplication.getFirebaseAnalytics().setCurrentScreen(this, "SearchActivity", "SearchActivity");
    }
}
