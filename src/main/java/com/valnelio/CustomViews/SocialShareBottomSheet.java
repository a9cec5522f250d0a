/*
 * A bottom sheet that offers two share targets, each a row that forwards its tap to a
 * SocialShareListener. onCreate inflates the layout, binds the views through ButterKnife, and
 * gives both icon text views the icon typeface so the icons render as glyphs. The typeface calls
 * must follow the bind call, because the fields are null until then. setListener must be called
 * before any tap, since the click handlers call the listener without a null check.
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
import com.valnelio.util.UiUtils;

public class SocialShareBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialog {


  private SocialShareListener listener;
  private Context context;

  public SocialShareBottomSheet(@NonNull Context context) {
    super(context);
    this.context = context;
  }

  public final void setListener(SocialShareListener listener) {
    this.listener = listener;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    setCancelable(true);

    setContentView(R.layout.layout_bottomsheet_share_social);
    // This comes after setContentView, so the sheet spans the full width and its height fits its
    // content.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    ButterKnife.bind(this);
    whatsappIconView.setTypeface(UiUtils.getIconTypeface(getContext()));
    facebookIconView.setTypeface(UiUtils.getIconTypeface(getContext()));

  }

  @BindView(R.id.whatsButtonShareView)
  LinearLayout whatsButtonShareView;

  @BindView(R.id.facebookButtonShareView)
  LinearLayout facebookButtonShareView;

  @BindView(R.id.whatsappIconView)
  TextView whatsappIconView;

  @BindView(R.id.facebookIconView)
  TextView facebookIconView;

  /**
   * The facebook row maps to onFacebookShare, and the whatsapp row below maps to onWhatsappShare.
   */
  @OnClick(R.id.facebookButtonShareView)
  public void fbClicked() {
    listener.onFacebookShare();
  }

  @OnClick(R.id.whatsButtonShareView)
  public void whatsappClicked() {
    listener.onWhatsappShare();
  }


  public interface SocialShareListener {

    void onWhatsappShare();

    void onFacebookShare();
  }
}
