/*
 * Abstract base for activities that play video through the YouTube Android Player API. When the
 * player fails to start, a recoverable error shows the library's dialog under request code 1 and
 * any other shows a toast. When that dialog returns, onActivityResult initializes the subclass's
 * provider again with the API key resource.
 */
package com.valnelio.Activities;

import android.content.Intent;
import android.widget.Toast;

import com.valnelio.R;

public abstract class YouTubePlayerBaseActivity extends com.google.android.youtube.player.YouTubeBaseActivity
        implements com.google.android.youtube.player.YouTubePlayer.OnInitializedListener {

    @Override
    public final void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // Recoverable error: show the error dialog
            errorReason.getErrorDialog(this, 1).show();
        } else {
            // Otherwise alerts user of the error
            Toast.makeText(this, String.format(getString(R.string.error_player),
                    errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            // Initialise the player again with the API key
            getPlayerProvider().initialize(getResources().getString(R.string.youtube_api_key), this);
        }
    }

    /**
     * Subclasses return the player view or fragment that is initialized again after recovery.
     */
    protected abstract com.google.android.youtube.player.YouTubePlayer.Provider getPlayerProvider();
}
