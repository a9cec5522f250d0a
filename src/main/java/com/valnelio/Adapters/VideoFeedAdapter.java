/*
 * Shows a video feed in a RecyclerView where posts, native ads and a loading row share one list,
 * and tracks video download progress for posts. getItemViewType maps Post to 1, NativeAdItem to 2
 * and anything else to the loader row 0, and the create and bind methods follow the same codes.
 * The constructor registers a local broadcast receiver for "videoDownloadStatus". That receiver
 * records progress per post id in ValneLioApplication.cachedParams and redraws the reported row.
 * unregister must be called once the adapter is no longer used.
 */
package com.valnelio.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.NativeAdItem;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.ViewHolders.AdInVideoViewHolder;
import com.valnelio.ViewHolders.PlainViewHolder;
import com.valnelio.ViewHolders.VideoTagViewHolder;
import com.valnelio.util.TaskState;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class VideoFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Declares no methods; an instance is only passed through to each VideoTagViewHolder.
     */
    public interface VideoActionListener {
    }

    private final Context context;
    private final String category;
    private VideoActionListener listener;
    private final WeakHashMap<View, Integer> positions = new WeakHashMap<>();
    private final ArrayList<Object> items;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored, and a missing postPosition or postId defaults
            // to 0.
            if (intent.getExtras() != null) {
                try {
                    int postPosition = intent.getIntExtra("postPosition", 0);
                    long id = intent.getLongExtra("postId", 0);
                    intent.getParcelableExtra("post");
                    handleDownloadStatus(intent, id, postPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void handleDownloadStatus(Intent intent, long id, int postPosition) {
        // For example, status RUNNING with percentage 40 for post 7 stores 40 under key 7, while
        // FINISHED or any other status removes key 7.
        if (intent.getIntExtra("status", 0) == TaskState.RUNNING.getCode()) {
            int m = intent.getIntExtra("percentage", 0);
            Log.i("percentage", String.valueOf(m));
            ValneLioApplication.cachedParams.put(id, m);
        } else if (intent.getIntExtra("status", 0) == TaskState.FINISHED.getCode()) {
            ValneLioApplication.cachedParams.remove(id);
        } else {
            ValneLioApplication.cachedParams.remove(id);
        }
        // The row is redrawn for every status at the position carried by the broadcast, which must
        // still match the post's place in items.
        notifyItemChanged(postPosition);
    }

    private com.valnelio.ads.NativeAdPreloader adLoader;

    public VideoFeedAdapter(Context context, ArrayList<Object> friendsPostsAndEventsBundleReaction, String category, VideoActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = friendsPostsAndEventsBundleReaction;
        this.category = category;
        // Premium users get no preloader, so ad holders are then created with a null loader.
        if (!ValneLioApplication.isPremium()) {
            adLoader = new com.valnelio.ads.NativeAdPreloader(context, false);
        }
        // Once registered, the receiver keeps this adapter reachable until unregister is called.
        LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, new IntentFilter("videoDownloadStatus"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_videoview_for_tag, parent, false);
            // Video holders get the whole shared item list and the listener, and bind by position.
            return new VideoTagViewHolder(v, items, listener);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(context).inflate(R.layout.video_tab_native_ad_layout, parent, false);
            return new AdInVideoViewHolder(v, this.adLoader);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.explore_grid_more_items_loader, parent, false);
            return new PlainViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Loader rows, type 0, are shown as inflated and need no binding.
        if (getItemViewType(position) != 0) {
            if (getItemViewType(position) == 1)
                ((VideoTagViewHolder) holder).bind(position);
            else if (getItemViewType(position) == 2) {
                ((AdInVideoViewHolder) holder).bindNativeAd();
            }
        }

    }

    @Override
    public int getItemViewType(int position) {

        if (items.get(position) instanceof Post) {
            return 1;
        } else if (items.get(position) instanceof NativeAdItem) {
            return 2;
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Pairs with the registration in the constructor. After this call, download broadcasts no
     * longer update this adapter.
     */
    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
    }

}
