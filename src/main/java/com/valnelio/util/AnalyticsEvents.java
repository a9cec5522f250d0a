/*
 * Defines a long run of public static String fields and two helpers that send one of them to the
 * application object's trackEvent with a five-entry property map. Each helper fills a fresh
 * HashMap from its four arguments plus the current network type from AppUtils. It then casts the
 * static application context to ValneLioApplication and calls trackEvent with the event name and
 * the map. The helpers keep no state of their own. The only shared state is the set of static
 * fields, which are not final and are read at call time. Several fields hold identical strings, so
 * a name that reaches trackEvent cannot always be traced back to one field.
 */
package com.valnelio.util;

import com.valnelio.Application.ValneLioApplication;

import java.util.HashMap;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers reach the helpers
 * and the strings through the class name rather than through an instance.
 */
public final class AnalyticsEvents {

    /**
     * Records LOADING_ERROR_SCREEN_SHOWN with five string properties: screen, error, networkType,
     * errorCode and url. Arguments go into the map unchanged. HashMap accepts null values, so a
     * null argument is passed on to trackEvent rather than rejected here. The application context
     * must already be set and must be a ValneLioApplication. Any other context type fails the cast
     * with a ClassCastException. A null context passes the cast, then throws a
     * NullPointerException at the trackEvent call.
     */
    public static void trackLoadingError(String screen, String error, String errorCode, String url) {
        // A new map is built on every call, so two events never share a map, and a later call
        // cannot change the properties of an earlier one through it. HashMap does not keep
        // insertion order, so whatever iterates the map sees the five keys in hash order, not the
        // order in which they are put here.
        HashMap<String, String> map = new HashMap<>();
        map.put("screen", screen);
        map.put("error", error);
        // networkType is the one property the caller does not supply. It is read from
        // AppUtils.getNetworkType() at the moment the map is built, so it holds whatever that
        // method returns then, not a value captured earlier by the caller.
        map.put("networkType", AppUtils.getNetworkType());
        // errorCode is the third parameter but goes in under its own key, so parameter position
        // and map order are unrelated. Because error and errorCode are both String, a call site
        // that swaps them still compiles and stores each value under the other key.
        map.put("errorCode", errorCode);
        // The five keys are distinct literals, so the map ends with exactly five entries and no
        // put replaces an earlier one. An empty url is stored as an empty value, not dropped,
        // because nothing here checks length or content.
        map.put("url", url);
        ((ValneLioApplication) ValneLioApplication.getAppContext()).trackEvent(LOADING_ERROR_SCREEN_SHOWN, map);
    }

    /**
     * Builds the same five properties as trackLoadingError (screen, error, networkType, errorCode,
     * url) and sends them under PAGINATION_FAILED instead. The two bodies differ only in that
     * event name. A key added, renamed or removed in one must be changed in the other if both
     * events are to keep the same property layout. Null arguments become null values, and the cast
     * of the application context behaves exactly as in trackLoadingError.
     */
    public static void trackPaginationFailure(String screen, String error, String errorCode, String url) {
        // Another fresh map per call, for the same reason as in trackLoadingError: no map is
        // reused across calls, and insertion order is not preserved.
        HashMap<String, String> map = new HashMap<>();
        map.put("screen", screen);
        map.put("error", error);
        // The network type is read again here rather than shared with trackLoadingError, so two
        // failures a moment apart can report different values if AppUtils returns something
        // different in between.
        map.put("networkType", AppUtils.getNetworkType());
        map.put("errorCode", errorCode);
        // Key strings are repeated literally in both helpers rather than taken from a shared
        // field. A typo in one copy would give that event a different key name with no
        // compile-time error.
        map.put("url", url);
        ((ValneLioApplication) ValneLioApplication.getAppContext()).trackEvent(PAGINATION_FAILED, map);
    }

    /**
     * From here on every field is a public static String that is not final. Such fields are not
     * compile-time constants, so other classes read them at run time instead of copying the
     * literal when they compile, and they cannot serve as case labels in a switch. Any class may
     * reassign one, and every later reader, the two helpers included, then sees the new value.
     */
    public static String SKIP_SIGNUP = "SkipSignup";
    public static String MULTIPLE_AUTH_IN_HEADER = "MultipleAuthInHeader";

    /**
     * What reaches trackEvent is the value, not the field name. Java string comparison is case-
     * and spelling-sensitive, so editing a value by even one letter gives every reader of the
     * field a different name. The FacebookLogin strings here have counterparts under GOOGLE_LOGIN_
     * and MOBILENO_LOGIN_ further down, and each of those holds its own distinct string.
     */
    public static String FACEBOOK_LOGIN_BUTTON_CLICKED = "FacebookLoginButtonClicked";
    public static String LOGIN_SUCESSFUL = "LoginSucessful";
    public static String COMPLETE_REGISTRATION = "CompleteRegistration";
    public static String FACEBOOK_LOGIN_SUCCESFUL = "FacebookLoginSuccesful";
    public static String FACEBOOK_LOGIN_FAILED = "FacebookLoginFailed";
    public static String FACEBOOK_LOGIN_CANCEL = "FacebookLoginCancel";
    /**
     * The location strings in this run are all distinct from one another.
     * ASK_LOCATION_SYSTEM_DIALOG_SHOWN, NO_GPS_DIALOG_SHOWN and GOOGLE_LOCATION_POPUP_SHOWN,
     * declared later, are distinct again, so no two location fields collide by value.
     */
    public static String ASK_LOCATION_SCREEN_SHOWN = "AskLocationScreenShown";
    public static String LOCATION_PERMISSION_GRANTED = "LocationPermissionGranted";
    public static String LOCATION_PERMISSION_DENIED = "LocationPermissionDenied";

    /**
     * Three strings in the FetchingLocation and AccurateLocation family. None of them equals a
     * value declared elsewhere in the class.
     */
    public static String FETCHING_LOCATION_SCREEN_SHOWN = "FetchingLocationScreenShown";
    public static String FETCHING_LOCATION_TIMEOUT = "FetchingLocationTimeout";
    public static String ACCURATE_LOCATION_DETECTED = "AccurateLocationDetected";

    /**
     * ENABLE_LOCATION_FAILED and LOCATION_SETTING_FAILURE are separate strings, so readers of one
     * never receive the other's value.
     */
    public static String ENABLE_LOCATION_POPUP_SHOWN = "EnableLocationPopupShown";
    public static String ENABLE_LOCATION_FAILED = "EnableLocationFailed";
    public static String LOCATION_SETTING_FAILURE = "LocationSettingFailure";
    public static String LOCATION_SETTING_SUCCESS = "LocationSettingSuccess";
    public static String LOCATION_RETRY_CLICKED = "LocationRetryClicked";
    /**
     * TEMPLE_LIST_SHOWN holds "TempleListShown". TEMPLES_LIST_SHOWN and NEW_TEMPLE_LIST_SHOWN
     * further down hold two other strings, so the three fields are not interchangeable despite
     * their similar names.
     */
    public static String TEMPLE_LIST_SHOWN = "TempleListShown";
    public static String TEMPLE_LIST_SCROLLED = "TempleListScrolled";
    public static String SEE_MORE_BUTTON_CLICKED = "SeeMoreButtonClicked";
    /**
     * HOME_SHOWN and HOME_SCREEN_SHOWN, declared later, hold different strings. Similarly
     * POPULAR_POSTS_SCREEN_SHOWN, POPULAR_POSTS_SHOWN and POPULAR_POSTS_LIST_SHOWN are three
     * separate values.
     */
    public static String HOME_SHOWN = "HomeShown";
    public static String FEATURED_SCREEN_SHOWN = "FeaturedScreenShown";
    public static String POPULAR_POSTS_SCREEN_SHOWN = "PopularPostsScreenShown";
    /**
     * JOIN_THIS_TEMPLE_CLICKED differs from TEMPLE_JOIN_THIS_TEMPLE_CLICKED,
     * JOIN_FIRST_TEMPLE_CLICKED and JOIN_ONE_MORE_TEMPLE_CLICKED. Each of the four is its own
     * string.
     */
    public static String JOIN_THIS_TEMPLE_CLICKED = "JoinThisTempleClicked";
    public static String TEMPLE_CLICKED_FROM_HOME_SCREEN = "TempleClickedFromHomeScreen";
    public static String JOIN_ONE_MORE_TEMPLE_CLICKED = "JoinOneMoreTempleClicked";
    /**
     * The value "ValneLioAppLaunch" does not follow the field name the way most neighbours do.
     * KEY_MY_MANDIR_APP_LAUNCH at the end of the class holds "AppLaunch", a different string, so
     * the two fields yield different names.
     */
    public static String MY_MANDIR_APP_LAUNCH = "ValneLioAppLaunch";
    /**
     * The SearchBy strings keep the lowercase "by" seen in the field names, while
     * SEARCH_TEMPLE_BY_LOCATION_SHOWN and SEARCH_TEMPLE_BY_CODE_SHOWN use "By". Since the
     * comparison is case-sensitive, these spellings must be copied exactly when referenced as
     * literals elsewhere.
     */
    public static String SEARCHBY_GPS_BUTTON_CLICKED = "SearchbyGPSButtonClicked";
    public static String SEARCH_SCREEN_SHOWN = "SearchScreenShown";
    public static String SEARCH_TEMPLE_BY_LOCATION_SHOWN = "SearchTempleByLocationShown";
    public static String SEARCH_TEMPLE_BY_CODE_SHOWN = "SearchTempleByCodeShown";
    public static String SEARCH_TEMPLE_SCREEN_CLOSED = "SearchTempleScreenClosed";
    public static String SEARCHBY_PINCODE_BUTTON_CLICKED = "SearchbyPincodeButtonClicked";
    public static String NOTIFICATION_CLICKED = "NotificationClicked";

