/*
 * Row holder for one alarm tune. It shows either a remote tune that can be downloaded or a stored
 * tune that can be played and selected. A download click captures the current tune and adapter
 * position, hands the asset URL to TuneDownloader and gets progress back through the
 * DownloadListener callbacks. On completion it sends one broadcast with the downloaded tune's
 * details and another asking the list fragment to replace that row with the stored record. Play
 * toggles only a local label state and broadcasts the tune's source for a player elsewhere to act
 * on.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.Models.HttpModels.AlarmTune;
import com.valnelio.Sqlite.AlarmTuneDBModel;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class AlarmListAudioViewHolder extends PostBaseViewHolder implements TuneDownloader.DownloadListener {

    @BindView(R.id.parentView)
    RelativeLayout parentView;
    @BindView(R.id.alarm_tune_artwork)
    SimpleDraweeView alarmImageView;
    @BindView(R.id.alarm_tune_select_button)
    TextView createAlarmButton;
    @BindView(R.id.download_spinner)
    ProgressBar downloadSpinner;
    @BindView(R.id.alarm_tune_play_button)
    TextView playTuneButton;
    @BindView(R.id.alarm_tune_download_button)
    TextView downloadTuneButton;
    @BindView(R.id.alarm_tune_name)
    TextView audioTitleView;
    @BindView(R.id.alarm_tune_description)
    TextView alarmTuneDescription;
    /**
     * Set only by bindDownloadedTune, which is the only bind method that shows the play button.
     * The play broadcast reads this field.
     */
    public AlarmTuneDBModel downloadedTune;
    private boolean playing = false;
    /**
     * Snapshot of the tune being downloaded. It is kept apart from remoteTune because the holder
     * can be rebound to another row before the download ends.
     */
    private AlarmTune downloadingTune;
    private int downloadingPosition;

    @Override
    public void onDownloadQueued() {
        downloadSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAllDownloadsFinished() {
        // Reference comparison: the buttons are hidden only if this holder still shows the
        // downloaded tune. The toast and both broadcasts go out either way.
        if (remoteTune == downloadingTune) {
            downloadTuneButton.setVisibility(View.GONE);
            downloadSpinner.setVisibility(View.GONE);
        }
        Toast.makeText(itemView.getContext(),
                itemView.getContext().getString(R.string.download_completed),
                Toast.LENGTH_SHORT).show();
        broadcastDownloaded();
        // Uses the position captured at download start, not the current one, so the fragment
        // replaces the row that started the download.
        broadcastItemRefresh(downloadingPosition, downloadingTune.getId());
    }

    @Override
    public void onDownloadFailed() {
        downloadTuneButton.setVisibility(View.VISIBLE);
        Toast.makeText(itemView.getContext(),
                itemView.getContext().getString(R.string.download_failed),
                Toast.LENGTH_SHORT).show();
    }

    public AlarmListAudioViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.alarm_tune_play_button)
    public void playButtonViewClicked() {
        togglePlayback();
    }

    private void togglePlayback() {
        // The flag lives only in this holder. The same broadcast is sent for play and pause, and
        // the label just mirrors the local toggle.
        playing = !playing;
        if (playing) {
            playTuneButton.setText(itemView.getContext().getString(R.string.alarm_pause_text));
        } else {
            playTuneButton.setText(itemView.getContext().getString(R.string.alarm_play_text));
        }
        broadcastPlayPauseCommand();
    }

    private void broadcastPlayPauseCommand() {
        Intent intent = new Intent("com.valnelio.ALARM_TUNE_PLAY_PAUSE");
        intent.putExtra("alarmTitle", downloadedTune.getSource());
        itemView.getContext().sendBroadcast(intent);
    }

    @OnClick(R.id.alarm_tune_download_button)
    public void downloadButtonViewClicked() {
        downloadTuneButton.setVisibility(View.GONE);
        downloadSpinner.setVisibility(View.VISIBLE);
        startDownload();
    }

    private void startDownload() {
        // Does nothing for a holder not yet bound to a remote tune.
        if (remoteTune != null) {
            downloadingTune = remoteTune;
            // This can be RecyclerView.NO_POSITION (-1) if the row is being removed. The
            // fragment's item receiver ignores -1.
            downloadingPosition = getAdapterPosition();
            TuneDownloader downloader = new TuneDownloader(itemView.getContext(), this);
            downloader.startDownload(remoteTune.getAssetUrl(), remoteTune.getTitle());
            Toast.makeText(itemView.getContext(),
                    itemView.getContext().getString(R.string.download_started),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void broadcastItemRefresh(int position, long remoteAlarmId) {
        Intent intent = new Intent("com.valnelio.REFRESH_ALARM_AUDIO_LIST_ITEM");
        intent.putExtra("position", position);
        intent.putExtra("alarmId", remoteAlarmId);
        itemView.getContext().sendBroadcast(intent);
    }

    private void broadcastDownloaded() {
        Intent intent = new Intent("com.valnelio.ALARM_DOWNLOADED");
        intent.putExtra("alarmRemoteId", downloadingTune.getId());
        intent.putExtra("alarmTitle", downloadingTune.getTitle());
        intent.putExtra("alarmImageUrl", downloadingTune.getImageUrl());
        intent.putExtra("alarmAssetUrl", downloadingTune.getAssetUrl());
        intent.putExtra("alarmSize", downloadingTune.getSize());
        intent.putExtra("shouldOpenEditAlarmActivity", false);
        itemView.getContext().sendBroadcast(intent);
    }

    public void bindRemoteTune(AlarmTune remoteTune) {
        downloadTuneButton.setVisibility(View.VISIBLE);
        createAlarmButton.setVisibility(View.GONE);
        playTuneButton.setVisibility(View.GONE);
        downloadSpinner.setVisibility(View.GONE);
        this.remoteTune = remoteTune;
        audioTitleView.setText(remoteTune.getTitle());
        alarmImageView.setImageURI(Uri.parse(remoteTune.getImageUrl()));
        alarmTuneDescription.setText(remoteTune.getSize());
    }

    public void bindDownloadedTune(AlarmTuneDBModel alarm) {
        downloadTuneButton.setVisibility(View.GONE);
        createAlarmButton.setVisibility(View.VISIBLE);
        playTuneButton.setVisibility(View.VISIBLE);
        downloadSpinner.setVisibility(View.GONE);
        this.downloadedTune = alarm;
        // Resets playback state because holders are reused for different rows.
        playing = false;
        playTuneButton.setText(itemView.getContext().getString(R.string.alarm_play_text));
        audioTitleView.setText(alarm.getSource());
        alarmImageView.setImageURI(Uri.parse(alarm.getName()));
        alarmTuneDescription.setText(alarm.getMimeType());
    }

    /**
     * Set by bindRemoteTune and compared by reference in onAllDownloadsFinished.
     */
    public AlarmTune remoteTune;
}
