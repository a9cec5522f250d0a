/*
 * Fills CreateProfileActivity's nameText and createProfileButton from the given root view and
 * clears them again on unbind. Utils.findRequiredViewAsType fails when a view id is missing or has
 * the wrong type. A second unbind throws IllegalStateException because target is already null.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class CreateProfileActivity_ViewBinding implements Unbinder {
  private com.valnelio.Activities.CreateProfileActivity target;

  public CreateProfileActivity_ViewBinding(com.valnelio.Activities.CreateProfileActivity target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", EditText.class);
    target.createProfileButton = Utils.findRequiredViewAsType(source, R.id.createProfileButton, "field 'createProfileButton'", Button.class);
  }

  @Override
  public void unbind() {
    com.valnelio.Activities.CreateProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.createProfileButton = null;
  }
}
