package com.valnelio.Settings.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.NotificationRow;
import com.valnelio.R;
import com.valnelio.util.DeepLinkRouter;

import java.util.HashMap;

public class SettingsGenericRowViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.title_text_view)
  TextView title_text_view;

  @BindView(R.id.icon_image_view)
  SimpleDraweeView icon_image_view;

  public SettingsGenericRowViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * Null rows are ignored. Icon and title are each applied only when their value is non-null and
   * non-empty; otherwise the view keeps what it showed before. The click action is set the same
   * way and cleared when the row has none.
   */
  public final void bindRow(final NotificationRow row) {
    if (row == null) {
      return;
    }
    if (row.getIconUrl() != null && !row.getIconUrl()
        .isEmpty()) {
      icon_image_view.setImageURI(row.getIconUrl());
    }
    if (row.getActionUrl() != null && !row.getActionUrl()
        .isEmpty()) {
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // A router is built per click from the item's context. The event is logged after
          // routing, with an empty parameter map.
          DeepLinkRouter deepLinkRouter = new DeepLinkRouter(itemView.getContext());
          deepLinkRouter.route(row.getActionUrl());
          if (row.getEventName() != null) {
            ((ValneLioBaseActivity) itemView.getContext())
                .logEvent(row.getEventName(), new HashMap<String, String>());
          }
        }
      });
    } else {
      itemView.setOnClickListener(null);
    }
    if (row.getTitle() != null && !row.getTitle()
        .isEmpty()) {
      title_text_view.setText(row.getTitle());
    }
  }
}
