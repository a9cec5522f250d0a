/*
 * Lets the author change the title and text of an existing post passed in the "POST" extra, then
 * sends the whole post back to the server. populateViews styles the update button, limits the
 * title to 140 characters and attaches watchers before loading the post's title and text, so the
 * watchers set the initial button style. A tap on the update button checks connectivity and a
 * title of at least 10 characters. submitUpdate then shows progress, and sendUpdatePost builds a
 * PostRequest from the original post's ids, type, attachments, tags and location plus the edited
 * title and text. A successful reply finishes the activity; errors are decoded and shown as
 * toasts.
 */
package com.valnelio.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Fragments.NearByTemplesFragment;
import com.valnelio.Models.Attachments;
import com.valnelio.Models.HttpModels.ApiStatus;
import com.valnelio.Models.HttpModels.Attachment;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.HttpModels.MetadataParser;
import com.valnelio.Models.HttpModels.PostRequest;
import com.valnelio.Models.Post;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Utilities.AppDialogs;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.LocaleHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class EditPostActivity extends ValneLioBaseActivity implements ToolbarController.BackClickListener, NearByTemplesFragment.HostCallback{

  @BindView(R.id.bottomEmptyView)
  RelativeLayout bottomEmptyView;

  @BindView(R.id.post_text_input)
  EditText postTextEditor;

  @BindView(R.id.share_button)
  TextView updateButton;

  @BindView(R.id.scrollViewLinearLayout)
  LinearLayout scrollViewLinearLayout;

  @BindView(R.id.post_text_title)
  EditText postTitleText;

  @BindView(R.id.addTempleFragmentContainer)
  RelativeLayout addTempleFragmentContainer;

  @BindView(R.id.tooltipTitleMainView)
  RelativeLayout tooltipTitleMainView;

  @BindView(R.id.titleMainView)
  LinearLayout addPostTitleParentView;

  private User currentUser;
  private ToolbarController titleBar;
  /**
   * Left at -1 by this class and sent as the temple id in every update request.
   */
  private long templeId = -1;
  private String deviceId;
  private Post post;
  /**
   * Set from the "parent" extra. The value "BaseActivity" chooses the post-detail success message
   * and skips the EDIT_POST_CONFIRMED event.
   */
  private String parentScreen = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_post);
    // Views must be bound before the ToolbarController and populateViews run, because
    // populateViews styles and fills the bound fields.
    ButterKnife.bind(this);
    titleBar = new ToolbarController(this, getString(R.string.editPostScreenTitleText),
      1);
    titleBar.setBackListener(this);
    currentUser = ValneLioApplication.getCurrentUser();
    deviceId = LocaleHelper.getPersistedLanguage(getApplicationContext());
    populateViews();
    logEvent(AnalyticsEvents.EDIT_POST_CLICKED, new HashMap<String, String>());
  }

  private void populateViews() {

    Bundle b = getIntent().getExtras();
    // The Post must be in the "POST" extra. The cast assumes the stored value is a Post, and every
    // later step reads from this object.
    post = (Post) b.get("POST");
    parentScreen = getIntent().getExtras().getString("parent");
    SpannableString styledName = new SpannableString(currentUser.getName());
    styledName.setSpan(new StyleSpan(Typeface.BOLD), 0, currentUser.getName().length(), 0);

    updateButton.setVisibility(View.VISIBLE);
    updateButton.setTypeface(Typeface.DEFAULT);
    updateButton.setText(getString(R.string.editPostScreenUpdateButtonText));
    updateButton.setGravity(Gravity.CENTER);
    updateButton.setTextSize(18);
    updateButton.setPadding(0, 0, 0, 0);
    updateButton.setWidth(AppUtils.dpToPixelsByXdpi(this, 70));

    // The 140-character filter is installed before setText below, so a longer stored title is cut
    // to 140 characters when loaded.
    setTitleFilter();

    updateButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.orangePrimary));
    updateButtonDisabledStyle();
    // Watchers are attached before the text is set, so setting the title fires the title watcher
    // and enables the button when the loaded title already qualifies.
    setupTextWatchers();
    setTitleHighlighted(false);

    postTitleText.setText(post.getTitle());
    postTextEditor.setText(post.getText());
  }

  private void setTitleFilter() {
    InputFilter[] fArray = new InputFilter[1];
    // InputFilter.LengthFilter rejects input past 140 characters, whether it is typed or pasted.
    fArray[0] = new InputFilter.LengthFilter(140);
    postTitleText.setFilters(fArray);
  }

  @OnClick(R.id.share_button)
  public void addPostButtonHandler(View view) {
    NetworkUtils.refresh();
    if (!NetworkUtils.isOnline(ValneLioApplication.getAppContext())) {
      Toast.makeText(this, getString(R.string.internet_issue_text), Toast.LENGTH_SHORT)
        .show();
      return;
    }

    // Length is measured on the untrimmed text, while blankness is checked on the trimmed text.
    // Example: "Short one" is 9 characters and gets highlighted, while "Short ones" is 10 and
    // proceeds.
    if (postTitleText.getText().toString().trim().isEmpty() || postTitleText.getText().toString().length() < 10) {
      setTitleHighlighted(true);
    } else {
      submitUpdate();
    }
  }

  private void setupTextWatchers() {

    // Tapping the title clears the error highlight; typing in the body clears it too, through the
    // body watcher below.
    postTitleText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setTitleHighlighted(false);
      }
    });

    postTextEditor.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        setTitleHighlighted(false);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    postTitleText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the same rule as addPostButtonHandler, so the button's look matches whether a tap
        // would be accepted.
        if(postTitleText.getText().toString().trim().isEmpty() || postTitleText.getText().toString().length() < 10)
          updateButtonDisabledStyle();
        else updateButtonEnabledStyle();
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!s.toString().trim().isEmpty()) {
          int strLength = s.toString().length();
        }
      }
    });
  }

  /**
   * Passing true swaps in the add_post_title_bg background and shows the tooltip; false restores
   * add_post_block_bg and hides the tooltip.
   */
  private void setTitleHighlighted(boolean enabled) {
    if(!enabled) {
      addPostTitleParentView.setBackground(androidx.core.content.ContextCompat.getDrawable(EditPostActivity.this, R.drawable.add_post_block_bg));
      tooltipTitleMainView.setVisibility(View.GONE);
    }else{
      addPostTitleParentView.setBackground(androidx.core.content.ContextCompat.getDrawable(EditPostActivity.this, R.drawable.add_post_title_bg));
      tooltipTitleMainView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Re-checks the title itself and changes nothing when the title already qualifies, so callers
   * can invoke it without knowing the title state.
   */
  private void updateButtonDisabledStyle() {
    if (postTitleText.getText().toString().length() < 10 || postTitleText.getText().toString().trim().isEmpty()) {
      updateButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.grayLight1));
      updateButton.setTypeface(Typeface.DEFAULT);
      updateButton.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.gray));
    }
  }

  private void updateButtonEnabledStyle() {
    updateButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.appButtonGreen));
    // Passing the current typeface with BOLD keeps the font family and only adds the bold style.
    updateButton.setTypeface(updateButton.getTypeface(), Typeface.BOLD);
    updateButton.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
  }

  /**
   * The keyboard is hidden and the progress dialog shown before the request is sent. Both
   * callbacks in sendUpdatePost dismiss the dialog.
   */
  private void submitUpdate() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(postTextEditor.getWindowToken(), 0);
    String dialogMessage = getResources().getString(R.string.add_post_activity);
    progressDialog.setMessage(dialogMessage);
    progressDialog.show();
    updateButtonDisabledStyle();
    sendUpdatePost();
  }

  private void sendUpdatePost() {
    PostsApi api = getRetrofit().create(PostsApi.class);

    // Each Attachments item of the post is copied into the request's Attachment form, with its
    // size turned into a string. A null attachment list yields an empty list.
    ArrayList<Attachment> list = new ArrayList<>();
    if (post.getAttachments() != null) {
      for (Attachments a : post.getAttachments()) {
        list.add(new Attachment(a.getType(), a.getUrl(), a.getCaption(), a.getThumbnail_url(), String.valueOf(a.getSize())));
      }
    }
    ArrayList<String> tags = new ArrayList<>();
    // Tags are sent as their plain text strings.
    for (HashTag h: post.getTags()) {
      tags.add(h.getText());
    }

    // Only the title and text come from the editors. The id, sender id, type, attachments, tags
    // and coordinates are taken unchanged from the loaded post, with latitude and longitude sent
    // as strings.
    api.updatePost(
      new PostRequest(
        post.getId(),
        post.getSender().getId(),
        post.getType(),
        templeId,
        postTextEditor.getText().toString(),
        list,
        postTitleText.getText().toString(),
        tags,
        String.valueOf(post.getLatitude()),
        String.valueOf(post.getLongitude()))
    ).enqueue(new Callback<Post>() {
      @Override
      public void onResponse(Call<Post> call, Response<Post> response) {
        progressDialog.dismiss();
        if (response.isSuccessful()) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(postTitleText.getWindowToken(), 0);
          // equalsIgnoreCase means "baseactivity" in any letter case also picks the post-detail
          // message.
          if (!parentScreen.equalsIgnoreCase("BaseActivity")) {
            logEvent(AnalyticsEvents.EDIT_POST_CONFIRMED, new HashMap<String, String>());
            Toast.makeText(getApplicationContext(), getString(R.string.post_updated), Toast.LENGTH_LONG).show();
          } else {
            Toast.makeText(getApplicationContext(), getString(R.string.post_updated_message_postdetail), Toast.LENGTH_LONG).show();
          }
          // The activity finishes only on success; on an error reply it stays open so the user can
          // try again.
          EditPostActivity.this.finish();
        } else {
          try {
            // The error body is read as metadata. Error code 11 shows the blocked-user dialog; any
            // other code shows the server's error text. A parse failure is printed and shows the
            // generic failure message.
            com.google.gson.JsonObject el = new Gson().fromJson(response.errorBody().charStream(), com.google.gson.JsonObject.class);
            ApiStatus status = MetadataParser.parseMetadata(el);
            if (status.getErrorCode() == 11) {
              AppDialogs.showBlockedUserDialog(EditPostActivity.this);
            } else {
              Toast.makeText(EditPostActivity.this, "Failed: " + status.getError(), Toast.LENGTH_SHORT).show();
            }
          } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(EditPostActivity.this, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
          }
        }
      }

      @Override
      public void onFailure(Call<Post> call, Throwable t) {
        progressDialog.dismiss();
        // Network or conversion failures show the generic failure message and leave the screen
        // open.
        Toast.makeText(EditPostActivity.this, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
        Log.d("CallBack", " Throwable is " + t);
      }
    });
  }

  @Override
  public void onBackClick() {
  }

  /**
   * Asks for confirmation first. Yes finishes without saving; no closes the dialog and keeps the
   * edits.
   */
  @Override
  public void onBackPressed() {
    new AlertDialog.Builder(this)
      .setMessage(getResources().getString(R.string.cancelUpdatePostConfirmationDialogText))
      .setPositiveButton(getResources().getString(R.string.yesText), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          EditPostActivity.this.finish();
        }

      })
      .setNegativeButton(getResources().getString(R.string.noText), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          return;
        }
      })
      .show();
  }

}
