package com.valnelio.Activities;

import android.content.Intent;
import android.widget.Toast;

import com.valnelio.R;

public abstract class YouTubePlayerBaseActivity extends com.google.android.youtube.player.b_2
        implements com.google.android.youtube.player.d_2.b_2 {

    @Override
    public final void a(com.google.android.youtube.player.c_2 errorReason) {
        if (errorReason.a()) {
            // Recoverable error: show the error dialog
            errorReason.a(this).show();
        } else {
            // Otherwise alerts user of the error
            Toast.makeText(this, String.format(getString(R.string.error_player),
                    errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only request code 1 is handled, by initialising the player again with the key from
     * resources. super is not called, so results for other codes are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            // Initialise the player again with the API key
            getPlayerProvider().a(getResources().getString(R.string.youtube_api_key), this);
        }
    }

    /**
     * The provider returned here is the one initialised again after request code 1.
     */
    protected abstract com.google.android.youtube.player.d_2.f_2 getPlayerProvider();
}