    /**
     * First run of PostUpdate strings. More follow near the image and video removal fields and
     * around the popup, file, mini-app, checkin and channel fields.
     * POST_UPDATE_CAMERA_BUTTON_CLICKED and POST_UPDATE_CAMERA_CLICKED are distinct strings.
     */
    public static String POST_UPDATE_SCREEN_SHOWN = "PostUpdateScreenShown";
    public static String POST_UPDATE_CAMERA_BUTTON_CLICKED = "PostUpdateCameraButtonClicked";
    public static String POST_UPDATE_CAMERA_BUTTON_CAMERA_CLICKED = "PostUpdateCameraButtonCameraClicked";
    public static String POST_UPDATE_GIF_BUTTON_CLICKED = "PostUpdateGifButtonClicked";
    public static String POST_UPDATE_CAMERA_BUTTON_GALLERY_CLICKED = "PostUpdateCameraButtonGalleryClicked";
    public static String POST_UPDATE_VIDEO_BUTTON_CLICKED = "PostUpdateVideoButtonClicked";

    /**
     * POST_UPDATE_BUTTON_CLICKED differs from POST_UPDATE_BUTTON2_CLICKED and
     * POST_UPDATE_BUTTON3_CLICKED declared later. The digit sits inside the value, so the three
     * never compare equal.
     */
    public static String POST_UPDATE_BUTTON_CLICKED = "PostUpdateButtonClicked";
    public static String POST_UPDATE_CANCEL_CLICKED = "PostUpdateCancelClicked";

    /**
     * First run of Settings strings. SETTINGS_SHOWN, the lock-screen pair,
     * SETTINGS_YOUR_PROFILE_CLICKED, SETTINGS_PAGE_RATE_US_CLICKED and
     * SETTINGS_NOTIFICATION_CLICKED appear further down, each with its own value.
     */
    public static String SETTINGS_LANGUAGE_CHANGE_CLICKED = "SettingsLanguageChangeClicked";
    public static String SETTINGS_MINI_APPS_CLICKED = "SettingsMiniAppsClicked";
    public static String SETTINGS_ALARM_APPS_CLICKED = "SettingsAlarmAppsClicked";
    public static String SETTINGS_PANCHANG_APP_CLICKED = "SettingsPanchangAppClicked";
    public static String SETTINGS_PRARTHANA_PATAL = "SettingsPrarthanaPatal";
    public static String SETTINGS_RASHIFAL_CLICKED = "SettingsRashifalClicked";
    /**
     * The logout strings form a clicked, cancelled and confirmed trio of three distinct values.
     * The same pattern appears for TEMPLE_LEAVE_BUTTON and for the unfollow pair.
     */
    public static String SETTINGS_LOGOUT_CLICKED = "SettingsLogoutClicked";
    public static String SETTINGS_LOGOUT_CANCELLED = "SettingsLogoutCancelled";
    public static String SETTINGS_LOGOUT_CONFIRMED = "SettingsLogoutConfirmed";
    public static String SETTINGS_CONTACT_US_CLICKED = "SettingsContactUsClicked";
    public static String SETTINGS_SHARE_APP_CLICKED = "SettingsShareAppClicked";

    public static String TEMPLE_DETAIL_BACK_CLICKED = "TempleDetailBackClicked";

    public static String NEW_WELCOME_POPUP_CLOSED = "NewWelcomePopupClosed";

    public static String WELCOME_POPUP_FEATURED_CLOSED = "WelcomePopupFeaturedClosed";
    public static String WELCOME_POPUP_CLOSED = "WelcomePopupClosed";
    /**
     * POST_BUTTON_CLICKED, RED_POST_BUTTON_CLICKED, TEMPLE_POST_BUTTON_CLICKED and
     * POST_COMMENT_BUTTON_CLICKED are four separate strings, although three share the
     * PostButtonClicked ending.
     */
    public static String POST_BUTTON_CLICKED = "PostButtonClicked";
    public static String HOME_SHARE_SOMETHING_CLICKED = "HomeShareSomethingClicked";
    public static String PHOTOS_BUTTON_CLICKED = "PhotosButtonClicked";
    /**
     * LIKE_BUTTON_CLICKED and POST_LIKED_BUTTON_CLICKED hold different strings, and so do
     * COMMENT_BUTTON_CLICKED and POST_COMMENT_BUTTON_CLICKED.
     */
    public static String LIKE_BUTTON_CLICKED = "LikeButtonClicked";
    public static String UNLIKE_BUTTON_CLICKED = "UnlikeButtonClicked";
    public static String COMMENT_BUTTON_CLICKED = "CommentButtonClicked";
    public static String EXPLORE_SHARE_CLICKED = "ExploreShareClicked";
    public static String INVITE_MORE_MEMBERS_CLICKED = "InviteMoreMembersClicked";
    public static String INTERESTED_IN_BEING_ADMIN_CLICKED = "InterestedInBeingAdminClicked";
    public static String PROFILE_POPUP_SHOWN = "ProfilePopupShown";
    public static String POST_DETAIL_SHOWN = "PostDetailShown";
    /**
     * NOTIFICATION_SCREEN_SHOWN and NOTIFICATIONS_SHOWN, declared later, are distinct values. One
     * has a plural and no "Screen", so they cannot be matched by a shared prefix.
     */
    public static String NOTIFICATION_SCREEN_SHOWN = "NotificationScreenShown";
    /**
     * EXPLORE_SHOWN holds "ExploreShown", the same string as EXPLORE_SHOWN_2 further down. Readers
     * of either field get equal strings, so the two cannot be told apart by value.
     */
    public static String EXPLORE_SHOWN = "ExploreShown";
    public static String EXPLORE_POST_CLICKED = "ExplorePostClicked";
    /**
     * Six SearchXShown strings plus ITEM_SEARCHED and SEARCH_RESULT_CLICKED. None of these equals
     * the separate SEARCH_SCREEN_SHOWN value.
     */
    public static String SEARCH_POSTS_SHOWN = "SearchPostsShown";
    public static String SEARCH_VIDEOS_SHOWN = "SearchVideosShown";
    public static String SEARCH_AUDIO_SHOWN = "SearchAudioShown";
    public static String SEARCH_USERS_SHOWN = "SearchUsersShown";
    public static String SEARCH_TEMPLES_SHOWN = "SearchTemplesShown";
    public static String SEARCH_TAGS_SHOWN = "SearchTagsShown";
    public static String ITEM_SEARCHED = "ItemSearched";
    public static String SEARCH_RESULT_CLICKED = "SearchResultClicked";

