/*
 * Looks up the required app update action button in the source view and assigns it to
 * UpdateAppActivity; unbind only drops the activity reference, since no listeners are attached.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class UpdateAppActivity_ViewBinding implements Unbinder {
  private UpdateAppActivity target;

  public UpdateAppActivity_ViewBinding(UpdateAppActivity target, View source) {
    this.target = target;

    target.app_update_action_button = Utils.findRequiredViewAsType(source, R.id.app_update_action_button, "field 'app_update_action_button'", Button.class);
  }

  @Override
  public void unbind() {
    target = null;
  }

}
