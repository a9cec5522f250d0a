/*
 * Runs the post actions for a feed screen (sharing, editing, deleting, reporting, following,
 * reacting) and keeps the feed's sections in step with each change. A WhatsApp share records the
 * post and target, picks a mode from the post type and gathers media first: watermarked images
 * with a timed fallback to cached originals, a GIF file, or a locally mapped video file. Each
 * media path ends in launchShare, which has prepareShare build the text (asynchronously for temple
 * posts through a dynamic link) and then sendShareIntent starts WhatsApp for a result that
 * onActivityResult reports to the server. The share state (post, shareTarget, position,
 * loadedCount, the URL deques and sharedUris) lives in fields, so a single share is expected to
 * run at a time. Feed changes map an adapter position to a section with getSection, change items
 * at that index, then call refresh before the notify call.
 */
package com.valnelio.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.accountkit.ui.LoginType;
import com.facebook.CallbackManager;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.gson.Gson;
import com.valnelio.Adapters.PostAdapter;
import com.valnelio.Api.PostsApi;
import com.valnelio.Api.ReactionsApi;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.EditPostSheet;
import com.valnelio.Models.Attachments;
import com.valnelio.Models.HttpModels.AwardSummary;
import com.valnelio.Models.HttpModels.InAppAudioModel;
import com.valnelio.Models.HttpModels.NotificationAck;
import com.valnelio.Models.Post;
import com.valnelio.Models.Reaction;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Services.DownloadIntentService;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.Sqlite.PostIdVideoUrlMapperDao;
import com.valnelio.Sqlite.PostIdVideoUrlMapper;
import com.valnelio.callbacks.ActionListener;
import com.valnelio.callbacks.LinkGeneratedListener;
import com.valnelio.interaction.PostActions;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.feed.cells.PostCellBase;
import com.valnelio.dialog.ReportingDialog;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.ApiUrls;
import com.valnelio.util.AppUtils;
import com.valnelio.util.ShareLinks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply the adapter through getAdapter and fill items; every index into items used
 * here is a section index taken from the adapter, not a raw adapter position.
 */
public abstract class PostShareActivity extends AddPostActivity2 implements PostActions {
    /**
     * The image and video completion paths act only when this equals "Whatsapp" or "Facebook"; any
     * other value, the initial empty string included, makes them finish without sharing.
     */
    String shareTarget = "";
    protected PostAdapter adapter;
    /**
     * One entry per adapter section, so items.get(getAdapter().getSection(position)) is the cell
     * shown at that adapter position.
     */
    public ArrayList<CellBase> items;
    /**
     * The post being shared or acted on; the async download, link and server callbacks read
     * whatever post is stored here at the moment they run.
     */
    private Post post;
    /**
     * Filled together in collectImagesAndShare, with one entry in each deque per image attachment.
     * imageUrls is used up from the front by fallbacks.
     */
    private Deque<String> watermarkUrls = new ArrayDeque<>();
    private Deque<String> imageUrls = new ArrayDeque<>();
    /**
     * Holds the file URIs sent as EXTRA_STREAM. The image and GIF flows clear it first, and images
     * are appended as each one finishes, so the order follows completion order rather than
     * attachment order.
     */
    private ArrayList<Uri> sharedUris = new ArrayList<>();
    /**
     * Starts as the adapter position passed in, but incrementShareCount overwrites it with the
     * items index of the cell whose post id matches.
     */
    private int position = 0;
    /**
     * Counts images that have finished by either download or fallback; shareWhenAllImagesLoaded
     * fires once it equals watermarkUrls.size(). It is reset to 0 only in onShareToWhatsapp.
     */
    private int loadedCount = 0;
    private Bitmap bitmap;

    /**
     * Maps AppUtils.getPostType to a share path: 0 text, 1 images, 2 video, 3 link, 4 GIF, 5 text
     * only. Text, image and video posts switch to the link-only mode 3 when their boolean
     * preference is set. Without the WhatsApp package installed, the chooser path is used instead.
     */
    @Override
    public void onShareToWhatsapp(Post post, int position) {
        this.post = post;
        this.position = position;
        this.loadedCount = 0;
        // shareTarget decides where the image and video flows end in shareWhenAllImagesLoaded and
        // shareVideo.
        this.shareTarget = "Whatsapp";

        if (AppUtils.isPackageInstalled("com.whatsapp", this)) {
            com.crashlytics.android.answers.Answers.getInstance().logShare(new com.crashlytics.android.answers.ShareEvent().putMethod("Whatsapp").putContentName(
                    post.getTitle()).putContentType(
                    post.getType()).putContentId(
                    String.valueOf(post.getId())));
            // sharingDialog is inherited; it is hidden by sendShareIntent just before WhatsApp
            // opens, or by shareVideo when no local video exists yet.
            sharingDialog = new ProgressDialog(this);
            sharingDialog.setTitle(getString(R.string.opening_whatsapp));
            sharingDialog.setIndeterminate(false);
            sharingDialog.show();
            int postType = AppUtils.getPostType(this.post);
            switch (postType) {
                case 0: {
                    if (AppUtils.getBooleanPref(this, "shareLinkForText")) {
                        shareLinkOnly();
                    } else {
                        shareTextPost();
                    }
                    break;
                }
                case 4: {
                    shareGif();
                    break;
                }
                case 1: {
                    if (AppUtils.getBooleanPref(this, "shareLinkForImages")) {
                        shareLinkOnly();
                    } else {
                        collectImagesAndShare();
                    }
                    break;
                }
                case 2: {
                    if (AppUtils.getBooleanPref(this, "shareLinkForVideo")) {
                        shareLinkOnly();
                    } else {
                        shareVideo(post, position);
                    }
                    break;
                }
                case 5: {
                    shareTextToWhatsapp();
                    break;
                }
                case 3: {
                    shareLinkOnly();
                    break;
                }
            }
        } else {
            shareWithChooser(position);
        }
    }

