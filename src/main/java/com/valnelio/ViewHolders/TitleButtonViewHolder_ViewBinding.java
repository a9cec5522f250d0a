/*
 * Extends the title binding: the superclass constructor fills the title fields first, and then the
 * add-contact button is looked up as a required view.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import com.valnelio.R;

public class TitleButtonViewHolder_ViewBinding extends TitleViewHolder_ViewBinding {
	private TitleButtonViewHolder target;

	public TitleButtonViewHolder_ViewBinding(TitleButtonViewHolder target, View source) {
		super(target, source);
		this.target = target;

		target.addContactButtonView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.addContactButtonView, "field 'addContactButtonView'", TextView.class);
	}
}
