/*
 * Starts the add-post flow from a choice made in the add-post dialog and routes the picked media
 * to the matching composer screen. onItemChosen stores the target (null, a tag list or a Temple),
 * the post type and the privacy flag, then opens a composer or a file picker. Picker results
 * arrive in onActivityResult, which reads those stored fields to pick the ActivityNavigator
 * variant. Storage-gated actions record their request code in pendingRequest first, so
 * onRequestPermissionsResult can replay the same action once access is granted.
 */
package com.valnelio.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.valnelio.AddPost.Launcher.AddPostDialog;
import com.valnelio.FilePicker.activity.AudioPickActivity;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.FilePicker.activity.VideoPickActivity;
import com.valnelio.FilePicker.filter.entity.AudioFile;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.FilePicker.filter.entity.VideoFile;
import com.valnelio.Fragments.PostShareDialogFragment;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.Utilities.PermissionSettings;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.StoragePermissions;
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity;

import java.io.File;
import java.util.ArrayList;

public class AddPostActivity2 extends ValneLioBaseActivity implements AddPostDialog.Delegate,PostShareDialogFragment.ShareActionListener{

    private Uri cameraImageUri;
    /**
     * Audience of the post, set by onItemChosen: an ArrayList selects the tags variant, a Temple
     * selects the temple variant and null selects the plain variant. For any other type the media
     * branches open nothing.
     */
    private Object target;
    /**
     * Passed as the "Suffix" extra to both the video and the audio picker.
     */
    String[] allowedSuffixes = {"mp3", "mp4"};
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 301;
    /**
     * Code of the last attempted action. The picker codes match their startActivityForResult
     * codes. Only 256, 512, 768 and 6 are replayed after a permission grant; 3, 4 and 5 are only
     * recorded.
     */
    private int pendingRequest = 0;
    /**
     * Set true by the text, question, prayer and check-in paths, and false by the three picker
     * paths.
     */
    private boolean textOnly = false;
    /**
     * Type string from the dialog, dispatched by openChosenPostType.
     */
    private String postType = "";
    /**
     * Forwarded unchanged to every ActivityNavigator call in this class.
     */
    private boolean isPrivate=false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 202) {
            final ArrayList<String> images = new ArrayList<>();
            images.add(cameraImageUri.getPath());
        }

        if (resultCode == RESULT_OK && requestCode == 256) {//Multiple Image Pick
            final ArrayList<ImageFile> results = data
                    .getParcelableArrayListExtra("image");
            ArrayList<String> images = new ArrayList<>();
            // A missing or empty image list shows the generic error toast and returns without
            // opening a composer.
            if (results == null||(results!=null && results.isEmpty())) {
                Toast.makeText(this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                return;
            }

            // Paths are kept in the picker's order. The picker was opened with MaxNumber 4, so for
            // example three chosen photos give a three-entry list.
            for (ImageFile imageFile : results) {
                images.add(imageFile.getPath());
            }
            openAddPostWithPickedImages(images);
        }

        if (resultCode == RESULT_OK && requestCode == 512) {//Video Pick
            final ArrayList<VideoFile> videoresults = data
                    .getParcelableArrayListExtra("video");
            // Only the first picked video is used. An empty list makes get(0) throw inside the
            // try, and the catch turns that into the "failed to fetch data" toast.
            try {

                Uri fromFile = Uri.fromFile(new File(videoresults.get(0).getPath()));
                String uriContent = videoresults.get(0).getPath();
                // Same target dispatch as openAddPostWithPickedImages, with "video" as the media
                // type.
                if (target != null) {
                    if (target instanceof ArrayList) {
                        ActivityNavigator.openAddPostWithFileAndTags(this, uriContent, fromFile, (ArrayList) target, "video",isPrivate);
                    } else if (target instanceof Temple) {
                        ActivityNavigator.openAddPostWithFileForTemple(this, uriContent, fromFile, (Temple) target, "video",isPrivate);
                    }
                } else {
                    ActivityNavigator.openAddPostWithFile(this, uriContent, fromFile, "video",isPrivate);
                }


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "failed to fetch data", Toast.LENGTH_SHORT).show();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 768) {

            final ArrayList<AudioFile> audioresults = data
                    .getParcelableArrayListExtra("audio");
            // Mirrors the video branch: the first entry only, the "audio" type and the same target
            // dispatch and failure toast.
            try {

                Uri fromFile = Uri.fromFile(new File(audioresults.get(0).getPath()));
                String uriContent = audioresults.get(0).getPath();
                if (target != null) {
                    if (target instanceof ArrayList) {
                        ActivityNavigator.openAddPostWithFileAndTags(this, uriContent, fromFile, (ArrayList) target, "audio",isPrivate);
                    } else if (target instanceof Temple) {
                        ActivityNavigator.openAddPostWithFileForTemple(this, uriContent, fromFile, (Temple)target, "audio",isPrivate);
                    }
                } else {
                    ActivityNavigator.openAddPostWithFile(this, uriContent, fromFile, "audio",isPrivate);
                }


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "failed to fetch data", Toast.LENGTH_SHORT).show();
            }

        }

        if (resultCode == RESULT_OK && requestCode == 1280) {

            // Unlike the video and audio branches, the extra is read inside the try, so a failure
            // at that step also ends in the toast.
            try {

                final ArrayList<ImageFile> gifresults = data
                        .getParcelableArrayListExtra("gif");
                Uri fromFile = Uri.fromFile(new File(gifresults.get(0).getPath()));
                String uriContent = gifresults.get(0).getPath();
                if (target != null) {
                    if (target instanceof ArrayList) {
                        ActivityNavigator.openAddPostWithFileAndTags(this, uriContent, fromFile, (ArrayList) target, "gif",isPrivate);
                    } else if (target instanceof Temple) {
                        ActivityNavigator.openAddPostWithFileForTemple(this, uriContent, fromFile, (Temple)target, "gif",isPrivate);
                    }
                } else {
                    ActivityNavigator.openAddPostWithFile(this, uriContent, fromFile, "gif",isPrivate);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "failed to fetch data", Toast.LENGTH_SHORT).show();
            }

        }
        // Expects the checked-in Post under "postCheckin" and shows it in a share dialog with
        // share mode 11.
        if (resultCode == RESULT_OK && requestCode == 7) {

            try {

                Post checkedinPost = data.getParcelableExtra("postCheckin");



                PostShareDialogFragment postShareDialogFragment = new PostShareDialogFragment();
                postShareDialogFragment.setPost(checkedinPost);
                postShareDialogFragment.setShareMode(11);
                postShareDialogFragment.setListener(this);
                postShareDialogFragment.show(getSupportFragmentManager(), "");

                // A second setListener call passes a listener that sends each share to
                // ActivityNavigator.openPostShare with "facebook" or "whatsapp". Those strings are
                // the only share actions shown here; this activity's own overrides are empty.
                postShareDialogFragment.setListener(new PostShareDialogFragment.ShareActionListener() {
                    @Override
                    public final void onFacebookShare(Post post) {
                        ActivityNavigator.openPostShare(AddPostActivity2.this, post, "facebook");
                    }

                    @Override
                    public final void onWhatsAppShare(Post post) {
                        ActivityNavigator.openPostShare(AddPostActivity2.this, post, "whatsapp");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.checkinerror), Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Uses the same three-way target dispatch as the single-file branches. A target that is
     * neither an ArrayList nor a Temple opens nothing.
     */
    private void openAddPostWithPickedImages(ArrayList<String> images) {

        if (target != null) {
            if (target instanceof ArrayList) {
                ActivityNavigator.openAddPostWithImagesAndTags(this, images, (ArrayList) target,isPrivate);
            } else if (target instanceof Temple) {
                ActivityNavigator.openAddPostWithImagesForTemple(this, images, (Temple)target,isPrivate);
            }
        } else {
            ActivityNavigator.openAddPostWithImages(this, images,isPrivate);
        }


    }

    @Override
    public final void onItemChosen(String type, Object target,boolean isPrivate) {
        this.target = target;
        this.postType = type;
        this.isPrivate=isPrivate;
        openChosenPostType();

    }

    private void openChosenPostType() {
        // A type string that matches no case does nothing.
        switch (postType) {
            case "AddPostQuestion":
                openQuestionPost();
                break;
            case "AddPostPrayer":
                openPrayerPost();
                break;
            case "AddPostGalleryPhoto":
                openImagePicker();
                break;
            case "AddPostGalleryVideo":
                openVideoPicker();
                break;
            case "AddPostGalleryAudio":
                openAudioPicker();
                break;
            case "AddPostText":
                openTextPost();
                break;
            case "AddPostCheckin":
                openCheckin();
                break;
        }
    }

    /**
     * Needs no permission. Only a Temple target is passed on; a tag-list target becomes null. The
     * composer starts with an empty list.
     */
    private void openTextPost() {
        textOnly = true;
        pendingRequest = 5;
        ActivityNavigator.openAddPostForTemple(AddPostActivity2.this, target instanceof Temple? (Temple) target:null, new ArrayList<String>(), "AddPostText",isPrivate);
    }

    private void openQuestionPost() {
        textOnly = true;
        pendingRequest = 6;

        // When permission is not yet granted this returns early. pendingRequest is already 6, so a
        // later grant reopens the question composer through retryPendingAction.
        if (!StoragePermissions.checkStoragePermission(this, STORAGE_PERMISSION_REQUEST_CODE))
            return;

        ActivityNavigator.openAddPostForTemple(AddPostActivity2.this, target instanceof Temple? (Temple) target:null, new ArrayList<String>(), "AddPostQuestion",isPrivate);
    }

    /**
     * Needs no permission. It passes the target the same way as openTextPost, with the
     * "AddPostPrayer" type.
     */
    private void openPrayerPost() {
        textOnly = true;
        pendingRequest = 4;

        ActivityNavigator.openAddPostForTemple(AddPostActivity2.this, target instanceof Temple? (Temple) target:null, new ArrayList<String>(), "AddPostPrayer",isPrivate);
    }

    private void openCheckin() {

            // These fields are set before any branch runs, so they hold even when the error toast
            // is shown.
            textOnly = true;
            pendingRequest = 3;
            // A null, HashTag or tag list target opens the general check-in screen. A Temple target uses the
            // temple page's own login-then-locate flow only when this activity is a
            // TempleHomeFeedActivity. Any other case shows an error.
            if (target == null || (target != null && (target instanceof HashTag || target instanceof ArrayList)) ) {
                ActivityNavigator.openTempleCheckin(this);
            } else if (target instanceof Temple && this instanceof TempleHomeFeedActivity) {

                ((TempleHomeFeedActivity)this).checkLoginThenLocate();
            } else {
                Toast.makeText(this,getString(R.string.nw_error_unknown),Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * pendingRequest is set before the permission check so that a grant arriving in
     * onRequestPermissionsResult can reopen this picker.
     */
    private void openImagePicker() {
        textOnly = false;
        pendingRequest = 256;
        if (!StoragePermissions.checkStoragePermission(this, STORAGE_PERMISSION_REQUEST_CODE))
            return;

        Intent intent = new Intent(this, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        // Allows up to four images, and also offers the camera and the folder list.
        intent.putExtra("MaxNumber", 4);
        intent.putExtra("IsForGif", false);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, 256);

    }

    private void openVideoPicker() {
        textOnly = false;
        pendingRequest = 512;
        if (!StoragePermissions.checkStoragePermission(this, STORAGE_PERMISSION_REQUEST_CODE))
            return;
        // Limited to one file and filtered by allowedSuffixes; onActivityResult reads only index
        // 0.
        Intent intent = new Intent(this, VideoPickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("Suffix", allowedSuffixes);
        startActivityForResult(intent, 512);

    }

    private void openAudioPicker() {
        textOnly = false;
        pendingRequest = 768;
        if (!StoragePermissions.checkStoragePermission(this, STORAGE_PERMISSION_REQUEST_CODE))
            return;
        // Same limits as the video picker except that no camera extra is sent.
        Intent intent = new Intent(this, AudioPickActivity.class);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("Suffix", allowedSuffixes);
        startActivityForResult(intent, 768);
    }


    /**
     * Replays only the four actions that gate on storage permission; any other pendingRequest
     * value does nothing.
     */
    private void retryPendingAction() {
        if (pendingRequest == 256)
            openImagePicker();
        else if (pendingRequest == 512)
            openVideoPicker();
        else if (pendingRequest == 768)
            openAudioPicker();
        else if (pendingRequest == 6)
            openQuestionPost();

    }

    private void handleDeniedPermission() {
        // Runtime permissions and rationale checks exist only from API 23 (M), so below that
        // nothing is recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean shouldShowRationale = shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
            // After a denial, a false rationale result means the system will no longer show the
            // prompt. That state is saved through PermissionSettings for later use.
            if (!shouldShowRationale) {
                // Denied with "Never ask again"
                PermissionSettings.setNeverAskAgainSelected(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial. Only the first result is checked, since only one permission is asked
                // for.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    retryPendingAction();
                } else {
                    handleDeniedPermission();
                }
                break;
            default:
                // Request codes other than the storage code are passed to the base class.
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
        }
    }
    /**
     * Left empty. The check-in share dialog gets the anonymous listener from onActivityResult in
     * its second setListener call.
     */
    @Override
    public final void onFacebookShare(Post post) {

    }

    @Override
    public final void onWhatsAppShare(Post post) {

    }
}
