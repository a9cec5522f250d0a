package com.valnelio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.valnelio.R;

import java.io.ByteArrayOutputStream;

public final class ShareHelper {

    private Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * getPackageInfo throws when the target app isn't installed. That exception, or any later one
     * such as a failed MediaStore insert, sends the image to shareViaChooser instead.
     */
    private void shareToApp(String appHandle, Bitmap image) {
        PackageManager pm = context.getPackageManager();
        final String package_name = appHandle;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            pm.getPackageInfo(package_name, PackageManager.GET_META_DATA);
            String ImageInSD = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    image, "Title", null);
            Uri imageUrl = Uri.parse(ImageInSD);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.setPackage(package_name);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUrl);
            // The chooser wraps an intent already restricted to one package, so only that app's
            // share targets are offered.
            context.startActivity(Intent.createChooser(shareIntent, "Share with"));

        } catch (Exception e) {
            shareViaChooser(image);
        }
    }

    /**
     * Works like shareToApp but also attaches text. When it falls back to shareViaChooser the text
     * is dropped and only the image is shared.
     */
    private void shareToAppWithText(String appHandle, Bitmap image, String text) {
        PackageManager pm = context.getPackageManager();
        final String package_name = appHandle;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            pm.getPackageInfo(package_name, PackageManager.GET_META_DATA);
            String ImageInSD = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    image, "Title", null);
            Uri imageUrl = Uri.parse(ImageInSD);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.setPackage(package_name);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUrl);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(shareIntent, "Share with"));

        } catch (Exception e) {
            shareViaChooser(image);
        }
    }


    public void shareToWhatsApp(Bitmap image) {
        shareToApp("com.whatsapp", image);
    }


    public void shareToWhatsAppWithText(Bitmap image, String text) {
        shareToAppWithText("com.whatsapp", image, text);
    }

    /**
     * Shares with any app that accepts images. If no activity can handle the intent, an error
     * toast is shown instead of throwing.
     */
    private void shareViaChooser(Bitmap bitmap) {


        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        share.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(context,bitmap));

        try {
            context.startActivity(Intent.createChooser(share, "Share Image"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, context.getString(R.string.error_share), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * insertImage returns null when the insert fails, and that case gives a null Uri rather than
     * an exception.
     */
    private static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        return path == null ? null : Uri.parse(path);
    }


}
