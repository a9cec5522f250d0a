/*
 * Shows a row with a fixed title. Taps on the title are routed to handleClickOnTitle.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class ClearAppDataViewHolder extends PostBaseViewHolder {
    @BindView(R.id.title_text_view)
    TextView title_text_view;

    public ClearAppDataViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindTitle() {
        // A literal English string rather than a string resource, so it is not localized.
        title_text_view.setText("Clear App Data");
    }

    @OnClick(R.id.title_text_view)
    public void handleClickOnTitle() {
    }
}