    public static String LANDING_SCREEN_SHOWN = "LandingScreenShown";
    public static String CONTACT_VALNELIO_TEAM_ABOUT = "ContactValnelioTeam_About";
    public static String TEMPLE_MEMBERS_SHOWN = "TempleMembersShown";
    public static String TEMPLE_DIRECTIONS_CLICKED = "TempleDirectionsClicked";
    public static String JOIN_FIRST_TEMPLE_CLICKED = "JoinFirstTempleClicked";
    /**
     * FOLLOW_CLICKED holds "FollowClicked", equal to KEY_FOLLOW_CLICKED near the end of the class.
     * The other follow fields, for post, profile, profile popup, user profile and story, each hold
     * distinct strings.
     */
    public static String FOLLOW_CLICKED = "FollowClicked";
    public static String UNFOLLOW_CLICKED = "UnfollowClicked";
    public static String CHANGE_PROFILE_PHOTO_CLICKED = "ChangeProfilePhotoClicked";
    public static String GET_STARTED_BUTTON_CLICKED = "GetStartedButtonClicked";
    public static String POST_TITLE_CLICKED = "PostTitleClicked";
    public static String IMAGE_FULL_VIEW_OPENED = "ImageFullViewOpened";
    public static String POST_SHARE_BUTTON_CLICKED = "PostShareButtonClicked";
    public static String POST_LIKED_BUTTON_CLICKED = "PostLikedButtonClicked";
    public static String LINK_CLICKED = "LinkClicked";
    public static String POST_FOLLOW_BUTTON_CLICKED = "PostFollowButtonClicked";
    /**
     * ADD_POST_FAILED, ADD_POST_API_FAILED and ADD_POST_FAILE_DUE_TO_POST_LIMIT are three
     * different strings. POST_API_CALL_FAILED, declared later, is a fourth.
     */
    public static String ADD_POST_FAILED = "AddPostFailed";
    public static String ADD_POST_API_FAILED = "AddPostAPIFailed";
    public static String ADD_POST_FAILE_DUE_TO_POST_LIMIT = "AddPostFaileDueToPostLimit";
    public static String PROFILE_FOLLOW_BUTTON_CLICKED = "ProfileFollowButtonClicked";
    public static String HOME_SCREEN_SHOWN = "HomeScreenShown";
    /**
     * JOINED_TEMPLES_SHOWN holds "JoinedTemplesShown", the same string as JOINED_TEMPLES_SHOWN_2.
     * Equal values mean either field produces an identical name.
     */
    public static String JOINED_TEMPLES_SHOWN = "JoinedTemplesShown";
    public static String RED_POST_BUTTON_CLICKED = "RedPostButtonClicked";
    public static String NOTIFICATIONS_SHOWN = "NotificationsShown";
    public static String SETTINGS_SHOWN = "SettingsShown";
    public static String YOUR_TEMPLES_SCREEN_SHOWN = "YourTemplesScreenShown";
    public static String TRENDING_TEMPLES_SCREEN_SHOWN = "TrendingTemplesScreenShown";
    public static String BECOME_ADMIN_TEMPLE_CLICKED = "BecomeAdminTempleClicked";
    public static String SETTINGS_WIN_PRIZE_CLICKED = "SettingsWinPrizeClicked";
    public static String SETTINGS_LOCK_SCREEN_ON = "SettingsLockScreenOn";
    public static String SETTINGS_LOCK_SCREEN_OFF = "SettingsLockScreenOff";
    public static String LOCK_SCREEN_SHOWN = "LockScreenShown";
    /**
     * Three strings sharing the XiaomiPopup prefix, each ending in a different suffix, so all
     * three are distinct.
     */
    public static String XIAOMI_POPUP_SHOWN = "XiaomiPopupShown";
    public static String XIAOMI_POPUP_CLICKED = "XiaomiPopupClicked";
    public static String XIAOMI_POPUP_NEVER = "XiaomiPopupNever";
    public static String SETTINGS_YOUR_PROFILE_CLICKED = "SettingsYourProfileClicked";
    public static String NO_GPS_DIALOG_SHOWN = "NoGPSDialogShown";
    public static String NO_INTERNET_BUTTON_CLICKED = "NoInternetButtonClicked";
    public static String NO_INTERNET_DIALOG_SHOWN = "NoInternetDialogShown";
    public static String WIFI_CELLULAR_POPUP_SHOWN = "WifiCellularPopupShown";
    public static String ASK_LOCATION_SYSTEM_DIALOG_SHOWN = "AskLocationSystemDialogShown";
    public static String JOIN_BY_TEMPLE_CODE_BUTTON_CLICKED = "JoinByTempleCodeButtonClicked";
    public static String INVALID_TEMPLE_CODE_DIALOG_SHOWN = "InvalidTempleCodeDialogShown";
    /**
     * This value starts with a lowercase "j", unlike the capitalised neighbouring values. Java
     * compares strings case-sensitively, so the casing must be kept exactly as written.
     */
    public static String JOIN_BY_TEMPLE_CODE_SCREEN_SHOWN = "joinByTempleCodeScreenShown";
    public static String TEMPLE_PREVIEW_SCREEN_SHOWN = "TemplePreviewScreenShown";
    public static String ABOUT_TEMPLE_SCREEN_SHOWN = "AboutTempleScreenShown";
    public static String TEMPLE_LEAVE_BUTTON_CLICKED = "TempleLeaveButtonClicked";
    public static String TEMPLE_LEAVE_BUTTON_CANCELLED = "TempleLeaveButtonCancelled";
    public static String TEMPLE_LEAVE_BUTTON_CONFIRMED = "TempleLeaveButtonConfirmed";
    public static String TEMPLE_LEFT = "TempleLeft";
    public static String UPLOAD_TEMPLE_PHOTO_CLICKED = "UploadTemplePhotoClicked";
    public static String TEMPLE_SCREEN_SHOWN = "TempleScreenShown";
    public static String INVITE_MORE_MEMBERS_ABOUT = "InviteMoreMembers_About";
    public static String UPDATE_TEMPLE_PHOTO_CLICKED = "UpdateTemplePhotoClicked";
    public static String LANGUAGE_SELECTION_POPUP_SHOWN = "LanguageSelectionPopupShown";
    public static String TEMPLE_JOIN_THIS_TEMPLE_CLICKED = "TempleJoinThisTempleClicked";
    public static String PROFILE_POPUP_FOLLOW_CLICKED = "ProfilePopupFollowClicked";
    /**
     * This value starts with "MM2", while its follow counterpart PROFILE_POPUP_FOLLOW_CLICKED has
     * no such prefix. Matching on a shared prefix therefore does not pair the two.
     */
    public static String MM2_PROFILE_POPUP_UN_FOLLOW_CLICKED = "MM2ProfilePopupUnFollowClicked";
    public static String PROFILE_POPUP_SEE_PROFILE_CLICKED = "ProfilePopupSeeProfileClicked";
    public static String PROFILE_POPUP_CLOSE_CLICKED = "ProfilePopupCloseClicked";
    public static String POST_DETAIL_TITLE_CLICKED = "PostDetailTitleClicked";
    public static String POST_INTERACTION = "PostInteraction";
    /**
     * SEE_NEW_POSTS_CLICKED and SEE_NEW_POSTS_CLICKED_2 both hold "SeeNewPostsClicked", so they
     * are equal strings. SEE_NEW_POST_BUTTON_CLICKED, declared later, holds a different value.
     */
    public static String SEE_NEW_POSTS_CLICKED = "SeeNewPostsClicked";
    public static String SEE_NEW_POSTS_CLICKED_2 = "SeeNewPostsClicked";
    public static String RATE_POPUP_SHOWN = "RatePopupShown";
    public static String RATE_POPUP_NEVER_CLICKED = "RatePopupNeverClicked";
    public static String RATE_POPUP_LATER_CLICKED = "RatePopupLaterClicked";
    public static String RATE_POPUP_RATENOW_CLICKED = "RatePopupRatenowClicked";
    public static String ACCOUNT_BLOCKED_POPUP_SHOWN = "AccountBlockedPopupShown";
    public static String LOADING_ERROR_RETRY_CLICKED = "LoadingErrorRetryClicked";
    /**
     * LOADING_ERROR_SCREEN_SHOWN and PAGINATION_FAILED are the two fields the helpers above read.
     * Because the fields are not final, reassigning either at run time changes the name that later
     * helper calls pass to trackEvent.
     */
    public static String LOADING_ERROR_SCREEN_SHOWN = "LoadingErrorScreenShown";
    public static String NO_POSTS_SHOWN_SCREEN = "NoPostsShownScreen";
    public static String PAGINATION_FAILED = "PaginationFailed";
    /**
     * PAGINATION_REQUEST_SENT is distinct from PAGINATION_FAILED and is not used by either helper.
     */
    public static String PAGINATION_REQUEST_SENT = "PaginationRequestSent";

    public static String SHARE_EXTENSION_CLICKED = "ShareExtensionClicked";
    public static String POST_DATA_CLICKED = "PostDataClicked";

    public static String LIKED_BY_CLICKED = "LikedByClicked";
    public static String FOLLOW_THESE_PEOPLE_SETTINGS_CLICKED = "FollowThesePeopleSettingsClicked";
    public static String FOLLOW_THESE_PEOPLE_SCREEN_SHOWN = "FollowThesePeopleScreenShown";
    public static String FOLLOW_THESE_PEOPLE_SEE_ALL_CLICKED = "FollowThesePeopleSeeAllClicked";

    /**
     * APP_LOW_MEMORY and LAUNCHING_AFTER_CRASH, declared later, are ordinary strings like the
     * rest. Nothing in the class triggers or reads them.
     */
    public static String APP_LOW_MEMORY = "AppLowMemory";
    public static String TEMPLE_POST_BUTTON_CLICKED = "TemplePostButtonClicked";
    public static String RELOAD_BUTTON_CLICKED = "ReloadButtonClicked";
    public static String POST_UPDATE_IMAGE_REMOVED = "PostUpdateImageRemoved";
    public static String POST_UPDATE_VIDEO_REMOVED = "PostUpdateVideoRemoved";
    public static String EXPLORE_LIST_SHOWN = "ExploreListShown";
    public static String EXPLORE_LIST_SCROLLED = "ExploreListScrolled";

    public static String POST_UPDATE_BUTTON2_CLICKED = "PostUpdateButton2Clicked";
    public static String POST_UPDATE_BUTTON3_CLICKED = "PostUpdateButton3Clicked";

    public static String POST_CANCEL_BUTTON_CLICKED = "PostCancelButtonClicked";
    public static String POST_CANCEL_BUTTON_CONFIRMED = "PostCancelButtonConfirmed";
    public static String POST_CANCEL_BUTTON2_CLICKED = "PostCancelButton2Clicked";
    public static String POST_TO_PROFILE_CHECKBOX_CLICKED = "PostToProfileCheckboxClicked";
    public static String POST_TO_PROFILE_POPUP_SHOWN = "PostToProfilePopupShown";
    public static String POST_TO_TEMPLE_SELECTED = "PostToTempleSelected";
    public static String ATTACH_TEMPLE_JOIN_BUTTON_CLICKED = "AttachTempleJoinButtonClicked";

    public static String USER_PROFILE_SCREEN_SHOWN = "UserProfileScreenShown";
    public static String POST_CONTENT_CLICKED = "PostContentClicked";
    /**
     * Four strings distinguished only by a word for the photo count. Each is distinct, and none
     * equals POST_IMAGE_CLICKED or SINGLE_PHOTO_CLICKED's neighbours outside this run.
     */
    public static String SINGLE_PHOTO_CLICKED = "SinglePhotoClicked";
    public static String DOUBLE_PHOTO_CLICKED = "DoublePhotoClicked";
    public static String TRIPLE_PHOTO_CLICKED = "TriplePhotoClicked";
    public static String QUADRAPLE_PHOTO_CLICKED = "QuadraplePhotoClicked";

