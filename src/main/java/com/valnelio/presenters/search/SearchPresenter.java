/*
 * Runs searches of one kind at a time, picked by type: 1 temples, 2 users, 3 tags, 4 posts, 5
 * videos, 6 audios. startSearch sets the type, loadMore reads the query shared through
 * SearchParentFragment, and fetch sends the request with an offset. Each success is appended to
 * `results` and reported to the view as an inserted range. Temples, users and tags arrive as lists
 * through onResults, while posts, videos and audios come as JSON that parseResults reads on the
 * thread pool and applies on the UI thread. Full-screen mode loads at once and, for type 1, lists
 * the temples the given user joined.
 */
package com.valnelio.presenters.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.search.SearchParentFragment;
import com.valnelio.Models.Follower;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.api.search.SearchRepository;
import com.valnelio.interaction.network.TempleCallbacks;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.presenters.BasePresenter;
import com.valnelio.util.AnalyticsEvents;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchPresenter extends BasePresenter {
    /**
     * Search kind from 1 to 6; any other value makes fetch send nothing and leaves the empty text
     * blank.
     */
    private int               type = 0;
    private boolean loading;
    /**
     * In full-screen mode startSearch loads immediately, a first page does not clear results, and
     * type 1 becomes the joined-temples list.
     */
    private boolean fullScreen;
    /**
     * Read only by loadJoinedTemples.
     */
    private long    userId;
    /**
     * For types 1 to 3 this is the count already held. For types 4 to 6 it is the nextOffset the
     * server returned, and a value of -1 makes fetch skip the request.
     */
    private int     offset = 0;
    private final User       currentUser;
    private final SearchView view;
    private ArrayList<Object> results = new ArrayList();
    private SearchRepository repository;

    public SearchPresenter(Context context, SearchPresenter.SearchView view, boolean fullScreen) {
        super(context);

        this.view = view;
        this.fullScreen = fullScreen;
        this.repository = new SearchRepository(context);
        this.currentUser = ValneLioApplication.getCurrentUser();
    }

    /**
     * Results are not cleared here; offset is reset to 0 and the view refreshed. Outside
     * full-screen mode only the idle status is shown, and nothing is requested until loadMore.
     */
    public final void startSearch(int type, long userId) {


        this.type = type;
        this.userId = userId;
        this.view.notifyDataChanged();
        this.offset = 0;
        if (this.fullScreen) {
            this.loadMore(false);
        } else {
            this.showStatus();
        }

    }

    /**
     * The query is read from SearchParentFragment on each call. For a first page outside
     * full-screen mode the old results are dropped first; the loading state shown next replaces
     * the idle status clearResults set.
     */
    public final void loadMore(boolean isLoadingMore) {
        String query = SearchParentFragment.getCurrentQuery();
        if (!isLoadingMore) {
            if (!this.fullScreen) {
                this.clearResults();
            }

            this.showLoadingState();
        }

        this.fetch(query, isLoadingMore);
    }

    /**
     * Resets offset together with the list, reports a zero-item insert at 0, then shows the idle
     * status.
     */
    public final void clearResults() {
        if (this.results != null) {
            this.results.clear();
            this.offset = 0;
            this.view.onItemsAdded(0, 0);
        }

        this.showStatus();
    }

    /**
     * Idle state: the temples flag is set for type 1 only, the content is hidden and no text is
     * shown.
     */
    private void showStatus() {
        if (this.type == 1)
            this.view.setTemplesSelected(true);
        else
            this.view.setTemplesSelected(false);


        this.view.setLoading(true);
        this.view.showMessage(false, emptyText(), "");
        this.view.setContentVisible(false);
    }

    private void fetch(String query, boolean loadMore) {
        this.loading = true;
        switch (this.type) {
            case 1:

                // Example: with 20 temples held, a further page is requested from offset 20. A
                // first page outside full-screen mode starts from 0 because loadMore has just
                // cleared the list.
                int offset = this.results.size();
                this.offset = offset;
                // The full-screen branch ignores the query and never shows the loading-more row,
                // which is why onResults skips hiding it in this case.
                if (this.fullScreen)
                    this.loadJoinedTemples(loadMore);
                else {
                    this.searchTemples(query, this.offset, loadMore);
                    if (loadMore) {
                        this.view.showLoadingMore();
                    }
                }
                break;
            case 2:

                this.offset = this.results.size();
                this.searchUsers(query, this.offset, loadMore);
                if (loadMore) {
                    this.view.showLoadingMore();
                }
                break;
            case 3:

                this.offset = this.results.size();
                this.searchTags(query, this.offset, loadMore);
                if (loadMore) {
                    this.view.showLoadingMore();
                }
                break;
            case 4:

                // Posts, videos and audios page by the server's nextOffset, so only a first page
                // resets it to 0.
                if (!loadMore) {
                    this.offset = 0;
                }

                if (this.offset != -1) {
                    if (loadMore)
                        this.view.showLoadingMore();
                    this.searchPosts(query, this.offset, loadMore);
                }
                break;
            case 5:

                if (!loadMore) {
                    this.offset = 0;
                }

                if (this.offset != -1) {
                    if (loadMore) {
                        this.view.showLoadingMore();
                    }
                    this.searchVideos(query, this.offset, loadMore);
                }
                break;
            case 6:

                if (!loadMore) {
                    this.offset = 0;
                }
                // Unlike posts and videos, audios show no loading-more row before a further page.
                if (this.offset != -1)
                    this.searchAudios(query, this.offset, loadMore);
                break;
            default:
                // do nothing

        }
    }


    /**
     * A first page starts at 0 and shows the loading state; a further page starts at the number of
     * results already held.
     */
    private void loadJoinedTemples(boolean loadMore) {
        int offset = 0;
        if (loadMore) {
            offset = this.results.size();
        } else {
            this.showLoadingState();
        }

        this.repository.loadJoinedTemples(this.userId, offset, new TempleCallbacks.TempleListListener() {
            @Override
            public void onTemplesLoaded(List<Temple> result) {
                onResults(result, loadMore);
            }

            // Unlike the other searches, an error here also updates the view, and in full-screen
            // mode the error text becomes the empty message.
            @Override
            public void onError(String message) {
                handleError(message);
                showResultsOrEmpty(message);
            }
        });
    }

    /**
     * Errors from this and the other search calls only show a toast and track a failure; the view
     * keeps its state.
     */
    private void searchTags(String query, int offset, boolean loadMore) {
        this.repository.searchTags(query, offset, new TempleCallbacks.HashTagListListener() {
            @Override
            public void onHashTagsFound(List<HashTag> result) {
                onResults(result, loadMore);
            }

            @Override
            public void onError(String message) {
                handleError(message);
            }
        });
    }

    private void searchTemples(String query, int offset, boolean loadMore) {
        this.repository.searchTemples(query, offset, new TempleCallbacks.TempleSearchListener() {
            @Override
            public void onTemplesFound(ArrayList<Temple> result) {
                onResults(result, loadMore);
            }

            @Override
            public void onError(String message) {
                handleError(message);
            }
        });
    }

    private void searchUsers(String query, int offset, boolean loadMore) {
        this.repository.searchPeople(query, offset, new TempleCallbacks.FollowerListListener() {
            @Override
            public void onFollowersLoaded(ArrayList<Follower> result) {
                onResults(result, loadMore);
            }

            @Override
            public void onError(String message) {
                handleError(message);
            }
        });
    }


    private void searchPosts(String query, int offset, boolean loadMore) {
        this.repository.searchPosts(query, offset, this.currentUser.getId(), new TempleCallbacks.SettingsListener() {
            @Override
            public void onError(String message) {
                handleError(message);
            }

            @Override
            public void onResult(JsonObject result) {
                parseResults(result, loadMore);
            }
        });
    }

    private void searchVideos(String query, int offset, boolean loadMore) {
        this.repository.searchVideos(query, offset, this.currentUser.getId(), new TempleCallbacks.FollowListener() {
            @Override
            public void onResult(JsonObject result) {
                parseResults(result, loadMore);
            }

            @Override
            public void onError(String message) {
                handleError(message);
            }
        });
    }

    private void searchAudios(String query, int offset, boolean loadMore) {
        this.repository.searchAudios(query, offset, this.currentUser.getId(), new TempleCallbacks.ProfileListener() {
            @Override
            public void onResult(JsonObject result) {
                parseResults(result, loadMore);
            }

            @Override
            public void onError(String message) {
                handleError(message);
            }
        });
    }

    /**
     * synchronized covers only handing the work to the pool. Parsing runs on a worker, while the
     * list, offset and loading flag change on the UI thread. Posts, videos and audios all parse as
     * Post from "postsAppns"."posts", the result must hold "nextOffset", and the host context must
     * be a ValneLioBaseActivity.
     */
    private synchronized void parseResults(final JsonObject result, final boolean loadMore) {
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.MEDIUM) {
            @Override
            public void run() {
                // Read on the worker thread and stored on the UI thread together with the items.
                final int nextOffset = result.get("nextOffset").getAsInt();
                final ArrayList responseParsed = new ArrayList();
                JsonArray posts = result.get("postsAppns").getAsJsonObject()
                        .get("posts").getAsJsonArray();

                for (JsonElement item : posts) {
                    Gson serializer = new Gson();
                    Type type = new TypeToken<Post>() {
                    }.getType();
                    Post post = (Post) serializer.fromJson(item.getAsJsonObject(), type);

                    responseParsed.add(post);
                }


                ((ValneLioBaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!loadMore) {
                            trackSearchResults(responseParsed.size(), true);
                        } else {
                            view.hideLoadingMore();
                        }

                        loading = false;
                        SearchPresenter.this.offset = nextOffset;

                        results.addAll(responseParsed);
                        // Example: with 10 results held and 5 parsed, the view is told of 5 items
                        // inserted at 10.
                        view.onItemsAdded(results.size() - responseParsed.size(), responseParsed.size());
                        showResultsOrEmpty(null);

                    }
                });

            }
        });
    }

    /**
     * Used for temples, users and tags. A first page is tracked with its item count; a further
     * page hides the loading-more row, except for full-screen temples, which never show it.
     * Example: 20 held plus 10 new reports an insert of 10 at 20.
     */
    public final void onResults(List items, boolean isLoadingMore) {

        if (!isLoadingMore) {
            int count = items.size();

            this.trackSearchResults(count, true);
        } else if (type != 1 || !fullScreen) {
            this.view.hideLoadingMore();
        }

        this.loading = false;
        this.results.addAll(items);
        this.view.onItemsAdded(this.results.size() - items.size(), items.size());
        this.showResultsOrEmpty(null);
    }

    /**
     * message reaches only the empty state, and only full-screen mode displays it.
     */
    private void showResultsOrEmpty(String message) {
        if (this.type == 1)
            this.view.setTemplesSelected(true);
        else
            this.view.setTemplesSelected(false);


        if (this.results != null && !this.results.isEmpty()) {
            this.view.setLoading(false);
            this.view.setContentVisible(true);
        } else {
            this.view.setContentVisible(false);
            this.showEmptyState(message);
        }
    }

    private void showEmptyState(String message) {
        String tryText;
        // Full-screen mode falls back to the generic try-again text, which is also the action
        // label; otherwise the per-type empty text is shown.
        if (this.fullScreen) {
            if (TextUtils.isEmpty(message)) {
                tryText = this.context.getString(R.string.search_try_something);
                this.view.showMessage(false, tryText, this.context.getString(R.string.search_try_something));
            } else {
                this.view.showMessage(false, message, this.context.getString(R.string.search_try_something));
            }

        } else {
            this.view.setLoading(true);
            this.view.showMessage(false, emptyMessageFor(type), this.context.getString(R.string.search_try_something));
        }
    }

    /**
     * Records the search as failed with a count of 0 for the current type, then shows the message
     * in a toast.
     */
    private void handleError(String message) {
        this.loading = false;
        this.trackSearchResults(0, false);
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
    }

    private void showLoadingState() {
        this.view.setContentVisible(false);
        this.view.setLoading(true);
        this.view.showMessage(true, this.context.getString(R.string.progress_message_loading), "");
    }

    private String emptyMessageFor(int searchType) {
        String message;
        switch (searchType) {
            case 1:
                message = this.context.getString(R.string.search_zero_temples);
                break;
            case 2:
                message = this.context.getString(R.string.search_zero_user);
                break;
            case 3:
                message = this.context.getString(R.string.search_zero_tags);
                break;
            case 4:
                message = this.context.getString(R.string.search_zero_posts);
                break;
            case 5:
                message = this.context.getString(R.string.search_zero_videos);
                break;
            case 6:
                message = this.context.getString(R.string.search_zero_audios);
                break;
            default:
                message = "";
        }

        return message;
    }

    /**
     * Every event carries the current query and whether the search succeeded. The count key and
     * the event depend on type, and an unknown type records nothing.
     */
    private void trackSearchResults(int count, boolean success) {
        HashMap<String, String> mapToTrack = new HashMap();

        mapToTrack.put("QUERY", SearchParentFragment.getCurrentQuery());
        mapToTrack.put("SUCCESS", String.valueOf(success));
        switch (this.type) {
            case 1:
                mapToTrack.put("TEMPLES", String.valueOf(count));
                this.trackEvent(AnalyticsEvents.SEARCH_TEMPLES_SHOWN, mapToTrack);
                break;
            case 2:
                mapToTrack.put("USERS", String.valueOf(count));
                this.trackEvent(AnalyticsEvents.SEARCH_USERS_SHOWN, mapToTrack);
                break;
            case 3:
                mapToTrack.put("TAGS", String.valueOf(count));
                this.trackEvent(AnalyticsEvents.SEARCH_TAGS_SHOWN, mapToTrack);
                break;
            case 4:
                mapToTrack.put("POSTS", String.valueOf(count));
                this.trackEvent(AnalyticsEvents.SEARCH_POSTS_SHOWN, mapToTrack);
                break;
            case 5:
                mapToTrack.put("VIDEOS", String.valueOf(count));
                this.trackEvent(AnalyticsEvents.SEARCH_VIDEOS_SHOWN, mapToTrack);
                break;
            case 6:
                mapToTrack.put("AUDIOS", String.valueOf(count));
                this.trackEvent(AnalyticsEvents.SEARCH_AUDIO_SHOWN, mapToTrack);
                break;
            default:
                // do nothing
        }
    }

    /**
     * Returns the live list that the positions passed to onItemsAdded refer to.
     */
    public final ArrayList getResults() {
        return this.results;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final boolean isFullScreen() {
        return this.fullScreen;
    }

    private static String emptyText() {
        return "";
    }

    public interface SearchView {

        void onItemsAdded(int start, int count);

        void setLoading(boolean loading);

        void showMessage(boolean isLoading, String message, String actionLabel);

        void notifyDataChanged();

        void setContentVisible(boolean visible);

        void showLoadingMore();

        void setTemplesSelected(boolean b);

        void hideLoadingMore();
    }
}
