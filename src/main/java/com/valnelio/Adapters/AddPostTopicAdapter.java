/*
 * Shows post categories as fixed-size image cards in a RecyclerView, each with its name drawn over
 * the picture, and routes a tap to that category's page. onCreateViewHolder builds and rearranges
 * each card once. onBindViewHolder fills in a category's name and image and wires the click. The
 * click first logs an analytics event through the hosting activity and then hands a deep link to
 * DeepLinkRouter. The category list comes in through setCategories and is read by position at bind
 * time.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.AddPost.Adapter.AddPostTagViewHolder;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;

public final class AddPostTopicAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 until categories are set.
     */
    private ArrayList<PostCategory> categories = new ArrayList<>();

    public AddPostTopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy, and does not notify the adapter. The caller
     * must trigger a refresh for new items to appear, and later changes to that list show on the
     * next bind.
     */
    public void setCategories(ArrayList<PostCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<PostCategory> getCategories() {
        return categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView parentCardView = (CardView) LayoutInflater.from(context).inflate(R.layout.list_item_add_post_topic, parent, false);
        // Every card is forced to 90 by 120 dp, replacing the inflated layout's size. Margins are
        // 10 dp on the left and top, none on the right and 5 dp below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 90), AppUtils.dpToPx(context, 120));
        params.setMargins(AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 10), 0, AppUtils.dpToPx(context, 5));
        parentCardView.setLayoutParams(params);

        RelativeLayout wrapper = parentCardView.findViewById(R.id.categoryWrapperRelativeLayout);
        SimpleDraweeView tagBackgroundView = wrapper.findViewById(R.id.tagBackgroundView);
        // The background image fills the whole wrapper, so the title added after it sits on top of
        // the picture.
        tagBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Move the title from its default container onto the image, aligned to the bottom
        TextView tagTextView = parentCardView.findViewById(R.id.tagTextView);
        tagTextView.setTextColor(context.getResources().getColor(R.color.white));
        tagTextView.setTypeface(null, Typeface.BOLD );
        ((LinearLayout) tagTextView.getParent()).removeView(tagTextView);
        wrapper.addView(tagTextView);
        // addView converts the title's LinearLayout params into RelativeLayout params, which is
        // why this cast only succeeds after the move.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) tagTextView.getLayoutParams();
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tagTextView.setLayoutParams(relativeParams);

        return new AddPostTagViewHolder(parentCardView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            AddPostTagViewHolder vh = (AddPostTagViewHolder) holder;
            final PostCategory category = categories.get(position);

            // Null entries are skipped: no text, image or click listener is set for them.
            if (category != null) {
                vh.tagTextView.setText(category.getName());
                // Bind resets the title to normal weight, so the bold style set when the holder
                // was created is overridden for every bound row.
                vh.tagTextView.setTypeface(null, Typeface.NORMAL);
                vh.tagTextView.setTextColor(context.getResources().getColor(R.color.white));
                vh.tagBackgroundView.setImageURI(category.getImageUrl());
                vh.overlayOverImage.setVisibility(View.VISIBLE);
                vh.addPostTagParentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("CategoryOnCLick", category.getName());
                        // The adapter's context must be a ValneLioBaseActivity, or the cast used
                        // for logging fails. The event is logged before routing.
                        HashMap<String, String> attr = new HashMap<>();
                        attr.put("channelName", category.getName());
                        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CATEGORY_CHANNEL_CLICKED, attr);

                        DeepLinkRouter deepLinkRouter = new DeepLinkRouter(v.getContext());
                        // The name is URL-encoded so spaces or symbols cannot break the query. For
                        // id 12 and name "Art & Craft" the link ends in
                        // id=12&title=Art%20%26%20Craft&type=normal.
                        deepLinkRouter.route("exampleapp://category/open?id=" + category.getId() + "&title=" + Uri.encode(category.getName()) + "&type=normal");
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while binding, such as a holder of another class or a position past the
            // list end, is only printed, and the row is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

}
