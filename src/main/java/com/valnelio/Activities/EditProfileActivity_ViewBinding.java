/*
 * Connects EditProfileActivity to its layout. The constructor finds each view under source by id
 * and stores it in the activity's matching field. For clickable views it attaches a debounced
 * click listener that forwards to an activity method, and at the end it reads two strings from
 * resources into activity fields. The eight views that carry a click listener are also kept in
 * this object's own fields, so unbind can later detach their listeners. Construct once, then call
 * unbind at most once; a null target marks the bindings as cleared.
 */
package com.valnelio.Activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private EditProfileActivity target;

    /**
     * Views that hold a click listener are kept here because cancel_action and done_action have no
     * field on the activity, so unbind could not reach them otherwise.
     */
    private View changeProfilePhotoView;

    private View cancelActionView;

    private View verifyEmailButtonView;

    private View inputMobileView;

    private View inputEmailView;

    private View profileImageView;

    private View verifyMobileButtonView;

    private View doneActionView;

    public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under source, and the description string names
        // the binding in that error. The same view is then cast and stored as a field, so one
        // lookup serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.profile_image_view, "method 'profileImageClicked'");
        target.profile_image_view = Utils.castView(view, R.id.profile_image_view, "field 'profile_image_view'", SimpleDraweeView.class);
        profileImageView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the
        // handler once. Unlike the other handlers, profileImageClicked is called without the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.profileImageClicked();
            }
        });
        target.profile_upload_progress = Utils.findRequiredViewAsType(source, R.id.profile_upload_progress, "field 'profile_upload_progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.change_profile_photo, "method 'onChangeProfilePhoto'");
        target.change_profile_photo = Utils.castView(view, R.id.change_profile_photo, "field 'change_profile_photo'", TextView.class);
        changeProfilePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeProfilePhoto(v);
            }
        });
        target.input_name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'input_name'", TextView.class);
        target.input_username = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'input_username'", TextView.class);
        target.input_bio = Utils.findRequiredViewAsType(source, R.id.input_bio, "field 'input_bio'", TextView.class);
        target.label_username_suggestion = Utils.findRequiredViewAsType(source, R.id.label_username_suggestion, "field 'label_username_suggestion'", TextView.class);
        target.input_location = Utils.findRequiredViewAsType(source, R.id.input_location, "field 'input_location'", TextView.class);
        view = Utils.findRequiredView(source, R.id.input_mobile, "method 'onMobileClicked'");
        target.input_mobile = Utils.castView(view, R.id.input_mobile, "field 'input_mobile'", TextView.class);
        inputMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMobileClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.verifyMobileButton, "method 'onMobileVerifyClicked'");
        target.verifyMobileButton = Utils.castView(view, R.id.verifyMobileButton, "field 'verifyMobileButton'", TextView.class);
        verifyMobileButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMobileVerifyClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.verifyEmailButton, "method 'onEmailVerifyClicked'");
        target.verifyEmailButton = Utils.castView(view, R.id.verifyEmailButton, "field 'verifyEmailButton'", TextView.class);
        verifyEmailButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmailVerifyClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_email, "method 'onEmailClicked'");
        target.input_email = Utils.castView(view, R.id.input_email, "field 'input_email'", TextView.class);
        inputEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmailClicked(v);
            }
        });
        target.locationFetchLoader = Utils.findRequiredViewAsType(source, R.id.locationFetchLoader, "field 'locationFetchLoader'", ProgressBar.class);
        // The gender radio buttons use the optional lookup. If the layout lacks the id, the field
        // is left null instead of throwing, so activity code must tolerate null here.
        target.maleRadioButton = Utils.findOptionalViewAsType(source, R.id.maleRadioButton, "field 'maleRadioButton'", RadioButton.class);
        target.femaleRadioButton = Utils.findOptionalViewAsType(source, R.id.femaleRadioButton, "field 'femaleRadioButton'", RadioButton.class);
        // Cancel and done are only wired for clicks; the activity gets no field for either view.
        view = Utils.findRequiredView(source, R.id.cancel_action, "method 'onCancel'");
        cancelActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.done_action, "method 'onDone'");
        doneActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDone(v);
            }
        });

        // The strings are resolved once, at bind time, through the context of source, so later
        // changes to resources are not seen by these fields.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.failedMesage = res.getString(R.string.toast_message_failed);
        target.buttonVerifyText = res.getString(R.string.edit_profile_verify);
    }

    @Override
    public void unbind() {
        EditProfileActivity target = this.target;
        // Clearing target before anything else makes a repeated unbind throw instead of touching
        // state that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets it release its views; any access to them after unbind
        // gives null.
        target.profile_image_view = null;
        target.profile_upload_progress = null;
        target.change_profile_photo = null;
        target.input_name = null;
        target.input_username = null;
        target.input_bio = null;
        target.label_username_suggestion = null;
        target.input_location = null;
        target.input_mobile = null;
        target.verifyMobileButton = null;
        target.verifyEmailButton = null;
        target.input_email = null;
        target.locationFetchLoader = null;
        target.maleRadioButton = null;
        target.femaleRadioButton = null;
        target.failedMesage = null;
        target.buttonVerifyText = null;

        // Removing each listener detaches from the view the anonymous listener that holds the
        // final target reference.
        changeProfilePhotoView.setOnClickListener(null);
        changeProfilePhotoView = null;
        cancelActionView.setOnClickListener(null);
        cancelActionView = null;
        verifyEmailButtonView.setOnClickListener(null);
        verifyEmailButtonView = null;
        inputMobileView.setOnClickListener(null);
        inputMobileView = null;
        inputEmailView.setOnClickListener(null);
        inputEmailView = null;
        profileImageView.setOnClickListener(null);
        profileImageView = null;
        verifyMobileButtonView.setOnClickListener(null);
        verifyMobileButtonView = null;
        doneActionView.setOnClickListener(null);
        doneActionView = null;
    }
}
