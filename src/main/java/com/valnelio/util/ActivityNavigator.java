/*
 * Builds explicit Intents for the app's screens and starts them, so callers pass a Context plus
 * ids or model objects instead of assembling extras by hand. Most public methods target one
 * activity class, except openUrlInBrowser, which uses ACTION_VIEW, and openSupport, which hands
 * off to SupportMailer. Extras go under string keys that each target reads back. Shared builders
 * (createAddPostIntent, startFollowersActivity, createPostDetailIntent,
 * createPostDetailIntentById) set the common extras, and wrappers add or overwrite keys
 * afterwards. Several methods cast the Context to Activity, ValneLioBaseActivity or
 * FrameMiniAppActivity to call finish, startActivityForResult or the fragment manager. The class
 * holds no state; what callers and targets share are the extra keys and the request codes 48, 207,
 * 1305 and 7.
 */
package com.valnelio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.valnelio.Activities.AddTagToPostActivity;
import com.valnelio.Activities.CreateProfileActivity;
import com.valnelio.Activities.EditProfileActivity;
import com.valnelio.Activities.ExitScreen;
import com.valnelio.Activities.ExploreTagDetailActivity;
import com.valnelio.Activities.FollowersActivity;
import com.valnelio.Activities.MMFullVideoplayerActivty;
import com.valnelio.Activities.MudraPassbookActivity;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Activities.SavedPostsActivity;
import com.valnelio.Activities.SearchActivity;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SubscriptionFailureActivity;
import com.valnelio.Activities.SubscriptionSuccessActivity;
import com.valnelio.Activities.TopicSelectionActivity;
import com.valnelio.Activities.UpdateAppActivity;
import com.valnelio.Activities.UserJoinedTemplesActivity;
import com.valnelio.Activities.UserProfileParentActivity;
import com.valnelio.Activities.WebViewActivity;
import com.valnelio.Activities.YoutubePlayerActivity;
import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Audio.SingleAudioPlayerActivity;
import com.valnelio.AutostartScreen.AutoStartPromptActivity;
import com.valnelio.BhagavadGita.BhagavadGitaActivity;
import com.valnelio.LanguageSelection.LanguageSelectionActivity;
import com.valnelio.LeaderboardStreak.LeaderboardActivity;
import com.valnelio.MMBilling.MembershipScreen;
import com.valnelio.MMBilling.PaymentScreen;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.MiniAppNative.DailyAlarm.AlarmsActivity;
import com.valnelio.MiniAppNative.DailyAlarm.EditAlarmActivity;
import com.valnelio.MiniAppNative.FrameMiniApp.FrameMiniAppActivity;
import com.valnelio.MiniAppNative.ImageMiniApp.ImageMiniAppActivity;
import com.valnelio.MiniAppNative.LiveVideo.LiveFeedActivity;
import com.valnelio.MiniAppNative.MMRadio.MMRadioActivity;
import com.valnelio.MiniAppNative.PrayerWall.PrayerParentActivity;
import com.valnelio.MiniAppNative.breathing.BreathingAppActivity;
import com.valnelio.Models.Audio;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.HttpModels.InAppAudioModel;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.OnboardingCategories.Activities.CategoryOnBoarding;
import com.valnelio.Quiz.QuizActivity;
import com.valnelio.R;
import com.valnelio.Signup.SignUpActivity;
import com.valnelio.Stickers.Activities.StickersActivity;
import com.valnelio.Utilities.exoplayer.ExoplayerEntity;
import com.valnelio.v2.Temples.LocationAwareFragment;
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity;
import com.valnelio.v2.Temples.Members.TempleMemberActivity;
import com.valnelio.v2.Temples.TempleAdminCreation;
import com.valnelio.v2.Temples.TempleCheckin;

import java.util.ArrayList;

/**
 * Centralized navigation utility.
 *
 * Usage:
 *   ActivityNavigator.openPostDetail(context, post);
 *   ActivityNavigator.openUserProfile(context, userId, userName);
 *   ActivityNavigator.openTempleFeed(context, templeId);
 */
public final class ActivityNavigator {

  // ==================== User Profile ====================

  public static void openUserProfile(Context context, long userId, String userName) {
    // userId is stored as a long extra, so the profile screen must read it with getLongExtra; a
    // getIntExtra on the same key returns its default instead.
    Intent i = new Intent(context, UserProfileParentActivity.class);
    i.putExtra("userId", userId);
    i.putExtra("userName", userName);
    context.startActivity(i);
  }

  /**
   * Opens the same profile screen keyed only by the string friendlyId; neither userId nor userName
   * is set, so the screen must resolve the user from this key alone.
   */
  public static void openUserProfileByFriendlyId(Context context, String friendlyId) {
    Intent i = new Intent(context, UserProfileParentActivity.class);
    i.putExtra("friendlyId", friendlyId);
    context.startActivity(i);
  }

  // ==================== Profile Edit & Settings ====================

  public static void openChangeProfile(Context context) {
    // Opens the same activity as openEditProfile; the only difference is the boolean
    // openChangeProfile set to true, which openEditProfile leaves absent.
    Intent intent = new Intent(context, EditProfileActivity.class);
    intent.putExtra("openChangeProfile", true);
    context.startActivity(intent);
  }

