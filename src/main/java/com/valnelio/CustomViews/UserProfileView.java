/*
 * Inflates a profile layout the first time getView is called and hides its change-profile button.
 * setButtonListener shows the button and wires it to a non-null listener, or hides it for null.
 * getView must come first, because the button field is only assigned there.
 */
package com.valnelio.CustomViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valnelio.R;

public final class UserProfileView {
    private final LayoutInflater inflater;
    private View view;
    private TextView changeProfileButton;

    public UserProfileView(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public final View getView() {
        if (view == null) {
            // With a null root, the layout params of the root XML element are not applied to the
            // inflated view.
            view = inflater.inflate(R.layout.layout_user_profile, null);
            changeProfileButton = view.findViewById(R.id.changeProfileButton);
            changeProfileButton.setVisibility(View.GONE);
        }
        return view;
    }

    public interface ProfileButtonListener {
        void buttonClicked();
    }

    /**
     * Calling this before getView finds changeProfileButton still null.
     */
    public final void setButtonListener(ProfileButtonListener listener) {
        if (listener != null) {
            changeProfileButton.setVisibility(View.VISIBLE);
            changeProfileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.buttonClicked();
                }
            });
        } else {
            changeProfileButton.setVisibility(View.GONE);
        }
    }
}
