/*
 * Abstract base for post holders that show images through Fresco and manage a full-screen viewer's
 * overlay. loadImageOrFallback picks a thumbnail preview load when the thumbnail is already in the
 * disk cache, and otherwise a plain high-priority load. Both paths drive a sibling overlay
 * ImageView that shows a retry or full-image icon. Those taps end in the abstract onRetryRequested
 * and onFullImageRequested hooks. getOverlayView builds the viewer overlay with close, download
 * and set-wallpaper buttons, which rely on post, imageViewer, imageUrls and imageUris being set
 * first. Downloads are tracked by id in pendingDownloadIds, and downloadReceiver reacts to their
 * completion.
 */
package com.valnelio.ViewHolders.Post;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ParamMap;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.executor.AppExecutors;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.StoragePermissions;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

public abstract class ImageViewerViewHolder extends PostBaseViewHolder {
	/**
	 * Process-wide cache shared by every instance, where 0 means not yet computed;
	 * getThumbnailSize fills it on first use.
	 */
	static int thumbnailSize = 0;
	public interface ImageOverlayListener {
		void showOverlay(SimpleDraweeView imageView,
			boolean res);

		void hideOverlay(SimpleDraweeView imageView);
	}

	/**
	 * Scans the siblings in imageView's parent and returns the first plain ImageView, skipping
	 * SimpleDraweeViews and so the drawee itself, or null when there is none. The parent must be a
	 * ViewGroup, or the cast throws.
	 */
	public static View findOverlayImageView(SimpleDraweeView imageView) {
		int childCounts = ((ViewGroup) imageView.getParent()).getChildCount();
		for (int i = 0; i < childCounts; i++) {
			View child = ((ViewGroup) imageView.getParent()).getChildAt(i);
			if ((child instanceof ImageView)
				&& (!(child instanceof SimpleDraweeView))) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Read by openPost and by the download and wallpaper taps, so it must be set before those run;
	 * bindPost here does not set it.
	 */
	Post post;
	/**
	 * Supplies the current URL and the dismiss action for the overlay buttons, so it must be
	 * assigned before the overlay is shown.
	 */
	com.stfalcon.frescoimageviewer.ImageViewer imageViewer;
	View overlayView;
	/**
	 * The view changes in showOverlay go through runOnUiThread, so any thread may call it. The
	 * context must be a ValneLioBaseActivity or the cast throws.
	 */
	public ImageOverlayListener imageListener = new ImageOverlayListener() {
		@Override
		public void showOverlay(final SimpleDraweeView imageView,
								final boolean shouldDisplayFullImage) {
			((ValneLioBaseActivity) imageView.getContext())
				.runOnUiThread(new Runnable() {
					public void run() {
						final View overlayImage = ImageViewerViewHolder
							.findOverlayImageView(imageView);
						if (overlayImage == null) {
							return;
						}
						if (shouldDisplayFullImage) {
							((ImageView) overlayImage)
								.setImageDrawable(imageView.getContext()
									.getResources()
									.getDrawable(R.drawable.download_full));
						} else {
							((ImageView) overlayImage)
								.setImageDrawable(imageView.getContext()
									.getResources()
									.getDrawable(R.drawable.image_retry));
						}
						overlayImage.setVisibility(View.VISIBLE);
						overlayImage
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The tap gives the drawee its current controller again; the
									// overlay's visibility is not changed here.
									imageView
										.setController(imageView.getController());
								}
							});
					}
				});
		}

