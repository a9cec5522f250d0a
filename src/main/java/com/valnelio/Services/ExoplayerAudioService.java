/*
 * Runs audio playback in a started Android service on top of a shared ExoplayerManager. It keeps a
 * playlist of Audio items and mirrors it into the manager as ExoplayerEntity objects, which are
 * matched back to the playlist by id. Other components drive it only through start intents, whose
 * extras onStartCommand turns into play, close, radio-toggle or fetch-a-suggestion requests.
 * Player callbacks (onPlayingChanged, onProgress) update a MediaSessionCompat playback state, post
 * Notice events on the EventBus and rebuild the media notification, which moves the service in and
 * out of the foreground. Static fields hold state that static helpers, the media button receiver
 * and other classes read without an instance.
 */
package com.valnelio.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Audio.SingleAudioPlayerActivity;
import com.valnelio.MiniAppNative.MMRadio.MMRadioActivity;
import com.valnelio.Models.Audio;
import com.valnelio.Models.HttpModels.Podcast;
import com.valnelio.Models.Post;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.Utilities.exoplayer.ExoplayerEntity;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;
import com.valnelio.Utilities.exoplayer.PlayerListeners.PlaybackStateListener;
import com.valnelio.Utilities.exoplayer.PlayerListeners.ProgressListener;
import com.valnelio.data.Notice;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ExoplayerAudioService extends Service implements ProgressListener, PlaybackStateListener {

  /**
   * Set from the "forSingleAudio" extra; it makes a notification tap open the single-audio player
   * screen.
   */
  private static boolean singleAudioMode;
  /**
   * Static so that closeAndNotify, which has no instance, can ask the next onDestroy to post the
   * "service_destroyed" notice; onDestroy resets it after posting.
   */
  private static boolean destroyNotify;
  /**
   * Static so that MediaReceiver, a static nested receiver, can forward button intents to the
   * session that onCreate last created.
   */
  private static MediaSessionCompat mediaSession;
  private ExoplayerManager playerManager;

  /**
   * Written by onPlayingChanged; updateNotification derives the foreground state from it.
   */
  public static boolean isPlaying;
  /**
   * True while the last "audio" request carried a "startPosition" extra; it selects whole-queue
   * replacement in playAudios and the radio screen as the notification target.
   */
  public static boolean radioMode;
  /**
   * True from the start of fetchSuggestedPost until its response is handled; while set, the
   * notification shows loading text, the placeholder artwork and no tap action.
   */
  private static boolean loadingSuggestion;

  /**
   * Kept so that a newer request or onDestroy can cancel the one in flight.
   */
  private retrofit2.Call<JsonArray> suggestionCall;
  private boolean receiverRegistered;
  /**
   * 1 means the notification was last posted through startForeground while playing, 2 means it was
   * posted through notify; it starts at 2 because nothing has been shown yet.
   */
  private int foregroundState = 2;

  /**
   * Bitmap used as the notification's large icon; it is replaced asynchronously when artwork for a
   * new audio arrives.
   */
  private Bitmap artwork;

  private NotificationManager notificationManager;
  private PlaybackStateCompat.Builder playbackStateBuilder;
  public static Audio currentAudio;
  /**
   * The audio the notification was last built for; loadArtwork compares against it so it fetches
   * artwork only when the audio changes.
   */
  private Audio notifiedAudio;

  /**
   * The noisy broadcast is sent when output is about to move to the speaker, for example when
   * headphones are unplugged, so playback pauses instead of continuing aloud.
   */
  private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
        pausePlayback();
      }
    }
  };


  /**
   * Every audio queued in this service run; entries are appended or replaced as a whole, never
   * removed one by one.
   */
  private ArrayList<Audio> playlist = new ArrayList<>();
  /**
   * First playlist position that buildEntities(false) turns into entities, so an append loads only
   * the newly added items.
   */
  private int playlistIndex = 0;
  /**
   * Holds the creation time in milliseconds; onDestroy turns it into the run time in seconds for
   * analytics.
   */
  private long startTime = 0;

  private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

  /**
   * Method useful for stopping playback and service from other action
   *
   * @param context Application Context
   */
  public static void close(Context context) {
    // Sends the intent only when the service already runs, because startService would otherwise
    // create a new instance just to stop it.
    if (AppUtils.isServiceRunning(context, ExoplayerAudioService.class)) {
      Intent closeIntent = createCloseIntent(context);
      context.startService(closeIntent);
    }
  }

  /**
   * Stops the service and posts a destroyed event once it is gone
   *
   * @param context Application Context
   */
  public static void closeAndNotify(Context context) {
    if (AppUtils.isServiceRunning(context, ExoplayerAudioService.class)) {
      // Set before the intent is sent, so the flag is visible when the resulting stopSelf leads to
      // onDestroy.
      destroyNotify = true;
      Intent closeIntent = createCloseIntent(context);
      context.startService(closeIntent);

    }
  }

  /**
   * The "close" extra makes onStartCommand call stopSelf; the notification also uses this intent
   * as its delete action.
   */
  private static Intent createCloseIntent(Context context) {
    Intent closeIntent = new Intent(context, ExoplayerAudioService.class);
    closeIntent.putExtra("close", true);
    return closeIntent;
  }

  /**
   * Each post must have at least one attachment; the first one supplies the URL, thumbnail and
   * size, and the post id becomes the audio id.
   */
  public static ArrayList<Audio> postsToAudio(ArrayList<Post> posts) {
    ArrayList<Audio> audios = new ArrayList<>();

    for (Post post : posts) {
      audios.add(new Audio(post.getId(), post.getTitle(),
          post.getAttachments().get(0).getUrl(),
          post.getAttachments().get(0).getThumbnail_url(), 0,
          post.getAttachments().get(0).getSize()));
    }

    return audios;
  }

  public static ArrayList<Audio> podcastsToAudio(ArrayList<Podcast> podcasts) {
    ArrayList<Audio> audios = new ArrayList<>();

    for (Podcast podcast : podcasts) {
      // A podcast has no id, so the title's hashCode serves as one; equal titles give equal ids.
      audios.add(new Audio(podcast.getTitle().hashCode(), podcast.getTitle(),
          podcast.getSourceUrl(),
          podcast.getImageUrl(), 0, 0));
    }

    return audios;
  }

  public static ArrayList<Audio> audioToList(Audio audio) {
    ArrayList<Audio> audios = new ArrayList<>();
    audios.add(audio);
    return audios;
  }

  /**
   * "fromButton" false makes playNext skip the toast and the analytics event.
   */
  public static void requestNewPost(Context context) {
    Intent nextIntent = new Intent(context, ExoplayerAudioService.class);
    nextIntent.putExtra("callforNewPost", true);
    nextIntent.putExtra("fromButton", false);
    context.startService(nextIntent);
  }

  /**
   * "fromNotification" false means that turning radio off also closes the service, as toggleRadio
   * shows.
   */
  public static void switchRadio(Context context) {
    Intent nextIntent = new Intent(context, ExoplayerAudioService.class);
    nextIntent.putExtra("switchRadioStatus", true);
    nextIntent.putExtra("fromNotification", false);
    context.startService(nextIntent);
  }

  @Override
  public IBinder onBind(Intent workIntent) {
    // A start-only service; no client can bind to it.
    return null;
  }

  private void prepareSource() {

    com.google.android.exoplayer2.audio.AudioAttributes audioAttributes = new com.google.android.exoplayer2.audio.AudioAttributes.Builder()
        .setUsage(com.google.android.exoplayer2.C.USAGE_MEDIA)
        .setContentType(com.google.android.exoplayer2.C.CONTENT_TYPE_MUSIC)
        .build();

    // Passing true lets ExoPlayer handle audio focus itself, pausing and resuming when other apps
    // take focus.
    getPlayer().setAudioAttributes(audioAttributes, true);
  }

  private void pausePlayback() {
    if (getPlayer() != null) {
      getPlayer().setPlayWhenReady(false /* play */);
    }
  }

  private void startPlayback() {
    if (getPlayer() != null) {
      // The attributes are applied again before every play request, since the player may have been
      // released and rebuilt in between.
      prepareSource();
      getPlayer().setPlayWhenReady(true /* play */);

      // The flag stops the receiver from being registered twice across repeated plays and lets
      // onDestroy unregister only when needed.
      if (!receiverRegistered) {
        registerReceiver(noisyReceiver, noisyFilter);
        receiverRegistered = true;
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    startTime = System.currentTimeMillis();
    // The manager is a process-wide instance, so it must exist before the release below and every
    // later player call.
    initPlayerManager();
    initMediaSession();
    // Clears any media source left in the shared manager by an earlier service run, so the player
    // and the new, empty playlist start out in step.
    releasePlayer();

    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // With START_STICKY the system may restart the service with a null intent after killing it;
    // such starts do nothing.
    if (intent != null && intent.getExtras() != null) {

      if (intent.hasExtra("forSingleAudio")) {
        singleAudioMode = intent.getExtras().getBoolean("forSingleAudio");
      }

      // Only the first matching extra is handled: "audio" wins over "close", "switchRadioStatus"
      // and "callforNewPost".
      if (intent.hasExtra("audio")) {

        boolean wasRadio = radioMode;
        // Radio mode depends only on whether "startPosition" is present, not on its value; the
        // intent from fetchSuggestedPost has none, so it leaves radio mode.
        radioMode = intent.hasExtra("startPosition");

        if (radioMode) {
          AppUtils.putPreference(getApplicationContext(), "forRadio", false);
        } else {
          // Leaving radio mode drops the radio queue, so the following append starts from an empty
          // player.
          if (wasRadio) {
            releasePlayer();
          }
        }

        playAudios(intent.getParcelableArrayListExtra("audio"),
            intent.getIntExtra("startPosition", 0), radioMode,
            intent.getExtras().getBoolean("autoPlayAudio", false));
      } else if (intent.hasExtra("close")) {
        stopSelf();
      } else if (intent.hasExtra("switchRadioStatus")) {
        if (AppUtils.isServiceRunning(this, ExoplayerAudioService.class)) {
          // A radio queue is released before the radio preference is flipped.
          if (radioMode) releasePlayer();
        }
        toggleRadio(intent.getExtras().getBoolean("fromNotification"));
      } else if (intent.hasExtra("callforNewPost")) {

        playNext(intent.getExtras().getBoolean("fromButton"));
      }
    }

    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    stopForeground(true);
    // Example: a service alive for 125000 ms gives 125 seconds, which durationBucket files under
    // "1 min - 3 mins".
    startTime = System.currentTimeMillis() - startTime;
    startTime = startTime / 1000;
    HashMap<String, String> properties = new HashMap<>();
    properties.put("Runtime", durationBucket(startTime));
    ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.AUDIO_TOTAL_TIME_PLAYED, properties);
    startTime = 0;

    if (suggestionCall != null) {
      // After cancelling, the pending callback's onFailure sees a cancelled call and returns
      // without touching the notification.
      suggestionCall.cancel();
    }

    if (isRadioOn()) {
      AppUtils.putPreference(getApplicationContext(), "forRadio", false);
    }
    removeNotification();
    mediaSession.setActive(false);
    mediaSession.release();
    if (getPlayer() != null) {
      getPlayer().stop();
    }
    // Posts "attach_view" with no player, unlike setPlayerQueue, which posts the live player.
    org.greenrobot.eventbus.EventBus.getDefault().post(new Notice("attach_view", null));
    // buildEntities(true) covers the whole playlist from index 0, so every entity this service
    // added is removed from the shared manager.
    getPlayerManager().removeEntities(buildEntities(true), false);

    if (receiverRegistered) {
      unregisterReceiver(noisyReceiver);
      receiverRegistered = false;
    }

    // Posted last, after the session, player and receiver have been released.
    if (destroyNotify) {
      Notice notice = new Notice("Destroyed", "service_destroyed");
      org.greenrobot.eventbus.EventBus.getDefault().post(notice);
      destroyNotify = false;
    }
  }

  private void loadQueue(boolean partial) {
    // With partial true the new entities are appended to the manager's existing ones instead of
    // replacing them.
    setPlayerQueue(buildEntities(false), partial);
  }

  private void initPlayerManager() {
    playerManager = ExoplayerManager.getInstance(ValneLioApplication.getAppContext());
  }

  private void releasePlayer() {
    // Acts only when the manager holds a media source; that source is cleared before the manager
    // is released.
    if (getPlayerManager().getMediaSource() != null) {
      getPlayerManager().getMediaSource().clear();
      getPlayerManager().release();
    }
  }

  private void setPlayerQueue(ArrayList<ExoplayerEntity> entities, boolean canAppend) {
    // This service registers again as progress and state listener each time the queue changes,
    // then posts the player so that views can attach to it.
    getPlayerManager().setPlayerListener(this);
    getPlayerManager().setStateListener(this);
    getPlayerManager().addEntities(entities, canAppend);
    getPlayerManager().attachListeners();
    Notice notice = new Notice("attach_view", getPlayer());
    org.greenrobot.eventbus.EventBus.getDefault().post(notice);
  }

  private ArrayList<ExoplayerEntity> buildEntities(boolean complete) {
    ArrayList<ExoplayerEntity> entities = new ArrayList<>();

    // Example: with five items and playlistIndex 3, complete false builds entities for items 3 and
    // 4, while complete true builds all five.
    for (int i = (complete) ? 0 : playlistIndex; i < playlist.size(); i++) {
      entities.add(new ExoplayerEntity(playlist.get(i).getSourceUrl(), playlist.get(i)
          .getId(), playlist.get(i).getSize(), true, "DataMediaType",
          "audio"));
    }

    return entities;
  }

  private void initMediaSession() {
    // A new session is created in each onCreate, and the static field then points to this
    // instance's session.
    mediaSession = new MediaSessionCompat(this, ExoplayerAudioService.class.getSimpleName());
    mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
    mediaSession.setMediaButtonReceiver(null);

    // Only play, pause and play/pause are advertised, though the callback also handles the skip
    // actions.
    playbackStateBuilder = new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE);
    mediaSession.setPlaybackState(playbackStateBuilder.build());
    mediaSession.setCallback(new MediaSessionCallback());
    mediaSession.setActive(true);
  }

  public static class MediaReceiver extends BroadcastReceiver {
    public MediaReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Hands the media button intent to the static session, which then calls
      // MediaSessionCallback.
      androidx.media.session.MediaButtonReceiver.handleIntent(mediaSession, intent);
    }
  }

  public final SimpleExoPlayer getPlayer() {
    return getPlayerManager().getPlayer();
  }

  private ExoplayerManager getPlayerManager() {
    return playerManager;
  }

  /**
   * Takes the entity at the player's current window index and returns the playlist audio with the
   * same id, also storing it in the static currentAudio. Any exception, such as an index outside
   * the entity list, is swallowed and gives null, as do an empty playlist and a missing player.
   */
  public final Audio getCurrentAudio() {
    try {
      for (Audio audio : playlist) {
        if (getPlayer() != null && getPlayerManager().getEntities()
            .get(getPlayer().getCurrentWindowIndex())
            .getId() == audio.getId()) {
          currentAudio = audio;
          return audio;
        }
      }
    } catch (Exception e) {
    }

    return null;
  }

  private void playAudios(ArrayList<Audio> audios, int startPosition, boolean radio,
      boolean autoPlay) {
    // Null or empty lists and out-of-range start positions are ignored; a list of three accepts
    // positions 0 to 2.
    if (audios == null || audios.isEmpty() || startPosition < 0
        || startPosition >= audios.size()) {
      return;
    }

    // Release And Reset Player For a Radio
    if (radio) {

      // Radio mode replaces the whole queue: the player is released, the playlist becomes the
      // given list and all of it is loaded from index 0.
      releasePlayer();
      playlistIndex = 0;
      playlist = audios;
      loadQueue(false);
      // Moves to the item at startPosition before playback is requested.
      getPlayer().seekTo(startPosition, -9223372036854775807L);
    } else {

      // Outside radio mode, an audio already in the playlist is not added again: the player moves
      // to its entity and the method returns without autoPlay.
      for (Audio audio : audios) {
        if (playlist.contains(audio)) {
          for (ExoplayerEntity entity : getPlayerManager().getEntities()) {
            if (entity.getId() == audio.getId()) {
              getPlayerManager().moveToEntity(getPlayerManager().getEntities().indexOf(entity));
              return;
            }
          }
        }
      }

      // Example: with three items queued and one new one, playlistIndex becomes 3, so
      // loadQueue(true) appends a single entity.
      playlistIndex = playlist.size();
      playlist.addAll(audios);
      loadQueue(true);
    }

    // Without autoPlay the queue is loaded, but play is not requested.
    if (autoPlay) {
      startPlayback();
    }
  }

  @Override
  public final void onPlayingChanged(boolean playWhenReady, int playbackState) {
    // Ready and set to play means audio is actually playing.
    if (playbackState == Player.STATE_READY && playWhenReady) {

      // Update Media State
      ExoplayerAudioService.isPlaying = true;

      playbackStateBuilder.setState(
          PlaybackStateCompat.STATE_PLAYING, playerManager.getCurrentPosition(), 1.0f);

      if (radioMode) {

        // Radio screens receive the current audio; other screens receive the player to attach.
        Notice notice = new Notice("current_audio", getCurrentAudio());
        org.greenrobot.eventbus.EventBus.getDefault().post(notice);
      } else {

        Notice notice = new Notice("attach_view", getPlayer());
        org.greenrobot.eventbus.EventBus.getDefault().post(notice);
      }
    } else if (playbackState == Player.STATE_READY) {

      // Ready but not set to play is reported as paused.
      ExoplayerAudioService.isPlaying = false;
      playbackStateBuilder.setState(
          PlaybackStateCompat.STATE_PAUSED, playerManager.getCurrentPosition(), 1.0f);
    } else if (playbackState == Player.STATE_ENDED) {

      // With the "forRadio" preference on, the end of the queue continues instead of stopping.
      // Video entities and a getNextWindowIndex() of -1 fetch a suggestion; otherwise the player steps back.
      if (isRadioOn()) {
        if (isCurrentVideo() || getPlayer().getNextWindowIndex() == -1) {
          playNext(true);
        } else {
          skipToPrevious();
        }
      } else {
        ExoplayerAudioService.isPlaying = false;
        playbackStateBuilder.setState(
            PlaybackStateCompat.STATE_STOPPED, playerManager.getCurrentPosition(), 1.0f);
      }
    }

    // Pushed on every callback. States other than STATE_READY and STATE_ENDED re-send the previously built state.
    mediaSession.setPlaybackState(playbackStateBuilder.build());
    // The notification is rebuilt only while the service runs.
    if (AppUtils.isServiceRunning(this, ExoplayerAudioService.class)) {
      updateNotification();
    }
  }

  @Override
  public final void onProgress(int state) {
    // Only state 0 is handled; any other value is ignored. With the radio preference on, it
    // follows the same rule as STATE_ENDED.
    if (state == 0) {

      if (isRadioOn()) {
        if (isCurrentVideo() || getPlayer().getNextWindowIndex() == -1) {
          playNext(true);
        } else {
          skipToPrevious();
        }
      } else if (radioMode) {

        // In radio mode with the preference off, the notification and listeners get the current
        // audio.
        updateNotification();
        Notice notice = new Notice("current_audio", getCurrentAudio());
        org.greenrobot.eventbus.EventBus.getDefault().post(notice);
      } else {

        // Outside radio mode with the preference off, the whole service closes through its close
        // intent.
        ExoplayerAudioService.close(this);
      }
    }
  }

  public final void skipToNext() {
    getPlayerManager().skipToNext();
  }

  public final void skipToPrevious() {
    getPlayerManager().skipToPrevious();
  }

  private void createNotificationChannel() {

    // Do not create a new channel if API is less than 26
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

    // Exoplayer Notification Channel
    String id = "mm_audio";

    // Create the channel only if it does not exist yet
    if (notificationManager.getNotificationChannel(id) == null) {

      NotificationChannel channel =
          new NotificationChannel(
              id, "Audio Notification", NotificationManager.IMPORTANCE_LOW);

      channel.enableLights(false);
      channel.enableVibration(false);
      channel.setShowBadge(false);

      notificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * Builds the media-style notification for the given state, picking the title, artwork, tap
   * target and actions from the current audio and the mode flags.
   */
  private Notification buildNotification(PlaybackStateCompat state) {
    createNotificationChannel();

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mm_audio");

    int playButtonDrawable;
    String playButtonText;

    // Select the right play/pause button and style
    if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {

      playButtonDrawable = R.drawable.exo_controls_pause;
      playButtonText = "pause";
    } else {
      playButtonDrawable = R.drawable.exo_controls_play;
      playButtonText = "play";
    }

    // Build Play Button
    NotificationCompat.Action playAction =

        new NotificationCompat.Action(
            playButtonDrawable,
            playButtonText,
            androidx.media.session.MediaButtonReceiver
                .buildMediaButtonPendingIntent(
                    this,
                    PlaybackStateCompat.ACTION_PLAY_PAUSE));

    // Build Next Button
    NotificationCompat.Action nextAction = new NotificationCompat.Action(R.drawable.exo_icon_next, "next",
        androidx.media.session.MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));

    // Build Large Icon
    loadArtwork();

    // Set Audio Title
    String title;

    // notifiedAudio is updated below, only after loadArtwork has compared against its old value.
    Audio audio = getCurrentAudio();

    if (loadingSuggestion) {

      title = getString(R.string.audio_notification_loading_text);
    } else if (audio == null) {

      title = getString(R.string.nw_error_unknown);
    } else {

      title = audio.getTitle();
    }
    notifiedAudio = audio;

    // Open activity when tapped on notification
    Intent openIntent;

    // singleAudioMode takes precedence over radioMode when choosing the screen a tap opens.
    if (singleAudioMode) {
      openIntent = new Intent(this, SingleAudioPlayerActivity.class);
      openIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    } else if (radioMode) {
      openIntent = new Intent(this, MMRadioActivity.class);
      openIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      openIntent.putExtra("current_audio", getCurrentAudio());
      openIntent.putExtra("open_bottom_sheet", true);
    } else {

      openIntent = new Intent(this, PostDetailActivity.class);
      openIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      if (audio != null) openIntent.putExtra("POST_ID", audio.getId());
      openIntent.putExtra("showLoading", false);
    }

    PendingIntent clickIntent = null;

    // Stays null while a suggestion loads, so tapping the notification does nothing.
    if (loadingSuggestion) {
      clickIntent = null;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      clickIntent =
          PendingIntent.getActivity(
              this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      clickIntent =
          PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    PendingIntent deleteIntent = null;

    // Build Close Action
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      deleteIntent =
          PendingIntent.getService(
              this, 0, createCloseIntent(this),
              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
    } else {
      deleteIntent =
          PendingIntent.getService(
              this, 0, createCloseIntent(this),
              PendingIntent.FLAG_CANCEL_CURRENT);
    }

    // Actions are added as play/pause and then next, matching the indices 0 and 1 shown in the
    // compact view.
    builder.setContentTitle(title)
        .setContentIntent(clickIntent)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setContentText("")
        .setSmallIcon(R.drawable.bell_icon_colorfull)
        .setLargeIcon(this.artwork)
        .addAction(playAction)
        .addAction(nextAction)
        .setDeleteIntent(deleteIntent)
        .setStyle(
            new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.getSessionToken())
                .setShowActionsInCompactView(0, 1));

    return builder.build();
  }

  /**
   * Chooses the large icon: the placeholder while loading or when the current audio has no art
   * URL, otherwise a fetched bitmap.
   */
  private void loadArtwork() {
    Drawable placeholder =
        androidx.core.content.ContextCompat.getDrawable(this,
            R.drawable.icon_default_audio_cover_art);

    if (loadingSuggestion) {
      // The cast requires the placeholder resource to be a bitmap drawable.
      artwork = ((BitmapDrawable) placeholder).getBitmap();
    } else {

      Audio audio = getCurrentAudio();
      String artworkUrl = audio == null ? null : audio.getAlbumArtUrl();

      if (artworkUrl == null) {

        artwork = ((BitmapDrawable) placeholder).getBitmap();
        return;
      }

      // Fetches only when there is no artwork yet or the audio differs from the one last notified;
      // after the callback's updateNotification both conditions are false, so no second fetch
      // follows.
      if (artwork == null || !audio.equals(notifiedAudio)) {
        FrescoHelper.fetchBitmap(
            this,
            Uri.parse(artworkUrl),
            new FrescoHelper.BitmapCallback() {
              @Override
              public void onBitmap(Bitmap bitmap) {
                artwork = bitmap;
                updateNotification();
              }

              @Override
              public void onFailure() {
                // On failure the placeholder is stored, but the notification is not rebuilt until
                // the next update.
                artwork = ((BitmapDrawable) placeholder).getBitmap();
              }
            });
      }
    }
  }

  private void updateNotification() {
    // 1 stands for playing, shown in the foreground, and 2 for not playing.
    int newState = isPlaying ? 1 : 2;

    // If playback has stopped, leave the foreground so that the user can swipe the
    // notification away.
    if (foregroundState != newState && newState == 2) {
      // Passing false demotes the service but keeps the notification shown.
      stopForeground(false);
    }

    if (newState == 1) {
      // Both branches and removeNotification use id 1, so each call replaces the same
      // notification.
      startForeground(1, buildNotification(playbackStateBuilder.build()));
    } else {
      notificationManager.notify(1, buildNotification(playbackStateBuilder.build()));
    }

    foregroundState = newState;
  }

  private void removeNotification() {
    stopForeground(true);
    notificationManager.cancel(1);
  }

  /**
   * The index is bounds-checked, so this returns false when there is no player, getNextWindowIndex() is -1, or it
   * is past the entity list.
   */
  private boolean isCurrentVideo() {

    if (getPlayer() != null
        && getPlayer().getNextWindowIndex() != -1
        && getPlayer().getNextWindowIndex() < getPlayerManager().getEntities().size()) {
      // Reads the entity at the next window index, not the current one.
      return getPlayerManager()
          .getEntities()
          .get(getPlayer().getNextWindowIndex())
          .getContentType()
          .equals("video");
    } else {
      return false;
    }
  }

  private boolean isRadioOn() {
    // The preference outlives each service run; radio requests in onStartCommand and onDestroy
    // reset it to false.
    return AppUtils.getBooleanPref(getApplicationContext(),
        "forRadio");
  }

  /**
   * Flips the "forRadio" preference. Turning it off from inside the app also closes the service,
   * while a notification request only changes the preference and sends the analytics event.
   */
  private void toggleRadio(boolean fromNotification) {
    HashMap<String, String> properties = new HashMap<>();

    if (isRadioOn()) {
      properties.put("radioOn", "false");
      AppUtils.putPreference(getApplicationContext(), "forRadio", false);
      if (!fromNotification) ExoplayerAudioService.close(this);
      Toast.makeText(this, getString(R.string.radio_audio_disabled_string), Toast.LENGTH_SHORT)
          .show();
    } else {

      properties.put("radioOn", "true");
      AppUtils.putPreference(getApplicationContext(), "forRadio", true);
      Toast.makeText(this, getString(R.string.radio_audio_enabled_string), Toast.LENGTH_SHORT)
          .show();
    }

    if (fromNotification) {
      ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.AUDIO_RADIO_CLICKED, properties);
    }

    if (AppUtils.isServiceRunning(getApplicationContext(), ExoplayerAudioService.class)) {
      updateNotification();
    }
  }

  @Override
  public final void onLoadingChanged(boolean loading) {
    // DO Nothing - Callback from PlayerListeneres
  }

  private void playNext(boolean fromEvent) {
    NetworkUtils.refresh();
    // When offline, only a toast is shown and nothing is fetched.
    if (NetworkUtils.isOnline(getApplicationContext())) {

      if (fromEvent) {
        ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.AUDIO_NEXT_CLICKED,
            new HashMap<String, String>());
        Toast.makeText(this, getString(R.string.next_audio_string), Toast.LENGTH_SHORT).show();
      }
      fetchSuggestedPost();
    } else {
      Toast.makeText(this, getString(R.string.no_network_string), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Asks the server for suggested posts of type audio and queues the first one through a new start
   * intent.
   */
  private void fetchSuggestedPost() {
    User user = ValneLioApplication.getCurrentUser();

    PostsApi postsApi = ValneLioApplication.getRetrofit().create(PostsApi.class);
    // Set before the request, so the rebuilt notification shows the loading state.
    loadingSuggestion = true;
    updateNotification();

    Audio audio = getCurrentAudio();

    // Only one request is kept in flight; the previous one is cancelled and its callback returns
    // early.
    if (suggestionCall != null) {
      suggestionCall.cancel();
    }
    // With a known non-zero current audio id the suggestion is requested for that audio; otherwise
    // the overload taking a boolean flag is used.
    if (audio != null && audio.getId() != 0) {
      suggestionCall = postsApi.getSuggestedPostForType(user.getId(), audio.getId(),
          "audio".toLowerCase());
    } else {
      suggestionCall = postsApi.getSuggestedPostForType(user.getId(), true,
          "audio".toLowerCase());
    }
    suggestionCall.enqueue(new retrofit2.Callback<JsonArray>() {
      @Override
      public void onResponse(retrofit2.Call<JsonArray> call, Response<JsonArray> response) {
        // A response that arrives after the service has stopped is dropped, so it cannot start the
        // service again.
        if (!AppUtils.isServiceRunning(ExoplayerAudioService.this,
            ExoplayerAudioService.class)) {
          return;
        }
        try {
          if (response.isSuccessful()) {
            if (response.body().size() > 0) {
              // Only the first element of the returned array is used.
              Post post =
                  new Gson().fromJson(response.body().get(0).getAsJsonObject(), Post.class);
              ArrayList<Post> posts = new ArrayList<>();
              posts.add(post);

              Intent intent = new Intent(ExoplayerAudioService.this,
                  ExoplayerAudioService.class);
              // No "startPosition" is added, so onStartCommand treats this as non-radio and
              // appends the post, releasing any radio queue first.
              intent.putParcelableArrayListExtra("audio", postsToAudio(posts));
              intent.putExtra("autoPlayAudio", true);
              // Cleared before the start intent is sent; the playback callbacks of the new audio
              // then rebuild the notification.
              loadingSuggestion = false;
              startService(intent);
            } else {
              loadingSuggestion = false;
              updateNotification();
            }
          } else {
            loadingSuggestion = false;
            updateNotification();
            Toast.makeText(ExoplayerAudioService.this,
                getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
          }
        } catch (Exception ex) {
          // A null body, a malformed post or a post without attachments ends up here and clears
          // the loading state.
          ex.printStackTrace();
          loadingSuggestion = false;
          updateNotification();
          ValneLioApplication.isDebugBuild();
        }
      }

      @Override
      public void onFailure(retrofit2.Call<JsonArray> call, Throwable throwable) {
        // Cancelled requests were replaced or dropped on teardown, so they post nothing.
        if (call.isCanceled()) {
          return;
        }
        loadingSuggestion = false;
        updateNotification();
        // A ValneLioIOException shows the internet-issue message; any other failure shows the
        // generic error.
        if (throwable instanceof ValneLioIOException) {
          Toast.makeText(ExoplayerAudioService.this,
              getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(ExoplayerAudioService.this,
              getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Maps seconds to analytics labels by upper bound; for example, 45 gives "30 secs - 1 min" and
   * 1300 gives "20+ mins".
   */
  private static String durationBucket(long t) {
    if (t > 0 && t < 10) {
      return "0 secs - 10 secs";
    } else if (t < 30) {
      return "10 secs - 30 secs";
    } else if (t < 60) {
      return "30 secs - 1 min";
    } else if (t < 60 * 3) {
      return "1 min - 3 mins";
    } else if (t < 60 * 5) {
      return "3 mins - 5 mins";
    } else if (t < 60 * 10) {
      return "5 mins - 10 mins";
    } else if (t < 60 * 20) {
      return "10 mins - 20 mins";
    }
    return "20+ mins";
  }

  /**
   * Routes session transport controls to the service's play, pause and skip methods.
   */
  private final class MediaSessionCallback extends MediaSessionCompat.Callback {

    @Override
    public final void onPlay() {
      startPlayback();
    }

    @Override
    public final void onPause() {
      pausePlayback();
    }

    @Override
    public final void onSkipToNext() {
      skipToNext();
    }

    @Override
    public final void onSkipToPrevious() {

      // Outside radio mode, when getNextWindowIndex() is -1 a new suggestion is fetched instead of stepping back.
      if (getPlayer() != null && getPlayer().getNextWindowIndex() == -1 && !radioMode) {
        playNext(true);
        return;
      }

      // When the next entity is a video, the request does nothing.
      if (!isCurrentVideo()) {
        skipToPrevious();
        Notice notice = new Notice("current_audio", getCurrentAudio());

        org.greenrobot.eventbus.EventBus.getDefault().post(notice);
        if (!radioMode) {
          org.greenrobot.eventbus.EventBus.getDefault()
              .post(new Notice("attach_view", getPlayer()));
        }
      }
    }
  }
}
