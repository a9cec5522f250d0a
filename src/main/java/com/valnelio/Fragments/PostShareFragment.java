/*
 * Base fragment for feed screens that handles what a user can do with a post: share it, follow its
 * poster or join its temple, react to it, delete, report or edit it, and log in. Sharing to
 * WhatsApp starts in onShareToWhatsapp, which stores the post, resets the download counter and
 * picks a path by post type. Each path ends in generateShareLink, which calls launchShareIntent
 * with the share text; WhatsApp's result comes back through onActivityResult to
 * recordShareCompleted. Image shares first download one watermarked image per attachment, falling
 * back to the image pipeline's disk cache, and share only once all have been saved. Subclasses
 * supply getAdapter, whose getSection maps an adapter position to an index in feedItems.
 */
package com.valnelio.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.valnelio.Activities.ValneLioBaseActivity;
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
import com.valnelio.Sqlite.PostIdVideoUrlMapper;
import com.valnelio.Sqlite.PostIdVideoUrlMapperDao;
import com.valnelio.callbacks.ActionListener;
import com.valnelio.callbacks.LinkGeneratedListener;
import com.valnelio.interaction.PostActionCallbacks;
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
import java.util.List;

/**
 * Subclasses must keep getAdapter's sections in step with feedItems, because every handler here
 * turns an adapter position into a feedItems index through getSection.
 */
public abstract class PostShareFragment extends BaseFragment implements PostActionCallbacks {

    /**
     * Handlers map an adapter position to an index here with getAdapter().getSection, then change,
     * repopulate or remove that entry and ask the adapter to redraw.
     */
    public ArrayList<CellBase> feedItems = new ArrayList<>();
    public ArrayList<CellBase> extraItems = new ArrayList<>();

    /**
     * Set to phoneRequestCode or emailRequestCode by onLoginRequested and matched in
     * onActivityResult. It stays 0 until a login is started.
     */
    int activeRequestCode = 0;
    /**
     * Login request codes handed to startActivityForResult; both differ from 11229, the code used
     * for the WhatsApp share intent.
     */
    int phoneRequestCode = 99;
    int emailRequestCode = 100;

