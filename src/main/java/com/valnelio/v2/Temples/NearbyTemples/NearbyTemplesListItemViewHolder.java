/*
 * Binds one temple row (image URL, name and address) and decides whether the contact-us block
 * under it is shown. Both taps go to the adapter's ClickListener, and the row tap passes the
 * holder's current adapter position.
 */
package com.valnelio.v2.Temples.NearbyTemples;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

import java.util.List;

public class NearbyTemplesListItemViewHolder extends PostBaseViewHolder {
    @BindView(R.id.itemParentView)
    RelativeLayout itemParentView;
    /**
     * Page length used by the contact-us rule in bind.
     */
    int pageSize = 10;
    @BindView(R.id.temple_image_view)
    SimpleDraweeView templeImageView;
    @BindView(R.id.temple_name_text_view)
    TextView templeNameTextView;
    @BindView(R.id.temple_desc_text_view)
    TextView templeDescTextView;
    @BindView(R.id.no_temple_nearby_contact_us)
    LinearLayout noTempleNearbyContactUs;

    public NearbyTemplesListItemViewHolder(final View itemView, final NearbyTemplesAdapter.ClickListener listener) {
        super(itemView);
        // Fills the bound fields from itemView; the two listeners below need them set first.
        ButterKnife.bind(this, itemView);
        noTempleNearbyContactUs.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        listener.onContactUsClick();
                    }
                }
        );
        itemParentView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        listener.onTempleClick(getAdapterPosition());
                    }
                }
        );
    }

    /**
     * nextPosition is the row's 1-based index, so equality with the size means it is the last row.
     */
    private static boolean isLastItem(List<Temple> temples, int nextPosition) {
        return temples.size() == nextPosition;
    }

    public void bind(List<Temple> temples) {
        Temple temple = temples.get(getAdapterPosition());
        templeImageView.setImageURI(Uri.parse(temple.getImageUrl()));
        templeNameTextView.setText(temple.getName());
        templeDescTextView.setText(temple.getAddress());
        // With 4 temples, only position 3 (nextPosition 4) shows contact-us. With exactly 10,
        // position 9 shows it. With 25, positions 9 and 19 show it, but not 24, since 25 is not a
        // multiple of 10.
        int nextPosition = getAdapterPosition() + 1;
        // The contact-us row follows the last item of a short list, or every full page otherwise
        if (temples.size() < pageSize) {
            if (isLastItem(temples, nextPosition))
                noTempleNearbyContactUs.setVisibility(View.VISIBLE);
            else
                noTempleNearbyContactUs.setVisibility(View.GONE);
        } else
        if (nextPosition < pageSize || nextPosition % pageSize != 0)
            noTempleNearbyContactUs.setVisibility(View.GONE);
        else
            noTempleNearbyContactUs.setVisibility(View.VISIBLE);
    }

}
