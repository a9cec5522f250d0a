/*
 * Feeds a sectioned RecyclerView from a list of CellBase objects, one section per cell. Each cell
 * carries a list of integer codes, and each code becomes one row. getItemCountInSection counts a
 * cell's codes, and getSectionItemViewType returns the code at a row as its view type.
 * onCreateViewHolder inflates the layout and holder for that code, and bindSectionItem routes the
 * cell and code to a private bind helper that casts the holder and fills it. A local broadcast
 * receiver registered in the constructor tracks video download progress per post until
 * unregisterReceiver is called.
 */
package com.valnelio.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Activities.PostShareActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.PostShareFragment;
import com.valnelio.InviteContactsInapp.InviteContactsInappListViewHolder;
import com.valnelio.InviteContactsInapp.InviteContactsItems;
import com.valnelio.Models.HttpModels.ActivityItem;
import com.valnelio.Models.HttpModels.CallToAction;
import com.valnelio.Models.HttpModels.ShareCard;
import com.valnelio.Models.HttpModels.InAppAudioModel;
import com.valnelio.Models.HttpModels.InAppBottomTopBar;
import com.valnelio.Models.NotificationRow;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Settings.ViewHolders.SettingsGenericSwitchViewHolder;
import com.valnelio.Stories.StoriesInAppViewHolder;
import com.valnelio.Stories.StoriesSection;
import com.valnelio.ViewHolders.BecomeAdminViewHolder;
import com.valnelio.ViewHolders.CategoriesHorizontalViewHolder;
import com.valnelio.ViewHolders.DoubleRowItemsListInappViewHolder;
import com.valnelio.ViewHolders.GenericBannerViewHolder;
import com.valnelio.ViewHolders.GenericMessagingViewHolder;
import com.valnelio.ViewHolders.InAppMMBannerAdsViewHolder;
import com.valnelio.ViewHolders.InAppMMNativeBannerAdViewHolder;
import com.valnelio.ViewHolders.InAppValneLioFbNativeAdsViewHolder;
import com.valnelio.ViewHolders.InAppValneLioGoogleNativeAdsViewHolder;
import com.valnelio.ViewHolders.LikePromptNotificationViewHolder;
import com.valnelio.ViewHolders.MMAddPostViewHolder;
import com.valnelio.ViewHolders.MMWebViewLauncherInApp;
import com.valnelio.ViewHolders.Post.AddPostBarViewHolder;
import com.valnelio.ViewHolders.Post.Apns.APNGenericActionButton;
import com.valnelio.ViewHolders.Post.Apns.APNGenericBannerViewHolder;
import com.valnelio.ViewHolders.Post.Apns.APNGenericImageView;
import com.valnelio.ViewHolders.Post.Apns.APNGenericTitleView;
import com.valnelio.ViewHolders.Post.Apns.APNGenericWebView;
import com.valnelio.ViewHolders.Post.Apns.APNGeneticSubtitleView;
import com.valnelio.ViewHolders.Post.Apns.APNGreetingsView;
import com.valnelio.ViewHolders.Post.Apns.APNoNetworkWarning;
import com.valnelio.ViewHolders.Post.Apns.ArticleListViewHolder;
import com.valnelio.ViewHolders.Post.Apns.AudioViewHolder;
import com.valnelio.ViewHolders.Post.Apns.AudioViewHolder2;
import com.valnelio.ViewHolders.Post.Apns.ContactsInAppListViewHolder;
import com.valnelio.ViewHolders.Post.Apns.HeaderViewHolder;
import com.valnelio.ViewHolders.Post.Apns.InAppAudioViewHolder;
import com.valnelio.ViewHolders.Post.Apns.InAppImageViewHolder;
import com.valnelio.ViewHolders.Post.Apns.InAppTextViewHolder;
import com.valnelio.ViewHolders.Post.Apns.PanchangViewHolder;
import com.valnelio.ViewHolders.Post.Apns.PlaylistViewHolder;
import com.valnelio.ViewHolders.Post.Apns.PrayerInappViewHolder;
import com.valnelio.ViewHolders.Post.Apns.ShareBottomBarViewHolder;
import com.valnelio.ViewHolders.Post.MMFeaturedPostSectionHeaderViewHolder;
import com.valnelio.ViewHolders.Post.MMFeedbackNotificationViewHolder;
import com.valnelio.ViewHolders.Post.MMGenericNotificationViewHolder;
import com.valnelio.ViewHolders.Post.MMJoinedTempleInfoViewHolder;
import com.valnelio.ViewHolders.Post.MMLoadMoreViewHolder;
import com.valnelio.ViewHolders.Post.MMMergedJoinedHeaderViewHolder;
import com.valnelio.ViewHolders.Post.MMMergedJoinedImagesViewHolder;
import com.valnelio.ViewHolders.Post.MMPostActionsViewHolder;
import com.valnelio.ViewHolders.Post.MMPostAlternateViewHolder;
import com.valnelio.ViewHolders.Post.MMPostAudioHolder;
import com.valnelio.ViewHolders.Post.MMPostDetailTitleViewHolder;
import com.valnelio.ViewHolders.Post.MMPostDetailsPhotos;
import com.valnelio.ViewHolders.Post.MMPostDoublePhotoViewHolder;
import com.valnelio.ViewHolders.Post.MMPostFallbackViewHolder;
import com.valnelio.ViewHolders.Post.MMPostGifViewHolder;
import com.valnelio.ViewHolders.Post.MMPostHeaderViewHolder;
import com.valnelio.ViewHolders.Post.MMPostMetaDataViewHolder;
import com.valnelio.ViewHolders.Post.MMPostQuadruplePhotos;
import com.valnelio.ViewHolders.Post.MMPostRichLinkPreviewViewHolder;
import com.valnelio.ViewHolders.Post.MMPostSinglePhotoViewHolder;
import com.valnelio.ViewHolders.Post.MMPostTextContentViewHolder;
import com.valnelio.ViewHolders.Post.MMPostTriplePhotoViewHolder;
import com.valnelio.ViewHolders.Post.MMPostVideoMetadataViewHolder;
import com.valnelio.ViewHolders.Post.MMPrayerActionsViewHolder;
import com.valnelio.ViewHolders.Post.MMPrayerDetailsViewHolder;
import com.valnelio.ViewHolders.Post.MMSimpleGenericNotificationViewHolder;
import com.valnelio.ViewHolders.Post.MMSuggestedFollowersTitleViewHolder;
import com.valnelio.ViewHolders.Post.MMSuggestedUsersViewHolder;
import com.valnelio.ViewHolders.Post.MMWelcomeSectionViewHolder;
import com.valnelio.ViewHolders.Post.MMYoutubeViewHolder;
import com.valnelio.ViewHolders.Post.PostSimpleViewHolder;
import com.valnelio.ViewHolders.Post.PostTextViewHolder;
import com.valnelio.ViewHolders.PostDetailHashtagsViewHolder;
import com.valnelio.ViewHolders.RatingNotificationViewHolder;
import com.valnelio.ViewHolders.RelatedPostsViewHolder;
import com.valnelio.ViewHolders.TagsInAppViewHolder;
import com.valnelio.ViewHolders.Temple.BeTheFirstViewHolder;
import com.valnelio.ViewHolders.Temple.MMShareSomethingViewHolder;
import com.valnelio.ViewHolders.TempleInfoMapViewHolder;
import com.valnelio.ads.NativeAdPreloader;
import com.valnelio.feed.cells.ArticleAppnItem;
import com.valnelio.feed.cells.BannerItem;
import com.valnelio.cells.BecomeAdminCell;
import com.valnelio.feed.cells.CategoryCell;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.cells.ContactsCell;
import com.valnelio.feed.cells.ContentItem;
import com.valnelio.feed.cells.DividerItem;
import com.valnelio.feed.cells.EmptyCell;
import com.valnelio.feed.cells.FeedPageCell;
import com.valnelio.feed.cells.FollowersItem;
import com.valnelio.feed.cells.GenericImageItem;
import com.valnelio.feed.cells.GenericTextItem;
import com.valnelio.feed.cells.GreetingCell;
import com.valnelio.feed.cells.ImagePromptCell;
import com.valnelio.feed.cells.InAppAudioDetailItem;
import com.valnelio.feed.cells.InAppAudioIdsItem;
import com.valnelio.feed.cells.InAppAudioItem;
import com.valnelio.feed.cells.InAppBottomTopItem;
import com.valnelio.feed.cells.InviteCell;
import com.valnelio.feed.cells.TitleItem;
import com.valnelio.feed.cells.LabeledItem;
import com.valnelio.feed.cells.LikeCell;
import com.valnelio.feed.cells.LocationListCell;
import com.valnelio.feed.cells.MembershipCell;
import com.valnelio.feed.cells.ModelHolderCell;
import com.valnelio.cells.NoNetworkCell;
import com.valnelio.feed.cells.PostCellBase;
import com.valnelio.feed.cells.PrayersItem;
import com.valnelio.feed.cells.ProfileCell;
import com.valnelio.feed.cells.ReasonPostCell;
import com.valnelio.feed.cells.RemoteDataCell;
import com.valnelio.feed.cells.SeparatorItem;
import com.valnelio.cells.SettingsSwitchCell;
import com.valnelio.feed.cells.ShareCell;
import com.valnelio.feed.cells.SharedPostCell;
import com.valnelio.feed.cells.ShufflableItemList;
import com.valnelio.feed.cells.SingleItem;
import com.valnelio.feed.cells.SpacerItem;
import com.valnelio.feed.cells.TemplateCell;
import com.valnelio.feed.cells.TemplateHolderCell;
import com.valnelio.feed.cells.TextCell;
import com.valnelio.feed.cells.TextImageItem;
import com.valnelio.feed.cells.TextPromptCell;
import com.valnelio.feed.cells.ToggleCell;
import com.valnelio.feed.cells.TwoTextItem;
import com.valnelio.feed.cells.YouTubeItems;
import com.valnelio.exoplayer.video.MMPostExoVideoHolder;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.presenters.FollowerRecommendationPresenter;
import com.valnelio.presenters.ObjectPresenter;
import com.valnelio.post.PostData;
import com.valnelio.tags.TagListViewHolder;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.TaskState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Keeps no row storage of its own: every count, view type and binding is read on demand from the
 * items list. The three lookups must therefore agree on which code list each cell type uses, for
 * example getTypes for FollowersItem, getIds for StoriesSection and getTagIds for PostData.
 */
public class PostAdapter extends SectionedAdapter {

    /**
     * Shared callback target. onCreateViewHolder passes the value held at creation time into many
     * holders, and the download receiver checks its runtime class to decide how a broadcast's
     * position is resolved.
     */
    private PostActionCallbacks listener;

    /**
     * The caller's list, held by reference and returned by countItems; section i of the adapter is
     * items.get(i).
     */
    private ArrayList<CellBase> items;
    /**
     * Native ad preloader handed to holders of view type 114. The constructor leaves it null for
     * premium users, so those holders then receive null.
     */
    private NativeAdPreloader adsLoader;
    static int[] viewTypeCodes = {30, 31, 32, 33, 304, 63, 62, 7, 72, 17, 21, 4, 22, 0};

    private final WeakHashMap<View, Integer> viewPositions = new WeakHashMap<>();

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list change
     * what the adapter reports.
     */
    public PostAdapter(Context context, ArrayList<CellBase> items) {
        super(context);

        this.items = items;

        // Only non-premium sessions get a preloader at construction time.
        if (!ValneLioApplication.isPremium()) {
            adsLoader = new NativeAdPreloader(context, false);
        }
        WeakReference<Context> weakReference =
                new WeakReference<>(this.context);
        // downloadReceiver is declared further down but is already set here, because Java runs
        // instance field initializers after super(context) returns and before the rest of the
        // constructor body. The local broadcast manager keeps this receiver, and through the inner
        // class this adapter, registered until unregisterReceiver is called.
        LocalBroadcastManager.getInstance((weakReference.get())).
                registerReceiver(downloadReceiver, new IntentFilter("videoDownloadStatus"));

    }

