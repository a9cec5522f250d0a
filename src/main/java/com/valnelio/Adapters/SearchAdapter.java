/*
 * Shows mixed search results in one list: users, temples, hashtags, posts, search history entries,
 * a nearby-temples action and a loading row. The list is untyped, and both getItemViewType and
 * onBindViewHolder choose by the runtime class of each entry, so the two chains must agree for the
 * holder casts to succeed. Users, temples and hashtags share SearchResultViewHolder, and taps go
 * back to the fragment through ItemClickListener with a numeric code. Temple rows can also show a
 * contact-us block that opens support, depending on the search mode, the nearby setting and the
 * row's position.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Follower;
import com.valnelio.Models.HttpModels.DefaultText;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.ViewHolders.NearbyTempleActionViewHolder;
import com.valnelio.ViewHolders.PlainViewHolder;
import com.valnelio.ViewHolders.RelatedPostsVerticalViewHolder;
import com.valnelio.ViewHolders.SearchHistoryViewHolder;
import com.valnelio.callbacks.ItemClickListener;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import java.util.List;

public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. onCreateViewHolder has explicit branches only for nearby, post, history and
     * loader. Follower, temple, hashtag and the -1 fallback all get the shared result row.
     */
    private final int viewTypeFollower = 1;
    private final int viewTypeTemple = 2;
    private final int viewTypeHashTag = 3;
    private final int viewTypeNearby = 4;
    private final int viewTypePost = 5;
    private final int viewTypeHistory = 6;
    private final int viewTypeLoader = 7;
    /**
     * nearbyEnabled and searchMode are read only when binding temples. Nearby off together with
     * mode 1 is the only combination that can show the contact-us block.
     */
    private final boolean nearbyEnabled;
    private final int searchMode;
    private Context context;
    /**
     * Raw list that may hold Follower, Temple, HashTag, Post, DefaultText, String and Integer
     * entries. Any other class gets view type -1 and no bind step.
     */
    private List items;
    private ItemClickListener listener;
    private User currentUser;

    public SearchAdapter(Context context, List items,
                         Fragment fragment, boolean enableNearby, int searchMode) {
        this.context = context;
        this.items = items;
        // The fragment must implement ItemClickListener, or this cast throws ClassCastException
        // during construction.
        this.listener = (ItemClickListener) fragment;
        this.currentUser = ValneLioApplication.getCurrentUser();
        this.nearbyEnabled = enableNearby;
        this.searchMode = searchMode;
    }

    private Context getContext() {
        return context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == viewTypeNearby) {
            View view = inflater.inflate(R.layout.nearby_temple_action, parent, false);
            return new NearbyTempleActionViewHolder(view, context);
        }

        // Post rows get the vertical related-post holder with video mode switched on before they
        // are first bound.
        if (viewType == viewTypePost) {
            View view = inflater.inflate(R.layout.related_posts_vertical_item, parent, false);
            RelatedPostsVerticalViewHolder viewHolder = new RelatedPostsVerticalViewHolder(view);
            viewHolder.enableVideoMode();
            return viewHolder;
        }

        if (viewType == viewTypeHistory) {
            View view = inflater.inflate(R.layout.list_item_search_history, parent, false);
            return new SearchHistoryViewHolder(view);
        }

        if (viewType == viewTypeLoader) {
            View view = inflater.inflate(R.layout.explore_grid_more_items_loader, parent, false);
            return new PlainViewHolder(view);
        }

        // Reached by follower, temple and hashtag types, and also by -1, the code for unknown
        // entries and for strings other than "NEARBY".
        View view = inflater.inflate(R.layout.search_result_view_holder, parent, false);
        return new SearchResultViewHolder(view, context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Each branch casts the holder to the class created for the matching view type. Integer
        // loader rows and strings other than "NEARBY" match no branch here, so they bind nothing.
        if (items.get(position) instanceof Follower) {
            bindFollower((SearchResultViewHolder) holder, (Follower) items.get(position));
        } else if (items.get(position) instanceof Temple) {
            bindTemple((SearchResultViewHolder) holder, (Temple) items.get(position), position);
        } else if (items.get(position) instanceof HashTag) {
            bindHashTag((SearchResultViewHolder) holder, (HashTag) items.get(position));
        } else if (items.get(position) instanceof Post) {
            ((RelatedPostsVerticalViewHolder) holder).bind((Post) items.get(position), "");
        } else if (items.get(position) instanceof DefaultText) {
            bindSearchHistory((SearchHistoryViewHolder) holder, (DefaultText) items.get(position));
        } else if (items.get(position) instanceof String) {
            if (((String) items.get(position)).equals("NEARBY")) {
                bindNearbyAction((NearbyTempleActionViewHolder) holder);
            }
        }
    }

    private void bindSearchHistory(final SearchHistoryViewHolder holder,
                                   final DefaultText text) {
        holder.getSearchText().setText(text.value);
        holder.getParentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the holder's current adapter position, not the bind-time one, together
                // with the history code 7.
                listener.onItemClick(holder.getAdapterPosition(), text, 7);
            }
        });
    }

    private void bindTemple(final SearchResultViewHolder holder,
                            final Temple item, final int position) {

        // Set to bold on every bind because holders are shared with follower rows, which switch to
        // normal.
        holder.getResultText().setTypeface(null, Typeface.BOLD);
        holder.getResultText().setText(item.getName());
        holder.getResultSubtext().setText(item.getAddress());

        // TextUtils.isEmpty covers both null and "". Either one shows a fixed resource-scheme
        // image instead of a network thumbnail.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            Uri uri = new Uri.Builder().scheme("res").path("2131230944").build();
            holder.getResultImage().setImageURI(uri);
        } else {
            GenericDraweeHierarchy hierarchy = holder.getResultImage().getHierarchy();
            // The placeholder shows the default temple icon while the 60 by 60 thumbnail loads.
            hierarchy.setPlaceholderImage(R.drawable.default_temple_icon);
            holder.getResultImage().setHierarchy(hierarchy);
            holder.getResultImage().setController(FrescoHelper.loadThumbnail(Uri.parse(item.getImageUrl()),
                    60, 60, holder.getResultImage()));
        }

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Temples report code 1, with the item and the holder's current position.
                listener.onItemClick(holder.getAdapterPosition(), item, 1);
            }
        });

        holder.tmeples_not_in_list_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSupport();
            }
        });

        // The 1-based position of this row in the whole list, which counts non-temple entries too.
        final int count = position + 1;

        // The contact-us row shows after the last temple of a short list, else after every tenth temple
        if (!nearbyEnabled && (searchMode == 1)) {

            // With fewer than 10 items, only the last row shows the block; for example, 7 items
            // shows it at count 7. With 10 or more items, it shows at counts 10, 20 and so on, so
            // 25 items shows it at 10 and 20 but not at 25.
            if (items.size() < 10) {
                if (hasCount(items, count)) {
                    holder.no_temple_nearby_contact_us.setVisibility(View.VISIBLE);
                } else {
                    holder.no_temple_nearby_contact_us.setVisibility(View.GONE);
                }
            } else {
                // For positive counts, count % 10 == 0 already implies count >= 10.
                if (count >= 10 && count % 10 == 0) {
                    holder.no_temple_nearby_contact_us.setVisibility(View.VISIBLE);
                } else {
                    holder.no_temple_nearby_contact_us.setVisibility(View.GONE);
                }

            }

        } else {

            // Hidden explicitly here because a recycled holder may still show the block from an
            // earlier temple row.
            holder.no_temple_nearby_contact_us.setVisibility(View.GONE);
        }
    }

    private void openSupport() {
        ActivityNavigator.openSupport(getContext());
    }

    /**
     * True only when count equals the list size, that is, when this is the last row.
     */
    private static boolean hasCount(List<Temple> items, int count) {
        if (items.size() == count) {
            return true;
        }

        return false;
    }

    /**
     * The action button opens the nearby temple screen with the adapter's context; this row sends
     * nothing to the listener.
     */
    private void bindNearbyAction(NearbyTempleActionViewHolder holder) {
        holder.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openNearbyTempleScreen(context);
            }
        });
    }


    private void bindFollower(final SearchResultViewHolder holder,
                              final Follower item) {
        holder.getResultText().setTypeface(null, Typeface.NORMAL);
        // Normal typeface lets the HTML control emphasis: the name is bold, followed by the
        // friendly id in small gray text inside parentheses.
        holder.getResultText().setText(UiUtils.fromHtml("<b>" + item.getName() + "</b>" + " <small><font color=gray>" + "(" + item.getFriendlyId() + ")" + "</font></small>"));
        holder.getResultSubtext().setText(item.getBio());

        holder.getResultImage().setController(FrescoHelper.loadThumbnail(Uri.parse(item.getImageUrl()),
                60, 60, holder.getResultImage()));

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Followers report code 2.
                listener.onItemClick(holder.getAdapterPosition(), item, 2);
            }
        });
    }

    private void bindHashTag(final SearchResultViewHolder holder,
                             final HashTag item) {
        holder.getResultText().setTypeface(null, Typeface.BOLD);
        holder.getResultText().setText("#" + item.getTag());
        holder.getResultSubtext().setText(item.getPostCount() + " " + context.getString(R.string.posts));
        // Every hashtag row uses the same fixed resource-scheme icon. The subtext joins the post
        // count and the localized posts string.
        Uri uri = new Uri.Builder().scheme("res").path("2131231026").build();

        holder.getResultImage().setImageURI(uri);


        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hashtags report viewTypeHashTag, which is 3, as their click code.
                listener.onItemClick(holder.getAdapterPosition(), item, viewTypeHashTag);
            }
        });
    }

    @Override
    public final int getItemViewType(int position) {
        if (items.get(position) instanceof Follower) {
            return viewTypeFollower;
        } else if (items.get(position) instanceof Temple) {
            return viewTypeTemple;
        } else if (items.get(position) instanceof HashTag) {
            return viewTypeHashTag;
        } else if (items.get(position) instanceof Post) {
            return viewTypePost;
        } else if (items.get(position) instanceof DefaultText) {
            return viewTypeHistory;
        } else if (items.get(position) instanceof String) {
            if (((String) items.get(position)).equals("NEARBY")) {
                return viewTypeNearby;
            }
        } else if (items.get(position) instanceof Integer) {
            return viewTypeLoader;
        }

        return -1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list reference and rebinds every row, without comparing old and new
     * contents.
     */
    public final void setItems(List<Temple> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Shared row for followers, temples and hashtags. It keeps the row view as the click target,
     * and its ButterKnife fields are filled in the constructor.
     */
    class SearchResultViewHolder extends com.valnelio.ViewHolders.GenericViewHolder {

        @BindView(R.id.result_image)
        SimpleDraweeView result_image;

        @BindView(R.id.result_text)

        TextView result_text;

        @BindView(R.id.result_subtext)
        TextView result_subtext;

        @BindView(R.id.tmeples_not_in_list_action_button)
        Button tmeples_not_in_list_action_button;

        @BindView(R.id.no_temple_nearby_contact_us)
        LinearLayout no_temple_nearby_contact_us;

        private View rootView;
        private Context context;

        public SearchResultViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            // Bold by default; each bind method still sets the typeface itself, because holders
            // move between row kinds.
            result_text.setTypeface(null, Typeface.BOLD);
        }

        public final SimpleDraweeView getResultImage() {
            return result_image;
        }

        public final TextView getResultSubtext() {
            return result_subtext;
        }

        public final TextView getResultText() {
            return result_text;
        }

        public final View getRootView() {
            return rootView;
        }

    }
}
