/*
 * Shows daily inspiration photos in a RecyclerView, one row per model, all with the same layout.
 * Each holder keeps the model it was last bound to. The favourite button hands that model and the
 * row's position to a PhotoClickListener set from outside. The share button saves the image from a
 * cache and opens a share sheet through AppUtils. The adapter keeps the list reference it is given
 * and only reads it, so the owner updates that list and notifies the adapter itself.
 */
package com.valnelio.MiniAppNative.ImageMiniApp;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;

public final class ImageMiniAppAdapter extends RecyclerView.Adapter {

    /**
     * Package-private and read on each favourite click; setListener must have been called before
     * the first click, or the call throws NullPointerException.
     */
    PhotoClickListener listener;
    private ArrayList<DailyInspirationPhotoModel> photos;

    interface PhotoClickListener {
        void onFavouriteClick(DailyInspirationPhotoModel contentModel, int position);
    }

    public ImageMiniAppAdapter(ArrayList<DailyInspirationPhotoModel> photos) {
        this.photos = photos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // There is one view type, so viewType is ignored.
       return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DailyInspirationViewHolder) holder, position);
    }

    private DailyInspirationViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.image_layout_wallpaper, parent, false);
        DailyInspirationViewHolder viewHolder = new DailyInspirationViewHolder( view );
        return viewHolder;
    }

    private void bindViewHolder(DailyInspirationViewHolder holder, int position) {
        DailyInspirationPhotoModel photo = photos.get(position);
        holder.bindPhoto(photo);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * A non-static inner class, so the click handlers reach the adapter's current listener.
     */
    public class DailyInspirationViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.favouriteTextView)
        public TextView favouriteButtonView;
        @BindView(R.id.shareTextView)
        public TextView shareButtonView;
        @BindView(R.id.imageMiniAppView)
        public ImageView imageMiniAppView;
        /**
         * The model from the latest bindPhoto; it is null until the first bind, which is why the
         * share handler checks it.
         */
        DailyInspirationPhotoModel photo;

        public DailyInspirationViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            shareButtonView.setTypeface(UiUtils.getIconTypeface(itemView.getContext()));
            favouriteButtonView.setTypeface(UiUtils.getIconTypeface(itemView.getContext()));
        }

        public final void bindPhoto(DailyInspirationPhotoModel model){
            photo = model;
            imageMiniAppView.setImageURI(Uri.parse(model.getImageUrl()));
            // Favourite rows get the orange colour and others gray; both branches set it because
            // recycled holders keep the colour of their earlier row.
            if(model.isFavourite()){
                favouriteButtonView.setTextColor(
                    ContextCompat.getColor(itemView.getContext(),R.color.orangePrimary)
                );
            }else{
                favouriteButtonView.setTextColor(
                    ContextCompat.getColor(itemView.getContext(),R.color.gray)
                );
            }
        }

        @OnClick(R.id.favouriteTextView)
        public void favouriteButtonClickHandler(View view) {
            // getAdapterPosition gives the row's current index, or RecyclerView.NO_POSITION (-1)
            // while the row is being removed or laid out anew.
            listener.onFavouriteClick(photo, getAdapterPosition());
        }

        @OnClick(R.id.shareTextView)
        public void shareTextClickHandler(View view) {

            if(photo == null){
                return;
            }

            // Only an already cached bitmap is shared; nothing is downloaded here, so an image
            // that is not yet cached ends in the error toast below.
            Bitmap bitmap = AppUtils.fetchCachedBitmap(view.getContext(), photo.getImageUrl());

            if(bitmap != null){

                String imageFilePath = AppUtils.saveBitmapAsPng(view.getContext(), bitmap);

                ArrayList<Uri> arrayList = new ArrayList<>();

                Uri imageUri = Uri.parse(imageFilePath);
                arrayList.add(imageUri);
                // The view's context must be a ValneLioBaseActivity for this cast to succeed.
                final ValneLioBaseActivity activity = ((ValneLioBaseActivity)view.getContext());
                String textToShare = view.getContext().getString(R.string.dailyinspiration_sharetext);

                AppUtils.shareImages(activity, textToShare, arrayList, true);

            }else{
                Toast.makeText(itemView.getContext(),
                        itemView.getContext().getString(R.string.nw_error_unknown),
                        Toast.LENGTH_SHORT)
                .show();
            }

        }
    }

    public final void setListener(PhotoClickListener photoClickListener) {
        this.listener = photoClickListener;
    }
}
