/*
 * Opens a user's profile in a fragment chosen from the launching intent, and shows a share dialog
 * when a child screen returns a post. onCreate first builds the fragment from the extras, then
 * adds it to the container; if neither id key is present nothing is added. Back handling sends the
 * user home first when this screen started the task.
 */
package com.valnelio.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.valnelio.Fragments.PostShareDialogFragment;
import com.valnelio.Fragments.profile.UserProfileFragment;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;

public class UserProfileParentActivity extends AddPostActivity2 {


    private UserProfileFragment profileFragment;
    private String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_parent);
        ButterKnife.bind(this);
        loadProfileFromIntent();
        showProfileFragment();
    }

    private void loadProfileFromIntent() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A friendlyId takes precedence: when both keys exist, userId and userName are
            // ignored.
            if (bundle.containsKey("friendlyId")) {
                profileFragment = UserProfileFragment.ProfileFactory.INSTANCE.newInstanceByFriendlyId(bundle.getString("friendlyId"));
            } else if (bundle.containsKey("userId")) {
                profileFragment = UserProfileFragment.ProfileFactory.INSTANCE.newInstance(bundle.getLong("userId"), bundle.getString("userName"), true);
            }

            // userType is handed to the fragment built above, so it needs one of the id keys as
            // well; without one, profileFragment is still null here.
            if (bundle.containsKey("userType")) {
                userType = (String) bundle.get("userType");
                profileFragment.setSelectedFragment(userType);
            }
        }
    }

    private void showProfileFragment() {
        // Adds only when extras existed and produced a fragment; otherwise the container stays
        // empty.
        if (getIntent().getExtras() != null) {
            if (profileFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.contentContainer, profileFragment);
                transaction.commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 48 with a non-null result intent opens the dialog; other results get
        // only the base handling above.
        if (requestCode == 48) {
            if (data != null) {
                PostShareDialogFragment dialogFragment = new PostShareDialogFragment();
                // Each share choice forwards the same post to ActivityNavigator.openPostShare,
                // differing only in the platform label passed.
                dialogFragment.setListener(new PostShareDialogFragment.ShareActionListener() {
                    @Override
                    public void onFacebookShare(Post post) {
                        ActivityNavigator.openPostShare(UserProfileParentActivity.this, post, "facebook");
                    }

                    @Override
                    public void onWhatsAppShare(Post post) {
                        ActivityNavigator.openPostShare(UserProfileParentActivity.this, post, "whatsapp");
                    }
                });
                // The post comes from the result intent's "post" parcelable extra.
                dialogFragment.setPost((Post) data.getParcelableExtra("post"));
                dialogFragment.show(getSupportFragmentManager(), "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When this activity is the task root, navigateToHome runs first, and the normal back
        // handling still runs afterwards.
        if (isTaskRoot()) {
            navigateToHome();
        }
        super.onBackPressed();
    }
}
