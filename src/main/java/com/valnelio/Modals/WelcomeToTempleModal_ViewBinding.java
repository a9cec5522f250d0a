/*
 * Fills the three bound view fields of WelcomeToTempleModal by looking each id up under the given
 * root view and checking its type. The lookup helper fails if a view is absent or of the wrong
 * class. unbind only drops the stored target and leaves the assigned view fields as they are.
 */
package com.valnelio.Modals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class WelcomeToTempleModal_ViewBinding implements Unbinder {
    private WelcomeToTempleModal target;

    /**
     * Each lookup carries the field's description for the error raised when the view is not found
     * or has another type.
     */
    public WelcomeToTempleModal_ViewBinding(WelcomeToTempleModal welcomeToTempleModal, View view) {
        this.target = welcomeToTempleModal;
        welcomeToTempleModal.founding_member_welcome_para1 = Utils.findRequiredViewAsType(view, R.id.founding_member_welcome_para1, "field 'founding_member_welcome_para1'", TextView.class);
        welcomeToTempleModal.founding_member_welcome_action_button = Utils.findRequiredViewAsType(view, R.id.founding_member_welcome_action_button, "field 'founding_member_welcome_action_button'", Button.class);
        welcomeToTempleModal.founding_member_welcome_para2 = Utils.findRequiredViewAsType(view, R.id.founding_member_welcome_para2, "field 'founding_member_welcome_para2'", TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeToTempleModal target = this.target;
        // A second unbind finds target already null and throws, so unbinding is allowed once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
