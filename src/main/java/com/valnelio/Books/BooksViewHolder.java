package com.valnelio.Books;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ParamMap;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.DeepLinkRouter;

public class BooksViewHolder extends PostBaseViewHolder {

    private BooksModel book;

    @BindView(R.id.parentView)
    RelativeLayout parentView;

    @BindView(R.id.bookImageView)
    SimpleDraweeView bookImageView;

    @BindView(R.id.bookNameView)
    TextView bookNameView;

    public BooksViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Keeps the book for the click handler, so a tap before bind has no book to open.
     */
    public final void bind (BooksModel book){
        this.book = book;
        bookNameView.setText(book.title);
        bookImageView.setImageURI(book.thumbnailUrl);
    }

    @OnClick(R.id.parentView)
    public void parentViewClicked(View view){

        // The id becomes text by concatenation: 42 becomes "42", and a null id becomes "null". The
        // book's url is logged under "bookName". The view's context must be a
        // ValneLioBaseActivity, or the cast throws.
        ParamMap paramMap = new ParamMap<>().with("bookName", book.url)
            .with("bookId", book.id + "");
        ((ValneLioBaseActivity)view.getContext()).logEvent(
            AnalyticsEvents.BOOK_OPENED, paramMap);

        // Opens the book through the in-app web viewer using the Google Drive document viewer.
        new DeepLinkRouter(itemView.getContext()).route("valnelio-web://"+"http://drive.google.com/viewerng/viewer?embedded=true&url="+book.url);
    }
}
