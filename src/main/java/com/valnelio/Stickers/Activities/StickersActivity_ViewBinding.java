/*
 * Connects the sticker editing activity to its layout: the constructor looks up each view by id in
 * `source`, stores it in the matching field of the activity and gives the clickable ones a
 * debounced listener that calls an activity method. The clickable views are also kept in this
 * object's own fields, because `unbind()` needs them to detach those listeners. After `unbind()`
 * the activity's view fields are null, and a second `unbind()` throws.
 */
package com.valnelio.Stickers.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;
import com.valnelio.Stickers.MotionViews.MotionView;
import com.theartofdev.edmodo.cropper.CropImageView;

public class StickersActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; `unbind()` sets it to null and uses that to refuse a second call.
   */
  private StickersActivity target;

  /**
   * The `view*` fields hold the clickable views only so `unbind()` can remove their listeners,
   * because some of them, such as the menu buttons, have no field on the activity.
   */
  private View viewStickerImageContainer;

  private View viewSaveButton;

  private View viewBackButton;

  private View viewDeleteEntity;

  private View viewStickersMenuButton;

  private View viewFramesMenuButton;

  private View viewTextMenuButton;

  private View viewCropMenuButton;

  private View viewRotateLeftCropButton;

  private View viewMirrorVerticalCropButton;

  private View viewMirrorHorizontalCropButton;

  /**
   * Precondition: `source` must contain every id looked up with `findRequiredView` or
   * `findRequiredViewAsType`, or construction stops with an exception. The quoted text such as
   * "field 'stickerView'" only names the binding in that error message.
   */
  public StickersActivity_ViewBinding(StickersActivity target, View source) {
    this.target = target;

    View view;
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.mm_sticker_view, "field 'stickerView'", MotionView.class);
    target.stickersHolderRecyclerView = Utils.findRequiredViewAsType(source, R.id.mm_stickers_holder, "field 'stickersHolderRecyclerView'", RecyclerView.class);
    target.stickerImageView = Utils.findRequiredViewAsType(source, R.id.mm_sticker_image_view, "field 'stickerImageView'", ImageView.class);
    target.finalImageContainer = Utils.findRequiredViewAsType(source, R.id.final_image_container, "field 'finalImageContainer'", RelativeLayout.class);
    target.editMenu = Utils.findRequiredViewAsType(source, R.id.main_motion_text_entity_edit_panel, "field 'editMenu'", LinearLayout.class);
    // Plain `findViewById` makes this view optional: if the layout lacks the id, the field stays
    // null. The same holds for the four selected-bar views and `overViewForRyclerView`, so
    // activity code must null-check them.
    target.blackFilter = source.findViewById(R.id.black_filter);
    // The view is looked up once as a plain `View`, cast for the activity field, and then the same
    // instance gets the click listener and is remembered for unbinding.
    view = Utils.findRequiredView(source, R.id.stickerImageContainer, "method 'resetStickerView'");
    target.stickerImageContainer = Utils.castView(view, R.id.stickerImageContainer, "field 'stickerImageContainer'", RelativeLayout.class);
    viewStickerImageContainer = view;
    // `DebouncingOnClickListener` drops a click that arrives before the main thread re-enables
    // clicks, so a fast double tap runs `resetStickerView` once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // Uses the constructor's `target` parameter, not `this.target`, so the listener keeps
        // calling the activity even after unbinding; this is why `unbind()` must detach it.
        target.resetStickerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "method 'saveImageWithStickers'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", TextView.class);
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.saveImageWithStickers();
      }
    });
    target.menuHolder = Utils.findRequiredViewAsType(source, R.id.menu_holder, "field 'menuHolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'closeStickerView'");
    target.backButton = Utils.castView(view, R.id.toolbar_back_button, "field 'backButton'", TextView.class);
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.closeStickerView();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.text_entity_font_size_decrease = Utils.findRequiredViewAsType(source, R.id.text_entity_font_size_decrease, "field 'text_entity_font_size_decrease'", TextView.class);
    target.text_entity_font_size_increase = Utils.findRequiredViewAsType(source, R.id.text_entity_font_size_increase, "field 'text_entity_font_size_increase'", TextView.class);
    target.stickersSelectedBar = source.findViewById(R.id.stickers_selected_bar);
    target.framesSelectedBar = source.findViewById(R.id.frames_selected_bar);
    target.textSelectedBar = source.findViewById(R.id.text_selected_bar);
    target.cropSelectedBar = source.findViewById(R.id.crop_selected_bar);
    target.text_entity_color_change = Utils.findRequiredViewAsType(source, R.id.text_entity_color_change, "field 'text_entity_color_change'", TextView.class);
    target.text_entity_edit = Utils.findRequiredViewAsType(source, R.id.text_entity_edit, "field 'text_entity_edit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_entity, "method 'deleteSticker'");
    target.deleteButton = Utils.castView(view, R.id.delete_entity, "field 'deleteButton'", TextView.class);
    viewDeleteEntity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.deleteSticker();
      }
    });
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.overViewForRyclerView = source.findViewById(R.id.overViewForRyclerView);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", ConstraintLayout.class);
    // The four menu buttons only forward clicks: stickers, frames, text and crop each switch the
    // activity's editing mode and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.stickers_menu_button, "method 'changeToStickers'");
    viewStickersMenuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.changeToStickers();
      }
    });
    view = Utils.findRequiredView(source, R.id.frames_menu_button, "method 'changeToFrames'");
    viewFramesMenuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.changeToFrames();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_menu_button, "method 'changeToTextStickers'");
    viewTextMenuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.changeToTextStickers();
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_menu_button, "method 'croppingButtonClicked'");
    viewCropMenuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.croppingButtonClicked();
      }
    });
    // The rotate and mirror buttons act on the crop view; each forwards to its activity method
    // with the same debouncing.
    view = Utils.findRequiredView(source, R.id.rotateLeftCropButton, "method 'rotateLeftCropButtonClicked'");
    viewRotateLeftCropButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.rotateLeftCropButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mirrorVerticalCropButton, "method 'mirrorVerticalCropButtonClicked'");
    viewMirrorVerticalCropButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.mirrorVerticalCropButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mirrorHorizontalCropButton, "method 'mirrorHorizontalCropButtonClicked'");
    viewMirrorHorizontalCropButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.mirrorHorizontalCropButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the rest of the method still
    // reaches the activity while the object already counts as unbound.
    StickersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references stops the activity from holding views after unbinding; any later
    // access to them sees null.
    target.stickerView = null;
    target.stickersHolderRecyclerView = null;
    target.stickerImageView = null;
    target.finalImageContainer = null;
    target.editMenu = null;
    target.blackFilter = null;
    target.stickerImageContainer = null;
    target.saveButton = null;
    target.menuHolder = null;
    target.backButton = null;
    target.toolbarTitle = null;
    target.text_entity_font_size_decrease = null;
    target.text_entity_font_size_increase = null;
    target.stickersSelectedBar = null;
    target.framesSelectedBar = null;
    target.textSelectedBar = null;
    target.cropSelectedBar = null;
    target.text_entity_color_change = null;
    target.text_entity_edit = null;
    target.deleteButton = null;
    target.cropImageView = null;
    target.overViewForRyclerView = null;
    target.parentView = null;

    // Each stored view must be non-null here, which holds only when the constructor completed.
    // Setting the listener to null drops the anonymous listener and with it its reference to the
    // activity.
    viewStickerImageContainer.setOnClickListener(null);
    viewStickerImageContainer = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewDeleteEntity.setOnClickListener(null);
    viewDeleteEntity = null;
    viewStickersMenuButton.setOnClickListener(null);
    viewStickersMenuButton = null;
    viewFramesMenuButton.setOnClickListener(null);
    viewFramesMenuButton = null;
    viewTextMenuButton.setOnClickListener(null);
    viewTextMenuButton = null;
    viewCropMenuButton.setOnClickListener(null);
    viewCropMenuButton = null;
    viewRotateLeftCropButton.setOnClickListener(null);
    viewRotateLeftCropButton = null;
    viewMirrorVerticalCropButton.setOnClickListener(null);
    viewMirrorVerticalCropButton = null;
    viewMirrorHorizontalCropButton.setOnClickListener(null);
    viewMirrorHorizontalCropButton = null;
  }
}
