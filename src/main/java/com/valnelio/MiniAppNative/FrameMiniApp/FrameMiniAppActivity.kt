/*
 * Runs a single-photo frame flow: the upload button checks storage permission and opens an image
 * picker limited to one photo. The picked path is handed to a frame sticker screen, and a result
 * returned under request code 207 switches the screen from the welcome layout to a preview. The
 * `photoSelected` flag and `imageUriList` are set by that result. Both share buttons send
 * `imageUriList` through `AppUtils.shareImages`, and the flag decides whether confirming the back
 * dialog finishes the screen or restarts it. Non-premium users may see a loaded interstitial ad
 * before that dialog.
 */
package com.valnelio.MiniAppNative.FrameMiniApp

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.ads.InterstitialAd
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.Application.ValneLioApplication
import com.valnelio.FilePicker.activity.ImagePickActivity
import com.valnelio.FilePicker.filter.entity.ImageFile
import com.valnelio.R
import com.valnelio.Stickers.fetch.StickerRepository
import com.valnelio.ads.InterstitialAdManager
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import com.valnelio.util.StoragePermissions
import com.valnelio.util.UiUtils

import java.io.File
import java.util.ArrayList
import java.util.HashMap

class FrameMiniAppActivity : ValneLioBaseActivity() {

    /**
     * Passed to the picker as "MaxNumber", so at most one photo comes back, which matches
     * `onImagesPicked` reading only the first path.
     */
    private val MAX_PICKUP_COUNT = 1
    @BindView(R.id.preview_layout_container)
    lateinit var preview_layout_container: RelativeLayout
    @BindView(R.id.share_on_whatsapp_container)
    lateinit var share_on_whatsapp_container: RelativeLayout
    @BindView(R.id.share_on_others_container)
    lateinit var share_on_others_container: RelativeLayout
    @BindView(R.id.welcome_layout_container)
    lateinit var welcome_layout_container: RelativeLayout
    lateinit var cameraMediaFileUri: Uri
    /**
     * The same code is given to `checkStoragePermission` and matched in
     * `onRequestPermissionsResult`, so both must keep this value.
     */
    private val PERMISSION_REQUEST_CODE = 301
    @BindView(R.id.iv_frame_photo_preview)
    lateinit var framePhotoImagePreview: ImageView

    /**
     * Assigned only in the 207 result branch, where it gets a fresh list holding one Uri; both
     * share handlers read it.
     */
    lateinit var imageUriList: ArrayList<Uri>

    @BindView(R.id.toolbar_back_button)
    lateinit var toolbar_back_button: TextView

    /**
     * Set true only after a 207 result; `onBackPressed` uses it to choose between finishing and
     * recreating.
     */
    private var photoSelected: Boolean = false

