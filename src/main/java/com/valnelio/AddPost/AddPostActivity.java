/*
 * Runs the screen for composing a post: a description, picked images, tags and a topic, plus a
 * choice of posting as oneself, as a temple or as another user. onCreate checks the user is
 * verified, then initViews binds the views and creates the attachment helper and the submitter,
 * loads topics and reads the intent extras. Those extras pick one of three presenters (in-app,
 * share or text) and set sourceType to 11, 22 or 33. The presenters and helpers call back through
 * the AddPostCallback methods and the public getters, and they share selectedImagePaths, which
 * this activity also changes in onActivityResult. A debounced tap on the post button submits
 * through the submitter only when hasPostContent holds.
 */
package com.valnelio.AddPost;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.AddPost.Adapter.AddPostTagAdapter;
import com.valnelio.AddPost.Launcher.ChildPosterDialog;
import com.valnelio.AddPost.Posting.PostAttachments;
import com.valnelio.AddPost.Posting.PostSubmitter;
import com.valnelio.AddPost.posting.CreatePostPresenter;
import com.valnelio.AddPost.posting.InAppPostPresenter;
import com.valnelio.AddPost.posting.SharePostPresenter;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.MiniAppNative.LiveVideo.DebouncedClickListener;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.Models.topicSelection.TitleWithButtonModel;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the draft's state: source and post type, the selected image paths, and who the post is for
 * (user, temple, templeId, postingAsTempleAdmin).
 */
public class AddPostActivity extends ValneLioBaseActivity implements AddPostCallback {
  private final String logTag = "#ADDACTIVITY#";
  @BindView(R.id.profileImage) SimpleDraweeView profileImageView;
  @BindView(R.id.post_description) EditText postDesView;
  @BindView(R.id.userTempleName) TextView userTempleNameView;
  @BindView(R.id.searchButton) TextView searchButtonView;
  @BindView(R.id.addPostButton) TextView addPostButton;
  @BindView(R.id.crossArrow) TextView crossArrowView;
  @BindView(R.id.horizontalTagView)LinearLayout horizontalTagView;
  @BindView(R.id.likeTooltipTextView)TextView likeTooltipTextView;
  @BindView(R.id.decorateImageToolTipView)LinearLayout decorateImageToolTipView;
  @BindView(R.id.tagParentScroller)HorizontalScrollView tagParentScrollView;
  @BindView(R.id.horizontalFileView)LinearLayout horizontalFileView;
  @BindView(R.id.horizontalFileParentView)HorizontalScrollView horizontalFileParentView;
  @BindView(R.id.categoriesRecycler) RecyclerView categoriesRecyclerView;
  @BindView(R.id.scrollView)NestedScrollView scrollView;
  @BindView(R.id.progressBar)ProgressBar progressBar;
  @BindView(R.id.retryMessage)TextView retryMessage;
  @BindView(R.id.progressMessage) TextView progressMessage;
  @BindView(R.id.container_progress) RelativeLayout progressbarContainer;
  @BindView(R.id.userHeaderView) LinearLayout userHeaderView;
  private AddPostTagAdapter topicsAdapter;
  private ProgressDialog progressDialog2;
  /**
   * Stays 0 until readIntentExtras sets 11 (in-app), 22 (share) or 33 (text). It remains 0 when
   * there are no extras or when the share branch redirects elsewhere.
   */
  private int sourceType = 0;
  /**
   * A value of -1 means no temple id; getTempleId then falls back to the temple object.
   */
  private long templeId;
  private Temple temple;
  /**
   * A single mutable list of local image paths. getSelectedImagePaths hands out this same
   * instance, and onActivityResult appends to it or replaces entries in it.
   */
  private ArrayList<String> selectedImagePaths = new ArrayList<>();
  /**
   * Set from the "postType" extra or from setPostType. The value "question" puts the description
   * field into a limited mode, and logEvent adds this value to every event it logs.
   */
  private String postType = "";

