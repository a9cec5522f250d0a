/*
 * Loads the user's books over Retrofit and shows them in a two-column grid, with one full-width
 * feedback row after them. loadBooks resets the shared item list, shows the progress container and
 * starts the request. Its callback fills the list and hands it to BooksAdapter, or shows an error
 * with a retry link. The show* methods switch between the progress container, its message and the
 * grid, and each of them ends any swipe-refresh animation.
 */
package com.valnelio.Books;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnelio.Api.BooksApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.topicSelection.TitleWithButtonModel;
import com.valnelio.R;
import com.valnelio.util.LocaleHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class BooksFragment extends BaseFragment {

  @BindView(R.id.booksRecyclerView)
  RecyclerView booksRecyclerView;

  @BindView(R.id.progress_bar)
  ProgressBar progress_bar;

  @BindView(R.id.progress_message)
  TextView progress_message;

  @BindView(R.id.retry_message)
  TextView retry_message;

  @BindView(R.id.progressbar_container)
  RelativeLayout progressbar_container;

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  int loadCount = 0;

  private BooksAdapter adapter;
  /**
   * The same list instance is shared with the adapter. After a successful load it holds every
   * parsed book followed by one feedback entry.
   */
  private ArrayList items = new ArrayList();
  /**
   * Counts load requests so that callbacks from older requests can tell they are stale.
   */
  private int booksRequestId = 0;

  public static BooksFragment newInstance() {
    return new BooksFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The view is built and the first load started only once. Later calls return the stored view
    // without reloading.
    if (rootView == null) {
      rootView = inflater.inflate(
          R.layout.fragment_books, container, false);
      ButterKnife.bind(this, rootView);
      adapter = new BooksAdapter(context, items);

      GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
      // Books take one column each, the feedback row spans the whole width.
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public final int getSpanSize(int position) {
          // In a 2-span grid, five books fill rows of 2, 2 and 1. The feedback row needs 2 spans,
          // so it starts a new row of its own.
          int viewType = adapter.getItemViewType(position);
          switch(viewType) {
            case 0:
              return 1;
            case 1:
              return 2;
            default:
              return -1;
          }
        }
      });
      booksRecyclerView.setLayoutManager(gridLayoutManager);
      booksRecyclerView.setAdapter(adapter);

      swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public final void onRefresh() {
          loadBooks();
        }
      });

      loadBooks();
    }

    return rootView;
  }

  private void loadBooks() {
    // The id is captured before the call. If another load begins first, for example two quick
    // swipes, the first reply sees 1 against 2 and is dropped without touching the views.
    final int requestId = ++booksRequestId;
    // The list is emptied before the request, and the grid is hidden just below, so the stale rows
    // are never drawn.
    items.clear();
    showProgressContainer(true);
    showMessage(true, getString(R.string.progress_message_loading), "");
    showBooks(false);

    ValneLioApplication.getRetrofit()
        .create(BooksApi.class)
        .getBooks(ValneLioApplication.getCurrentUser().getId(),
            LocaleHelper.getPersistedLanguage(context))
        .enqueue(new Callback<JsonObject>() {
          @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (requestId != booksRequestId) {
              return;
            }
            if (response.isSuccessful()) {
              // Views are only changed while isFragmentActive() returns true. A reply after that
              // is ignored.
              if (isFragmentActive()) {
                showProgressContainer(false);
                showMessage(false, getString(R.string.progress_message_loading), "");
                showBooks(true);
                ArrayList<BooksModel> booksModelArrayList = new ArrayList<>();
                // The body is read as an object whose "allBooks" array holds one JSON object per
                // book. An empty array adds no books, but the feedback row is still appended.
                if (response.body().get("allBooks").getAsJsonArray().size() > 0) {
                  for (JsonElement books : response.body().get("allBooks").getAsJsonArray()) {
                    BooksModel booksModel = new Gson().fromJson(books.getAsJsonObject(), BooksModel.class);
                    booksModelArrayList.add(booksModel);
                  }
                }
                items.addAll(booksModelArrayList);
                // The adapter only checks this entry's class. The feedback text shown comes from a
                // string resource, not from titleText.
                TitleWithButtonModel feedbackModel = new TitleWithButtonModel();
                feedbackModel.titleText = "FeedbackText";
                items.add(feedbackModel);
                // Passes the same list back, which makes the adapter call notifyDataSetChanged.
                adapter.setBooks(items);
              }
            } else if (isFragmentActive()) {
              showProgressContainer(true);
              showMessage(false, getString(R.string.nw_error_unknown),
                  getString(R.string.retryText));
              showBooks(false);
              Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT)
                  .show();
            }
          }

          @Override
          public void onFailure(Call<JsonObject> call, Throwable t) {
            // Transport failures show the no-internet message with retry. The toast still uses the
            // unknown-error text.
            if (requestId != booksRequestId) {
              return;
            }
            if (isFragmentActive()) {
              Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT)
                  .show();
              showProgressContainer(true);
              showMessage(false, getString(R.string.nw_error_no_internet),
                  getString(R.string.retryText));
              showBooks(false);
            }
          }
        });
  }

  public final void showProgressContainer(boolean show) {
    // Every visibility change ends a pull-to-refresh animation, so the indicator stops as soon as
    // loading starts or ends.
    this.swipeRefreshLayout.setRefreshing(false);

    if (show) {
      this.progressbar_container.setVisibility(View.VISIBLE);
    } else {
      this.progressbar_container.setVisibility(View.GONE);
    }
  }

  /**
   * The show flag toggles only the spinner. An empty message or retry text hides its view instead
   * of showing blank text. Tapping the retry text calls loadBooks again, and each call sets a
   * fresh listener that replaces the old one.
   */
  public final void showMessage(boolean show, String message, String retry_text) {
    if (show) {
      this.progress_bar.setVisibility(View.VISIBLE);
    } else {
      this.progress_bar.setVisibility(View.GONE);
      this.swipeRefreshLayout.setRefreshing(false);
    }

    if (message.equals("")) {
      this.progress_message.setVisibility(View.GONE);
    } else {
      this.progress_message.setText(message);
      this.progress_message.setVisibility(View.VISIBLE);
    }

    if (retry_text.equals("")) {
      this.retry_message.setVisibility(View.GONE);
    } else {
      this.retry_message.setVisibility(View.VISIBLE);
      this.retry_message.setText(retry_text);

      this.retry_message.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          loadBooks();
        }
      });
    }
  }

  public final void showBooks(boolean show) {
    this.swipeRefreshLayout.setRefreshing(false);

    if (show) {
      this.booksRecyclerView.setVisibility(View.VISIBLE);
    } else {
      this.booksRecyclerView.setVisibility(View.GONE);
    }
  }

  /**
   * Scrolls the grid back to the top and reloads it.
   */
  public final void refresh() {
    this.swipeRefreshLayout.setRefreshing(true);
    booksRecyclerView.smoothScrollToPosition(0);
    loadBooks();
  }
}