    public static String CHANNEL_USER_PROFILE_SCREEN_SHOWN = "ChannelUserProfileScreenShown";
    public static String USER_PROFILE_IMAGE_CLICKED = "UserProfileImageClicked";
    public static String USER_PROFILE_NAME_CLICKED = "UserProfileNameClicked";
    public static String USER_PROFILE_FOLLOW_CLICKED = "UserProfileFollowClicked";
    public static String USER_PROFILE_UNFOLLOW_CLICKED = "UserProfileUnfollowClicked";

    public static String LANGUAGE_SELECTION_BUTTON_CLICKED = "LanguageSelectionButtonClicked";
    public static String POST_IMAGE_CROSS_CLICKED = "PostImageCrossClicked";
    public static String DOWNLOAD_IMAGE_BUTTON_CLICKED = "DownloadImageButtonClicked";
    public static String DOWNLOAD_IMAGE_SUCCESSFUL = "DownloadImageSuccessful";
    public static String SILENT_NOTIFICATION_PN_RECEIVED = "SilentNotificationPNReceived";
    /**
     * Upload-lifecycle strings follow a repeated pattern: video, gif, file and later audio each
     * have Started, Failed, Success and TooBig forms. Video also has three Compress strings. None
     * of the values is shared across media types.
     */
    public static String VIDEO_COMPRESS_STARTED = "VideoCompressStarted";
    public static String VIDEO_COMPRESS_FAILED = "VideoCompressFailed";
    public static String VIDEO_COMPRESS_SUCCESS = "VideoCompressSuccess";
    public static String VIDEO_UPLOAD_STARTED = "VideoUploadStarted";
    public static String VIDEO_UPLOAD_FAILED = "VideoUploadFailed";
    public static String VIDEO_TOO_BIG = "VideoTooBig";
    public static String VIDEO_UPLOAD_SUCCESS = "VideoUploadSuccess";
    public static String GIF_UPLOAD_SUCCESS = "GifUploadSuccess";
    public static String GIF_UPLOAD_STARTED = "GifUploadStarted";
    public static String GIF_UPLOAD_FAILED = "GifUploadFailed";
    public static String GIF_TOO_BIG = "GifTooBig";

    public static String FILE_UPLOAD_SUCCESS = "FileUploadSuccess";
    public static String FILE_UPLOAD_STARTED = "FileUploadStarted";
    public static String FILE_UPLOAD_FAILED = "FileUploadFailed";
    public static String FILE_TOO_BIG = "FileTooBig";

    /**
     * The value begins with "GIF" in capitals, while GIF_UPLOAD_SUCCESS and its neighbours use
     * "Gif". Case-sensitive comparison treats these prefixes as different.
     */
    public static String GIF_PLAY_CLICKED = "GIFPlayClicked";
    public static String TAG_POST_CLICKED = "TagPostClicked";

    public static String EDIT_PROFILE_SCREEN_SHOWN = "EditProfileScreenShown";
    public static String EDIT_PROFILE_SAVE_CLICKED = "EditProfileSaveClicked";
    public static String EDIT_PROFILE_CANCEL_CLICKED = "EditProfileCancelClicked";
    public static String USER_DETAIL_UPDATED = "UserDetailUpdated";
    public static String USER_PROFILE_TEMPLES_CLICKED = "UserProfileTemplesClicked";

    /**
     * PUSH_NOTIFICATION_SHOWN and PULL_NOTIFICATION_SHOWN differ by one word and hold distinct
     * strings. The same holds for PUSH_NOTIFICATION_CLICKED and PULL_NOTIFICATION_CLICKED.
     */
    public static String PUSH_NOTIFICATION_SHOWN = "PushNotificationShown";
    public static String PN_PAYLOAD_RECEIVED = "PNPayloadReceived";
    public static String PN_THROTTLED = "PNThrottled";
    public static String PUSH_NOTIFICATION_CLICKED = "PushNotificationClicked";
    public static String POST_NOTCH_CLICKED = "PostNotchClicked";
    public static String POST_NOTCH_SHARE_CLICKED = "PostNotchShareClicked";
    public static String POST_NOTCH_URL_CLICKED = "PostNotchURLClicked";
    public static String POST_REPORT_POPUP_SHOWN = "PostReportPopupShown";
    public static String POST_REPORT_SUBMITTED = "PostReportSubmitted";
    public static String OTHERS_SHARE_CLICKED = "OthersShareClicked";
    public static String EDIT_POST_CLICKED = "EditPostClicked";
    public static String EDIT_POST_CONFIRMED = "EditPostConfirmed";
    public static String FACEBOOK_SHARE_CLICKED = "FacebookShareClicked";
    public static String WHATSAPP_SHARE_CLICKED = "WhatsappShareClicked";
    public static String COMMENT_NOTCH_CLICKED = "CommentNotchClicked";
    public static String COMMENT_NOTCH_DELETE_CLICKED = "CommentNotchDeleteClicked";
    public static String COMMENT_NOTCH_REPORT_CLICKED = "CommentNotchReportClicked";
    public static String POST_NOT_EXISTS_POPUP_SHOWN = "PostNotExistsPopupShown";

    public static String POST_TRUNCATION_SEE_MORE = "PostTruncationSeeMore";
    /**
     * This value equals EXPLORE_SHOWN, and the next field equals JOINED_TEMPLES_SHOWN. Either
     * field in each pair produces the same string.
     */
    public static String EXPLORE_SHOWN_2 = "ExploreShown";
    public static String JOINED_TEMPLES_SHOWN_2 = "JoinedTemplesShown";
    public static String SEE_MORE_FOLLOW_THESE_PEOPLE_CLICKED = "SeeMoreFollowThesePeopleClicked";
    public static String SEE_MORE_CHANNEL_CLICKED = "SeeMoreChannelClicked";
    public static String CATEGORY_CHANNEL_CLICKED = "CategoryChannelClicked";
    public static String DELETE_CLICKED = "DeleteClicked";
    public static String POST_IMAGE_CLICKED = "PostImageClicked";

    public static String TRENDING_POSTS_SCREEN_SHOWN = "TrendingPostsScreenShown";
    public static String GETTING_STARTED_WITHOUT_LOGIN = "GettingStartedWithoutLogin";
    public static String LANGUAGE_CHANGED_BUTTON_CLICKED = "LanguageChangedButtonClicked";

    public static String ADD_PROFILE_SCREEN_SHOWN = "AddProfileScreenShown";
    public static String ADD_PROFILE_PHOTO_CLICKED = "AddProfilePhotoClicked";
    public static String START_USING_VALNELIO_CLICKED = "StartUsingValnelioClicked";
    public static String ADD_PHONE_NUMBER_CLICKED = "AddPhoneNumberClicked";
    public static String ADD_EMAIL_CLICKED = "AddEmailClicked";
    public static String VERIFY_PHONE_NUMBER_CLICKED = "VerifyPhoneNumberClicked";
    public static String VERIFY_EMAIL_CLICKED = "VerifyEmailClicked";

    public static String SUGGEST_A_TEMPLE_SCREEN_SHOWN = "SuggestATempleScreenShown";
    public static String SUGGEST_A_TEMPLE_WHATS_APP_CLICKED = "SuggestATempleWhatsAppClicked";
    public static String GOOGLE_LOCATION_POPUP_SHOWN = "GoogleLocationPopupShown";
    public static String SEE_MORE_POSTS_CLICKED = "SeeMorePostsClicked";
    public static String ADD_PHONE_NUMBER_BUTTON_CLICKED = "AddPhoneNumberButtonClicked";

    /**
     * These values begin with "OnBoarding" with a capital B. ONBOARDING_INTERSTITIAL_SHOWN,
     * ONBOARDING_VIDEO_SCREEN and ONBOARDING_VIDEO_CLOSED use "Onboarding", so a case-sensitive
     * prefix match on one spelling misses the other group.
     */
    public static String ON_BOARDING_SCREEN_SHOWN = "OnBoardingScreenShown";
    public static String ON_BOARDING_CLOSE_CLICKED = "OnBoardingCloseClicked";
    public static String ON_BOARDING_USER_SELECTED = "OnBoardingUserSelected";
    public static String ON_BOARDING_USER_UNSELECTED = "OnBoardingUserUnselected";
    public static String ON_BOARDING_TEMPLE_SELECTED = "OnBoardingTempleSelected";
    public static String ON_BOARDING_TEMPLE_UNSELECTED = "OnBoardingTempleUnselected";
    public static String ON_BOARDING_CHANNEL_SELECTED = "OnBoardingChannelSelected";
    public static String ON_BOARDING_CHANNEL_UNSELECTED = "OnBoardingChannelUnselected";
    public static String ON_BOARDING_GET_STARTED_CLICKED = "OnBoardingGetStartedClicked";

    public static String ONBOARDING_INTERSTITIAL_SHOWN = "OnboardingInterstitialShown";
    public static String DEVICE_TOKEN_REFRESHED = "DeviceTokenRefreshed";

    public static String API_RESPONSE_RECEIVED = "ApiResponseReceived";

    public static String USER_PROFILE_FOLLOWERS_CLICKED = "UserProfileFollowersClicked";
    public static String USER_PROFILE_FOLLOWING_CLICKED = "UserProfileFollowingClicked";
    public static String UNFOLLOW_CONFIRMED = "UnfollowConfirmed";
    public static String UNFOLLOW_CANCELLED = "UnfollowCancelled";

    public static String USER_PROFILE_EDITPROFILE_CLICKED = "UserProfileEditprofileClicked";
    public static String SETTINGS_PAGE_RATE_US_CLICKED = "SettingsPageRateUsClicked";
    public static String SETTINGS_NOTIFICATION_CLICKED = "SettingsNotificationClicked";

