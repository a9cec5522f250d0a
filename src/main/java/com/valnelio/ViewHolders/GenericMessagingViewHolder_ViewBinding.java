/*
 * Binds the heading and description text views into the holder's fields by id and clears them in
 * unbind. A lookup throws if the layout lacks either id or holds another view type there. unbind
 * throws on a second call because the first call sets target to null.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class GenericMessagingViewHolder_ViewBinding implements Unbinder {
	private GenericMessagingViewHolder target;

	public GenericMessagingViewHolder_ViewBinding(GenericMessagingViewHolder target, View source) {
		this.target = target;

		target.genericMessagingHeading = Utils.findRequiredViewAsType(source, R.id.genericMessagingHeading, "field 'genericMessagingHeading'", TextView.class);
		target.genericMessagingDescription = Utils.findRequiredViewAsType(source, R.id.genericMessagingDescription, "field 'genericMessagingDescription'", TextView.class);
	}

	@Override
	public void unbind() {
		GenericMessagingViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.genericMessagingHeading = null;
		target.genericMessagingDescription = null;
	}
}
