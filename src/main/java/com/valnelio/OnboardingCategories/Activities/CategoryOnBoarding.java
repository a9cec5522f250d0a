/*
 * Hosts the category onboarding screen. On first creation it adds a new CategoryOnBoardingFragment
 * to R.id.fragmentContainer. After recreation it points the field at the fragment that the
 * fragment manager restored. A back press also calls navigateToHome when this activity is the
 * task's root, and each resume reports the screen name to Firebase Analytics.
 */
package com.valnelio.OnboardingCategories.Activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.OnboardingCategories.Fragments.CategoryOnBoardingFragment;
import com.valnelio.R;

public class CategoryOnBoarding extends ValneLioBaseActivity {
    private CategoryOnBoardingFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_on_boarding);
        // A null bundle means a first launch; adding the fragment again after recreation would
        // stack a second copy on top of the restored one.
        if (savedInstanceState == null) {
            showFragment();
        } else {
            fragment = (CategoryOnBoardingFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }
    }

    private void showFragment() {
        fragment = CategoryOnBoardingFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            navigateToHome();
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ValneLioApplication.getFirebaseAnalytics().setCurrentScreen(this,"CategoryOnBoarding","CategoryOnBoarding");
    }
}