    public static String TEMPLE_SHARE_CLICKED = "TempleShareClicked";
    public static String PROFILE_SHARE_CLICKED = "ProfileShareClicked";
    public static String TAG_SHARE_CLICKED = "TagShareClicked";
    public static String PULL_TO_REFRESH = "PullToRefresh";

    public static String HELP_TEXT_EXPLORE_CLOSED = "HelpTextExploreClosed";
    public static String HELP_TEXT_HOME_CLOSED = "HelpTextHomeClosed";

    public static String FEEDBACK_NOTIFICATION_BUTTON_CLICKED = "FeedbackNotificationButtonClicked";
    public static String PROMPT_NOTIFICATION_BUTTON_CLICKED = "PromptNotificationButtonClicked";
    public static String LATEST_POSTS_NOTIFICATION_BUTTON_CLICKED = "LatestPostsNotificationButtonClicked";
    public static String EXPLORE_GRID_NOTIFICATION_BUTTON_CLICKED = "ExploreGridNotificationButtonClicked";
    public static String GENERIC_NOTIFICATION_BUTTON_CLICKED = "GenericNotificationButtonClicked";
    public static String INVITE_FRIENDS_NOTIFICATION_BUTTON_CLICKED = "InviteFriendsNotificationButtonClicked";

    /**
     * The Mobileno strings cover clicked, failed, successful, OTP successful, cancelled and
     * no-internet forms, each with a distinct value. GET_STARTED_WITHOUT_LOGIN_FAILED sits among
     * them but has no Mobileno prefix.
     */
    public static String MOBILENO_LOGIN_BUTTON_CLICKED = "MobilenoLoginButtonClicked";
    public static String MOBILENO_LOGIN_FAILED = "MobilenoLoginFailed";
    public static String GET_STARTED_WITHOUT_LOGIN_FAILED = "GetStartedWithoutLoginFailed";
    public static String MOBILENO_LOGIN_SUCCESSFUL = "MobilenoLoginSuccessful";
    public static String MOBILENO_OTP_SUCCESSFUL = "MobilenoOTPSuccessful";
    public static String MOBILENO_LOGIN_CANCELLED = "MobilenoLoginCancelled";
    public static String MOBILENO_LOGIN_NO_INTERNET = "MobilenoLoginNoInternet";

    public static String LOGIN_SCREEN_SHOWN = "LoginScreenShown";
    public static String VIDEO_SCREEN_SHOWN = "VideoScreenShown";
    public static String CHECKIN_SCREEN_SHOWN = "CheckinScreenShown";
    /**
     * These two hold digit strings rather than names. API_FAILURE holds the same "0", and
     * API_FAILURE_NO_INTERNET and ERROR_TYPE_NO_INTERNET hold the same "4", so any of the matching
     * fields yields an equal string.
     */
    public static String ZERO_VALUE = "0";
    public static String FOUR_VALUE = "4";

    public static String BECOME_A_MEMBER_SCREEN_SHOWN = "BecomeAMemberScreenShown";
    public static String BECOME_A_MEMBER_BUTTON_CLICKED = "BecomeAMemberButtonClicked";
    public static String ALREADY_A_MEMBER_BUTTON_CLICKED = "AlreadyAMemberButtonClicked";
    public static String CREATE_A_NEW_ACCOUNT_CLICKED = "CreateANewAccountClicked";

    public static String POST_UPDATE_POPUP_SHOWN = "PostUpdatePopupShown";
    public static String POST_UPDATE_TEXT_BUTTON_CLICKED = "PostUpdateTextButtonClicked";
    public static String POST_UPDATE_ADD_LOCATION_SCREEN_SHOWN = "PostUpdateAddLocationScreenShown";
    public static String POST_UPDATE_ADD_TAGS_SCREEN_SHOWN = "PostUpdateAddTagsScreenShown";

    public static String POST_UPDATE_TAG_ADDED = "PostUpdateTagAdded";
    public static String POST_UPDATE_LOCATION_ADDED = "PostUpdateLocationAdded";

    public static String REPLY_CLICKED = "ReplyClicked";
    public static String CLEAR_CACHE_CLICKED = "ClearCacheClicked";
    public static String POST_ADDED_POPUP_FB_CLICKED = "PostAddedPopupFBClicked";
    public static String POST_ADDED_POPUP_WA_CLICKED = "PostAddedPopupWAClicked";
    public static String POST_ADDED_POPUP_SHOWN = "PostAddedPopupShown";

    public static String WEB_VIEW_ACTIVITY_LAUNCHED = "WebViewActivityLaunched";
    public static String WEB_VIEW_SHARE_TO_WHATS_APP_CLICKED = "WebViewShareToWhatsAppClicked";
    public static String WEB_VIEW_SHARE_TO_FACEBOOK_CLICKED = "WebViewShareToFacebookClicked";
    public static String EDIT_PHOTO_CLICKED = "EditPhotoClicked";
    public static String USER_PROFILE_TV_SHOWN = "UserProfileTvShown";
    public static String CROPPING_DONE = "CroppingDone";

    public static String CROP_SCREEN_SHOWN = "CropScreenShown";
    public static String API_RESPONSE_FAILED = "ApiResponseFailed";
    public static String PN_API_FAILED = "PNAPIFailed";
    public static String POPULAR_TAGS_SHOWN = "PopularTagsShown";
    public static String POPULAR_TEMPLES_SHOWN = "PopularTemplesShown";
    public static String POPULAR_DEITIES_SHOWN = "PopularDeitiesShown";
    public static String POPULAR_USERS_SHOWN = "PopularUsersShown";
    public static String POPULAR_POSTS_SHOWN = "PopularPostsShown";
    public static String POPULAR_POSTS_LIST_SHOWN = "PopularPostsListShown";
    public static String YOUR_PROFILE_SCREEN_SHOWN = "YourProfileScreenShown";
    public static String TAG_SCREEN_SHOWN = "TagScreenShown";

    /**
     * The digit in WELCOME_SCREEN4_SHOWN is part of the value "WelcomeScreen4Shown", not a
     * separate parameter.
     */
    public static String WELCOME_SCREEN4_SHOWN = "WelcomeScreen4Shown";
    public static String FIND_FRIENDS_WELCOME_CLICKED = "FindFriendsWelcomeClicked";
    public static String FIND_TEMPLES_WELCOME_CLICKED = "FindTemplesWelcomeClicked";
    public static String PRODUCT_TOUR_STARTED = "ProductTourStarted";

    public static String LAUNCHING_AFTER_CRASH = "LaunchingAfterCrash";
    public static String SET_WALLPAPER_BUTTON_CLICKED = "SetWallpaperButtonClicked";
    public static String WALLPAPER_SET_SUCCESFULLY = "WallpaperSetSuccesfully";

    public static String REACTIONS_POPUP_SHOWN = "ReactionsPopupShown";
    public static String COMMENT_FRAGMENT_SHOWN = "CommentFragmentShown";
    public static String REACTED_BY_FRAGMENT_SHOWN = "ReactedByFragmentShown";
    public static String HOME_CREATE_POST_BUTTON_APN_CLICKED = "HomeCreatePostButtonApnClicked";

    public static String POST_SAVE_BUTTON_CLICKED = "PostSaveButtonClicked";
    public static String POST_SAVE_FAILED = "PostSaveFailed";
    public static String POST_SAVE_SUCCESS = "PostSaveSuccess";
    public static String SAVE_SCREEN_SHOWN = "SaveScreenShown";
    public static String POST_UNSAVED_BUTTON_CLICKED = "PostUnsavedButtonClicked";
    public static String CONTACT_US_VIA_WHATS_APP_SHOW = "ContactUsViaWhatsAppShow";
    public static String PLAY_AUDIO_CLICKED = "PlayAudioClicked";

    public static String POST_TAG_CLICKED = "PostTagClicked";
    public static String POST_TEMPLE_CLICKED = "PostTempleClicked";
    public static String OPENED_EXTERNAL_LINK_FROM_WEB_VIEW = "OpenedExternalLinkFromWebView";

    public static String POST_RETRY_CLICKED = "PostRetryClicked";

    public static String ANIMATION_PLAYED = "AnimationPlayed";
    public static String AUDIO_PLAYED = "AudioPlayed";

    public static String POST_UPDATE_AUDIO_BUTTON_CLICKED = "PostUpdateAudioButtonClicked";
    public static String AUDIO_DOWNLOAD_FAILED = "AudioDownloadFailed";
    /**
     * The audio upload strings follow the same Started, Failed, TooBig and Success pattern as
     * video, gif and file. AUDIO_DOWNLOAD_FAILED is separate from AUDIO_UPLOAD_FAILED.
     */
    public static String AUDIO_UPLOAD_STARTED = "AudioUploadStarted";
    public static String AUDIO_UPLOAD_FAILED = "AudioUploadFailed";
    public static String AUDIO_TOO_BIG = "AudioTooBig";
    public static String AUDIO_UPLOAD_SUCCESS = "AudioUploadSuccess";

    public static String AUDIO_PLAY_BUTTON_CLICKED = "AudioPlayButtonClicked";
    public static String AUDIO_LOOP_CLICKED = "AudioLoopClicked";
    public static String AUDIO_RADIO_CLICKED = "AudioRadioClicked";
    public static String AUDIO_NEXT_CLICKED = "AudioNextClicked";
    /**
     * AUDIO_STOPPED holds "AudioStopped", equal to KEY_AUDIO_STOPPED at the end of the class.
     */
    public static String AUDIO_STOPPED = "AudioStopped";
    public static String AUDIO_TOTAL_TIME_PLAYED = "AudioTotalTimePlayed";

