/*
 * Downloads one audio or video file per queued intent on the IntentService worker thread and saves
 * it in the app download directory, named by the MD5 of its URL with an .mp4 suffix.
 * onHandleIntent reads the extras, streams the HTTP body to disk in 8 KB chunks, and reports
 * progress both in a notification and through sendStatusBroadcast. On failure it cancels the
 * progress notification, broadcasts ERROR and posts a separate notification through
 * showFailureNotification. On success it turns the progress notification into a completion notice,
 * saves the post-to-file mapping and broadcasts FINISHED, while getMediaType picks the audio or
 * video wording and broadcast action throughout.
 */
package com.valnelio.Services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Sqlite.PostIdVideoUrlMapper;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.TaskState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;

public class DownloadIntentService extends IntentService {
    /**
     * Starts from the "postId" extra (default 0), but is overwritten by the parcelled post's id,
     * so broadcasts and the saved mapping use the post's own id.
     */
    long postId;
    int postPosition;
    Post post;
    /**
     * Time of the last status broadcast, set by sendStatusBroadcast; the read loop only sends
     * progress once more than 1000 ms have passed since it. It is not reset between intents.
     */
    long lastProgressTime = 0;
    /**
     * Set by either failure path and read in the finally block to choose between the success steps
     * and doing nothing more.
     */
    boolean downloadFailed = false;
    /**
     * Only "audio" or "video" have an effect; any other value makes getMediaType return "", so no
     * broadcast or failure notification is sent and no target file is chosen.
     */
    private String fileType = "";

    /**
     * Calls the super IntentService(String) constructor with a name for the worker thread.
     */
    public DownloadIntentService() {
        super(DownloadIntentService.class.getName());
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Each intent starts from a clean state, so one failed or typed request does not carry
        // into the next queued one.
        post = null;
        downloadFailed = false;
        fileType = "";
        try {
            // Without a "url" extra the intent is dropped silently, with no toast. If the intent
            // carries no extras at all, getExtras() is null, and the outer catch turns the
            // resulting exception into the failure toast.
            if (!(intent.getExtras().containsKey("url"))) {
                return;
            }
            String urlPath = intent.getStringExtra("url");
            postId = intent.getLongExtra("postId",0);
            postPosition = intent.getIntExtra("postPosition", 0);
            if (intent.getExtras().containsKey("fileType"))
                fileType = intent.getExtras().getString("fileType");


            if (intent.getExtras().containsKey("post")) {
                post = intent.getParcelableExtra("post");
                postId = post.getId();
            }
            // A parcelled post is required as well as the URL, because the success notification's
            // tap intent and every broadcast carry it. Toasts go through a Handler on the main
            // looper since this method runs on the worker thread.
            if (urlPath==null||post == null){
                new Handler(getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), getString(R.string.download_failed_try_again), Toast.LENGTH_LONG).show());

                return;
            }

            OutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;

            File mediaFile = null;
            // Both branches build the same path, <download dir>/<md5(url)>.mp4, so one URL always
            // maps to one file and a repeated download overwrites it.
            if (getMediaType().equalsIgnoreCase("audio")) {
                String path = AppUtils.getDownloadDirectoryPath(getApplicationContext());
                new Md5FileNameGenerator();
                path = path + "/" + ProxyCacheUtils.computeMD5(urlPath) + ".mp4";
                mediaFile = new File(path);
            } else if (getMediaType().equals("video")) {
                String path = AppUtils.getDownloadDirectoryPath(getApplicationContext());
                new Md5FileNameGenerator();
                path = path + "/" + ProxyCacheUtils.computeMD5(urlPath) + ".mp4";
                mediaFile = new File(path);
            }



            NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String chanellId = "";// The id of the channel.