  private InAppPostPresenter inAppController;
  private CreatePostPresenter textController;
  private SharePostPresenter shareController;
  private PostAttachments tagController;
  private PostSubmitter postSubmitter;
  private User user;
  /**
   * postingAsTempleAdmin comes from an extra or is set by setTempleForPost. When isCheckinPost is
   * true, the description is replaced with the temple line and a header tap does nothing.
   */
  private boolean postingAsTempleAdmin = false, isCheckinPost = false;

  /**
   * Length after trimming leading and trailing whitespace; hasPostContent uses it.
   */
  private static int trimmedLength(String s) {
    return s.trim().length();
  }

  public final boolean isTempleAdminPost() {
    return postingAsTempleAdmin;
  }
  public final boolean isCheckinPost() {
    return isCheckinPost;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_post);
    ButterKnife.bind(this);

    // The dialog is created before the verification check, so it exists even when the activity
    // finishes at once.
    progressDialog2 = new ProgressDialog(this);
    progressDialog2.setMessage(getString(R.string.imageDownloadStart));
    progressDialog2.setTitle("");
    // Unverified users never reach initViews, so tagController and postSubmitter stay null; the
    // lifecycle methods below check for that.
    if (AppUtils.isVerifiedUser())
      initViews();
    else {
      finish();
      openStartScreen();
    }
  }

  private void initViews() {
      crossArrowView.setTypeface(UiUtils.getIconTypeface(this));
      userTempleNameView.setTypeface(UiUtils.getIconTypeface(this));
      searchButtonView.setTypeface(UiUtils.getIconTypeface(this));
      // getPostUser loads the current user on its first call.
      profileImageView.setImageURI(getPostUser().getImageUrl());
      userTempleNameView.setText(getPostUser().getName());
      setProfileHeader(getPostUser().getImageUrl(), getPostUser().getName());
      tagParentScrollView.setVisibility(View.GONE);
      hideDecorateTooltip();
      likeTooltipTextView.setText(getString(R.string.tooltipAddPostDecorateText));
      topicsAdapter = new AddPostTagAdapter(this);
      categoriesRecyclerView.setAdapter(topicsAdapter);
      GridLayoutManager glm = new GridLayoutManager(this, 3);
      categoriesRecyclerView.setLayoutManager(glm);


      // Sets the button colours for the empty draft before any text or images exist.
      updatePostButton();
      // Shows the progress block and hides the topic grid until hideLoading or showRetry runs.
      showLoading();
      // tagController must exist before readIntentExtras runs, because addTags at its end and
      // setPostType both call it.
      tagController = new PostAttachments(this);
      postSubmitter = new PostSubmitter(this);
      postSubmitter.loadTopics();

      // This call reads postType, so the "question" checks further down must come after it.
      readIntentExtras(getIntent());
      logEvent(AnalyticsEvents.POST_UPDATE_SCREEN_SHOWN, new HashMap<>());


      addPostButton.setOnClickListener(
          new DebouncedClickListener(1000L) {
            @Override
            public void onThrottledClick() {
              if (hasPostContent()) {
                // Each of the three known source types passes the current postType to the
                // submitter before submitting. With sourceType 0 no type is set, but submit still
                // runs.
                switch (sourceType) {
                  case 11:
                    postSubmitter.setPostType(postType);
                    break;
                  case 22:
                    postSubmitter.setPostType(postType);
                    break;
                  case 33:
                    postSubmitter.setPostType(postType);
                    break;
                }
                postSubmitter.submit();

              } else {
                Toast.makeText(
                        AddPostActivity.this,
                        getString(R.string.addpostScreenAddAttachmentOrTextText),
                        Toast.LENGTH_SHORT)
                    .show();
              }
            }
          });

      // Question posts get a line cap on Enter and a 400-character length filter.
      if (postType.equals("question")) {

        postDesView.setOnKeyListener(
            (v, keyCode, event) -> {

              // Only Enter key-downs are checked. At 17 or more lines, returning true consumes the
              // key so no new line is added; returning false lets the field insert it.
              if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                EditText editText = (EditText) v;
                int lineCount = editText.getLineCount();
                if(lineCount>= 17){
                  return true;
                }
                // Below the cap, a toast with the current line count is shown only when
                // isApplicationReady holds.
                if(isApplicationReady())
                  showToast(this,"Lines exceeds: "+lineCount);

              }
              return false;
            });

          // setFilters replaces every filter already on the field with this single one.
          InputFilter[] filters = new InputFilter[1];
          filters[0] = new InputFilter.LengthFilter(400);
          postDesView.setFilters(filters);

      }

      postDesView.addTextChangedListener(new TextWatcher() {
        // A snapshot of the text taken before each change, used to revert in afterTextChanged.
        private String previousText;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Recolours the post button on every edit so it follows hasPostContent.
          updatePostButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Text can still pass 17 lines without Enter, for example through wrapping or pasting,
          // so the field is reset to the snapshot taken before the change.
          if( postType.equals("question")  && postDesView.getLineCount() > 17){
            AddPostActivity.showToast(AddPostActivity.this,"Lines exceed. Please keep your question short.");
            postDesView.setText(previousText); // revert to previous text
          }

        }
      });


      // Let the description field scroll inside the outer scroll view while it has focus
      postDesView.setOnTouchListener((v, event) -> {
        if (postDesView.hasFocus()) {
          // Keeps the parent from intercepting touches, so drags scroll the field's text instead
          // of the page. ACTION_SCROLL gives interception back to the parent.
          v.getParent().requestDisallowInterceptTouchEvent(true);
          switch (event.getAction()){
            case MotionEvent.ACTION_SCROLL:
              v.getParent().requestDisallowInterceptTouchEvent(false);
              break;
          }
        }
        // Returning false lets the EditText still handle the touch itself, such as cursor
        // placement.
        return false;
      });
      if (postType.equals("question")) {
        postDesView.setHint(R.string.write_question);
        // Question posts hide the attachment row and the decorate tooltip.
        horizontalFileParentView.setVisibility(View.GONE);
        decorateImageToolTipView.setVisibility(View.GONE);
      }

  }

  public final void updateDecorateTooltip() {
    // Once the preference flag is true the tooltip stays hidden; this method only reads the flag
    // and never sets it.
    if (AppUtils.getBooleanPref(this, "TooltipDecorateImageAddPostShown")) {
      decorateImageToolTipView.setVisibility(View.GONE);
    } else {
      decorateImageToolTipView.setVisibility(View.VISIBLE);
    }
  }

  private void readIntentExtras(Intent intent) {
    // With a null intent or no extras, sourceType stays 0, no presenter starts, and the header
    // keeps the user name set in initViews.
    if (null == intent) return;
    if (null == intent.getExtras()) return;
    Bundle extras = intent.getExtras();
    if(extras.containsKey("postType")){
      postType = extras.getString("postType");
    }
    // -1 (no temple) when TEMPLE_ID is absent, so getTempleId falls back to the attached temple.
    templeId = extras.getLong("TEMPLE_ID", -1);
    if (extras.containsKey("TEMPLE")) {
      temple = (Temple) extras.get("TEMPLE");
    }
    if (extras.containsKey("isCheckinPost")) {
      isCheckinPost = extras.getBoolean("isCheckinPost");
    }
    // Chooses the presenter. For example, an ACTION_SEND with a MIME type and no "inapp" extra,
    // from a logged-in verified user, gives sourceType 22.
    if (extras.getBoolean("inapp", false)) {
      sourceType = 11;
      startInAppPost(intent);
    } else if (intent.getType() != null && (Intent.ACTION_SEND.equals(intent.getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction()))) {
      if (AppUtils.isLoggedIn(this)) {
        if (AppUtils.isVerifiedUser()) {
          sourceType = 22;
          startSharePost(intent);
        } else {
          // A logged-in but unverified user gets ShantiActivity with the signup flag on a cleared
          // task, and this activity finishes.
          Intent shantiActivityIntent = new Intent(this, ShantiActivity.class);
          shantiActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          shantiActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          shantiActivityIntent.putExtra("showSignupFragment", true);
          startActivity(shantiActivityIntent);
          finish();
        }
      } else {
        // A user who is not logged in is sent to the splash screen; this activity is not finished
        // here.
        ActivityNavigator.openSplash(this);
      }
    } else {
      // Fallback to a plain text post. sourceType is set after startTextPost, so it still holds
      // its earlier value while loadFromIntent runs.
      startTextPost(intent);
      sourceType = 33;
    }
    // Read after the presenter has started, so anything calling isTempleAdminPost during startup
    // sees the earlier value.
    if(extras.containsKey("postingAsTempleAdmin")){
      postingAsTempleAdmin = extras.getBoolean("postingAsTempleAdmin");

    }
    if (temple != null) {
        // The header shows the user name, an icon-font arrow and the temple name. For a temple
        // admin post, setProfileHeader then replaces this with the temple's image and name.
        userTempleNameView.setText(getPostUser().getName() + "  " + getString(R.string.icon_text_arrow_right_filled) + "  " + temple.getName());
        if(isTempleAdminPost()){
          setProfileHeader(temple.getImageUrl(), temple.getName());
        }
    } else {
        userTempleNameView.setText(getPostUser().getName());
    }
    // Tags from the extra reach tagController only when the list is present and non-empty.
    if (extras.getStringArrayList("TAGS") != null && !extras.getStringArrayList("TAGS").isEmpty()) {
        addTags(extras.getStringArrayList("TAGS"));
    }
  }

  private void startTextPost(Intent intent) {
    textController = new CreatePostPresenter(intent, this);
    textController.setView(this);
    textController.loadFromIntent();
  }

  /**
   * Called with true here; onRequestPermissionsResult calls it again with false for request 301.
   */
  private void startSharePost(Intent intent) {
    shareController = new SharePostPresenter(intent, this);
    shareController.setView(this);
    shareController.handleShareIntent(true);
  }

  private void startInAppPost(Intent intent) {
    inAppController = new InAppPostPresenter(intent, this);
    inAppController.setView(this);
    inAppController.handleIntent();
  }

  /**
   * Any non-blank text already makes this true, so a description like "  hi " (trimmed length 2)
   * counts as content. Images alone also count.
   */
  public final boolean hasPostContent() {
    return selectedImagePaths.size() != 0 ||
        !postDesView.getText().toString().trim().isEmpty() ||
        postDesView.getText().toString().trim().length() >= 8 ||
        trimmedLength(postDesView.getText().toString()) >= 5;
  }

  /**
   * Only the colours change. The button stays clickable, and its click handler re-checks
   * hasPostContent and shows a toast.
   */
  public final void updatePostButton() {
    if (!hasPostContent()) {
      addPostButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grayLight1));
      addPostButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray));
    } else {
      addPostButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.appButtonGreen));
      addPostButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    }
  }

  @OnClick(R.id.userHeaderView)
  public void userHeaderViewClicked() {
      // Check-in posts keep the poster fixed. Otherwise the submitter loads the poster choices.
      if (!isCheckinPost) {
        postSubmitter.loadPostingUsers();
        logEvent(AnalyticsEvents.USER_PROFILE_FROM_ADD_POST_CLICKED, new HashMap<>());
      }
  }

  @OnClick(R.id.decorateImageToolTipView)
  public void decorateImageToolTipViewClicked() {
    hideDecorateTooltip();
    // tagController is null when initViews never ran.
    if (tagController != null) tagController.openStickerEditor();
  }

  @OnClick(R.id.crossArrow)
  public void crossArrowViewClicked() {
      logEvent(AnalyticsEvents.POST_CANCEL_BUTTON_CLICKED, new HashMap<>());
    // Goes through the confirmation dialog in onBackPressed instead of finishing directly.
    onBackPressed();
  }

  @OnClick(R.id.searchButton)
  public void searchButtonViewClicked() {
      HashMap<String, String> param = new HashMap<>();
      param.put("fileType", String.valueOf(postType));
      logEvent(AnalyticsEvents.POST_UPDATE_ADD_TAG_SCREEN_SHOWN, param);
      // Tags are capped at two. With 0 tags the picker opens with a limit of 2, with 1 tag a limit
      // of 1, and with 2 or more a toast is shown instead.
      if (tagController.getTags().size() <= 1) {
        ActivityNavigator.openAddTagPicker(this, (2 - tagController.getTags().size()));
      } else {
        Toast.makeText(this, getString(R.string.addPostSreenAddTagLimit, "2"), Toast.LENGTH_SHORT).show();
      }
  }

  /**
   * For check-in posts the given text is replaced with the temple line, so temple must be set. An
   * empty or null city passes "" instead of "(city)".
   */
  @Override public final void setDescriptionText(String text) {
    postDesView.setText(text);
    // For check-in posts the text passed in is overwritten. For a temple named N in city C, the
    // format arguments are N and "(C)".
    if (isCheckinPost){
      if (temple.getCity() == null || temple.getCity().isEmpty()) {
        postDesView.setText(getString(R.string.add_post_checkin_temple_city_text, temple.getName(), ""));
      } else {
        postDesView.setText(getString(R.string.add_post_checkin_temple_city_text, temple.getName(), "("+temple.getCity()+")"));
      }
    }
  }

  @Override
  public final void setProgressShown(Boolean b, String msg) {
    if (b) {
        // msg must not be null because isEmpty is called on it; an empty msg falls back to the
        // default message.
        if (msg.isEmpty()) {
          progressDialog2.setMessage(getString(R.string.imageDownloadStart));
        } else {
          progressDialog2.setMessage(msg);
        }
      progressDialog2.show();
    } else {
      if (progressDialog2 != null && progressDialog2.isShowing()) {
        progressDialog2.dismiss();
      }

    }
  }

  @Override
  public final ArrayList<String> getSelectedImagePaths() {
    // Recreated if null so callers always get a list. The same instance is returned each time, so
    // callers' changes show up here.
    if (this.selectedImagePaths == null) this.selectedImagePaths = new ArrayList<>();
    return this.selectedImagePaths;
  }



  @Override
  public final void setPostType(String type) {
    // If postType is "AddPostPrayer", this call stores "prayer" instead of type, while
    // tagController still gets the raw type. Example: with "AddPostPrayer" from extras,
    // setPostType("image") stores "prayer"; a second setPostType("image") then stores "image".
    if (!this.postType.equals("AddPostPrayer")) {
      this.postType = type;
    } else {
      this.postType = "prayer";
    }
    tagController.applyType(type);
    updatePostButton();
  }

  @Override
  public void onBackPressed() {

    // Back always asks for confirmation. Only "yes" finishes the screen; "no" just closes the
    // dialog.
    new AlertDialog.Builder(this)
        .setMessage(getResources().getString(R.string.cancelAddPostConfirmationDialogText))
        .setPositiveButton(
            getResources().getString(R.string.yesText),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                logEvent(AnalyticsEvents.POST_CANCEL_BUTTON_CONFIRMED, new HashMap<>());
                finish();
              }
            })
        .setNegativeButton(
            getResources().getString(R.string.noText),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {}
            })
        .show();
  }

  private void addTags(ArrayList<String> tags) {
    tagController.addTags(tags);
  }

  public final void showLoading() {
    // showLoading and showRetry share progressbarContainer and differ in the spinner, the retry
    // view and the message text.
    retryMessage.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    progressMessage.setVisibility(View.VISIBLE);
    progressMessage.setText(getString(R.string.progress_message_loading));
    progressbarContainer.setVisibility(View.VISIBLE);
    categoriesRecyclerView.setVisibility(View.GONE);
  }

  public final void showRetry() {
    retryMessage.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.INVISIBLE);
    progressMessage.setVisibility(View.VISIBLE);
    progressMessage.setText(getString(R.string.retryText));
    // A new listener is set on each showRetry call, replacing the previous one. A tap returns to
    // the loading state and requests topics again.
    retryMessage.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showLoading();
            postSubmitter.loadTopics();
          }
        });
    progressbarContainer.setVisibility(View.VISIBLE);
    categoriesRecyclerView.setVisibility(View.GONE);
  }

  public final void hideLoading() {
    // Hides the progress block and shows the topic grid.
    progressbarContainer.setVisibility(View.GONE);
    categoriesRecyclerView.setVisibility(View.VISIBLE);
  }

  public final void showChildPosterDialog(List<Temple> temples, ArrayList<User> users) {
    // A raw list because it mixes headers, users and temples. It always starts with a header and
    // the current user; the temple and user sections are added only when their lists are
    // non-empty. Example: 2 temples and 0 users give 5 items.
    ArrayList consolidresponce = new ArrayList<>();
    TitleWithButtonModel title = new TitleWithButtonModel();
    title.titleText = getString(R.string.addPostScreenChildPosterSelf);
    consolidresponce.add(title);
    consolidresponce.add(ValneLioApplication.getCurrentUser());


    if (!temples.isEmpty()) {
      title = new TitleWithButtonModel();
      title.titleText = getString(R.string.addPostScreenChildPosterTemple);
      consolidresponce.add(title);
      consolidresponce.addAll(temples);
    }
    if (!users.isEmpty()) {
      title = new TitleWithButtonModel();
      title.titleText = getString(R.string.addPostScreenChildPosterOtheUser);
      consolidresponce.add(title);
      consolidresponce.addAll(users);
    }
    HashMap<String, String> params = new HashMap();
    // Only counts are logged; logEvent adds fileType.
    params.put("users", String.valueOf(users.size()));
    params.put("temples", String.valueOf(temples.size()));
    logEvent(AnalyticsEvents.ON_BEHALF_FOR_POST_LIST_SHOWN, params);
    ChildPosterDialog bottomsheet = ChildPosterDialog.newInstance(consolidresponce);
    bottomsheet.show(this.getSupportFragmentManager(), "");
  }

  public final void showTopics(ArrayList<TopicSelectionModel> topics) {
    // Items are added and the adapter is notified. The click listener is replaced on each call.
    topicsAdapter.addItems(topics);
    topicsAdapter.notifyDataSetChanged();
    topicsAdapter.setItemClickListener(
            (i, selection) -> {
              HashMap<String, String> param = new HashMap<>();
              // i indexes the topics list passed to this call, which the lambda captures.
              param.put("channelId", String.valueOf(topics.get(i).id));
              param.put("fileType", String.valueOf(postType));
              logEvent(AnalyticsEvents.POST_UPDATE_CHANNEL_CLICKED, param);
              TagsSelectionBottomsheet tagsSelectionBottomsheet =
                  TagsSelectionBottomsheet.newInstance(topics.get(i), selection);
              tagsSelectionBottomsheet.setTagSelectedListener(
                  (tag, position) -> {
                    HashMap<String, String> tracker = new HashMap<>();
                    tracker.put("fileType", String.valueOf(postType));
                    tracker.put("tagId", String.valueOf(position));
                    logEvent(AnalyticsEvents.POST_UPDATE_TAG_SELECTED, tracker);
                    // The picked tag is added, the scroll view is scrolled to its bottom, and the
                    // sheet's progress is hidden.
                    tagController.addTag(tag);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    tagsSelectionBottomsheet.hideProgress();
                  });

              tagsSelectionBottomsheet.show(this.getSupportFragmentManager(), "");
            });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Audio is paused, resumed and released through tagController, which is null when initViews
    // never ran.
    if (tagController != null) tagController.pauseAudio();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (tagController != null) tagController.resumeProgressUpdates();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (tagController != null) tagController.releaseAudio();
    // The submitter's receiver is released here; the null check covers activities that finished
    // before initViews.
    if (postSubmitter != null) postSubmitter.releaseReceiver();
    if (progressDialog2 != null && progressDialog2.isShowing()) {
      progressDialog2.dismiss();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 1305 returns tags: each one is logged and added by its text. 207 replaces an edited
    // image, and 256 appends picked images.
    if (requestCode == 1305 && resultCode == RESULT_OK) {
      for (HashTag tag : data.getExtras().<HashTag>getParcelableArrayList("tagList")) {
        HashMap<String, String> tracker = new HashMap<>();
        tracker.put("fileType", String.valueOf(postType));
        tracker.put("tagId", String.valueOf(tag.id));
        logEvent(AnalyticsEvents.POST_UPDATE_TAG_SELECTED, tracker);
        tagController.addTag(tag.text);
      }
    } else if (requestCode == 207
        && resultCode == RESULT_OK) {
      int indexOfImageToReplace = data.getIntExtra("INDEX", -1);
      String newImagePath = data.getStringExtra("PHOTO");
      if (indexOfImageToReplace != -1 && newImagePath != null) {
        // INDEX must be within the bounds of selectedImagePaths, otherwise set throws. An index of
        // -1 or a null path is ignored.
        selectedImagePaths.set(indexOfImageToReplace, newImagePath);
        tagController.addImages();
      }
    } else if (requestCode == 256
        && resultCode == RESULT_OK) {
      ArrayList<ImageFile> selectImages = data.getParcelableArrayListExtra("image");

      for (ImageFile image : selectImages) {
        this.selectedImagePaths.add(image.getPath());
        // addImages is called once for each appended image, after that image has been added.
        tagController.addImages();
      }
      // The decorate tooltip is considered only when exactly one image exists after this pick and
      // postType is "image".
      if (selectedImagePaths.size() == 1 && postType.equals("image")) {
        updateDecorateTooltip();
      }
    }
  }

  public final long getTempleId() {
    // A TEMPLE_ID of 42 returns 42 whatever the temple object holds. With -1 and a temple of id 7
    // it returns 7; with neither it returns -1.
    if (templeId != -1) return templeId;
    return temple != null
          ? temple.getId()
          : -1;

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request 301 reruns the share handling with false; the grant results are not inspected.
    if (requestCode == 301) {
        if (this.shareController != null) this.shareController.handleShareIntent(false);
    }
  }

  public final String getInAppSource() {
    // inAppController is created only on the in-app path, where sourceType is 11.
    return inAppController.getImageUrl();
  }

  public final long getAudioDuration()
  {
    return tagController.getAudioDuration();
  }

  public final ArrayList<String> getSelectedTags() {
    return tagController.getTags();
  }

  public final EditText getPostDescriptionView() {
    return postDesView;
  }

  public final LinearLayout getHorizontalTagView() {
    return horizontalTagView;
  }

  public final HorizontalScrollView getTagParentScrollView() {
    return tagParentScrollView;
  }

  public final HorizontalScrollView getHorizontalFileParentView() {
    return horizontalFileParentView;
  }
  public final LinearLayout getHorizontalFileView() {
    return horizontalFileView;
  }

  public final int getSourceType() {
    return sourceType;
  }

  @Override
  public final void logEvent(String key, HashMap<String, String> params) {
    // Overwrites any "fileType" the caller put in, and changes the caller's map.
    params.put("fileType", this.postType);
    super.logEvent(key, params);
  }

  /**
   * Sets the header image and name together, for the user, the temple or a chosen poster.
   */
  private void setProfileHeader(@NonNull String imageUrl, @NonNull String userName) {
    profileImageView.setImageURI(imageUrl);
    userTempleNameView.setText(userName);
  }

  public final void setTempleForPost(@NonNull Temple temple) {
    // Switching to a temple sets both temple and templeId, marks the post as a temple admin post,
    // and resets the user to the current user.
    this.temple = temple;
    templeId = temple.getId();
    postingAsTempleAdmin = true;
    user  = ValneLioApplication.getCurrentUser();

    HashMap<String, String> param = new HashMap<>();
    param.put("templeForPost",String.valueOf(temple.getId()));
    logEvent(AnalyticsEvents.ON_BEHALF_FOR_POST_TEMPLE_SWITCHED,param);

    setProfileHeader(temple.getImageUrl(), temple.getName());
  }

  public final void setUserForPost(@NonNull User user) {
    // Switching to another user clears temple and templeId, so getTempleId returns -1.
    // postingAsTempleAdmin is not reset here.
    templeId = -1;
    temple = null;
    this.user = user;

      HashMap<String, String> param = new HashMap<>();
      param.put("userForPost",String.valueOf(((User) this.user).getId()));
      logEvent(AnalyticsEvents.ON_BEHALF_FOR_POST_USER_SWITCHED,param);
    setProfileHeader(this.user.getImageUrl(), this.user.getName());
  }

  public final User getPostUser() {
    // Defaults to the current user on first use; setUserForPost and setTempleForPost replace it.
    if (user == null)
      user = ValneLioApplication.getCurrentUser();
    return user;
  }

  public final void hideDecorateTooltip() {
    decorateImageToolTipView.setVisibility(View.GONE);
  }
}
