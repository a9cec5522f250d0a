/*
 * A bottom sheet that shows a message with two choices, back and cancel, and forwards each tap to
 * a BackPopupListener supplied by the caller. onCreate inflates the layout and binds the views
 * through ButterKnife. setDialogText therefore works only after the dialog has been created, for
 * example after show(); before that, dialogTextView is still null. setListener must be called
 * before the user can tap, because both click handlers call the listener without a null check.
 */
package com.valnelio.CustomViews;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.R;

public class BackPopupBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialog {

  private BackPopupListener listener;
  private Context context;

  public BackPopupBottomSheet(@NonNull Context context) {
    super(context);
    this.context = context;
  }

  public final void setListener(BackPopupListener listener) {
    this.listener = listener;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    setCancelable(true);

    setContentView(R.layout.layout_bottomsheet_backpopup);
    // This comes after setContentView, so the sheet spans the full width and is only as tall as
    // its content.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    ButterKnife.bind(this);

  }

  @BindView(R.id.backButtonView)
  LinearLayout backButtonView;

  @BindView(R.id.cancelButtonView)
  LinearLayout cancelButtonView;

  @BindView(R.id.dialogTextView)
  TextView dialogTextView;

  public final void setDialogText(String dialogText) {
    dialogTextView.setText(dialogText);
  }

  @OnClick(R.id.backButtonView)
  public void backButtonViewClicked() {
    listener.onBackClicked();
  }

  @OnClick(R.id.cancelButtonView)
  public void cancelButtonViewClicked() {
    listener.onCancelClicked();
  }

  public interface BackPopupListener {

    void onBackClicked();

    void onCancelClicked();
  }
}
