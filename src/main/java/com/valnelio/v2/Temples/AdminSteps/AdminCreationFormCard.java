/*
 * Builds a card with three inputs (user name, phone, email), prefilled from the current user, and
 * returns what the user typed as plain strings. The constructor inflates the layout, finds the
 * three EditTexts and fills them once. The getters read the live field text at call time,
 * untrimmed. validateForm is called by the step fragment before it submits, and it reports the
 * first blank field with a toast.
 */
package com.valnelio.v2.Temples.AdminSteps;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.User;
import com.valnelio.R;

/**
 * The layout is inflated with no parent, so callers must add getRootView to a container. Fields
 * are prefilled from ValneLioApplication.getCurrentUser(), which must be non-null.
 */
public final class AdminCreationFormCard {

    private final View rootView;

    private final User user;

    private EditText userNameEdit;

    private EditText phoneEdit;

    private EditText emailEdit;

    /**
     * Kept for validateForm, which needs it to look up the toast strings and to show them.
     */
    private Context context;

    public AdminCreationFormCard(Context context) {
        this.context = context;
        this.rootView = View.inflate(context, R.layout.layout_admin_creation_form_card, null);
        this.userNameEdit = this.rootView.findViewById(R.id.userNameText);
        this.phoneEdit = this.rootView.findViewById(R.id.phoneText);
        this.emailEdit = this.rootView.findViewById(R.id.emailText);
        this.user = ValneLioApplication.getCurrentUser();
        // The user name starts as friendlyId. The block further down replaces it with getName()
        // when that is non-empty. For example, friendlyId "ram12" with name "Ram" shows "Ram",
        // while an empty name keeps "ram12".
        this.userNameEdit.setText(user.friendlyId);
        // A null phone becomes "", so the field shows blank instead of taking a null value.
        this.phoneEdit.setText((this.user.getPhone() == null)? "": this.user.getPhone());
        if (ValneLioApplication.getCurrentUser().getPhone() != null && !ValneLioApplication.getCurrentUser().getPhone().isEmpty()) {
            this.phoneEdit.setText(ValneLioApplication.getCurrentUser().getPhone());
        }
        // Email is only set when it is non-null and non-empty, so otherwise the field keeps the
        // layout's own content.
        if (ValneLioApplication.getCurrentUser().getEmail() != null && !ValneLioApplication.getCurrentUser().getEmail().isEmpty()) {
            this.emailEdit.setText(ValneLioApplication.getCurrentUser().getEmail());
        }

        if (ValneLioApplication.getCurrentUser().getName() != null && !ValneLioApplication.getCurrentUser().getName().isEmpty()) {
            this.userNameEdit.setText(ValneLioApplication.getCurrentUser().getName());
        }
    }

    public View getRootView() {
        return this.rootView;
    }

    public String getUserName() {
        return userNameEdit.getText().toString();
    }

    public String getEmail() {
        return emailEdit.getText().toString();
    }

    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    /**
     * Checks the fields in the order name, phone, email and stops at the first that is blank after
     * trim(), so whitespace-only text also fails. Only one toast appears, naming that field, and
     * the method returns false. It returns true only when all three fields hold non-whitespace
     * text.
     */
    boolean validateForm() {
        // check name
        if (this.userNameEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this.context, this.context.getString(R.string.templeAdminCreationFormUsername), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (this.phoneEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this.context, this.context.getString(R.string.templeAdminCreationFormMobile), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (this.emailEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this.context, this.context.getString(R.string.templeAdminCreationFormEmail), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