    /**
     * Sends plain text built from the author's name, a colon and the web URL with "?ref=share"
     * appended. The share is reported as soon as the chooser opens, since startActivity returns no
     * result to this activity.
     */
    private void shareWithChooser(int position) {
        this.position = position;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String postAuthorName = post.getSender().getName();
        String shareText = getString(R.string.post_share_first_text, postAuthorName) + ": " + ApiUrls.getWebBaseUrl() + post.getWebPath() + "?ref=share";
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
        reportShare();
        com.crashlytics.android.answers.Answers.getInstance().logShare(new com.crashlytics.android.answers.ShareEvent().putMethod("other").putContentName(
                post.getTitle()).putContentType(
                post.getType()).putContentId(
                String.valueOf(post.getId())));
    }

    /**
     * Runs only when items is set and the post counts as playable. The local count is bumped
     * first, then the server call is submitted on the low-priority thread pool. On success, an
     * earned overlay appears after 1000 ms if more than zero coins were earned, and a toast shows
     * when the application is ready. Failures are ignored.
     */
    private void reportShare() {
        if (items != null && AppUtils.isPostPlayable(post, this)) {
            // The feed count goes up before the server answers, so it stays increased even if the
            // request fails.
            incrementShareCount();
            AppExecutors.getInstance().getThreadPool().
                    submit(new PriorityRunnable(ThreadPriority.LOW) {
                        @Override
                        public void run() {
                            User user = ValneLioApplication.getCurrentUser();
                            Call<NotificationAck> responseCall = getRetrofit()
                                    .create(PostsApi.class)
                                    .share(user.getId(), post.getId());

                            responseCall.enqueue(new Callback<NotificationAck>() {
                                @Override
                                public void onResponse(Call<NotificationAck> call,
                                                       final Response<NotificationAck> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body() != null && response.body().getUserAwards() != null && response.body().getUserAwards().getxCoinsEarned() > 0) {
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppUtils.showEarnedOverlay(PostShareActivity.this, response.body().getUserAwards().getText(), response.body().getUserAwards().getxCoinsEarned());
                                                }
                                            }, 1000);
                                        }
                                        if (isApplicationReady())
                                            Toast.makeText(PostShareActivity.this,
                                                    "Shared successfully", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<NotificationAck> call,
                                                      Throwable t) {
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Opens the edit sheet. Its callback copies only the edited title onto the post, repopulates
     * that post's section cell and redraws the row at the position captured when the sheet opened.
     */
    @Override
    public final void onEditPost(Post post, int position) {
        EditPostSheet updatePostSheet = EditPostSheet.Factory.newInstance(post);
        updatePostSheet.show(getSupportFragmentManager(), "");
        updatePostSheet.setUpdateCallback(editablePost -> {
            int s = getAdapter().getSection(position);
            post.setTitle(editablePost.getTitle());
            items.get(s).populate();
            refreshItem(position);
        });
    }

    /**
     * The cached file name is the URL's last path segment, for example ".../media/clip.gif" gives
     * "clip.gif". A cached file is shared at once in mode 4 through a FileProvider URI with
     * authority packageName + ".provider". Otherwise GifDownloadTask saves it under the same name
     * and shares from onGifDownloaded.
     */
    private void shareGif() {
        String gifUrl = post.getAttachments().get(0).getUrl();
        String gifName = gifUrl.substring(gifUrl.lastIndexOf("/") + 1);
        File file = AppUtils.findGifFile(this, gifName);
        if (file == null) {
            Toast.makeText(this, "Downloading Gif...", Toast.LENGTH_SHORT).show();
            new GifDownloadTask().execute(post.getAttachments().get(0).getUrl());
        } else {
            sharedUris.clear();
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            sharedUris.add(uri);
            loadedCount++;
            launchShare(4);
        }
    }

    /**
     * Acts only when the first attachment is video or audio and has a null video_id. A non-empty
     * local file recorded for the post id in the greenDAO mapper table routes by shareTarget.
     * Otherwise the dialog is hidden, and a video not yet in cachedParams is handed to
     * DownloadIntentService. An audio post without a mapping gets no further action.
     */
    private void shareVideo(Post post, int position) {
        if (this.post.getAttachments().get(0) != null && (this.post.getAttachments().get(0).getType().equals("video") || this.post.getAttachments().get(0).getType().equals("audio"))) {
            if (this.post.getAttachments().get(0).getVideo_id() == null) {
                org.greenrobot.greendao.query.QueryBuilder<PostIdVideoUrlMapper> mapperQueryBuilder = ((ValneLioApplication) getApplicationContext()).getDaoSession().getPostIdVideoUrlMapperDao().queryBuilder();
                mapperQueryBuilder.where(PostIdVideoUrlMapperDao.Properties.PostId.eq(this.post.getId()));
                List<PostIdVideoUrlMapper> list = mapperQueryBuilder.list();
                if (list.size() > 0 && !list.get(0).getVideoUrl().isEmpty()) {
                    if (shareTarget.equals("Whatsapp")) {
                        if (post.getAttachments().get(0).getType().equalsIgnoreCase("audio")) {
                            shareAudioToWhatsapp();
                        } else {
                            shareVideoToWhatsapp();
                        }
                    } else if (shareTarget.equals("Facebook")) {
                        if (post.getAttachments().get(0).getType().equalsIgnoreCase("audio")) {
                            // Audio is shared to Facebook as a link through onShareToFacebook rather
                            // than as a video.
                            onShareToFacebook(post, position);
                        } else {
                            shareVideoToFacebook();
                        }
                    }
                } else {
                    if (sharingDialog != null && sharingDialog.isShowing()) sharingDialog.hide();
                    if (!ValneLioApplication.cachedParams.containsKey(post.getId())) {
                        if (post.getAttachments().get(0).getType().equals("video")) {
                            // The Gson round trip makes a separate copy, so clearing its comments
                            // for the service extra leaves the feed's post unchanged and keeps the
                            // Intent extra smaller.
                            Gson gson = new Gson();
                            String json = gson.toJson(post);
                            Post postWithoutComment = gson.fromJson(json, Post.class);

                            postWithoutComment.getComments().removeAll(postWithoutComment.getComments());

                            // The service receives the adapter position, the file type, the
                            // attachment URL and the comment-free copy of the post.
                            Intent downloadVideoIntent = new Intent(Intent.ACTION_SYNC, null, this, DownloadIntentService.class);
                            downloadVideoIntent.putExtra("postPosition", position);
                            downloadVideoIntent.putExtra("fileType", "video");
                            downloadVideoIntent.putExtra("url", post.getAttachments().get(0).getUrl());
                            downloadVideoIntent.putExtra("post", postWithoutComment);
                            startService(downloadVideoIntent);
                            Toast.makeText(this, getString(R.string.toastForVideoDownloadingText), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(this, getString(R.string.toastForVideoSharingText), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void shareTextPost() {
        launchShare(0);
    }

    /**
     * Shares the local video file that AppUtils maps to this post id as a plain file URI inside a
     * ShareVideoContent through the Facebook share dialog.
     */
    private void shareVideoToFacebook() {
        com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(this);
        CallbackManager.Factory.create();
        String filePath = AppUtils.getVideoUrlForPost(this, post.getId());
        File videoFile = new File(filePath);
        Uri videoFileUri = Uri.fromFile(videoFile);
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(videoFileUri).build();
        ShareVideoContent content = new ShareVideoContent.Builder().setVideo(video).build();

        shareDialog.show(content);
    }

    //  Launch WhatsApp with a video
    private void shareVideoToWhatsapp() {
        launchShare(2);
    }

    /**
     * Uses the text-only mode 5 like shareTextToWhatsapp, so an audio post goes out as its title,
     * text and URL, not as a file.
     */
    private void shareAudioToWhatsapp() {
        launchShare(5);
    }

    private void shareTextToWhatsapp() {
        launchShare(5);
    }

    /**
     * The URIs come from Uri.fromFile, so getPath yields the file path for decodeFile. An
     * exception for one image skips that image and keeps the rest.
     */
    private List<SharePhoto> buildSharePhotos() {
        ArrayList<SharePhoto> list = new ArrayList<>();
        for (Uri imageUri : sharedUris) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                list.add(photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The "watermarkDelay" preference sets the timeout, with 0 meaning 4000 ms. For example, three
     * image attachments start three tasks, and any task still RUNNING when its 4000 ms timer fires
     * is cancelled and replaced by its cached original.
     */
    private void startWatermarkDownloads() {
        long delay = AppUtils.getLongPref(PostShareActivity.this, "watermarkDelay");
        if (delay == 0) {
            delay = 4000L;
        }
        final long fDelay = delay;
        // With no image attachments the loop never runs, so shareWhenAllImagesLoaded is not reached from
        // here.
        if (watermarkUrls.size() > 0) {
            // Both deques were filled in the same loop, so they have the same length and next()
            // stays in step with the watermark URL being downloaded.
            Iterator<String> originals = imageUrls.iterator();
            for (String url : watermarkUrls) {
                final ImageDownloadTask task = new ImageDownloadTask();
                task.originalUrl = originals.next();
                task.execute(url);
                // Falls back to the cached original image when the watermarked download is too slow
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Only a task still RUNNING is cancelled; a task that has already finished
                        // was counted through onPostExecute and must not be counted a second time.
                        if (task.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            task.cancel(true);
                            useOriginal(task.originalUrl);
                        }
                    }
                }, fDelay);
            }
        }
    }

    /**
     * Moves the given original URL to the front of imageUrls, so addNextCachedOriginal uses the image whose
     * watermarked download did not arrive.
     */
    private void useOriginal(String originalUrl) {
        // Removing before pushing keeps the URL from appearing twice. For example, with [a, b, c]
        // and a fallback for c, the deque becomes [c, a, b] and the next pop returns c.
        imageUrls.remove(originalUrl);
        imageUrls.push(originalUrl);
        addNextCachedOriginal();
    }

    /**
     * Pops an original URL, builds the encoded cache key the image pipeline uses for that request,
     * and reads the file from the main disk cache. The image is re-saved as JPEG and its file URI
     * added to sharedUris.
     */
    private void addNextCachedOriginal() {
        try {
            // Each fallback takes the next original URL from the front of imageUrls. If the deque
            // is empty or the file can't be read, the exception is caught and the image is still
            // counted, so the share goes ahead without it.
            com.facebook.imagepipeline.request.ImageRequest myImageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(imageUrls.pop());
            com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(myImageRequest, null);
            File file = ((com.facebook.binaryresource.FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
            Bitmap imageBitmap = BitmapFactory.decodeFile(file.getPath());
            // Only the first attachment's type is checked; for a GIF post the image is counted but
            // no URI is added.
            if (!post.getAttachments().get(0).getType().equalsIgnoreCase("gif")) {
                Uri uri = Uri.fromFile(new File(AppUtils.saveBitmapAsJpeg(this, imageBitmap)));
                sharedUris.add(uri);
            }
            loadedCount = loadedCount + 1;
            shareWhenAllImagesLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            loadedCount = loadedCount + 1;
            shareWhenAllImagesLoaded();
        }
    }

    /**
     * Because it compares against the full watermarkUrls size, only the completion that brings the
     * count level with it shares anything. For example, with three images the first two calls
     * return and the third launches the share.
     */
    private void shareWhenAllImagesLoaded() {
        if (loadedCount == watermarkUrls.size()) {
            if (shareTarget.equals("Whatsapp")) {
                launchShare(1);
            } else if (shareTarget.equals("Facebook")) {
                shareImagesToFacebook();
            }
        }
    }

    /**
     * Builds the photo content from sharedUris through buildSharePhotos, so it should only be
     * called after every image has been counted.
     */
    private void shareImagesToFacebook() {
        new com.facebook.share.widget.ShareDialog(this).show(new SharePhotoContent.Builder().addPhotos(buildSharePhotos()).build());
    }

    /**
     * prepareShare calls the listener either right away or later, after a temple dynamic link
     * resolves; sendShareIntent runs from that listener with the same mode.
     */
    private void launchShare(int postType) {
        prepareShare(postType, s -> sendShareIntent(postType, s));
    }

    private void sendShareIntent(int postType, String shareText) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        switch (postType) {
            case 0: {
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                break;
            }
            case 1: {
                // A list of streams requires ACTION_SEND_MULTIPLE, so the ACTION_SEND set above is
                // replaced for this mode.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharedUris);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("image/*");
                break;
            }
            case 2: {
                // A FileProvider content URI lets the receiving app read this app's private file;
                // getUriForFile throws if no provider with this authority covers the path.
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(AppUtils.getVideoUrlForPost(this, post.getId()))));
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("video/*");
                break;
            }
            case 5: {
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                break;
            }
            case 3: {
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                break;
            }
            case 4: {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharedUris);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("image/*");
                break;
            }
        }

        intent.setPackage("com.whatsapp");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (sharingDialog != null && sharingDialog.isShowing()) sharingDialog.hide();
        // onActivityResult checks this same request code, so the two values must be changed
        // together.
        startActivityForResult(intent, 11224);
    }

    private void prepareShare(int postType, LinkGeneratedListener listener) {
        // Temple posts always use the dynamic-link text. Modes 3 and 5 send title and body with
        // the URL, and the rest use buildShareText.
        String shareUrl = ApiUrls.getWebBaseUrl() + post.getWebPath();
        switch (postType) {
            case 0: {
                if (post.getTempleObj() != null) {
                    createTempleShareLink(listener);
                } else {
                    listener.linkGenerated(buildShareText());
                }
                break;
            }
            case 1: {
                if (post.getTempleObj() != null) {
                    createTempleShareLink(listener);
                } else {
                    listener.linkGenerated(buildShareText());
                }
                break;
            }
            case 2: {
                if (post.getTempleObj() != null) {
                    createTempleShareLink(listener);
                } else {
                    listener.linkGenerated(buildShareText());
                }
                break;
            }
            case 5: {
                if (post.getTempleObj() != null) {
                    createTempleShareLink(listener);
                } else {
                    // The "shareTextForImages" preference goes in as the fourth format argument of
                    // share_msg_text, after title, text and web URL.
                    String appUrl = AppUtils.getStringPref(this, "shareTextForImages");
                    listener.linkGenerated(getString(R.string.share_msg_text, post.getTitle(), post.getText(), shareUrl, appUrl));
                }
                break;
            }
            case 3: {
                if (post.getTempleObj() != null) {
                    createTempleShareLink(listener);
                } else {
                    String appUrl = AppUtils.getStringPref(this, "shareTextForImages");
                    listener.linkGenerated(getString(R.string.share_msg_text, post.getTitle(), post.getText(), shareUrl, appUrl));
                }
                break;
            }
            case 4: {
                if (post.getTempleObj() != null) {
                    createTempleShareLink(listener);
                } else {
                    listener.linkGenerated(buildShareText());
                }
                break;
            }
        }
    }

    /**
     * The deep link is the temple's share link plus "&invitedBy=" and the current user id, which
     * also becomes the analytics medium. An exception while building the request is only printed
     * and the listener is never called, so no share intent follows.
     */
    private void createTempleShareLink(LinkGeneratedListener listener) {
        try {
            String userId = String.valueOf(ValneLioApplication.getCurrentUser().getId());
            Temple temple = post.getTempleObj();
            String deepLinkForTempleShare = ShareLinks.templeShareLink(temple) + "&invitedBy=" + userId;
            com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(deepLinkForTempleShare))
                    .setDomainUriPrefix("https://sharelinks.example")
                    .setAndroidParameters(
                            new com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder(getPackageName())
                                    .build())
                    .setGoogleAnalyticsParameters(
                            new com.google.firebase.dynamiclinks.DynamicLink.GoogleAnalyticsParameters.Builder()
                                    .setSource("temple")
                                    .setMedium(userId)
                                    .setCampaign("deepLink")
                                    .build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.dynamiclinks.ShortDynamicLink>) task -> PostShareActivity.this.onDynamicLinkSuccess(listener, task))
                    .addOnFailureListener((OnFailureListener) e -> PostShareActivity.this.onDynamicLinkFailure(listener, e));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // onDynamicLink success event
    private void onDynamicLinkSuccess(LinkGeneratedListener listener, com.google.android.gms.tasks.Task<com.google.firebase.dynamiclinks.ShortDynamicLink> task) {
        // A failed task is neither successful nor cancelled, so this method does nothing for it
        // and only onDynamicLinkFailure supplies the text; the listener therefore runs once per
        // link request.
        if (task.isSuccessful()) {
            com.google.firebase.dynamiclinks.ShortDynamicLink shortLink = task.getResult();
            Uri mInvitationUrl = shortLink.getShortLink();
            listener.linkGenerated(buildTempleShareText(mInvitationUrl.toString()));
        } else if (task.isCanceled()) {
            // A cancelled task logs the event and still shares, using the plain text from
            // buildShareText. Failures are handled by onDynamicLinkFailure.
            HashMap<String, String> params = new HashMap<>();
            params.put("Status", "Result Failed");
            logEvent(AnalyticsEvents.TEMPLE_POST_DEEPLINK_FAILED, params);
            listener.linkGenerated(buildShareText());
        }
    }

    // onDynamicLink Failure event
    private void onDynamicLinkFailure(LinkGeneratedListener listener, Exception e) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Status", "In Failure Function");
        logEvent(AnalyticsEvents.TEMPLE_POST_DEEPLINK_FAILED, params);
        listener.linkGenerated(buildShareText());
    }

    // Build the share Text of the Temple Posts
    private String buildTempleShareText(String shortLink) {
        String shareUrl = ApiUrls.getWebBaseUrl() + post.getWebPath();
        String sharePostWithMessage = getString(R.string.templePostSharedText, post.getTempleObj().getName(), shortLink);
        String shareTextWithPost = post.getTitle() + "\n" + shareUrl;
        return shareTextWithPost + "\n\n" + sharePostWithMessage;
    }

    /**
     * A checkin post uses its header text whatever the "shareWhatWithPost" preference says.
     * Otherwise "title" gives title, blank line and prefix; "titleAndUrl" adds the URL after the
     * title; any other value gives the share_msg_text format with title, text, URL and prefix.
     */
    private String buildShareText() {
        String sharePrefix = AppUtils.getStringPref(this, "shareTextForImages");
        String shareUrl = ApiUrls.getWebBaseUrl() + post.getWebPath();
        StringBuilder shareText = new StringBuilder();
        if (post.getPostType().equals("checkin")) {
            shareText.append(AppUtils.buildPostHeaderText(this, post)).append("\n").append(shareUrl).append("\n").append("\n").append(sharePrefix);
            return shareText.toString();
        } else if (AppUtils.getStringPref(this, "shareWhatWithPost").equals("title")) {
            shareText.append(post.getTitle()).append("\n").append("\n").append(sharePrefix);
            return shareText.toString();
        } else if (AppUtils.getStringPref(this, "shareWhatWithPost").equals("titleAndUrl")) {
            shareText.append(post.getTitle()).append("\n").append(shareUrl).append("\n").append("\n").append(sharePrefix);
            return shareText.toString();
        } else {
            return getString(R.string.share_msg_text, post.getTitle(), post.getText(), shareUrl, sharePrefix);
        }
    }

    /**
     * Only attachments of type "image" are collected, so the expected count in
     * shareWhenAllImagesLoaded covers image attachments alone, with other types skipped.
     */
    private void collectImagesAndShare() {
        sharedUris.clear();
        watermarkUrls.clear();
        imageUrls.clear();
        for (Attachments pendingAttachment : post.getAttachments()) {
            if (pendingAttachment.getType().equals("image")) {
                watermarkUrls.add(pendingAttachment.getWatermark_url());
                imageUrls.add(pendingAttachment.getUrl());
            }
        }
        startWatermarkDownloads();
    }

    /**
     * A null post is ignored. With the Facebook app installed, a link share dialog opens and the
     * share is reported at once; checkin posts log their header text as the content name. Without
     * it, the chooser is used. shareTarget is not changed here.
     */
    @Override
    public final void onShareToFacebook(Post post, int position) {
        if (post != null) {
            this.post = post;
            if (AppUtils.isPackageInstalled("com.facebook.katana", this)) {
                com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(this);
                shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(ShareLinks.pathShareLink(this.post.getWebPath()))).build());
                reportShare();
                if (this.post.getPostType().equals("checkin")) {
                    com.crashlytics.android.answers.Answers.getInstance().logShare(new com.crashlytics.android.answers.ShareEvent().putMethod("Facebook").putContentName(
                            String.valueOf(AppUtils.buildPostHeaderText(getApplicationContext(), this.post))).putContentType(
                            this.post.getType()).putContentId(
                            String.valueOf(this.post.getId())));
                } else {
                    com.crashlytics.android.answers.Answers.getInstance().logShare(new com.crashlytics.android.answers.ShareEvent().putMethod("Facebook").putContentName(
                            this.post.getTitle()).putContentType(
                            this.post.getType()).putContentId(
                            String.valueOf(this.post.getId())));
                }
            } else {
                shareWithChooser(position);
            }
        }
    }

    /**
     * Hands the sharing to AppUtils and reports the share right away, without waiting for a
     * result.
     */
    @Override
    public final void onShareToOtherApps(Post post) {
        this.post = post;
        AppUtils.sharePostViaOtherApps(this, post);
        reportShare();
        com.crashlytics.android.answers.Answers.getInstance().logShare(new com.crashlytics.android.answers.ShareEvent().putMethod("other").putContentName(
                this.post.getTitle()).putContentType(
                this.post.getType()).putContentId(
                String.valueOf(this.post.getId())));
    }

    private void shareLinkOnly() {
        launchShare(3);
    }

    /**
     * Every feed change and redraw in this class goes through this adapter to turn adapter
     * positions into sections and row ranges.
     */
    public abstract PostAdapter getAdapter();

    @Override
    public void onDestroy() {
        // The adapter's receiver is unregistered before super.onDestroy while the adapter is still
        // reachable.
        if (getAdapter() != null) getAdapter().unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Finds the cell whose post id matches and keeps its index in position; with no match,
     * position keeps its earlier value. The cell's count becomes this.post's share count plus one.
     * For example, a match at index 3 with codes [0, 1, 2] redraws adapter row getFirstPosition(3)
     * + 1.
     */
    private void incrementShareCount() {
        AppUtils.checkPostCountPrompt(this);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof PostCellBase) {
                PostCellBase cell = (PostCellBase) items.get(i);
                if (post != null && cell.getPost().getId() == post.getId()) {
                    position = i;
                    break;
                }
            }
        }
        int pos = position;
        try {
            PostCellBase cell = (PostCellBase) items.get(pos);
            cell.getPost().setShareCount(post.getShareCount() + 1);
            for (int codeIdx = 0; codeIdx < cell.getCodes().size(); codeIdx++) {
                int code = cell.getCodes().get(codeIdx);
                if (code == 1) {
                    cell.populate();
                    getAdapter().refresh();
                    // Only the first sub-row with code 1 is redrawn, at the cell's first adapter
                    // position plus that sub-row's offset. A bad index or cast is caught and only
                    // printed.
                    getAdapter().notifyItemChanged(getAdapter().getFirstPosition(position) + codeIdx);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onAudioPlay(InAppAudioModel audio, int position) {

    }

    /**
     * Downloads one watermarked image, saves it as JPEG and adds it to sharedUris. A null result
     * hands over to addNextCachedOriginal.
     */
    public final class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Set before execute, so both the timer fallback and a null download pick the original
         * that matches this watermark URL.
         */
        String originalUrl;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... param) {
            return downloadBitmap(param);
        }

        /**
         * Not called for a task cancelled by the timer in startWatermarkDownloads, since AsyncTask skips
         * onPostExecute after cancel. That image is counted by the fallback instead.
         */
        @Override
        protected void onPostExecute(Bitmap result) {

            onBitmapDownloaded(result);
        }

        /**
         * Any failure to open or decode the stream yields null, which onBitmapDownloaded turns
         * into a fallback to the cached original.
         */
        private Bitmap downloadBitmap(String... param) {
            String url = param[0];
            Bitmap bitmap = null;
            try {
                URL Url = new URL(url);
                // No timeout is set on this stream. The timer in startWatermarkDownloads is what bounds the
                // wait.
                try (InputStream stream = Url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Each call counts exactly one image, either here or through useOriginal, so the count can
         * reach the number of image attachments.
         */
        private void onBitmapDownloaded(Bitmap bitmap) {
            if (bitmap != null) {
                Uri uri = Uri.fromFile(new File(AppUtils.saveBitmapAsJpeg(PostShareActivity.this, bitmap)));
                sharedUris.add(uri);
                loadedCount = loadedCount + 1;
                shareWhenAllImagesLoaded();
            } else {
                useOriginal(originalUrl);
            }
        }
    }

    /**
     * Downloads the GIF URL into the file given by AppUtils.getGifFile and returns that file, or
     * null on any exception.
     */
    public final class GifDownloadTask extends AsyncTask<String, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected File doInBackground(String... param) {
            return downloadGif(param);
        }

        @Override
        protected void onPostExecute(File result) {

            onGifDownloaded(result);
        }

        private File downloadGif(String... param) {
            try {
                URL url = new URL(param[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // The name is rebuilt from the post's first attachment exactly as in shareGif.
                // This way the saved file uses the same name that shareGif looks up.
                String gifUrl = post.getAttachments().get(0).getUrl();
                String gifName = gifUrl.substring(gifUrl.lastIndexOf("/") + 1);
                File file = AppUtils.getGifFile(PostShareActivity.this, gifName);
                try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                     OutputStream fOutputStream = new FileOutputStream(file)) {
                    // Copies in 1024-byte chunks from an 8192-byte buffered stream and logs the
                    // running byte total after each chunk.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        fOutputStream.write(data, 0, count);
                        Log.i("COMPLETION: ", String.valueOf(total));
                    }

                    fOutputStream.flush();
                }
                return file;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        /**
         * sharedUris is cleared either way; a null file means no URI is added and no share is
         * launched.
         */
        private void onGifDownloaded(File gif) {
            sharedUris.clear();
            if (gif != null) {
                Uri uri = FileProvider.getUriForFile(PostShareActivity.this, getApplicationContext().getPackageName() + ".provider", gif);
                sharedUris.add(uri);
                loadedCount = loadedCount + 1;
                launchShare(4);
            }
        }
    }

    @Override
    public final void onImageCaptured(Bitmap bitmap) {
        // Keeps the last captured bitmap for getCapturedImage.
        this.bitmap = bitmap;
    }

    @Override
    public final Bitmap getCapturedImage() {
        return bitmap;
    }

    @Override
    public void onCommentButtonClicked(Post post) {

    }

    @Override
    public void onLoadMoreRetry() {

    }

    @Override
    public final void onPrayerOffered() {

    }

    /**
     * Removes the whole section containing the position, so every adapter row of that post
     * disappears in one range notification.
     */
    @Override
    public void onRemoveItem(int position) {
        int s = getAdapter().getSection(position);
        // Position and count are read before removal, because after removal index s names the
        // section that followed.
        int p = getAdapter().getFirstPosition(s);
        int count = getAdapter().getItemCountInSection(s);
        items.remove(s);
        // refresh runs before the range notification so the adapter's section mapping already
        // reflects the removal when the rows are reported removed.
        getAdapter().refresh();
        getAdapter().notifyItemRangeRemoved(p, count);
    }

    public void startTourWithView(View childAt) {

    }

    /**
     * 11224 is the request code from sendShareIntent; only RESULT_OK reports the share to the
     * server, and any other result shows the failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11224) {
            if (resultCode == Activity.RESULT_OK) {
                reportShare();
            } else {
                Toast.makeText(this, getString(R.string.shareToWhatsappFailedText), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts by a temple admin join the temple through TemplesApi; other posts follow the sender
     * through AppUtils. In both cases the local flag is flipped, not set to true, so a post marked
     * followed becomes unfollowed locally after a successful call.
     */
    @Override
    public final void onFollowPoster(Post post, int position) {
        if (!post.isPostedByTempleAdmin()) {
            AppUtils.followUserWithName(this, post.getSender().getId(), post.getSender().getName(), new ActionListener() {
                @Override
                public void onConfirm() {
                    int s = getAdapter().getSection(position);
                    PostCellBase cellBase = (PostCellBase) items.get(s);
                    cellBase.getPost().setUserFollowsPoster(!cellBase.getPost().isUserFollowsPoster());
                    cellBase.populate();
                    refreshItem(position);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            getRetrofit().create(TemplesApi.class)
                    .joinTemple(AppUtils.getUserId(PostShareActivity.this), post.getTemple())
                    .enqueue(new Callback<Temple>() {
                        @Override
                        public void onResponse(Call<Temple> call, Response<Temple> response) {
                            Log.d("CallBack", " response is " + response.code());
                            if (response.isSuccessful()) {

                                Toast.makeText(PostShareActivity.this, getString(R.string.toast_message_you_following_poster, response.body().getName()), Toast.LENGTH_SHORT).show();
                                int s = getAdapter().getSection(position);
                                PostCellBase cellBase = (PostCellBase) items.get(s);
                                cellBase.getPost().getTempleObj().setUserFollowsTemple(!cellBase.getPost().getTempleObj().isUserFollowsTemple());
                                cellBase.populate();
                                refreshItem(position);
                            } else {
                                Toast.makeText(PostShareActivity.this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Temple> call, Throwable t) {
                            Log.d("CallBack", " Throwable is " + t);
                            Toast.makeText(PostShareActivity.this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }

    /**
     * On confirmation, a running audio service is closed first, then the post's section is
     * removed. The screen finishes when it is a PostDetailActivity, since that screen shows only
     * this post.
     */
    @Override
    public final void onDeletePost(Post post, int position) {
        Context context = this;
        AppUtils.deletePost(this, post, position, new ActionListener() {
            @Override
            public void onConfirm() {
                if (AppUtils.isServiceRunning(getApplicationContext(), ExoplayerAudioService.class)) {
                    ExoplayerAudioService.close(getApplicationContext());
                }
                int s = getAdapter().getSection(position);
                int p = getAdapter().getFirstPosition(s);
                int count = getAdapter().getItemCountInSection(s);
                items.remove(s);
                getAdapter().refresh();
                getAdapter().notifyItemRangeRemoved(p, count);
                if (context instanceof PostDetailActivity) {
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Redraws a single adapter row; refreshItemRange and refreshRowsAt redraw every row of a
     * section instead.
     */
    public final void refreshItem(int position) {
        getAdapter().refresh();
        getAdapter().notifyItemChanged(position);
    }

    /**
     * The range starts at the section's first adapter row and spans its item count, so multi-row
     * post cells are redrawn together.
     */
    private void refreshItemRange(int s) {
        getAdapter().refresh();
        getAdapter().notifyItemRangeChanged(getAdapter().getFirstPosition(s), getAdapter().getItemCountInSection(s));
    }

    @Override
    public void onLoginRequested(LoginType loginType) {

    }

    public void refreshRowsAt(int position) {
        refreshItemRange(getAdapter().getSection(position));
    }

    /**
     * On success, a Reaction is built from the summary's type, the post's reaction count is
     * replaced by the server's total, and the reaction is put first in both the top reactions and
     * the viewer's reactions before the section is repopulated and its row redrawn. Any failure
     * shows a toast.
     */
    @Override
    public final void onAddReaction(int position, Post post, int action) {
        User user = ValneLioApplication.getCurrentUser();
        getRetrofit().create(ReactionsApi.class)
                .add(user.getId(), post.getId(), action)
                .enqueue(new Callback<AwardSummary>() {
                    @Override
                    public void onResponse(Call<AwardSummary> call,
                                           final Response<AwardSummary> response) {
                        if (response.isSuccessful()) {
                            AwardSummary summary = response.body();
                            Reaction reaction = new Reaction();
                            reaction.setName(summary.getType().getName());
                            reaction.setStatic_url(summary.getType().getStaticUrl());
                            reaction.setThumbnailUrl(summary.getType().getThumbnailUrl());
                            post.setReactionCount(summary.getNumPostReactions());
                            post.getTopReactions().add(0, reaction);
                            post.getReactionsByViewer().add(0, reaction);
                            int s = getAdapter().getSection(position);
                            items.get(s).populate();
                            refreshItem(position);
                            if (response.body() != null && response.body().getAwards() != null) {
                                AppUtils.showEarnedOverlay(PostShareActivity.this, response.body().getAwards().getText(), response.body().getAwards().getxCoinsEarned());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AwardSummary> call, Throwable t) {
                        Toast.makeText(PostShareActivity.this, getResources().getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The report dialog is widened to match the parent width. When reporting is done, the post's
     * section is removed just as after a delete, and the detail screen finishes.
     */
    @Override
    public final void onReportPost(int position, Post post) {
        ReportingDialog reportingDialog = new ReportingDialog(this, post.getId(), "post");
        reportingDialog.show();
        reportingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Context context = this;
        reportingDialog.setListener(new ReportingDialog.ReportListener() {
            @Override
            public void onDone() {
                int s = getAdapter().getSection(position);
                int p = getAdapter().getFirstPosition(s);
                int count = getAdapter().getItemCountInSection(s);
                items.remove(s);
                getAdapter().refresh();
                getAdapter().notifyItemRangeRemoved(p, count);
                if (context instanceof PostDetailActivity) {
                    finish();
                }
            }
        });
    }

}
