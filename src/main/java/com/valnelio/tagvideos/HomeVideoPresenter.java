/*
 * Loads the home screen's tag list and page of popular videos, and drives a HomeVideoView through
 * loading, content and error states. fetchData asks VideoRepository for the current user's tag
 * videos. On success, the JSON is parsed into HashTag and Post lists on the shared AppExecutors
 * pool, and the results are handed to the view on the UI thread. Repository errors are shown as a
 * message with a retry label. The user is read once at construction, and every view call goes to
 * the view passed to the constructor.
 */
package com.valnelio.tagvideos;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Post;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.interaction.network.ObjectListCallbacks;
import com.valnelio.api.video.VideoRepository;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.presenters.BasePresenter;

import com.google.gson.JsonObject;

import retrofit2.Response;

import java.util.ArrayList;

public final class HomeVideoPresenter extends BasePresenter {
    private final VideoRepository videoApi;

    private final User user;
    private Context context;
    private HomeVideoView view;

    public HomeVideoPresenter(Context context, HomeVideoView view){
        super(context);
        this.context = context;
        // Captured once; fetchData sends this user's id on every call.
        user  = ValneLioApplication.getCurrentUser();

        videoApi = new VideoRepository(this.context);
        this.view = view;
    }

    /**
     * fetchData only starts the request; its results reach the view later through the callbacks.
     */
    public void refresh() {
        fetchData();
        showLoading();
    }

    /**
     * Loading state: the progress container and loading message are shown with true and no retry
     * text, and the content is hidden.
     */
    public void showLoading() {
        view.setProgressContainerVisible(true);
        view.showMessage(true, context.getString(R.string.progress_message_loading),"");
        view.setContentVisible(false);
    }

    public interface HomeVideoView {
        void showVideos(ArrayList<HashTag> tags, ArrayList<Post> popularVideoPosts, int popularVideoOffset, HashTag all_tag);
        void setProgressContainerVisible(boolean b);
        void showMessage(boolean b,String s, String retryText);
        void setContentVisible(boolean b);
    }

    public void fetchData(){
        // Parsing runs on the shared pool at MEDIUM priority, away from the callback thread.
        // Results go back through runOnUiThread, so context must be a ValneLioBaseActivity.
        videoApi.loadAllTagVideos(user.getId(), new ObjectListCallbacks.ObjectLoadListener() {
            @Override
            public void onObjectsLoaded(Response<JsonObject> response) {
                Log.i("DebugVideo","inside success of fetchData in presenter");
                // submit casts its task to PriorityRunnable, so the parsing work must be wrapped
                // in one to be queued by priority.
                AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.MEDIUM) {
                    @Override
                    public void run() {
                        Gson serializer = new Gson();
                        final ArrayList<HashTag> tags = new ArrayList<>();
                        final ArrayList<Post> popularVideoPosts = new ArrayList<>();

                        HashTag all_tag=null;
                        // the tag with id 25566 is passed on separately from the other tags
                        for (JsonElement element : response.body().get("tags").getAsJsonArray()) {
                            if(element.getAsJsonObject().get("id").getAsInt()!=25566)
                            tags.add((HashTag) serializer.fromJson(element.getAsJsonObject(), HashTag.class));
                            else
                            {
                                all_tag=(HashTag) serializer.fromJson(element.getAsJsonObject(), HashTag.class);
                            }
                        }
                        // The body needs a tags array and a popularVideoPosts object holding a
                        // posts array and an integer nextOffset; if any of these is absent, the
                        // chained calls throw inside this task and no UI update is posted.
                        for (JsonElement element : response.body().get("popularVideoPosts").getAsJsonObject().get("posts").getAsJsonArray()) {
                            popularVideoPosts.add((Post) serializer.fromJson(element.getAsJsonObject(), Post.class));
                        }
                        int popularVideoOffset = response.body().get("popularVideoPosts").getAsJsonObject().get("nextOffset").getAsInt();
                        // Copied into a final local because all_tag is reassigned in the loop and
                        // the anonymous Runnable can only capture effectively final variables; it
                        // stays null if no tag matched.
                        final HashTag final_all_tag=all_tag;
                        ((ValneLioBaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("DebugVideo","inside run to update ui");
                                view.showVideos(tags, popularVideoPosts, popularVideoOffset, final_all_tag); // popular videos along with the pagination offset
                                view.setContentVisible(true);
                                view.setProgressContainerVisible(false);
                            }
                        });
                    }
                });

            }
            @Override
            public void onError(String errorMessage) {
                Log.i("DebugVideo","inside failure of fetchData in presenter");
                // The error state reuses the progress container, with false and the retry label,
                // while the content stays hidden.
                view.setContentVisible(false);
                view.setProgressContainerVisible(true);
                view.showMessage(false,errorMessage,context.getString(R.string.retryText));
            }
        });
    }

}
