/*
 * Builds Google Maps view intents and Static Maps API URLs for a coordinate pair, and caches a
 * rendered map as an image file. cacheMapImage returns a stored file for the same coordinates when
 * there is one. Otherwise it runs FrescoHelper.prefetchImage, then FrescoHelper.fetchBitmap, then
 * AppUtils.saveBitmapWithName, and reports the saved path, or an empty string on any failure,
 * through PathCallback.
 */
package com.valnelio.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.valnelio.Models.Temple;
import com.valnelio.R;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class MapHelper {
    /**
     * The geo URI centres nowhere in particular and queries lat,lng with the encoded name as its
     * label at zoom 15. setPackage limits the intent to the Google Maps app, so a caller starting
     * it must handle that app being missing.
     */
    public static Intent mapsIntent (String templeName,String lat, String lng) {
        String uri = "geo:0,0?z=15&q=" + lat + "," + lng + "(" + Uri.encode(templeName) + ")";
        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        mapsIntent.setPackage("com.google.android.apps.maps");
        return mapsIntent;
    }
    /**
     * Produces zoom=15, scale=2, size=WxH, a marker with a custom icon at the coordinates, and the
     * API key from resources. For 400 and 200 the size parameter is 400x200, and scale 2 asks for
     * twice that many pixels.
     */
    public static String buildStaticMapUrl (Context context,String lat, String lng,int width, int height) {
        StringBuilder result = new StringBuilder(ApiUrls.getGoogleMapsApiUrl() + "/staticmap");
        result.append("?");
        result.append("zoom=" + URLEncoder.encode(new StringBuilder().append(15).toString()));
        result.append("&");
        result.append("scale=" + URLEncoder.encode(new StringBuilder().append(2).toString()));
        result.append("&");
        result.append("size=" + URLEncoder.encode(sizeParam(width, height)));
        result.append("&");
        result.append("markers=" + URLEncoder.encode(markerParam(lat,lng)));
        result.append("&");
        // Unlike the other parameters, the key is appended without URL encoding.
        result.append("key=" + getApiKey (context));
        Log.d("MapUrl",result.toString());
        return result.toString();
    }

    private static String getApiKey (Context context) {
        return context.getString(R.string.places_api_key);
    }

    public static String buildTempleMapUrl (Context context,Temple temple) {
        String name = temple.getName();
        // Temple maps are always requested at 400x200.
        return buildStaticMapUrl(context,temple.getLatitude(),temple.getLongitude(),400,200);
    }

    /**
     * The icon and the coordinates are joined with '|', which URLEncoder turns into %7C when the
     * value is appended to the URL.
     */
    private static String markerParam(String lat,String lng) {
        return "icon:https://img.example/921ded29-3c29-449d-ae06-05e0ee39209a|"
                + lat + "," + lng;
    }

    private static String sizeParam(int width, int height) {
        return width + "x" + height;
    }

    public interface PathCallback {
        void onResult (String path);
    }

    /**
     * The cache key is lat_lng, so the same coordinates map to the same saved file. A cached hit
     * calls the callback right away on the caller's thread. On a miss the map is requested at
     * 640x480 and the callback runs later, on the thread that delivers each result.
     */
    public static void cacheMapImage (final Context context, final String lat, final String lng, final PathCallback callback) {
        final String keyString = lat+"_"+lng;
        String cachedFilePath = AppUtils.getPublicImagePath(context,keyString);
        if (cachedFilePath != null){
            callback.onResult(cachedFilePath);
        } else {
        final String mapUrl = MapHelper.buildStaticMapUrl(context,String.valueOf(lat),String.valueOf(lng),640,480);
        FrescoHelper.prefetchImage(context, mapUrl, new FrescoHelper.LoadCallback() {
            @Override
            public void onResult(boolean success) {
                try {
                    if (success) {
                        FrescoHelper.fetchBitmap(context, Uri.parse(mapUrl), new FrescoHelper.BitmapCallback() {
                            @Override
                            public void onBitmap(Bitmap bitmap) {
                                String filePath = AppUtils.saveBitmapWithName(context,bitmap,keyString);
                                ArrayList<String> list = new ArrayList<>();
                                list.add(filePath);
                                callback.onResult(filePath);
                            }

                            @Override
                            public void onFailure() {
                                callback.onResult("");
                            }
                        });
                    } else {
                        callback.onResult("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult("");
                }
            }
        });
        }
    }
}