    /**
     * These values begin with digits ("5min", "10post"), whereas the field names spell the numbers
     * out. The string passed on is the digit form.
     */
    public static String FIVE_MIN_POPUP_SHOWN = "5minPopupShown";
    public static String TEN_POST_POPUP_SHOWN = "10postPopupShown";

    public static String ALARM_WENT_OFF = "AlarmWentOff";
    public static String SNOOZE_ALARM_CLICKED = "SnoozeAlarmClicked";
    public static String DISMISS_ALARM_CLICKED = "DismissAlarmClicked";

    public static String ADD_ALARM_SCREEN_SHOWN = "AddAlarmScreenShown";
    public static String ALARM_DELETED = "AlarmDeleted";

    public static String STICKER_SCREEN_SHOWN = "StickerScreenShown";
    public static String STICKER_ADDED = "StickerAdded";
    public static String STICKER_REMOVED = "StickerRemoved";

    public static String FRAME_SCREEN_SHOWN = "FrameScreenShown";
    public static String FRAME_ADDED = "FrameAdded";
    public static String FRAME_REMOVED = "FrameRemoved";

    public static String FILTER_SCREEN_SHOWN = "FilterScreenShown";
    public static String FILTER_ADDED = "FilterAdded";
    public static String FILTER_REMOVED = "FilterRemoved";

    public static String TEXT_SCREEN_SHOWN = "TextScreenShown";
    public static String EDIT_PHOTO_SAVED = "EditPhotoSaved";
    public static String EDIT_PHOTO_CANCELLED = "EditPhotoCancelled";

    public static String CHANNEL_SCREEN_SHOWN = "ChannelScreenShown";
    public static String CHANNEL_SELECTED = "ChannelSelected";
    public static String CHANNEL_UNSELECTED = "ChannelUnselected";
    public static String VIDEO_DOWNLOAD_FAILED = "VideoDownloadFailed";

    public static String VIDEO_CLICKED = "VideoClicked";
    public static String VIDEO_PLAY_FULLVIEW = "VideoPlayFullview";
    public static String CLOSE_VIDEO_UPLOAD_PROGRESS_BUTTON = "CloseVideoUploadProgressButton";

    /**
     * VIDEO5S and VIDEO15S hold "Video5s" and "Video15s", with a lowercase s in the value.
     * VIDEO_PLAYED and VIDEO_PLAYED_CLICKED are also distinct strings.
     */
    public static String VIDEO5S = "Video5s";
    public static String VIDEO15S = "Video15s";
    public static String VIDEO_PLAY_CLICKED = "VideoPlayClicked";
    public static String VIDEO_PLAYED = "VideoPlayed";
    public static String VIDEO_PLAYER_PAUSED = "VideoPlayerPaused";
    public static String VIDEO_PLAYED_CLICKED = "VideoPlayedClicked";
    public static String YOUTUBE_VIDEO_CLICKED = "YoutubeVideoClicked";

    public static String CONTACT_US_VIA_WHATS_APP_BUTTON_CLICKED = "ContactUsViaWhatsAppButtonClicked";
    public static String PULL_NOTIFICATION_CLICKED = "PullNotificationClicked";

    public static String TV_INITIAL_SCREEN_SHOWN = "TvInitialScreenShown";
    public static String TV_PRE_VIDEO_SHOWN = "TvPreVideoShown";
    public static String TV_MAIN_VIDEO_SHOWN = "TvMainVideoShown";
    public static String TV_POST_VIDEO_SHOWN = "TvPostVideoShown";
    public static String TV_SHARE_CLICKED = "TvShareClicked";
    public static String TV_LOADING_SHOWN = "TvLoadingShown";
    public static String POST_COMMENT_BUTTON_CLICKED = "PostCommentButtonClicked";

    public static String CONTACT_SCREEN_SHOWN = "ContactScreenShown";

    public static String CONTACTS_UPLOAD_STARTED = "ContactsUploadStarted";
    public static String CONTACTS_UPLOAD_SUCCESS = "ContactsUploadSuccess";
    public static String INVITE_CLICKED = "InviteClicked";
    public static String ADD_PHONE_POPUP_SHOWN = "AddPhonePopupShown";
    public static String ADD_PHONE_BUTTON_CLICKED = "AddPhoneButtonClicked";

    /**
     * The START/START2 and END/END2 pairs hold four different strings, because the trailing 2 is
     * part of each value.
     */
    public static String MMTV_START = "MMTVStart";
    public static String MMTV_START2 = "MMTVStart2";
    public static String MMTV_END = "MMTVEnd";
    public static String MMTV_END2 = "MMTVEnd2";
    public static String ADD_POST_INTRO_SHOWN = "AddPostIntroShown";
    public static String CHECKIN_INTRO_SHOWN = "CheckinIntroShown";

    public static String ADMIN_INTRO_SHOWN = "AdminIntroShown";
    public static String IMAGE_SHARED_WITH_WATERMARK = "ImageSharedWithWatermark";

    public static String IMAGE_SHARED_WITHOUT_WATERMARK = "ImageSharedWithoutWatermark";

    public static String PRANAYAMA_GET_STARTED_CLICKED = "PranayamaGetStartedClicked";
    public static String PRANAYAMA_SCREEN_SHOWN = "PranayamaScreenShown";
    public static String PRANAYAMA_STARTED = "PranayamaStarted";
    /**
     * ALARM_CREATED and ALARM_CREATED_2 both hold "AlarmCreated" and compare equal. The other
     * alarm fields hold distinct values.
     */
    public static String ALARM_CREATED = "AlarmCreated";
    public static String CHANGE_ALARM_TUNE_BUTTON_CLICKED = "ChangeAlarmTuneButtonClicked";
    public static String PLAY_ALARM_TUNE_BUTTON_CLICKED = "PlayAlarmTuneButtonClicked";
    public static String PAUSE_ALARM_TUNE_BUTTON_CLICKED = "PauseAlarmTuneButtonClicked";
    public static String ALARM_SCREEN_SHOWN = "AlarmScreenShown";
    public static String ALARM_AUDIO_SCREEN_SHOWN = "AlarmAudioScreenShown";
    public static String ALARM_AUDIO_DOWNLOADED = "AlarmAudioDownloaded";
    public static String ALARM_CREATED_2 = "AlarmCreated";
    public static String ALARM_STARTUP_PROMPT_SCREEN = "AlarmStartupPromptScreen";

    public static String ALARM_DELETE_POPUP_SHOWN = "AlarmDeletePopupShown";
    public static String ALARM_DELETE_POSITIVE_BUTTON_CLICKED = "AlarmDeletePositiveButtonClicked";
    public static String ALARM_DELETE_NEGATIVE_BUTTON_CLICKED = "AlarmDeleteNegativeButtonClicked";
    public static String ALARM_TUNE_SELECTED = "AlarmTuneSelected";

    public static String POST_WARNING_SHOWN = "PostWarningShown";
    public static String POST_WARNING_CANCELLED = "PostWarningCancelled";
    public static String POST_WARNING_POSTED = "PostWarningPosted";
    public static String POST_WARNING_NEVER = "PostWarningNever";
    public static String NO_NETWORK_ERROR_BAR_SHOWN = "NoNetworkErrorBarShown";
    public static String POST_API_CALL_FAILED = "PostApiCallFailed";

    public static String REGISTERED_POPUP_SHOWN = "RegisteredPopupShown";
    public static String CACHED_POSTS_SHOWN = "CachedPostsShown";
    public static String NETWORK_POSTS_SHOWN = "NetworkPostsShown";

    public static String PULL_NOTIFICATIONS_FETCHED = "PullNotificationsFetched";
    public static String PULL_NOTIFICATIONS_FETCH_FAILED = "PullNotificationsFetchFailed";
    public static String REGISTERED_SEE_PROFILE_CLICKED = "RegisteredSeeProfileClicked";
    public static String PULL_NOTIFICATION_SHOWN = "PullNotificationShown";
    public static String APP_UPDATE_ACTIVITY_SHOWN = "AppUpdateActivityShown";
    public static String CHECKIN_CONFIRMED_PHOTO = "CheckinConfirmedPhoto";
    public static String CHECKIN_CANCELLED = "CheckinCancelled";
    public static String CHECKIN_FAR_FROM_TEMPLE = "CheckinFarFromTemple";

