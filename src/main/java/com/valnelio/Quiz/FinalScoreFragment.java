/*
 * Shows the quiz result as "score/total" and offers two actions: sharing an image of the score
 * card, and replaying the quiz. newInstance stores both counts in the argument bundle,
 * onCreateView inflates and binds the views, and onViewCreated reads the counts back and wires the
 * two click listeners. Sharing draws the score frame into a bitmap, writes it to a file and hands
 * that file's URI to the app's share helper. Replay finishes the host activity and starts a fresh
 * QuizActivity.
 */
package com.valnelio.Quiz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.R;
import com.valnelio.util.AppUtils;
import com.valnelio.util.AnalyticsEvents;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FinalScoreFragment extends BaseFragment {
    @BindView(R.id.quizReplayBtn)
    LinearLayout screenshotFrameView, quizReplayBtn;

    @BindView(R.id.quizChallengeFriends)
    Button quizChallengeFriends;

    @BindView(R.id.quizIconName)
    TextView quizScoreTextView, quizIconName;

    @BindView(R.id.quizUserIcon)
    ImageView quizUserIcon;

    /**
     * The counts go into the argument Bundle rather than into fields, so they are still there when
     * the system recreates the fragment. For 7 correct out of 10, the bundle holds finalScore=7
     * and totalQuestions=10.
     */
    public static FinalScoreFragment newInstance(int finalScore, int totalQuestionsAttempted) {
        FinalScoreFragment fragment = new FinalScoreFragment();
        Bundle args = new Bundle();
        args.putInt("finalScore", finalScore);
        args.putInt("totalQuestions", totalQuestionsAttempted);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_final_score, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on newInstance having set the arguments, and the keys must match the ones written
        // there.
        int score = getArguments().getInt("finalScore");
        int totalQuestions = getArguments().getInt("totalQuestions");

        // With a score of 7 and 10 questions this shows "7/10".
        quizScoreTextView.setText(score + "/" + totalQuestions);

        quizChallengeFriends.setOnClickListener(quizShareBtnClickListener);
        quizReplayBtn.setOnClickListener(quizReplayClickListener);
    }

    private View.OnClickListener quizShareBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (context != null) {
                ValneLioBaseActivity _context = (ValneLioBaseActivity) context;
                _context.logEvent(AnalyticsEvents.QUIZ_SCORE_SHARED, new HashMap<String, String>());
            }

            // Capture the score card on the gradient background, then make it transparent again
            screenshotFrameView.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_gradient));
            Bitmap bmp = ScreenshotUtils.captureView(screenshotFrameView);
            screenshotFrameView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

            // AppUtils writes the bitmap to storage and returns its path. That path becomes a file
            // URI in a one-element list, the form shareImages takes, and it is passed along with
            // the quiz link string.
            String fileName = AppUtils.saveBitmapToFile(context, bmp);
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(Uri.fromFile(new File(fileName)));
            AppUtils.shareImages((ValneLioBaseActivity) context, getString(R.string.quiz_link), uris, false);
        }
    };

    /**
     * Replay starts the quiz from scratch: a new QuizActivity begins with its question index and
     * correct count at zero.
     */
    private View.OnClickListener quizReplayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (context != null) {
                ValneLioBaseActivity _context = (ValneLioBaseActivity) context;
                _context.logEvent(AnalyticsEvents.QUIZ_REPLAY_CLICKED, new HashMap<String, String>());
            }

            // Finishing the current screen first means that, once the new quiz opens, it takes the
            // old one's place instead of stacking on top of it.
            if (getActivity() != null) {
                getActivity().finish();
            }

            Intent startQuizActivity = new Intent(getActivity(), QuizActivity.class);
            startActivity(startQuizActivity);
        }
    };
}
