/*
 * Runs as a started Android service that uploads media to an S3 bucket and then creates a post
 * through the posts API that references the uploaded files. onStartCommand copies the request
 * extras into fields and routes by objectType to the video, gif or audio path, or else to the
 * image path. Each path opens its own TransferUtility upload, and its listener broadcasts progress
 * and, on completion, hands the collected attachments to createPost. Video, gif and audio send the
 * main file and a generated thumbnail as two transfers (audio without embedded art sends only the
 * main file), joined through the shared mainUploaded, thumbnailUploaded, mainKey and thumbnailKey
 * fields. Images are counted in uploadedCount until every file is done. Status goes out as local
 * broadcasts on per-type channels plus an optional ResultReceiver, and the service stops itself
 * once the post request answers or an upload fails.
 */
package com.valnelio.Services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.Attachment;
import com.valnelio.Models.HttpModels.Location;
import com.valnelio.Models.HttpModels.MetadataParser;
import com.valnelio.Models.HttpModels.PostRequest;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Sqlite.PostIdVideoUrlMapper;
import com.valnelio.data.Blank;
import com.valnelio.data.FeedQuery;
import com.valnelio.data.PostComposer;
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
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance handles one upload request at a time. onStartCommand fills the request fields once
 * and the transfer listeners read them later, so a second start while pendingIntent is set is
 * refused with a toast instead of overwriting them.
 */
public class UploadIntentService extends Service {
	/**
	 * Most recent TransferUtility opened for a main file, kept so stopService can cancel uploads;
	 * thumbnail transfers are not stored here.
	 */
	private TransferUtility transferUtility;
	/**
	 * Wraps the starting intent so a receiver can re-deliver the same request to this service. It
	 * travels with the failure broadcasts, and while it is non-null further start requests are
	 * refused.
	 */
	PendingIntent pendingIntent;
	/**
	 * Parsed uri of a video, gif or audio request; uploadMediaWithThumbnail reads it for video
	 * metadata.
	 */
	Uri videoUri;
	/**
	 * S3 keys of the main file and its thumbnail, each set by its own completion callback. Audio
	 * with no embedded art gets an empty thumbnailKey, which the audio completion turns into an
	 * empty thumbnail URL.
	 */
	String mainKey, thumbnailKey;
	/**
	 * Last progress percentage of the main transfer, reported in the analytics events as how far
	 * the upload got.
	 */
	double progressPercent;
	/**
	 * Start of the media upload in epoch milliseconds; the log helpers subtract it from the
	 * current time to report the seconds taken.
	 */
	long startTime;
	/**
	 * Join flags for the two-transfer media paths: each completion sets its own flag and builds
	 * the post only when both are true, so whichever transfer finishes second creates it.
	 */
	boolean thumbnailUploaded = false;
	boolean mainUploaded = false;
	/**
	 * Id of the most recent main transfer, whose record stopService deletes.
	 */
	private int transferId;


	/**
	 * Request data copied from the intent extras and sent unchanged in the post request; templeId
	 * stays -1 when no extra is given.
	 */
	Location location;
	long templeId = -1;
	String postText = "";
	String titleText = "";
	ArrayList<String> tagsList = new ArrayList<>();
	/**
	 * Raw list of image paths. Its size is the count uploadedCount must reach before the post is
	 * created, and it decides whether byte progress is broadcast.
	 */
	ArrayList imageUrls = new ArrayList<>();
	/**
	 * Paths produced by prepareImagePath; each is removed by its own upload's outcome, so its file
	 * is deleted once.
	 */
	PriorityQueue<String> tempFiles = new PriorityQueue<>();
	/**
	 * Path of the first prepared image, sent as the preview with every image progress broadcast.
	 */
	String thumbnailUrl = "";
	/**
	 * Image uploads completed so far; compared with imageUrls.size() to decide when to post.
	 */
	int uploadedCount = 0;
	/**
	 * Optional caller callback; sendResult delivers 1 with the S3 key for each finished image and
	 * 2 on failure.
	 */
	ResultReceiver resultReceiver;
	/**
	 * When false, images are uploaded without creating a post, and the sendBroadcast override
	 * sends nothing, so the ResultReceiver is the only channel to the caller.
	 */
	boolean makeAPost = true;
	/**
	 * Shared by every image transfer: once one fails, later progress and completions are ignored,
	 * so no post is made from a partial set.
	 */
	boolean uploadFailed;
	/**
	 * Size of the media file in megabytes, checked against the per-type limit and formatted with
	 * two decimals into the attachment.
	 */
	float fileSizeMb = 0;
	private String latitude;
	private String longitude;
	/**
	 * Attachments collected for the post; image completions and the main media completions append
	 * here.
	 */
	private ArrayList<Attachment> postAttachments = new ArrayList<>();
	private boolean fromCamera = false;
	private boolean checkin = false;
	private boolean checkinWithImage = false;

