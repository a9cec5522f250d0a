/*
 * Hosts a photo editor in which a base photo is a locked bitmap entity at index 0 of a MotionView,
 * and the user adds stickers, frames and text on top of it, crops it, and saves the result as a
 * PNG. onCreate reads the image path, measures the screen, sizes the MotionView and loads the
 * bitmap. A one-shot global layout listener then adds the base entity and opens the frames tab.
 * Frames arrive from StickerPresenter through onFramesReady; they are sorted, pushed onto two
 * paired stacks, and popped recursively by restoreFromStack into posted entity additions. Crop
 * mode is marked by overViewForRyclerView being visible, which changes what the back and save
 * buttons do. Saving captures finalImageContainer and returns the file path and the incoming image
 * index.
 */
package com.valnelio.Stickers.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.cylavel.text.EllipsizedTextBuilder;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.TextEditorDialogFragment;
import com.valnelio.Models.SortedSticker;
import com.valnelio.Models.Sticker;
import com.valnelio.R;
import com.valnelio.Stickers.Fragments.AllStickersFragment;
import com.valnelio.Stickers.MotionViews.BitmapEntity;
import com.valnelio.Stickers.MotionViews.MotionEntity;
import com.valnelio.Stickers.MotionViews.MotionTransform;
import com.valnelio.Stickers.MotionViews.MotionView;
import com.valnelio.Stickers.MotionViews.TextEntity;
import com.valnelio.Stickers.MotionViews.TextLayer;
import com.valnelio.Stickers.MotionViews.EntityState;
import com.valnelio.Stickers.dialogs.ColorPickerDialog;
import com.valnelio.Stickers.loader.BitmapLoader;
import com.valnelio.Stickers.metadata.ImageMetadata;
import com.valnelio.Stickers.presenter.StickerPresenter;
import com.valnelio.Utilities.FontManager;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.StorageDirs;
import com.valnelio.util.UiUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Stack;

/**
 * Text edits from the editor dialog, picked stickers from the fragment and loaded frames from the
 * presenter all arrive here and act on the same MotionView.
 */
