/*
 * Title holder that also binds a required add-contact button view and exposes it through a getter
 * for callers to set up.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

public class TitleButtonViewHolder extends TitleViewHolder {

	@BindView(R.id.addContactButtonView)
	TextView addContactButtonView;

	public TitleButtonViewHolder(View itemView) {
		super(itemView, (byte) 0);
		ButterKnife.bind(this, itemView);
	}

	public final TextView getAddContactButtonView() {
		return addContactButtonView;
	}
}
