/*
 * Uploads either a list of images or one media file to an S3 bucket through the AWS
 * TransferUtility, then either creates a post through the posts API or hands the uploaded URLs
 * back through a ResultReceiver, depending on makeAPost. onStartCommand shows a foreground
 * notification, then on a thread pool copies the intent extras into fields by reflection and sends
 * "image" to uploadImages and every other type to uploadMediaFile. Each transfer listener counts
 * down fileToBeUploadedCount, and the callback that reaches zero calls createPost or
 * sendUploadedFilesToReceiver. Progress and outcomes go out as PostComposer events on EventBus, as
 * notifications and as receiver results. Any failed transfer cancels all uploads and deletes this
 * job's transfer records, and a Blank event does the same on demand.
 */
package com.valnelio.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.Attachment;
import com.valnelio.Models.HttpModels.MetadataParser;
import com.valnelio.Models.HttpModels.PostRequest;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.data.Blank;
import com.valnelio.data.PostComposer;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.ImageResizer;
import com.valnelio.util.ThumbnailLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadService extends Service {
    /**
     * Id of the one ongoing foreground notification; startForegroundNotification and
     * updateProgressNotification both pass it to startForeground, so each progress update replaces
     * that notification instead of adding a new one.
     */
    private static final int FOREGROUND_SERVICE_NOTIFICATION_ID = 1337;
    // Fields to receive by Intent Extras from the caller Activity
    private long         templeId           = -1;
    private String       textWithPost       = "";
    private String       titleText          = "";
    private String       latitude, longitude;
    /**
     * Source of the media file for every non-image type; uploadMediaFile parses it and resolves it
     * to a local path.
     */
    private String       uri                = "";
    /**
     * Passed to ImageResizer for each image path.
     */
    private boolean      fromCamera;
    /**
     * Chooses post mode (posts bucket, EventBus events, notifications, createPost, local
     * broadcasts) or receiver mode (static bucket, results through receiver only).
     */
    private boolean      makeAPost;
    private boolean      isCheckinPost;
    /**
     * Gets result code 1 with a "progress" float or with the "uploadedFilesUrlList" list, and code
     * 0 with an empty bundle on failure; it may be null, so every send is guarded by a null check,
     * either here or in the caller.
     */
    private ResultReceiver receiver;
    private ArrayList<String> tagsList                = new ArrayList<>();
    /**
     * Input paths for the "image" type; their count also drives progress math, metrics and the
     * preview path in updateProgressNotification.
     */
    private ArrayList<String> imageUrls               = new ArrayList<>();
    /**
     * For media uploads, holds the thumbnail path (when there is one) followed by the media file
     * path.
     */
    private ArrayList<String> fileUrlsList            = new ArrayList<>();
    /**
     * Gathers the S3 URLs of uploaded images or of the main media file, in completion order; a
     * thumbnail URL is never added.
     */
    private ArrayList         uploadedFilesUrlList    = new ArrayList<>();
    private long             posterId;

    /**
     * Local path of the media file; listeners compare against it to tell the main file from the
     * thumbnail, and logUploadMetrics reads its size.
     */
    private String            selectedFileAbsolutePath;
    /**
     * Both URLs are set by completion callbacks and read by createAttachment once every transfer
     * has finished.
     */
    private String            uploadedFileUrl          = "";
    private String            uploadedFileThumbnailUrl = "";
    /**
     * Chooses the upload path, thumbnail kind, size limit and attachment form. When no extra sets
     * it, the switch in onStartCommand throws on the null string, and the catch there reports the
     * failure.
     */
    private String   objectType;

    /**
     * The start intent kept so a retry PendingIntent can deliver the same extras again.
     */
    private Intent uploadServiceIntent;
    private PendingIntent uploadServicePendingIntent;

    private AmazonS3 s3;
    private TransferUtility transferUtility;
    /**
     * Ids of every transfer this instance queued, used to delete their records after a failure or
     * a stop request.
     */
    private ArrayList<Integer> transferIdList;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder    notificationBuilder;
    private Notification notification;
    private PendingIntent notificationPendingIntent;
    /**
     * Countdown of outstanding transfers; only COMPLETED callbacks and skipped empty paths lower
     * it, and reaching zero finishes the job.
     */
    private int fileToBeUploadedCount;
    /**
     * Award text and coins from a successful post response, forwarded in the COMPLETED event.
     */
    private String userActionStatement = "";

    private Bitmap valnelioIconBitmap = null;

    private int coinsEarned = 0;
    /**
     * Divided by 1000 before it goes into an audio attachment.
     */
    private long duration;

    private PriorityQueue<String> compressedImageUrlsList = new PriorityQueue<>();

    /**
     * Attachments collected as uploads finish and sent in the PostRequest.
     */
    private ArrayList<Attachment> attachmentList = new ArrayList<>();
    private boolean postingAsTempleAdmin;
    /**
     * Set just before the FILE_UPLOAD_STARTED metric; later metrics report timeTaken from it in
     * whole seconds.
     */
    private long fileUploadStartTS;

    /**
     * The same choice is made when an upload is queued and again when its URL is built on
     * completion, so the URL names the bucket the file went to.
     */
    private String getS3BucketName(Context context) {
        if(makeAPost)
            return context.getResources().getString(R.string.aws_s3_bucket_name_posts);
        else
            return context.getResources().getString(R.string.aws_s3_bucket_name_static);
    }


    /**
     * Android creates services through this no-argument constructor; all state comes later from
     * the start intent.
     */
    public UploadService() {
    }

    @Override
    public void onCreate() {
        // Registration lets stopService receive Blank events; onDestroy undoes it.
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    /**
     * Decodes the large icon once and reuses it for every notification this instance shows.
     */
    private Bitmap getNotificationIconBitmap() {
        if(valnelioIconBitmap == null)
            valnelioIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_mandir_noti_icon);

        return valnelioIconBitmap;
    }

    /**
     * Built lazily once. When the debug endpoint lookup returns null, the client uses the
     * application's Cognito credentials in AP_SOUTH_1; otherwise it uses anonymous credentials and
     * the given endpoint, set after the region so that the endpoint takes precedence.
     */
    private AmazonS3 getS3Client() {
        if(s3 == null) {
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            String s3Endpoint = com.valnelio.util.ApiUrls.getDebugS3Endpoint();
            s3 = s3Endpoint == null ? new AmazonS3Client(ValneLioApplication.getCognitoProvider(), clientConfiguration)
                    : new AmazonS3Client(new com.amazonaws.auth.AnonymousAWSCredentials(), clientConfiguration);
            s3.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
            if (s3Endpoint != null) s3.setEndpoint(s3Endpoint);

            // Turns off chunked encoding for every request this client makes.
            S3ClientOptions clientOptions = S3ClientOptions.builder()
                    .disableChunkedEncoding()
                    .build();

            s3.setS3ClientOptions(clientOptions);
        }
        return s3;
    }

    /**
     * One TransferUtility per service instance, tied to the application context; the failure
     * handlers use the field directly because an upload call through this getter has already
     * created it.
     */
    private TransferUtility getTransferUtility() {
        if (transferUtility == null)
            transferUtility = TransferUtility.builder().s3Client(getS3Client()).context(getApplicationContext()).build();

        return transferUtility;
    }

    public final ArrayList<Integer> getTransferIdList() {
        if(transferIdList == null) {
            transferIdList = new ArrayList<>();
        }
        return transferIdList;
    }

    /**
     * Wraps uploadServiceIntent in a service PendingIntent, so tapping retry runs onStartCommand
     * again with the same extras. The request code falls in 100..99999 (nextInt(99900) gives
     * 0..99899, plus 100). FLAG_IMMUTABLE is added from API 23, and the result is cached for the
     * life of the instance.
     */
    public final PendingIntent getUploadServicePendingIntent() {
        if(uploadServicePendingIntent == null) {
            int notificationId = new Random().nextInt(99900) + 100;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uploadServicePendingIntent = PendingIntent.getService(getApplicationContext(), notificationId,
                        uploadServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            else {
                uploadServicePendingIntent = PendingIntent.getService(getApplicationContext(), notificationId,
                        uploadServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        return uploadServicePendingIntent;
    }

    /**
     * Only started use is supported; any bind attempt throws.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * A null intent or null extras still shows a failure to the user through reportUploadError
     * before the service stops itself.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            uploadServiceIntent = intent;
            // The foreground notification is set up on the calling thread, before any background
            // work, so that progress updates have a builder and a notification to replace.
            startForegroundNotification();

            // Parsing the extras and queueing the transfers run on the shared pool at high
            // priority; results arrive later through the transfer listeners.
            AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.HIGH) {
                @Override
                public void run() {
                    final Bundle extras = intent.getExtras();
                    if (extras != null) {
                        try {
                            applyExtrasToFields(extras);

                            // In post mode a HIDDEN event first tells listeners that a post of
                            // this media type is being composed.
                            if (makeAPost) {
                                EventBus.getDefault().post(
                                        new PostComposer()
                                            .setType(PostComposer.ItemType.HIDDEN)
                                            .setMediaType(objectType)
                                );
                            }

                            fileUploadStartTS = System.currentTimeMillis();
                            logUploadMetrics(AnalyticsEvents.FILE_UPLOAD_STARTED, false);

                            // "image" goes to uploadImages; "video", "audio", "gif" and any other
                            // string go to uploadMediaFile.
                            switch (objectType) {
                                case "image":
                                    uploadImages();
                                    break;
                                case "video":
                                    uploadMediaFile();
                                    break;
                                case "audio":
                                    uploadMediaFile();
                                    break;
                                case "gif":
                                    uploadMediaFile();
                                    break;
                                default:
                                    uploadMediaFile();
                                    break;
                            }
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                            ((ValneLioApplication) getApplicationContext()).trackEvent("UploadServiceParsingException", new HashMap<String, String>());
                            reportUploadError();
                            stopSelf();
                        }
                    } else {
                        ((ValneLioApplication) getApplicationContext()).trackEvent("UploadServiceExtrasIsNull", new HashMap<String, String>());
                        reportUploadError();
                        stopSelf();
                    }
                }
            });
        }
        else {
            ((ValneLioApplication) getApplicationContext()).trackEvent("UploadServiceIntentIsNull", new HashMap<String, String>());
            reportUploadError();
            stopSelf();
        }

        // If the process is killed, the system restarts the service with the same intent, so the
        // job restarts from its extras.
        return START_REDELIVER_INTENT;
    }

    /**
     * Logs a failed upload with its elapsed time and posts a FAILED event with a generic message
     * and no retry intent; a null objectType is reported as "unknown".
     */
    private void reportUploadError() {
        logUploadMetrics(AnalyticsEvents.FILE_UPLOAD_FAILED, true);
        EventBus.getDefault().post(
                new PostComposer().setType(PostComposer.ItemType.FAILED)
                        .setMessage(getString(R.string.nw_error_unknown) + " " + getString(R.string.please_try_again))
                        .setMediaType(objectType == null ? "unknown" : objectType)
        );
    }

    // Copies each extra into the field that has the same name as its key
    private void applyExtrasToFields(Bundle bundle) {
        // Reflection runs over this.getClass() and sets private fields directly. A key with no
        // matching field, or a value whose type does not fit the field, throws, is logged by key
        // and skipped, so the other extras still apply. For example, objectType="video" sets
        // objectType, while an unknown key foo only logs "foo". Fields with no matching extra keep
        // their current values.
        Set<String> stringSet = bundle.keySet();
        Class thisClass = this.getClass();
        for (String key : stringSet) {
            try {
                Object value = bundle.get(key);
                thisClass.getDeclaredField(key).set(this, value);
            } catch (Exception e) {
                Log.i("UploadService", key);
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets a channel id from AppUtils on Android O and later, where channels exist, and passes an
     * empty id on older versions. The notification starts as an ongoing 0-of-100 progress bar.
     */
    private void startForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? AppUtils.createSoundChannel(getApplicationContext(), true) : "";

        notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle((CharSequence) "Uploading file...")
                .setProgress(100, 0, false)
                .setContentIntent(notificationPendingIntent)
                .setLargeIcon(getNotificationIconBitmap())
                .setSmallIcon(R.drawable.bell_icon_colorfull)
                .setOngoing(true);

        startForeground(FOREGROUND_SERVICE_NOTIFICATION_ID, notificationBuilder.build());

        // Start Transfer Service
        getApplicationContext().startService(new Intent(getApplicationContext(), TransferService.class));
    }

    /**
     * Resizes each image, uploads it under a random key, and counts completions down to zero
     * before finishing. One Firebase trace covers the whole batch, and each listener captures its
     * own file and key.
     */
    private void uploadImages() {
        FirebasePerformance.getInstance();
        Trace myTrace = FirebasePerformance.startTrace("upload_image");
        myTrace.start();

        fileToBeUploadedCount = imageUrls.size();
        try {
            // Starts at -1 so the first pass raises it to 0, and only the first image sends a
            // STARTED event with its resized path.
            int imageCount = -1;
            for(final String resolvedImagePath : imageUrls) {
                String selectedImageAbsolutePath = processImagePath(resolvedImagePath);

                imageCount++;
                if(imageCount == 0 && makeAPost) {
                    EventBus.getDefault().post(
                            new PostComposer().setType(PostComposer.ItemType.STARTED)
                                    .setFilePath(selectedImageAbsolutePath)
                                    .setMediaType(objectType)
                    );
                }

                final File selectedImageFile = new File(selectedImageAbsolutePath);
                ValneLioApplication.isDebugBuild();
                // The UUID with a "_prod" suffix is the object key and is used again to build the
                // URL on completion.
                final String fileName = UUID.randomUUID().toString() + "_prod";

                TransferObserver observer = getTransferUtility().upload(getS3BucketName(this), fileName, selectedImageFile);
                // Recording the id lets the failure and stop paths delete this job's transfer
                // records.
                getTransferIdList().add(observer.getId());
                observer.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // States are compared by name: COMPLETED and FAILED are handled, and every
                        // other state only adds a trace metric under its name.
                        if (state.toString().equals(TransferState.COMPLETED.toString())) {
                            myTrace.incrementMetric("filesUploadSuccess", 1);
                            myTrace.stop();
                            String newImageUrl = AppUtils.buildS3Url(fileName, getS3BucketName(UploadService.this));
                            uploadedFilesUrlList.add(newImageUrl);
                            fileToBeUploadedCount--;
                            if (makeAPost) {
                                attachmentList.add(new Attachment("image", newImageUrl, ""));
                                // The resized local copy is deleted after a successful upload, but
                                // only in post mode.
                                selectedImageFile.delete();
                                if (fileToBeUploadedCount == 0) {
                                    logUploadMetrics(AnalyticsEvents.FILE_UPLOAD_SUCCESS, true);
                                    createPost();
                                }
                            } else if (fileToBeUploadedCount == 0) {
                                logUploadMetrics(AnalyticsEvents.FILE_UPLOAD_SUCCESS, true);
                                if (receiver != null) {
                                    sendUploadedFilesToReceiver();
                                    stopSelf();
                                }
                            }
                        } else if (state.toString().equals(TransferState.FAILED.toString())) {
                            myTrace.incrementMetric("filesUploadFailed", 1);
                            myTrace.stop();
                            transferUtility.cancelAllWithType(TransferType.UPLOAD);
                            for(int trId : getTransferIdList()) {
                                transferUtility.deleteTransferRecord(trId);
                            }

                            logUploadMetrics(AnalyticsEvents.FILE_UPLOAD_FAILED, true);

                            if (makeAPost) {
                                EventBus.getDefault().post(
                                        new PostComposer()
                                                .setType(PostComposer.ItemType.FAILED)
                                                .setRetryIntent(getUploadServicePendingIntent())
                                                .setMediaType(objectType)
                                );
                                showUploadRetryNotification();
                            } else if (receiver != null) {
                                receiver.send(0, new Bundle());
                            }

                            stopSelf();
                        } else {
                            Log.i("UploadService", state.toString());
                            ValneLioApplication.isDebugBuild();
                            myTrace.incrementMetric(state.toString(), 1);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        // With one image, the progress is that file's fraction; with several, it
                        // is scaled across the whole batch.
                        if (imageUrls.size() == 1) {
                            float percent = 1.0f * bytesCurrent / bytesTotal;
                            myTrace.putMetric("progress", (long) (percent * 100));

                            if (makeAPost) {
                                updateProgressNotification(percent);
                            } else {
                                sendProgressToReceiver(percent);
                            }
                        } else {
                            // The share done over all images: finished files plus this file's part.
                            float percent = (imageUrls.size() - fileToBeUploadedCount + 1.0f * bytesCurrent / bytesTotal) / imageUrls.size();
                            myTrace.putMetric("progress", (long) (percent * 100));

                            if (makeAPost) {
                                updateProgressNotification(percent);
                            } else {
                                sendProgressToReceiver(percent);
                            }
                        }
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                    }
                });
            }
        } catch (Exception e) {
            myTrace.incrementMetric("unknownException", 1);
            myTrace.stop();

            e.printStackTrace();
            Crashlytics.logException(e);
            ((ValneLioApplication) getApplicationContext()).trackEvent("UploadServiceMediaUnknownException", new HashMap<String, String>());
            if (receiver != null) {
                receiver.send(0, new Bundle());
            }

            stopSelf();
            return;
        }

        // Once all transfers are queued, a second STARTED event follows with the first original
        // path from imageUrls. If imageUrls is empty, get(0) throws, and onStartCommand's catch
        // reports the failure.
        if(makeAPost) {
            EventBus.getDefault().post(
                    new PostComposer().setType(PostComposer.ItemType.STARTED)
                            .setFilePath(imageUrls.get(0))
                            .setMediaType(objectType)
            );
        }
    }

    /**
     * Resolves the uri to a local file, makes a thumbnail in post mode, checks the size limit,
     * then uploads the thumbnail and the file separately. Listeners tell them apart by path, and
     * the last completion builds the attachment or returns the URL.
     */
    private void uploadMediaFile() {
        FirebasePerformance.getInstance();
        Trace myTrace = FirebasePerformance.startTrace("upload_" + objectType);
        myTrace.start();
        try {
            selectedFileAbsolutePath = resolveFilePath(this, Uri.parse(uri), objectType);

            String thumbnailFileAbsolutePath;
            // Only post mode makes a thumbnail; receiver mode uploads the media file alone.
            if(makeAPost) {
                thumbnailFileAbsolutePath = compressImage(selectedFileAbsolutePath);
                EventBus.getDefault().post(
                        new PostComposer().setType(PostComposer.ItemType.STARTED)
                                .setFilePath(thumbnailFileAbsolutePath)
                                .setMediaType(objectType)
                );
            } else {
                thumbnailFileAbsolutePath = "";
            }

            // isFileTooBig has already reported the failure and stopped the service, so returning
            // here leaves no transfer queued.
            if (isFileTooBig(selectedFileAbsolutePath)) {
                myTrace.incrementMetric("fileTooBig", 1);
                myTrace.stop();
                return;
            }

            // The thumbnail goes first when it is non-empty; in receiver mode, or when
            // compressImage returned "", the list holds only the media file.
            fileUrlsList = new ArrayList<>();
            if(!thumbnailFileAbsolutePath.isEmpty())
                fileUrlsList.add(thumbnailFileAbsolutePath);
            fileUrlsList.add(selectedFileAbsolutePath);

            if(makeAPost) {
                EventBus.getDefault().post(
                        new PostComposer().setType(PostComposer.ItemType.STARTED)
                                .setFilePath(fileUrlsList.get(0))
                                .setMediaType(objectType)
                );
            }

            // An empty path is skipped and removed from the countdown, so it is never waited for.
            fileToBeUploadedCount = fileUrlsList.size();
            for(final String filePath : fileUrlsList) {
                if(filePath.equals("")) {
                    fileToBeUploadedCount--;
                    continue;
                }

                final File selectedFile = new File(filePath);
                ValneLioApplication.isDebugBuild();
                final String fileName = UUID.randomUUID().toString() + "_prod";
                TransferObserver observer = getTransferUtility().upload(getS3BucketName(this), fileName, selectedFile);
                getTransferIdList().add(observer.getId());
                observer.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state.toString().equals(TransferState.COMPLETED.toString())) {
                            // Path equality decides which URL field this completion fills.
                            if(filePath.equals(selectedFileAbsolutePath)) {
                                uploadedFileUrl =  AppUtils.buildS3Url(fileName, getS3BucketName(UploadService.this));
                                uploadedFilesUrlList.add(uploadedFileUrl);
                            }
                            else if(filePath.equals(thumbnailFileAbsolutePath)) {
                                uploadedFileThumbnailUrl = AppUtils.buildS3Url(fileName, getS3BucketName(UploadService.this));
                            }

                            fileToBeUploadedCount--;
                            // The attachment needs both the file URL and the thumbnail URL, so it
                            // is built only after the last transfer completes.
                            if (fileToBeUploadedCount == 0) {
                                myTrace.incrementMetric("filesUploadSuccess", 1);
                                myTrace.stop();

                                logUploadMetrics(AnalyticsEvents.FILE_UPLOAD_SUCCESS, true);
                                if(makeAPost) {
                                    // createAttachment returns null for types other than video,
                                    // audio and gif, and that null is added as it is.
                                    attachmentList.add(createAttachment(selectedFileAbsolutePath));
                                    createPost();
                                } else if(receiver != null) {
                                    sendUploadedFilesToReceiver();
                                    stopSelf();
                                }
                            }
                        } else if (state.toString().equals(TransferState.FAILED.toString())) {
                            myTrace.incrementMetric("filesUploadFailed", 1);
                            myTrace.stop();

                            transferUtility.cancelAllWithType(TransferType.UPLOAD);
                            for(int trId : getTransferIdList()) {
                                transferUtility.deleteTransferRecord(trId);
                            }

                            logUploadMetrics(AnalyticsEvents.FILE_UPLOAD_FAILED, true);

                            if(makeAPost) {
                                EventBus.getDefault().post(
                                        new PostComposer().setType(PostComposer.ItemType.FAILED)
                                                .setRetryIntent(getUploadServicePendingIntent())
                                                .setMediaType(objectType)
                                );
                                showUploadRetryNotification();
                            }
                            else if(receiver != null)
                                receiver.send(0, new Bundle());

                            stopSelf();
                        } else {
                            Log.i("UploadService", state.toString());
                            ValneLioApplication.isDebugBuild();
                            myTrace.incrementMetric(state.toString(), 1);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long current, long total) {
                        // Only the main file reports progress; thumbnail bytes never move the bar.
                        if (filePath.equals(selectedFileAbsolutePath)) {
                            float percent = 1.0f * current / total;
                            if (makeAPost) {
                                updateProgressNotification(percent);
                            } else {
                                sendProgressToReceiver(percent);
                            }

                            myTrace.putMetric("progress", (long) (percent * 100));
                        }
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                    }
                });
            }
        } catch (Exception e) {
            myTrace.incrementMetric("unknownException", 1);
            myTrace.stop();

            e.printStackTrace();
            Crashlytics.logException(e);
            ((ValneLioApplication) getApplicationContext()).trackEvent("UploadServiceMediaUnknownException", new HashMap<String, String>());
            if (receiver != null) {
                receiver.send(0, new Bundle());
            }

            stopSelf();
        }
    }

    /**
     * Progress is a fraction from 0 to 1 under result code 1.
     */
    private void sendProgressToReceiver(float percent) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putFloat("progress", percent);
            receiver.send(1, bundle);
        }
    }

    /**
     * Callers must check that receiver is non-null. The URL list also uses code 1, so the receiver
     * tells it apart from progress by the bundle key.
     */
    private void sendUploadedFilesToReceiver() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("uploadedFilesUrlList", uploadedFilesUrlList);
        receiver.send(1, bundle);
    }

    /**
     * Makes a type-specific thumbnail bitmap and saves it through AppUtils. It returns "" for
     * "image", for unknown types, or when anything throws, and uploadMediaFile takes that as
     * meaning no thumbnail.
     */
    private String compressImage(String selectedFileAbsolutePath) {
        String objectThumbnail = "";
        try {
            switch (objectType) {
                case "video":
                    objectThumbnail = AppUtils.saveBitmapToFile(this,
                        ThumbnailLoader.getVideoThumbnail(selectedFileAbsolutePath));
                    break;
                case "audio":
                    objectThumbnail = AppUtils.saveBitmapToFile(this,
                        ThumbnailLoader.getAudioThumbnail(this, selectedFileAbsolutePath));
                    break;
                case "gif":
                    // inJustDecodeBounds decodes no pixels and only fills outWidth and outHeight,
                    // which are then passed to the scaler.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(selectedFileAbsolutePath, options);
                    objectThumbnail = AppUtils.saveBitmapToFile(this,
                        ThumbnailLoader.getScaledThumbnail(selectedFileAbsolutePath, options.outWidth, options.outHeight));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return objectThumbnail;
    }

    /**
     * Builds the post attachment from the uploaded URLs and the local file size in MB. Video adds
     * bitrate, capture frame rate, width and height as strings, audio adds duration, gif adds its
     * pixel size, and other types give null.
     */
    private Attachment createAttachment(String selectedFileAbsolutePath) {
        File selectedFile = new File(selectedFileAbsolutePath);
        Attachment attachment = null;
        switch (objectType) {
            case "video": {
                MediaMetadataRetriever retriever = null;
                try {
                    retriever = new MediaMetadataRetriever();
                    // Any failure while reading metadata falls back to the same attachment without
                    // metadata; the retriever is released in finally either way.
                    retriever.setDataSource(this, Uri.parse(selectedFileAbsolutePath));
                    String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    String frameRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    attachment = new Attachment(objectType.toLowerCase(), uploadedFileUrl, "", uploadedFileThumbnailUrl, formatFileSizeMb(selectedFile));
                    Attachment.VideoProperties vP = attachment.new VideoProperties(bitrate, frameRate, width, height);
                    attachment.setMetadata(attachment.new Metadata(vP));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    attachment = new Attachment(objectType.toLowerCase(), uploadedFileUrl, "", uploadedFileThumbnailUrl, formatFileSizeMb(selectedFile));
                } finally {
                    if (retriever != null) {
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;
            case "audio": {
                // Long division, so 95500 becomes 95.
                attachment = new Attachment(objectType.toLowerCase(), uploadedFileUrl, "", uploadedFileThumbnailUrl, formatFileSizeMb(selectedFile), duration / 1000);
            }
            break;
            case "gif": {
                attachment = new Attachment(objectType.toLowerCase(), uploadedFileUrl, "", uploadedFileThumbnailUrl, formatFileSizeMb(selectedFile));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Reads only the GIF's bounds for height and width, without loading pixels.
                BitmapFactory.decodeFile(selectedFileAbsolutePath, options);
                int height = options.outHeight;
                int width = options.outWidth;
                attachment.setMetadata(attachment.new Metadata(height, width));
            }
            break;
        }
        return attachment;
    }

    /**
     * Divides bytes by 1048576 (2^20) and prints two decimals with an English locale, so the
     * separator is always '.'; for example, 5767168 bytes gives "5.50", and a missing file gives
     * "0.00".
     */
    private static String formatFileSizeMb(File selectedFile) {
        return String.format(Locale.ENGLISH, "%.02f", selectedFile.length() / 1048576.0f);
    }

    /**
     * Compares whole megabytes after floor division: a 50.9 MB video counts as 50 and passes,
     * while 51 MB fails. The limits are over 50 for video, over 15 for audio and over 10 for gif,
     * and other types never fail. When the file is too big, this method also reports the failure
     * and stops the service.
     */
    private boolean isFileTooBig(String selectedFileAbsolutePath) {
        File selectedFile = new File(selectedFileAbsolutePath);
        long fileSizeInMb = selectedFile.length();
        fileSizeInMb = fileSizeInMb / (1024 * 1024);

        String alertMessage = "";

        boolean isFileTooBig = false;
        switch (objectType) {
            case "video":
                isFileTooBig = fileSizeInMb > 50;
                alertMessage = getString(R.string.biggerVideoMessage);
                break;
            case "audio":
                isFileTooBig = fileSizeInMb > 15;
                alertMessage = getString(R.string.biggerAudioMessage);
                break;
            case "gif":
                isFileTooBig = fileSizeInMb > 10;
                alertMessage = getString(R.string.biggerGifMessage);
                break;
        }

        if (isFileTooBig) {
            if(makeAPost) {
                EventBus.getDefault().post(
                        new PostComposer().setType(PostComposer.ItemType.FAILED)
                                .setFileTooBig(isFileTooBig)
                                .setMessage(alertMessage)
                                .setMediaType(objectType)
                );
                // The FILE_TOO_BIG metric is logged only in post mode.
                logUploadMetrics(AnalyticsEvents.FILE_TOO_BIG, true);
                stopSelf();
            } else {
                if (receiver != null) {
                    receiver.send(0, new Bundle());
                }
                stopSelf();
            }
        }

        return isFileTooBig;
    }

    /**
     * Tries AppUtils.getPathFromUri first, then a download to the cache for that type. If the
     * lookup throws, or both steps return null, the uri string itself is returned in place of a
     * path.
     */
    private static String resolveFilePath(Context context, Uri uri, String type) {
        String filePath = null;
        try {
            filePath = AppUtils.getPathFromUri(context, uri);
        } catch (Exception exc) {
            exc.printStackTrace();
            return uri.toString();
        }

        if (filePath == null) {
            filePath = AppUtils.downloadToCache(context, uri, type);
        }

        if (filePath == null) {
            return uri.toString();
        }

        return filePath;
    }

    /**
     * The returned resized path is what gets uploaded and, in post mode, deleted afterwards.
     */
    private String processImagePath(String inputImageUrl) {
        String outputImageUrl;
        outputImageUrl = ImageResizer.resizeImage(this, inputImageUrl, fromCamera);
        return outputImageUrl;
    }

    /**
     * Sends the PostRequest asynchronously and stops the service after either callback has handled
     * the outcome.
     */
    private void createPost() {
        ValneLioApplication.getRetrofit().create(PostsApi.class).add(buildPostRequest()).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
                    // A body with "header" shows a toast and logs the post-limit event. Otherwise,
                    // error code 11 broadcasts the blocked-user popup and takes the generic
                    // failure, while any other code, or a body that fails to parse, goes to the
                    // quota-limit path.
                    if (!response.isSuccessful()) {
                        // Only a blocked user gets the generic error, every other failure is treated as the quota limit
                        boolean shouldShowGenericError = false;
                        try {
                            JsonObject jsonObject = new Gson().fromJson(response.errorBody().charStream(), JsonObject.class);
                            if(jsonObject.has("header")) {
                                Toast.makeText(UploadService.this, ValneLioApplication.getAppContext().getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                                HashMap<String, String> props = new HashMap<>();
                                props.put("header", jsonObject.toString());
                                ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.ADD_POST_FAILE_DUE_TO_POST_LIMIT, props);
                            }
                            else {
                                int action = MetadataParser.parseMetadata(jsonObject).getErrorCode();
                                if (action == 11) {
                                    shouldShowGenericError = true;
                                    try {
                                        Intent intent = new Intent("showUserBlockedPopup");
                                        sendBroadcast(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!shouldShowGenericError) {
                            handleFailure("ForQuotaLimit");
                        } else {
                            handleFailure("");
                        }
                    } else {
                        // Any exception in this block goes to handleFailure with an empty reason,
                        // which posts FAILED with a retry option.
                        try {
                        Post post = response.body();

                        if (response.body() != null && response.body().getUserAwards() != null) {
                            userActionStatement = response.body().getUserAwards().getText();
                            coinsEarned = response.body().getUserAwards().getxCoinsEarned();
                        }

                        EventBus.getDefault().post(
                             new PostComposer()
                                    .setType(PostComposer.ItemType.COMPLETED)
                                    .setPost(post)
                                    .setUserActionStatement(userActionStatement)
                                    .setCoinsEarned(coinsEarned)
                                    .setMediaType(objectType)
                        );

                        // The level event fires only while the "firstPostAdded" preference is
                        // unset; setting it stops any repeat.
                        boolean postAdded = AppUtils.getBooleanPref(UploadService.this, "firstPostAdded");
                        if (!postAdded) {
                            HashMap<String, String> properties = new HashMap<>();
                            properties.put("fb_level", "1");
                            ((ValneLioApplication) getApplicationContext()).trackEvent("fb_mobile_level_achieved", properties);
                            AppUtils.putPreference(UploadService.this, "firstPostAdded", true);
                        }

                        Toast.makeText(getApplicationContext(), getString(R.string.post_added), Toast.LENGTH_LONG).show();

                            showUploadCompletedNotification(post);
                        } catch (Exception e) {
                            handleFailure("");
                        }
                    }

                // Runs after both the success and the failure paths.
                stopSelf();
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                handleFailure(t.getMessage());
                stopSelf();
            }

            // "ForQuotaLimit" only broadcasts that the upload popup should hide. Any other reason
            // logs two failure events (count is imageUrls.size(), so 0 for media), then posts
            // FAILED with a retry intent and shows the retry notification.
            private void handleFailure(String exception) {
                Log.i("Failed", "Add Post");
                if(exception != null && exception.equals("ForQuotaLimit")) {
                    Intent intent = new Intent("hideUploadPopupForQuotaLimit");
                    sendBroadcast(intent);
                }
                else {
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put("media", objectType);
                    properties.put("count", String.valueOf(imageUrls.size()));
                    properties.put("reason", "api");
                    properties.put("exception", exception);
                    ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.ADD_POST_FAILED, properties);
                    ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.ADD_POST_API_FAILED, properties);

                    EventBus.getDefault().post(
                            new PostComposer()
                                    .setType(PostComposer.ItemType.FAILED)
                                    .setRetryIntent(getUploadServicePendingIntent())
                                    .setMediaType(objectType)
                    );
                    showUploadRetryNotification();
                }
            }
        });
    }

    /**
     * Uses a new random id, so this notification is separate from the foreground one; it reuses
     * the shared builder and opens the post's detail screen when tapped.
     */
    private void showUploadCompletedNotification(Post post) {
        String message = getString(R.string.uploadCompleted);
        String messageSubText = getString(R.string.uploadCompletedSubtext);

        int notificationId = new Random().nextInt(99900) + 100;

        PendingIntent postDetailPendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            postDetailPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, ActivityNavigator.createPostDetailIntent(this, post, false), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            postDetailPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, ActivityNavigator.createPostDetailIntent(this, post, false), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        notificationBuilder
                .setContentTitle((CharSequence) message)
                .setContentText(messageSubText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageSubText))
                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.bell_icon_colorfull)
                .setLargeIcon(getNotificationIconBitmap())
                .setContentIntent(postDetailPendingIntent);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Reuses the shared builder but drops the progress bar and the ongoing state; tapping it
     * starts this service again with the original intent.
     */
    private void showUploadRetryNotification() {
        String message = getString(R.string.fileUploadRetry);
        String messageSubText = getString(R.string.clickToRetry);

        int notificationId = new Random().nextInt(99900) + 100;

        notificationBuilder
                .setContentTitle((CharSequence) message)
                .setContentText(messageSubText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageSubText))
                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.bell_icon_colorfull)
                .setLargeIcon(getNotificationIconBitmap())
                .setContentIntent(getUploadServicePendingIntent());

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * The request type is "checkin" when isCheckinPost is set, and "post" otherwise.
     */
    private PostRequest buildPostRequest() {
        PostRequest postRequest = new PostRequest(posterId, "attachment", templeId, textWithPost, attachmentList, titleText, tagsList, latitude, longitude, isCheckinPost ? "checkin" : "post", postingAsTempleAdmin);
        return postRequest;
    }

    /**
     * Runs on the main thread when a Blank event is posted. It cancels every upload in the
     * TransferUtility and deletes this job's records; calling the getter first makes sure the
     * field used in the loop exists even if no upload was queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopService(Blank event) {
        Log.i("UploadService", "Stopping Upload...");
        getTransferUtility().cancelAllWithType(TransferType.UPLOAD);
        for(int trId : getTransferIdList()) {
            transferUtility.deleteTransferRecord(trId);
        }

        stopSelf();
    }

    /**
     * Broadcasts go through LocalBroadcastManager and only in post mode; in receiver mode they are
     * dropped. Both broadcasts in createPost pass through here.
     */
    @Override
    public void sendBroadcast(Intent intent) {
        if (makeAPost)
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Posts a PROGRESS event whose preview path is the first image or else the first entry of
     * fileUrlsList, then redraws the foreground bar; for example, 0.375 shows as 37 of 100.
     */
    private void updateProgressNotification(float percentage) {
        Log.i("percentage", String.valueOf(percentage));

        EventBus.getDefault().post(
                new PostComposer()
                        .setType(PostComposer.ItemType.PROGRESS)
                        .setProgress(percentage)
                        .setFilePath(imageUrls.size() > 0 ? imageUrls.get(0) : fileUrlsList.get(0))
                        .setMediaType(objectType)
        );

        notificationBuilder.setProgress(100, (int) (percentage * 100), false);
        startForeground(FOREGROUND_SERVICE_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Sets networkType to "wifi" when the active network is Wi-Fi, to the mobile type otherwise,
     * and to "NOT_FOUND" if the lookup throws. For non-image types, the file size is in whole MB;
     * when objectType or the path is null, the exception is swallowed and those keys are left out.
     */
    private void logUploadMetrics(String event, boolean reportTimeStat) {
        HashMap<String, String> props = new HashMap<>();

        try {
            ConnectivityManager connManager = (ConnectivityManager) ValneLioApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getActiveNetworkInfo();
            boolean isWifi = (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI);
            props.put("networkType", AppUtils.getMobileNetworkType(ValneLioApplication.getAppContext()));
            if(isWifi)
                props.put("networkType", "wifi");
        } catch (Exception e) {
            e.printStackTrace();
            props.put("networkType", "NOT_FOUND");
            Crashlytics.logException(e);
        }

        if(reportTimeStat) {
            props.put("timeTaken", String.valueOf((System.currentTimeMillis() - fileUploadStartTS) / 1000));
        }

        props.put("uploadForPost", makeAPost ? "true" : "false");

        try {
            if(objectType.equals("image")) {
                props.put("numberOfFiles", String.valueOf(imageUrls.size()));
            } else {
                props.put("numberOfFiles", "1");
                props.put("sizeOfTheFile", String.valueOf(new File(selectedFileAbsolutePath).length() / (1024*1024)));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        props.put("fileType", objectType);

        ((ValneLioApplication) getApplicationContext()).trackEvent(event, props);
    }

    /**
     * Unregistering undoes the registration made in onCreate, so EventBus stops delivering Blank
     * events to this instance.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