    // Forwards video download progress to the section that shows the downloaded post.
    private BroadcastReceiver downloadReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts without extras are ignored. A missing postPosition reads as 0 and
                    // a missing postId as 0, so a partial intent is still handled as row 0 of post
                    // 0.
                    if (intent.getExtras() != null) {
                        try {
                            int position = intent.getIntExtra("postPosition", 0);
                            long postId = intent.getLongExtra("postId", 0);
                            Post post = intent.getParcelableExtra("post");

                            // A position of -1 skips every lookup and hands the broadcast straight
                            // to handleDownloadProgress, so progress is tracked even when the post
                            // has no row in this adapter.
                            if (position != -1) {
                                // How the position is resolved depends on the listener's runtime
                                // class. A listener that is neither of the two tested types does
                                // nothing with positions other than -1.
                                if (listener instanceof PostShareFragment) {
                                    // Positions at or past getItemCount() are ignored. getSection
                                    // then turns the flat position into an index into items, and
                                    // the cell must be a PostCellBase whose post id equals postId
                                    // before progress is recorded. For example, postId 12 arriving
                                    // for a row whose cell holds post 15 records nothing.
                                    if (position < getItemCount()) {
                                        int updatedPos = getSection(position);
                                        CellBase cell = items.get(updatedPos);
                                        try {
                                            if (cell instanceof PostCellBase) {
                                                PostCellBase postCellBase = (PostCellBase) cell;
                                                if (postCellBase.getPost().getId() == postId) {
                                                    handleDownloadProgress(intent, postId, position, post);

                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (listener instanceof PostShareActivity) {
                                    // On this branch the first cell is taken as the post, and the
                                    // position forwarded is the index of the first code 7 inside
                                    // that cell's codes. Code 7 is the video row created in
                                    // onCreateViewHolder. With codes [0, 4, 7, 1] the listener
                                    // later gets position 2, whatever postPosition was.
                                    if (listener instanceof PostDetailActivity) {
                                        PostCellBase postCellBase = (PostCellBase) items.get(0);

                                        for (int i = 0; i < postCellBase.getCodes().size(); i++) {
                                            if ((Integer) postCellBase.getCodes().get(i) == 7) {
                                                handleDownloadProgress(intent, postId, i, post);
                                                break;
                                            }

                                        }
                                    } else {
                                        // Same mapping as the fragment branch, but without the
                                        // bounds check or type test. A non-post cell raises
                                        // ClassCastException, which the outer catch prints.
                                        int updatedPos = getSection(position);
                                        PostCellBase cell = (PostCellBase) items.get(updatedPos);
                                        if (cell.getPost().getId() == postId) {
                                            handleDownloadProgress(intent, postId, position, post);
                                        }
                                    }

                                }
                            } else {
                                handleDownloadProgress(intent, postId, position, post);
                            }
                        } catch (Exception e) {
                            // Any failure while resolving the cell is printed and the broadcast is
                            // dropped, leaving cachedParams as it was.
                            e.printStackTrace();
                        }
                    }
                }
            };

    /**
     * Tracks one download per post id in the app-wide cachedParams map. RUNNING stores the latest
     * percentage. FINISHED calls onShareToWhatsapp only if a RUNNING update was stored first, then
     * removes the entry. Any other status removes the entry without a callback. For example,
     * RUNNING 40 then FINISHED for post 12 calls the listener once and leaves no key 12. A
     * repeated FINISHED for 12 finds no entry and does nothing.
     */
    private void handleDownloadProgress(Intent intent, long postId, int
            position, Post post) {
        // A missing status reads as 0 and is compared against the TaskState codes. A value
        // matching neither code falls into the removal branch.
        if (intent.getIntExtra("status", 0) == TaskState.RUNNING.getCode()) {
            int percentage = intent.getIntExtra("percentage", 0);
            Log.i("percentage", String.valueOf(percentage));
            // Each RUNNING update overwrites the stored percentage, so only the latest value for a
            // post is kept. The map is app-wide and keyed by postId, so every adapter that
            // receives the same broadcast writes to the same entry.
            ValneLioApplication.cachedParams.put(postId, percentage);
        } else if (intent.getIntExtra("status", 0) == TaskState.FINISHED.getCode()) {
            if (ValneLioApplication.cachedParams.containsKey(postId)) {
                // listener is dereferenced here. If no listener has been set, the exception goes
                // to the receiver's catch and the entry is not removed.
                listener.onShareToWhatsapp(post, position);
                ValneLioApplication.cachedParams.remove(postId);
            }

        } else {
            ValneLioApplication.cachedParams.remove(postId);
        }
    }

    /**
     * Set the callback before the RecyclerView first creates holders. onCreateViewHolder copies
     * the current value into holders as they are created, and holders built earlier were given the
     * previous value.
     */
    public final void setPostActionListener(PostActionCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Optional temple read at bind time by bindBecomeAdmin, bindShareSomething and
     * bindTempleFirst. It stays null until setTemple is called.
     */
    private Temple temple;

    private Temple getTemple() {
        return temple;
    }

    /**
     * Affects only rows bound after the call. Rows already bound show the old temple until they
     * are rebound.
     */
    public final void setTemple(Temple temple) {
        this.temple = temple;
    }

    /**
     * Returns the list itself, not a count. A caller that adds or removes cells through it must
     * notify the adapter before the RecyclerView sees the change.
     */
    public final ArrayList<CellBase> countItems() {
        return items;
    }

    /**
     * One section per cell in items, including cells whose type yields zero rows.
     */
    @Override
    public final int getSectionCount() {
        Log.d("POSTADAPTER", "****");
        return items.size();
    }

    /**
     * Counts the rows of one section by testing the cell against each known type in order and
     * returning the size of that type's code list; the first matching type wins. items and
     * countItems() are the same list, so both lookups give the same cell. For example, a
     * PostCellBase with codes [0, 30, 1] yields 3 rows, typed 0, 30 and 1.
     */
    @Override
    public int getItemCountInSection(int section) {
        if (items.get(section) instanceof PostCellBase) {
            PostCellBase postCellBase = (PostCellBase) items.get(section);
            return postCellBase.getCodes().size();
        } else if (items.get(section) instanceof StoriesSection) {
            StoriesSection storiesSection = (StoriesSection) items.get(section);
            return storiesSection.getIds().size();
        } else if (items.get(section) instanceof FollowersItem) {
            FollowersItem channels = (FollowersItem) items.get(section);
            return channels.getTypes().size();
        } else if (items.get(section) instanceof LocationListCell) {
            LocationListCell listCell = (LocationListCell) items.get(section);
            return listCell.getCodes().size();
        } else if (items.get(section) instanceof RemoteDataCell) {
            RemoteDataCell remoteDataCell = (RemoteDataCell) items.get(section);
            return remoteDataCell.getCodes().size();
        } else if (items.get(section) instanceof LabeledItem) {
            LabeledItem labeledItem = (LabeledItem) items.get(section);
            return labeledItem.getTypes().size();
        } else if (items.get(section) instanceof ReasonPostCell) {
            ReasonPostCell postCellBase = (ReasonPostCell) items.get(section);
            return postCellBase.getCodes().size();
        } else if (countItems().get(section) instanceof TemplateHolderCell) {
            TemplateHolderCell templateHolderCell = (TemplateHolderCell) items.get(section);
            return templateHolderCell.getCodes().size();
        } else if (countItems().get(section) instanceof ModelHolderCell) {
            ModelHolderCell modelHolderCell = (ModelHolderCell) items.get(section);
            return modelHolderCell.getCodes().size();
        } else if (countItems().get(section) instanceof ProfileCell) {
            ProfileCell profileCell = (ProfileCell) items.get(section);
            return profileCell.getCodes().size();
        } else if (countItems().get(section) instanceof InviteCell) {
            InviteCell inviteCell = (InviteCell) items.get(section);
            return inviteCell.getCodes().size();
        } else if (countItems().get(section) instanceof ToggleCell) {
            ToggleCell toggleCell = (ToggleCell) countItems().get(section);
            return toggleCell.getCodes().size();
        } else if (countItems().get(section) instanceof LikeCell) {
            LikeCell likeCell = (LikeCell) countItems().get(section);
            return likeCell.getCodes().size();
        } else if (countItems().get(section) instanceof TitleItem) {
            TitleItem groupCell = (TitleItem) countItems().get(section);
            return groupCell.getTypes().size();
        } else if (countItems().get(section) instanceof SingleItem) {
            SingleItem groupCell = (SingleItem) countItems().get(section);
            return groupCell.getTypes().size();
        } else if (countItems().get(section) instanceof TextImageItem) {
            TextImageItem textImageItem = (TextImageItem) countItems().get(section);
            return textImageItem.getTypes().size();
        } else if (countItems().get(section) instanceof TemplateCell) {
            TemplateCell templateCell = (TemplateCell) countItems().get(section);
            return templateCell.getCodes().size();
        } else if (countItems().get(section) instanceof ShareCell) {
            ShareCell shareCell = (ShareCell) countItems().get(section);
            return shareCell.getCodes().size();
        } else if (countItems().get(section) instanceof MembershipCell) {
            MembershipCell membershipCell = (MembershipCell) countItems().get(section);
            return membershipCell.getCodes().size();
        } else if (countItems().get(section) instanceof EmptyCell) {
            EmptyCell emptyCell = (EmptyCell) countItems().get(section);
            // EmptyCell, CategoryCell, FeedPageCell and ContentItem accept a null code list and
            // report no rows for it, so such a cell adds an empty section.
            if (emptyCell.getCodes() != null) {
                return emptyCell.getCodes().size();
            }
            return 0;
        } else if (countItems().get(section) instanceof CategoryCell) {
            CategoryCell contentCell = (CategoryCell) countItems().get(section);
            if (contentCell.getCodes() != null) {
                return contentCell.getCodes().size();
            }
            return 0;
        } else if (countItems().get(section) instanceof FeedPageCell) {
            FeedPageCell feedCell = (FeedPageCell) countItems().get(section);
            if (feedCell.getCodes() != null) {
                return feedCell.getCodes().size();
            }
            return 0;
        } else if (countItems().get(section) instanceof ContentItem) {
            ContentItem contentCell = (ContentItem) countItems().get(section);
            if (contentCell.getTypes() != null) {
                return contentCell.getTypes().size();
            }
            return 0;
        } else if (countItems().get(section) instanceof GreetingCell) {
            GreetingCell greetingCell = (GreetingCell) countItems().get(section);
            // For GreetingCell, NoNetworkCell and ContactsCell the size test gives the same result
            // either way: an empty list yields 0. The list itself is read without a null check.
            if (greetingCell.getCodes().size() > 0) {
                return greetingCell.getCodes().size();
            }
            return 0;
        } else if (countItems().get(section) instanceof NoNetworkCell) {
            NoNetworkCell noNetworkCell = (NoNetworkCell) countItems().get(section);
            if (noNetworkCell.getCodes().size() > 0) {
                return noNetworkCell.getCodes().size();
            }
            return 0;
        } else if (countItems().get(section) instanceof ContactsCell) {
            ContactsCell contactsCell = (ContactsCell) countItems().get(section);
            if (contactsCell.getCodes().size() > 0) {
                return contactsCell.getCodes().size();
            }
            return 0;
        } else if (countItems().get(section) instanceof ShufflableItemList) {
            ShufflableItemList shufflableItemList = (ShufflableItemList) countItems().get(section);
            return shufflableItemList.getTypes().size();
        } else if (countItems().get(section) instanceof SeparatorItem) {
            SeparatorItem separatorItem = (SeparatorItem) countItems().get(section);
            return separatorItem.getTypes().size();
        } else if (countItems().get(section) instanceof TextCell) {
            TextCell separatorItem = (TextCell) countItems().get(section);
            return separatorItem.getCodes().size();
        } else if (countItems().get(section) instanceof TwoTextItem) {
            TwoTextItem twoTextItem = (TwoTextItem) countItems().get(section);
            return twoTextItem.getTypes().size();
        } else if (countItems().get(section) instanceof InAppAudioIdsItem) {
            InAppAudioIdsItem separatorItem = (InAppAudioIdsItem) countItems().get(section);
            return separatorItem.getIds().size();
        } else if (items.get(section) instanceof InAppAudioItem) {
            InAppAudioItem separatorItem = (InAppAudioItem) items.get(section);
            return separatorItem.getIds().size();
        } else if (items.get(section) instanceof YouTubeItems) {
            YouTubeItems youTubeItems = (YouTubeItems) items.get(section);
            return youTubeItems.getIds().size();
        } else if (items.get(section) instanceof SettingsSwitchCell) {
            SettingsSwitchCell switchCell = (SettingsSwitchCell) items.get(section);
            return switchCell.getCodes().size();
        } else if (countItems().get(section) instanceof BecomeAdminCell) {
            BecomeAdminCell adminCell = (BecomeAdminCell) countItems().get(section);
            return adminCell.getCodes().size();
        } else if (countItems().get(section) instanceof InAppBottomTopItem) {
            InAppBottomTopItem inAppBottomTopItem = (InAppBottomTopItem) countItems().get(section);
            return inAppBottomTopItem.getIds().size();
        } else if (countItems().get(section) instanceof InAppAudioDetailItem) {
            InAppAudioDetailItem inAppAudioDetailItem = (InAppAudioDetailItem) countItems().get(section);
            return inAppAudioDetailItem.getIds().size();
        } else if (countItems().get(section) instanceof GenericTextItem) {
            GenericTextItem inAppAudioDetailItem = (GenericTextItem) countItems().get(section);
            return inAppAudioDetailItem.getIds().size();
        } else if (countItems().get(section) instanceof GenericImageItem) {
            GenericImageItem inAppAudioDetailItem = (GenericImageItem) countItems().get(section);
            return inAppAudioDetailItem.getIds().size();
        } else if (countItems().get(section) instanceof InAppAudioDetailItem) {
            InAppAudioDetailItem inAppAudioDetailItem = (InAppAudioDetailItem) countItems().get(section);
            return inAppAudioDetailItem.getIds().size();
        } else if (countItems().get(section) instanceof ArticleAppnItem) {
            ArticleAppnItem inAppAudioDetailItem = (ArticleAppnItem) countItems().get(section);
            return inAppAudioDetailItem.getIds().size();
        } else if (countItems().get(section) instanceof PrayersItem) {
            PrayersItem inAppAudioDetailItem = (PrayersItem) countItems().get(section);
            return inAppAudioDetailItem.getIds().size();
        } else if (countItems().get(section) instanceof PostData) {
            // PostData sections are sized by their tag id list, which getSectionItemViewType also
            // returns as view types.
            PostData postData = (PostData) countItems().get(section);
            return postData.getTagIds().size();
        } else if (countItems().get(section) instanceof ImagePromptCell) {
            ImagePromptCell imagePromptCell = (ImagePromptCell) countItems().get(section);
            return imagePromptCell.getCodes().size();
        } else if (countItems().get(section) instanceof BannerItem) {
            BannerItem bannerItem = (BannerItem) countItems().get(section);
            return bannerItem.getTypes().size();
        } else if (countItems().get(section) instanceof SpacerItem) {
            SpacerItem spacerItem = (SpacerItem) countItems().get(section);
            return spacerItem.getTypes().size();
        } else if (countItems().get(section) instanceof DividerItem) {
            DividerItem dividerItem = (DividerItem) countItems().get(section);
            return dividerItem.getTypes().size();
        } else if (countItems().get(section) instanceof TextPromptCell) {
            TextPromptCell textPromptCell = (TextPromptCell) countItems().get(section);
            return textPromptCell.getCodes().size();
        } else if (countItems().get(section) instanceof InviteContactsItems) {
            InviteContactsItems dividerItem = (InviteContactsItems) countItems().get(section);
            return dividerItem.getValues().size();
        }


        // Cell types not listed above contribute no rows, so they take a section but render
        // nothing.
        return 0;
    }

    /**
     * View types are the raw codes held in the cells. Each case here must match a code that some
     * cell can carry, and the holder class created must be the one its bind helper casts to.
     * Holders that raise events get the listener now rather than at bind time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            // Code 0 is also what getSectionItemViewType returns when it cannot resolve a row, so
            // such rows get a post header holder. It receives the adapter's own context rather
            // than the parent's.
            case 0:
                itemView = inflater.inflate(R.layout.mm_post_header, parent, false);
                MMPostHeaderViewHolder headerViewHolder = new MMPostHeaderViewHolder(itemView, this.context);
                headerViewHolder.setFeedAdapter(listener);
                return headerViewHolder;

            case 1:
                itemView = inflater.inflate(R.layout.mm_post_actions, parent, false);
                MMPostActionsViewHolder actionsViewHolder = new MMPostActionsViewHolder(itemView);
                actionsViewHolder.setPostActionListener(listener);
                return actionsViewHolder;

            case 2:
                itemView = inflater.inflate(R.layout.mm_post_meta_data_view_holder, parent, false);
                MMPostMetaDataViewHolder viewHolder = new MMPostMetaDataViewHolder(itemView);
                viewHolder.setPostListener(listener);
                return viewHolder;

            case 3:
                itemView = inflater.inflate(R.layout.horizontal_rule, parent, false);
                return new MMPostAlternateViewHolder(itemView);

            case 4:
                itemView = inflater.inflate(R.layout.mm_post_text_content, parent, false);
                MMPostTextContentViewHolder textContentViewHolder = new MMPostTextContentViewHolder(itemView);
                textContentViewHolder.setListener(listener);
                return textContentViewHolder;

            // Codes 66 and 67 pair with NoNetworkCell and ContactsCell. Code 67 uses the greeting
            // layout but creates a contacts list holder.
            case 66:
                itemView = inflater.inflate(R.layout.loading_error_bar_inapp, parent, false);
                return new APNoNetworkWarning(itemView);

            case 67:
                itemView = inflater.inflate(R.layout.apn_greeting_view, parent, false);
                return new ContactsInAppListViewHolder(itemView);

            // Code 7 is the video row. The download receiver searches a post's codes for 7 to find
            // the row index it reports.
            case 7:
                itemView = inflater.inflate(R.layout.mm_post_exovideo, parent, false);
                MMPostExoVideoHolder exoVideoViewHolder =
                        new MMPostExoVideoHolder(itemView);
                exoVideoViewHolder.setActionListener(listener);
                return exoVideoViewHolder;

            case 17:
                itemView = inflater.inflate(R.layout.mm_post_video_metadata, parent, false);
                return new MMPostVideoMetadataViewHolder(itemView);

            case 25:
                itemView = inflater.inflate(R.layout.mm_generic_notification, parent, false);
                // The holder created is MMNotificationViewHolder, held in a variable of its
                // supertype. bindGenericNotification casts back to the concrete class for code 25.
                MMGenericNotificationViewHolder genericNotificationViewHolder =
                        new com.valnelio.ViewHolders.Post.MMNotificationViewHolder(itemView);
                genericNotificationViewHolder.setListener(listener);
                return genericNotificationViewHolder;

            case 42:
                itemView = inflater.inflate(R.layout.load_more_view_holder, parent, false);
                // Code 42 pairs with ToggleCell. Its load-more callback is attached at bind time
                // in bindLoadMore, not here.
                return new MMLoadMoreViewHolder(itemView);

            case 50:
                itemView = inflater.inflate(R.layout.post_detail_hashtag_view_holder, parent, false);
                // Code 50 is a post row, filled from the post's tags by bindPost.
                return new PostDetailHashtagsViewHolder(itemView);

            case 51:
                itemView = inflater.inflate(R.layout.web_view_launcher_inapp, parent, false);
                return new MMWebViewLauncherInApp(itemView);

            case 52:
                itemView = inflater.inflate(R.layout.apn_rate_us, parent, false);
                return new RatingNotificationViewHolder(itemView);

            case 53:
                itemView = inflater.inflate(R.layout.tags_horizontal_view, parent, false);
                return new CategoriesHorizontalViewHolder(itemView);

            case 54:
                itemView = inflater.inflate(R.layout.generic_title_view, parent, false);
                return new APNGenericTitleView(itemView);

            case 55:
                itemView = inflater.inflate(R.layout.generic_subtitle_view, parent, false);
                return new APNGeneticSubtitleView(itemView);

            case 56:
                itemView = inflater.inflate(R.layout.generic_image_view, parent, false);
                return new APNGenericImageView(itemView);

            case 57:
                itemView = inflater.inflate(R.layout.generic_action_button, parent, false);
                return new APNGenericActionButton(itemView);

            case 58:
                itemView = inflater.inflate(R.layout.generic_web_view, parent, false);
                return new APNGenericWebView(itemView);

            case 59:
                itemView = inflater.inflate(R.layout.related_posts_inapp, parent, false);
                return new RelatedPostsViewHolder(itemView);

            // The apn_greeting_view layout is shared by codes 60, 67 and 119, each with a
            // different holder class, so the code, not the layout, decides which binding applies.
            case 60:
                itemView = inflater.inflate(R.layout.apn_greeting_view, parent, false);
                return new APNGreetingsView(itemView);

            // Codes 52 and 61 build the same holder class on different layouts, and
            // bindRatingNotification fills both from the same TemplateCell fields.
            case 61:
                itemView = inflater.inflate(R.layout.apn_rate_us_alt, parent, false);
                return new RatingNotificationViewHolder(itemView);

            case 62:
                itemView = inflater.inflate(R.layout.mm_post_gif_content, parent, false);
                return new MMPostGifViewHolder(this.context, itemView);

            case 63:
                itemView = inflater.inflate(R.layout.mm_audio_view_holder, parent, false);
                // The holder is kept in audioHolder as well as returned, so getAudioHolder reports
                // the most recently created audio row.
                audioHolder = new MMPostAudioHolder(itemView);
                return audioHolder;

            case 64:
                itemView = inflater.inflate(R.layout.generic_messaging_layout, parent, false);
                return new GenericMessagingViewHolder(itemView);

            // Code 70 gets its data from the map holder check in bindSectionItem, not from a
            // dedicated bind helper.
            case 70:
                itemView = inflater.inflate(R.layout.temple_info_map_view_holder, parent, false);
                return new TempleInfoMapViewHolder(itemView);

            case 72:
                itemView = inflater.inflate(R.layout.mm_post_ytvideo, parent, false);
                MMYoutubeViewHolder youtubeViewHolder = new MMYoutubeViewHolder(itemView);
                youtubeViewHolder.setCallback(listener);
                return youtubeViewHolder;

            // Codes 304 and 30 to 33 are the photo layouts. bindPost casts each one to its own
            // photo holder class.
            case 304:
                itemView = inflater.inflate(R.layout.post_detail_photos, parent, false);
                return new MMPostDetailsPhotos(itemView);

            case 20:
                itemView = inflater.inflate(R.layout.share_something_view_holder, parent, false);
                return new MMShareSomethingViewHolder(itemView);

            case 21:
                itemView = inflater.inflate(R.layout.mm_post_rich_preview, parent, false);
                return new MMPostRichLinkPreviewViewHolder(itemView);

            // Code 22 uses the same text content layout as code 4 but with PostTextViewHolder, and
            // unlike code 4 it is given no listener.
            case 22:
                itemView = inflater.inflate(R.layout.mm_post_text_content, parent, false);
                return new PostTextViewHolder(itemView);

            // The mm_user_suggestions_view_holder layout is shared by codes 23, 84 and 85 with
            // three different holders.
            case 23:
                itemView = inflater.inflate(R.layout.mm_user_suggestions_view_holder, parent, false);
                return new MMSuggestedUsersViewHolder(itemView);

            case 27:
                itemView = inflater.inflate(R.layout.mm_post_list_divider, parent, false);
                return new PostSimpleViewHolder(itemView);

            case 28:
                itemView = inflater.inflate(R.layout.mm_suggested_followers_title, parent, false);
                return new MMSuggestedFollowersTitleViewHolder(itemView);

            case 29:
                itemView = inflater.inflate(R.layout.mm_featured_posts_section_header, parent, false);
                MMFeaturedPostSectionHeaderViewHolder featuredPostHeader =
                        new MMFeaturedPostSectionHeaderViewHolder(itemView);
                featuredPostHeader.setListener(listener);
                return featuredPostHeader;

            case 30:
                itemView = inflater.inflate(R.layout.mm_post_image_content, parent, false);
                return new MMPostSinglePhotoViewHolder(itemView);

            case 31:
                itemView = inflater.inflate(R.layout.mm_post_double_photo, parent, false);
                return new MMPostDoublePhotoViewHolder(itemView);

            case 32:
                itemView = inflater.inflate(R.layout.mm_post_triple_photo, parent, false);
                return new MMPostTriplePhotoViewHolder(itemView);

            case 33:
                itemView = inflater.inflate(R.layout.mm_post_quadruple_photo, parent, false);
                return new MMPostQuadruplePhotos(itemView);

            // Code 34 rows come from LabeledItem sections. The listener is attached here, and the
            // label and model later in bindFeedbackNotification.
            case 34:
                itemView = inflater.inflate(R.layout.mm_feedback_notification, parent, false);
                MMFeedbackNotificationViewHolder feedbackViewHolder =
                        new MMFeedbackNotificationViewHolder(itemView);
                feedbackViewHolder.setListener(listener);
                return feedbackViewHolder;

            case 35:
                itemView = inflater.inflate(R.layout.mm_merged_joined_header, parent, false);
                return new MMMergedJoinedHeaderViewHolder(itemView);

            case 36:
                itemView = inflater.inflate(R.layout.mm_merged_joined_images, parent, false);
                return new MMMergedJoinedImagesViewHolder(itemView);

            case 37:
                itemView = inflater.inflate(R.layout.mm_joined_temple_content, parent, false);
                return new MMJoinedTempleInfoViewHolder(itemView);

            case 38:
                itemView = inflater.inflate(R.layout.temple_be_the_first_to_join, parent, false);
                return new BeTheFirstViewHolder(itemView);

            case 39:
                itemView = inflater.inflate(R.layout.mm_simple_generic_notification, parent, false);
                MMSimpleGenericNotificationViewHolder simpleNotificationViewHolder =
                        new MMSimpleGenericNotificationViewHolder(itemView);
                simpleNotificationViewHolder.setListener(listener);
                return simpleNotificationViewHolder;

            case 40:
                itemView = inflater.inflate(R.layout.welcome_post_view_holder, parent, false);
                return new MMWelcomeSectionViewHolder(itemView);

            case 45:
                itemView = inflater.inflate(R.layout.app_like_notification, parent, false);
                return new LikePromptNotificationViewHolder(itemView);

            // Code 46 pairs with LikeCell. Those rows load the current user's avatar in
            // bindAddPostAvatar.
            case 46:
                itemView = inflater.inflate(R.layout.list_item_home_add_post, parent, false);
                return new MMAddPostViewHolder(itemView);

            case 47:
                itemView = inflater.inflate(R.layout.tags_in_app, parent, false);
                return new TagsInAppViewHolder(itemView);

            case 48:
                itemView = inflater.inflate(R.layout.generic_banner, parent, false);
                return new GenericBannerViewHolder(itemView);

            case 74:
                itemView = inflater.inflate(R.layout.double_row_items_list_inapp, parent, false);
                return new DoubleRowItemsListInappViewHolder(itemView);

            case 75:
                itemView = inflater.inflate(R.layout.mm_empty_space, parent, false);
                return new MMPostFallbackViewHolder(itemView);

            case 76:
                itemView = inflater.inflate(R.layout.add_post_bar_layout, parent, false);
                return new AddPostBarViewHolder(itemView);

            case 77:
                itemView = inflater.inflate(R.layout.apn_rate_us_third, parent, false);
                return new APNGenericBannerViewHolder(itemView);

            case 81:
                itemView = inflater.inflate(R.layout.mm_prayer_details, parent, false);
                return new MMPrayerDetailsViewHolder(itemView);

            case 82:
                itemView = inflater.inflate(R.layout.mm_prayer_action, parent, false);
                MMPrayerActionsViewHolder prayerActionsViewHolder = new MMPrayerActionsViewHolder(itemView);
                prayerActionsViewHolder.setListener(listener);
                return prayerActionsViewHolder;

            case 83:
                itemView = inflater.inflate(R.layout.mm_apn_mini_audio_view, parent, false);
                return new AudioViewHolder2(itemView);

            case 84:
                itemView = inflater.inflate(R.layout.mm_user_suggestions_view_holder, parent, false);
                return new InAppAudioViewHolder(itemView);

            case 85:
                itemView = inflater.inflate(R.layout.mm_user_suggestions_view_holder, parent, false);
                return new PlaylistViewHolder(itemView);

            case 86:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.settings_row_switch, parent, false);
                return new SettingsGenericSwitchViewHolder(itemView);

            case 87:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_admins, parent, false);
                return new BecomeAdminViewHolder(itemView);

            // Codes 88 and 89 differ from 28 only in the header type constant passed to the
            // holder. bindPost then calls bindHeader for both.
            case 88:
                itemView = inflater.inflate(R.layout.mm_suggested_followers_title, parent, false);
                return new MMSuggestedFollowersTitleViewHolder(itemView, MMSuggestedFollowersTitleViewHolder.templeHeaderType);

            case 89:
                itemView = inflater.inflate(R.layout.mm_suggested_followers_title, parent, false);
                return new MMSuggestedFollowersTitleViewHolder(itemView, MMSuggestedFollowersTitleViewHolder.recentPostsType);

            // Code 101 is bound only by bindStories, which passes the StoriesSection JSON to the
            // header.
            case 101:
                itemView = inflater.inflate(R.layout.stories_inapp_layout, parent, false);
                return new StoriesInAppViewHolder(itemView);

            case 102:
                itemView = inflater.inflate(R.layout.layout_inapp_topbar, parent, false);
                return new HeaderViewHolder(itemView);

            // Codes 102 and 103 are the top and bottom bars shared by several in-app section
            // types. bindTopBar and bindBottomBar cast to these two classes without checking.
            case 103:
                itemView = inflater.inflate(R.layout.layout_inapp_bottombar, parent, false);
                ShareBottomBarViewHolder bottomBarViewHolder = new ShareBottomBarViewHolder(itemView);
                bottomBarViewHolder.setInteractionInterface(listener);
                return bottomBarViewHolder;

            case 104:
                itemView = inflater.inflate(R.layout.layout_inapp_panchang, parent, false);
                PanchangViewHolder panchangViewHolder = new PanchangViewHolder(itemView);
                panchangViewHolder.setInteractionInterface(listener);
                return panchangViewHolder;

            case 105:
                itemView = inflater.inflate(R.layout.layout_inapp_single_audio, parent, false);
                return new AudioViewHolder(itemView);

            case 106:
                itemView = inflater.inflate(R.layout.layout_inapp_generic_text, parent, false);
                return new InAppTextViewHolder(itemView);

            case 107:
                itemView = inflater.inflate(R.layout.layout_inapp_generic_image, parent, false);
                return new InAppImageViewHolder(itemView);

            case 108:
                itemView = inflater.inflate(R.layout.layout_inapp_article_list, parent, false);
                return new ArticleListViewHolder(itemView);

            case 109:
                itemView = inflater.inflate(R.layout.layout_inapp_prayer_items, parent, false);
                // PrayerInappViewHolder takes the listener through its constructor instead of
                // through a setter.
                return new PrayerInappViewHolder(itemView, listener);

            case 110:
                itemView = inflater.inflate(R.layout.layout_inapp_trending_category, parent, false);
                return new TagListViewHolder(itemView);

            case 114:
                itemView = inflater.inflate(R.layout.layout_in_app_my_mandir_google_native_ads_view_holder,
                        parent, false);
                return new InAppValneLioGoogleNativeAdsViewHolder(itemView, adsLoader);

            // Codes 115 and 117 share one layout and holder class and differ only in the ad unit
            // and banner type strings read from resources.
            case 115:
                itemView = inflater.inflate(R.layout.layout_in_app_valnelio_goolge_post_detail_banner_ads_view_holder,
                        parent, false);
                return new InAppMMBannerAdsViewHolder(itemView,
                        context.getString(R.string.google_post_detail_banner_ad_unit_id),
                        context.getString(R.string.banner_type_smart));

            case 116:
                adsLoader = new NativeAdPreloader(context, true);
                itemView = inflater.inflate(R.layout.layout_in_app_valnelio_fb_native_ads_view_holder,
                        parent, false);
                return new InAppValneLioFbNativeAdsViewHolder(itemView, adsLoader);

            case 117:
                itemView = inflater.inflate(R.layout.layout_in_app_valnelio_goolge_post_detail_banner_ads_view_holder,
                        parent, false);
                return new InAppMMBannerAdsViewHolder(itemView,
                        context.getString(R.string.google_feed_banner_ad_unit_id),
                        context.getString(R.string.banner_type_rectangle));

            case 118:
                itemView = inflater.inflate(R.layout.in_app_mm_native_banner_ad_view_holder,
                        parent, false);
                return new InAppMMNativeBannerAdViewHolder(itemView);

            case 119:
                itemView = inflater.inflate(R.layout.apn_greeting_view, parent, false);
                return new InviteContactsInappListViewHolder(itemView);

            default:
                break;
        }
        return null;
    }

    /**
     * Set only in onCreateViewHolder for code 63, so it stays null until the first audio row is
     * created and then points at the latest one.
     */
    private MMPostAudioHolder audioHolder;

    /**
     * Binds one row by testing the section's cell against each known type and calling the matching
     * helper with that row's code. The checks are separate ifs rather than an else chain, so a
     * cell matching two tested types runs both helpers. An exception from a cast or lookup is
     * printed, and the row keeps whatever the holder already showed.
     */
    @Override
    public void bindSectionItem(RecyclerView.ViewHolder holder, int section, int position) {
        try {
            // Sections past the end of items bind nothing.
            if (section < items.size()) {
                if (items.get(section) instanceof PostCellBase) {
                    PostCellBase postCellBase = (PostCellBase) items.get(section);
                    if (items.get(section) instanceof SharedPostCell) {
                        SharedPostCell sharedPostCell = (SharedPostCell) items.get(section);
                        postCellBase = sharedPostCell;
                    }
                    // The row's code is unboxed with an int cast and selects the case in bindPost.
                    // It must equal the view type the holder was created with.
                    bindPost(postCellBase.getPost(), holder, (int) postCellBase.getCodes().get(position));
                    // Code 70 has no case in bindPost, so its map holder is filled here from the
                    // same post once the switch has done nothing for it.
                    if (holder instanceof TempleInfoMapViewHolder) {
                        ((TempleInfoMapViewHolder) holder).bind((postCellBase.getPost()));
                    }

                }
                if (items.get(section) instanceof FollowersItem) {
                    FollowersItem followersItem = (FollowersItem) items.get(section);
                    bindFollowers(followersItem, holder, (int) followersItem.getTypes().get(position));
                }
                if (items.get(section) instanceof LocationListCell) {
                    LocationListCell listCell = (LocationListCell) items.get(section);
                    bindSuggestedUsersAlt(listCell, holder, (int) listCell.getCodes().get(position));
                }
                if (items.get(section) instanceof RemoteDataCell) {
                    RemoteDataCell remoteDataCell = (RemoteDataCell) items.get(section);
                    bindGenericNotification(remoteDataCell.getModel(), holder, (int) remoteDataCell.getCodes().get(position));

                }
                if (items.get(section) instanceof LabeledItem) {
                    LabeledItem labeledItem = (LabeledItem) items.get(section);
                    bindFeedbackNotification(labeledItem, holder, (int) labeledItem.getTypes().get(position));

                }
                if (items.get(section) instanceof TemplateHolderCell) {
                    TemplateHolderCell templateHolderCell = (TemplateHolderCell) countItems().get(section);
                    bindMergedJoined(templateHolderCell.getModel(), holder, (int) templateHolderCell.getCodes().get(position));
                }
                if (items.get(section) instanceof ModelHolderCell) {
                    ModelHolderCell modelHolderCell = (ModelHolderCell) countItems().get(section);
                    bindMergedJoinedAlt(modelHolderCell.getModel(), holder, (int) modelHolderCell.getCodes().get(position));
                }
                if (items.get(section) instanceof ProfileCell) {
                    ProfileCell profileCell = (ProfileCell) countItems().get(section);
                    bindSimpleNotification(profileCell.getModel(), holder, (int) profileCell.getCodes().get(position));
                }
                if (items.get(section) instanceof InviteCell) {
                    InviteCell inviteCell = (InviteCell) countItems().get(section);
                    // InviteCell rows ignore the cell's own data and show the current user.
                    bindWelcome(ValneLioApplication.getCurrentUser(), holder, (int) inviteCell.getCodes().get(position));
                }
                if (countItems().get(section) instanceof ToggleCell) {
                    ToggleCell toggleCell = (ToggleCell) countItems().get(section);
                    bindLoadMore(toggleCell, holder, (int) toggleCell.getCodes().get(position));
                }
                if (countItems().get(section) instanceof LikeCell) {
                    LikeCell likeCell = (LikeCell) countItems().get(section);
                    bindAddPostAvatar(holder, (int) likeCell.getCodes().get(position));
                }
                if (countItems().get(section) instanceof TitleItem) {
                    TitleItem itemGroup = (TitleItem) countItems().get(section);
                    bindLikePrompt(itemGroup, holder, (int) itemGroup.getTypes().get(position));
                }
                if (countItems().get(section) instanceof SingleItem) {
                    SingleItem singleItem = (SingleItem) countItems().get(section);
                    bindTagsInApp(singleItem, holder, (int) singleItem.getTypes().get(position));
                }
                if (countItems().get(section) instanceof TextImageItem) {
                    TextImageItem textCell = (TextImageItem) countItems().get(section);
                    bindGenericBanner(textCell, holder, (int) textCell.getTypes().get(position));
                }
                if (countItems().get(section) instanceof EmptyCell) {
                    EmptyCell emptyCell = (EmptyCell) countItems().get(section);
                    bindWebViewLauncher(emptyCell, holder, (int) emptyCell.getCodes().get(position));
                }
                if (countItems().get(section) instanceof TemplateCell) {
                    TemplateCell templateCell = (TemplateCell) countItems().get(section);
                    bindRatingNotification(templateCell, holder, (int) templateCell.getCodes().get(position));
                }
                if (countItems().get(section) instanceof CategoryCell) {
                    CategoryCell categoryCell = (CategoryCell) countItems().get(section);
                    bindCategoriesHorizontal(categoryCell, holder, (int) categoryCell.getCodes().get(position));
                }
                if (countItems().get(section) instanceof FeedPageCell) {
                    FeedPageCell feedPageCell = (FeedPageCell) countItems().get(section);
                    bindRelatedPosts(feedPageCell, holder, (int) feedPageCell.getCodes().get(position));
                }
                if (countItems().get(section) instanceof ContentItem) {
                    ContentItem contentItem = (ContentItem) countItems().get(section);
                    bindApnGenericView(contentItem, holder, (int) contentItem.getTypes().get(position));
                }
                if (countItems().get(section) instanceof GreetingCell) {
                    GreetingCell contentItem = (GreetingCell) countItems().get(section);
                    bindGreetings(contentItem, holder, (int) contentItem.getCodes().get(position));

                }
                if (countItems().get(section) instanceof NoNetworkCell) {
                    bindNoNetworkWarning(holder, (int) ((NoNetworkCell) countItems().get(section)).getCodes().get(position));
                }
                if (countItems().get(section) instanceof ContactsCell) {
                    ContactsCell contactsCell = (ContactsCell) countItems().get(section);
                    bindContactsList(contactsCell, holder, (int) contactsCell.getCodes().get(position));
                }
                if (countItems().get(section) instanceof ShufflableItemList) {
                    ShufflableItemList contentItem = (ShufflableItemList) countItems().get(section);
                    bindDoubleRowItems(contentItem, holder, (int) contentItem.getTypes().get(position));
                }
                if (countItems().get(section) instanceof TextCell) {
                    TextCell textCell = (TextCell) countItems().get(section);
                    bindAddPostBar(textCell, holder, (int) textCell.getCodes().get(position));
                }
                if (countItems().get(section) instanceof TwoTextItem) {
                    TwoTextItem textCell = (TwoTextItem) countItems().get(section);
                    bindGenericMessaging(textCell, holder, (int) textCell.getTypes().get(position));
                }
                if (countItems().get(section) instanceof ShareCell) {
                    bindShareSomething(holder, (int) ((ShareCell) countItems().get(section)).getCodes().get(position));
                }
                if (countItems().get(section) instanceof MembershipCell) {
                    bindTempleFirst(holder, (Integer) ((MembershipCell) countItems().get(section)).getCodes().get(position));
                }
                if (countItems().get(section) instanceof InAppAudioIdsItem) {
                    InAppAudioIdsItem textCell = (InAppAudioIdsItem) countItems().get(section);
                    bindAudio(holder, textCell.getAppnModel(), (int) textCell.getIds().get(position));
                }
                if (items.get(section) instanceof InAppAudioItem) {
                    InAppAudioItem audioItem = (InAppAudioItem) items.get(section);
                    bindAudioList(audioItem, holder, (Integer) audioItem.getIds().get(position));
                }
                if (items.get(section) instanceof YouTubeItems) {
                    YouTubeItems youTubeItems = (YouTubeItems) items.get(section);
                    bindFollowersTitle(youTubeItems, holder, (Integer) youTubeItems.getIds().get(position));
                }
                if (items.get(section) instanceof SettingsSwitchCell) {
                    bindSettingsSwitch(holder, (int) ((SettingsSwitchCell) items.get(section)).getCodes().get(position));
                }
                if (countItems().get(section) instanceof BecomeAdminCell) {
                    bindBecomeAdmin(holder, (int) ((BecomeAdminCell) countItems().get(section)).getCodes().get(position));
                }
                // StoriesSection is tested second when rows are counted but last here. Because
                // these ifs are independent, the position of a test here does not change which
                // helper a StoriesSection reaches.
                if (countItems().get(section) instanceof StoriesSection) {
                    StoriesSection storiesSection = (StoriesSection) countItems().get(section);
                    bindStories(storiesSection, holder, (int) storiesSection.getIds().get(position));
                }
                if (countItems().get(section) instanceof InviteContactsItems) {
                    InviteContactsItems contactsItems = (InviteContactsItems) countItems().get(section);
                    // InviteContactsItems keeps its codes under getValues, and the same getter is
                    // used by the count and view type lookups.
                    bindInviteContacts(holder, (int) contactsItems.getValues().get(position));
                }
                if (countItems().get(section) instanceof InAppBottomTopItem) {
                    InAppBottomTopItem inAppBottomTopItem = (InAppBottomTopItem) countItems().get(section);
                    bindPanchangItem(inAppBottomTopItem, holder, (Integer) inAppBottomTopItem.getIds().get(position));
                }
                if (countItems().get(section) instanceof InAppAudioDetailItem) {
                    InAppAudioDetailItem inAppAudioDetailItem = (InAppAudioDetailItem) countItems().get(section);
                    bindSingleAudio(inAppAudioDetailItem, holder, (Integer) inAppAudioDetailItem.getIds().get(position));
                }
                if (countItems().get(section) instanceof GenericTextItem) {
                    GenericTextItem inAppAudioDetailItem = (GenericTextItem) countItems().get(section);
                    bindGenericText(inAppAudioDetailItem, holder, (Integer) inAppAudioDetailItem.getIds().get(position));
                }
                if (countItems().get(section) instanceof GenericImageItem) {
                    GenericImageItem inAppAudioDetailItem = (GenericImageItem) countItems().get(section);
                    bindGenericImage(inAppAudioDetailItem, holder, (Integer) inAppAudioDetailItem.getIds().get(position));
                }
                if (countItems().get(section) instanceof ArticleAppnItem) {
                    ArticleAppnItem inAppAudioDetailItem = (ArticleAppnItem) countItems().get(section);
                    bindArticleList(inAppAudioDetailItem, holder, (Integer) inAppAudioDetailItem.getIds().get(position));
                }
                if (countItems().get(section) instanceof PrayersItem) {
                    PrayersItem inAppAudioDetailItem = (PrayersItem) countItems().get(section);
                    inAppAudioDetailItem.getIds().get(position);
                    bindPrayerItems(inAppAudioDetailItem, holder);

                }
                if (countItems().get(section) instanceof PostData) {
                    PostData postData = (PostData) countItems().get(section);
                    bindTagList(postData, holder, (Integer) postData.getTagIds().get(position));
                }
                // The five ad cell types below bind by holder class, not by code: the ad call runs
                // only if the row's code created the expected ad holder. These calls run on every
                // bind, so the ad method runs again each time an ad row is rebound.
                if (countItems().get(section) instanceof ImagePromptCell) {
                    countItems().get(section);
                    if (holder instanceof InAppValneLioGoogleNativeAdsViewHolder) {
                        ((InAppValneLioGoogleNativeAdsViewHolder) holder).loadNativeAd();
                    }
                }
                // SpacerItem calls refreshAd and DividerItem calls reloadAd on the same holder
                // class; which one runs depends only on the cell type.
                if (countItems().get(section) instanceof SpacerItem) {
                    countItems().get(section);
                    if (holder instanceof InAppMMBannerAdsViewHolder) {
                        ((InAppMMBannerAdsViewHolder) holder).refreshAd();
                    }

                }
                if (countItems().get(section) instanceof DividerItem) {
                    countItems().get(section);
                    if (holder instanceof InAppMMBannerAdsViewHolder) {
                        ((InAppMMBannerAdsViewHolder) holder).reloadAd();
                    }

                }
                if (countItems().get(section) instanceof BannerItem) {
                    countItems().get(section);
                    if (holder instanceof InAppMMNativeBannerAdViewHolder) {
                        ((InAppMMNativeBannerAdViewHolder) holder).loadAd();
                    }

                }
                if (countItems().get(section) instanceof TextPromptCell) {
                    countItems().get(section);
                    if (holder instanceof InAppValneLioFbNativeAdsViewHolder) {
                        ((InAppValneLioFbNativeAdsViewHolder) holder).bind();
                    }

                }
            }
        } catch (Exception e) {
            // Without this catch the exception would propagate into the RecyclerView's layout
            // pass. The printed trace is the only record of it.
            e.printStackTrace();
        }
    }

    /**
     * Binds a PostData row. A TagListViewHolder is filled with the categories and template
     * whatever the code, and code 102 also routes to the top bar with the cell's header.
     */
    private static void bindTagList(PostData postData, RecyclerView.ViewHolder holder, Integer tagId) {

        if (holder instanceof TagListViewHolder) {
            ((TagListViewHolder) holder).bind(postData.getCategories(), postData.getTemplate());
        }

        if (tagId == 102) {
            bindTopBar(postData.getHeader(), holder);
        }
    }

    /**
     * Fills a prayer holder with the whole PrayersItem. No code is consulted, so only the holder
     * class decides whether anything is bound.
     */
    private static void bindPrayerItems(PrayersItem textCell, RecyclerView.ViewHolder holder) {

        if (holder instanceof PrayerInappViewHolder) {
            ((PrayerInappViewHolder) holder).bind(textCell);
        }
    }

    /**
     * Routes an article section row: 108 gets the article list, 103 the bottom bar plus the raw
     * appn JSON, and 102 the header; any other code binds nothing. bindGenericImage (107),
     * bindGenericText (106), bindSingleAudio (105) and bindPanchangItem (104) follow the same
     * three-way pattern.
     */
    private static void bindArticleList(ArticleAppnItem textCell, RecyclerView.ViewHolder holder, Integer tagId) {

        if (tagId == 108) {
            ((ArticleListViewHolder) holder).bindArticles(textCell.getArticles());
        } else if (tagId == 103) {
            bindBottomBar(textCell.getBottomBar(), textCell.getAppn(), holder);
        } else if (tagId == 102) {
            bindTopBar(textCell.getHeader(), holder);
        }
    }

    /**
     * Code 107 passes the whole GenericImageItem, so the image holder reads what it needs from the
     * cell.
     */
    private static void bindGenericImage(GenericImageItem textCell, RecyclerView.ViewHolder holder, Integer tagId) {

        if (tagId == 107) {
            ((InAppImageViewHolder) holder).bind(textCell);
        } else if (tagId == 103) {
            bindBottomBar(textCell.getBottomBar(), textCell.getAppn(), holder);
        } else if (tagId == 102) {
            bindTopBar(textCell.getHeader(), holder);
        }
    }

    /**
     * Code 106 hands the whole GenericTextItem to the text holder.
     */
    private static void bindGenericText(GenericTextItem textCell, RecyclerView.ViewHolder holder, Integer tagId) {
        if (tagId == 106) {
            ((InAppTextViewHolder) holder).bind(textCell);
        } else if (tagId == 103) {
            bindBottomBar(textCell.getBottomBar(), textCell.getAppn(), holder);
        } else if (tagId == 102) {
            bindTopBar(textCell.getHeader(), holder);
        }
    }

    /**
     * Code 105 binds only the audio model. The bars come from the same cell's header, bottom bar
     * and appn JSON.
     */
    private static void bindSingleAudio(InAppAudioDetailItem textCell, RecyclerView.ViewHolder holder, Integer tagId) {

        if (tagId == 105) {
            ((AudioViewHolder) holder).bind(textCell.getAppnModel());
        } else if (tagId == 103) {
            bindBottomBar(textCell.getBottomBar(), textCell.getAppn(), holder);
        } else if (tagId == 102) {
            bindTopBar(textCell.getHeader(), holder);
        }
    }

    /**
     * Code 104 passes the model, subtext and title as three separate arguments, in that order.
     */
    private static void bindPanchangItem(InAppBottomTopItem textCell, RecyclerView.ViewHolder holder, Integer tagId) {
        if (tagId == 104) {
            ((PanchangViewHolder) holder).bind(textCell.getAppnModel(), textCell.getSubText(), textCell.getTitle());
        } else if (tagId == 103) {
            bindBottomBar(textCell.getBottomBar(), textCell.getAppn(), holder);
        } else if (tagId == 102) {
            bindTopBar(textCell.getHeader(), holder);
        }
    }

    /**
     * Casts without checking, so it must only be called for a row whose code created a
     * HeaderViewHolder (102). Any other holder throws ClassCastException, which bindSectionItem
     * catches.
     */
    private static void bindTopBar(InAppBottomTopBar.Header textCell, RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.bind(textCell);
    }

    /**
     * Same rule as bindTopBar, for code 103 and ShareBottomBarViewHolder. The JSON object is
     * passed to the holder along with the bottom bar model.
     */
    private static void bindBottomBar(InAppBottomTopBar.Bottom bottom, com.google.gson.JsonObject appnJson, RecyclerView.ViewHolder holder) {
        ShareBottomBarViewHolder bottomBarViewHolder = (ShareBottomBarViewHolder) holder;
        bottomBarViewHolder.bind(bottom, appnJson);
    }

    /**
     * Only code 101 is bound; other codes in a StoriesSection receive no data.
     */
    private static void bindStories(StoriesSection storiesSection, RecyclerView.ViewHolder holder, int code) {
        if (code == 101) {
            StoriesInAppViewHolder viewHolder = (StoriesInAppViewHolder) holder;
            viewHolder.bindHeader(storiesSection.getJson());
        }
    }

    /**
     * Reads getTemple at bind time, so the holder receives null if setTemple has not been called
     * yet.
     */
    private void bindBecomeAdmin(RecyclerView.ViewHolder holder, int code) {
        if (code == 87) {
            BecomeAdminViewHolder viewHolder = (BecomeAdminViewHolder) holder;
            viewHolder.bindTemple(getTemple());
        }
    }

    /**
     * Builds a new NotificationRow on every bind with only its icon set. The switch row therefore
     * carries no per-section data, and the section cell is not consulted.
     */
    private static void bindSettingsSwitch(RecyclerView.ViewHolder holder, int code) {
        if (code == 86) {
            NotificationRow row = new NotificationRow();
            row.setIconUrl("https://images.example/6c987059-68db-4e5b-9f83-6fe57e712e60");
            SettingsGenericSwitchViewHolder switchViewHolder = (SettingsGenericSwitchViewHolder) holder;
            switchViewHolder.bindRow(row);
        }
    }

    /**
     * Combines the cell's text with the current user's image URL, read again on each bind.
     */
    private static void bindAddPostBar(TextCell itemGroup, RecyclerView.ViewHolder holder, int code) {
        if (code == 76) {
            AddPostBarViewHolder addPostBarViewHolder = (AddPostBarViewHolder) holder;
            addPostBarViewHolder.bind(itemGroup.getText(), (ValneLioApplication.getCurrentUser()).getImageUrl());
        }
    }

    /**
     * Code 64 shows the cell's primary and secondary text, passed in that order.
     */
    private static void bindGenericMessaging(TwoTextItem itemGroup, RecyclerView.ViewHolder holder, int code) {
        if (code == 64) {
            GenericMessagingViewHolder addPostBarViewHolder = (GenericMessagingViewHolder) holder;
            addPostBarViewHolder.bindMessage(itemGroup.getPrimaryText(), itemGroup.getSecondaryText());
        }
    }

    /**
     * Code 74 hands the whole ShufflableItemList object to the holder.
     */
    private static void bindDoubleRowItems(ShufflableItemList itemGroup, RecyclerView.ViewHolder holder, int code) {
        if (code == 74) {
            DoubleRowItemsListInappViewHolder inappViewHolder = (DoubleRowItemsListInappViewHolder) holder;
            inappViewHolder.bindSection(itemGroup);
        }
    }

    /**
     * Code 67 passes the cell's contacts to the list holder built on the greeting layout.
     */
    private static void bindContactsList(ContactsCell contactsCell, RecyclerView.ViewHolder holder, int code) {
        if (code == 67) {
            ContactsInAppListViewHolder contactsInAppListViewHolder = (ContactsInAppListViewHolder) holder;
            contactsInAppListViewHolder.bindContacts(contactsCell.getContacts());
        }
    }

    /**
     * Code 119 takes no cell data; the holder's loadContacts runs on every bind.
     */
    private static void bindInviteContacts(RecyclerView.ViewHolder holder, int code) {
        if (code == 119) {
            InviteContactsInappListViewHolder inviteContactsInappListViewHolder = (InviteContactsInappListViewHolder) holder;
            inviteContactsInappListViewHolder.loadContacts();
        }
    }

    /**
     * The no-network row receives only the listener. It is attached here at bind time rather than
     * in onCreateViewHolder, so a listener set after the holder was created is still picked up.
     */
    private void bindNoNetworkWarning(RecyclerView.ViewHolder holder, int code) {
        if (code == 66) {
            APNoNetworkWarning networkWarning = (APNoNetworkWarning) holder;
            networkWarning.setListener(listener);
        }
    }


    /**
     * Code 60 passes the title, text, greetings and the isMiniapps flag; other codes in a
     * GreetingCell bind nothing.
     */
    private static void bindGreetings(GreetingCell greetingCell, RecyclerView.ViewHolder holder, int code) {
        if (code == 60) {
            APNGreetingsView greetingsView = (APNGreetingsView) holder;
            greetingsView.bind(greetingCell.getTitle(), greetingCell.getText(),
                    greetingCell.getGreetings(), greetingCell.isMiniapps());
        }
    }

    /**
     * Each generic content code from 54 to 58 casts to its own holder and receives the same
     * ContentItem. Codes outside that range bind nothing.
     */
    private static void bindApnGenericView(ContentItem contentItem, RecyclerView.ViewHolder holder, int code) {

        switch (code) {
            case 54:
                APNGenericTitleView titleView = (APNGenericTitleView) holder;
                titleView.bind(contentItem);
                break;
            case 55:
                APNGeneticSubtitleView subtitleView = (APNGeneticSubtitleView) holder;
                subtitleView.bind(contentItem);
                break;
            case 56:
                APNGenericImageView imageView = (APNGenericImageView) holder;
                imageView.bind(contentItem);
                break;
            case 57:
                APNGenericActionButton actionButton = (APNGenericActionButton) holder;
                actionButton.bind(contentItem);
                break;
            case 58:
                APNGenericWebView webView = (APNGenericWebView) holder;
                webView.bind(contentItem);
                break;
            default:
                break;
        }
    }


    /**
     * Code 53 hands the cell's category list to the horizontal holder's updateCategories.
     */
    private static void bindCategoriesHorizontal(CategoryCell itemGroup, RecyclerView.ViewHolder holder, int code) {
        if (code == 53) {
            CategoriesHorizontalViewHolder categoriesHorizontalViewHolder = (CategoriesHorizontalViewHolder) holder;
            categoriesHorizontalViewHolder.updateCategories(itemGroup.getCategories());
        }
    }


    /**
     * Code 59 passes six cell fields in a fixed order. The holder's bind signature defines what
     * each one means, so keep the argument order when editing.
     */
    private static void bindRelatedPosts(FeedPageCell itemGroup, RecyclerView.ViewHolder holder, int code) {
        if (code == 59) {
            RelatedPostsViewHolder relatedPostsViewHolder = (RelatedPostsViewHolder) holder;
            relatedPostsViewHolder.bind(itemGroup.getPosts(), itemGroup.isCached(), itemGroup.getActionUrl(),
                    itemGroup.getTemplate(), itemGroup.getTitle(), itemGroup.getPostsAlgo());
        }
    }

    /**
     * Codes 52 and 61 both receive the full set of template, colour, text, image, button and URL
     * fields.
     */
    private static void bindRatingNotification(TemplateCell itemGroup, RecyclerView.ViewHolder holder, int code) {
        if (code == 52 || code == 61) {
            RatingNotificationViewHolder ratingNotificationViewHolder = (RatingNotificationViewHolder) holder;
            ratingNotificationViewHolder.bind(itemGroup.getTemplate(), itemGroup.getBgColor(),
                    itemGroup.getTitle(),
                    itemGroup.getTitleColor(),
                    itemGroup.getText(),
                    itemGroup.getTextColor(),
                    itemGroup.getImageUrl(), itemGroup.getButtonText(),
                    itemGroup.getButtonBgColor(), itemGroup.getButtonTextColor(), itemGroup.getUrl(),
                    itemGroup.getUrlLeft(), itemGroup.getUrlRight(),
                    itemGroup.getButtonLeftText(), itemGroup.getButtonRightText(),
                    itemGroup.getButtonLeftBgColor(),
                    itemGroup.getButtonRightBgColor(),
                    itemGroup.getButtonLeftTitleColor(),
                    itemGroup.getButtonRightTitleColor());
        }
        // Checked separately from the rating codes, code 77 uses only the image URL and URL, on a
        // different holder class.
        if (code == 77) {
            APNGenericBannerViewHolder ratingNotificationViewHolder = (APNGenericBannerViewHolder) holder;
            ratingNotificationViewHolder.bind(itemGroup.getImageUrl(),
                    itemGroup.getUrl());
        }
    }

    /**
     * Code 48 reads the public image and text fields of the TextImageItem directly.
     */
    private static void bindGenericBanner(TextImageItem itemGroup, RecyclerView.ViewHolder holder, int code) {
        if (code == 48) {
            GenericBannerViewHolder feedbackNotificationViewHolder = (GenericBannerViewHolder) holder;
            feedbackNotificationViewHolder.bindBanner((itemGroup.image),
                    itemGroup.text
            );
        }
    }

    /**
     * Code 51 copies five fields of the EmptyCell model. An exception from a null model is caught
     * by bindSectionItem.
     */
    private static void bindWebViewLauncher(EmptyCell itemGroup, RecyclerView.ViewHolder holder, int code) {
        if (code == 51) {
            MMWebViewLauncherInApp feedbackNotificationViewHolder = (MMWebViewLauncherInApp) holder;
            feedbackNotificationViewHolder.bindContent(itemGroup.getModel().title,
                    itemGroup.getModel().text,
                    itemGroup.getModel().imageUrl,
                    itemGroup.getModel().buttonText, itemGroup.getModel().url
            );
        }
    }


    /**
     * Returns the code stored at the row as its view type, found the same way
     * getItemCountInSection counts rows. Every failure path ends in return 0, so such a row is
     * then created as a post header holder.
     */
    @Override
    public int getSectionItemViewType(int section, int position) {
        try {


            // An empty list or a section past the end yields type 0 before any cast.
            if (items.size() <= 0 || section >= items.size()) {
                return 0;
            }

            if (items.get(section) instanceof PostCellBase) {
                PostCellBase postCellBase = (PostCellBase) items.get(section);

                // Only PostCellBase and StoriesSection check the position bound. An out-of-range
                // position there moves on to the remaining type checks and, finding no other
                // match, ends at 0. The other types rely on the catch below.
                if (position < postCellBase.getCodes().size()) {
                    return (int) postCellBase.getCodes().get(position);
                }
            }
            if (items.get(section) instanceof StoriesSection) {
                StoriesSection storiesSection = (StoriesSection) items.get(section);
                if (position < storiesSection.getIds().size()) {
                    return (int) storiesSection.getIds().get(position);
                }
            }
            // FollowersItem, LabeledItem, TitleItem and several other types keep their codes under
            // getTypes rather than getCodes. The same getter must be used here, in the count and
            // in the bind.
            if (items.get(section) instanceof FollowersItem) {
                FollowersItem listCell = (FollowersItem) items.get(section);
                return (int) listCell.getTypes().get(position);
            }
            if (items.get(section) instanceof LocationListCell) {
                LocationListCell listCell = (LocationListCell) items.get(section);
                return (int) listCell.getCodes().get(position);
            }
            if (items.get(section) instanceof RemoteDataCell) {
                RemoteDataCell remoteDataCell = (RemoteDataCell) items.get(section);
                return (int) remoteDataCell.getCodes().get(position);

            }
            if (items.get(section) instanceof LabeledItem) {
                LabeledItem labeledItem = (LabeledItem) items.get(section);
                return (int) labeledItem.getTypes().get(position);
            }
            if (items.get(section) instanceof ReasonPostCell) {
                ReasonPostCell listCell = (ReasonPostCell) items.get(section);
                return (int) listCell.getCodes().get(position);
            }
            if (items.get(section) instanceof TemplateHolderCell) {
                TemplateHolderCell templateHolderCell = (TemplateHolderCell) countItems().get(section);
                return (int) templateHolderCell.getCodes().get(position);
            }
            if (items.get(section) instanceof ModelHolderCell) {
                ModelHolderCell modelHolderCell = (ModelHolderCell) countItems().get(section);
                return (int) modelHolderCell.getCodes().get(position);
            }
            if (items.get(section) instanceof ProfileCell) {
                ProfileCell profileCell = (ProfileCell) countItems().get(section);
                return (int) profileCell.getCodes().get(position);
            }
            if (items.get(section) instanceof InviteCell) {
                InviteCell inviteCell = (InviteCell) countItems().get(section);
                return (int) inviteCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof ToggleCell) {
                ToggleCell toggleCell = (ToggleCell) countItems().get(section);
                return (int) toggleCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof LikeCell) {
                LikeCell likeCell = (LikeCell) countItems().get(section);
                return (int) likeCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof TitleItem) {
                TitleItem textCell = (TitleItem) countItems().get(section);
                return (int) textCell.getTypes().get(position);
            }
            if (countItems().get(section) instanceof SingleItem) {
                SingleItem textCell = (SingleItem) countItems().get(section);
                return (int) textCell.getTypes().get(position);
            }
            if (countItems().get(section) instanceof TextImageItem) {
                TextImageItem textCell = (TextImageItem) countItems().get(section);
                return (int) textCell.getTypes().get(position);
            }
            if (countItems().get(section) instanceof EmptyCell) {
                EmptyCell emptyCell = (EmptyCell) countItems().get(section);
                return (int) emptyCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof TemplateCell) {
                TemplateCell templateCell = (TemplateCell) countItems().get(section);
                return (int) templateCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof CategoryCell) {
                CategoryCell contentCell = (CategoryCell) countItems().get(section);
                return (int) contentCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof FeedPageCell) {
                FeedPageCell feedPageCell = (FeedPageCell) countItems().get(section);
                return (int) feedPageCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof ContentItem) {
                ContentItem contentItem = (ContentItem) countItems().get(section);
                return (int) contentItem.getTypes().get(position);
            }
            if (countItems().get(section) instanceof GreetingCell) {
                GreetingCell contentItem = (GreetingCell) countItems().get(section);
                return (int) contentItem.getCodes().get(position);
            }
            if (countItems().get(section) instanceof NoNetworkCell) {
                NoNetworkCell noNetworkCell = (NoNetworkCell) countItems().get(section);
                return (int) noNetworkCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof ContactsCell) {
                ContactsCell contactsCell = (ContactsCell) countItems().get(section);
                return (int) contactsCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof ShufflableItemList) {
                ShufflableItemList contentItem = (ShufflableItemList) countItems().get(section);
                return (int) contentItem.getTypes().get(position);
            }
            if (countItems().get(section) instanceof SeparatorItem) {
                SeparatorItem separatorItem = (SeparatorItem) countItems().get(section);
                return (int) separatorItem.getTypes().get(position);
            }
            if (countItems().get(section) instanceof TextCell) {
                TextCell separatorItem = (TextCell) countItems().get(section);
                return (int) separatorItem.getCodes().get(position);
            }
            if (countItems().get(section) instanceof TwoTextItem) {
                TwoTextItem separatorItem = (TwoTextItem) countItems().get(section);
                return (int) separatorItem.getTypes().get(position);
            }
            if (countItems().get(section) instanceof ShareCell) {
                ShareCell textCell = (ShareCell) countItems().get(section);
                return (int) textCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof MembershipCell) {
                MembershipCell membershipCell = (MembershipCell) countItems().get(section);
                return (int) membershipCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof InAppAudioIdsItem) {
                InAppAudioIdsItem textCell = (InAppAudioIdsItem) countItems().get(section);
                return (int) textCell.getIds().get(position);
            }
            if (items.get(section) instanceof InAppAudioItem) {
                InAppAudioItem textCell = (InAppAudioItem) countItems().get(section);
                return (int) textCell.getIds().get(position);
            }
            if (items.get(section) instanceof YouTubeItems) {
                YouTubeItems textCell = (YouTubeItems) countItems().get(section);
                return (int) textCell.getIds().get(position);
            }
            if (items.get(section) instanceof SettingsSwitchCell) {
                SettingsSwitchCell switchCell = (SettingsSwitchCell) countItems().get(section);
                return (int) switchCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof BecomeAdminCell) {
                BecomeAdminCell adminCell = (BecomeAdminCell) countItems().get(section);
                return (int) adminCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof InAppBottomTopItem) {
                InAppBottomTopItem textCell = (InAppBottomTopItem) countItems().get(section);
                return (int) textCell.getIds().get(position);
            }
            if (countItems().get(section) instanceof InAppAudioDetailItem) {
                InAppAudioDetailItem textCell = (InAppAudioDetailItem) countItems().get(section);
                return (int) textCell.getIds().get(position);
            }
            if (countItems().get(section) instanceof GenericTextItem) {
                GenericTextItem textCell = (GenericTextItem) countItems().get(section);
                return (int) textCell.getIds().get(position);
            }
            if (countItems().get(section) instanceof GenericImageItem) {
                GenericImageItem textCell = (GenericImageItem) countItems().get(section);
                return (int) textCell.getIds().get(position);
            }
            if (countItems().get(section) instanceof ArticleAppnItem) {
                ArticleAppnItem textCell = (ArticleAppnItem) countItems().get(section);
                return (int) textCell.getIds().get(position);
            }
            if (countItems().get(section) instanceof PrayersItem) {
                PrayersItem textCell = (PrayersItem) countItems().get(section);
                return (int) textCell.getIds().get(position);
            }
            if (countItems().get(section) instanceof PostData) {
                PostData textCell = (PostData) countItems().get(section);
                return (int) textCell.getTagIds().get(position);
            }
            if (countItems().get(section) instanceof ImagePromptCell) {
                ImagePromptCell textCell = (ImagePromptCell) countItems().get(section);
                return (int) textCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof BannerItem) {
                BannerItem textCell = (BannerItem) countItems().get(section);
                return (int) textCell.getTypes().get(position);
            }
            if (countItems().get(section) instanceof SpacerItem) {
                SpacerItem textCell = (SpacerItem) countItems().get(section);
                return (int) textCell.getTypes().get(position);
            }
            if (countItems().get(section) instanceof DividerItem) {
                DividerItem textCell = (DividerItem) countItems().get(section);
                return (int) textCell.getTypes().get(position);
            }
            if (countItems().get(section) instanceof TextPromptCell) {
                TextPromptCell textCell = (TextPromptCell) countItems().get(section);
                return (int) textCell.getCodes().get(position);
            }
            if (countItems().get(section) instanceof InviteContactsItems) {
                InviteContactsItems textCell = (InviteContactsItems) countItems().get(section);
                return (int) textCell.getValues().get(position);
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            indexOutOfBoundsException.printStackTrace();
            Crashlytics.logException(indexOutOfBoundsException);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Code 47 hands the whole SingleItem to the tags holder.
     */
    private static void bindTagsInApp(SingleItem singleItem, RecyclerView.ViewHolder holder, int code) {
        if (code == 47) {
            TagsInAppViewHolder viewHolder = (TagsInAppViewHolder) holder;
            viewHolder.bind(singleItem);
        }
    }


    /**
     * Code 45 passes the TitleItem to the like prompt holder.
     */
    private static void bindLikePrompt(TitleItem itemGroup, RecyclerView.ViewHolder holder, int code) {
        if (code == 45) {
            LikePromptNotificationViewHolder viewHolder = (LikePromptNotificationViewHolder) holder;
            viewHolder.bindPrompt(itemGroup);
        }
    }

    /**
     * Loads the current user's avatar as a square thumbnail 60 dp on each side, converted to
     * pixels with the xdpi helper. A missing or unparsable image URL throws inside the try, and
     * the view's controller is left unchanged.
     */
    private void bindAddPostAvatar(RecyclerView.ViewHolder holder, int code) {
        if (code == 46) {
            MMAddPostViewHolder viewHolder = (MMAddPostViewHolder) holder;
            try {
                viewHolder.user_profile_image.setController(FrescoHelper.loadThumbnail(Uri.parse(ValneLioApplication.getCurrentUser().getImageUrl()), AppUtils.dpToPixelsByXdpi(context, 60), AppUtils.dpToPixelsByXdpi(context, 60), viewHolder.user_profile_image));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Public so callers can bind a post into a holder directly. It switches on the code and casts
     * the holder to the class onCreateViewHolder creates for that code. A mismatch throws
     * ClassCastException to the caller, because only bindSectionItem wraps this call in a try.
     */
    public void bindPost(Post post, RecyclerView.ViewHolder holder, int code) {
        switch (code) {
            case 0:
                MMPostHeaderViewHolder postHeaderViewHolder = (MMPostHeaderViewHolder) holder;
                postHeaderViewHolder.bind(post);
                break;
            case 1:
                MMPostActionsViewHolder actionsViewHolder = (MMPostActionsViewHolder) holder;
                actionsViewHolder.bind(post);
                break;
            case 2:
                MMPostMetaDataViewHolder viewHolder = (MMPostMetaDataViewHolder) holder;
                viewHolder.bindPost(post);
                break;
            case 4:
                MMPostTextContentViewHolder textContent = (MMPostTextContentViewHolder) holder;
                textContent.bindPost(post);
                break;
            case 17:
                MMPostVideoMetadataViewHolder videoMetadataViewHolder = (MMPostVideoMetadataViewHolder) holder;
                videoMetadataViewHolder.bindPost(post);
                break;
            // Code 37 binds the post's temple object rather than the post itself.
            case 37:
                MMJoinedTempleInfoViewHolder joinedTempleInfoViewHolder = (MMJoinedTempleInfoViewHolder) holder;
                joinedTempleInfoViewHolder.bindTemple(post.getTempleObj());
                break;
            case 50:
                PostDetailHashtagsViewHolder hashtagsViewHolder = (PostDetailHashtagsViewHolder) holder;
                hashtagsViewHolder.bindHashtags(post.getTags());
                break;
            case 72:
                MMYoutubeViewHolder youtubeViewHolder = (MMYoutubeViewHolder) holder;
                youtubeViewHolder.bind(post);
                break;
            case 304:
                MMPostDetailsPhotos photosViewHolder = (MMPostDetailsPhotos) holder;
                photosViewHolder.bindPost(post);
                break;
            case 6:
                MMPostDetailTitleViewHolder titleViewHolder = (MMPostDetailTitleViewHolder) holder;
                titleViewHolder.bindPost(post);
                break;
            case 7:
                MMPostExoVideoHolder exoVideoHolder = (MMPostExoVideoHolder) holder;
                exoVideoHolder.bindPost(post);
                break;
            case 21:
                MMPostRichLinkPreviewViewHolder previewViewHolder = (MMPostRichLinkPreviewViewHolder) holder;
                previewViewHolder.bindPost(post);
                break;
            case 22:
                PostTextViewHolder postTextViewHolder = (PostTextViewHolder) holder;
                postTextViewHolder.bindPost(post);
                break;
            case 62:
                MMPostGifViewHolder gifViewHolder = (MMPostGifViewHolder) holder;
                gifViewHolder.bind(post);
                break;
            case 63:
                MMPostAudioHolder audioViewHolder = (MMPostAudioHolder) holder;
                audioViewHolder.bindPost(post);
                break;
            case 81:
                MMPrayerDetailsViewHolder prayerDetailsViewHolder = (MMPrayerDetailsViewHolder) holder;
                prayerDetailsViewHolder.bindPost(post);
                break;
            case 82:
                MMPrayerActionsViewHolder prayerActionsViewHolder = (MMPrayerActionsViewHolder) holder;
                prayerActionsViewHolder.bindPost(post);
                break;
            // Codes 88 and 89 ignore the post and only ask the header to bind itself.
            case 88:
                MMSuggestedFollowersTitleViewHolder followersHeader = (MMSuggestedFollowersTitleViewHolder) holder;
                followersHeader.bindHeader();
                break;
            case 89:
                MMSuggestedFollowersTitleViewHolder recentHeader = (MMSuggestedFollowersTitleViewHolder) holder;
                recentHeader.bindHeader();
                break;
            case 29:
                MMFeaturedPostSectionHeaderViewHolder headerViewHolder = (MMFeaturedPostSectionHeaderViewHolder) holder;
                // A non-empty reason selects bindReason; a null or empty reason uses the plain
                // bind.
                if (post.getReason() != null && !post.getReason().isEmpty()) {
                    headerViewHolder.bindReason(post);
                } else {
                    headerViewHolder.bind(post);
                }
                break;
            case 30:
                MMPostSinglePhotoViewHolder singlePhotoViewHolder = (MMPostSinglePhotoViewHolder) holder;
                singlePhotoViewHolder.bindPost(post);
                break;
            case 31:
                MMPostDoublePhotoViewHolder doublePhotoViewHolder = (MMPostDoublePhotoViewHolder) holder;
                doublePhotoViewHolder.bindPost(post);
                break;
            case 32:
                MMPostTriplePhotoViewHolder triplePhotoViewHolder = (MMPostTriplePhotoViewHolder) holder;
                triplePhotoViewHolder.bindPost(post);
                break;
            case 33:
                MMPostQuadruplePhotos quadruplePhotos = (MMPostQuadruplePhotos) holder;
                quadruplePhotos.bindPost(post);
                break;
            // Codes without a case, such as 3, bind no post data here. Code 70 is filled by
            // bindSectionItem instead.
            default:
                break;

        }
    }

    /**
     * Code 23 builds a new FollowerRecommendationPresenter on every bind and attaches it, then
     * sets the cell's followers on the holder's followers data, in that order. Code 28 binds the
     * title from the cell's JSON.
     */
    private static void bindFollowers(FollowersItem followersItem, RecyclerView.ViewHolder holder, int code) {
        if (code == 23) {
            MMSuggestedUsersViewHolder viewHolder = (MMSuggestedUsersViewHolder) holder;
            FollowerRecommendationPresenter presenter =
                    new FollowerRecommendationPresenter(viewHolder, viewHolder.getActivityContext(), false);
            viewHolder.bindFollowers(presenter);
            viewHolder.getFollowersData().setFollowers(followersItem.followers);
        }
        if (code == 28) {
            MMSuggestedFollowersTitleViewHolder viewHolder = (MMSuggestedFollowersTitleViewHolder) holder;
            viewHolder.bind(followersItem.getJson());
        }
    }

    /**
     * Mirrors bindFollowers for LocationListCell. Code 23 uses an ObjectPresenter and the cell's
     * temples as channel items, and code 28 binds the title from the cell's source.
     */
    private static void bindSuggestedUsersAlt(LocationListCell locationListCell, RecyclerView.ViewHolder holder, int code) {
        if (code == 23) {
            MMSuggestedUsersViewHolder viewHolder = (MMSuggestedUsersViewHolder) holder;
            ObjectPresenter objectPresenter = new ObjectPresenter(viewHolder, viewHolder.getActivityContext());
            viewHolder.bindChannels(objectPresenter);
            viewHolder.getChannelsData().setItems(locationListCell.temples);
        }
        if (code == 28) {
            MMSuggestedFollowersTitleViewHolder viewHolder = (MMSuggestedFollowersTitleViewHolder) holder;
            viewHolder.bind(locationListCell.getSource());
        }
    }

    /**
     * Code 25 casts to the concrete MMNotificationViewHolder created in onCreateViewHolder and
     * binds the ShareCard.
     */
    private static void bindGenericNotification(ShareCard notification, RecyclerView.ViewHolder holder, int code) {
        if (code == 25) {
            com.valnelio.ViewHolders.Post.MMNotificationViewHolder viewHolder = (com.valnelio.ViewHolders.Post.MMNotificationViewHolder) holder;
            viewHolder.bind(notification);
        }
    }

    /**
     * The label is set as the action type before the model is bound.
     */
    private static void bindFeedbackNotification(LabeledItem labeledItem, RecyclerView.ViewHolder holder, int code) {
        if (code == 34) {
            MMFeedbackNotificationViewHolder viewHolder = (MMFeedbackNotificationViewHolder) holder;
            viewHolder.setActionType(labeledItem.getLabel());
            viewHolder.bind(labeledItem.getModel());
        }
    }

    /**
     * Code 35 binds the header and 36 the images, both from the same ActivityItem.
     */
    private static void bindMergedJoined(ActivityItem activityItem, RecyclerView.ViewHolder holder, int code) {
        switch (code) {
            case 35:
                MMMergedJoinedHeaderViewHolder topBar = (MMMergedJoinedHeaderViewHolder) holder;
                topBar.bindFeedItem(activityItem);
                break;
            case 36:
                MMMergedJoinedImagesViewHolder bottomBar = (MMMergedJoinedImagesViewHolder) holder;
                bottomBar.bindFeedItem((activityItem));
                break;
            default:
                break;
        }

    }

    /**
     * Same routing as bindMergedJoined, used for ModelHolderCell sections.
     */
    private static void bindMergedJoinedAlt(ActivityItem activityItem, RecyclerView.ViewHolder holder, int code) {
        switch (code) {
            case 35:
                MMMergedJoinedHeaderViewHolder topBar = (MMMergedJoinedHeaderViewHolder) holder;
                topBar.bindFeedItem(activityItem);
                break;
            case 36:
                MMMergedJoinedImagesViewHolder bottomBar = (MMMergedJoinedImagesViewHolder) holder;
                bottomBar.bindFeedItem((activityItem));
                break;
            default:
                break;
        }

    }

    /**
     * Code 39 binds the CallToAction model taken from a ProfileCell.
     */
    private static void bindSimpleNotification(CallToAction model, RecyclerView.ViewHolder holder, int code) {
        if (code == 39) {
            MMSimpleGenericNotificationViewHolder viewHolder = (MMSimpleGenericNotificationViewHolder) holder;
            viewHolder.bindNotification(model);
        }
    }

    /**
     * Binds the user first and then the listener, whose value is read at bind time.
     */
    private void bindWelcome(User user, RecyclerView.ViewHolder holder, int code) {
        if (code == 40) {
            MMWelcomeSectionViewHolder viewHolder = (MMWelcomeSectionViewHolder) holder;
            viewHolder.bindUser(user);
            viewHolder.setCallback(listener);
        }
    }

    /**
     * The toggle's enabled state is passed to showLoading, and the listener is attached as the
     * load-more callback on every bind.
     */
    private void bindLoadMore(ToggleCell toggleCell, RecyclerView.ViewHolder holder, int code) {
        if (code == 42) {
            MMLoadMoreViewHolder viewHolder = (MMLoadMoreViewHolder) holder;
            viewHolder.showLoading(toggleCell.isEnabled());
            viewHolder.setLoadMoreCallback(listener);
        }
    }

    /**
     * Code 20 gets the temple field as it stands at bind time, which may be null.
     */
    private void bindShareSomething(RecyclerView.ViewHolder holder, int code) {
        if (code == 20) {
            MMShareSomethingViewHolder viewHolder = (MMShareSomethingViewHolder) holder;
            viewHolder.bindTemple(temple);
        }
    }

    /**
     * Code 38 likewise reads the temple field at bind time.
     */
    private void bindTempleFirst(RecyclerView.ViewHolder holder, int code) {
        if (code == 38) {
            BeTheFirstViewHolder viewHolder = (BeTheFirstViewHolder) holder;
            viewHolder.bindTemple(temple);
        }
    }


    /**
     * Binds code 83 and sets a click listener on the holder's parent view that plays this model
     * with index 0. The anonymous listener reads the adapter's listener field when the click
     * happens, not when the row is bound.
     */
    private void bindAudio(RecyclerView.ViewHolder holder, InAppAudioModel model, int code) {
        if (code == 83) {
            AudioViewHolder2 audioViewHolder2 = (AudioViewHolder2) holder;
            audioViewHolder2.bind(model);
            audioViewHolder2.getParentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAudioPlay(model, 0);
                }
            });
        }

    }

    /**
     * Code 84 binds the audio list and attaches the listener. Code 28 binds the title from the
     * appn data, and its see-all button plays the same model with -1 as the second argument
     * instead of a row index.
     */
    private void bindAudioList(InAppAudioItem list, RecyclerView.ViewHolder holder, Integer code) {
        if (code == 84) {
            InAppAudioViewHolder viewHolder = (InAppAudioViewHolder) holder;
            viewHolder.bindAudio(list.getAppnModel());
            viewHolder.setInteractionInterfaceObj(listener);
        }
        if (code == 28) {
            MMSuggestedFollowersTitleViewHolder viewHolder = (MMSuggestedFollowersTitleViewHolder) holder;
            viewHolder.bind(list.getAppn());
            viewHolder.getSeeAllButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAudioPlay(list.getAppnModel(), -1);
                }
            });
        }
    }

    /**
     * Code 85 fills the playlist holder with the YouTubeItems list and attaches the listener; code
     * 28 binds the title from the cell's appn data.
     */
    private void bindFollowersTitle(YouTubeItems list, RecyclerView.ViewHolder holder, Integer code) {
        if (code == 85) {

            PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
            viewHolder.bindPlayers(list.getItems());
            viewHolder.setInteractionInterface(listener);
        }
        if (code == 28) {
            MMSuggestedFollowersTitleViewHolder viewHolder = (MMSuggestedFollowersTitleViewHolder) holder;
            viewHolder.bind(list.getAppn());
        }
    }

    /**
     * Returns the latest holder created for code 63, or null before any audio row has been
     * created.
     */
    public final MMPostAudioHolder getAudioHolder() {
        return audioHolder;
    }

    /**
     * Detaches the receiver registered in the constructor, using the same adapter context. Call it
     * when the owning screen is finished; after that, download broadcasts no longer reach
     * handleDownloadProgress.
     */
    public final void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
    }
}
