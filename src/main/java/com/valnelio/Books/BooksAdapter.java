/*
 * Shows a mixed list in a RecyclerView: BooksModel entries become book cells, and any other entry
 * becomes the feedback row. getItemViewType decides the type from each entry's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder on the
 * same rule.
 */
package com.valnelio.Books;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.R;

import java.util.ArrayList;

public final class BooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Untyped because the list also holds non-book entries, such as the feedback item the fragment
   * appends.
   */
  private ArrayList books;
  private Context context;

  public BooksAdapter(Context context, ArrayList<BooksModel> books) {
    this.context = context;
    this.books = books;
  }

  public final void setBooks(ArrayList<BooksModel> books) {
    this.books = books;
    this.notifyDataSetChanged();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    // Type 0 is returned only for BooksModel entries. Every other type gets the feedback layout.
    if (viewType == 0) {
      return new BooksViewHolder(
          inflater.inflate(R.layout.list_item_book, parent, false));
    }
    return new BooksFeedbackViewHolder(
        inflater.inflate(R.layout.list_item_book_feedback, parent, false));
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // This check must agree with getItemViewType, or the holder cast below fails.
    if (this.books.get(position) instanceof BooksModel) {
      ((BooksViewHolder) holder).bind((BooksModel)this.books.get(position));
    } else {
      ((BooksFeedbackViewHolder) holder).bindFeedback();
    }
  }

  @Override
  public final int getItemViewType(int position) {
    if (this.books.get(position) instanceof BooksModel) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override
  public final int getItemCount() {
    return this.books.size();
  }
}