	/**
	 * Registers with EventBus before any request is handled, so a Blank event can cancel uploads;
	 * onDestroy removes the registration.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
	}

	/**
	 * Reads one upload request and starts it. The default Service return value lets the system
	 * restart the service with a null intent, which the guard below ignores.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// If the intent is null, don't do anything.
		if (intent == null) return super.onStartCommand(intent, flags, startId);

		Random random = new Random();
		// nextInt(99900) yields 0 to 99899, so the request code falls between 100 and 99999.
		int randomkey = random.nextInt(99900) + 100;
		// A non-null pendingIntent marks an upload already running in this instance; the new
		// request is dropped after a toast.
		if (pendingIntent != null) {
			showToast(getApplicationContext().getString(R.string.uploadInProgressText));
		} else {
			// FLAG_IMMUTABLE exists from API 23, so older devices get FLAG_UPDATE_CURRENT alone,
			// which replaces the extras of a matching earlier PendingIntent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				pendingIntent = PendingIntent.getService(getApplicationContext(), randomkey, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			else
				pendingIntent = PendingIntent.getService(getApplicationContext(), randomkey, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Each extra overwrites its field only when present, so missing extras keep the
			// defaults, such as templeId -1 and empty post and title text.
			if (intent.hasExtra("templeId")) {
				templeId = intent.getLongExtra("templeId", -1);
			}
			if (intent.hasExtra("textWithPost")) {
				postText = intent.getStringExtra("textWithPost");
			}
			if (intent.hasExtra("titleText")) {
				titleText = intent.getStringExtra("titleText");
			}
			if (intent.hasExtra("location")) {
				location = intent.getParcelableExtra("location");
			}

			if (intent.hasExtra("tagsList")) {
				tagsList = intent.getStringArrayListExtra("tagsList");
			}

			// fromCamera is passed to ImageResizer for every resized image.
			if (intent.hasExtra("fromCamera")) {
				fromCamera = intent.getBooleanExtra("fromCamera", false);
			}
			// Coordinates are taken only as a pair and are used only in the check-in post request.
			if (intent.hasExtra("latitude") && intent.hasExtra("longitude")) {
				latitude = intent.getStringExtra("latitude");
				longitude = intent.getStringExtra("longitude");
			}
			if (intent.hasExtra("checkin")) {
				checkin = intent.getBooleanExtra("checkin", false);
			}

			if (intent.hasExtra("checkinWithImage")) {
				checkinWithImage = intent.getBooleanExtra("checkinWithImage", false);
			}

			// objectType picks the media path case-insensitively; any other value, or none, falls
			// through to the image path, which alone reads makeAPost and the receiver.
			if (intent.hasExtra("objectType") && intent.getStringExtra("objectType").equalsIgnoreCase("video")) {
				String uri = intent.getStringExtra("uri");
				videoUri = Uri.parse(uri);
				uploadVideo(uri);
			}else if (intent.hasExtra("objectType") && intent.getStringExtra("objectType").equalsIgnoreCase("gif")){
				String uri = intent.getStringExtra("uri");
				videoUri = Uri.parse(uri);
				uploadGif(uri);
			} else if (intent.hasExtra("objectType") && intent.getStringExtra("objectType").equalsIgnoreCase("audio")) {
				String uri = intent.getStringExtra("uri");
				videoUri = Uri.parse(uri);
				// duration arrives in milliseconds and is passed in whole seconds, e.g. 185400
				// becomes 185; a missing extra gives 0.
				uploadAudio(uri, intent.getLongExtra("duration", 0) / 1000);
			} else {
				//for image upload
				if (intent.hasExtra("makeAPost")) {
					makeAPost = intent.getBooleanExtra("makeAPost", true);
				}
				if (intent.hasExtra("receiver")) {
					resultReceiver = intent.getParcelableExtra("receiver");
				}
				// Several images: each path is prepared and its upload started here without
				// waiting for the previous one, so completions can arrive in any order.
				if (intent.hasExtra("imageUrls")) {
					imageUrls = intent.getParcelableArrayListExtra("imageUrls");
					for (int i = 0; i < imageUrls.size(); i++) {
						String imagePath = prepareImagePath((String) imageUrls.get(i));
						// the first image serves as the thumbnail shown while uploading
						if (i == 0) {
							//broadcast that compression has started
							Intent statusIntent = new Intent("imageUploadStatus");
							statusIntent.putExtra("imageUploadProgress", 0.0);
							statusIntent.putExtra("thumbnailUrl", imagePath);
							statusIntent.putExtra("compressing", true);
							this.sendBroadcast(statusIntent);
							thumbnailUrl = imagePath;
						}
						uploadImage(imagePath);
					}
					// Initial progress for a batch: uploadedCount*100 is divided as integers, so 1
					// of 4 gives 25.0, and a result of 0, when nothing has completed yet, is
					// raised to 10.0.
					if (imageUrls.size() > 1) {
						double percent = (uploadedCount * 100) / imageUrls.size();
						if (percent == 0) {
							percent = 10.0;
						}
						broadcastImageProgress(percent);
					}
				} else if (intent.hasExtra("uri")) {
					imageUrls.clear();
					imageUrls.add(intent.getStringExtra("uri"));
					uploadImage(intent.getStringExtra("uri"));
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Resizes the image unless the request is a check-in without image, then queues the resulting
	 * path in tempFiles. The upload callbacks delete queued files under the same condition, so an
	 * unresized original passed through for a check-in without image is kept.
	 */
	private String prepareImagePath(String imagePath) {
		if (!checkin || (checkin && checkinWithImage)) { //resize and compress unless it's a checkin without image
			imagePath = ImageResizer.resizeImage(UploadIntentService.this, imagePath, fromCamera);
		}
		tempFiles.add(imagePath);
		return imagePath;
	}

	//uploading image to S3
	private void uploadImage(String filePath) {
		File uploadFile = new File(filePath);
		String bucketSuffix = "_prod";
		ValneLioApplication.isDebugBuild();
		// The key is a random UUID with a fixed suffix, so each image gets its own key even when
		// the same file is chosen twice.
		uploadFile(UUID.randomUUID().toString() + bucketSuffix, uploadFile);
	}

	/*Send the result to the receiver, 1 for success and 2 for failure*/
	private void sendResult(int resultCode, Bundle data) {
		// Null when the caller passed no receiver, which is always the case for media requests
		// because only the image path reads that extra.
		if (resultReceiver != null) {
			resultReceiver.send(resultCode, data);
		}
	}

	/*Broadcast image upload progresses to Activity to update UI*/
	private void broadcastImageProgress(double progress) {
		Intent intent = new Intent("imageUploadStatus");
		intent.putExtra("imageUploadProgress", progress);
		// thumbnailUrl is the first prepared image path, or empty for a single-uri upload.
		intent.putExtra("thumbnailUrl", thumbnailUrl);
		this.sendBroadcast(intent);
	}

	/**
	 * Builds a new client for each transfer. Timeouts come from stored int preferences. With a
	 * debug endpoint configured the client uses anonymous credentials against that endpoint;
	 * otherwise it uses the credentials provider from ValneLioApplication in the ap-south-1
	 * region. Chunked encoding is disabled, so each payload is signed as a whole rather than in
	 * aws-chunked pieces.
	 */
	private AmazonS3 createS3Client() {
		ClientConfiguration clientConfiguration = new ClientConfiguration()
				.withConnectionTimeout(AppUtils.getIntPref(getApplicationContext(), "connectionTimeout"))
				.withSocketTimeout(AppUtils.getIntPref(getApplicationContext(), "socketTimeout"));// Set socket timeout interval.
		String s3Endpoint = com.valnelio.util.ApiUrls.getDebugS3Endpoint();
		AmazonS3 amazonS3 = s3Endpoint == null ? new AmazonS3Client(ValneLioApplication.getCognitoProvider(), clientConfiguration)
				: new AmazonS3Client(new com.amazonaws.auth.AnonymousAWSCredentials(), clientConfiguration);
		amazonS3.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
		// Applied after the region, so a custom endpoint replaces the regional one.
		if (s3Endpoint != null) amazonS3.setEndpoint(s3Endpoint);
		S3ClientOptions clientOptions = S3ClientOptions.builder().disableChunkedEncoding().build();
		amazonS3.setS3ClientOptions(clientOptions);
		return amazonS3;
	}

