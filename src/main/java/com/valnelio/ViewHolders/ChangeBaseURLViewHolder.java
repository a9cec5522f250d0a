/*
 * Shows a row with a fixed title. Tapping the title calls ActivityNavigator.openApiBaseChange with
 * the row's context.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;

public class ChangeBaseURLViewHolder extends PostBaseViewHolder {
    @BindView(R.id.title_text_view)
    TextView title_text_view;

    public ChangeBaseURLViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindTitle() {
        // The label is a literal English string, not a string resource, so it is not localized.
        title_text_view.setText("Change Base Url");
    }

    @OnClick(R.id.title_text_view)
    public void handleClickOnTitle() {
        ActivityNavigator.openApiBaseChange(itemView.getContext());
    }
}
