/*
 * Loads the image of a GenericImageItem into a Fresco SimpleDraweeView and sizes the view before
 * each load. When the item has a positive width, the view takes layout params computed from the
 * item's width and height, and the image is stretched to fit them. Otherwise the view gets a fixed
 * box of screen width by 300 dp and the image is center-cropped. bind must run before either load
 * method, because both read the lateinit dataModel.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.valnelio.AppResources
import com.valnelio.feed.cells.GenericImageItem
import com.valnelio.util.FrescoHelper
import com.valnelio.util.UiUtils
import com.valnelio.util.UtilityHelper

class InAppImageViewHolder(itemView: View) : com.valnelio.ViewHolders.Post.ImageViewerViewHolder(itemView) {


    private val imageView: SimpleDraweeView = itemView.findViewById(AppResources.ViewIds.inappImageView)
    /**
     * Set only in bind; onFullImageRequested or onRetryRequested before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataModel: GenericImageItem


    init {
        // Set once per holder, so the progress image stays in place across rebinds.
        imageView.hierarchy.setProgressBarImage(controllerBuilder)
    }

    fun bind(inAppGenericImageViewModel: GenericImageItem) {
        this.dataModel = inAppGenericImageViewModel
        onFullImageRequested()
    }

    override fun onFullImageRequested() {
        // A width of zero or less means the size is unknown, so the fixed fallback box is used.
        if (dataModel.width > 0) {
            val params = UiUtils.getImageLayoutParams(activityContext, dataModel.width, dataModel.height)
            imageView.layoutParams = params
            imageView.controller = FrescoHelper.loadPostImage(
                Uri.parse(dataModel.imageUrl),
                Uri.parse(dataModel.imageUrl),
                UtilityHelper.getScreenResolution(activityContext, "width"),
                params.height,
                imageView,
                imageListener
            )
            // FIT_XY fills exactly the params computed above.
            imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        } else {
            // Fallback box: full screen width and 300 dp converted to pixels.
            val params = RelativeLayout.LayoutParams(
                UtilityHelper.getScreenResolution(activityContext, "width"),
                UtilityHelper.dpToPxOriginal(activityContext, 300)
            )
            imageView.layoutParams = params
            imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            // The requested decode height is the inherited thumbnailSize, not the 300 dp box
            // height.
            imageView.controller = FrescoHelper.loadPostImage(
                Uri.parse(dataModel.imageUrl),
                Uri.parse(dataModel.imageUrl),
                UtilityHelper.getScreenResolution(activityContext, "width"),
                thumbnailSize,
                imageView,
                imageListener
            )
        }
    }

    /**
     * Repeats the same sizing as onFullImageRequested but loads through the inherited loadImage
     * instead of FrescoHelper.
     */
    override fun onRetryRequested() {
        if (dataModel.width > 0) {
            val params = UiUtils.getImageLayoutParams(activityContext, dataModel.width, dataModel.height)
            imageView.layoutParams = params
            imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        } else {
            val params = RelativeLayout.LayoutParams(
                UtilityHelper.getScreenResolution(activityContext, "width"),
                UtilityHelper.dpToPxOriginal(activityContext, 300)
            )
            imageView.layoutParams = params
            imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        }
        loadImage(dataModel.imageUrl, imageView)
    }

}
