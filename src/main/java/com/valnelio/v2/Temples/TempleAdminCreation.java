/*
 * Screen that walks a user through the temple admin steps in a ViewPager that can't be swiped. The
 * pages call back into this activity through its listener interfaces: the intro's next press,
 * possibly after signup, moves to page 1; submitting user info stores name, phone and email and
 * moves to page 3. Selecting the last page passes those stored details to the document upload
 * step, and submitting documents shows a thanks sheet whose finish button closes the screen. Back
 * moves one page back until the first page.
 */
package com.valnelio.v2.Temples;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.CustomViews.NonSwipableViewPager;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.Signup.SignupFragment;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.v2.Temples.AdminSteps.AdminCreationTempleIntro;
import com.valnelio.v2.Temples.AdminSteps.AdminCreationThanksSheet;
import com.valnelio.v2.Temples.AdminSteps.AdminCreationUploadDocument;
import com.valnelio.v2.Temples.AdminSteps.AdminCreationUserInfo;
import com.valnelio.v2.Temples.AdminSteps.AdminStepsAdapter;

import java.util.HashMap;

public class TempleAdminCreation extends ValneLioBaseActivity implements AdminCreationTempleIntro.TempleIntroListener, AdminCreationUploadDocument.UploadDocumentListener, AdminCreationUserInfo.AdminCreationProtocol {

    /**
     * Only setCurrentItem changes pages, because the pager is non-swipable.
     */
    @BindView(R.id.admin_steps_container)
    NonSwipableViewPager adminStepsContainer;
    private AdminStepsAdapter adminStepsAdapter;
    /**
     * Read from the "selectTemple" extra and returned to steps through getTemple. It stays null
     * when the extra is missing.
     */
    private com.valnelio.Models.Temple selectedTemple;
    /**
     * Start empty and are filled by submitUserInfo before the pager jumps ahead, so that the
     * upload step receives them.
     */
    private String name = "";
    private String email = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_temple_admin_creation);

        // Bind views
        ButterKnife.bind(this);

        // Getting selected temple
        if (getIntent().getExtras().containsKey("selectTemple")) {
            // getExtras() is read without a null check, so the launching intent needs extras.
            selectedTemple = (Temple) getIntent().getExtras().get("selectTemple");
        }

        // Setup viewpager
        adminStepsAdapter = new AdminStepsAdapter(getSupportFragmentManager());
        adminStepsContainer.setAdapter(adminStepsAdapter);
        // Clears any existing listeners so that only this one reacts to page changes.
        adminStepsContainer.clearOnPageChangeListeners();
        adminStepsContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                hideKeyboard();
                // Passes the stored details only when the selected page is the adapter's last one
                // and is the upload step. The call in submitUserInfo works because the fields are
                // assigned before setCurrentItem.
                if (adminStepsAdapter.getCount() - 1 == i && adminStepsAdapter.getItem(i) instanceof AdminCreationUploadDocument)
                    ((AdminCreationUploadDocument) adminStepsAdapter.getItem(i)).setAdminDetails(name, phone, email);
                switch (i) {
                    case 0:
                        logEvent(AnalyticsEvents.ADMIN_GET_STARTED_CLICKED  , new HashMap<>());
                        break;
                    case 1:
                        logEvent(AnalyticsEvents.ADMIN_USER_INFO_SCREEN , new HashMap<>());
                        break;
                    case 2:
                        logEvent(AnalyticsEvents.ADMIN_DOCUMENT_UPLOAD_SCREEN, new HashMap<>());
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back on any page after the first goes one page back. On page 0 it runs the default back
        // handling.
        if (adminStepsContainer.getCurrentItem() == 0)
            super.onBackPressed();
        else
            adminStepsContainer.setCurrentItem(adminStepsContainer.getCurrentItem() - 1);
    }

    @Override
    public Temple getTemple() {
        return selectedTemple;
    }

    /**
     * The keyboard is hidden for the pager's window on every page change. An exception is printed.
     */
    public void hideKeyboard() {

        try {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(adminStepsContainer.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDocumentsSubmitted() {
        // The sheet is shown before its listener is set. Finish dismisses it and closes the
        // activity.
        AdminCreationThanksSheet sheet = AdminCreationThanksSheet.newInstance();
        sheet.show(getSupportFragmentManager(), "");
        sheet.setListener(new AdminCreationThanksSheet.ThanksSheetListener() {
            @Override
            public void onFinishClicked() {
                sheet.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a result with this request code, success dismisses signupFragment and moves to page
        // 1. Any other result code shows a retry toast.
        if (requestCode == 8346 ) {
            if (resultCode == Activity.RESULT_OK) {
                if (adminStepsContainer != null) {
                    try {
                        signupFragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adminStepsContainer.setCurrentItem(1);
                }
            } else
                Toast.makeText(TempleAdminCreation.this, getString(R.string.retryText), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNextClicked() {
        // Verified users skip signup and go straight to page 1.
        if(AppUtils.isVerifiedUser()){
            adminStepsContainer.setCurrentItem(1);
            return;
        }
        // Otherwise a SignupFragment is shown. Success dismisses it and moves to page 1; failure
        // only shows a toast and leaves it open.
        signupFragment = new SignupFragment();
        signupFragment.setListener(new SignupFragment.SignupResultListener() {
            @Override
            public void onSuccess() {
                try {
                    signupFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adminStepsContainer.setCurrentItem(1);
            }

            @Override
            public void onFailure() {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        signupFragment.show(transaction, "");
    }


    @Override
    public void submitUserInfo(String name, String phone, String email) {
        // Stored before moving, so the upload page's selection handler reads these values.
        this.name = name;
        this.phone = phone;
        this.email = email;
        adminStepsContainer.setCurrentItem(3);
    }
}
