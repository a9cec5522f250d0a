/*
 * Turns a home-feed JSON object into an ordered list of feed cells. It either returns that list
 * directly through buildFeedItems or passes it to a FeedCallback through applyFeed, which
 * loadFeedAsync runs on a medium-priority pool thread. Both builders first create one cell per
 * entry of the "posts" array, or a single cell for the whole object in single-post mode. They then
 * walk the optional "appns" array and splice each recognised entry into that list at the index
 * given by its first "positions" value, through insertItemAt. applyFeed can also save the raw JSON
 * to shared preferences before parsing and prepend two fixed cells afterwards.
 */
package com.valnelio.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.TempleListItem;
import com.valnelio.Models.HttpModels.UserListItem;
import com.valnelio.Models.Post;
import com.valnelio.Stories.StoriesSection;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.feed.cells.ArticleAppnItem;
import com.valnelio.feed.cells.BannerItem;
import com.valnelio.feed.cells.CategoryCell;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.feed.cells.DividerItem;
import com.valnelio.feed.cells.FeedPageCell;
import com.valnelio.feed.cells.FollowersItem;
import com.valnelio.feed.cells.GenericImageItem;
import com.valnelio.feed.cells.GenericTextItem;
import com.valnelio.feed.cells.GreetingCell;
import com.valnelio.feed.cells.ImagePromptCell;
import com.valnelio.feed.cells.InAppAudioDetailItem;
import com.valnelio.feed.cells.InAppAudioItem;
import com.valnelio.feed.cells.InAppBottomTopItem;
import com.valnelio.feed.cells.LabeledItem;
import com.valnelio.feed.cells.LikeCell;
import com.valnelio.feed.cells.LocationListCell;
import com.valnelio.feed.cells.ModelHolderCell;
import com.valnelio.feed.cells.PostCell;
import com.valnelio.feed.cells.PostCellBase;
import com.valnelio.feed.cells.PrayerCell;
import com.valnelio.feed.cells.PrayersItem;
import com.valnelio.feed.cells.ProfileCell;
import com.valnelio.feed.cells.ReasonPostCell;
import com.valnelio.feed.cells.RemoteDataCell;
import com.valnelio.feed.cells.ShufflableItemList;
import com.valnelio.feed.cells.SimpleCell;
import com.valnelio.feed.cells.SingleItem;
import com.valnelio.feed.cells.SpacerItem;
import com.valnelio.feed.cells.TemplateCell;
import com.valnelio.feed.cells.TemplateHolderCell;
import com.valnelio.feed.cells.TextCell;
import com.valnelio.feed.cells.TextImageItem;
import com.valnelio.feed.cells.TextPromptCell;
import com.valnelio.feed.cells.TitleItem;
import com.valnelio.feed.cells.YouTubeItems;
import com.valnelio.post.PostData;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;

public final class FeedLoader
{
    /**
     * False unless the three-argument constructor was used. In single-post mode the whole feed
     * object is parsed as one Post, and in-app entries are placed after it instead of at their
     * stated positions.
     */
    private boolean singlePost;
    /**
     * Used only to reach the shared preferences in saveHomeFeedJson.
     */
    private Context context;
    /**
     * Receives the result of applyFeed; buildFeedItems returns its list directly and never calls
     * it.
     */
    private FeedCallback callback;

    /**
     * Results arrive on whichever thread ran applyFeed, which for loadFeedAsync is a pool thread
     * rather than the caller's.
     */
    public interface FeedCallback
    {
        /**
         * Gets the finished list in display order, including in-app cells and any prepended
         * LikeCell and CategoryCell.
         */
        void onFeedLoaded(ArrayList<CellBase> list);

        /**
         * Called instead of onFeedLoaded when an exception is thrown while parsing or building
         * cells; exceptions from saving the cache are handled in saveHomeFeedJson and never reach
         * it.
         */
        void onFailure(Exception e);
    }

