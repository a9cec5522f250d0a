/*
 * Shows one quiz question with four options and reports the user's choice to its host. The
 * question and its "n/total" label arrive through the argument bundle; onCreate restores them and
 * onViewCreated puts them on screen. A tap on an option goes through optionClickListener to
 * onOptionSelected. That method tells the AnswerListener whether the choice matched the correct
 * index and colours the chosen option green or red, also marking the right option green when the
 * choice was wrong. After one tap all four options stop taking clicks.
 */
package com.valnelio.Quiz;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Fragments.BaseFragment;
import com.valnelio.R;

public class QuizFragment extends BaseFragment {

    private QuizQuestion quizQuestion;
    private int correctOption;
    private AnswerListener listener;
    private String questionNumberText;

    /**
     * QuizFragment_ViewBinding fills these six views in when onCreateView calls ButterKnife.bind.
     */
    @BindView(R.id.quizCurrentQuestionNumber) TextView question, option1, option2, option3, option4, quizCurrentQuestionNumber;

    /**
     * Implemented by QuizActivity; it is called once per answered question with whether the choice
     * was right.
     */
    public interface AnswerListener {
        void onAnswered(boolean correct);
    }
    public static QuizFragment newInstance(QuizQuestion question, String currentQuestionCount) {
        QuizFragment quizFragment = new QuizFragment();

        Bundle args = new Bundle();
        args.putParcelable("quizQuestion", question);
        args.putString("currentQuestionCount", currentQuestionCount);

        // This field is also set directly, but onCreate overwrites it from the arguments, which
        // are what remain after recreation.
        quizFragment.questionNumberText = currentQuestionCount;
        quizFragment.setArguments(args);

        return quizFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before the view exists, so onViewCreated can use them.
        quizQuestion = getArguments().getParcelable("quizQuestion");
        questionNumberText = getArguments().getString("currentQuestionCount");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        quizCurrentQuestionNumber.setText(questionNumberText);

        question.setText(quizQuestion.getQuestiontext());

        // An index from 0 to 3 into the options list, compared with the index of the tapped
        // option.
        correctOption = quizQuestion.getCorrectAnswer();

        if(quizQuestion != null && quizQuestion.getAnswerOptions() != null) {
            // Exactly four entries are read, one for each option view in the layout.
            option1.setText(quizQuestion.getAnswerOptions().get(0));
            option2.setText(quizQuestion.getAnswerOptions().get(1));
            option3.setText(quizQuestion.getAnswerOptions().get(2));
            option4.setText(quizQuestion.getAnswerOptions().get(3));
            return;
        }

        // Without options the question cannot be shown, so a toast is shown and the host activity
        // is closed.
        Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
        
        if(context instanceof QuizActivity)
            ((QuizActivity) context).finish();
        else
            getActivity().finish();
    }
    @OnClick
    public void optionClickListener(View view) {
        switch(view.getId()) {
            case R.id.quizQuestionOption1:
                onOptionSelected(0);
                break;
            case R.id.quizQuestionOption2:
                onOptionSelected(1);
                break;
            case R.id.quizQuestionOption3:
                onOptionSelected(2);
                break;
            case R.id.quizQuestionOption4:
                onOptionSelected(3);
                break;
        }
        // Disabling every option after the first tap keeps a second answer from being reported for
        // the same question.
        option1.setClickable(false);
        option2.setClickable(false);
        option3.setClickable(false);
        option4.setClickable(false);
    }

    private void markOptionCorrect(TextView correctOption) {
        correctOption.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded_green_quiz));
        correctOption.setTextColor(Color.parseColor("#FFFFFF"));
    }
    private void markOptionWrong(TextView wrongOption) {
        wrongOption.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded_red_quiz));
        wrongOption.setTextColor(Color.parseColor("#FFFFFF"));
    }
    /**
     * Maps an index from 0 to 3 onto the matching view; any other value marks nothing.
     */
    private void highlightCorrectOption(int correctOptionNo) {
        switch (correctOptionNo) {
            case 0:
                markOptionCorrect(option1);
                break;
            case 1:
                markOptionCorrect(option2);
                break;
            case 2:
                markOptionCorrect(option3);
                break;
            case 3:
                markOptionCorrect(option4);
                break;
        }
    }
    private void onOptionSelected(int chosenOptionNo) {

        // Example: if correctOption is 2 and the user taps option1 (index 0), onAnswered(false) is
        // sent, option1 turns red and option3 turns green. The listener only schedules the next
        // screen a second later, so the colours set after the call stay visible in the meantime.
        if(chosenOptionNo == correctOption) {
            listener.onAnswered(true);

            switch (chosenOptionNo) {
                case 0:
                    markOptionCorrect(option1);
                    break;
                case 1:
                    markOptionCorrect(option2);
                    break;
                case 2:
                    markOptionCorrect(option3);
                    break;
                case 3:
                    markOptionCorrect(option4);
                    break;
            }
        }
        
        else {
            listener.onAnswered(false);

            switch (chosenOptionNo) {
                case 0:
                    markOptionWrong(option1);
                    highlightCorrectOption(correctOption);
                    break;
                case 1:
                    markOptionWrong(option2);
                    highlightCorrectOption(correctOption);
                    break;
                case 2:
                    markOptionWrong(option3);
                    highlightCorrectOption(correctOption);
                    break;
                case 3:
                    markOptionWrong(option4);
                    highlightCorrectOption(correctOption);
                    break;
            }
        }
    }

    public final void setAnswerListener(AnswerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach stops the fragment from holding on to the activity after
        // it leaves it.
        listener = null;
    }
}