		@Override
		public void hideOverlay(final SimpleDraweeView imageView) {
			View overlayImage = ImageViewerViewHolder
				.findOverlayImageView(imageView);
			if (overlayImage == null) {
				return;
			}
			overlayImage.setVisibility(View.GONE);
		}
	};
	/**
	 * Parallel to imageUris: the download tap looks up the viewer's URL in imageUris and takes the
	 * entry at the same index here. Both lists must therefore keep the same order and length.
	 */
	ArrayList imageUrls = new ArrayList<>();
	ArrayList imageUris = new ArrayList<>();
	private DownloadManager downloadManager;
	/**
	 * Ids returned by enqueue. The receiver ignores completions for ids not in this set.
	 */
	private final HashSet<Long> pendingDownloadIds = new HashSet<>();
	/**
	 * Mirrors whether downloadReceiver is currently registered, so the receiver is neither
	 * registered twice nor unregistered when absent.
	 */
	private boolean downloadReceiverRegistered;
	/**
	 * Runs on a DownloadManager completion broadcast. It is registered when a download is tapped
	 * while none is pending, and unregisters itself once no tracked download is pending. Any
	 * exception is only printed.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent broadcastIntent) {
			try {
				// A missing extra yields -1, which is never in the set, so such broadcasts are
				// ignored.
				long downloadId = broadcastIntent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (!pendingDownloadIds.remove(downloadId)) {
					return;
				}
				// The receiver is dropped before the status check, so a failed last download still
				// unregisters it.
				if (pendingDownloadIds.isEmpty()) {
					getActivityContext().getApplicationContext().unregisterReceiver(downloadReceiver);
					downloadReceiverRegistered = false;
				}
				if (!isDownloadSuccessful(context, downloadId)) {
					return;
				}
				((ValneLioBaseActivity) getActivityContext()).logEvent(
					AnalyticsEvents.DOWNLOAD_IMAGE_SUCCESSFUL,
					new HashMap<String, String>());
				Toast.makeText(getActivityContext(),
					getActivityContext().getString(R.string.imageDownloaded),
					Toast.LENGTH_LONG).show();
				NotificationManager mNotificationManager = (NotificationManager) getActivityContext().getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
				// nextInt(99900) gives 0..99899, so the id falls in 100..99999. It serves as both
				// request code and notification id, so successive notifications usually don't
				// replace one another.
				int random = new Random().nextInt(99900) + 100;
				String content = getActivityContext().getString(R.string.imageDownloadedNotification);
				PendingIntent pendingIntent;
				// FLAG_IMMUTABLE exists only from API 23, so older versions pass
				// FLAG_UPDATE_CURRENT alone.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					pendingIntent = PendingIntent.getActivity(getActivityContext(), random, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				} else {
					pendingIntent = PendingIntent.getActivity(getActivityContext(), random, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				}
				Bitmap largeIcon = BitmapFactory.decodeResource(getActivityContext().getResources(),
					R.drawable.my_mandir_noti_icon);
				Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
					+ "://" + getActivityContext().getPackageName() + "/" + R.raw.notify);
				// Notification channels only exist from Android O, so below it the empty id is
				// left in place.
				String channelId = "";
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					channelId = AppUtils.createSoundChannel(getActivityContext(), false);
				}
				NotificationCompat.Builder noti = new NotificationCompat.Builder(getActivityContext(), channelId)
					.setContentTitle("valnelio")
					.setContentText(content)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(content))
					.setAutoCancel(true)
					.setSmallIcon(R.drawable.bell_icon_colorfull)
					.setLargeIcon(largeIcon)
					.setContentIntent(pendingIntent);
				mNotificationManager.notify(random,
					noti.build());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Queries DownloadManager for the single id. It returns false when the cursor is null or has
	 * no row, and true only for STATUS_SUCCESSFUL. The cursor is closed in every case.
	 */
	private static boolean isDownloadSuccessful(Context context, long downloadId) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Field initializers run after super(v), so getActivityContext must already work once the base
	 * constructor returns.
	 */
	LayoutInflater inflater = LayoutInflater.from(getActivityContext());
	public com.facebook.drawee.drawable.ProgressBarDrawable controllerBuilder = new com.facebook.drawee.drawable.ProgressBarDrawable();

	public ImageViewerViewHolder(View v) {
		super(v);
	}

	public void bindPost(Post post) {

	}

	/**
	 * Converts 300 dp with the x-dpi helper. A result of 0 would not be cached and is recomputed
	 * on each call.
	 */
	public final int getThumbnailSize() {
		if (thumbnailSize == 0) {
			thumbnailSize = AppUtils.dpToPixelsByXdpi(getActivityContext(), 300);
		}
		return thumbnailSize;
	}

	/**
	 * Inflates and wires the overlay once per holder. On every call it detaches the view from any
	 * previous parent, because a View can have only one parent and the viewer adds it again.
	 */
	public final View getOverlayView() {
		if (overlayView == null) {
			overlayView = inflater.inflate(
				R.layout.imageviewer_overlay,
				null);
			overlayView
				.findViewById(R.id.imageOverlayCloseImageView)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						((ValneLioBaseActivity) getActivityContext())
							.logEvent(
								AnalyticsEvents.POST_IMAGE_CROSS_CLICKED,
								new HashMap<String, String>());
						imageViewer.onDismiss();
					}
				});
			overlayView.findViewById(R.id.downloadImageIcon)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// The download proceeds only when the permission check returns true;
							// otherwise the tap does nothing more here.
							if (StoragePermissions
								.checkStoragePermission(
									(ValneLioBaseActivity) getActivityContext(),
									301)) {
								Toast.makeText(
									getActivityContext(),
									getActivityContext().getString(
										R.string.imageDownloadStart),
									Toast.LENGTH_SHORT).show();
								// Registered on the application context so it outlives this
								// activity; the receiver unregisters itself when the pending set
								// empties.
								if (!downloadReceiverRegistered) {
									getActivityContext().getApplicationContext()
										.registerReceiver(
											downloadReceiver,
											new IntentFilter(
												DownloadManager.ACTION_DOWNLOAD_COMPLETE));
									downloadReceiverRegistered = true;
								}
								HashMap<String, String> params = new HashMap<>();
								params.put("postId", String.valueOf(post.getId()));
								((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.DOWNLOAD_IMAGE_BUTTON_CLICKED, params);
								downloadManager = (DownloadManager) getActivityContext()
									.getSystemService(
										Context.DOWNLOAD_SERVICE);
								// The address is taken from imageUrls at the position where
								// imageViewer.getUrl() sits in imageUris.
								DownloadManager.Request request = new DownloadManager.Request(
									Uri.parse(imageUrls.get(
										imageUris
											.indexOf(imageViewer.getUrl()))
										.toString()));
								request.setTitle(
									"valnelio");
								request.setDescription(getActivityContext().getString(R.string.imageDownloadStart));
								request.allowScanningByMediaScanner();
								// Saved to the public Downloads folder under a name made of the
								// current milliseconds plus ".jpg".
								request.setDestinationInExternalPublicDir(
									Environment.DIRECTORY_DOWNLOADS,
									System.currentTimeMillis() + ".jpg");
								// The id is tracked only after enqueue returns it.
								pendingDownloadIds.add(downloadManager.enqueue(request));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			overlayView.findViewById(R.id.setWallpaper).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						HashMap<String, String> params = new HashMap<>();
						params.put("postId", String.valueOf(post.getId()));
						((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.SET_WALLPAPER_BUTTON_CLICKED, params);
						// The wallpaper comes from an image fetched through the Fresco pipeline
						// for imageViewer.getUrl(), not from a downloaded file.
						final WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivityContext());

						com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder
							.newBuilderWithSource(Uri.parse(imageViewer.getUrl()))
							.setAutoRotateEnabled(true)
							.build();
						final com.facebook.datasource.DataSource
							dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, this);
						dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
							@Override
							public void onNewResultImpl(Bitmap bitmap) {
								// Acts only on the final result with a bitmap, then closes the
								// data source.
								if (dataSource.isFinished() && bitmap != null) {
									Log.d("Bitmap", "has come");
									try {
										// The bitmap is copied because the pipeline's bitmap is
										// only valid during this callback.
										wallpaperManager.setBitmap(Bitmap.createBitmap(bitmap));
										((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.WALLPAPER_SET_SUCCESFULLY, new HashMap<String, String>());
										((ValneLioBaseActivity) getActivityContext()).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(getActivityContext(), getActivityContext().getString(R.string.wallpaperSet), Toast.LENGTH_SHORT).show();
											}
										});
									} catch (Exception e) {
										((ValneLioBaseActivity) getActivityContext()).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(getActivityContext(), getActivityContext().getString(R.string.wallpaperSetFailed), Toast.LENGTH_SHORT).show();
											}
										});
										e.printStackTrace();
									}
									dataSource.close();
								}
							}

							@Override
							public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
								if (dataSource != null) {
									dataSource.close();
								}
								((ValneLioBaseActivity) getActivityContext()).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getActivityContext(), getActivityContext().getString(R.string.wallpaperSetFailed), Toast.LENGTH_SHORT).show();
									}
								});
							}
						}, com.facebook.common.executors.CallerThreadExecutor.getInstance());
					}
				}
			);

		}
		if (overlayView.getParent() != null)
			((ViewGroup) overlayView.getParent()).removeView(overlayView);

		return overlayView;
	}

	protected final void openPost() {
		ActivityNavigator.openPostDetail(getActivityContext(), post);
	}

	/**
	 * The controller comes from FrescoHelper, and imageListener receives the overlay show and hide
	 * calls.
	 */
	public final void loadImageWithPreview(String imageUrl, String thumbnailUrl, SimpleDraweeView imageView, int imgWidth, int imgHeight) {
		imageView.setController(FrescoHelper.loadPostImage(
			Uri.parse(imageUrl), Uri.parse(thumbnailUrl),
			imgWidth, imgHeight, imageView, imageListener));
	}

	/**
	 * Request events drive the sibling overlay. Start shows it, failure switches it to a retry
	 * icon whose tap hides it and calls onRetryRequested, and success switches it to a full-image
	 * icon whose tap logs the event, hides it and calls onFullImageRequested. Each change is
	 * posted to the main executor, since the listener may be called on pipeline threads.
	 */
	public final void loadImage(String imageUrl, SimpleDraweeView imageView) {
		try {
			final View overlayImage = findOverlayImageView(imageView);
			com.facebook.imagepipeline.request.ImageRequestBuilder builder = com.facebook.imagepipeline.request.ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(imageUrl));
			builder
				.setRequestPriority(com.facebook.imagepipeline.common.Priority.HIGH)
				.setRequestListener(new com.facebook.imagepipeline.listener.BaseRequestListener() {
					@Override
					public void onRequestStart(com.facebook.imagepipeline.request.ImageRequest request,
								  Object callerContext,
								  String requestId,
								  boolean isPrefetch) {
						super.onRequestStart(request, callerContext, requestId,
							isPrefetch);
						AppExecutors.getInstance()
							.getMainExecutor()
							.execute(new Runnable() {
								@Override
								public void run() {
									((ImageView) overlayImage)
										.setVisibility(View.VISIBLE);
								}
							});
					}

					@Override
					public void onRequestFailure(com.facebook.imagepipeline.request.ImageRequest request,
								  String requestId,
								  Throwable throwable,
								  boolean isPrefetch) {
						super.onRequestFailure(request, requestId, throwable, isPrefetch);
						AppExecutors.getInstance()
							.getMainExecutor()
							.execute(new Runnable() {
								@Override
								public void run() {
									((ImageView) overlayImage).setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.image_retry));
									((ImageView) overlayImage)
										.setVisibility(View.VISIBLE);
									overlayImage
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												((ImageView) overlayImage)
													.setVisibility(View.GONE);
												onRetryRequested();
											}
										});
								}
							});
					}

					@Override
					public void onRequestSuccess(com.facebook.imagepipeline.request.ImageRequest request,
								  String requestId,
								  boolean isPrefetch) {
						super.onRequestSuccess(request, requestId, isPrefetch);
						AppExecutors.getInstance()
							.getMainExecutor()
							.execute(new Runnable() {
								@Override
								public void run() {
									((ImageView) overlayImage).setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.download_full));
									overlayImage
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												((ValneLioBaseActivity) getActivityContext())
													.logEvent(
														AnalyticsEvents.DOWNLOAD_FULL_IMAGE_CLICKED,
														new ParamMap());
												((ImageView) overlayImage)
													.setVisibility(View.GONE);
												onFullImageRequested();
											}
										});
									((ImageView) overlayImage)
										.setVisibility(View.VISIBLE);
								}
							});
					}
				});
			com.facebook.imagepipeline.request.ImageRequest imageRequest = builder.build();
			// The old controller is reused where possible. Tap-to-retry is enabled, and the last
			// image is kept on failure.
			imageView.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco
				.newDraweeControllerBuilder().setOldController(imageView.getController()))
				.setImageRequest(imageRequest)).setTapToRetryEnabled(true)).setRetainImageOnFailure(true)).build());

		} catch (Exception e) {
			e.printStackTrace();


		}
	}

	/**
	 * Uses the preview path only when the thumbnail is already on disk. A miss or any exception
	 * during the check falls back to loadImage.
	 */
	public final void loadImageOrFallback(String imageUrl,
									String thumbnailUrl,
									SimpleDraweeView imageView,
									int imgWidth, int imgHeight) {
		try {
			boolean imageInDiskCache = AppUtils.fetchCachedBitmap(
				getActivityContext(), thumbnailUrl) != null;

			if (imageInDiskCache) {
				loadImageWithPreview(imageUrl, thumbnailUrl,
					imageView, imgWidth, imgHeight);
			} else {
				loadImage(imageUrl, imageView);
			}
		} catch (Exception e) {
			e.printStackTrace();
			loadImage(imageUrl, imageView);
		}
	}

	/**
	 * Called after a tap on the retry overlay following a failed load.
	 */
	public abstract void onRetryRequested();

	/**
	 * Called after a tap on the full-image overlay following a successful load.
	 */
	public abstract void onFullImageRequested();
}