    /**
     * Leaves singlePost false, so the object is treated as a feed that holds a posts array.
     */
    public FeedLoader(Context context, FeedCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The byte value itself is never read; only the choice of constructor matters.
     */
    public FeedLoader(Context context, FeedCallback callback, byte singlePostFlag)
    {
        this.context = context;
        this.callback = callback;
        // Any call through this constructor switches to single-post mode
        this.singlePost = true;
    }

    /**
     * Stores the raw JSON text under homeFeedJson with apply, which writes to disk in the
     * background. Any exception is printed and reported to Crashlytics and not rethrown, so a
     * failed save does not stop the feed from being built.
     */
    private void saveHomeFeedJson(JsonObject feedJson)
    {
        try
        {
            SharedPreferences.Editor editor = AppUtils.getPreferences(context).edit();
            editor.putString("homeFeedJson", feedJson.toString());
            editor.apply();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns at once and builds the feed on a medium-priority thread from AppExecutors, without
     * caching it or adding the category cells, so the outcome comes only through the callback.
     * Because applyFeed is synchronized, overlapping calls on one loader run one after another.
     */
    public final void loadFeedAsync(final JsonObject feedJson)
    {
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.MEDIUM)
        {
            @Override
            public void run()
            {
                applyFeed(feedJson, false, false);
            }
        });
    }

    /**
     * Builds the same cell list as applyFeed, but on the calling thread, and returns it with no
     * caching, no prepended cells and no callback. It returns null when any exception is thrown,
     * so callers must check for that. It has no case for mmRecommendedRadioPlaylist, which
     * applyFeed maps to a SimpleCell.
     */
    public final ArrayList<CellBase> buildFeedItems(JsonObject feedJson)
    {
        final ArrayList<CellBase> homeFeedList = new ArrayList<>();
        final Gson gson = new Gson();
        try
        {
            // Read before the branch but used only by the multi-post loop; single-post mode
            // ignores it.
            JsonArray posts = feedJson.getAsJsonArray("posts");
            if(singlePost)
            {
                // In single-post mode the top-level object is itself the post, not a wrapper
                // around a posts array.
                Post post = gson.fromJson(feedJson, Post.class);
                // Title and body are merged before the cell is built, so the cell works with the
                // combined text.
                post.setTitle(buildPostText(post));
                PostCell postCell = new PostCell(post);
                postCell.dismiss();
                postCell.populate();
                homeFeedList.add(postCell);
            }
            else
            {
                // Posts keep their array order; the in-app loop below then shifts them whenever it
                // inserts in front of them.
                for (int i = 0; i < posts.size(); i++)
                {
                    JsonObject element = posts.get(i).getAsJsonObject();
                    // Every entry needs a string type; a missing one throws and aborts the whole
                    // build.
                    String type = element.get("type").getAsString();
                    switch (type)
                    {
                        case "mergedManyUsersJoinedTemplePost":
                            UserListItem listItem = gson.fromJson(element, UserListItem.class);
                            TemplateHolderCell holderCell = new TemplateHolderCell(listItem);
                            homeFeedList.add(holderCell);
                            break;
                        case "mergedUserJoinedManyTemplesPost":
                            TempleListItem templeListItem = gson.fromJson(element, TempleListItem.class);
                            ModelHolderCell modelHolderCell = new ModelHolderCell(templeListItem);
                            homeFeedList.add(modelHolderCell);
                            break;
                        // Any other type, including unknown ones, is parsed as a Post; reposts get
                        // a ReasonPostCell and the rest a PostCellBase.
                        default:
                            Post post = gson.fromJson(element, Post.class);
                            post.setTitle(buildPostText(post));
                            if (post.isRepost())
                                homeFeedList.add(new ReasonPostCell(post));
                            else
                                homeFeedList.add(new PostCellBase(post));
                            break;
                    }
                }
            }
            // In-app entries are optional; without an appns key the list holds only posts.
            if(feedJson.has("appns"))
            {
                JsonArray appns = feedJson.getAsJsonArray("appns");
                for (int i = 0; i < appns.size(); i++)
                {
                    JsonObject e = appns.get(i).getAsJsonObject();
                    String type = e.get("type").getAsString();
                    // Only the first value of positions is used, so an entry is inserted once even
                    // if it lists several slots. Entries are handled in array order, and each
                    // insertion shifts the indices that later entries land on: two entries both at
                    // position 2 end with the second at index 2 and the first at index 3.
                    JsonArray appnPositions = e.get("positions").getAsJsonArray();
                    int position = appnPositions.get(0).getAsInt();
                    // Setting position to the current size makes insertItemAt append, so in
                    // single-post mode every entry except addPostBar follows the post, in appns
                    // order.
                    if(singlePost)
                    {
                        position = homeFeedList.size();
                    }
                    // The checks below are independent ifs rather than an else-if chain, so each
                    // type is compared against every branch, and a type that matches none adds
                    // nothing.
                    if (type.equals("followPeople"))
                    {
                        FollowersItem item = new FollowersItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("recommendedTemples"))
                    {
                        LocationListCell item = new LocationListCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("featuredTags"))
                    {
                        SingleItem item = new SingleItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("generic"))
                    {
                        ProfileCell item = new ProfileCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("genericBanner"))
                    {
                        TextImageItem item = new TextImageItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("prompt"))
                    {
                        RemoteDataCell item = new RemoteDataCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("fblike"))
                    {
                        TitleItem item = new TitleItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("genericNew"))
                    {
                        TemplateCell item = new TemplateCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("genericList"))
                    {
                        GreetingCell item = new GreetingCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("doubleGrid"))
                    {
                        ShufflableItemList item = new ShufflableItemList(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    // Each recommended post is inserted at the same index, so when that index lies
                    // inside the list they end up in reverse order. For example, data A, B, C at
                    // position 1 puts A at 1, then B at 1, then C at 1, leaving C, B, A. When the
                    // index is past the end they are appended in their original order.
                    if (type.equals("featuredPosts"))
                    {
                        JsonArray data = e.getAsJsonArray("data");
                        ArrayList<Post> recommendedposts = new ArrayList<>();
                        for (int j = 0; j < data.size(); j++)
                        {
                            Post post = gson.fromJson(data.get(j), Post.class);
                            // The entry's title is required, and it is stored on each post before
                            // the title and body are merged.
                            post.setRecommendedPostTitle(e.get("title").getAsString());
                            post.setTitle(buildPostText(post));
                            insertItemAt(homeFeedList, new ReasonPostCell(post), position);
                        }
                    }
                    if (type.equals("panchangInApp"))
                    {

                        InAppBottomTopItem item = new InAppBottomTopItem(e);
                        insertItemAt(homeFeedList, item, position);

                    }
                    // A playlist whose data.posts holds exactly one item gets the detail cell;
                    // zero or several items get the list cell.
                    if (type.equals("audioPlaylist"))
                    {
                        JsonObject playlistData = e.get("data").getAsJsonObject();
                        int numPosts=  playlistData.get("posts").getAsJsonArray().size();

                        if(numPosts==1){
                            InAppAudioDetailItem item = new InAppAudioDetailItem(e);
                            insertItemAt(homeFeedList, item, position);

                        }
                        else{
                            InAppAudioItem item = new InAppAudioItem(e);
                            insertItemAt(homeFeedList, item, position);                        }


                    }
                    if (type.equals("genericText"))
                    {
                        GenericTextItem item = new GenericTextItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("genericImage"))
                    {
                        GenericImageItem item = new GenericImageItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }

                    if (type.equals("articleList"))
                    {
                        ArticleAppnItem item = new ArticleAppnItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }

                    if (type.equals("audioUrlPlaylist"))
                    {
                        InAppAudioItem item = new InAppAudioItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("youtubePlaylist"))
                    {
                        YouTubeItems item = new YouTubeItems(e);
                        insertItemAt(homeFeedList, item, position);
                    }


                    if (type.equals("nonetwork"))
                    {
                        PrayerCell item = new PrayerCell();
                        insertItemAt(homeFeedList, item, position);
                    }

                    // These six types share one cell class, which receives the type string to tell
                    // them apart.
                    if (type.equals("feedback") || type.equals("exploreGrid") || type.equals("exploreList")
                            || type.equals("invite") || type.equals("verifyPhone") || type.equals("addPhoneNumber")) {
                        LabeledItem item = new LabeledItem(e,type);
                        insertItemAt(homeFeedList, item, position);
                    }

                    // relatedPosts and postsHorizontalInApp both use FeedPageCell and differ only
                    // in the boolean passed.
                    if (type.equals("relatedPosts"))
                    {
                        FeedPageCell item = new FeedPageCell(e,false);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("postsHorizontalInApp"))
                    {
                        FeedPageCell item = new FeedPageCell(e,true);
                        insertItemAt(homeFeedList, item, position);
                    }
                    // The add-post bar ignores its position and always goes to index 0, even in
                    // single-post mode, pushing everything already in the list down by one.
                    if (type.equals("addPostBar"))
                    {
                        TextCell item = new TextCell(e);
                        insertItemAt(homeFeedList, item, 0);
                    }
                    // The category cell starts with an empty list; the entry's own JSON is not
                    // passed to it.
                    if (type.equals("categoryInApp"))
                    {
                        CategoryCell item = new CategoryCell(new ArrayList<>());
                        insertItemAt(homeFeedList, item, position);
                    }
                    // Only the first element of data is used; an empty data array throws and ends
                    // the build.
                    if (type.equals("stories"))
                    {
                        JsonArray items = e.getAsJsonArray("data");
                        JsonObject value = items.get(0).getAsJsonObject();
                        StoriesSection item = new StoriesSection(value);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("prayerInapp"))
                    {
                        PrayersItem item = new PrayersItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("trendingTagList"))
                    {
                        PostData item = new PostData(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("valnelioBannerAd"))
                    {
                        SpacerItem item = new SpacerItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }

                    if(type.equals("valnelioAd")){
                        TextPromptCell item = new TextPromptCell(e);
                        insertItemAt(homeFeedList,item,position);

                    }
                    if(type.equals("valnelioGoogleNativeAd")){
                        ImagePromptCell item = new ImagePromptCell(e);
                        insertItemAt(homeFeedList,item,position);

                    }
                    if(type.equals("valnelioGoogleNativeBannerAd")){
                        BannerItem item = new BannerItem(e);
                        insertItemAt(homeFeedList,item,position);

                    }


                    // The same ad type maps to a SpacerItem in single-post mode and to a
                    // DividerItem in the normal feed.
                    if(type.equals("valnelioMediationAd")) {
                        if (singlePost) {
                            SpacerItem item = new SpacerItem(e);
                            insertItemAt(homeFeedList, item, position);
                        } else {
                            DividerItem item = new DividerItem(e);
                            insertItemAt(homeFeedList, item, position);
                        }
                    }

                }
            }
            // Reached only when every entry parsed; any exception skips this line and falls
            // through to return null.
            return homeFeedList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the same two-phase build as buildFeedItems, then reports through the callback instead
     * of returning. When cacheFeed is true the raw JSON is saved before parsing, so even a feed
     * that later fails to build is stored. synchronized stops concurrent calls on one loader, such
     * as several loadFeedAsync submissions, from building at the same time.
     */
    public final synchronized void applyFeed(JsonObject feedJson, boolean cacheFeed, boolean addCategoryCell)
    {
        final ArrayList<CellBase> homeFeedList = new ArrayList<>();
        final Gson gson = new Gson();
        if(cacheFeed)
        {
            saveHomeFeedJson(feedJson);
        }
        try
        {
            JsonArray posts = feedJson.getAsJsonArray("posts");
            if(singlePost)
            {
                // As in buildFeedItems, the top-level object is parsed as the single post.
                Post post = gson.fromJson(feedJson, Post.class);
                post.setTitle(buildPostText(post));
                PostCell postCell = new PostCell(post);
                postCell.dismiss();
                postCell.populate();
                homeFeedList.add(postCell);
            }
            else
            {
                for (int i = 0; i < posts.size(); i++)
                {
                    JsonObject element = posts.get(i).getAsJsonObject();
                    String type = element.get("type").getAsString();
                    switch (type)
                    {
                        case "mergedManyUsersJoinedTemplePost":
                            UserListItem listItem = gson.fromJson(element, UserListItem.class);
                            TemplateHolderCell holderCell = new TemplateHolderCell(listItem);
                            homeFeedList.add(holderCell);
                            break;
                        case "mergedUserJoinedManyTemplesPost":
                            TempleListItem templeListItem = gson.fromJson(element, TempleListItem.class);
                            ModelHolderCell modelHolderCell = new ModelHolderCell(templeListItem);
                            homeFeedList.add(modelHolderCell);
                            break;
                        default:
                            Post post = gson.fromJson(element, Post.class);
                            post.setTitle(buildPostText(post));
                            if (post.isRepost())
                                homeFeedList.add(new ReasonPostCell(post));
                            else
                                homeFeedList.add(new PostCellBase(post));
                            post.getCreatedAt();
                            break;
                    }
                }
            }
            if(feedJson.has("appns"))
            {
                JsonArray appns = feedJson.getAsJsonArray("appns");
                for (int i = 0; i < appns.size(); i++)
                {
                    JsonObject e = appns.get(i).getAsJsonObject();
                    String type = e.get("type").getAsString();
                    JsonArray appnPositions = e.get("positions").getAsJsonArray();
                    // As in buildFeedItems, only the first position is used, and in single-post
                    // mode it is replaced by the list size.
                    int position = appnPositions.get(0).getAsInt();
                    if(singlePost)
                    {
                        position = homeFeedList.size();
                    }
                    if (type.equals("followPeople"))
                    {
                        FollowersItem item = new FollowersItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("recommendedTemples"))
                    {
                        LocationListCell item = new LocationListCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("featuredTags"))
                    {
                        SingleItem item = new SingleItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("generic"))
                    {
                        ProfileCell item = new ProfileCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("genericBanner"))
                    {
                        TextImageItem item = new TextImageItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("prompt"))
                    {
                        RemoteDataCell item = new RemoteDataCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("fblike"))
                    {
                        TitleItem item = new TitleItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("genericNew"))
                    {
                        TemplateCell item = new TemplateCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("panchangInApp"))
                    {
                        InAppBottomTopItem item = new InAppBottomTopItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }

                    if (type.equals("genericList"))
                    {
                        GreetingCell item = new GreetingCell(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("doubleGrid"))
                    {
                        ShufflableItemList item = new ShufflableItemList(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    // Each post is inserted at the same index, so posts inside the list come out
                    // reversed, as traced in buildFeedItems.
                    if (type.equals("featuredPosts"))
                    {
                        JsonArray data = e.getAsJsonArray("data");
                        ArrayList<Post> recommendedposts = new ArrayList<>();
                        for (int j = 0; j < data.size(); j++)
                        {
                            Post post = gson.fromJson(data.get(j), Post.class);
                            post.setRecommendedPostTitle(e.get("title").getAsString());
                            post.setTitle(buildPostText(post));
                            insertItemAt(homeFeedList, new ReasonPostCell(post), position);
                        }
                    }

                    if (type.equals("audioPlaylist"))
                    {
                        JsonObject playlistData = e.get("data").getAsJsonObject();
                        int numPosts=  playlistData.get("posts").getAsJsonArray().size();

                        if(numPosts==1){
                            InAppAudioDetailItem item = new InAppAudioDetailItem(e);
                            insertItemAt(homeFeedList, item, position);
                        }
                        else{
                            InAppAudioItem item = new InAppAudioItem(e);
                            insertItemAt(homeFeedList, item, position);                        }
                    }
                    if (type.equals("genericText"))
                    {
                        GenericTextItem item = new GenericTextItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("genericImage"))
                    {
                        GenericImageItem item = new GenericImageItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }

                    if (type.equals("articleList"))
                    {
                        ArticleAppnItem item = new ArticleAppnItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }

                    if (type.equals("audioUrlPlaylist"))
                    {
                        InAppAudioItem item = new InAppAudioItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("youtubePlaylist"))
                    {
                        YouTubeItems item = new YouTubeItems(e);
                        insertItemAt(homeFeedList, item, position);
                    }

                    // Only applyFeed handles this type; its cell is built without reading the
                    // entry.
                    if (type.equals("mmRecommendedRadioPlaylist"))
                    {
                        SimpleCell item = new SimpleCell();
                        insertItemAt(homeFeedList, item, position);
                    }


                    if (type.equals("nonetwork"))
                    {
                        PrayerCell item = new PrayerCell();
                        insertItemAt(homeFeedList, item, position);
                    }

                    if (type.equals("feedback") || type.equals("exploreGrid") || type.equals("exploreList")
                            || type.equals("invite") || type.equals("verifyPhone") || type.equals("addPhoneNumber")) {
                        LabeledItem item = new LabeledItem(e,type);
                        insertItemAt(homeFeedList, item, position);
                    }

                    if (type.equals("relatedPosts"))
                    {
                        FeedPageCell item = new FeedPageCell(e,false);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("postsHorizontalInApp"))
                    {
                        FeedPageCell item = new FeedPageCell(e,true);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("addPostBar"))
                    {
                        TextCell item = new TextCell(e);
                        // The add-post bar goes to index 0 here too, regardless of its position or
                        // mode.
                        insertItemAt(homeFeedList, item, 0);
                    }
                    if (type.equals("categoryInApp"))
                    {
                        CategoryCell item = new CategoryCell(new ArrayList<>());
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("stories"))
                    {

                        JsonArray items = e.getAsJsonArray("data");
                        JsonObject value = items.get(0).getAsJsonObject();
                        StoriesSection item = new StoriesSection(value);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("prayerInapp"))
                    {
                        PrayersItem item = new PrayersItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("trendingTagList"))
                    {
                        PostData item = new PostData(e);
                        insertItemAt(homeFeedList, item, position);
                    }
                    if (type.equals("valnelioBannerAd"))
                    {
                        SpacerItem item = new SpacerItem(e);
                        insertItemAt(homeFeedList, item, position);
                    }

                    if(type.equals("valnelioAd")){
                        TextPromptCell item = new TextPromptCell(e);
                        insertItemAt(homeFeedList,item,position);

                    }

                    if(type.equals("valnelioGoogleNativeAd")){
                        ImagePromptCell item = new ImagePromptCell(e);
                        insertItemAt(homeFeedList,item,position);

                    }
                    if(type.equals("valnelioGoogleNativeBannerAd")){
                        BannerItem item = new BannerItem(e);
                        insertItemAt(homeFeedList,item,position);

                    }

                    if(type.equals("valnelioMediationAd")) {
                        if (singlePost) {
                            SpacerItem item = new SpacerItem(e);
                            insertItemAt(homeFeedList, item, position);
                        } else {
                            DividerItem item = new DividerItem(e);
                            insertItemAt(homeFeedList, item, position);
                        }
                    }



                }
            }

            // Both cells go to index 0, so the later one ends up first: the result starts with
            // LikeCell, then CategoryCell, then the built feed, with any add-post bar pushed to
            // index 2.
            if(addCategoryCell)
            {
                CategoryCell categoryCell = new CategoryCell(new ArrayList<>());
                insertItemAt(homeFeedList, categoryCell,0);
                LikeCell likeItem = new LikeCell();
                insertItemAt(homeFeedList, likeItem,0);
            }
            // Called only once the whole list is built. An exception thrown inside onFeedLoaded is
            // also caught below and passed to onFailure.
            callback.onFeedLoaded(homeFeedList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The exception is printed and then passed on; the partly built list is discarded.
            callback.onFailure(e);
        }
    }

    /**
     * Joins title and body with a blank line, or returns the title alone when the body is empty.
     * For example, title Hi and text there give Hi, two newlines, then there. A null text throws,
     * which aborts the build in both callers.
     */
    private static String buildPostText(Post post)
    {
        final String text = post.getTitle() + (post.getText().isEmpty() ? "" : ("\n\n" + post.getText()));
        return text;
    }

    // Inserts at the given position, or appends when it lies beyond the end
    private static void insertItemAt(ArrayList<CellBase> list, CellBase item, int position)
    {
        final int size = list.size();
        // With a size of 5, position 2 puts the item at index 2 and moves the old items 2 to 4 up
        // by one, while position 5 or 9 appends it at index 5. A negative position makes
        // ArrayList.add throw IndexOutOfBoundsException, which the callers' catch blocks handle.
        if(position < size)
        {
            list.add(position, item);
        }
        else
        {
            list.add(item);
        }
    }
}