            // Notification channel id is only needed on Android O and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                chanellId = AppUtils.getNotificationChannelId(getApplicationContext());
            }

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this,chanellId);

            // Math.random()*999 lies in [0, 999), so after adding 99 and truncating, the id falls
            // in 99..1097; e.g. 0.5 gives 598.5, which becomes 598. The same id is reused for
            // progress updates, the cancel on failure, the success notification and the
            // PendingIntent request code.
            int id = (int) ((Math.random() * (999)) + 99);
            Log.i("NOTI_ID_START", String.valueOf(id));

            try {
                URL url = new URL(urlPath);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // a non-200 response is logged and sent to the failure path
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("Server returned HTTP ", connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                    throw new IOException("Server returned HTTP " + connection.getResponseCode());
                }
                // Only a 200 response reaches here; HttpURLConnection would also throw here for
                // error statuses such as 404.
                input = connection.getInputStream();
                // If fileType was neither audio nor video, mediaFile is still null and this line
                // throws, so the catch below handles the request as a failed download.
                output = new FileOutputStream(mediaFile.getAbsolutePath());

                byte data[] = new byte[8192];
                long total = 0;
                int count;

                // This first RUNNING broadcast at 0% also stamps lastProgressTime, so the first
                // in-loop update waits a full second after the transfer starts.
                sendStatusBroadcast(TaskState.RUNNING,postId,postPosition,0,post);
                if (getMediaType().equals("audio")) {
                    mBuilder.setContentTitle(this.getString(R.string.notificationAudioDownloadingText)).setSmallIcon(android.R.drawable.stat_sys_download);
                } else {
                    mBuilder.setContentTitle(this.getString(R.string.notificationVideoDownloadingText)).setSmallIcon(android.R.drawable.stat_sys_download);
                }
                mBuilder.setProgress(0, 0, false);
                mNotifyManager.notify(id, mBuilder.build());

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) {// only if total length is known
                        // total is a long, so total * 100 cannot overflow for large files; e.g.
                        // 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                        int percentage=(int) (total * 100 / fileLength);
                        Log.i("download progress", String.valueOf(percentage));

                        // Throttles both the broadcast and the notification update to about one
                        // per second, whatever the chunk rate.
                        if ((System.currentTimeMillis() - lastProgressTime) > 1000) {
                            sendStatusBroadcast(TaskState.RUNNING, postId, postPosition, percentage, post);

                            mBuilder.setProgress(100, percentage, false);
                            mNotifyManager.notify(id, mBuilder.build());
                        }
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                downloadFailed = true;
                mNotifyManager.cancel(id);
                sendStatusBroadcast(TaskState.ERROR,postId,postPosition,0,post);
                showFailureNotification(postId);
                new Handler(getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), getString(R.string.download_failed_try_again), Toast.LENGTH_LONG).show());

                e.printStackTrace();
            } finally {
                // If closing fails, the download counts as failed even when every byte was read.
                // If the transfer had already failed, this sends a second ERROR broadcast, failure
                // notification and toast.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                }catch (IOException ignored) {
                    downloadFailed = true;
                    sendStatusBroadcast(TaskState.ERROR,postId,postPosition,0,post);
                    showFailureNotification(postId);
                    new Handler(getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), getString(R.string.download_failed_try_again), Toast.LENGTH_LONG).show());

                }
                if (connection != null)
                    connection.disconnect();

                // Runs only when neither the transfer nor the close step failed; anything thrown
                // from here on falls through to the outer catch.
                if (!downloadFailed) {
                    PendingIntent pendingIntent;
                    // FLAG_IMMUTABLE exists only from API 23, so older versions pass
                    // FLAG_UPDATE_CURRENT alone. Using the notification id as the request code
                    // keeps each download's tap intent distinct.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pendingIntent =
                                PendingIntent.getActivity(getApplicationContext(), id,
                                        ActivityNavigator.createPostDetailIntent(getApplicationContext(), post, false),
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent =
                                PendingIntent.getActivity(getApplicationContext(), id,
                                        ActivityNavigator.createPostDetailIntent(getApplicationContext(), post, false),
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // The same builder and id as the progress notification are reused, so notify
                    // below replaces the progress bar instead of adding a second notification.
                    if (getMediaType().equals("video")){
                        mBuilder.setAutoCancel(true);
                        mBuilder.setContentIntent(pendingIntent);
                        mBuilder.setContentTitle(getString(R.string.notificationVideoPostSharedText))
                                .setContentText(this.getString(R.string.notificationVideoPostSharedText))
                                .setSmallIcon(R.drawable.video_download_sucees)
                                .setProgress(0, 0, false);
                    }else if (getMediaType().equals("audio")){
                        mBuilder.setAutoCancel(true);
                        // Rebuilds the same tap intent as above with the same request code and
                        // flags, so the result matches the one already built.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            pendingIntent =
                                    PendingIntent.getActivity(getApplicationContext(), id,
                                            ActivityNavigator.createPostDetailIntent(getApplicationContext(), post, false),
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            pendingIntent =
                                    PendingIntent.getActivity(getApplicationContext(), id,
                                            ActivityNavigator.createPostDetailIntent(getApplicationContext(), post, false),
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        mBuilder.setContentIntent(pendingIntent);

                        mBuilder.setContentTitle(getString(R.string.notificationAudioPostSharedText))
                                .setContentText(this.getString(R.string.notificationAudioPostSharedText))
                                .setSmallIcon(R.drawable.video_download_sucees)
                                .setProgress(0, 0, false);
                    }


                    // Replaces the progress notification under the same id with the completion
                    // notice.
                    mNotifyManager.notify(id, mBuilder.build());
                    Looper looper = getMainLooper();
                    Handler mHandler = new Handler(looper);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.toastForVideoDownloadednSharingText), Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Mapping PostId to Video file
                    PostIdVideoUrlMapper postIdVideoUrlMapper = new PostIdVideoUrlMapper();
                    postIdVideoUrlMapper.setPostId(postId);
                    postIdVideoUrlMapper.setVideoUrl(mediaFile.getAbsolutePath());
                    ((ValneLioApplication) getApplicationContext()).getDaoSession().getPostIdVideoUrlMapperDao().save(postIdVideoUrlMapper);

                    // The percentage extra is only added for RUNNING, so receivers of FINISHED get
                    // the status code but no 100 value.
                    sendStatusBroadcast(TaskState.FINISHED,postId,postPosition,100,post);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
            new Handler(getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), getString(R.string.download_failed_try_again), Toast.LENGTH_LONG).show());
        }


    }

    /**
     * Sends a "videoDownloadStatus" or "audioDownloadStatus" action through LocalBroadcastManager,
     * so only receivers in this process see it. Every call, including ERROR and FINISHED, updates
     * lastProgressTime. With a blank media type nothing is sent and the timestamp stays unchanged.
     */
    private void sendStatusBroadcast(TaskState status, long postId, int postPosition, int percentage, Post post){
        if (getMediaType().equals("video")){
            Intent intent = new Intent("videoDownloadStatus");
            intent.putExtra("postPosition",postPosition);
            intent.putExtra("postId",postId);
            intent.putExtra("post",post);
            intent.putExtra("status",status.getCode());
            // Status is sent as TaskState's numeric code, and percentage is attached only while
            // running.
            if (status.getCode()==TaskState.RUNNING.getCode()) {
                intent.putExtra("percentage", percentage);
            }
            lastProgressTime = System.currentTimeMillis();

            Log.i("broadcastVideoProgress", String.valueOf(percentage));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }else if(getMediaType().equals("audio")){
            Intent intent = new Intent("audioDownloadStatus");
            intent.putExtra("postPosition",postPosition);
            intent.putExtra("postId",postId);
            intent.putExtra("post",post);
            intent.putExtra("status",status.getCode());
            if (status.getCode()==TaskState.RUNNING.getCode()) {
                intent.putExtra("percentage", percentage);
            }
            lastProgressTime = System.currentTimeMillis();
            Log.i("broadcastAudioProgress", String.valueOf(percentage));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * Records a download-failed analytics event, then posts a standalone, auto-cancelling
     * notification whose tap opens PostDetailActivity for the post without starting playback. It
     * uses its own random id, separate from the progress notification that the caller cancels.
     * With a blank media type neither the event nor the notification is produced.
     */
    private void showFailureNotification(long postId) {
        if (getMediaType().equals("video")){
            ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.VIDEO_DOWNLOAD_FAILED,
                    new HashMap<String, String>());

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent mIntent = new Intent(getApplicationContext(), PostDetailActivity.class);
            mIntent.putExtra("POST_ID", postId);
            mIntent.putExtra("playMedia", false);
            // SINGLE_TOP lets an existing PostDetailActivity at the top of the stack receive the
            // intent instead of a new instance being started.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // nextInt(99900) yields 0..99899, so ids fall in 100..99999; e.g. 42 becomes 142.
            // Because the id is random, repeated failures show as separate notifications.
            int notificationId = new Random().nextInt(99900) + 100;
            String title = getString(R.string.video_download_failed);
            String desc = getString(R.string.please_try_again);
            PendingIntent pIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pIntent=PendingIntent.getActivity(getApplicationContext(), notificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
            }
            else {
                pIntent=PendingIntent.getActivity(getApplicationContext(), notificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            }


            String chanellId = "";// The id of the channel.
            Bitmap bbicon= BitmapFactory.decodeResource(getResources(), R.drawable.my_mandir_noti_icon);

            // Notification channel id is only needed on Android O and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                chanellId = AppUtils.getNotificationChannelId(getApplicationContext());
            }
            NotificationCompat.Builder mbuilder = new NotificationCompat.Builder(getApplicationContext(),chanellId)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setStyle(new
                            NotificationCompat.BigTextStyle().bigText(desc))
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.bell_icon_colorfull)
                    .setLargeIcon(bbicon)
                    .setContentIntent(pIntent);
            mNotificationManager.notify(notificationId, mbuilder.build());
        }else if(getMediaType().equals("audio")) {
            ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.AUDIO_DOWNLOAD_FAILED,
                    new HashMap<String, String>());

            // Same steps as the video branch; only the analytics event and title string differ.
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent mIntent = new Intent(getApplicationContext(), PostDetailActivity.class);
            mIntent.putExtra("POST_ID", postId);
            mIntent.putExtra("playMedia", false);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int notificationId = new Random().nextInt(99900) + 100;
            String title = getString(R.string.audio_download_failed);
            String desc = getString(R.string.please_try_again);
            PendingIntent pIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pIntent=PendingIntent.getActivity(getApplicationContext(), notificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
            }
            else {
                pIntent=PendingIntent.getActivity(getApplicationContext(), notificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            }


            String chanellId = "";// The id of the channel.
            Bitmap bbicon= BitmapFactory.decodeResource(getResources(), R.drawable.my_mandir_noti_icon);

            // Notification channel id is only needed on Android O and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                chanellId = AppUtils.getNotificationChannelId(getApplicationContext());
            }
            NotificationCompat.Builder mbuilder = new NotificationCompat.Builder(getApplicationContext(),chanellId)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setStyle(new
                            NotificationCompat.BigTextStyle().bigText(desc))
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.bell_icon_colorfull)
                    .setLargeIcon(bbicon)
                    .setContentIntent(pIntent);
            mNotificationManager.notify(notificationId, mbuilder.build());
        }
    }

    /**
     * @return "audio" or "video" for those file types, else a blank string
     */
    private String getMediaType() {
        // The comparison is exact and case-sensitive, so a value such as "Audio" yields the blank
        // type and the download counts as failed.
        if (fileType.equals("audio")) {
            return "audio";
        } else if (fileType.equals("video")) {
            return "video";
        } else {
            return "";
        }
    }
}