public class StickersActivity extends ValneLioBaseActivity implements TextEditorDialogFragment.OnTextChangedListener, AllStickersFragment.DrawableListener, StickerPresenter.ViewCallback {
    @BindView(R.id.backButton)
    TextView backButton;
    @BindView(R.id.stickersHolderRecyclerView)
    RecyclerView stickersHolderRecyclerView;
    @BindView(R.id.text_entity_color_change)
    TextView text_entity_color_change;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.stickerImageView)
    ImageView stickerImageView;
    @BindView(R.id.stickerImageContainer)
    RelativeLayout stickerImageContainer;
    @BindView(R.id.deleteButton)
    TextView deleteButton;
    @BindView(R.id.parentView)
    ConstraintLayout parentView;
    @BindView(R.id.text_entity_edit)
    TextView text_entity_edit;
    @BindView(R.id.stickerView)
    MotionView stickerView;
    @BindView(R.id.text_entity_font_size_decrease)
    TextView text_entity_font_size_decrease;
    @BindView(R.id.text_entity_font_size_increase)
    TextView text_entity_font_size_increase;
    @BindView(R.id.editMenu)
    LinearLayout editMenu;
    @BindView(R.id.menuHolder)
    LinearLayout menuHolder;
    @BindView(R.id.finalImageContainer)
    RelativeLayout finalImageContainer;
    @BindView(R.id.stickersSelectedBar)
    View stickersSelectedBar;
    @BindView(R.id.framesSelectedBar)
    View framesSelectedBar;
    @BindView(R.id.textSelectedBar)
    View textSelectedBar;
    @BindView(R.id.cropSelectedBar)
    View cropSelectedBar;
    private FontManager resourceHelper;
    private StickerPresenter stickersAdapters;
    private BitmapLoader bitmapRenderer;
    private String imagePath;
    private Bitmap baseBitmap;
    private ImageMetadata imageInfo;
    private int minSize;
    /**
     * Screen height in pixels less 206 dp: the height the photo may fill when it is fitted to
     * height.
     */
    private int availableHeight;
    private int screenWidth;
    /**
     * Layout-param width and height of stickerView, recorded after the base entity is added;
     * fitView leaves one of them at -1 (MATCH_PARENT).
     */
    private float previousWidth = 0;
    private float previousHeight = 0;
    /**
     * Parallel stacks filled by loadStickerImages. The sticker metadata and the drawable at the
     * same depth describe one frame, and restoreFromStack pops them in pairs.
     */
    private Stack<Sticker> entityStack;
    private Stack<Drawable> drawableStack;
    /**
     * Index handed in by the opener and echoed back as INDEX; it stays -1 when the extras carry no
     * image path.
     */
    private int imageIndex = -1;
    /**
     * Keeps the control bar in step with the MotionView selection. Text entities get the full text
     * tool set, which includes delete; unlocked bitmaps get only the delete button; a null or
     * locked selection hides both.
     */
    private final MotionView.MotionViewCallback entityListener = new MotionView.MotionViewCallback() {
        @Override
        public void onEntitySelected(MotionEntity entity) {
            // Selecting the base photo hides the control bar, so text and delete controls never
            // show for it.
            if (entity != null && entity.equals(stickerView.getEntities().get(0))) {
                hideTextControls();
                return;
            }
            if (entity instanceof TextEntity) {
                showTextControls();
            } else if (entity instanceof BitmapEntity && !entity.isLocked()) {
                hideTextControls();
                showDeleteButton();
            } else {
                hideTextControls();
                hideDeleteButton();
            }
        }

        @Override
        public void onEntityDoubleTap() {
            // Opens the editor only when the selected entity is text; showTextEditDialog ignores
            // anything else.
            showTextEditDialog();
        }
    };
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.overViewForRyclerView)
    View overViewForRyclerView;
    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.blackFilter)
    View blackFilter;

    @OnClick(R.id.deleteButton)
    public void deleteSticker() {
        // Locked entities are not deleted, such as the base photo outside the frames tab or frames
        // restored while the lockFrames preference is set.
        if (!stickerView.getSelectedEntity().isLocked()) {
            stickerView.deleteSelectedEntity();
            hideTextControls();
            hideDeleteButton();
        }
    }

    @OnClick(R.id.backButton)
    public void closeStickerView() {
        onBackPressed();
    }

    /**
     * Clears every tab indicator, then re-locks and deselects the base photo so it cannot be
     * dragged while stickers or text are active; changeToFrames unlocks it again after calling
     * this.
     */
    private void hideAllBars() {
        stickersSelectedBar.setVisibility(View.GONE);
        framesSelectedBar.setVisibility(View.GONE);
        textSelectedBar.setVisibility(View.GONE);
        cropSelectedBar.setVisibility(View.GONE);
        // The guard covers the time before the layout listener has added the base entity.
        if (stickerView.getEntities().size() > 0) {
            stickerView.getEntities().get(0).setLocked(true);
            stickerView.getEntities().get(0).setSelected(false);
        }
    }

    @OnClick(R.id.stickersSelectedBar)
    public void changeToStickers() {
        toolbarTitle.setText(getResources().getString(R.string.stickersTitle));
        hideAllBars();
        logEvent(AnalyticsEvents.STICKER_SCREEN_SHOWN, new HashMap<String, String>());
        stickersSelectedBar.setVisibility(View.VISIBLE);
        stickersAdapters.onRefreshRequested();
        hideTextControls();
        hideDeleteButton();
        stickersHolderRecyclerView.setAdapter(stickersAdapters.getStickerAdapter());
    }

    /**
     * This is the only tab that unlocks and selects the base photo, so the user can move or scale
     * it under the frames. It reads entity 0 directly, so it is run once the base entity exists,
     * as the layout listener does.
     */
    @OnClick(R.id.framesSelectedBar)
    public void changeToFrames() {
        toolbarTitle.setText(getResources().getString(R.string.framesTitle));
        hideAllBars();
        stickerView.getEntities().get(0).setLocked(false);
        stickerView.getEntities().get(0).setSelected(true);
        stickerView.invalidate();
        logEvent(AnalyticsEvents.FRAME_SCREEN_SHOWN, new HashMap<String, String>());
        framesSelectedBar.setVisibility(View.VISIBLE);
        stickersAdapters.onFramesUpdated();
        hideTextControls();
        hideDeleteButton();
        stickersHolderRecyclerView.setAdapter(stickersAdapters.getFrameAdapter());
    }

    /**
     * Each call adds a fresh text entity and opens its editor, including the call that
     * exitCropMode makes when the text tab was active.
     */
    @OnClick(R.id.textSelectedBar)
    public void changeToTextStickers() {
        toolbarTitle.setText(getResources().getString(R.string.textTitle));
        logEvent(AnalyticsEvents.TEXT_SCREEN_SHOWN, new HashMap<String, String>());
        hideAllBars();
        textSelectedBar.setVisibility(View.VISIBLE);
        stickersHolderRecyclerView.setAdapter(stickersAdapters.getHeaderAdapter());
        addTextSticker();
    }

    @OnClick(R.id.croppingButton)
    public void croppingButtonClicked() {
        // The crop indicator is shown next to whichever tab indicator is already visible.
        // exitCropMode and restoreToolbarTitle rely on that tab indicator staying visible to know
        // which tab to return to.
        cropSelectedBar.setVisibility(View.VISIBLE);
        startCropping();
    }

    /**
     * Leaves crop mode without changing the photo. The crop rectangle and preview are discarded,
     * and the active tab is entered again so its adapter and the base photo's lock state are set
     * up again.
     */
    private void exitCropMode() {
        cropImageView.resetCropRect();
        cropImageView.clearImage();
        cropSelectedBar.setVisibility(View.GONE);
        restoreToolbarTitle();
        if (stickersSelectedBar.getVisibility() == View.VISIBLE) {
            changeToStickers();
        } else if (framesSelectedBar.getVisibility() == View.VISIBLE) {
            changeToFrames();
        } else if (textSelectedBar.getVisibility() == View.VISIBLE) {
            changeToTextStickers();
        }
    }

    @OnClick(R.id.rotateRightCropButton)
    public void rotateLeftCropButtonClicked() {
        // Turns the crop preview by 270 degrees; the two flip handlers below mirror it in place.
        cropImageView.rotateImage(270);
    }

    @OnClick(R.id.mirrorVerticalCropButton)
    public void mirrorVerticalCropButtonClicked() {
        cropImageView.flipImageVertically();
    }

    @OnClick(R.id.mirrorHorizontalCropButton)
    public void mirrorHorizontalCropButtonClicked() {
        cropImageView.flipImageHorizontally();
    }


    private void showTextControls() {
        text_entity_color_change.setVisibility(View.VISIBLE);
        text_entity_edit.setVisibility(View.VISIBLE);
        text_entity_font_size_decrease.setVisibility(View.VISIBLE);
        text_entity_font_size_increase.setVisibility(View.VISIBLE);
        // Delete is part of the text tool set, so a selected text entity can be removed from the
        // same bar.
        deleteButton.setVisibility(View.VISIBLE);
    }

    private void hideTextControls() {
        text_entity_color_change.setVisibility(View.GONE);
        text_entity_edit.setVisibility(View.GONE);
        text_entity_font_size_decrease.setVisibility(View.GONE);
        text_entity_font_size_increase.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }

    private void showDeleteButton() {
        deleteButton.setVisibility(View.VISIBLE);
    }

    private void hideDeleteButton() {
        deleteButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.saveButton)
    public void saveImageWithStickers() {
        // While the crop overlay is visible, the save button confirms the crop instead of saving,
        // and the editor stays open.
        if (overViewForRyclerView.getVisibility() == View.VISIBLE) {
            applyCrop();
            return;
        }
        // The selection is cleared first, so no entity is selected when the container is captured.
        stickerView.unselectEntity();
        logEvent(AnalyticsEvents.EDIT_PHOTO_SAVED, new HashMap<String, String>());
        String fileUri = AppUtils.saveBitmapAsPng(this, captureBitmap(false));
        // Temporary crop files are cleared on a background thread, while the result is returned on
        // this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StorageDirs.clearTempCrop(StickersActivity.this);
            }
        }).start();
        // If the PNG could not be written, the activity stays open and no result is set. The
        // result carries the file's path, as the screens that open this one read it.
        if (fileUri != null) {
            returnResult(Uri.parse(fileUri).getPath());
        }
    }

    /**
     * In cropping mode only the base photo's ImageView is captured, so cropping starts from the
     * bare photo. Otherwise the whole finalImageContainer, photo plus entities, is captured.
     * createBitmap copies the drawing cache because disabling the cache on the following line
     * destroys the view's cached bitmap.
     */
    private Bitmap captureBitmap(boolean croppingMode) {
        Bitmap bitmap;
        if (croppingMode) {
            stickerImageView.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(stickerImageView.getDrawingCache());
            stickerImageView.setDrawingCacheEnabled(false);
        } else {
            finalImageContainer.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(finalImageContainer.getDrawingCache());
            finalImageContainer.setDrawingCacheEnabled(false);
        }
        return bitmap;

    }

    private float widthRatio(ImageMetadata info) {
        // Factor that maps the image width onto the screen width, e.g. 1080 / 2000 = 0.54.
        return (float) screenWidth / info.width;
    }

    private float heightRatio(ImageMetadata info) {
        // Factor that maps the image height onto the available height, e.g. 1500 / 4000 = 0.375.
        return (float) availableHeight / info.height;

    }

    private void fitToHeight(MotionView motionView) {
        // For rotated images the view is as tall as the available height, and as wide as the image
        // width times the height ratio. A 3000 x 4000 image with 1500 px available gives
        // round(3000 * 0.375) = 1125, stored as the sample size, while the scale holds the
        // available height.
        imageInfo.setSampleSize(Math.round(imageInfo.width * heightRatio(imageInfo)));
        imageInfo.setScale(availableHeight);
        setViewSize(imageInfo.getSampleSize(), LinearLayout.LayoutParams.MATCH_PARENT, motionView);
    }

    private void fitToWidth(MotionView motionView) {
        // For other images the view spans the screen width, and its height is the image height
        // times the width ratio. A 2000 x 1500 image on a 1080 px screen gives round(1500 * 0.54)
        // = 810 px, stored as the scale, while the sample size holds the screen width.
        imageInfo.setScale(Math.round(imageInfo.height * widthRatio(imageInfo)));
        imageInfo.setSampleSize(screenWidth);
        setViewSize(RelativeLayout.LayoutParams.MATCH_PARENT, imageInfo.getScale(), motionView);
    }

    /**
     * Expects the MotionView's parent to be a RelativeLayout, since its params are cast to
     * RelativeLayout.LayoutParams. MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so
     * the rule turns centring on.
     */
    private static void setViewSize(int width, int height, MotionView motionView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) motionView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        motionView.setLayoutParams(layoutParams);
    }

    /**
     * Must run before loadEditedImage, since fitView reads screenWidth and availableHeight. If 206
     * dp converts to 618 px, a screen 2400 px tall leaves availableHeight at 1782.
     */
    private void measureScreenSizes() {
        minSize = (int) AppUtils.dpToPixelsFloat(this, 80.0F);
        screenWidth = Math.round(AppUtils.getScreenDimension(this, "width"));
        float toolbarHeight = AppUtils.dpToPixelsFloat(this, 206.0F);
        availableHeight = Math.round(AppUtils.getScreenDimension(this, "height") - toolbarHeight);
    }

    private void startCropping() {
        logEvent(AnalyticsEvents.CROP_SCREEN_SHOWN, new HashMap<String, String>());
        stickerView.unselectEntity();
        toolbarTitle.setText(getString(R.string.cropTitle));
        // The preview gets a snapshot of the bare photo view, not the live entities, so stickers,
        // frames and text are not part of what gets cropped.
        Bitmap bitmap = captureBitmap(true);
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setMultiTouchEnabled(true);
        showCropView();
    }

    /**
     * Replaces the base photo with the cropped one and drops every sticker, frame and text entity.
     * The MotionView stays empty until the layout listener adds the new base entity.
     */
    private void applyCrop() {
        logEvent(AnalyticsEvents.CROPPING_DONE, new HashMap<String, String>());
        reinsertSticker();
        stickerView.getEntities().clear();
        stickerView.refreshEntities();
        stickerImageView.setImageBitmap(null);
        stickerImageView.setImageBitmap(cropImageView.getCroppedImage());
        // With baseBitmap null, loadEditedImage does not recycle the previous bitmap.
        baseBitmap = null;
        // The cropped image is written to cache and its path becomes imagePath, so the reload
        // reads the cropped file; a null path makes loadEditedImage do nothing.
        imagePath = StorageDirs.saveBitmapToCache(this, cropImageView.getCroppedImage());
        loadEditedImage();
        cropImageView.resetCropRect();
        cropImageView.clearImage();
        restoreToolbarTitle();

    }

    /**
     * The visible overlay is the crop-mode flag that onBackPressed and saveImageWithStickers read.
     */
    private void showCropView() {
        hideTextControls();
        cropImageView.setVisibility(View.VISIBLE);
        overViewForRyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the crop view and overlay, which ends crop mode, then takes the title from whichever
     * tab indicator is visible, falling back to the stickers title. Only the text tab brings its
     * controls back.
     */
    private void restoreToolbarTitle() {
        cropImageView.setVisibility(View.GONE);
        overViewForRyclerView.setVisibility(View.GONE);
        if (stickersSelectedBar.getVisibility() == View.VISIBLE) {
            toolbarTitle.setText(getResources().getString(R.string.stickersTitle));
        } else if (textSelectedBar.getVisibility() == View.VISIBLE) {
            toolbarTitle.setText(getResources().getString(R.string.textTitle));
            showTextControls();
        } else if (framesSelectedBar.getVisibility() == View.VISIBLE) {
            toolbarTitle.setText(getResources().getString(R.string.framesTitle));
        } else {
            toolbarTitle.setText(getResources().getString(R.string.stickersTitle));
        }
    }

    private void fitView(MotionView motionView) {

        // Rotated images are fitted to the available height and all others to the screen width.
        if (imageInfo.isRotated()) {
            fitToHeight(motionView);

        } else {
            fitToWidth(motionView);
        }
    }

    @OnClick(R.id.parentView)
    public void resetStickerView() {
        // A tap on the background hides only the delete button; the text controls stay as they
        // are.
        hideDeleteButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound before any is touched, the presenter exists before
        // its adapter is set, and readIntentExtras and measureScreenSizes run before
        // loadEditedImage, which needs the path and the screen sizes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        ButterKnife.bind(this);
        stickerView.setMotionViewCallback(entityListener);

        // Sets this preference to true each time the editor opens.
        AppUtils.putPreference(this, "TooltipDecorateImageAddPostShown", Boolean.TRUE);
        text_entity_edit.setTypeface(UiUtils.getIconTypeface(this));
        deleteButton.setTypeface(UiUtils.getIconTypeface(this));
        text_entity_font_size_increase.setTypeface(UiUtils.getIconTypeface(this));
        text_entity_font_size_decrease.setTypeface(UiUtils.getIconTypeface(this));
        text_entity_color_change.setTypeface(UiUtils.getIconTypeface(this));
        saveButton.setTypeface(UiUtils.getIconTypeface(this));


        stickersAdapters = new StickerPresenter(this, this);
        bitmapRenderer = new BitmapLoader();
        resourceHelper = new FontManager(getResources());
        stickersHolderRecyclerView.setAdapter(stickersAdapters.getStickerAdapter());
        stickersHolderRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        backButton.setTypeface(UiUtils.getIconTypeface(this));
        entityStack = new Stack<>();
        drawableStack = new Stack<>();
        readIntentExtras();
        measureScreenSizes();
        loadEditedImage();
        hideTextControls();
        setTextListeners();
        saveButton.setTypeface(UiUtils.getIconTypeface(this));
    }

    private void loadEditedImage() {
        // Without an image path nothing is loaded, and the layout listener that adds the base
        // entity is never registered.
        if (imagePath == null) {
            return;
        }
        imageInfo = new ImageMetadata(imagePath, this);
        fitView(stickerView);
        // Any previous base bitmap is recycled before the new one replaces it.
        if (baseBitmap != null) {
            baseBitmap.recycle();
        }
        baseBitmap = BitmapLoader.loadBitmap(imageInfo);
        stickerImageView.setImageBitmap(baseBitmap);
        // The base entity is added on the next layout pass, when stickerImageView has the laid-out
        // width and height that the entity is built with.
        stickerImageView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void setTextListeners() {
        // All four buttons act on the selected text entity and do nothing when none is selected.
        text_entity_font_size_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increaseFontSize();
            }
        });
        text_entity_font_size_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseFontSize();
            }
        });
        text_entity_color_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextColor();
            }
        });
        text_entity_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextEditDialog();
            }
        });
    }

    private void increaseFontSize() {
        TextEntity entity = getSelectedTextEntity();
        if (entity != null) {
            TextLayer textExtractor = entity.getTextLayer();
            // The size change lives in the text style; updateEntity follows so the entity reflects
            // the new style before the redraw.
            textExtractor.getTextStyle().grow();
            entity.updateEntity();
            stickerView.invalidate();
        }
    }

    private void decreaseFontSize() {
        TextEntity entity = getSelectedTextEntity();
        if (entity != null) {
            TextLayer textExtractor = entity.getTextLayer();
            textExtractor.getTextStyle().shrink();
            entity.updateEntity();
            stickerView.invalidate();
        }
    }

    private void changeTextColor() {
        TextEntity entity = getSelectedTextEntity();
        if (entity == null) {
            return;
        }

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(StickersActivity.this);
        colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // The selected entity is fetched again when a colour is chosen, so the colour goes
                // to whatever text entity is selected at that moment, or nowhere if none is.
                TextEntity entity = getSelectedTextEntity();
                if (entity != null) {
                    TextLayer textLayer = entity.getTextLayer();
                    textLayer.getTextStyle().setLayer(color);
                    entity.updateEntity();
                    stickerView.invalidate();
                }
            }
        });
        colorPickerDialog.show();
    }

    private void showCloseDialog() {
        // Both buttons share one listener. Only the positive button clears the presenter's
        // selection, closes the editor without setting a result, and logs the cancel; the negative
        // one only dismisses the dialog.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    stickersAdapters.clearSelection();
                    finish();
                    logEvent(AnalyticsEvents.EDIT_PHOTO_CANCELLED, new HashMap<String, String>());
                }
            }
        };
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(StickersActivity.this);
        alertBuilder.setMessage(getResources().getString(R.string.close_stickers_confirmation)).setPositiveButton(getResources().getString(R.string.yesText), dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.noText), dialogClickListener).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // In crop mode, back leaves crop without applying it; otherwise it asks before closing the
        // editor.
        if (overViewForRyclerView.getVisibility() == View.VISIBLE) {
            exitCropMode();
        } else {
            showCloseDialog();
        }
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages are only logged, not shown to the user.
        Log.d("STICKERS", message);
    }

    /**
     * Removes all entities except the base image and re-adds the base image centered at full scale.
     */
    private void reinsertSticker() {
        // Needs at least one entity. Entity 0 is kept as the same object while everything after it
        // is dropped.
        MotionEntity entity = stickerView.getEntities().get(0);
        stickerView.getEntities().clear();
        stickerView.refreshEntities();
        stickerView.addEntity(entity);
        entity.getLayer().setScale(1.0f);
        entity.moveToCanvasCenter();
        stickerView.invalidate();
    }

    /**
     * Adds every queued frame by popping one pair per call and recursing until the stacks are
     * empty. The base case then clears both stacks and unlocks and selects the base photo. Because
     * pairs are popped, the frame that sorted last by priority is added first.
     */
    private void restoreFromStack() {
        // Empty stacks end the recursion; stacks of unequal size also stop it, and both are
        // cleared.
        if (entityStack.size() == 0 || drawableStack.size() == 0 || (entityStack.size() != drawableStack.size())) {
            entityStack.clear();
            drawableStack.clear();
            stickerView.getEntities().get(0).setLocked(false);
            stickerView.getEntities().get(0).setSelected(true);
            stickerView.setSelected(true);
            stickerView.invalidate();
            return;
        }

        Drawable drawable = drawableStack.pop();
        Sticker entityMetaData = entityStack.pop();
        // Width and height are read here rather than inside the posted runnable, so every frame
        // from one load is placed against the same image size.
        final int width = stickerImageView.getWidth();
        final int height = stickerImageView.getHeight();
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A recycled bitmap cannot be drawn. The editor switches back to the frames tab, and the
        // remaining pairs are not restored by this call.
        if (bitmap.isRecycled()) {
            changeToFrames();
            return;
        }
        // The stored offset gives the centre as fractions of the image size: relativeX 0.5 on a
        // 1000 px wide image puts the centre at x = 500.
        final float relativeX = entityMetaData.getOffset().getX();
        final float relativeY = entityMetaData.getOffset().getY();
        final float scale = entityMetaData.getOffset().getScaleX();
        final float minScale = entityMetaData.getOffset().getScaleY();
        final boolean locked = AppUtils.getBooleanPref(StickersActivity.this, "lockFrames");

        // Entity creation is posted, so the additions happen after this recursion returns, in the
        // order the pairs were popped.
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                MotionTransform motionTransform = new MotionTransform();
                BitmapEntity newEntity = new BitmapEntity(motionTransform, bitmap, width, height);
                if (locked) {
                    newEntity.setLocked(true);
                }
                stickerView.addFrameEntity(newEntity);

                float x = relativeX * width;
                float y = relativeY * height;


                // When both scales are 0 the entity keeps its default scale; otherwise the larger
                // is used, e.g. 0.8 and 1.2 give 1.2.
                if (!(scale == 0 && minScale == 0)) {
                    float finalScale = scale > minScale ? scale : minScale;
                    newEntity.getLayer().setScale(finalScale);
                }

                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int halfWidth = bitmapHeight;

                // Keep the restored frame inside the visible image area
                if (x <= 0) {
                    // A centre at or left of 0 is pushed right to half the bitmap width times the
                    // x scale. A 301 px wide bitmap at scale 0.8 gives 150 * 0.8 = 120, since the
                    // halving is integer division.
                    x = Math.max(x, bitmap.getWidth() / 2 * scale);
                }
                if (y <= 0) {
                    y = Math.max(y, bitmap.getHeight() / 2 * minScale);
                }
                // A centre at or below the bottom edge is pulled up so that half the scaled bitmap
                // fits. With height 1000, bitmap height 400 and y scale 1.5, y = 1000 - 200 * 1.5
                // = 700.
                if (y >= height) {
                    y = Math.min(y, height - (bitmapHeight / 2 * minScale));
                }
                if (x >= width) {
                    x = Math.min(x, width - (bitmapWidth / 2 * scale));
                }
                newEntity.moveCenterTo(new PointF(x, y));
            }
        });

        // For analytics, log that we have added a frame.
        logEvent(AnalyticsEvents.FRAME_ADDED, new HashMap<String, String>());
        // Recurses for the next pair; the base case runs after the last one.
        restoreFromStack();
    }

    @Override
    public void onDrawableReady(final Drawable drawable) {
        // Posted to the MotionView's queue. The sticker is built with stickerImageView's size at
        // the time it runs, then centred on the canvas.
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                MotionTransform motionTransform = new MotionTransform();
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                BitmapEntity newEntity = new BitmapEntity(motionTransform, bitmap, stickerImageView.getWidth(), stickerImageView.getHeight());
                stickerView.addEntityAndPosition(newEntity);
                newEntity.moveToCanvasCenter();
            }
        });
    }

    /**
     * imageIndex is read only when localImage is present. A missing imageIndex key reads as 0 from
     * Bundle.getInt and is stored; an explicit -1 leaves the default.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;
        String photoURl = extras.getString("localImage");
        if (photoURl != null) {
            this.imagePath = extras.getString("localImage");
            if (extras.getInt("imageIndex") != -1)
                imageIndex = extras.getInt("imageIndex");
        }
    }

    @Override
    public void onFramesReady(ArrayList<SortedSticker> frames) {
        loadStickerImages(frames);
    }

    private void handleTextResult(Intent data) {
        String originalText = data.getStringExtra("TEXT");
        showTextEditor(originalText);
    }

    /**
     * The model starts black but is switched to white once added. The entity is then moved up to
     * half of its centre's y, e.g. from 800 to 400, and the editor opens if it is the selected
     * entity.
     */
    private void addTextSticker() {
        TextLayer textExtractor = createTextModel();
        TextEntity textEntity = new TextEntity(textExtractor, stickerView.getWidth(), stickerView.getHeight(), resourceHelper);
        stickerView.addEntityAndPosition(textEntity);
        textEntity.getTextLayer().getTextStyle().setLayer(Color.WHITE);
        PointF pointF = textEntity.absoluteCenter();
        pointF.y *= 0.5f;
        textEntity.moveCenterTo(pointF);
        stickerView.invalidate();
        showTextEditDialog();
    }

    /**
     * The fragment is seeded with the current text. Edits come back through onTextChanged, which
     * applies them to whichever text entity is selected then.
     */
    private void showTextEditDialog() {
        TextEntity entity = getSelectedTextEntity();
        if (entity != null) {
            TextLayer textLayer = entity.getTextLayer();
            TextEditorDialogFragment sampleEditTextDialogFragment = TextEditorDialogFragment.getInstance(textLayer.getText());
            sampleEditTextDialogFragment.show(this.getFragmentManager(), TextEditorDialogFragment.class.getName());
        }
    }

    /**
     * Returns null when nothing is selected or the selection is not text; callers treat that null
     * as "do nothing".
     */
    private TextEntity getSelectedTextEntity() {
        TextEntity entity = null;
        if (stickerView != null && stickerView.getSelectedEntity() instanceof TextEntity) {
            entity = (TextEntity) stickerView.getSelectedEntity();
        }
        return entity;
    }

    /**
     * Starts from a reset scale and the default font family; addTextSticker replaces the colour
     * set here with white.
     */
    private static TextLayer createTextModel() {
        TextLayer textExtractor = new TextLayer();
        EntityState textStyle = new EntityState();
        textStyle.setLayer(Color.BLACK); // Text color
        textStyle.resetScale();
        textStyle.setLabel(FontManager.getDefaultFontFamily());
        textExtractor.setTextStyle(textStyle);
        return textExtractor;
    }

    private void showTextEditor(String text) {
        EllipsizedTextBuilder textBuilder = new EllipsizedTextBuilder(StickersActivity.this);
        textBuilder.setText(text);
        textBuilder.setTextWhite();
        textBuilder.setAlignment(Layout.Alignment.ALIGN_CENTER);
        textBuilder.build();
    }

    @Override
    public void onEmpty() {
        addTextSticker();
    }

    private void returnResult(String filePath) {
        Intent returnIntent = new Intent();
        // The opener receives the PNG path as PHOTO and the index it passed in as INDEX.
        returnIntent.putExtra("PHOTO", filePath);
        returnIntent.putExtra("INDEX", imageIndex);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("STICKERS", "Request Code " + requestCode + " Result Code " + resultCode);
        // Only request code 208 with RESULT_OK is handled, passing the TEXT extra to
        // showTextEditor; any other result is only logged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 208:
                    handleTextResult(data);
                    break;
            }
        }
    }

    @Override
    public void onTextChanged(String inputText) {
        TextEntity entity = getSelectedTextEntity();
        if (entity != null) {
            TextLayer textExtractor = entity.getTextLayer();
            // Unchanged text returns early, so the entity is not updated or redrawn.
            if (inputText.equals(textExtractor.getText())) {
                return;
            }
            textExtractor.setText(inputText);
            entity.updateEntity();
            stickerView.invalidate();
        }
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        // A new drawable is made from the constant state and mutated, so the sticker does not
        // share mutable drawable state with the source.
        onDrawableReady(drawable.getConstantState().newDrawable().mutate());
    }

    /**
     * Replaces any previous frames. Both stacks are emptied, and every entity but the base photo
     * is removed before the new set is queued.
     */
    private void loadStickerImages(ArrayList<SortedSticker> stickers) {
        entityStack.clear();
        drawableStack.clear();
        reinsertSticker();
        // Sorts by ascending priority using subtraction; since the stacks are popped,
        // higher-priority frames reach the view first.
        Collections.sort(stickers, new Comparator<SortedSticker>() {
            @Override
            public int compare(SortedSticker o1, SortedSticker o2) {
                return comparePriority(o1, o2);
            }

            private int comparePriority(SortedSticker first, SortedSticker second) {
                return first.getPriority() - second.getPriority();
            }
        });
        for (int i = 0; i < stickers.size(); i++) {
            Drawable drawable;
            // Metadata is pushed before the drawable copy is made. If the copy throws, both stacks
            // are cleared so no unmatched metadata remains, and no frame is restored.
            try {
                entityStack.push(stickers.get(i).getSticker());
                drawable = stickers.get(i).getDrawable().getConstantState().newDrawable().mutate();
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
                entityStack.clear();
                drawableStack.clear();
                return;
            }
            drawableStack.push(drawable);
        }
        hideDeleteButton();
        restoreFromStack();
    }

    /**
     * Runs once per loadEditedImage, because each path through it removes the listener.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // A failed load shows an error toast, logs to Crashlytics and closes the editor.
            if (baseBitmap == null) {
                Toast.makeText(StickersActivity.this, R.string.nw_error_unknown, Toast.LENGTH_SHORT).show();
                Crashlytics.log("Got null bitmap in Stickers activity");
                stickerImageView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                finish();
                return;
            }
            MotionTransform motionTransform = new MotionTransform();
            // Built with stickerImageView's laid-out size and locked. It becomes entity 0 once the
            // list is empty, and every other method treats entity 0 as the base photo.
            BitmapEntity entity = new BitmapEntity(motionTransform, baseBitmap, stickerImageView.getWidth(), stickerImageView.getHeight());
            entity.moveToCanvasCenter();
            entity.setLocked(true);
            stickerView.addEntity(entity);
            stickerView.getEntities().get(0).getLayer().setScale(1.0f);
            stickerView.getEntities().get(0).moveToCanvasCenter();
            stickerView.invalidate();
            int width = minSize;
            ImageMetadata info = imageInfo;
            // Both values come from the layout params fitView set, so one of them is -1.
            previousHeight = stickerView.getLayoutParams().height;
            previousWidth = stickerView.getLayoutParams().width;
            // Opening the frames tab unlocks and selects the new base photo.
            changeToFrames();
            stickerImageView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }

    };
}
