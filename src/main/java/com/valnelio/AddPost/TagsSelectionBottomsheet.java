/*
 * Bottom sheet that fetches the hashtags of one topic from the server and lets the user pick one.
 * newInstance stores the topic and a color resource id in the arguments. onCreateView reads them
 * back, styles the title, sets up a flexbox AddPostTagAdapter and starts loadTags. A successful
 * response fills the adapter and wires taps to TagSelectedListener.tagSelected with the tag's text
 * and id. An unsuccessful response or a failure shows a toast and reports the error to
 * AnalyticsEvents.
 */
package com.valnelio.AddPost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.valnelio.Api.TagCategoriesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.AddPost.Adapter.AddPostTagAdapter;
import com.valnelio.CustomViews.BaseBottomSheet;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.util.AnalyticsEvents;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TagsSelectionBottomsheet extends BaseBottomSheet {

    @BindView(R.id.tagRecyclerView)
    RecyclerView tagRecyclerView;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.titleBGView)
    RelativeLayout titleBGView;

    @BindView(R.id.errorView)
    RelativeLayout errorView;

    TopicSelectionModel topicModel;
    private TagsSelectionBottomsheet.TagSelectedListener listener;
    private View rootView;
    /**
     * A color resource id rather than a resolved color, since onCreateView passes it to
     * ContextCompat.getColor.
     */
    private int bgColor;
    private AddPostTagAdapter adapter;

    /**
     * Instances must be made here, because onCreateView reads both values from getArguments
     * without a null check.
     */
    public static TagsSelectionBottomsheet newInstance(TopicSelectionModel categoryModel, int bgColor) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("categoryModel", categoryModel);
        bundle.putInt("bgColor", bgColor);
        TagsSelectionBottomsheet tagsSelectionBottomsheet = new TagsSelectionBottomsheet();
        tagsSelectionBottomsheet.setArguments(bundle);
        return tagsSelectionBottomsheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_tag, container, false);
        ButterKnife.bind(this, rootView);
        topicModel = getArguments().getParcelable("categoryModel");
        bgColor = getArguments().getInt("bgColor");
        titleBGView.setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
        titleView.setText(topicModel.name);
        adapter = new AddPostTagAdapter(getContext());
        tagRecyclerView.setAdapter(adapter);
        // FlexboxLayoutManager wraps the tag chips onto as many lines as they need instead of one
        // scrolling row.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        tagRecyclerView.setLayoutManager(layoutManager);
        // The error view stays visible and the list hidden until a successful response swaps them,
        // so a failed load leaves the error view showing.
        errorView.setVisibility(View.VISIBLE);
        tagRecyclerView.setVisibility(View.GONE);
        loadTags();
        return rootView;
    }

    private void loadTags() {

        // The request is keyed by the current user's id and the topic id. Retrofit runs it in the
        // background and, on Android, delivers the callbacks on the main thread, which the view
        // changes inside them rely on.
        ValneLioApplication.getRetrofit().create(TagCategoriesApi.class).getTagForTopic(ValneLioApplication.getCurrentUser().getId(), topicModel.id).enqueue(new Callback<ArrayList<HashTag>>() {
            @Override
            public void onResponse(Call<ArrayList<HashTag>> call, Response<ArrayList<HashTag>> response) {
                if (response.isSuccessful()) {
                    errorView.setVisibility(View.GONE);
                    tagRecyclerView.setVisibility(View.VISIBLE);
                    // Copies the body into a list this callback keeps, so taps resolve positions
                    // against exactly the tags received here.
                    final ArrayList<HashTag> tags = new ArrayList<>();
                    tags.addAll(response.body());
                    adapter.addItems(tags);
                    adapter.notifyDataSetChanged();
                    // The adapter position is used as an index into tags, so the adapter must hold
                    // only these tags, in the same order. setTagSelectedListener must have been
                    // called before the first tap, since listener is used without a null check.
                    adapter.setItemClickListener(new AddPostTagAdapter.OnTagItemClickListener() {
                        @Override
                        public void itemClicked(int position, int bgColor) {
                            listener.tagSelected(tags.get(position).text, tags.get(position).id);
                        }
                    });

                } else {
                    hideProgress();
                    // The fragment may already be detached when the response arrives, leaving
                    // getContext null.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getContext().getString(R.string.try_again_internet), Toast.LENGTH_SHORT).show();
                    }
                    // getClass() here is the anonymous Callback, so getEnclosingClass puts
                    // TagsSelectionBottomsheet's name in the report.
                    AnalyticsEvents.trackLoadingError(getClass().getEnclosingClass().getName(), "", AnalyticsEvents.ZERO_VALUE, call.request().url().toString());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashTag>> call, Throwable t) {
                String errorCode = AnalyticsEvents.ZERO_VALUE;
                hideProgress();
                // The try block keeps a null context after detach from throwing out of the
                // callback. The stack trace is printed and the analytics call below still runs.
                try {
                    // A ValneLioIOException is logged as FOUR_VALUE. Every other failure,
                    // including a null throwable, keeps ZERO_VALUE.
                    if (t != null && t instanceof ValneLioIOException) {
                        errorCode = AnalyticsEvents.FOUR_VALUE;
                        Toast.makeText(getContext(), getContext().getString(R.string.noInternetPopupQuestion), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), getContext().getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A null throwable is reported with an empty message; the URL comes from the
                // original request.
                AnalyticsEvents.trackLoadingError(getClass().getEnclosingClass().getName(), t == null ? "" : t.getMessage(), errorCode, call.request().url().toString());
            }


        });
    }

    public final void setTagSelectedListener(TagSelectedListener listener) {
        this.listener = listener;
    }

    public interface TagSelectedListener
    {
        void tagSelected(String text, int id);
    }

}