    public static String NEW_TEMPLE_LIST_SHOWN = "NewTempleListShown";
    public static String EDIT_TEMPLE_SCREEN_SHOWN = "EditTempleScreenShown";
    public static String EDIT_TEMPLE_INFO_SUBMITTED = "EditTempleInfoSubmitted";
    public static String ADD_TEMPLE_SCREEN_SHOWN = "AddTempleScreenShown";
    public static String ADD_TEMPLE_INFO_SUBMITTED = "AddTempleInfoSubmitted";
    public static String ADD_TEMPLE_INFO_SUBMIT_FAILED = "AddTempleInfoSubmitFailed";
    public static String RELATED_POST_SEE_MORE_BUTTON_CLICKED = "RelatedPostSeeMoreButtonClicked";
    public static String VALNELIO_BELL_PLAYED = "ValnelioBellPlayed";
    public static String TEMPLE_CONTACT_US = "TempleContactUs";
    public static String POST_UPDATE_CAMERA_CLICKED = "PostUpdateCameraClicked";
    public static String POST_UPDATE_FILE_SELECTED = "PostUpdateFileSelected";
    public static String POST_UPDATE_FILE_UNSELECTED = "PostUpdateFileUnselected";
    public static String POST_UPDATE_GALLERY_DONE_CLICKED = "PostUpdateGalleryDoneClicked";
    public static String MUSIC_HOME_SHOWN = "MusicHomeShown";
    public static String PLAYLIST_SHOWN = "PlaylistShown";
    public static String AUDIO_PLAYING_SHOWN = "AudioPlayingShown";
    /**
     * APK_SHARE_CLICKED holds "ApkShareClicked", the same string as KEY_APK_SHARE_CLICKED.
     */
    public static String APK_SHARE_CLICKED = "ApkShareClicked";
    public static String SPEECH_TO_TEXT_CLICKED = "SpeechToTextClicked";
    public static String SPEECH_TO_TEXT_RESPONSE = "SpeechToTextResponse";
    public static String POST_UPDATE_MINI_APP_BUTTON_CLICKED = "PostUpdateMiniAppButtonClicked";
    public static String TEMPLE_ADD_POST_CLICKED = "TempleAddPostClicked";
    public static String APP_STORE_SCREEN_SHOWN = "AppStoreScreenShown";
    public static String PACKAGE_OPENED = "PackageOpened";
    public static String PRANAYAMA_COMPLETED = "PranayamaCompleted";
    public static String PRANAYAMA_ENDED_EARLY = "PranayamaEndedEarly";
    public static String ALARM_ENABLED = "AlarmEnabled";
    public static String ALARM_DISABLED = "AlarmDisabled";
    public static String FB_NETWORK_DATA = "FBNetworkData";
    public static String POST_UPDATE_CHECKIN_BUTTON_CLICKED = "PostUpdateCheckinButtonClicked";
    public static String POST_UPDATE_QUESTION_BUTTON_CLICKED = "PostUpdateQuestionButtonClicked";
    public static String DOWNLOAD_FULL_IMAGE_CLICKED = "DownloadFullImageClicked";
    public static String DATA_SAVER_ENABLED = "DataSaverEnabled";
    public static String DATA_SAVER_DISABLED = "DataSaverDisabled";
    public static String NOTIFICATION_SOUND = "NotificationSound";
    public static String PUSH_DETAIL_FULL_API_FAILED = "PushDetailFullApiFailed";
    public static String ONBOARDING_VIDEO_SCREEN = "OnboardingVideoScreen";
    public static String ONBOARDING_VIDEO_CLOSED = "OnboardingVideoClosed";
    public static String CHECKIN_LEADERBOARD_SHOWN = "CheckinLeaderboardShown";
    public static String ADMIN_GET_STARTED_CLICKED = "AdminGetStartedClicked";
    public static String ADMIN_USER_INFO_SCREEN = "AdminUserInfoScreen";
    public static String ADMIN_DOCUMENT_UPLOAD_SCREEN = "AdminDocumentUploadScreen";
    public static String ADMIN_DOCUMENT_UPLOAD_CLICKED = "AdminDocumentUploadClicked";
    public static String MAP_CLICKED = "MapClicked";
    public static String ADMIN_APPLICATION_SHOWN = "AdminApplicationShown";
    public static String ADMIN_DOCUMENT_UPLOAD_STARTED = "AdminDocumentUploadStarted";
    public static String ADMIN_REQUEST_STARTED = "AdminRequestStarted";
    public static String ADMIN_APPLICATION_SUBMITTED = "AdminApplicationSubmitted";
    public static String TEMPLE_CHECKIN_CLICKED = "TempleCheckinClicked";
    public static String CHECKIN_CONFIRMED = "CheckinConfirmed";
    public static String APP_UPDATE_BUTTON_CLICKED = "AppUpdateButtonClicked";
    public static String STORY_COMMENTED = "StoryCommented";
    public static String STORY_SHARE_CLICKED = "StoryShareClicked";
    public static String STORY_REACTION_CLICKED = "StoryReactionClicked";
    public static String TEMPLE_POST_DEEPLINK_FAILED = "TemplePostDeeplinkFailed";
    public static String CREATE_PRAYER_CLICKED = "CreatePrayerClicked";
    public static String PRAYER_POSTED = "PrayerPosted";

    /**
     * The book strings cover opened, start downloading, success, failed and closed as five
     * separate values.
     */
    public static String BOOK_OPENED = "BookOpened";
    public static String BOOK_START_DOWNLOADING = "BookStartDownloading";
    public static String BOOK_DOWNLOAD_SUCCESS = "BookDownloadSuccess";
    public static String BOOK_DOWNLOAD_FAILED = "BookDownloadFailed";
    public static String BOOK_CLOSED = "BookClosed";

    public static String USER_BLOCKED_CLICKED = "UserBlockedClicked";
    public static String USER_UNBLOCKED_CLICKED = "UserUnblockedClicked";
    public static String USER_REPORT_CLICKED = "UserReportClicked";

    public static String IN_APP_CATEGORY_ITEM_CLICKED = "InAppCategoryItemClicked";

    public static String CATEGORY_FROM_SEARCH_CLICKED = "CategoryFromSearchClicked";

    public static String QUIZ_ACTIVITY_OPENED = "QuizActivityOpened";
    public static String QUIZ_SCORE_SHARED = "QuizScoreShared";
    public static String QUIZ_REPLAY_CLICKED = "QuizReplayClicked";

    /**
     * These values start with "MM", unlike NATIVE_AD_CLICKED and the other plain NativeAd fields
     * at the end of the class. MM_GOOGLE_NATIVE_AD_FAILED and NATIVE_AD_FAILED are therefore
     * different strings.
     */
    public static String MM_FB_AD_LOADED = "MMFbAdLoaded";
    public static String MM_FB_AD_CLICKED = "MMFbAdClicked";
    public static String MM_FB_AD_EXCEPTION = "MMFbAdException";
    public static String MM_GOOGLE_AD_CLICKED = "MMGoogleAdClicked";
    public static String MM_GOOGLE_BANNER_AD_CLICKED = "MMGoogleBannerAdClicked";
    public static String MM_GOOGLE_NATIVE_ADS_OPENED = "MMGoogleNativeAdsOpened";
    public static String MM_GOOGLE_NATIVE_AD_LOADED = "MMGoogleNativeAdLoaded";
    public static String PACKAGE_BOUGHT = "PackageBought";
    
    public static String POST_UPDATE_CHANNEL_CLICKED = "PostUpdateChannelClicked";
    public static String POST_UPDATE_TAG_SELECTED = "PostUpdateTagSelected";
    public static String POST_UPDATE_ADD_TAG_SCREEN_SHOWN = "PostUpdateAddTagScreenShown";

    /**
     * The trailing 4 in CREATE_ACCOUNT_CLICKED4, SIGNUP_OTP_SHOWN4 and SIGNUP_ACTIVITY_SHOWN4 is
     * carried into each value.
     */
    public static String CREATE_ACCOUNT_CLICKED4 = "CreateAccountClicked4";
    public static String SIGNUP_OTP_SHOWN4 = "SignupOTPShown4";
    public static String SMS_PERMISSION_GRANTED = "SMSPermissionGranted";
    public static String SMS_PERMISSION_DENIED = "SMSPermissionDenied";
    public static String RESEND_OTP = "ResendOTP";

    public static String SIGNUP_ACTIVITY_SHOWN4 = "SignupActivityShown4";
    
    public static String USER_PROFILE_FROM_ADD_POST_CLICKED = "UserProfileFromAddPostClicked";
    
    public static String ON_BEHALF_FOR_POST_LIST_SHOWN = "OnBehalfForPostListShown";
    public static String ON_BEHALF_FOR_POST_USER_SWITCHED = "OnBehalfForPostUserSwitched";
    public static String ON_BEHALF_FOR_POST_TEMPLE_SWITCHED = "OnBehalfForPostTempleSwitched";

    public static String SEE_NEW_POST_BUTTON_CLICKED = "SeeNewPostButtonClicked";

    public static String MINI_APP_LAUNCHED = "MiniAppLaunched";

    public static String MINI_APP_DRAWER_ITEM_CLICKED = "MiniAppDrawerItemClicked";

    public static String IN_APP_CLICKED = "InAppClicked";
    /**
     * ALL_PRAYERS_SHOWN and MY_PRAYERS_SHOWN hold the same strings as the camel-case fields
     * AllPrayersShown and MyPrayersShown near the end of the class.
     */
    public static String ALL_PRAYERS_SHOWN = "AllPrayersShown";
    public static String MY_PRAYERS_SHOWN = "MyPrayersShown";
    public static String STORY_LAUNCHED = "StoryLaunched";
    public static String STORY_SEEN = "StorySeen";
    public static String STORY_RETRY_CLICKED = "StoryRetryClicked";
    
    public static String STORY_FOLLOW_CLICKED = "StoryFollowClicked";
    
    public static String ENGLISH_LANGUAGE_SELECTED = "EnglishLanguageSelected";

