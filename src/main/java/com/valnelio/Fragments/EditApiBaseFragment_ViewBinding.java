/*
 * Binds the URL text box and the save button of EditApiBaseFragment and sends button clicks to
 * onSaveClick. unbind clears both fields and the listener and may run only once.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class EditApiBaseFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private EditApiBaseFragment target;

  private View saveApiBaseUrlView;

  @UiThread
  public EditApiBaseFragment_ViewBinding(final EditApiBaseFragment target, View source) {
    this.target = target;

    View view;
    target.editApiBaseUrl = Utils.findRequiredViewAsType(source, R.id.edit_api_base_url, "field 'editApiBaseUrl'", EditText.class);
    // The save button is both a field and a click target, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.save_api_base_url, "method 'onSaveClick'");
    target.saveApiBaseUrl = Utils.castView(view, R.id.save_api_base_url, "field 'saveApiBaseUrl'", Button.class);
    saveApiBaseUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditApiBaseFragment target = this.target;
    // A second call throws, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editApiBaseUrl = null;
    target.saveApiBaseUrl = null;

    // Detaching the listener releases the fragment captured in the click callback.
    saveApiBaseUrlView.setOnClickListener(null);
    saveApiBaseUrlView = null;
  }
}
