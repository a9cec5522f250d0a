package com.valnelio.Services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.valnelio.R;

/**
 * Plays the bell_three raw sound once each time the service is started. Repeated start requests
 * reuse the same MediaPlayer.
 */
public class MusicPlayerService extends Service {
    MediaPlayer player;

    // When the service is first created, we instantiate the MediaPlayer object and
    // indicate that it should not loop.
    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.bell_three);
        player.setLooping(false); // Play only once
    }


    // Stops playback when the service is destroyed
    @Override
    public void onDestroy() {
        player.stop();
        player.release();
    }

    // This is the method that is called when we issue the startservice() method. It plays the player.
    @Override
    public void onStart(Intent intent, int startId) {
        // onStart is the older start callback, which the default onStartCommand still calls.
        player.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