  public static void openEditProfile(Context context) {
    Intent intent = new Intent(context, EditProfileActivity.class);
    context.startActivity(intent);
  }

  // ==================== Main Screen / Shanti ====================

  public static void openLanguageSelection(Context context) {
    // NEW_TASK with CLEAR_TASK removes every activity in the task before the language screen
    // starts, so Back cannot return to the caller. The finish() that follows casts context to
    // Activity, so an application context throws ClassCastException after the new screen has
    // already been launched.
    Intent intent = new Intent(context, LanguageSelectionActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
    ((Activity) context).finish();
  }

  /**
   * No flags are set, so the splash screen is pushed onto the current task and the caller stays on
   * the back stack beneath it.
   */
  public static void openSplash(Context context) {
    Intent intent = new Intent(context, SplashActivity.class);
    context.startActivity(intent);
  }

  /**
   * addFlags ORs its argument into the existing flags, so both CLEAR_TOP and NEW_TASK apply. With
   * no CLEAR_TASK, only activities above an existing CreateProfileActivity are cleared and the
   * rest of the task is kept. The later finish() needs context to be an Activity.
   */
  public static void openCreateProfile(Context context) {
    Intent intent = new Intent(context, CreateProfileActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    ((Activity) context).finish();
  }

  public static void openShantiAndFinish(Context context) {
    // Everything runs inside the try, so a ClassCastException from a non-Activity context is
    // thrown by the cast before startActivity. Nothing opens, and only the stack trace is printed.
    try {
      Intent intent = new Intent(context, ShantiActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      ((Activity) context).finish();
      context.startActivity(intent);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Uses the same target and flags as openShantiAndFinish minus CLEAR_TASK, with no cast and no
   * finish(), so any Context works and the caller remains in the task.
   */
  public static void openShanti(Context context) {
    Intent intent = new Intent(context, ShantiActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  // ==================== Shanti Tabs ====================

  public static void openShantiMain(Context context) {
    // CLEAR_TOP with SINGLE_TOP reuses a ShantiActivity already in the task: activities above it
    // finish and it receives this intent through onNewIntent rather than being recreated, so
    // OPENMAIN must be handled on that path too.
    Intent intent = new Intent(context, ShantiActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("OPENMAIN", true);
    context.startActivity(intent);
    ((Activity) context).finish();
  }

  /**
   * REORDER_TO_FRONT moves an existing ShantiActivity to the front without finishing anything
   * above it. A null post only omits the post extra, leaving OPENMAIN alone; finish() below
   * requires an Activity context.
   */
  public static void openShantiWithPost(Context context, Post post) {
    Intent intent = new Intent(context, ShantiActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.putExtra("OPENMAIN", true);
    if (post != null) intent.putExtra("post", post);
    context.startActivity(intent);
    ((Activity) context).finish();
  }

  /**
   * tabPosition is passed through unchecked, so the receiver must cope with an out-of-range
   * OPEN_TAB. No cast or finish() happens here.
   */
  public static void openShantiTab(Context context, int tabPosition) {
    Intent intent = new Intent(context, ShantiActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.putExtra("OPEN_TAB", tabPosition);
    context.startActivity(intent);
  }

  // ==================== User's Joined Temples ====================

  public static void openUserJoinedTemples(Context context, long userId, String userName) {
    // Uses the same userId (long) and userName keys as openUserProfile, so one id can be forwarded
    // unchanged between the two screens.
    Intent i = new Intent(context, UserJoinedTemplesActivity.class);
    i.putExtra("userId", userId);
    i.putExtra("userName", userName);
    context.startActivity(i);
  }

  // ==================== Update App ====================

  public static void openUpdateApp(Context context) {
    // setFlags replaces any flags already on the intent rather than adding to them. NEW_TASK with
    // CLEAR_TASK leaves the update screen alone in its task, and finish() needs an Activity
    // context.
    Intent intent = new Intent(context, UpdateAppActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
    ((Activity) context).finish();
  }

  // ==================== Temple Members ====================

  public static void openTempleMembers(Context context, long templeId) {
    // The key here is the camel-case templeId, not the TEMPLE_ID key used by the temple feed and
    // add-post screens.
    Intent intent = new Intent(context, TempleMemberActivity.class);
    intent.putExtra("templeId", templeId);
    context.startActivity(intent);
  }

  // ==================== Add Post (Text/Image) ====================

  public static void openAddTextPost(Context context, long templeId, String title, String postDescription) {
    // The result returns to the caller's onActivityResult with request code 48, which is shared
    // with openAddImagePost. context must be a ValneLioBaseActivity. These text and image posts
    // always go out as non-admin (false).
    Intent intent = createAddPostIntent(context, templeId, false);
    // inapp plus the type string mark a prefilled post; this path sends TEXT and openAddImagePost
    // sends IMAGE, the only two type values these in-app paths use. TEMPLE_ID already holds
    // templeId from the builder.
    intent.putExtra("inapp", true);
    intent.putExtra("type", "TEXT");
    intent.putExtra("title", title);
    intent.putExtra("description", postDescription);
    ((ValneLioBaseActivity) context).startActivityForResult(intent, 48);
  }

  /**
   * Differs from openAddTextPost only in type IMAGE and the extra imageUrl; it shares request code
   * 48 and the ValneLioBaseActivity requirement.
   */
  public static void openAddImagePost(Context context, long templeId, String title, String postDescription, String imageUrl) {
    Intent intent = createAddPostIntent(context, templeId, false);
    intent.putExtra("inapp", true);
    intent.putExtra("type", "IMAGE");
    intent.putExtra("title", title);
    intent.putExtra("description", postDescription);
    intent.putExtra("imageUrl", imageUrl);
    ((ValneLioBaseActivity) context).startActivityForResult(intent, 48);
  }

  public static void openAddPostWithImages(Context context, ArrayList<String> imageUrlsList, boolean isPostingAsTempleAdmin) {
    // Passing -1 as the temple id makes the builder store -1 under TEMPLE_ID, and nothing here
    // overwrites it, so the post is not tied to a temple.
    Intent intent = createAddPostIntent(context, -1, isPostingAsTempleAdmin);
    intent.putStringArrayListExtra("imageUrlsList", imageUrlsList);
    context.startActivity(intent);
  }

  public static void openAddPostWithImagesAndTags(Context context, ArrayList<String> imageUrlsList,
      ArrayList<String> tagsList, boolean isPostingAsTempleAdmin) {
    // Tags travel under the upper-case TAGS key, the same key openAddPostForTemple and
    // openAddPostWithFileAndTags use.
    Intent intent = createAddPostIntent(context, -1, isPostingAsTempleAdmin);
    intent.putStringArrayListExtra("imageUrlsList", imageUrlsList);
    intent.putStringArrayListExtra("TAGS", tagsList);
    context.startActivity(intent);
  }

  public static void openAddPostWithImagesForTemple(Context context, ArrayList<String> imageUrlsList, Temple temple,
      boolean isPostingAsTempleAdmin) {
    // TEMPLE_ID is written twice: -1 by the builder, then temple.getId() below. putExtra replaces
    // the earlier value, so the receiver sees the temple's id. temple must be non-null or getId()
    // throws NullPointerException.
    Intent intent = createAddPostIntent(context, -1, isPostingAsTempleAdmin);
    intent.putStringArrayListExtra("imageUrlsList", imageUrlsList);
    intent.putExtra("TEMPLE_ID", temple.getId());
    intent.putExtra("TEMPLE", temple);
    context.startActivity(intent);
  }

  public static void openAddPostWithFile(Context context, String selectedFileUrl, Uri selectedFileUri,
      String fileType, boolean isPostingAsTempleAdmin) {
    // Both the string URL and the Uri are attached; the Uri goes in as a Parcelable extra under
    // its own key. fileType is passed through without a check.
    Intent intent = createAddPostIntent(context, -1, isPostingAsTempleAdmin);
    intent.putExtra("selectedFileUrl", selectedFileUrl);
    intent.putExtra("selectedFileUri", selectedFileUri);
    intent.putExtra("fileType", fileType);
    context.startActivity(intent);
  }

  public static void openAddPostWithFileAndTags(Context context, String selectedFileUrl, Uri selectedFileUri,
      ArrayList<String> tagsList, String fileType, boolean isPostingAsTempleAdmin) {
    // Same extras as openAddPostWithFile plus the TAGS list; TEMPLE_ID stays -1.
    Intent intent = createAddPostIntent(context, -1, isPostingAsTempleAdmin);
    intent.putExtra("selectedFileUrl", selectedFileUrl);
    intent.putExtra("selectedFileUri", selectedFileUri);
    intent.putExtra("fileType", fileType);
    intent.putStringArrayListExtra("TAGS", tagsList);
    context.startActivity(intent);
  }

  public static void openAddPostWithFileForTemple(Context context, String selectedFileUrl, Uri selectedFileUri,
      Temple temple, String fileType, boolean isPostingAsTempleAdmin) {
    // As in openAddPostWithImagesForTemple, the -1 TEMPLE_ID from the builder is overwritten with
    // temple.getId(), so a null temple throws before startActivity.
    Intent intent = createAddPostIntent(context, -1, isPostingAsTempleAdmin);
    intent.putExtra("selectedFileUrl", selectedFileUrl);
    intent.putExtra("selectedFileUri", selectedFileUri);
    intent.putExtra("fileType", fileType);
    intent.putExtra("TEMPLE_ID", temple.getId());
    intent.putExtra("TEMPLE", temple);
    context.startActivity(intent);
  }

  public static void openAddPostForTemple(Context context, Temple temple, ArrayList<String> list,
      String postType, boolean isPostingAsTempleAdmin) {
    Intent intent;
    // Unlike the other temple variants, this method accepts a null temple. With a temple, its id
    // reaches TEMPLE_ID through the builder and TAGS and TEMPLE are set. Without one, TEMPLE_ID is
    // -1 and list is dropped, so tags are sent only alongside a temple.
    if (temple != null) {
      intent = createAddPostIntent(context, temple.getId(), isPostingAsTempleAdmin);
      intent.putStringArrayListExtra("TAGS", list);
      intent.putExtra("TEMPLE", temple);
    } else {
      intent = createAddPostIntent(context, -1, isPostingAsTempleAdmin);
    }
    // postType is attached on both branches, after the branch-specific extras.
    intent.putExtra("postType", postType);
    context.startActivity(intent);
  }

  public static void openCheckinPost(Context context, ArrayList<String> imageUrlsList,
      long templeId, Temple temple, String latitude, String longitude) {
    // The admin flag is always false for check-in posts. Coordinates arrive here as strings,
    // whereas openTempleCheckin sends doubles from a Location. TEMPLE_ID is set by the builder and
    // again below to the same value.
    Intent intent = createAddPostIntent(context, templeId, false);
    intent.putExtra("isCheckinPost", true);
    intent.putExtra("latitude", latitude);
    intent.putExtra("longitude", longitude);
    intent.putStringArrayListExtra("imageUrlsList", imageUrlsList);
    intent.putExtra("TEMPLE_ID", templeId);
    intent.putExtra("TEMPLE", temple);
    context.startActivity(intent);
  }

  /**
   * Base intent creator for add post. All openAddPost* methods use this.
   */
  private static Intent createAddPostIntent(Context context, long templeId, boolean postingAsTempleAdmin) {
    // Only the admin flag and TEMPLE_ID are common to every add-post path. Callers add their
    // extras afterwards and may overwrite TEMPLE_ID, because the last putExtra for a key wins.
    Intent intent = new Intent(context, AddPostActivity.class);
    intent.putExtra("postingAsTempleAdmin", postingAsTempleAdmin);
    intent.putExtra("TEMPLE_ID", templeId);
    return intent;
  }

  // ==================== Followers / Following ====================

  private static void startFollowersActivity(Context context, long userId, long viewerId, int listType) {
    // Each public wrapper fixes one int list-type code, as FollowersActivity reads it: 1
    // following, 2 followers, 3 who to follow, 5 temple members, 6 temple checkers (for the temple
    // lists userId carries the temple id). POST_ID is always -1L from here.
    Intent intent = new Intent(context, FollowersActivity.class);
    intent.putExtra("INTENT_KEY_USER", userId);
    intent.putExtra("INTENT_KEY_VIEWER", viewerId);
    intent.putExtra("INTENT_KEY_LIST_TYPE", listType);
    // The literal is -1L, a long, so the followers screen must read INTENT_KEY_POST_ID with
    // getLongExtra.
    intent.putExtra("INTENT_KEY_POST_ID", -1L);
    context.startActivity(intent);
  }

  public static void openFollowers(Context context, long userId, long viewerId) {
    startFollowersActivity(context, userId, viewerId, 2);
  }

  public static void openTempleCheckers(Context context, long templeId, long viewerId) {
    // The temple id is passed in the user slot, as the list-type mapping above requires for temple
    // lists.
    startFollowersActivity(context, templeId, viewerId, 6);
  }

  public static void openTempleFollowers(Context context, long templeId, long viewerId) {
    startFollowersActivity(context, templeId, viewerId, 5);
  }

  public static void openFollowing(Context context, long userId, long viewerId) {
    startFollowersActivity(context, userId, viewerId, 1);
  }

  public static void openMyFollowers(Context context) {
    long userId;
    // The signed-in user's id fills both user and viewer, so the list is computed for the user
    // themself. getCurrentUser() must return a user here or getId() throws. The list type sent is
    // 3.
    long viewerId = userId = ValneLioApplication.getCurrentUser().getId();
    startFollowersActivity(context, userId, viewerId, 3);
  }

  // ==================== Post Detail ====================

  public static void openPostDetail(Context context, Post post) {
    // Goes through createPostDetailIntent, so POST and POST_ID are both set and clickedOnComment
    // is false. post must be non-null because its id is read.
    Intent i = createPostDetailIntent(context, post, false);
    context.startActivity(i);
  }

  public static void openPostDetailById(Context context, long postId) {
    // Only POST_ID and REACTIONS (false) are set, with no POST object, so PostDetailActivity has
    // just the id to work from.
    Intent i = createPostDetailIntentById(context, postId, false);
    context.startActivity(i);
  }

  public static void openPostDetailWithReactions(Context context, long postId, boolean openReactions) {
    // openReactions goes straight into the REACTIONS extra; openPostDetailById is this call with
    // false.
    Intent i = createPostDetailIntentById(context, postId, openReactions);
    context.startActivity(i);
  }

  public static void openPostDetailAtPosition(Context context, Post post, int position) {
    Intent i = createPostDetailIntent(context, post, false);
    // POST_POS is an int added after the builder's extras. With a position of 3, the receiver
    // reads 3 under POST_POS alongside the full post.
    i.putExtra("POST_POS", position);
    context.startActivity(i);
  }

  public static void openPostComment(Context context, long postId, String commentId) {
    // Built from the id-only intent, so REACTIONS is false. The comment id travels as a string
    // while the post id stays a long.
    Intent intent = createPostDetailIntentById(context, postId, false);
    intent.putExtra("COMMENT_ID", commentId);
    context.startActivity(intent);
  }

  public static void openPostShare(Context context, Post post, String shareTo) {
    // openShare is true and shareTo is passed unchecked on top of the full-post extras, so the
    // detail screen gets both the post and the share target.
    Intent intent = createPostDetailIntent(context, post, false);
    intent.putExtra("openShare", true);
    intent.putExtra("shareTo", shareTo);
    context.startActivity(intent);
  }

  public static void openPostCommentSection(Context context, Post post) {
    // Sets the same POST and POST_ID extras as createPostDetailIntent, but with clickedOnComment
    // true; post must be non-null for getId().
    Intent i = new Intent(context, PostDetailActivity.class);
    i.putExtra("POST", post);
    i.putExtra("clickedOnComment", true);
    i.putExtra("POST_ID", post.getId());
    context.startActivity(i);
  }

  public static Intent createPostDetailIntent(Context context, Post post, boolean scrollToComments) {
    // Returns the intent without starting it, so wrappers such as openPostShare and
    // openPostDetailAtPosition can add extras first. No REACTIONS extra is set, unlike the by-id
    // builder.
    Intent i = new Intent(context, PostDetailActivity.class);
    i.putExtra("POST", post);
    i.putExtra("clickedOnComment", false);
    i.putExtra("POST_ID", post.getId());
    return i;
  }

  public static Intent createPostDetailIntentById(Context context, long postId, boolean openReactions) {
    // No POST object is attached; REACTIONS is always written, so the receiver never sees it
    // missing on this path.
    Intent intent = new Intent(context, PostDetailActivity.class);
    intent.putExtra("POST_ID", postId);
    intent.putExtra("REACTIONS", openReactions);
    return intent;
  }

  // ==================== Temple Feed ====================

  public static void openTempleFeed(Context context, long templeId) {
    Intent intent = new Intent(context, TempleHomeFeedActivity.class);
    // The feed is keyed by the long TEMPLE_ID, while openTempleFeedByCode uses the string
    // TEMPLECODE, so TempleHomeFeedActivity must accept either key.
    intent.putExtra("TEMPLE_ID", templeId);
    context.startActivity(intent);
  }

  public static void openTempleFeedByCode(Context context, String templeCode) {
    Intent intent = new Intent(context, TempleHomeFeedActivity.class);
    intent.putExtra("TEMPLECODE", templeCode);
    context.startActivity(intent);
  }

  // ==================== Video Player ====================

  public static void openYoutubeVideo(Context context, String videoId) {
    // NEW_TASK lets startActivity be called from a non-Activity context such as a service or the
    // application.
    Intent intent = new Intent(context, YoutubePlayerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("videoId", videoId);
    context.startActivity(intent);
  }

  public static void openYoutubePost(Context context, Post post) {
    // Opens the same player with NEW_TASK, but passes the whole post under postObject instead of a
    // bare videoId.
    Intent intent = new Intent(context, YoutubePlayerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("postObject", post);
    context.startActivity(intent);
  }

  // ==================== Sticker Picker ====================

  public static void openStickerPicker(Context context, String localImage, int imageIndex) {
    // Request code 207 is also used by openFrameStickerPicker, so result handlers must match on
    // 207 for both. context must be a ValneLioBaseActivity.
    Intent intent = new Intent(context, StickersActivity.class);
    // localImage and imageIndex go to the picker; the index lets the result be matched to one
    // image among several.
    intent.putExtra("localImage", localImage);
    intent.putExtra("imageIndex", imageIndex);
    ((ValneLioBaseActivity) context).startActivityForResult(intent, 207);
  }

  public static void openFrameStickerPicker(Context context, String localImage) {
    // No imageIndex is sent, so the sticker screen sees it as absent. Here context must be a
    // FrameMiniAppActivity, a narrower requirement than openStickerPicker's.
    Intent intent = new Intent(context, StickersActivity.class);
    intent.putExtra("localImage", localImage);
    ((FrameMiniAppActivity) context).startActivityForResult(intent, 207);
  }

  // ==================== Explore Tag ====================

  public static void openExploreTag(Context context, String tagName, String source) {
    // The source string is stored under the key from, not source.
    Intent intent = new Intent(context, ExploreTagDetailActivity.class);
    intent.putExtra("tagName", tagName);
    intent.putExtra("from", source);
    context.startActivity(intent);
  }

  // ==================== Saved Posts ====================

  public static void openSavedPosts(Context context) {
    // createSavedPostsIntent adds no extras, so this is a plain launch of the saved-posts screen.
    Intent i = createSavedPostsIntent(context);
    context.startActivity(i);
  }

  // ==================== Alarms ====================

  public static void openAlarmEdit(Context context, long alarmId) {
    // Both alarm methods target EditAlarmActivity with a long extra, alarmId here and alarmTuneId
    // below; each call sets only one, and openEditAlarm sets neither.
    Intent intent = new Intent(context, EditAlarmActivity.class);
    intent.putExtra("alarmId", alarmId);
    context.startActivity(intent);
  }

  public static void openAlarmTuneEdit(Context context, long alarmTuneId) {
    Intent intent = new Intent(context, EditAlarmActivity.class);
    intent.putExtra("alarmTuneId", alarmTuneId);
    context.startActivity(intent);
  }

  public static void openAlarms(Context context) {
    Intent i = new Intent(context, AlarmsActivity.class);
    context.startActivity(i);
  }

  public static void openAutoStartPrompt(Context context) {
    // isForAlarm is always true from here, so the auto-start prompt is opened only in the alarm
    // context by this class.
    Intent intent = new Intent(context, AutoStartPromptActivity.class);
    intent.putExtra("isForAlarm", true);
    context.startActivity(intent);
  }

  private static Intent createSavedPostsIntent(Context context) {
    // Private builder used only by openSavedPosts; it adds no extras.
    return new Intent(context, SavedPostsActivity.class);
  }

  // ==================== Tags ====================

  public static void openAddTagPicker(Activity activity, int maxSize) {
    // Takes an Activity directly, so no cast is needed. The chosen tags come back to that
    // activity's onActivityResult under request code 1305.
    Intent intent = new Intent(activity, AddTagToPostActivity.class);
    intent.putExtra("maxSize", maxSize);
    activity.startActivityForResult(intent, 1305);
  }

  // ==================== Web View ====================

  public static void openWebView(Context context, String url) {
    // Only url is set; openWebViewWithTitle adds showToolbar and title to the same screen.
    Intent i = new Intent(context, WebViewActivity.class);
    i.putExtra("url", url);
    context.startActivity(i);
  }

  // ==================== Topic Selection ====================

  public static void openTopicSelection(Context context) {
    Intent intent = new Intent(context, TopicSelectionActivity.class);
    context.startActivity(intent);
  }

  // ==================== Category Onboarding ====================

  public static void openCategoryOnboarding(Context context) {
    Intent intent = new Intent(context, CategoryOnBoarding.class);
    // CLEAR_TASK with NEW_TASK clears the task first. finish() then needs context to be a
    // ValneLioBaseActivity, not just any Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
    ((ValneLioBaseActivity) context).finish();
  }

  // ==================== Search ====================

  /** Mail to support with the signed-in user's details, as the "support" deep link does. */
  public static void openSupport(Context context) {
    // No Intent is built here; the SupportMailer singleton does all the work and receives the
    // current user object without a null check.
    SupportMailer.getInstance().sendUserEmail("", "", "", context, ValneLioApplication.getCurrentUser());
  }

  public static void openSearch(Context context) {
    Intent intent = new Intent(context, SearchActivity.class);
    context.startActivity(intent);
  }

  // ==================== External URL ====================

  public static void openUrlInBrowser(Context context, String url) {
    // An implicit ACTION_VIEW intent lets the system pick a handler for the parsed URI. If none
    // matches, startActivity throws ActivityNotFoundException, which is not caught here; a null
    // url makes Uri.parse throw first.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    context.startActivity(intent);
  }

  // ==================== Fragment-based screens ====================
  // These use ParentForFragmentActivity with a "typeFragment" extra

  public static void openAddTemple(Context context, Temple temple) {
    // ParentForFragmentActivity picks its fragment from the typeFragment string, so each value
    // here must match exactly what that activity checks. This variant also passes the temple.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("temple", temple);
    intent.putExtra("typeFragment", "openAddTemple");
    context.startActivity(intent);
  }

  public static void openAddTempleFragment(Context context) {
    // Same typeFragment as openAddTemple but without a temple extra, so the fragment sees that key
    // as absent.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openAddTemple");
    context.startActivity(intent);
  }

  public static void openNotifications(Context context) {
    // overridePendingTransition runs after startActivity, so slide_left applies to the entering
    // screen and 0 disables the exit animation. context must be a ValneLioBaseActivity.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openNotifications");
    context.startActivity(intent);
    ((ValneLioBaseActivity) context).overridePendingTransition(R.anim.slide_left, 0);
  }

  public static void openEditAlarm(Context context) {
    // No alarmId or alarmTuneId is set, unlike openAlarmEdit and openAlarmTuneEdit.
    Intent i = new Intent(context, EditAlarmActivity.class);
    context.startActivity(i);
  }

  // ==================== Full Video Player ====================

  public static void openFullVideoPlayer(Context context, ArrayList<ExoplayerEntity> postList,
      long lastPosition, float changedDimsRatio, Post curPost, boolean playVideoEventCalled) {
    Intent fullscreenIntent = new Intent(context, MMFullVideoplayerActivty.class);
    // ExoplayerEntity is Parcelable, and the player reads the list with getParcelableArrayList.
    // destroyExoplayerOnFinish is always false from this entry point.
    fullscreenIntent.putParcelableArrayListExtra("postList", postList);
    // lastPosition is a long and dimRatio a float, so the player must read them with getLongExtra
    // and getFloatExtra; mismatched getters return their defaults.
    fullscreenIntent.putExtra("post", curPost);
    fullscreenIntent.putExtra("playEventCalled", playVideoEventCalled);
    fullscreenIntent.putExtra("lastPosition", lastPosition);
    fullscreenIntent.putExtra("dimRatio", changedDimsRatio);
    fullscreenIntent.putExtra("destroyExoplayerOnFinish", false);
    context.startActivity(fullscreenIntent);
  }

  // ==================== Live Feed ====================

  public static void openLiveFeed(Context context, String feedId) {
    Intent intent = new Intent(context, LiveFeedActivity.class);
    // feedId is passed as a string, not a long like most ids in this class.
    intent.putExtra("feedId", feedId);
    context.startActivity(intent);
  }

  // ==================== Temple Management ====================

  public static void openTempleAdminCreation(Context context, Temple temple) {
    Intent intent = new Intent(context, TempleAdminCreation.class);
    // The temple goes under selectTemple, a key used only by this screen.
    intent.putExtra("selectTemple", temple);
    context.startActivity(intent);
  }

  /** Admin request for the temple with this id (only the id is known, as from a deep link). */
  public static void openTempleAdmin(Context context, long templeId) {
    // The new Temple carries only the id; every other field keeps its default value when
    // TempleAdminCreation receives it.
    Temple temple = new Temple();
    temple.setId(templeId);
    openTempleAdminCreation(context, temple);
  }

  public static void openNearbyTemples(Context context) {
    // Builds exactly the same intent as openNearbyTempleScreen: same host activity and the
    // typeFragment openNearbyTemple.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openNearbyTemple");
    context.startActivity(intent);
  }

  // ==================== API Base Change ====================

  public static void openApiBaseChange(Context context) {
    // Hosted by ParentForFragmentActivity under typeFragment openApiBaseChange, with no other
    // extras.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openApiBaseChange");
    context.startActivity(intent);
  }

  // ==================== Breathing App ====================

  public static void openBreathingApp(Context context) {
    Intent intent = new Intent(context, BreathingAppActivity.class);
    context.startActivity(intent);
  }

  // ==================== Leaderboard ====================

  public static void openLeaderboardParent(Context context) {
    // Shows the leaderboard through the fragment host, whereas openLeaderboard launches
    // LeaderboardActivity directly.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openLeaderboardParentFragment");
    context.startActivity(intent);
  }

  // ==================== Radio ====================

  public static void openRadio(Context context) {
    Intent i = new Intent(context, MMRadioActivity.class);
    context.startActivity(i);
  }

  public static void openRadioWithModel(Context context, int position,
      InAppAudioModel appnModel) {
    // position is an int and appnModel the audio model, both read by MMRadioActivity; openRadio
    // sends neither.
    Intent i = new Intent(context, MMRadioActivity.class);
    i.putExtra("appnModel", appnModel);
    i.putExtra("position", position);
    context.startActivity(i);
  }

  // ==================== Temple Check-in ====================

  public static void openTempleCheckin(Context context) {
    // Only after a first check-in (pref "firstTimeCheckinDone" true) is a location fetched before
    // launching. Otherwise TempleCheckin opens at once with no latitude or longitude extras, so it
    // must handle both cases. Both paths use request code 7 and need context to be a
    // ValneLioBaseActivity, or the cast throws.
    if (AppUtils.getBooleanPref(context, "firstTimeCheckinDone")) {
      // A new dialog fragment is created on every call. show() only commits a transaction, which
      // runs asynchronously, so the callback assigned on the next statement is in place before the
      // fragment attaches.
      LocationAwareFragment locationAwareFragment = LocationAwareFragment.newInstance();
      // showing the location dialog starts from here
      locationAwareFragment.show(((ValneLioBaseActivity) context).getSupportFragmentManager().beginTransaction(), "");
      locationAwareFragment.setLocationFoundCallback(new LocationAwareFragment.LocationFoundCallback() {
        @Override
        public final void onLocationFound(Location location) {
          // The anonymous callback captures context and casts it again when the location arrives,
          // so TempleCheckin starts from the activity that opened the dialog. Latitude and
          // longitude go in as doubles.
          Intent intent = new Intent(context, TempleCheckin.class);
          intent.putExtra("latitude", location.getLatitude());
          intent.putExtra("longitude", location.getLongitude());
          ((ValneLioBaseActivity) context).startActivityForResult(intent, 7);
        }
      });
    } else {
      Intent intent = new Intent(context, TempleCheckin.class);
      ((ValneLioBaseActivity) context).startActivityForResult(intent, 7);
    }
  }

  // ==================== Settings & Market ====================

  public static void openSettings(Context context) {
    // Settings are hosted by ParentForFragmentActivity under typeFragment openSetting, with no
    // other extras.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openSetting");
    context.startActivity(intent);
  }

  public static void openMarket(Context context) {
    // Market is hosted by ParentForFragmentActivity under typeFragment openMarket, with no other
    // extras.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openMarket");
    context.startActivity(intent);
  }

  public static void openNearbyTempleScreen(Context context) {
    // Identical to openNearbyTemples; either method can be called.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openNearbyTemple");
    context.startActivity(intent);
  }

  // ==================== Sign Up ====================

  public static void openSignUp(Context context) {
    // No extras are set; openSignUpWithDetails prefills the same screen.
    Intent intent = new Intent(context, SignUpActivity.class);
    context.startActivity(intent);
  }

  public static void openSignUpWithDetails(Context context, String name, String gender) {
    // name and gender are passed as strings without checks, so null values reach SignUpActivity
    // unchanged.
    Intent intent = new Intent(context, SignUpActivity.class);
    intent.putExtra("name", name);
    intent.putExtra("gender", gender);
    context.startActivity(intent);
  }

  // ==================== Web View with Title ====================

  public static void openWebViewWithTitle(Context context, String url, String title) {
    // showToolbar is always true here, and title is what the toolbar receives, in addition to the
    // url that openWebView also sends.
    Intent i = new Intent(context, WebViewActivity.class);
    i.putExtra("url", url);
    i.putExtra("showToolbar", true);
    i.putExtra("title", title);
    context.startActivity(i);
  }

  // ==================== Image Mini App ====================

  public static void openImageMiniApp(Context context) {
    Intent intent = new Intent(context, ImageMiniAppActivity.class);
    context.startActivity(intent);
  }

  // ==================== Prayer Wall ====================

  public static void openPrayerWall(Context context) {
    Intent intent = new Intent(context, PrayerParentActivity.class);
    context.startActivity(intent);
  }

  // ==================== Hash Tag Videos ====================

  public static void openHashTagVideos(Context context, HashTag hashTags) {
    // The HashTag goes under the key hashTag for the openVideoScreen fragment.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openVideoScreen");
    intent.putExtra("hashTag", hashTags);
    context.startActivity(intent);
  }

  // ==================== Category ====================

  public static void openCategory(Context context, PostCategory category) {
    // The PostCategory goes under the key category for the openCategoryScreen fragment.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openCategoryScreen");
    intent.putExtra("category", category);
    context.startActivity(intent);
  }

  // ==================== Temples ====================

  public static void openTemples(Context context) {
    // Temples are hosted by ParentForFragmentActivity under typeFragment openTempleScreen, with no
    // other extras.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openTempleScreen");
    context.startActivity(intent);
  }

  // ==================== Audio ====================

  public static void openSingleAudioCategory(Context context, PostCategory category) {
    // The same PostCategory type goes under the key tag here, not category as in openCategory, so
    // the audio fragment reads a different key.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("tag", category);
    intent.putExtra("typeFragment", "openSingleAudioScreen");
    context.startActivity(intent);
  }

  public static void openSingleAudioPlayer(Context context, Audio audio) {
    // Unlike openSingleAudioCategory, this launches a dedicated player activity with one Audio
    // object under audio.
    Intent intent = new Intent(context, SingleAudioPlayerActivity.class);
    intent.putExtra("audio", audio);
    context.startActivity(intent);
  }

  // ==================== Questions ====================

  public static void openQuestions(Context context) {
    // Questions are hosted by ParentForFragmentActivity under typeFragment openQuestionScreen,
    // with no other extras.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openQuestionScreen");
    context.startActivity(intent);
  }

  // ==================== Quiz ====================

  public static void openQuiz(Context context) {
    Intent intent = new Intent(context, QuizActivity.class);
    context.startActivity(intent);
  }

  // ==================== Bhagavad Gita ====================

  public static void openBhagavadGita(Context context) {
    Intent intent = new Intent(context, BhagavadGitaActivity.class);
    context.startActivity(intent);
  }

  // ==================== Books ====================

  public static void openBooks(Context context) {
    // Books are hosted by ParentForFragmentActivity under typeFragment openBooksScreen, with no
    // other extras.
    Intent intent = new Intent(context, ParentForFragmentActivity.class);
    intent.putExtra("typeFragment", "openBooksScreen");
    context.startActivity(intent);
  }

  // ==================== Subscription ====================

  public static void openSubscriptionSuccess(Context context) {
    // No extras are set; the success and failure screens get nothing about the purchase from this
    // class.
    context.startActivity(new Intent(context, SubscriptionSuccessActivity.class));
  }

  public static void openSubscriptionFailure(Context context) {
    context.startActivity(new Intent(context, SubscriptionFailureActivity.class));
  }

  // ==================== Frame Mini App ====================

  public static void openFrameMiniApp(Context context) {
    // No extras are set; sticker results for this screen come back through openFrameStickerPicker
    // under request code 207.
    Intent intent = new Intent(context, FrameMiniAppActivity.class);
    context.startActivity(intent);
  }

  // ==================== Leaderboard ====================

  public static void openLeaderboard(Context context) {
    Intent intent = new Intent(context, LeaderboardActivity.class);
    context.startActivity(intent);
  }

  // ==================== Mudra Passbook ====================

  public static void openMudraPassbook(Context context) {
    context.startActivity(new Intent(context, MudraPassbookActivity.class));
  }

  // ==================== Payment & Membership ====================

  public static void openPaymentScreen(Context context, String from) {
    // from tells PaymentScreen where the user came from and is passed unchecked; openMembership
    // sends no such extra.
    Intent intent = new Intent(context, PaymentScreen.class);
    intent.putExtra("from", from);
    context.startActivity(intent);
  }

  public static void openMembership(Context context) {
    Intent intent = new Intent(context, MembershipScreen.class);
    context.startActivity(intent);
  }

  // ==================== Exit Screen ====================

  public static void openExitScreen(Context context) {
    // A plain launch with no flags, so the exit screen is pushed on top of the caller, which stays
    // in the task.
    Intent intent = new Intent(context, ExitScreen.class);
    context.startActivity(intent);
  }
}
