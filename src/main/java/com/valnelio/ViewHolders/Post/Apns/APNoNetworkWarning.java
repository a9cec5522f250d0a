/*
 * Bar holder whose retry button forwards a tap to the PostActionCallbacks set through setListener.
 * The click handler is wired once in the constructor and reads the listener field at tap time.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;
import android.widget.TextView;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.interaction.PostActionCallbacks;

/**
 * In-app bar (code 66) telling that the network is down; its retry button asks the feed to load
 * again.
 */
public class APNoNetworkWarning extends PostBaseViewHolder {

    private final TextView retryButton;
    /**
     * Set after construction. Until then, or while null, taps on retry do nothing.
     */
    private PostActionCallbacks listener;

    public APNoNetworkWarning(View itemView) {
        super(itemView);
        retryButton = itemView.findViewById(R.id.retryButton);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNoNetworkRetry();
                }
            }
        });
    }

    public final void setListener(PostActionCallbacks listener) {
        this.listener = listener;
    }
}