	/**
	 * Uploads a gif as the main file plus a thumbnail made by uploadMediaWithThumbnail, with a 10
	 * MB limit. The main listener is attached before the thumbnail upload starts, and either
	 * completion may create the post.
	 */
	private void uploadGif(String uriString) {
		try {
			Uri uri = Uri.parse(uriString);
			String gifpath = resolveMediaPath(this, uri, "gif");
			File gifFile = new File(gifpath);
			// Whole megabytes from truncating long division, e.g. 15,728,640 bytes gives 15, which
			// is above the limit of 10.
			fileSizeMb = gifFile.length() / (1024 * 1024);
			startTime = System.currentTimeMillis();
			logGifEvent(AnalyticsEvents.GIF_UPLOAD_STARTED);
			// Too big: the failure is reported with the size flag set and the service stops before
			// any transfer begins.
			if (fileSizeMb > 10) {
				logGifEvent(AnalyticsEvents.GIF_TOO_BIG);
				showToast(getString(R.string.gif_too_big));
				showUploadFailure("gif", true);
				return;
			}
			String bucketSuffix = "_prod";
			ValneLioApplication.isDebugBuild();
			final String key = UUID.randomUUID().toString() + bucketSuffix;
			AmazonS3 amazonS3 = createS3Client();
			TransferUtility transferUtility = new TransferUtility(amazonS3, getApplicationContext());
			this.transferUtility = transferUtility;
			// The bucket name comes from a string resource; the observer id is kept for
			// stopService.
			TransferObserver observer = transferUtility.upload(getResources().getString(R.string.aws_s3_bucket_name_posts), key, gifFile);
			this.transferId = observer.getId();
			observer.setTransferListener(new TransferListener() {
				@Override
				public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
					// Double division, so a bytesTotal of 0 yields NaN or Infinity rather than
					// throwing.
					UploadIntentService.this.progressPercent = (double) bytesCurrent * 100.0 / (double) bytesTotal;
					Log.i("upload progress", "" + progressPercent);
					Intent intent = new Intent("gifUploadStatus");
					intent.putExtra("gifUploadProgress", progressPercent);
					intent.putExtra("thumbnailUrl", gifpath);
					UploadIntentService.this.sendBroadcast(intent);
				}

				@Override
				public void onStateChanged(int id, TransferState transferState) {
					// States are compared by name: COMPLETED joins with the thumbnail, and FAILED
					// reports the failure.
					if (transferState.toString().equals(TransferState.COMPLETED.toString())) {
						mainUploaded = true;
						mainKey = key;
						if (mainUploaded && thumbnailUploaded) {
							// Reached only when the thumbnail already finished. The gif's own
							// pixel size is read with inJustDecodeBounds, which fills outWidth and
							// outHeight without decoding pixels.
							Attachment attachment = new Attachment("gif", AppUtils.buildStaticS3Url(getApplicationContext(), mainKey),
									"", AppUtils.buildStaticS3Url(getApplicationContext(), thumbnailKey),
									String.format(Locale.ENGLISH, "%.02f", fileSizeMb));
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(gifpath, options);
							int height = options.outHeight;
							int width = options.outWidth;
							Attachment.Metadata metadata = attachment.new Metadata(height, width);
							attachment.setMetadata(metadata);
							postAttachments.add(attachment);
							AppUtils.getUserId(getApplicationContext());
							createPost(postAttachments, gifpath, "gif");
						}
					} else if (transferState.toString().equals(TransferState.FAILED.toString())) {
						logGifEvent(AnalyticsEvents.GIF_UPLOAD_FAILED);
						showUploadFailure("gif", false);
					}
				}

				@Override
				public void onError(int id, Exception e) {
					e.printStackTrace();
					logGifEvent(AnalyticsEvents.GIF_UPLOAD_FAILED);
					showUploadFailure("gif", false);
				}
			});
			// Starts the thumbnail upload after the main listener is attached; the duration passed
			// for gifs is 0.
			startUpload(gifpath, "gif");
		} catch (Exception e) {
			// Handle any errors in creating the client
			e.printStackTrace();
			showUploadFailure("gif", false);
			return;
		}
	}

	/*Uploading file to S3*/
	private void uploadFile(final String key, File file) {
		try {
			AmazonS3 amazonS3 = createS3Client();
			TransferUtility transferUtility = new TransferUtility(amazonS3, getApplicationContext());

			UploadIntentService.this.transferUtility = transferUtility;
			// Upload file.
			TransferObserver observer = transferUtility.upload(getResources().getString(R.string.aws_s3_bucket_name_posts), key, file);
			transferId = observer.getId();
			final String filePath = file.getPath();
			// Observe upload status.
			observer.setTransferListener(new TransferListener() {
				// Per-transfer guard, so a transfer that reaches both the FAILED state and onError
				// is reported once.
				private boolean failureHandled = false;

				@Override
				public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
					try {
						if (!uploadFailed) {
							final double progressPercentage = (double) bytesCurrent * 100.0 / (double) bytesTotal;
							// Byte progress is broadcast only for a single image; for several,
							// progress advances per finished file in onStateChanged.
							if (imageUrls.size() == 1) {
								Log.i("upload", String.valueOf(progressPercentage));
								broadcastImageProgress(progressPercentage);
							} else if (imageUrls.size() > 1) {
								// no per-file progress is broadcast for several images
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStateChanged(int id, TransferState transferState) {
					try {
						if (transferState.toString().equals(TransferState.COMPLETED.toString())) {
							if (!uploadFailed) {
								// The key goes back to the caller through the ResultReceiver with
								// code 1 before the attachment is recorded.
								Bundle bundle = new Bundle();
								bundle.putString("fileName", key);
								sendResult(1, bundle);
								// Attachments are appended in completion order, which can differ
								// from the order of imageUrls.
								postAttachments.add(new Attachment("image", AppUtils.buildStaticS3Url(UploadIntentService.this, key), ""));
								uploadedCount++;
								if (tempFiles.remove(filePath)) {
									// Only the entry queued for this file is taken. Because each
									// outcome removes its own entry, all queued files are handled
									// once every upload has finished.
									String tempFile = filePath;
									if (!checkin || (checkin && checkinWithImage)) {
										File file = new File(tempFile);
										file.delete();
									}
								}
								// Last image done: with makeAPost the post is created from all
								// collected attachments; otherwise only the success signal is
								// sent.
								if (uploadedCount == imageUrls.size()) {
									if (makeAPost) {
										AppUtils.getUserId(getApplicationContext());
										createPost(postAttachments, null, "image");
									} else {
										Intent intent = new Intent("imageUploadStatus");
										intent.putExtra("imageUploadedSuccesfully", true);
										UploadIntentService.this.sendBroadcast(intent);
									}
								} else {
									// Progress by files: 2 of 3 gives 200/3 = 66 as an integer,
									// then 66.0; any value above 95 is capped to 85.0.
									double percent = (uploadedCount * 100) / imageUrls.size();
									if(percent>95)
										percent=85.0;
									Intent intent = new Intent("imageUploadStatus");
									intent.putExtra("imageUploadProgress", percent);
									intent.putExtra("thumbnailUrl", thumbnailUrl);
									UploadIntentService.this.sendBroadcast(intent);
								}
							}
						} else if (transferState.toString().equals(TransferState.FAILED.toString()) && !failureHandled) {
							// Marks the whole batch as failed before cleanup, so completions of
							// the other images no longer count or post.
							failureHandled = true;
							uploadFailed = true;
							if (tempFiles.remove(filePath)) {
								String tempFile = filePath;
								if (!checkin) {
									File file = new File(tempFile);
									file.delete();
								} else if (checkin && checkinWithImage) { //it's a checkin with image, but failing of S3 upload still requires temp file deletion
									File file = new File(tempFile);
									file.delete();
								}
							}
							// The failure goes to the receiver with code 2, to the UI as a
							// broadcast carrying pendingIntent, to the user as a toast and to
							// analytics, and then the service stops.
							sendResult(2, Bundle.EMPTY);
							Intent intent = new Intent("imageUploadStatus");
							intent.putExtra("imageUploadFailed", true);
							intent.putExtra("pendingIntent", pendingIntent);
							UploadIntentService.this.sendBroadcast(intent);
							showToast("Image Upload Failed!");
							HashMap<String, String> eventParams = new HashMap<>();
							eventParams.put("media", "image");
							eventParams.put("count", String.valueOf(imageUrls.size()));
							eventParams.put("reason", "upload");
							((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.ADD_POST_FAILED, eventParams);
							stopSelf();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(int id, Exception e) {
					// Skips when this transfer's FAILED state already reported; otherwise repeats
					// those steps and adds the exception message to the analytics event.
					if (failureHandled) return;
					failureHandled = true;
					uploadFailed = true;
					e.printStackTrace();
					Intent intent = new Intent("imageUploadStatus");
					intent.putExtra("imageUploadFailed", true);
					intent.putExtra("pendingIntent", pendingIntent);
					UploadIntentService.this.sendBroadcast(intent);
					showToast("Image Upload Failed!");
					sendResult(2, Bundle.EMPTY);
					if (tempFiles.remove(filePath)) {
						String tempFile = filePath;
						if (!checkin) {
							File file = new File(tempFile);
							file.delete();
						} else if (checkin && checkinWithImage) { //it's a checkin with image, but failing of S3 upload still requires temp file deletion
							File file = new File(tempFile);
							file.delete();
						}
					}
					HashMap<String, String> eventParams = new HashMap<>();
					eventParams.put("media", "image");
					eventParams.put("count", String.valueOf(imageUrls.size()));
					eventParams.put("reason", "upload");
					eventParams.put("exception", e.getMessage());
					((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.ADD_POST_FAILED, eventParams);
					stopSelf();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			uploadFailed = true;
			sendResult(2, Bundle.EMPTY);
			Intent intent = new Intent("imageUploadStatus");
			intent.putExtra("imageUploadFailed", true);
			intent.putExtra("pendingIntent", pendingIntent);
			sendBroadcast(intent);
			stopSelf();
		}
	}

	/**
	 * Uploads an audio file with a 15 MB limit, adding a thumbnail only when the file carries
	 * embedded art. Without art, the thumbnail side is marked done with an empty key, so the main
	 * completion alone creates the post.
	 */
	private void uploadAudio(String uriString, final long duration) {
		try {
			Uri uri = Uri.parse(uriString);
			String audioPath = resolveMediaPath(this, uri, "audio");
			File audioFile = new File(audioPath);
			// Size rounded to two decimals through a formatted string, e.g. 1,572,864 bytes gives
			// "1.50" and then 1.5; Locale.ENGLISH keeps the dot separator that Float.valueOf
			// parses.
			fileSizeMb = Float.valueOf(String.format(Locale.ENGLISH, "%.2f", audioFile.length() / (1024f * 1024f)));
			startTime = System.currentTimeMillis();
			logAudioEvent(AnalyticsEvents.AUDIO_UPLOAD_STARTED);
			if (fileSizeMb > 15) {
				logAudioEvent(AnalyticsEvents.AUDIO_TOO_BIG);
				showToast(getString(R.string.audio_too_big));
				showUploadFailure("audio", true);
				return;
			}
			String bucketSuffix = "_prod";
			ValneLioApplication.isDebugBuild();
			final String key = UUID.randomUUID().toString() + bucketSuffix;
			AmazonS3 amazonS3 = createS3Client();
			TransferUtility transferUtility = new TransferUtility(amazonS3, getApplicationContext());
			this.transferUtility = transferUtility;
			// Upload file.

			TransferObserver observer = transferUtility.upload(getResources().getString(R.string.aws_s3_bucket_name_posts), key, audioFile);
			transferId = observer.getId();

			// Observe upload progress.
			observer.setTransferListener(new TransferListener() {
				@Override
				public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
					progressPercent = (double) bytesCurrent * 100.0 / (double) bytesTotal;
					Log.i("upload progress", "" + progressPercent);
					Intent intent = new Intent("audioUploadStatus");
					intent.putExtra("audioUploadProgress", progressPercent);
					intent.putExtra("thumbnailUrl", audioPath);
					UploadIntentService.this.sendBroadcast(intent);
				}

				@Override
				public void onStateChanged(int id, TransferState transferState) {
					if (transferState.toString().equals(TransferState.COMPLETED.toString())) {
						mainUploaded = true;
						mainKey = key;
						if (mainUploaded && thumbnailUploaded) {
							String thumbnailUrl = "";
							// An empty thumbnailKey, set when no art exists, leaves the thumbnail
							// URL empty instead of building one from an empty key.
							if (!thumbnailKey.isEmpty()) {
								thumbnailUrl = AppUtils.buildStaticS3Url(getApplicationContext(), thumbnailKey);
							}
							Attachment attachment = new Attachment("audio".toLowerCase(), AppUtils.buildStaticS3Url(getApplicationContext(), mainKey),
									"", thumbnailUrl, String.format(Locale.ENGLISH, "%.02f", fileSizeMb), duration);
							postAttachments.add(attachment);
							AppUtils.getUserId(getApplicationContext());
							createPost(postAttachments, audioPath, "audio".toLowerCase());
						}
					} else if (transferState.toString().equals(TransferState.FAILED.toString())) {
						logAudioEvent(AnalyticsEvents.AUDIO_UPLOAD_FAILED);
						showUploadFailure("audio", false);
					}
				}

				@Override
				public void onError(int id, Exception e) {
					e.printStackTrace();
					logAudioEvent(AnalyticsEvents.AUDIO_UPLOAD_FAILED);
					showUploadFailure("audio", false);
				}
			});
			// The art is extracted here only to test for it; uploadMediaWithThumbnail extracts it
			// again to save and upload.
			if (ThumbnailLoader.getAudioThumbnail(UploadIntentService.this, audioPath) != null) {
				uploadMediaWithThumbnail(audioPath, duration, "audio");
			} else {
				thumbnailUploaded = true;
				thumbnailKey = "";
			}
		} catch (Exception e) {
			// Handle any errors in creating the client
			e.printStackTrace();
			showUploadFailure("audio", false);
			return;
		}
	}

	/**
	 * Uploads a video and its thumbnail as two transfers with a 40 MB limit; the main completion
	 * reads bitrate, capture frame rate, width and height into the attachment metadata.
	 */
	private void uploadVideo(String videoUri) {
		try {
			Uri uri = Uri.parse(videoUri);
			final String videoPath = resolveMediaPath(this, uri, "video");
			// Starts the thumbnail upload, which broadcasts a 0% status carrying the thumbnail
			// path, ahead of the size check below.
			startUpload(videoPath, "video");
			File videoFile = new File(videoPath);
			// Whole megabytes from truncating long division, e.g. 52,428,800 bytes gives 50, above
			// the limit of 40.
			fileSizeMb = videoFile.length() / (1024 * 1024);
			startTime = System.currentTimeMillis();
			logVideoEvent(AnalyticsEvents.VIDEO_UPLOAD_STARTED);
			if (fileSizeMb > 40) {
				logVideoEvent(AnalyticsEvents.VIDEO_TOO_BIG);
				showToast(getString(R.string.video_too_big));
				showUploadFailure("video", true);
				return;
			}
			String bucketSuffix = "_prod";
			ValneLioApplication.isDebugBuild();
			final String key = UUID.randomUUID().toString() + bucketSuffix;
			AmazonS3 amazonS3 = createS3Client();
			TransferUtility transferUtility = new TransferUtility(amazonS3, getApplicationContext());
			this.transferUtility = transferUtility;
			// Upload file.
			TransferObserver observer = transferUtility.upload(getResources().getString(R.string.aws_s3_bucket_name_posts), key, videoFile);
			transferId = observer.getId();
			// Observe upload progress.
			observer.setTransferListener(new TransferListener() {
				@Override
				public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
					progressPercent = (double) bytesCurrent * 100.0 / (double) bytesTotal;
					Log.i("upload progress", "" + progressPercent);
					Intent intent = new Intent("videoUploadStatus");
					intent.putExtra("videoUploadProgress", progressPercent);
					intent.putExtra("thumbnailUrl", videoPath);
					UploadIntentService.this.sendBroadcast(intent);
				}

				@Override
				public void onStateChanged(int id, TransferState transferState) {
					if (transferState.toString().equals(TransferState.COMPLETED.toString())) {
						mainUploaded = true;
						mainKey = key;
						if (mainUploaded && thumbnailUploaded) {
							// Reached only when the thumbnail already finished. extractMetadata
							// returns null for a key the file lacks, and such nulls go into
							// VideoProperties as they are.
							MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
							metaRetriever.setDataSource(UploadIntentService.this, Uri.parse(videoPath));
							String bitrate = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
							String frameRate = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
							String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
							String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
							// A failing release is only logged, so the post is still created.
							try {
								metaRetriever.release();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Attachment attachment = new Attachment("video", AppUtils.buildStaticS3Url(getApplicationContext(), mainKey),
									"", AppUtils.buildStaticS3Url(getApplicationContext(), thumbnailKey),
									String.format(Locale.ENGLISH, "%.02f", fileSizeMb));
							Attachment.VideoProperties videoProperties = attachment.new VideoProperties(bitrate, frameRate, width, height);
							Attachment.Metadata metadata = attachment.new Metadata(videoProperties);
							attachment.setMetadata(metadata);
							postAttachments.add(attachment);
							AppUtils.getUserId(getApplicationContext());
							createPost(postAttachments, videoPath, "video");
						}
					} else if (transferState.toString().equals(TransferState.FAILED.toString())) {
						logVideoEvent(AnalyticsEvents.VIDEO_UPLOAD_FAILED);
						showUploadFailure("video", false);
					}
				}

				@Override
				public void onError(int id, Exception e) {
					e.printStackTrace();
					logVideoEvent(AnalyticsEvents.VIDEO_UPLOAD_FAILED);
					showUploadFailure("video", false);
				}
			});
		} catch (Exception e) {
			// Handle any errors in creating the client
			e.printStackTrace();
			showUploadFailure("video", false);
			return;
		}
	}

	/*Upload a media (other than image) with its thumbnail*/
	private void uploadMediaWithThumbnail(String videoPath, final long duration, final String mediaType) {
		try {
			// This local list shadows the field, so a post created from this callback holds just
			// the attachment built here.
			final ArrayList<Attachment> postAttachments = new ArrayList<>();
			String thumbnailPath = "";
			if (mediaType.equalsIgnoreCase("video")) {
				thumbnailPath = AppUtils.saveBitmapToFile(this, ThumbnailLoader.getVideoThumbnail(videoPath));
				Intent intent = new Intent("videoUploadStatus");
				intent.putExtra("videoUploadProgress", 0.0);
				intent.putExtra("thumbnailUrl", thumbnailPath);
				intent.putExtra("compressing", false);
				this.sendBroadcast(intent);
			} else if (mediaType.equals("audio")) {
				thumbnailPath = AppUtils.saveBitmapToFile(this, ThumbnailLoader.getAudioThumbnail(this, videoPath));
				Intent intent = new Intent("audioUploadStatus");
				intent.putExtra("audioUploadProgress", 0.0);
				intent.putExtra("thumbnailUrl", thumbnailPath);
				intent.putExtra("compressing", false);
				this.sendBroadcast(intent);
			} else {
				// Other types are treated as images: the source's pixel size is read without
				// decoding and passed on to build the scaled thumbnail.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(videoPath, options);
				int height = options.outHeight;
				int width = options.outWidth;
				thumbnailPath = AppUtils.saveBitmapToFile(this, ThumbnailLoader.getScaledThumbnail(videoPath, width, height));

				Intent intent = new Intent("gifUploadStatus");
				intent.putExtra("gifUploadProgress", 0.0);
				intent.putExtra("thumbnailUrl", thumbnailPath);
				intent.putExtra("compressing", false);
				this.sendBroadcast(intent);
			}

			// The thumbnail transfer is not stored in transferUtility or transferId.
			final File file = new File(thumbnailPath);
			String bucketSuffix = "_prod";
			ValneLioApplication.isDebugBuild();
			final String key = UUID.randomUUID().toString() + bucketSuffix;
			AmazonS3 amazonS3 = createS3Client();
			TransferUtility transferUtility = new TransferUtility(amazonS3, getApplicationContext());
			TransferObserver observer = transferUtility.upload(getResources().getString(R.string.aws_s3_bucket_name_posts), key, file);
			observer.setTransferListener(new TransferListener() {
				@Override
				public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
					double percent = (double) bytesCurrent * 100.0 / (double) bytesTotal;
					Log.i("progress thumbnail", String.valueOf(percent));
				}

				@Override
				public void onStateChanged(int id, TransferState transferState) {
					if (transferState.toString().equals(TransferState.COMPLETED.toString())) {
						// Thumbnail side of the join; while the main file is still uploading, this
						// only records the key.
						thumbnailUploaded = true;
						thumbnailKey = key;
						if (mainUploaded && thumbnailUploaded) {
							Attachment attachment = new Attachment(mediaType.toLowerCase(), AppUtils.buildStaticS3Url(getApplicationContext(), mainKey),
									"", AppUtils.buildStaticS3Url(getApplicationContext(), thumbnailKey),
									String.format(Locale.ENGLISH, "%.02f", fileSizeMb), duration);
							try {
								if (mediaType.equalsIgnoreCase("video")) {
									MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
									// Video metadata here is read from the videoUri field, while
									// the main completion in uploadVideo reads it from the
									// resolved path.
									metaRetriever.setDataSource(UploadIntentService.this, videoUri);
									String bitrate = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
									String frameRate = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
									String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
									String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
									metaRetriever.release();
									Attachment.VideoProperties videoProperties = attachment.new VideoProperties(bitrate, frameRate, width, height);
									Attachment.Metadata metadata = attachment.new Metadata(videoProperties);
									attachment.setMetadata(metadata);
								} else {
									// For audio and gif, the metadata is the pixel size of the
									// uploaded thumbnail file, not of the source.
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inJustDecodeBounds = true;
									BitmapFactory.decodeFile(file.getAbsolutePath(), options);
									int height = options.outHeight;
									int width = options.outWidth;
									Attachment.Metadata metadata = attachment.new Metadata(height, width);
									attachment.setMetadata(metadata);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							postAttachments.add(attachment);
							AppUtils.getUserId(getApplicationContext());
							createPost(postAttachments, videoPath, mediaType.toLowerCase());
						}
					} else if (transferState.toString().equals(TransferState.FAILED.toString())) {
						if (mediaType.equalsIgnoreCase("video")) {
							logVideoEvent(AnalyticsEvents.VIDEO_UPLOAD_FAILED);
						} else if (mediaType.equalsIgnoreCase("audio")) {
							logAudioEvent(AnalyticsEvents.AUDIO_UPLOAD_FAILED);
						} else {
							logGifEvent(AnalyticsEvents.GIF_UPLOAD_FAILED);
						}
						showUploadFailure(mediaType.toLowerCase(), false);
					}
				}

				@Override
				public void onError(int id, Exception e) {
					e.printStackTrace();
					showUploadFailure(mediaType.toLowerCase(), false);
					if (mediaType.equalsIgnoreCase("video")) {
						logVideoEvent(AnalyticsEvents.VIDEO_UPLOAD_FAILED);
					} else if (mediaType.equalsIgnoreCase("audio")) {
						logAudioEvent(AnalyticsEvents.AUDIO_UPLOAD_FAILED);
					} else {
						logGifEvent(AnalyticsEvents.GIF_UPLOAD_FAILED);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*Start the thumbnail upload for a media file*/
	private void startUpload(String filePath, String title) {
		uploadMediaWithThumbnail(filePath, 0, title);
	}

	/*Create post with the uploaded attachments*/
	private void createPost(final ArrayList<Attachment> postAttachments, final String attachment, final String type) {
		PostsApi postsApi = ValneLioApplication.getRetrofit().create(PostsApi.class);
		Call<Post> postCall;
		// Check-ins carry latitude, longitude and the checkin type; other posts send empty
		// coordinates.
		if (checkin){
			postCall = postsApi.add(new PostRequest(AppUtils.getUserId(this), "attachment", templeId, postText, postAttachments, titleText, tagsList, latitude, "" + longitude, "checkin", false));
		}else{
			postCall = postsApi.add(new PostRequest(AppUtils.getUserId(this), "attachment", templeId, postText, postAttachments, titleText, tagsList, "", "", false));
		}
		// On Android, Retrofit delivers these callbacks on the main thread, so Toast can be shown
		// directly.
		postCall.enqueue(new Callback<Post>() {
			@Override
			public void onResponse(Call<Post> call, Response<Post> response) {
				if (response.isSuccessful()) {
					Post post = response.body();
					try {
						// For video and audio the new post id is mapped to the local file path
						// with insertOrReplace, so a repeated id overwrites the earlier row.
						if (type.equalsIgnoreCase("video")) {
							PostIdVideoUrlMapper postIdVideoUrlMapper = new PostIdVideoUrlMapper();
							postIdVideoUrlMapper.setPostId(post.getId());
							postIdVideoUrlMapper.setVideoUrl(attachment);
							((ValneLioApplication) getApplicationContext()).getDaoSession().getPostIdVideoUrlMapperDao().insertOrReplace(postIdVideoUrlMapper);
							Intent intent = new Intent("videoUploadStatus");
							intent.putExtra("videoUploadedSuccesfully", true);
							intent.putExtra("post", post);
							UploadIntentService.this.sendBroadcast(intent);
							logVideoEvent(AnalyticsEvents.VIDEO_UPLOAD_SUCCESS);
						} else if (type.equalsIgnoreCase("gif")) {
							Intent intent = new Intent("gifUploadStatus");
							intent.putExtra("gifUploadedSuccesfully", true);
							intent.putExtra("post", post);
							UploadIntentService.this.sendBroadcast(intent);
							logGifEvent(AnalyticsEvents.GIF_UPLOAD_SUCCESS);
						} else if (type.equalsIgnoreCase("audio")) {
							PostIdVideoUrlMapper postIdVideoUrlMapper = new PostIdVideoUrlMapper();
							postIdVideoUrlMapper.setPostId(post.getId());
							postIdVideoUrlMapper.setVideoUrl(attachment);
							((ValneLioApplication) getApplicationContext()).getDaoSession().getPostIdVideoUrlMapperDao().insertOrReplace(postIdVideoUrlMapper);
							Intent intent = new Intent("audioUploadStatus");
							intent.putExtra("audioUploadedSuccesfully", true);
							intent.putExtra("post", post);
							UploadIntentService.this.sendBroadcast(intent);
							logAudioEvent(AnalyticsEvents.AUDIO_UPLOAD_SUCCESS);
						} else {
							// Images and any other type: check-ins post a FeedQuery POST event,
							// and other posts a PostComposer COMPLETED event with the media type.
							if (checkin){
								EventBus.getDefault().post(new FeedQuery().setType(FeedQuery.QueryType.POST).setPost(post));
							}else{
								EventBus.getDefault().post(new PostComposer().setType(PostComposer.ItemType.COMPLETED).setPost(post).setMediaType(type)); //setting title as post type
							}
						}
						// The level event is tracked on the first successful post; the preference
						// set afterwards suppresses it later.
						if (!AppUtils.getBooleanPref(UploadIntentService.this, "firstPostAdded")) {
							HashMap<String, String> params = new HashMap<>();
							params.put("fb_level", "1");
							((ValneLioApplication) getApplicationContext()).trackEvent("fb_mobile_level_achieved", params);
							AppUtils.putPreference(UploadIntentService.this, "firstPostAdded", true);
						}
						if(!checkin)
							Toast.makeText(getApplicationContext(), getString(R.string.post_added), Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						// Any error while handling a successful response is reported as a plain
						// failure with an empty reason.
						reportFailure("");
					}
				} else {
					// only a blocked user gets the plain failure, every other error hides the popup as a quota limit
					boolean showError = false;
					try {
						//  Parse error Event
						JsonObject errorObject = new Gson().fromJson(response.errorBody().string(), JsonObject.class);
						if (errorObject.has("reason")) {
							if (errorObject.get("reason").getAsString().equals("tooFrequent")) {
								Intent intent = new Intent("showUserLimitPopup");
								intent.putExtra("forMinLimit", true);
								intent.putExtra("forDayLimit", false);
								intent.putExtra("errorObject", errorObject.toString());
								UploadIntentService.this.sendBroadcast(intent);
							} else if (errorObject.get("reason").getAsString().equals("tooMany")) {
								Intent intent = new Intent("showUserLimitPopup");
								intent.putExtra("forMinLimit", false);
								intent.putExtra("forDayLimit", true);
								intent.putExtra("errorObject", errorObject.toString());
								UploadIntentService.this.sendBroadcast(intent);
							}
						} else {
							if (MetadataParser.parseMetadata(errorObject).getErrorCode() == 11) {
								showError = true;
								Intent intent = new Intent("showUserBlockedPopup");
								UploadIntentService.this.sendBroadcast(intent);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (showError) {
						reportFailure("");
					} else {
						reportFailure("ForQuotaLimit");
					}
				}
				// Reached after both success and error handling, ending the service for this
				// request.
				stopSelf();
			}

			@Override
			public void onFailure(Call<Post> call, Throwable t) {
				Log.d("CallBack", " Throwable is " + t);
				reportFailure(t.getMessage());
				stopSelf();
			}

			// Routes a failure by reason and type: ForQuotaLimit only hides the upload popup;
			// video, gif and audio go through showUploadFailure; images get an analytics event
			// with reason api and a failure broadcast carrying pendingIntent.
			private void reportFailure(String reason) {
				// remove the pending checkin post from the feed
				if (checkin && type.equals("image")){
					EventBus.getDefault().post(new FeedQuery().setType(FeedQuery.QueryType.FAILED));
				}

				Log.i("Failed", "Add Post");
				if (reason != null && reason.equals("ForQuotaLimit")){
					Intent intent = new Intent("hideUploadPopupForQuotaLimit");
					UploadIntentService.this.sendBroadcast(intent);
				} else if (type.equals("video") || type.equals("gif") || type.equalsIgnoreCase("audio")) {
					showUploadFailure(type.toLowerCase(), false);
				} else if (type.equals("image")) {
					HashMap<String, String> eventParams = new HashMap<>();
					eventParams.put("media", "image");
					// count is the number of attachments actually uploaded.
					eventParams.put("count", String.valueOf(postAttachments.size()));
					eventParams.put("reason", "api");
					eventParams.put("exception", reason);
					((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.ADD_POST_FAILED, eventParams);
					Intent intent = new Intent("imageUploadStatus");
					intent.putExtra("imageUploadFailed", true);
					intent.putExtra("pendingIntent", pendingIntent);
					UploadIntentService.this.sendBroadcast(intent);
				}
			}
		});
	}

	/**
	 * Tracks a video event with network type, upload percentage and size. With no active network
	 * getActiveNetworkInfo returns null; the resulting exception is caught, recorded as NOT_FOUND
	 * and logged to Crashlytics.
	 */
	private void logVideoEvent(String event) {
		HashMap<String, String> eventParams = new HashMap<>();
		try {
			ConnectivityManager cm = (ConnectivityManager) ValneLioApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
			if (isConnected) {
				eventParams.put("networkType", "wifi");
			} else {
				eventParams.put("networkType", AppUtils.getMobileNetworkType(ValneLioApplication.getAppContext()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			eventParams.put("networkType", "NOT_FOUND");
			Crashlytics.logException(e);
		}
		// Only final events carry timeTaken, in whole seconds, e.g. 75,400 ms gives 75.
		if (event.equals(AnalyticsEvents.VIDEO_UPLOAD_FAILED) || event.equals(AnalyticsEvents.VIDEO_UPLOAD_SUCCESS)) {
			eventParams.put("timeTaken", String.valueOf(((System.currentTimeMillis() - startTime) / 1000)));
		}
		eventParams.put("percentageUploadDone", String.valueOf(progressPercent));
		eventParams.put("sizeOfTheVideo", String.valueOf(fileSizeMb));
		((ValneLioApplication) getApplicationContext()).trackEvent(event, eventParams);
	}

	/**
	 * Same fields and rules as logVideoEvent, with the size under the audio key.
	 */
	private void logAudioEvent(String event) {
		HashMap<String, String> eventParams = new HashMap<>();
		try {
			ConnectivityManager cm = (ConnectivityManager) ValneLioApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
			if (isConnected) {
				eventParams.put("networkType", "wifi");
			} else {
				eventParams.put("networkType", AppUtils.getMobileNetworkType(ValneLioApplication.getAppContext()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			eventParams.put("networkType", "NOT_FOUND");
			Crashlytics.logException(e);
		}
		if (event.equals(AnalyticsEvents.AUDIO_UPLOAD_FAILED) || event.equals(AnalyticsEvents.AUDIO_UPLOAD_SUCCESS)) {
			eventParams.put("timeTaken", String.valueOf(((System.currentTimeMillis() - startTime) / 1000)));
		}
		eventParams.put("percentageUploadDone", String.valueOf(progressPercent));
		eventParams.put("sizeOfTheAUdio", String.valueOf(fileSizeMb));
		((ValneLioApplication) getApplicationContext()).trackEvent(event, eventParams);
	}

	/**
	 * Same fields and rules as logVideoEvent, with the size under the gif key.
	 */
	private void logGifEvent(String event) {
		HashMap<String, String> eventParams = new HashMap<>();
		try {
			ConnectivityManager cm = (ConnectivityManager) ValneLioApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
			if (isConnected) {
				eventParams.put("networkType", "wifi");
			} else {
				eventParams.put("networkType", AppUtils.getMobileNetworkType(ValneLioApplication.getAppContext()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			eventParams.put("networkType", "NOT_FOUND");
			Crashlytics.logException(e);
		}
		if (event.equals(AnalyticsEvents.GIF_UPLOAD_FAILED) || event.equals(AnalyticsEvents.GIF_UPLOAD_SUCCESS)) {
			eventParams.put("timeTaken", String.valueOf(((System.currentTimeMillis() - startTime) / 1000)));
		}
		eventParams.put("percentageUploadDone", String.valueOf(progressPercent));
		eventParams.put("sizeOfTheGif", String.valueOf(fileSizeMb));
		((ValneLioApplication) getApplicationContext()).trackEvent(event, eventParams);
	}

	/**
	 * Reports a media failure: an ADD_POST_FAILED event with count 1, a failure broadcast on the
	 * type's channel with pendingIntent and the size flag, then stopSelf. biggerVideo is true only
	 * for the size rejections, and any type other than video or audio goes to the gif channel.
	 */
	private void showUploadFailure(String type, boolean biggerVideo) {
		HashMap<String, String> eventParams = new HashMap<>();
		eventParams.put("media", type);
		eventParams.put("count", "1");
		eventParams.put("reason", "upload");
		((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.ADD_POST_FAILED, eventParams);
		if (type.equalsIgnoreCase("video")) {
			Intent intent = new Intent("videoUploadStatus");
			intent.putExtra("videoUploadFailed", true);
			intent.putExtra("pendingIntent", pendingIntent);
			intent.putExtra("biggerSizeVideo", biggerVideo);
			this.sendBroadcast(intent);
		} else if (type.equalsIgnoreCase("audio")) {
			Intent intent = new Intent("audioUploadStatus");
			intent.putExtra("audioUploadFailed", true);
			intent.putExtra("pendingIntent", pendingIntent);
			intent.putExtra("biggerSizeAudio", biggerVideo);
			this.sendBroadcast(intent);
		} else {
			Intent intent = new Intent("gifUploadStatus");
			intent.putExtra("gifUploadFailed", true);
			intent.putExtra("pendingIntent", pendingIntent);
			intent.putExtra("biggerSizeGif", biggerVideo);
			this.sendBroadcast(intent);
		}
		stopSelf();
	}

	/**
	 * Posts to the main looper so it can be called from any thread, such as transfer callbacks.
	 */
	private void showToast(final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	/**
	 * Every broadcast in this class goes through here. Delivery is local through
	 * LocalBroadcastManager, so only receivers registered there see it, and nothing is sent when
	 * makeAPost is false.
	 */
	@Override
	public void sendBroadcast(Intent intent) {
		if (makeAPost) {
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		}
	}

	/**
	 * Not bindable; the service is used only through start requests.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/*Resolve file path from Uri*/
	private static String resolveMediaPath(Context context, Uri uri, String mediaType) {
		String resolvedPath = null;
		try {
			resolvedPath = AppUtils.getPathFromUri(context, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (resolvedPath == null) {
			resolvedPath = AppUtils.downloadToCache(context, uri, mediaType);
		}
		return resolvedPath;
	}

	/**
	 * Runs on the main thread when a Blank event is posted. It acts on the last transferUtility
	 * and transferId stored; before any transfer was stored there is nothing to cancel.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void stopService(Blank mBlank) {
		if (transferUtility == null) return;
		// Cancels uploads known to this utility before removing the stored transfer's record.
		transferUtility.cancelAllWithType(TransferType.UPLOAD);
		transferUtility.deleteTransferRecord(transferId);
	}

	/**
	 * Unregisters from EventBus before the service goes away, so no Blank event reaches a
	 * destroyed instance.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