    @BindView(R.id.tv_upload_photo)
    lateinit var sharePhoto: TextView
    private val CAMERA_REQUEST_CODE = 202

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame_mini_app)
        ButterKnife.bind(this)
        logEvent(AnalyticsEvents.FRAME_MINI_APP_ACTIVITY_OPENED, HashMap<String, String>())
        sharePhoto = findViewById(R.id.tv_upload_photo)
        framePhotoImagePreview = findViewById(R.id.iv_frame_photo_preview)
        welcome_layout_container = findViewById(R.id.welcome_layout_container)
        preview_layout_container = findViewById(R.id.preview_layout_container)
        share_on_whatsapp_container = findViewById(R.id.share_on_whatsapp_container)
        share_on_others_container = findViewById(R.id.share_on_others_container)
        toolbar_back_button = findViewById(R.id.toolbar_back_button)
        photoSelected = false

        // Swaps in the icon typeface so the back button's text renders as an icon glyph.
        toolbar_back_button!!.typeface = UiUtils.getIconTypeface(this)
        sharePhoto.setOnClickListener {
            Log.d("TEST__", "Shared")
            logEvent(
                AnalyticsEvents.UPLOAD_BUTTON_CLICKED_FROM_FRAME_MINI_APP,
                HashMap<String, String>()
            )
            // When the check returns false the click ends without opening the picker. The grant
            // callback only logs or toasts, so the user has to tap again after granting.
            if (!StoragePermissions.checkStoragePermission(
                    this
                        , PERMISSION_REQUEST_CODE
                )
            ) {
                return@setOnClickListener
            }

            val myintent = Intent(
                this,
                ImagePickActivity::class.java
            )
            // These extra keys are read by `ImagePickActivity`; request code 259 must match the
            // second branch of `onActivityResult`.
            myintent.putExtra("IsNeedCamera", true)
            myintent.putExtra("MaxNumber", MAX_PICKUP_COUNT)
            myintent.putExtra("IsForGif", false)
            myintent.putExtra("isNeedFolderList", true)
            startActivityForResult(myintent, 259)
        }

        share_on_whatsapp_container.setOnClickListener {
            // The WhatsApp and "others" handlers differ only in the last argument, true here and
            // false below.
            AppUtils.shareImages(
                this,
                getString(R.string.frame_mini_app_share_text),
                imageUriList,
                true
            )
            logEvent(
                AnalyticsEvents.SHARE_BUTTON_CLICKED_FROM_FRAME_MINI_APP,
                HashMap<String, String>()
            )
        }

        share_on_others_container.setOnClickListener {
            AppUtils.shareImages(
                this,
                getString(R.string.frame_mini_app_share_text),
                imageUriList,
                false
            )
            logEvent(
                AnalyticsEvents.SHARE_BUTTON_CLICKED_FROM_FRAME_MINI_APP,
                HashMap<String, String>()
            )
        }

        toolbar_back_button.setOnClickListener {
            onBackPressed()
        }
        // The repository is built and asked to refresh on every `onCreate`, which also means on
        // every `recreate()`.
        val repository = StickerRepository(this)
        repository.refreshIfStale()
    }

    override fun onBackPressed() {
        // Non-premium users get an interstitial ad when one is ready
        if (!ValneLioApplication.isPremium()) {
            // Any exception while getting or showing the ad is caught and printed, so the exit
            // dialog below is shown whether or not an ad appears.
            try {
                InterstitialAdManager(this)
                val mInterstitialAd: InterstitialAd =
                    InterstitialAdManager.getInterstitialAd()
                if (mInterstitialAd.isLoaded()) mInterstitialAd.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Once a photo has been previewed, confirming the dialog recreates the screen instead of
        // closing it.
        if (photoSelected) {
            showExitConfirmation(false)
            return
        }
        showExitConfirmation(true)
    }

    // Confirming closes the screen, or restarts it once a photo has been picked
    private fun showExitConfirmation(exit: Boolean) {

        val builder = AlertDialog.Builder(this)
        // `setCancelable(false)` means the dialog closes only through its Yes or No buttons.
        builder.setMessage(resources.getString(R.string.close_stickers_confirmation))
            .setCancelable(false)
            .setPositiveButton(
                resources.getString(R.string.yesText)
            ) { _, _ ->
                if (exit) {
                    finish()
                } else {
                    // `recreate()` runs `onCreate` again, which sets `photoSelected` back to
                    // false.
                    recreate()
                }
            }
            .setNegativeButton(
                resources.getString(R.string.noText)
            ) { dialog, _ ->
                dialog.cancel()
            }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            var imagePhotoPaths = ArrayList<String>()
            imagePhotoPaths.add(cameraMediaFileUri.path ?: "")
        } else if (resultCode == RESULT_OK && requestCode == 259) {
            // This is the picker's result branch; the list comes from the "image" extra.
            var photos: ArrayList<ImageFile>? =
                data!!.getParcelableArrayListExtra("image")
            var imagePhotoPaths = ArrayList<String>()
            // A null or empty list shows an error toast and returns before any navigation, so
            // `onImagesPicked` always gets at least one path.
            if (photos == null || photos.isEmpty()) {
                Toast.makeText(this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT)
                    .show()
                return
            }

            // Each `ImageFile` contributes its path. With MAX_PICKUP_COUNT at 1 this is one entry,
            // for example a list holding only that photo's path.
            photos.forEach { imageFile ->
                imagePhotoPaths.add(imageFile.path)
            }
            onImagesPicked(imagePhotoPaths)

        } else if (requestCode == 207 && resultCode == RESULT_OK) {
            // A 207 result carries the framed photo's path in the "PHOTO" extra; the preview
            // layout is shown before the image is loaded.
            showPreview()

            val file =
                data!!.getStringExtra("PHOTO")
            // A new list replaces any earlier one, so sharing always uses only the latest photo.
            imageUriList = ArrayList<Uri>()
            imageUriList.add(Uri.fromFile(File(file)))
            file?.let {
                framePhotoImagePreview.setImageURI(imageUriList[0])
            }
            photoSelected = true
        }
    }

    private fun showPreview() {
        welcome_layout_container.visibility = View.GONE
        preview_layout_container.visibility = View.VISIBLE
    }

    private fun onImagesPicked(result_image_path: ArrayList<String>) {
        // Only index 0 is forwarded, and the empty check before this call keeps that index
        // present.
        ActivityNavigator.openFrameStickerPicker(this, result_image_path[0])
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only this screen's permission code is handled here; any other code goes to the
        // superclass.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty `grantResults`, as when the request is interrupted, takes the denial path
            // and shows the toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TEST", "Permission Granted")
            } else {
                Toast.makeText(
                    this, getString(R.string.permission_photos_text),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
