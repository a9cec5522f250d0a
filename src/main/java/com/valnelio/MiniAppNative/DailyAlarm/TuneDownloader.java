package com.valnelio.MiniAppNative.DailyAlarm;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

/**
 * Queues tune downloads through DownloadManager. It tells the listener once every id it queued has
 * reported completion.
 */
public final class TuneDownloader {

  public interface DownloadListener {
    void onDownloadQueued();
    void onAllDownloadsFinished();
    void onDownloadFailed();
  }

  private Context context;
  private DownloadManager downloadManager;
  private ArrayList<Long> pendingDownloadIds;

  private DownloadListener listener;

  public TuneDownloader(Context context, DownloadListener listener){
    this.context = context;
    downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
    pendingDownloadIds = new ArrayList<>();
    this.listener = listener;

    // The receiver is registered as soon as the object is built, so completions are counted from
    // then on.
    registerDownloadReceiver();
  }

  private void registerDownloadReceiver(){
    context.registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
  }

  public final void startDownload(String url, String tuneName){
    long downloadId = enqueueDownload(url, tuneName);
    // The id is recorded right after enqueue. Receivers run on the main thread, so when
    // startDownload is also called there, this id's completion cannot be handled before it is
    // added.
    pendingDownloadIds.add(downloadId);
    listener.onDownloadQueued();
  }

  private long enqueueDownload(String url, String tuneName){

    Uri Download_Uri = Uri.parse(url);
    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

    //Restrict the types of networks over which this download may proceed.
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
    //Set whether this download may proceed over a roaming connection.
    request.setAllowedOverRoaming(true);
    //Set the title of this download, to be displayed in notifications (if enabled).
    request.setTitle("Downloading dharmik tunes");
    //Set a description of this download, to be displayed in notifications (if enabled)
    request.setDescription("Please wait...");
    request.setVisibleInDownloadsUi(true);
    //Save the tune into a public external directory
    request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_MUSIC, "valneLio/alarm-" + tuneName+".mp3");
    //Enqueue a new download and return its reference id

    return downloadManager.enqueue(request);
  }

  private boolean isDownloadFailed(long downloadId){
    Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
    if(cursor == null){
      return false;
    }
    try {
      return cursor.moveToFirst()
          && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED;
    } finally {
      cursor.close();
    }
  }

  BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      // The id is -1 when the broadcast carries no download id.
      long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
      // The long autoboxes to Long, so this removes by value, not by index. An unknown id or -1
      // leaves the list unchanged.
      pendingDownloadIds.remove(referenceId);
      // Once nothing it queued is pending, this downloader stops listening, so later downloads'
      // completions don't reach its listener.
      if(pendingDownloadIds.isEmpty()){
        TuneDownloader.this.context.unregisterReceiver(this);
      }

      if(isDownloadFailed(referenceId)){
        downloadErrorReceiver.onReceive(context, intent);
        return;
      }

      // This fires once, on the completion that empties the list.
      if(pendingDownloadIds.isEmpty()){
        if(listener != null){
          listener.onAllDownloadsFinished();
        }
      }
    }
  };

  BroadcastReceiver downloadErrorReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      Log.d("Download Manager", "Error...");
      if(listener != null){
        listener.onDownloadFailed();
      }
    }
  };

}
