/*
 * Shows the temple form's photo slots in a RecyclerView, indexed straight into the caller's path
 * list. The adapter keeps no copy, so the host changes the list and then notifies the adapter.
 * Each bind picks add mode or remove mode from the entry and loads the file into the Fresco
 * drawee. Clicks only go to the listener, and the host decides what to add or remove.
 */
package com.valnelio.v2.Temples.TempleInfoForm;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The temple form's photo slots, one per entry of the form's path list (read by reference). An
 * empty entry is a free slot that asks for a photo; any other entry is a local picture path shown
 * with a remove button. Taps go to the listener, which must be set before the first tap.
 */
public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public interface PhotoAdapterListener {
        void onAddPhotoClicked();

        /**
         * The position is read at tap time and can be RecyclerView.NO_POSITION when the holder is
         * no longer bound to an item.
         */
        void onRemovePhotoClicked(int position);
    }

    private final Context context;
    /**
     * Same list object the caller passed in.
     */
    private final ArrayList<String> imagePaths;
    private PhotoAdapterListener listener;

    public PhotoAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    public void setListener(PhotoAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_temple_info_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        String path = imagePaths.get(position);
        // Null and "" both mark a free slot.
        boolean empty = path == null || path.isEmpty();
        holder.addPhotoView.setVisibility(empty ? View.VISIBLE : View.GONE);
        holder.removePhotoView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Passing null clears any picture left from a recycled holder. For ["/sdcard/a.jpg", ""],
        // row 0 shows the photo with remove and row 1 shows add.
        holder.photoImageView.setImageURI(empty ? null : Uri.fromFile(new File(path)));
        // Each bind sets new listeners, replacing those from the holder's previous item.
        holder.addPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddPhotoClicked();
            }
        });
        holder.removePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the current index even after rows above were removed
                // without rebinding this one.
                listener.onRemovePhotoClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView photoImageView;
        final TextView removePhotoView;
        final TextView addPhotoView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photoImageView = itemView.findViewById(R.id.photoImageView);
            removePhotoView = itemView.findViewById(R.id.removePhotoView);
            addPhotoView = itemView.findViewById(R.id.addPhotoView);
        }
    }
}