    /**
     * Holds "Whatsapp" while a WhatsApp share runs. shareWhenDownloaded and shareVideoPost compare
     * it to pick between the WhatsApp and Facebook branches.
     */
    String shareTarget = "";
    /**
     * One watermarked URL for each image attachment of the post being shared, filled by
     * prepareImagesForShare. Its size is the number of saved images shareWhenDownloaded waits for.
     */
    private Deque<String> watermarkUrls = new ArrayDeque<>();
    /**
     * Consumed from the front, one original URL for each watermark download as it finishes.
     * fetchCachedImage takes the entry of a download that fails or times out.
     */
    private Deque<String> imageUrls = new ArrayDeque<>();
    /**
     * Uris of the files to send, passed as EXTRA_STREAM for mediaTypes 1 and 4 and decoded again
     * by buildSharePhotos for Facebook.
     */
    private ArrayList<Uri> shareUris = new ArrayList<>();
    /**
     * Adapter position of the post being shared. updateShareCountInList replaces it with the
     * feedItems index of the cell holding the same post id, and a value of -1 skips the list
     * update.
     */
    private int selectedPosition = 0;
    /**
     * Reset to 0 in onShareToWhatsapp. Each saved image adds one, and the share fires when it
     * reaches watermarkUrls.size().
     */
    private int downloadedCount = 0;
    private boolean sharePending = true;
    private Bitmap sharedBitmap = null;
    /**
     * The post currently being shared, set by onShareToWhatsapp, onShareToFacebook and
     * onShareToOtherApps and read by every sharing helper, so a new share request replaces the
     * post a pending one will use.
     */
    private Post post;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCommentButtonClicked(Post post) {
        AppUtils.handlePostAction(context, post);
    }

//  ---------  refresh the list ---------   //
    public void refreshList() {
        // refresh runs before the notify, so the full rebind sees whatever refresh has updated in
        // the adapter.
        getAdapter().refresh();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Callers pass a section index, not an adapter position. Only that section's rows are redrawn:
     * if section 3 starts at row 10 and has 4 rows, rows 10 to 13 are notified. With no counted
     * items the whole list is redrawn instead.
     */
    public void notifyItemChanged(final int position) {
        getAdapter().refresh();
        if (getAdapter().countItems().size() > 0) {
            getAdapter().notifyItemRangeChanged(getAdapter().getFirstPosition(position), getAdapter().getItemCountInSection(position));
        } else {
            getAdapter().notifyDataSetChanged();
        }
    }

//  ---------  sharing code -----------  //
    private void shareWhenDownloaded() {
        // Called after every saved image and after every cache fallback. With 3 image attachments
        // the share fires on the third save. If a download and its cache fallback both fail, the
        // counter stays short and no share starts.
        if (downloadedCount == watermarkUrls.size()) {
            if (shareTarget.equals("Whatsapp")) {shareToWhatsapp(1);}
            else if (shareTarget.equals("Facebook")) { shareToFacebookPhotos(); }
        }
    }

    /**
     * Starts one ImageDownloadTask per watermarked URL and a timer for each on the calling
     * thread's looper. A task still RUNNING when its timer fires is cancelled and replaced by a
     * cache lookup. AsyncTask skips onPostExecute for a cancelled task, so each image is counted
     * once.
     */
    private void downloadWatermarks() {
        long timeout = AppUtils.getLongPref(context,"watermarkDelay");
        // The delay comes from the "watermarkDelay" preference in milliseconds; an unset
        // preference reads as 0 here and becomes 4000.
        if (timeout == 0) {timeout = 4000;}

        if (watermarkUrls.size() > 0) {
            for (String url : watermarkUrls) {
                ImageDownloadTask task = new ImageDownloadTask();
                // execute places tasks on AsyncTask's serial executor, so downloads run one after
                // another while every timer starts now. A later image therefore gets less time,
                // and a task still PENDING when its timer fires is not cancelled by the check
                // below.
                task.execute(new String[]{url});
                // cancel watermarkDownload
                final ImageDownloadTask finalTask = task;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finalTask.getStatus().equals(AsyncTask.Status.RUNNING)){
                            finalTask.cancel(true);
                            fetchCachedImage();
                        }
                    }
                }, timeout);
            }
        }
    }

    /**
     * Shares the unwatermarked copy of the image whose URL is at the front of imageUrls. It builds
     * the pipeline's encoded cache key for that URL, reads the file from the main disk cache,
     * decodes it and saves it again as a JPEG. Any failure, such as an empty deque or no cache
     * entry, is swallowed before the counter moves, so that image is never counted.
     */
    private void fetchCachedImage() {
        // Fetch cached Image If not present
        try {
            // pop removes the front entry even when the later steps fail, keeping imageUrls
            // aligned with the downloads still pending.
            com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(imageUrls.pop());
            com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            File file = resource.getFile();
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            String filePath = AppUtils.saveBitmapAsJpeg(context, bitmap);
            Uri imageUri = Uri.fromFile(new File(filePath));
            shareUris.add(imageUri);
            downloadedCount += 1;

            HashMap<String, String> props = new HashMap<>();
            // Logs an analytics event with the post id, marking that this image went out without a
            // watermark.
            props.put("postId", String.valueOf(post.getId()));
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.IMAGE_SHARED_WITHOUT_WATERMARK, props);
            sharePending = false;
            shareWhenDownloaded();
        } catch (Exception ex) {

        }
    }

    /**
     * mediaType follows the post-type codes of onShareToWhatsapp (0 text, 1 images, 2 video, 3
     * link, 4 gif, 5 fallback text). Posts with a temple always get a short dynamic link, which
     * arrives asynchronously. The rest get text right away: for example, an image post with no
     * temple gets buildDefaultShareText. A mediaType outside 0 to 5 never calls the listener.
     */
    private void generateShareLink(final int mediaType, final LinkGeneratedListener listener) {
        String webUrl = ApiUrls.getWebBaseUrl() + post.getWebPath();

        // Returns without calling the listener when the fragment has no context, so no share
        // intent is launched.
        if (context == null) { return; }
        if (mediaType == 0 || mediaType == 1 || mediaType == 2) {
            if (post.getTempleObj() == null) {
                listener.linkGenerated(buildDefaultShareText());
            } else {
                generateDynamicLink(listener);
            }
        } else if (mediaType == 3 || mediaType == 5) {
            if (post.getTempleObj() == null) {
                // For mediaTypes 3 and 5 the text always uses the share_msg_text format with
                // title, body, web URL and the "shareTextForImages" preference, ignoring the
                // "shareWhatWithPost" choice.
                String defaultShareText = AppUtils.getStringPref(context, "shareTextForImages");
                String fallbackText = context.getString(R.string.share_msg_text, post.getTitle(), post.getText(), webUrl, defaultShareText);
                listener.linkGenerated(fallbackText);
            } else {
                generateDynamicLink(listener);
            }
        } else if (mediaType == 4) {
            //for gifs
            if (post.getTempleObj() == null) {
                listener.linkGenerated(buildDefaultShareText());
            } else {
                generateDynamicLink(listener);
            }
        }
    }

    /**
     * Builds the temple's long share link, appends invitedBy with the current user's id, and asks
     * Firebase Dynamic Links for a short link tagged with this app's package and analytics source,
     * medium and campaign. The outcome reaches the listener through one of the two handlers below.
     * Any exception thrown while building falls back to the default text.
     */
    private void generateDynamicLink(LinkGeneratedListener listener) {
        try {
            String longLink = ShareLinks.templeShareLink(post.getTempleObj());
            longLink += "&" + "invitedBy=" + ValneLioApplication.getCurrentUser().getId();

            com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(longLink))
                    .setDomainUriPrefix("https://links.example")
                    .setAndroidParameters(new com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder(getContext().getPackageName()).build())
                    .setGoogleAnalyticsParameters(new com.google.firebase.dynamiclinks.DynamicLink.GoogleAnalyticsParameters.Builder().setSource("temple").setMedium(String.valueOf(ValneLioApplication.getCurrentUser().getId())).setCampaign("deepLink").build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener<ShortDynamicLink>) task ->
                            onDynamicLinkResult(listener, task))
                    .addOnFailureListener((OnFailureListener) e -> onDynamicLinkFailure(listener, e));
        } catch (Exception ex) {
            ex.printStackTrace();
            listener.linkGenerated(buildDefaultShareText());
        }
    }

    /**
     * Runs for every outcome. A successful task delivers the short-link text. Failures also reach
     * onDynamicLinkFailure, which calls the listener, so here the listener is called only on
     * cancellation, which the failure listener does not receive. Each outcome thus yields exactly
     * one callback.
     */
    private void onDynamicLinkResult(LinkGeneratedListener listener, com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            ShortDynamicLink dynamicLinkData = (ShortDynamicLink) task.getResult();
            String shortLink = dynamicLinkData.getShortLink().toString();
            listener.linkGenerated(buildDynamicShareText(shortLink));
        } else {
            HashMap<String, String> props = new HashMap<>();
            props.put("Status", "Result Failed");
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.TEMPLE_POST_DEEPLINK_FAILED, props);
            if (task.isCanceled()) { listener.linkGenerated(buildDefaultShareText()); }
        }
    }

    /**
     * Reports a failed deep link with a status that tells it apart from the one logged by
     * onDynamicLinkResult, then falls back to the default text.
     */
    private void onDynamicLinkFailure(LinkGeneratedListener listener, Exception e) {
        HashMap<String, String> props = new HashMap<>();
        props.put("Status", "In Failure Function");
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.TEMPLE_POST_DEEPLINK_FAILED, props);
        listener.linkGenerated(buildDefaultShareText());
    }

    /**
     * Builds the post title, a newline, the post's web URL, a blank line, then the
     * templePostSharedText string filled with the temple name and the short link.
     */
    private String buildDynamicShareText(String shortLink) {
        String webUrl = ApiUrls.getWebBaseUrl() + post.getWebPath();
        String templePostShareText = getString(R.string.templePostSharedText, post.getTempleObj().getName(), shortLink);
        return post.getTitle() + "\n" + webUrl + "\n\n" + templePostShareText;
    }

    /**
     * Picks one of four layouts. A "checkin" post gets its header text, web URL, a blank line and
     * the "shareTextForImages" preference. Otherwise "shareWhatWithPost" chooses between title
     * only, title plus URL, or, for any other value, the share_msg_text format.
     */
    private String buildDefaultShareText() {
        String webUrl = ApiUrls.getWebBaseUrl() + post.getWebPath();
        String shareText = AppUtils.getStringPref(context, "shareTextForImages");
        StringBuilder sb = new StringBuilder();
        if (post.getPostType().equals("checkin")) {
            sb.append(AppUtils.buildPostHeaderText(context, post));
            sb.append("\n").append(webUrl).append("\n").append("\n").append(shareText);
            return sb.toString();
        } else if (AppUtils.getStringPref(context, "shareWhatWithPost").equals("title")) {
            sb.append(post.getTitle());
            sb.append("\n").append("\n").append(shareText);
            return sb.toString();
        } else if (AppUtils.getStringPref(context, "shareWhatWithPost").equals("titleAndUrl")) {
            sb.append(post.getTitle());
            sb.append("\n").append(webUrl).append("\n").append("\n").append(shareText);
            return sb.toString();
        } else {
            return context.getString(R.string.share_msg_text, post.getTitle(), post.getText(), webUrl, shareText);
        }
    }

    /**
     * Sends one photo per Uri gathered in shareUris through a Facebook share dialog bound to this
     * fragment.
     */
    private void shareToFacebookPhotos() {
        com.facebook.share.widget.ShareDialog photoDialog = new com.facebook.share.widget.ShareDialog(this);
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhotos(buildSharePhotos()).build();
        photoDialog.show(sharePhotoContent);
    }

    /**
     * The link may arrive asynchronously, so the intent is launched from the listener rather than
     * right after this call.
     */
    private void shareToWhatsapp(final int mediaType) {
        generateShareLink(mediaType, shareText -> launchShareIntent(mediaType, shareText));
    }

    /**
     * Builds an intent aimed only at WhatsApp. Text-only types 0, 3 and 5 send EXTRA_TEXT; types 1
     * and 4 switch to ACTION_SEND_MULTIPLE with every Uri in shareUris; type 2 sends the post's
     * local video file. Request code 11229 brings the result back to onActivityResult.
     */
    private void launchShareIntent(int mediaType, String shareText){

        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);

        if (mediaType == 0) {
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            whatsappIntent.setType("text/plain");
        } else if (mediaType == 1) {
            whatsappIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            whatsappIntent.setType("image/*");
        } else if (mediaType == 2) {
            File videoFile = new File(AppUtils.getVideoUrlForPost(context, post.getId()));
            // The video is exposed through a FileProvider whose authority is the application's
            // package name followed by ".provider".
            Uri videoUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", videoFile);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            whatsappIntent.setType("video/*");
        } else if (mediaType == 3 || mediaType == 5) {
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            whatsappIntent.setType("text/plain");
        } else if (mediaType == 4){
            whatsappIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            whatsappIntent.setType("image/*");
        }

        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(whatsappIntent, 11229);

        try {
            ((ValneLioBaseActivity) getActivity()).sharingDialog.hide();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The cache name is the last path segment of the first attachment's URL, so a URL ending in
     * "/abc.gif" looks for "abc.gif". A file found locally is shared at once. Otherwise
     * GifDownloadTask fetches it and ends in the same mediaType 4 share.
     */
    private void downloadGifForShare() {
        String url = post.getAttachments().get(0).getUrl();
        String filename = url.substring(url.lastIndexOf("/") + 1);

        File f = AppUtils.findGifFile(context, filename);
        if (f == null) {
            Toast.makeText(context, "Downloading Gif...", Toast.LENGTH_SHORT).show();
            new GifDownloadTask().execute(new String[]{post.getAttachments().get(0).getUrl()});
        } else {
            shareUris.clear();
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", f);
            shareUris.add(uri);
            downloadedCount += 1;
            shareToWhatsapp(4);
        }
    }

    /**
     * Clears what a previous share left, then queues both URLs of each "image" attachment in the
     * same order, so the front of imageUrls always belongs to the oldest pending download. A post
     * with no image attachments starts no download and no share.
     */
    private void prepareImagesForShare() {
        shareUris.clear();
        watermarkUrls.clear();
        imageUrls.clear();

        for (Attachments attachment : post.getAttachments()) {
            if (attachment.getType().equals("image")) {
                watermarkUrls.add(attachment.getWatermark_url());
                imageUrls.add(attachment.getUrl());
            }
        }

        downloadWatermarks();
    }

    private void shareTextOnly() {
        shareToWhatsapp(0);
    }

    /**
     * Type 5 goes out with mediaType 5, which generateShareLink and launchShareIntent treat the
     * same as the link text of mediaType 3.
     */
    private void shareFallbackText() {
        shareToWhatsapp(5);
    }

    private void shareLinkAsText() {
        shareToWhatsapp(3);
    }

    /**
     * Acts only when the first attachment is a video or an audio file without a video id. A saved
     * local path for the post id in the greenDAO mapping table means the file is on the device, so
     * it is shared directly. Without one, the sharing dialog is hidden and, for a video whose id
     * is not in cachedParams, DownloadIntentService is started with the position, type, URL and
     * post. An audio file with no saved path ends with only the dialog hidden.
     */
    private void shareVideoPost(final Post post, int position) {
        if (this.post.getAttachments().get(0) != null && ((this.post.getAttachments().get(0).getType().equals("video")) || (this.post.getAttachments().get(0).getType().equals("audio"))) && this.post.getAttachments().get(0).getVideo_id() == null) {
            org.greenrobot.greendao.query.QueryBuilder<PostIdVideoUrlMapper> qb = ((ValneLioApplication) getActivity().getApplicationContext()).getDaoSession().getPostIdVideoUrlMapperDao().queryBuilder();
            qb.where(PostIdVideoUrlMapperDao.Properties.PostId.eq(Long.valueOf(this.post.getId())));
            List<PostIdVideoUrlMapper> postIdVideoUrlMapperList = qb.list();
            if ((postIdVideoUrlMapperList.size() > 0) && (!postIdVideoUrlMapperList.get(0).getVideoUrl().isEmpty())) {
                if (shareTarget.equals("Whatsapp")) {
                    // Audio goes to WhatsApp as text (mediaType 5) and to Facebook as a link
                    // through onShareToFacebook.
                    if (post.getAttachments().get(0).getType().equalsIgnoreCase("audio")){
                        shareAudioAsText();
                    }
                    else {
                        shareVideoToWhatsapp();
                    }
                } else if (shareTarget.equals("Facebook")) {
                    if (post.getAttachments().get(0).getType().equalsIgnoreCase("audio")){
                        onShareToFacebook(post, position);
                    }
                    else {
                        shareVideoToFacebook();
                    }
                }
            } else {
                if (((ValneLioBaseActivity) getActivity()).sharingDialog != null && ((ValneLioBaseActivity) getActivity()).sharingDialog.isShowing()) {
                    ((ValneLioBaseActivity) getActivity()).sharingDialog.hide();
                }
                // A post id already present in cachedParams only shows the sharing toast and
                // starts no second download.
                if (!ValneLioApplication.cachedParams.containsKey(post.getId())) {
                    if (post.getAttachments().get(0).getType().equals("video")) {
                        Intent intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), DownloadIntentService.class);
                        intent.putExtra("postPosition", position);
                        intent.putExtra("fileType", "video");
                        intent.putExtra("url", post.getAttachments().get(0).getUrl());
                        intent.putExtra("post", post);
                        getActivity().startService(intent);
                        Toast.makeText(getContext(),getString(R.string.toastForVideoDownloadingText),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(),getString(R.string.toastForVideoSharingText),Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void shareVideoToWhatsapp() {
        shareToWhatsapp(2);
    }

    private void shareAudioAsText() { shareToWhatsapp(5); }

    /**
     * Reads the same local path as the WhatsApp video share and hands it to a Facebook share
     * dialog bound to the activity as a local video URL.
     */
    private void shareVideoToFacebook() {
        com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(getActivity());
        com.facebook.CallbackManager.Factory.create();

        String filePath = AppUtils.getVideoUrlForPost(context, post.getId());
        Uri uri = Uri.fromFile(new File(filePath));

        ShareVideo shareVideo = new ShareVideo.Builder().setLocalUrl(uri).build();
        ShareVideoContent shareVideoContent = new ShareVideoContent.Builder().setVideo(shareVideo).build();
        shareDialog.show(shareVideoContent);
    }

    /**
     * A post not made by a temple admin follows its sender once confirmed; an admin's post joins
     * the post's temple through the API. Either way the cached flag is flipped, not set, and the
     * section is redrawn, so a second call turns it back.
     */
    @Override
    public void onFollowPoster(final Post post, final int position) {
        // if not posted by an admin check follow his account
        if (!post.isPostedByTempleAdmin()) {
            AppUtils.followUserWithName(context, post.getSender().getId(), post.getSender().getName(), new ActionListener() {
                @Override
                public void onConfirm() {
                    int finalPosition = getAdapter().getSection(position);
                    if (feedItems.get(finalPosition) instanceof PostCellBase) {
                        PostCellBase item = (PostCellBase) feedItems.get(finalPosition);
                        item.getPost().setUserFollowsPoster(!item.getPost().isUserFollowsPoster());
                        item.populate();
                        notifyItemChanged(finalPosition);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else { // if posted by admin join temple
            ValneLioBaseActivity.getRetrofit().create(TemplesApi.class).joinTemple(AppUtils.getUserId(context), post.getTemple()).enqueue(new Callback<Temple>() {
                @Override
                public void onResponse(Call<Temple> call, Response<Temple> response) {
                    Log.d("CallBack", " response is " + response.code());
                    if (response.isSuccessful()) {
                        // The toast names the temple returned in the response body.
                        Toast.makeText(context, context.getString(R.string.toast_message_you_following_poster, response.body().getName()), Toast.LENGTH_SHORT).show();
                        int finalPosition = getAdapter().getSection(position);
                        if (feedItems.get(finalPosition) instanceof PostCellBase) {
                            PostCellBase item = (PostCellBase) feedItems.get(finalPosition);
                            item.getPost().getTempleObj().setUserFollowsTemple(!item.getPost().getTempleObj().isUserFollowsTemple());
                            item.populate();
                            notifyItemChanged(finalPosition);
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.d("CallBack", " Throwable is " + t);
                    Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onDeletePost(Post post, final int position) {
        // On confirm, any running audio playback service is closed before the post leaves the
        // list. The position is mapped to a section before the removal, then the whole list is
        // rebound.
        AppUtils.deletePost(context, post, position, new ActionListener() {
            @Override
            public void onConfirm() {
                // stop audio playback before the post disappears from the list
                if (AppUtils.isServiceRunning(getContext(), ExoplayerAudioService.class)) {
                    ExoplayerAudioService.close(getContext());
                }
                int finalPosition = getAdapter().getSection(position);
                feedItems.remove(finalPosition);
                refreshList();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Records the post, position and target, and resets the download counter before any path runs.
     * Post types 0 to 2 go out as link text when their preference is set; otherwise 0 sends text,
     * 1 downloads images, 2 shares the video, 3 sends a link, 4 sends the gif and 5 sends fallback
     * text. Without WhatsApp installed the system chooser is used instead.
     */
    @Override
    public void onShareToWhatsapp(Post post, int position) {
        this.post = post;
        this.selectedPosition = position;
        this.downloadedCount = 0;
        shareTarget = "Whatsapp";

        if (AppUtils.isPackageInstalled("com.whatsapp", context)) {
            ((ValneLioBaseActivity) getActivity()).sharingDialog.setTitle(context.getString(R.string.opening_whatsapp));
            ((ValneLioBaseActivity) getActivity()).sharingDialog.setIndeterminate(false);
            ((ValneLioBaseActivity) getActivity()).sharingDialog.show();
            switch (AppUtils.getPostType(post)) {
                case 0: {
                    if (AppUtils.getBooleanPref(context,"shareLinkForText")) {
                        shareLinkAsText();
                    } else {
                        shareTextOnly();
                    }
                    break;
                }case 1: {
                    if (AppUtils.getBooleanPref(context, "shareLinkForImages")) {
                        shareLinkAsText();
                    } else {
                        prepareImagesForShare();
                    }
                    break;
                }case 2: {
                    if (AppUtils.getBooleanPref(context, "shareLinkForVideo")) {
                        shareLinkAsText();
                    } else {
                        shareVideoPost(post,position);
                    }
                    break;
                }case 3: {
                    shareLinkAsText();
                    break;
                }case 4: {
                    downloadGifForShare();
                    break;
                }case 5: {
                    shareFallbackText();
                    break;
                }
            }
        } else {
            shareWithChooser(position);
        }
    }

    /**
     * Sends text built from post_share_first_text with the sender's name, ": ", the post's web URL
     * and "?ref=share". startActivity gives no result, so the share is recorded right away.
     */
    private void shareWithChooser(int position) {
        selectedPosition = position;
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        String sharingText = context.getString(R.string.post_share_first_text, post.getSender().getName()) + ": " + ApiUrls.getWebBaseUrl() + post.getWebPath() + "?ref=share";
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, sharingText);
        whatsappIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(whatsappIntent, context.getString(R.string.share_using)));
        recordShareCompleted();
    }

    /**
     * Counts only posts AppUtils.isPostPlayable accepts. The visible count goes up at once; the
     * server call is issued from a low-priority pool thread. On success, awards with more than 0
     * coins show an overlay after 1000 ms, and debug builds also toast. Failures are ignored.
     */
    private void recordShareCompleted() {
        if (AppUtils.isPostPlayable(post, context)) {
            updateShareCountInList();

            AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
                @Override
                public void run() {
                    User user = ValneLioApplication.getCurrentUser();
                    ValneLioBaseActivity.getRetrofit().create(PostsApi.class).share(user.getId(), post.getId()).enqueue(new Callback<NotificationAck>() {
                        @Override
                        public void onResponse(Call<NotificationAck> call, final Response<NotificationAck> response) {
                            if (response.isSuccessful()) {
                                //show overlay of xp
                                if (response.body() != null && response.body().getUserAwards() != null && response.body().getUserAwards().getxCoinsEarned() > 0) {
                                    // Retrofit on Android delivers callbacks on the main thread,
                                    // so this Handler posts the overlay to the main looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppUtils.showEarnedOverlay((ValneLioBaseActivity) context, response.body().getUserAwards().getText(), response.body().getUserAwards().getxCoinsEarned());
                                        }
                                    }, 1000);
                                }
                                if (isDebugBuild()) {
                                    Toast.makeText(context, "Shared successfully", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<NotificationAck> call, Throwable t) {

                        }
                    });
                }
            });
        }
    }

    public abstract PostAdapter getAdapter();

    /**
     * Finds the first post cell with the shared post's id and moves selectedPosition there;
     * without a match the previous value is kept. The cell's share count becomes the shared post's
     * count plus one, so a count of 7 shows as 8, and only that section is redrawn.
     */
    private void updateShareCountInList() {
        AppUtils.checkPostCountPrompt(context);

        if (selectedPosition == -1) return;

        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) instanceof PostCellBase) {
                if (((PostCellBase) feedItems.get(i)).getPost().getId() == post.getId()) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        if (selectedPosition < feedItems.size()) {
            PostCellBase item = (PostCellBase) feedItems.get(selectedPosition);
            item.getPost().setShareCount(post.getShareCount() + 1 );
            item.populate();
            getAdapter().refresh();
            getAdapter().notifyItemRangeChanged(getAdapter().getFirstPosition(selectedPosition), getAdapter().getItemCountInSection(selectedPosition));
        }
        AppUtils.checkPostCountPrompt(context);
    }

    /**
     * With the Facebook app installed, shows a link share quoting the title, records the share at
     * once since no result is awaited, and logs a share event whose content name is the header
     * text for a "checkin" post and the title otherwise. Without the app the chooser is used.
     */
    @Override
    public void onShareToFacebook(Post post, int position) {
        this.post = post;
        if (AppUtils.isPackageInstalled("com.facebook.katana", context)) {
            com.facebook.share.widget.ShareDialog photoDialog = new com.facebook.share.widget.ShareDialog(this);
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setQuote(post.getTitle())
                    .setContentUrl(Uri.parse(ShareLinks.pathShareLink(post.getWebPath()))).build();
            photoDialog.show(linkContent);
            recordShareCompleted();
            // Share event logging
            if (post.getPostType().equals("checkin")){
                com.crashlytics.android.answers.Answers.getInstance().logShare(new com.crashlytics.android.answers.ShareEvent()
                        .putMethod("Facebook")
                        .putContentName(String.valueOf(AppUtils.buildPostHeaderText(context, post)))
                        .putContentType(post.getType())
                        .putContentId(String.valueOf(post.getId())));
            } else {
                com.crashlytics.android.answers.Answers.getInstance().logShare(new com.crashlytics.android.answers.ShareEvent()
                        .putMethod("Facebook")
                        .putContentName(post.getTitle())
                        .putContentType(post.getType())
                        .putContentId(String.valueOf(post.getId())));
            }

        } else {
            shareWithChooser(position);
        }
    }

    /**
     * selectedPosition is not updated here; updateShareCountInList still finds the cell by post
     * id.
     */
    @Override
    public void onShareToOtherApps(Post post) {
        this.post = post;
        AppUtils.sharePost(context, post);
        recordShareCompleted();
    }

    /**
     * Decodes each file Uri by its path; a Uri whose decoding throws is skipped, so fewer photos
     * than Uris may be sent.
     */
    private List<SharePhoto> buildSharePhotos() {
        ArrayList<SharePhoto> photos = new ArrayList<>();

        for (Uri uri: shareUris) {
            try{
                Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                photos.add(photo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return photos;
    }

    /**
     * Raw AsyncTask whose result is handled on the main thread against this fragment's share
     * state.
     */
    public final class ImageDownloadTask extends AsyncTask {

        /**
         * Returns null on any failure, which onBitmapDownloaded routes to the cache fallback.
         */
        private static Bitmap downloadBitmap(String... url) {

            InputStream stream;
            String imageUrl = url[0];
            Bitmap bitmap = null;
            try {
                URL aURL = new URL(imageUrl);
                stream  = aURL.openStream();
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // downloadWatermarks passes a String[] as the whole varargs array, so the cast gets it
            // back unchanged.
            String[] strings = (String[])objects;
            return downloadBitmap(strings);
        }

        @Override
        protected void onPostExecute(Object o) {
            Bitmap bitmap = (Bitmap) o;
            onBitmapDownloaded(bitmap);
        }

        /**
         * Works only while isFragmentActive returns true. A bitmap is saved as a JPEG, counted,
         * and its original URL dropped from the front of imageUrls; a null bitmap takes that URL
         * through fetchCachedImage instead. Any exception shows a toast and is reported to
         * Crashlytics.
         */
        private void onBitmapDownloaded(Bitmap bitmap) {
            if(isFragmentActive()){
                try {
                    if (bitmap != null) {
                        String filePath = AppUtils.saveBitmapAsJpeg(context, bitmap);
                        Uri imageUri = Uri.fromFile(new File(filePath));
                        shareUris.add(imageUri);
                        downloadedCount += 1;
                        // poll rather than pop, so an empty deque does not throw after the image
                        // was already counted.
                        imageUrls.poll();
                        shareWhenDownloaded();
                    } else {
                        fetchCachedImage();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    com.crashlytics.android.Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Downloads the post's gif to the path AppUtils.getGifFile gives for the same file name
     * downloadGifForShare uses, so the next share of this post can find it locally.
     */
    public final class GifDownloadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String[] strings = (String[])objects;
            return downloadGifFile(strings);
        }

        @Override
        protected void onPostExecute(Object o) {
            onGifDownloaded((File) o);
        }

        /**
         * Copies the stream to the file in 1024-byte chunks, logging the running total after each
         * chunk. Any exception returns null; the finally block closes both streams whichever way
         * the method exits.
         */
        private File downloadGifFile(String ...params) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(params[0]);

                URLConnection conection = url.openConnection();
                conection.connect();
                input = new BufferedInputStream(url.openStream(),8192);

                String giphyUrl = post.getAttachments().get(0).getUrl();
                String filename = giphyUrl.substring(giphyUrl.lastIndexOf("/") + 1);

                File file = AppUtils.getGifFile(context, filename);
                output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total = total + count;
                    output.write(data, 0, count);
                    Log.i ("COMPLETION: ", String.valueOf(total));
                }
                output.flush();

                output.close();
                input.close();
                return file;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            } finally {
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }
            return null;
        }

        /**
         * A null file ends the flow with shareUris emptied and no share; otherwise the file is
         * exposed through the FileProvider and shared as mediaType 4.
         */
        private void onGifDownloaded(File file) {
            shareUris.clear();
            if (file != null) {
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                shareUris.add(uri);
                downloadedCount += 1;
                shareToWhatsapp(4);
            }
        }
    }

    /**
     * Starts Account Kit in token mode with the app name as title. Email logins prefill the user's
     * email; phone logins prefill the number only when a non-empty country code is stored. The
     * request code is set by login type; any other type keeps the previous code.
     */
    @Override
    public void onLoginRequested(LoginType type) {
        User user = ValneLioApplication.getCurrentUser();
        Intent intent = new Intent(getContext(), AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        type,
                        AccountKitActivity.ResponseType.TOKEN);

        AccountKitActivity.TitleType titleType = AccountKitActivity.TitleType.APP_NAME;
        final AccountKitConfiguration.AccountKitConfigurationBuilder configuration = configurationBuilder.setTitleType(titleType);

        if (type.equals(LoginType.EMAIL)) {
            activeRequestCode = emailRequestCode;
            configuration.setInitialEmail(user.getEmail());
        } else if (type.equals(LoginType.PHONE)) {
            activeRequestCode = phoneRequestCode;
            if (user.getCountryCode() != null && !user.getCountryCode().equals("")) {
                configuration.setInitialPhoneNumber(new PhoneNumber(user.getCountryCode(), user.getNationalPhoneNumber(), user.getRegionCode()));
            }
        }
        configuration.setUIManager(new BaseUIManager(R.style.fb_style));
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration.build());
        startActivityForResult(intent, activeRequestCode);
    }

    /**
     * The login code is checked first and only an OK result goes to onAccountKitResult. For the
     * WhatsApp code 11229, an OK result records the share and any other result shows a failure
     * toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == activeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                onAccountKitResult(data);
            }
        } else if (requestCode == 11229) {
            if (resultCode == Activity.RESULT_OK) {
                recordShareCompleted();
            } else {
                Toast.makeText(context, getString(R.string.shareToWhatsappFailedText), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps an adapter position to its section before redrawing that section.
     */
    public void refreshItemAt(final int position) {
        int finalPosition = getAdapter().getSection(position);
        notifyItemChanged(finalPosition);
    }

    /**
     * On success the post gains a reaction built from the returned type: the like count goes up by
     * 1, the reaction count is taken from the server, and the reaction is prepended to the top and
     * viewer lists. An award overlay appears after 1000 ms when awards are present. A network
     * failure only shows a toast.
     */
    @Override
    public void onAddReaction(final int position, final Post item, final int reactionType) {
        User user = ValneLioApplication.getCurrentUser();

        ValneLioBaseActivity.getRetrofit().create(ReactionsApi.class).add(user.getId(), item.getId(), reactionType).enqueue(new Callback<AwardSummary>() {
            @Override
            public void onResponse(Call<AwardSummary> call, final Response<AwardSummary> response) {
                if (response.isSuccessful()) {
                    AwardSummary summary = response.body();
                    //show overlay of xp
                    if (response.body() != null && response.body().getAwards() != null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showEarnedOverlay((ValneLioBaseActivity) context, response.body().getAwards().getText(), response.body().getAwards().getxCoinsEarned());
                            }
                        }, 1000);
                    }

                    Reaction r = new Reaction();
                    r.setName(summary.getType().getName());
                    r.setStatic_url(summary.getType().getStaticUrl());
                    r.setThumbnailUrl(summary.getType().getThumbnailUrl());
                    item.setLikeCount(item.getLikeCount() + 1);
                    item.setReactionCount(summary.getNumPostReactions());
                    item.getTopReactions().add(0, r);
                    item.getReactionsByViewer().add(0, r);

                    // For a video post only the rows after the video are redrawn. The offset is
                    // the index of code 72 when the attachment has a non-empty video id and of
                    // code 7 otherwise. For a section starting at row 20 with 5 rows and that code
                    // at index 1, rows 22 to 24 are notified (start 22, count 3).
                    if (item.getType().equals("attachment") && item.getAttachments().get(0).getType().equals("video")) {
                        int finalPosition = getAdapter().getSection(position);
                        PostCellBase pc = (PostCellBase)getAdapter().countItems().get(finalPosition);
                        int index;
                        if ((item.getAttachments().get(0).getVideo_id() != null) && (!item.getAttachments().get(0).getVideo_id().equals(""))){
                            index = pc.getCodes().indexOf(72);
                        } else {
                            index = pc.getCodes().indexOf(7);
                        }
                        int itemCount = getAdapter().getItemCountInSection(finalPosition);
                        int firstPosition = getAdapter().getFirstPosition(finalPosition);
                        getAdapter().refresh();
                        getAdapter().notifyItemRangeChanged(firstPosition + index + 1, itemCount - index - 1);
                    } else {
                        // Other posts rebuild the cell and redraw its section; refreshItemAt maps
                        // the raw position to the section again.
                        int finalPosition = getAdapter().getSection(position);
                        feedItems.get(finalPosition).populate();
                        refreshItemAt(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<AwardSummary> call, Throwable t) {
                Toast.makeText(context, context.getResources().getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onReportPost(final int position, Post post) {
        // The report dialog is stretched to full width after show. When reporting is done, the
        // post's entry is removed from the list and the list rebinds.
        ReportingDialog dialog = new ReportingDialog((ValneLioBaseActivity) context, post.getId(), "post");
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setListener(new ReportingDialog.ReportListener() {
            @Override
            public void onDone() {
                int finalPosition = getAdapter().getSection(position);
                feedItems.remove(finalPosition);
                refreshList();
            }
        });
    }

    @Override
    public void onEditPost(Post post, final int position) {
        final EditPostSheet.Factory editPostSheet = EditPostSheet.Factory;
        EditPostSheet postSheet = editPostSheet.newInstance(post);
        postSheet.show(((ValneLioBaseActivity)context).getSupportFragmentManager(), "");
        // Only the title is copied from the edited post into the cached cell before its section is
        // redrawn.
        postSheet.setUpdateCallback(new EditPostSheet.UpdateCallback() {
            @Override
            public void onPostUpdated(Post updatedPost) {
                int finalPosition = getAdapter().getSection(position);
                if (feedItems.get(finalPosition) instanceof PostCellBase) {
                    PostCellBase pc = (PostCellBase) feedItems.get(finalPosition);
                    pc.getPost().setTitle(updatedPost.getTitle());
                    pc.populate();
                    notifyItemChanged(finalPosition);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The adapter's receiver is unregistered before the superclass tears the fragment down.
        if (getAdapter() != null) {
            getAdapter().unregisterReceiver();
        }
        super.onDestroy();
    }

    @Override
    public void onRemoveItem(int position) {
        // Removes the item at the mapped section and rebinds the list.
        int finalPosition = getAdapter().getSection(position);
        feedItems.remove(finalPosition);
        refreshList();
    }

    @Override
    public void onAudioPlay(InAppAudioModel model, int position) {

    }

    @Override
    public void onLoadMoreRetry() {

    }

    @Override
    public void onImageCaptured(Bitmap bitmap) {
        // Kept so that getCapturedImage can return the last captured image. It is null until an
        // image is captured.
        this.sharedBitmap = bitmap;
    }

    @Override
    public Bitmap getCapturedImage() {
        return this.sharedBitmap;
    }

    @Override
    public void onPrayerOffered() {
        try {
            // Plays a one-shot burst of up to 100 icons, each living 3000 ms, 50 of them emitted
            // from the fragment's view. Any error is printed and the list is still refreshed
            // below.
            new com.plattysoft.leonids.ParticleSystem((ValneLioBaseActivity) context, 100, androidx.core.content.ContextCompat.getDrawable(context, R.drawable.pranam_icon), 3000)
                    .setAcceleration(-0.001f, 90)
                    .setSpeedRange(0.05f, 0.1f)
                    .setFadeOut(200, new AccelerateInterpolator())
                    .setScaleRange(0.02f, 0.34f)
                    .oneShot(getView(), 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshList();
    }
}
