/*
 * Looks up the image and action-button views by id in the source layout, assigns them to the
 * holder's fields, and clears them again in unbind.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class DoubleRowListItemViewHolder_ViewBinding implements Unbinder {
	private DoubleRowListItemViewHolder target;

	public DoubleRowListItemViewHolder_ViewBinding(DoubleRowListItemViewHolder target, View source) {
		this.target = target;

		target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", SimpleDraweeView.class);
		target.buttonView = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'buttonView'", TextView.class);
	}

	@Override
	public void unbind() {
		DoubleRowListItemViewHolder target = this.target;
		// The first unbind sets target to null, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
		target.buttonView = null;
	}
}
