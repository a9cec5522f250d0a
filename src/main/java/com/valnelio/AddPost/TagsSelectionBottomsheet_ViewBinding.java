/*
 * Binds the four views of TagsSelectionBottomsheet. All four are required, so a bottom_sheet_tag
 * layout missing any of them throws during ButterKnife.bind in onCreateView. unbind nulls the
 * fields and throws if called again.
 */
package com.valnelio.AddPost;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class TagsSelectionBottomsheet_ViewBinding implements Unbinder {
  private TagsSelectionBottomsheet target;

  public TagsSelectionBottomsheet_ViewBinding(TagsSelectionBottomsheet target, View source) {
    this.target = target;

    target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tagRecyclerView, "field 'tagRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.titleBGView = Utils.findRequiredViewAsType(source, R.id.titleBGView, "field 'titleBGView'", RelativeLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TagsSelectionBottomsheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the sheet holds no references to these views.
    target.tagRecyclerView = null;
    target.titleView = null;
    target.titleBGView = null;
    target.errorView = null;
  }
}
