/*
 * Shows one verse of a chapter on a page: its number, text, word meanings and translation, taken
 * from the arguments built by newInstance. The share button captures the screenshot frame as a
 * bitmap with a watermark briefly shown, saves it as a JPEG and passes its file URI to the share
 * helper. The arrow buttons do not move pages themselves. They post a Label with "left" or "right"
 * on the default EventBus for the hosting activity to act on, and log an analytics event.
 */
package com.valnelio.BhagavadGita;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Quiz.ScreenshotUtils;
import com.valnelio.R;
import com.valnelio.data.Label;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChapterContentsFragment extends BaseFragment {

    @BindView(R.id.slokaNumber)
    TextView slokaNumber;

    @BindView(R.id.slokaSentence)
    TextView slokaSentence;

    @BindView(R.id.slokaMeaningHeading)
    TextView slokaMeaningHeading;

    @BindView(R.id.slokaMeaningText)
    TextView slokaMeaningText;

    @BindView(R.id.slokaTranslationHeading)
    TextView slokaTranslationHeading;

    @BindView(R.id.slokaTranslationText)
    TextView slokaTranslationText;

    @BindView(R.id.share_sloka_screenshot_frame)
    LinearLayout shareSlokaScreenshotFrame;

    @BindView(R.id.share_bhagavad_gita_sloka)
    ImageView shareBhagavadGitaSloka;

    @BindView(R.id.mmWatermark)
    ImageView mmWatermark;

    @BindView(R.id.prog_bar)
    ProgressBar progressBar;

    @BindView(R.id.sloka_left_arrow)
    ImageView slokaLeftArrow;

    @BindView(R.id.sloka_right_arrow)
    ImageView slokaRightArrow;

    /**
     * These are read from the arguments in onCreateView and are unset before then.
     */
    private VersesOfChapter verse;
    private int verseCount;

    /**
     * Values go into the arguments Bundle, not into constructor fields, so the framework can
     * recreate the fragment with them. The verse is passed as a Parcelable.
     */
    public static ChapterContentsFragment newInstance(int currentIndex, VersesOfChapter verse, int verseCount) {
        ChapterContentsFragment f = new ChapterContentsFragment();
        Bundle b = new Bundle();
        b.putInt("position", currentIndex);
        b.putInt("totalVerseCount", verseCount);
        b.putParcelable("chapterVerse", verse);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.BHAGAVAD_GITA_SLOKA_OPENED, new HashMap<String, String>());

        rootView = inflater.inflate(R.layout.fragment_chapter_contents, container, false);
        // Binds the ButterKnife fields before any of them is used below.
        ButterKnife.bind(this, rootView);

        verseCount = getArguments().getInt("totalVerseCount");
        verse = getArguments().getParcelable("chapterVerse");
        // Example: verse 5 of chapter 2, in a chapter of 72 verses, shows the adhyay string, 2, a
        // comma, the shlok string, then 5/72.
        slokaNumber.setText(getString(R.string.adhyay) + " " + verse.getVerseChapterNumber() + ", " + getString(R.string.shlok) + " " + verse.getVerseNumber() + "/" + verseCount);
        slokaSentence.setText(verse.getVerseText());
        slokaMeaningHeading.setText(getString(R.string.shabdarthMeaning));
        slokaMeaningText.setText(verse.getVerseWordMeanings());
        slokaTranslationHeading.setText(getString(R.string.anuvaad));
        slokaTranslationText.setText(verse.getVerseMeaning());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is set in onViewCreated, after onCreateView has bound the views.
        shareBhagavadGitaSloka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.BHAGAVAD_GITA_SLOKA_SHARED, new HashMap<String, String>());

                shareSloka();
            }
        });
    }

    public void shareSloka() {
        // Watermark and progress bar are shown only while the screenshot is taken
        mmWatermark.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Posting delays the capture until the frame has been laid out after the visibility
        // change, so the bitmap reflects it.
        shareSlokaScreenshotFrame.post(new Runnable() {
            public void run() {
                Bitmap bitmap = ScreenshotUtils.captureView(shareSlokaScreenshotFrame);
                // These are hidden again right after the capture, before the save and share steps.
                mmWatermark.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                String path = AppUtils.saveBitmapAsJpeg(context, bitmap);
                ArrayList<Uri> imageUriList = new ArrayList<>();
                imageUriList.add(Uri.fromFile(new File(path)));
                AppUtils.shareImages((ValneLioBaseActivity)context, getString(R.string.bhagavad_gita_link), imageUriList, true);
            }
        });
    }

    @OnClick({R.id.sloka_right_arrow})
    public void slokaRightArrowClickHandler() {
        // The subscriber in ChapterSlokasActivity moves the pager; this fragment holds no
        // reference to the pager.
        EventBus.getDefault().post(new Label("right"));
        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.BHAGAVAD_GITA_RIGHT_ARROW_CLICKED, new HashMap<String, String>());
    }

    @OnClick({R.id.sloka_left_arrow})
    public void slokaLeftArrowClickHandler() {
        EventBus.getDefault().post(new Label("left"));
        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.BHAGAVAD_GITA_LEFT_ARROW_CLICKED, new HashMap<String, String>());
    }
}
