/*
 * Shows a post feed for one category, built on PostsFragment, and overlays a banner that tracks a
 * post being compressed and uploaded. Upload state arrives through EventBus as PostComposer events
 * on the main thread. These events drive the banner's thumbnail, progress bar, text and retry
 * button. A completed upload, or a FeedQuery that did not fail, shows a share dialog and plays a
 * sound; the stateSaved flag keeps dialogs from being shown once the fragment's state has been
 * saved. Two local broadcast receivers live from onCreate to onDestroy, and the close button stops
 * both upload services after a confirmation.
 */
package com.valnelio.MainScreen;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.PostShareDialogFragment;
import com.valnelio.Home.PostsFragment;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.Utilities.SoundUtils;
import com.valnelio.data.Blank;
import com.valnelio.data.FeedQuery;
import com.valnelio.data.PostComposer;
import com.valnelio.feed.cells.PostCellBase;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShantiFragment extends PostsFragment implements PostShareDialogFragment.ShareActionListener {
  /**
   * Filled by ShantiFragment_ViewBinding during the single ButterKnife.bind in onCreateView; until
   * then these fields are null, which is why the receiver and setUserVisibleHint check the banner
   * for null.
   */
  @BindView(R.id.videoUploadProgressRelativeLayout) RelativeLayout videoUploadProgressRelativeLayout;
  @BindView(R.id.videoUploadProgressTextView) TextView videoUploadProgressTextView;
  @BindView(R.id.videoProgressBar) View videoProgressBar;
  @BindView(R.id.videoProgressBarWrapper) RelativeLayout videoProgressBarWrapper;
  @BindView(R.id.postProgressShareButton) Button postProgressShareButton;
  @BindView(R.id.uploadProgressThumbnail) ImageView uploadProgressThumbnail;
  @BindView(R.id.uploadProgressVideoIcon) ImageView uploadProgressVideoIcon;
  @BindView(R.id.closeVideoUploadProgressButton) ImageView closeVideoUploadProgressButton;
  @BindView(R.id.videoCompressionProgressBar) ProgressBar videoCompressionProgressBar;

  /**
   * Plays the post-completed sound; the previous player is released before a new one is created,
   * and onPause releases it too.
   */
  private MediaPlayer mediaPlayer;
  /**
   * True from onSaveInstanceState until the next onActivityCreated or onResume; while true, share
   * dialogs are skipped because showing a DialogFragment commits a fragment transaction, which
   * fails after state has been saved.
   */
  private boolean stateSaved = false;

  public static ShantiFragment newInstance(PostCategory postCategory) {
    ShantiFragment fragment = new ShantiFragment();
    Bundle bundle = new Bundle();
    // The category is kept in the arguments Bundle under "postCategory", so it survives the system
    // recreating the fragment.
    bundle.putParcelable("postCategory", postCategory);
    fragment.setArguments(bundle);
    return fragment;
  }

  private BroadcastReceiver userDataReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
  };

  /**
   * Hides the upload banner when "hideUploadPopupForQuotaLimit" is broadcast; it is registered in
   * onCreate, before the view is bound, hence the null check.
   */
  private BroadcastReceiver uploadHideReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (ShantiFragment.this.videoUploadProgressRelativeLayout != null) {
        ShantiFragment.this.videoUploadProgressRelativeLayout.setVisibility(View.GONE);
      }
    }
  };

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so both receivers span the fragment's
    // lifetime rather than each view's.
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.userDataReceiver,
        new IntentFilter("UserDataUpdated"));
    LocalBroadcastManager.getInstance(this.context).registerReceiver(this.uploadHideReceiver,
        new IntentFilter("hideUploadPopupForQuotaLimit"));
  }

  @Override
  public final String getScreenName() {
    return "ShantiFragment";
  }

  @Override
  public void onResume() {
    super.onResume();
    this.stateSaved = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    // rootView is cached across view recreations, so inflation, binding and the view setup calls
    // run once per fragment instance. super.onCreateView still runs every time.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_posts_shanti_screen, container, false);
      ButterKnife.bind(this, this.rootView);
      this.reloadButton.setTypeface(UiUtils.getIconTypeface(this.context));
      this.seeNewButton.setTypeface(UiUtils.getIconTypeface(this.context));

      setUpRefreshAndPaging();
      positionLoadingViews();
      setUpToolbar();
    }

    super.onCreateView(inflater, container, savedInstanceState);

    return this.rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    this.stateSaved = true;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.stateSaved = false;
  }

  @Override
  public void onPause() {
    // Releases the sound player whenever the fragment leaves the foreground, so playback resources
    // are not held in the background.
    super.onPause();
    if(this.mediaPlayer != null)
      this.mediaPlayer.release();
  }

  @Override
  public final void loadPage(int page) {
    // Fetches only while visible and not already loading. The type "feed-trending" goes to the
    // trending fetch, and page is passed straight through.
    if (!this.getUserVisibleHint() || this.isLoading)
      return;

    initialLoadDone = true;
    startLoading();
    // Only the exact type "feed-trending" picks trending; every other type falls through to
    // followed posts.
    if (category.getType().equals("feed-trending")) {
      this.postFetcher.loadTrendingPosts(page, category);
    } else {
      this.postFetcher.loadFollowPosts(page, category);
    }
  }

  @OnClick(R.id.closeVideoUploadProgressButton)
  public void closeVideoUploadProgressButton(View v) {
    // Nothing is cancelled until the user confirms; the negative button just closes the dialog.
    new AlertDialog.Builder(this.context)
        .setMessage(getResources().getString(R.string.cancelAddPostConfirmationDialogText))
        .setPositiveButton(getResources().getString(R.string.yesText), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            ((ValneLioBaseActivity) ShantiFragment.this.context).logEvent(AnalyticsEvents.CLOSE_VIDEO_UPLOAD_PROGRESS_BUTTON, new HashMap<String, String>());

            // On confirm, the cancel is logged, a Blank event is posted on EventBus, and both
            // TransferService (the AWS S3 transfer service) and UploadService are stopped before
            // the banner is hidden.
            EventBus.getDefault().post(new Blank());

            Intent intent = new Intent(ShantiFragment.this.context, TransferService.class);
            ShantiFragment.this.context.stopService(intent);

            Intent uploadIntent = new Intent(ShantiFragment.this.context, UploadService.class);
            ShantiFragment.this.context.stopService(uploadIntent);

            ShantiFragment.this.videoUploadProgressRelativeLayout.setVisibility(View.GONE);
          }
        })
        .setNegativeButton(getResources().getString(R.string.noText), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
          }
        }).show();

  }

  @Override
  public final void positionLoadingViews() {
    RelativeLayout.LayoutParams noInternetLayoutParams = (RelativeLayout.LayoutParams) this.noInternetLayoutContainer.getLayoutParams();
    // addRule with -1 (RelativeLayout.TRUE) pins the no-internet container to the parent's top;
    // the setLayoutParams call below applies the change.
    noInternetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

    // The fetching bar's params are changed in place without setLayoutParams. Any failure here,
    // such as a null bar or params that are not RelativeLayout ones, is printed and ignored so the
    // no-internet change still applies.
    try {
      RelativeLayout.LayoutParams fetchingBarLayoutParams = (RelativeLayout.LayoutParams) this.fetchingProgressBar.getLayoutParams();
      fetchingBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.noInternetLayoutContainer.setLayoutParams(noInternetLayoutParams);
  }

  @Override
  public final void onFacebookShare(Post post) {
    // The third argument names the share target: "facebook" here and "whatsapp" in
    // onWhatsAppShare.
    ActivityNavigator.openPostShare(this.context, post, "facebook");
  }

  @Override
  public final void onWhatsAppShare(Post post) {
    ActivityNavigator.openPostShare(this.context, post, "whatsapp");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(context).unregisterReceiver(this.userDataReceiver);
    LocalBroadcastManager.getInstance(context).unregisterReceiver(this.uploadHideReceiver);
  }

  /**
   * Runs on the main thread, as the view changes require; the video icon is updated for every
   * event before the flag is examined.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(final PostComposer event) {
    updateVideoIcon(event);

    switch (event.flags) {
      case PostComposer.ItemType.HIDDEN:
        this.videoCompressionProgressBar.setVisibility(View.GONE);
        this.videoUploadProgressRelativeLayout.setVisibility(View.GONE);
        this.postProgressShareButton.setVisibility(View.GONE);
        break;
      // STARTED has no break: after hiding the share button it continues into PROGRESS, so the
      // first event already shows the bar at its initial value.
      case PostComposer.ItemType.STARTED:
        this.videoUploadProgressRelativeLayout.setVisibility(View.VISIBLE);
        this.uploadProgressThumbnail.setImageURI(Uri.parse(event.caption));

        this.postProgressShareButton.setVisibility(View.GONE);
        // falls through to show the progress
      case PostComposer.ItemType.PROGRESS:
        this.uploadProgressThumbnail.setImageURI(Uri.parse(event.caption));

        this.videoUploadProgressRelativeLayout.setVisibility(View.VISIBLE);
        Log.i("percent", String.valueOf(event.rating));
        this.videoProgressBarWrapper.setVisibility(View.VISIBLE);
        // widthPercent is a fraction of the wrapper's width, so a rating of 0.4 draws the bar at
        // 40%; requestLayout is needed because editing the percent info alone does not re-measure
        // the view.
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams)
            this.videoProgressBar.getLayoutParams();
        params.getPercentLayoutInfo().widthPercent = event.rating;
        this.videoProgressBar.requestLayout();
        this.videoUploadProgressTextView.setText(this.context.getString(R.string.videoUploadProgressPosting));
        this.videoCompressionProgressBar.setVisibility(View.GONE);
        break;
      case PostComposer.ItemType.COMPLETED:
        Post post = event.post;
        new PostCellBase(post);
        this.videoUploadProgressRelativeLayout.setVisibility(View.GONE);

        // The share dialog, which also refreshes the feed, is skipped once state is saved; the
        // sound below still plays.
        if (!this.stateSaved) {
          this.showShareDialog(post);
        }

        if (this.mediaPlayer != null)
          this.mediaPlayer.release();
        // Release, then recreate, so a second completion does not leave the first player
        // allocated.
        this.mediaPlayer = SoundUtils.createMediaPlayer(this.context);
        this.mediaPlayer.setLooping(false);
        this.mediaPlayer.start();

        // The earned overlay waits 1000 ms on a Handler bound to the main looper, which this
        // method runs on; stateSaved and the activity are checked only when scheduling, not when
        // the runnable fires.
        if(!this.stateSaved && getActivity() != null) {
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              AppUtils.showEarnedOverlay((ValneLioBaseActivity) ShantiFragment.this.context, event.category, event.limit);
            }
          }, 1000);
        }

        break;
      // Compression shows the spinner and the compressing text; the progress bar wrapper keeps
      // whatever visibility it already had.
      case PostComposer.ItemType.COMPRESSING:
        this.videoUploadProgressRelativeLayout.setVisibility(View.VISIBLE);
        this.videoCompressionProgressBar.setVisibility(View.VISIBLE);

        this.videoUploadProgressTextView.setText(getString(R.string.fileUploadProgressCompressing));
        this.uploadProgressThumbnail.setImageURI(Uri.parse(event.caption));
        break;
      case PostComposer.ItemType.FAILED:
        this.videoUploadProgressRelativeLayout.setVisibility(View.VISIBLE);
        // For public posts, event.location is shown as the failure text and no retry is offered;
        // otherwise a generic retry message and the retry button appear.
        if (event.isPublic) {
          this.videoUploadProgressTextView.setText(event.location);
        } else {
          this.videoUploadProgressTextView.setText(getString(R.string.fileUploadRetry));
        }
        this.videoProgressBarWrapper.setVisibility(View.GONE);
        this.videoCompressionProgressBar.setVisibility(View.GONE);
        this.closeVideoUploadProgressButton.setVisibility(View.VISIBLE);

        if (!event.isPublic) {
          this.postProgressShareButton.setText(getResources().getString(R.string.uploadRetryText));
          this.postProgressShareButton.setVisibility(View.VISIBLE);
          // Each non-public FAILED event installs a fresh listener; a tap hides the button,
          // re-shows the banner and sends the event's shareIntent.
          this.postProgressShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try {
                ShantiFragment.this.postProgressShareButton.setVisibility(View.GONE);
                ShantiFragment.this.videoCompressionProgressBar.setVisibility(View.GONE);
                ShantiFragment.this.videoUploadProgressRelativeLayout.setVisibility(View.VISIBLE);

                event.shareIntent.send();

                ((ValneLioBaseActivity) ShantiFragment.this.context).logEvent(AnalyticsEvents.POST_RETRY_CLICKED, new HashMap<String, String>());

                // The listener removes itself only after send succeeds, so one tap retries once;
                // if send throws, the exception is printed and the button stays hidden with its
                // listener still attached.
                postProgressShareButton.setOnClickListener(null);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        }
        break;
      default:
        break;
    }
  }

  private void updateVideoIcon(PostComposer event) {
    // title must equal "video" exactly to show the icon; any other value hides it, and a null
    // title would throw here before the switch runs.
    if (event.title.equals("video")) {
      this.uploadProgressVideoIcon.setVisibility(View.VISIBLE);
    } else {
      this.uploadProgressVideoIcon.setVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(FeedQuery query) {
    // Every query type except FAILED counts as success: the banner is hidden, a share dialog in
    // mode 11 is shown while state is not saved, and the sound restarts. Unlike showShareDialog,
    // this path does not refresh the feed.
    if (query.type != FeedQuery.QueryType.FAILED) {
      this.videoUploadProgressRelativeLayout.setVisibility(View.GONE);
      if (!this.stateSaved) {
        PostShareDialogFragment postShareDialog = new PostShareDialogFragment();
        postShareDialog.setListener(this);
        postShareDialog.setPost(query.getPost());
        postShareDialog.setShareMode(11);
        postShareDialog.setListener(this);
        postShareDialog.show(((ValneLioBaseActivity) this.context).getSupportFragmentManager(), "");
      }

      if (mediaPlayer != null)
        mediaPlayer.release();
      mediaPlayer = SoundUtils.createMediaPlayer(this.context);
      mediaPlayer.setLooping(false);
      mediaPlayer.start();
    }
  }

  /**
   * Exceptions are printed and swallowed. If show throws, refreshFeed is skipped.
   */
  private void showShareDialog(Post post) {
    try {
      PostShareDialogFragment postShareDialog = new PostShareDialogFragment();
      postShareDialog.setListener(this);
      postShareDialog.setPost(post);
      // Mode 11 is set only for "checkin" posts; other post types keep the dialog's default mode.
      if(post.getPostType().equals("checkin")){
        postShareDialog.setShareMode(11);
      }
      postShareDialog.setListener(this);
      postShareDialog.show(((ValneLioBaseActivity) this.context).getSupportFragmentManager(), "");
      this.refreshFeed();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Hides the banner when the page goes off-screen; the null check covers calls that arrive
    // before onCreateView has bound the views, and loadPage relies on the same hint to skip
    // fetches.
    if (!isVisibleToUser) {
      if (this.videoUploadProgressRelativeLayout != null) {
        this.videoUploadProgressRelativeLayout.setVisibility(View.GONE);
      }
    }
  }


}
