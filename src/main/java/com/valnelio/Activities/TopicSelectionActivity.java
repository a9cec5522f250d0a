/*
 * Hosts a single TopicSelectionFragment in the fragment container and sends the back key to that
 * fragment instead of using the default back behaviour.
 */
package com.valnelio.Activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.valnelio.Fragments.TopicSelectionFragment;
import com.valnelio.R;

public class TopicSelectionActivity extends ValneLioBaseActivity {

    private boolean isSubFragmentShown = false;
    private TopicSelectionFragment topicSelectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_selection);

        showTopicSelectionFragment();

    }

    private void showTopicSelectionFragment() {
        topicSelectionFragment = TopicSelectionFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, topicSelectionFragment);
        fragmentTransaction.commit();
    }

    /**
     * super.onBackPressed is not called, so back does not close the activity by itself. When a
     * sub-fragment is shown, the presenter saves the subscriptions; otherwise the fragment is
     * asked to close the activity with a null argument.
     */
    @Override
    public void onBackPressed() {
        if (isSubFragmentShown) {
            topicSelectionFragment.getPresenter().saveSubscriptions();
        } else {
            topicSelectionFragment.closeActivity(null);
        }
    }
}
