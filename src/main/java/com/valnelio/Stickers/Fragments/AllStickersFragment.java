/*
 * Shows the sticker and frame catalog in a dialog as a three-column grid, with each category name
 * on a full-width row above its items. `onCreateDialog` sets up the window, inflates and binds the
 * layout, then builds the list and asks `StickerRepository` for the cached catalog. The repository
 * answers through `onStickersLoaded`, which refills the one `stickers` list the adapter and the
 * span lookup share, or through `onUnavailable`. `setupList` depends on `setupContentView` having
 * bound the recycler view first.
 */
package com.valnelio.Stickers.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Adapters.StickerAdapter;
import com.valnelio.Fragments.TouchFragment;
import com.valnelio.Models.FrameCategory;
import com.valnelio.Models.FrameItem;
import com.valnelio.Models.Sticker;
import com.valnelio.Models.StickerCatalog;
import com.valnelio.Models.StickerCategory;
import com.valnelio.R;
import com.valnelio.Stickers.fetch.StickerRepository;

import java.util.ArrayList;

public class AllStickersFragment extends TouchFragment implements StickerRepository.Callback {
  protected Dialog dialog;
  @BindView(R.id.stickers_list_recycler_view)
  RecyclerView stickersListRecyclerView;
  private StickerRepository loader;
  private ArrayList<Object> stickers;
  private StickerAdapter adapter;
  private Context context;

  @BindView(R.id.stickers_title)
  TextView stickersTitle;

  private AllStickersFragment.DrawableListener drawableListener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The window steps must run in this order: Android requires `requestFeature` before content is
    // set, so `setupWindow` has to come before `setupContentView`.
    dialog = new Dialog(getActivity());
    setupWindow();
    setupContentView();
    setupList();
    loadStickers();
    dialog.show();
    return dialog;
  }

  private void setupWindow() {
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
  }

  private void setupContentView() {
    dialog.setContentView(R.layout.fragment_stickers_list);
    // Binding right after `setContentView` fills `stickersListRecyclerView`, which `setupList`
    // uses next.
    ButterKnife.bind(this, dialog);
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
    dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  // Flattens the catalog into section titles followed by their items.
  private static ArrayList<Object> buildStickerList(StickerCatalog catalog) {
    ArrayList<Object> freshList = new ArrayList<>();
    for (StickerCategory category : catalog.getStickerCategories()) {
      freshList.add(category.getName());
      for (Sticker sticker: category.getStickers()) {
        freshList.add(sticker);
      }
    }
    for (FrameCategory frameCategory: catalog.getFrameCategories()) {
      freshList.add(frameCategory.getName());
      for (FrameItem frame: frameCategory.getFrames()) {
        freshList.add(frame);
      }
    }

    return freshList;
  }

  private void setupList() {
    loader = new StickerRepository(getActivity(), this);

    // This same list object is handed to the adapter; `onStickersLoaded` changes its contents in
    // place instead of replacing it, so the adapter and the span lookup always read the current
    // data.
    stickers = new ArrayList<>();
    adapter = new StickerAdapter(stickers, getActivity(), drawableListener);
    final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
    manager.setOrientation(GridLayoutManager.VERTICAL);
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      // Section titles take the whole row.
      @Override public int getSpanSize(int position) {
        // A `String` entry is a category name and takes all 3 spans, so it fills a row; every
        // sticker or frame takes 1 span, three to a row. Example: ["Hearts", s1, s2, s3, s4] shows
        // the title, then s1–s3, then s4 alone.
        return stickers.get(position) instanceof String ? 3 : 1;
      }
    });
    stickersListRecyclerView.setLayoutManager(manager);
    stickersListRecyclerView.setAdapter(adapter);
    loader.loadCached();
  }

  private void loadStickers() {
    loader.loadCached();
  }

  @Override
  public void onStickersLoaded(StickerCatalog stickerCatalog) {
    // Skips updates that arrive before `setupList` has made the list. Clearing before `addAll`
    // means a repeated load replaces entries instead of adding duplicates.
    if (stickers != null) {
      stickers.clear();
      stickers.addAll(buildStickerList(stickerCatalog));
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onUnavailable() {
    // The list is left as it was, so whatever was shown before stays visible.
    Log.e("STICKERS", "Error loading data");
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  public interface DrawableListener {
    void onDrawableLoaded(Drawable drawable);
  }
}