    /**
     * These three values begin with lowercase "temple", unlike TEMPLE_FEED_SHOWN and most
     * neighbours. Case must be preserved, since a capitalised form would be a different string.
     */
    public static String TEMPLE_REACTION_DONE = "templeReactionDone";
    public static String TEMPLE_PRAYER_DONE = "templePrayerDone";
    public static String TEMPLE_DONATION_CLICKED = "templeDonationClicked";
    /**
     * REWARDED_AD_VIDEO_FAILED differs from REWARDED_AD_FAILED at the end of the class. The
     * video-suffixed and plain rewarded-ad fields never share a value.
     */
    public static String REWARDED_AD_VIDEO_COMPLETED = "RewardedAdVideoCompleted";
    public static String REWARDED_AD_VIDEO_FAILED = "RewardedAdVideoFailed";
    public static String REWARDED_AD_VIDEO_STARTED = "RewardedAdVideoStarted";
    public static String TEMPLE_FEED_SHOWN = "TempleFeedShown";
    public static String FRAME_MINI_APP_ACTIVITY_OPENED = "FrameMiniAppActivityOpened";
    public static String UPLOAD_BUTTON_CLICKED_FROM_FRAME_MINI_APP = "UploadButtonClickedFromFrameMiniApp";
    public static String SHARE_BUTTON_CLICKED_FROM_FRAME_MINI_APP = "ShareButtonClickedFromFrameMiniApp";
    
    public static String LEADERBOARD_ACTIVITY_OPENED = "LeaderboardActivityOpened";
    public static String LEADERBOARD_SHARED = "LeaderboardShared";
    /**
     * The subscription values, the five PlanClickedAction values, the wallet values and the two
     * templeDonation values all start lowercase. Each is distinct from every capitalised value in
     * the class.
     */
    public static String SUBSCRIPTION_SUCCESS_SHOWN = "subscriptionSuccessShown";
    public static String SUBSCRIPTION_FAILURE_SHOWN = "subscriptionFailureShown";
    public static String PAYMENTPAGE_CHAT_BUTTON_CLICKED = "PaymentpageChatButtonClicked";
    public static String MM_GOOGLE_NATIVE_AD_FAILED = "MMGoogleNativeAdFailed";
    public static String MM_GOOGLE_NATIVE_AD_EXCEPTION = "MMGoogleNativeAdException";
    public static String MM_GOOGLE_NATIVE_BANNER_AD_EXCEPTION = "MMGoogleNativeBannerAdException";
    public static String HALF_YEARLY_PLAN_CLICKED_ACTION = "halfYearlyPlanClickedAction";
    public static String ANNUAL_PLAN_CLICKED_ACTION = "annualPlanClickedAction";
    public static String QUARTERLY_PLAN_CLICKED_ACTION = "quarterlyPlanClickedAction";
    public static String WEEKLY_PLAN_CLICKED_ACTION = "weeklyPlanClickedAction";
    public static String MONTHLY_PLAN_CLICKED_ACTION = "monthlyPlanClickedAction";
    public static String QUESTION_LIST_SCREEN_SHOWN = "QuestionListScreenShown";
    public static String BHAGAVAD_GITA_ACTIVITY_OPENED = "BhagavadGitaActivityOpened";
    public static String BHAGAVAD_GITA_CHAPTER_OPENED = "BhagavadGitaChapterOpened";
    public static String BHAGAVAD_GITA_SLOKA_OPENED = "BhagavadGitaSlokaOpened";
    public static String BHAGAVAD_GITA_SLOKA_SHARED = "BhagavadGitaSlokaShared";
    public static String BHAGAVAD_GITA_LEFT_ARROW_CLICKED = "BhagavadGitaLeftArrowClicked";
    public static String BHAGAVAD_GITA_RIGHT_ARROW_CLICKED = "BhagavadGitaRightArrowClicked";
    public static String SEE_MORE_POST_BUTTON_CLICKED = "SeeMorePostButtonClicked";
    public static String IN_APP_ACTION_BUTTON_CLICKED = "InAppActionButtonClicked";
    public static String IN_APP_POPUP_SHOWN = "InAppPopupShown";
    public static String RASHIFAL_SUBSCRIPTION_SHOWN = "RashifalSubscriptionShown";
    public static String RASHIFAL_SKIP_CLICKED = "RashifalSkipClicked";
    public static String RASHIFAL_SUBSCRIBE_CLICKED = "RashifalSubscribeClicked";
    public static String WALLET_SHOWN = "walletShown";
    public static String WALLET_SPEND_SHOWN = "walletSpendShown";
    public static String WALLET_TRANSACTION_SHOWN = "walletTransactionShown";
    public static String TEMPLE_DONATION_SHOWN  = "templeDonationShown";
    public static String TEMPLE_DONATION_DONE  = "templeDonationDone";
    /**
     * Per-language strings, with ENGLISH_LANGUAGE_SELECTED declared earlier. LANGUAGE_SELECTED is
     * a ninth, separate value, and LANGUAGE_SELECTION_BUTTON_CLICKED and
     * LANGUAGE_CHANGED_BUTTON_CLICKED are distinct from all of them.
     */
    public static String HINDI_LANGUAGE_SELECTED = "HindiLanguageSelected";
    public static String MARATHI_LANGUAGE_SELECTED = "MarathiLanguageSelected";
    public static String BANGLA_LANGUAGE_SELECTED= "BanglaLanguageSelected";
    public static String ODIA_LANGUAGE_SELECTED= "OdiaLanguageSelected";
    public static String KANNADA_LANGUAGE_SELECTED= "KannadaLanguageSelected";
    public static String GUJARATI_LANGUAGE_SELECTED= "GujaratiLanguageSelected";
    public static String TELUGU_LANGUAGE_SELECTED= "TeluguLanguageSelected";
    public static String MALAYALAM_LANGUAGE_SELECTED= "MalayalamLanguageSelected";
    public static String LANGUAGE_SELECTED= "LanguageSelected";
    public static String TEMPLE_PREVIEW_GO_BACK_BUTTON_CLICKED= "TemplePreviewGoBackButtonClicked";
    /**
     * The Google login strings parallel the Facebook login ones, with an extra
     * FailedForOtherReason form. Each value is distinct, so a Google failure and a Facebook
     * failure never produce the same string.
     */
    public static String GOOGLE_LOGIN_SUCESSFUL= "GoogleLoginSucessful";
    public static String GOOGLE_LOGIN_FAILED= "GoogleLoginFailed";
    public static String GOOGLE_LOGIN_FAILED_FOR_OTHER_REASON= "GoogleLoginFailedForOtherReason";
    public static String GOOGLE_LOGIN_CANCELLED= "GoogleLoginCancelled";
    public static String GOOGLE_LOGIN_BUTTON_CLICKED= "GoogleLoginButtonClicked";

    /**
     * Error codes passed to trackLoadingError: "4" for a request refused offline, "0" otherwise,
     * as ZERO_VALUE and FOUR_VALUE.
     */
    public static String API_FAILURE = "0";
    /**
     * Both fields hold "4", equal to each other and to FOUR_VALUE. They hold strings, not
     * integers, so a reader comparing them to an int must convert first.
     */
    public static String API_FAILURE_NO_INTERNET = "4";
    public static String ERROR_TYPE_NO_INTERNET = "4";

    /**
     * The KEY_ fields repeat earlier values for three names (ApkShareClicked, AudioStopped,
     * FollowClicked). KEY_MY_MANDIR_APP_LAUNCH holds "AppLaunch", which differs from
     * MY_MANDIR_APP_LAUNCH.
     */
    public static String KEY_APK_SHARE_CLICKED = "ApkShareClicked";
    public static String KEY_AUDIO_STOPPED = "AudioStopped";
    public static String KEY_FOLLOW_CLICKED = "FollowClicked";
    public static String KEY_MY_MANDIR_APP_LAUNCH = "AppLaunch";
    public static String MUDRA_PASSBOOK_OPEN = "MudraPassbookOpen";
    public static String MUDRA_TRANSACTION_OPEN = "MudraTransactionOpen";
    /**
     * POST_SAVED and POST_UNSAVED hold strings different from POST_SAVE_SUCCESS and
     * POST_UNSAVED_BUTTON_CLICKED. SAVE_BUTTON_CLICKED is different again from
     * POST_SAVE_BUTTON_CLICKED.
     */
    public static String POST_SAVED = "PostSaved";
    public static String POST_UNSAVED = "PostUnsaved";
    public static String POST_SHARED = "PostShared";
    public static String PUSH_POST_NOT_EXISTS = "PushPostNotExists";
    public static String SAVE_BUTTON_CLICKED = "SaveButtonClicked";
    public static String SHARE_BUTTON_CLICKED = "ShareButtonClicked";
    public static String TEMPLES_LIST_SHOWN = "TemplesListShown";
    public static String VIDEO_POST_CLICKED = "VideoPostClicked";
    /**
     * These fields are named exactly like their values and duplicate ALL_PRAYERS_SHOWN and
     * MY_PRAYERS_SHOWN, so four fields yield only two distinct strings.
     */
    public static String AllPrayersShown = "AllPrayersShown";
    public static String MyPrayersShown = "MyPrayersShown";
    /**
     * The plain NativeAd and RewardedAd strings close the class. None of them equals an
     * MM-prefixed ad value or a RewardedAdVideo value declared earlier.
     */
    public static String NATIVE_AD_CLICKED = "NativeAdClicked";
    public static String NATIVE_AD_CLOSED = "NativeAdClosed";
    public static String NATIVE_AD_FAILED = "NativeAdFailed";
    public static String NATIVE_AD_OPENED = "NativeAdOpened";
    public static String REWARDED_AD_FAILED = "RewardedAdFailed";
    public static String REWARDED_AD_OPENED = "RewardedAdOpened";
    public static String REWARDED_AD_REWARDED = "RewardedAdRewarded";

}
