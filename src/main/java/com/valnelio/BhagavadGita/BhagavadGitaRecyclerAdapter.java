/*
 * Shows each chapter summary as a card and opens that chapter's verses when the card is tapped.
 * The adapter keeps the caller's list itself, so it shows whatever the owning activity adds once
 * notified. Binding fills the name, meaning and number texts and stores the bound chapter in the
 * holder. The card's click listener reads that chapter to put its number into the intent for
 * ChapterSlokasActivity.
 */
package com.valnelio.BhagavadGita;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;

public final class BhagavadGitaRecyclerAdapter extends RecyclerView.Adapter {
    private ValneLioBaseActivity activity;
    private ArrayList<ChapterSummary> chapters;

    public BhagavadGitaRecyclerAdapter(ValneLioBaseActivity activity, ArrayList<ChapterSummary> chapters){
        this.chapters = chapters;
        this.activity = activity;
    }

    private BhagavadGitaCardViewHolder createCardViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bhagavad_gita_chapters_item, parent, false);

        BhagavadGitaCardViewHolder vh = new BhagavadGitaCardViewHolder(view);
        return vh;
    }

    private void bindCardViewHolder(BhagavadGitaCardViewHolder holder, int position) {
        // Holders are reused for other positions, so the chapter must be set again on every bind
        // or the click would open the wrong chapter.
        holder.chapter = chapters.get(position);
        String bhagavadGitaChapterNameAndMeaning = stripQuotes(chapters.get(position).getName());
        String bhagavadGitaChapterMeaning = stripQuotes(chapters.get(position).getNameMeaning());
        if(holder.bhagavadGitaChapterNameAndMeaning != null) {
            // Example: a name of "Abc" with its quotes and a meaning of "Def" with its quotes
            // produce Abc (Def).
            holder.bhagavadGitaChapterNameAndMeaning.setText((bhagavadGitaChapterNameAndMeaning) + " (" + bhagavadGitaChapterMeaning + ")");
        }

        String bhagavadGitaChapterNumber = String.valueOf(chapters.get(position).getChapterNumber());
        if(holder.bhagavadGitaChapterNumber != null) {
            // Example: chapter 3 shows as the adhyay string, a space, then 3:.
            holder.bhagavadGitaChapterNumber.setText(activity.getString(R.string.adhyay) + " " + bhagavadGitaChapterNumber + ":");
        }
    }

    // Drops the first and last character (the surrounding quotes)
    private static String stripQuotes(String quoted) {
        // Expects at least two characters: a shorter string makes substring throw, and a null one
        // throws too.
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardViewHolder((BhagavadGitaCardViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it reflects items added before the last notify.
        return chapters.size();
    }

    public class BhagavadGitaCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bhagavadGitaChapterNameAndMeaning)
        TextView bhagavadGitaChapterNameAndMeaning;

        @BindView(R.id.bhagavadGitaChapterNumber)
        TextView bhagavadGitaChapterNumber;

        @BindView(R.id.chapterContentsLinLayout)
        RelativeLayout chapterContentsLinLayout;

        private ChapterSummary chapter;

        public BhagavadGitaCardViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The listener is set once per holder and reads chapter at click time, so it follows
            // whatever the last bind stored.
            if(chapterContentsLinLayout != null)
            {
                chapterContentsLinLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.logEvent(AnalyticsEvents.BHAGAVAD_GITA_CHAPTER_OPENED, new HashMap<String, String>());
                        Intent intent = new Intent(activity, ChapterSlokasActivity.class);
                        intent.putExtra("chNumber", chapter.getChapterNumber());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
            }
        }

    }
}
