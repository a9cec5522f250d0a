/*
 * Shows a clear-cache settings row whose label carries the current cache size, and clears the
 * cache when the size button is tapped. bind stores the row model and creates the CacheCleaner,
 * and the click path needs both, so a click must follow bind. After clearing, the label and the
 * button background are refreshed from the cleaner so they show the new size, and a toast confirms
 * the result.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.NotificationRow;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.CacheCleaner;

import java.util.HashMap;

public class SettingsRowClearCacheViewHolder extends PostBaseViewHolder {

    @BindView(R.id.clearCacheIcon)
    SimpleDraweeView clearCacheIcon;

    @BindView(R.id.clear_cache_textview)
    TextView clear_cache_textview;

    @BindView(R.id.clear_cache_size)
    TextView clear_cache_size;

    /**
     * Replaced on each bind, so the click path always uses the instance from the latest bind.
     */
    private CacheCleaner cacheCleaner;

    private NotificationRow settingsItem;

    public SettingsRowClearCacheViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this , itemView);
    }

    public void bind(NotificationRow data) {
        settingsItem = data;
        clearCacheIcon.setImageURI(data.getIconUrl());
        cacheCleaner = new CacheCleaner(itemView.getContext());
        // The label is the title plus the size text in parentheses; for example, title "Clear
        // cache" with size text "12 MB" gives "Clear cache (12 MB)".
        clear_cache_textview.setText(data.getTitle() + " (" + cacheCleaner.getCacheSizeText() + ")");
        // The disabled background marks an empty cache; a tap on it then does nothing because
        // clearCache checks isCacheEmpty first.
        if(cacheCleaner.isCacheEmpty()){
            clear_cache_size.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.button1_disabled));
        }else{
            clear_cache_size.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.button1_shape));
        }
    }

    @OnClick
    public void initiateClearCache() {
        clearCache();
    }

    private void clearCache() {
        // An empty cache skips the logging, the clearing and the toast.
        if (!cacheCleaner.isCacheEmpty()) {
            try {
                ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.CLEAR_CACHE_CLICKED, new HashMap<String, String>());
                cacheCleaner.clearCache(itemView.getContext());
                clear_cache_textview.setText(settingsItem.getTitle() + " (" + cacheCleaner.getCacheSizeText() + ")");
                if(cacheCleaner.isCacheEmpty()){
                    clear_cache_size.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.button1_disabled));
                }else{
                    clear_cache_size.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.button1_shape));
                }
                Toast.makeText(itemView.getContext() , itemView.getContext().getString(R.string.cacheClearedMsg) ,Toast.LENGTH_SHORT).show();
            }catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }
}
