/*
 * ButterKnife-style binding for TitleViewHolder, also used as the base of the title-with-button
 * binding. The constructor fills the holder's view fields, and unbind nulls them once and throws
 * if it is repeated.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valnelio.R;

public class TitleViewHolder_ViewBinding implements Unbinder {
	private TitleViewHolder target;

	public TitleViewHolder_ViewBinding(TitleViewHolder target, View source) {
		this.target = target;

		target.parentView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
		target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
		target.subTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
		// This uses plain findViewById instead of a required lookup, so baseView stays null when
		// the layout lacks it, which hideBaseView checks for.
		target.baseView = source.findViewById(R.id.baseView);
	}

	@Override
	public void unbind() {
		TitleViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.parentView = null;
		target.titleTextView = null;
		target.subTitleTextView = null;
	}
}
