/*
 * Runs the quiz. It loads the question list from the server at startup and shows a welcome screen
 * until the user taps start. It then shows one QuizFragment per question, and finally a
 * FinalScoreFragment, all in the same container. Each answer comes back through onAnswered, which
 * updates the correct count and the question index and then posts a one-second delayed call to
 * showCurrentQuestion, so the marked answer stays visible before the next screen replaces it.
 * currentIndex and correctCount are the shared state; showCurrentQuestion compares the index with
 * the list size to choose between a question and the final score.
 */
package com.valnelio.Quiz;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.ads.InterstitialAdManager;
import com.valnelio.util.AnalyticsEvents;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizActivity extends ValneLioBaseActivity implements QuizFragment.AnswerListener {
    
    @BindView(R.id.gotoQuizFragmentBtn) Button launchQuizFragmentBtn;
    @BindView(R.id.quizWelcomeText) TextView quizTitleText, quizWelcomeText;
    @BindView(R.id.quizIcon) ImageView quizIcon;
    
    /**
     * Stays null until the network call succeeds. questionsLoaded is set only after this is
     * assigned, and the start button checks that flag before the list is first read.
     */
    private ArrayList<QuizQuestion> questions;
    private QuizApi quizApi;
    private boolean questionsLoaded;
    
    /**
     * Index of the question being shown; once it reaches questions.size(), the final score is
     * shown instead.
     */
    private int currentIndex = 0;
    private int correctCount = 0;
    
    private Handler handler;
    private Runnable nextQuestionRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz);

        ButterKnife.bind(this);

        // The request starts before the start button is wired, but the button does nothing until
        // the callback has set questionsLoaded, so early taps are ignored.
        fetchQuiz();
        
        launchQuizFragmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent(AnalyticsEvents.QUIZ_ACTIVITY_OPENED, new HashMap<String, String>());
                if(questionsLoaded){
                    launchQuizFragmentBtn.setVisibility(View.GONE);
                    quizTitleText.setVisibility(View.GONE);
                    quizWelcomeText.setVisibility(View.GONE);
                    quizIcon.setVisibility(View.GONE);
                    showCurrentQuestion();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler == null)
            handler = new Handler();

        // Cancels a pending advance so showCurrentQuestion does not run after the activity is
        // destroyed.
        handler.removeCallbacks(nextQuestionRunnable);
    }

    private void showCurrentQuestion() {
        int totalQuestions = questions.size();
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        
        // With 5 questions, indexes 0 to 4 show "1/5" to "5/5". After the fifth answer the index
        // is 5, so this branch is skipped and the final score is shown.
        if(currentIndex < totalQuestions) {
            QuizQuestion quizQuestion = questions.get(currentIndex);
            String questionNumberText = (currentIndex + 1) + "/" + totalQuestions;
            
            QuizFragment quizFragment = QuizFragment.newInstance(quizQuestion, questionNumberText);
            quizFragment.setAnswerListener(this);
            fragmentTransaction.replace(R.id.quizFragmentContainer, quizFragment);
        }
        
        else {
            FinalScoreFragment finalScoreFragment = FinalScoreFragment.newInstance(correctCount, totalQuestions);
            fragmentTransaction.replace(R.id.quizFragmentContainer, finalScoreFragment);
        }
        
        // The transaction runs from a delayed callback, possibly after the activity's state has
        // been saved; commitAllowingStateLoss goes ahead anyway instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void fetchQuiz() {
        showProgressDialog();
        quizApi = ValneLioApplication.getRetrofit().create(QuizApi.class);
        Call<QuizResponse> quizQuestionsResponse = quizApi.getQuizObject();
        quizQuestionsResponse.enqueue(new Callback<QuizResponse>() {
            @Override
            public void onResponse(Call<QuizResponse> call, Response<QuizResponse> response) {
                dismissProgressDialog();
                
                // A null body makes getQuestions throw a NullPointerException, which falls through
                // to the error path; the return skips that path on success.
                if(response.isSuccessful()) {
                    try {
                        questions = response.body().getQuestions();
                        questionsLoaded = true;
                        return;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                
                showLoadError();
            }

            @Override
            public void onFailure(Call<QuizResponse> call, Throwable t) {
                showLoadError();
            }

            // Shared by HTTP errors and network failures: it closes the dialog, finishes the
            // activity and shows a toast.
            private void showLoadError() {
                dismissProgressDialog();
                finish();
                Toast.makeText(QuizActivity.this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onAnswered(boolean correct) {

        if (correct) {
            correctCount++;
        }

        // The index advances for right and wrong answers alike, so each question is shown once.
        currentIndex++;

        scheduleNextQuestion();
    }

    // Moves on to the next question (or the final score) after one second
    private void scheduleNextQuestion() {
        // Each answer gets a new Handler and Runnable. Only the latest pair is kept in the fields,
        // and that is the one onDestroy cancels.
        handler = new Handler();
        nextQuestionRunnable = new Runnable() {
            @Override
            public void run() {
                showCurrentQuestion();
            }
        };
        // The 1000 ms delay leaves the green and red marking set by QuizFragment on screen before
        // the next question replaces it.
        handler.postDelayed(nextQuestionRunnable, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        // For non-premium users an interstitial is shown after going back, but only if it has
        // already loaded; any exception from the ad code is caught and printed.
        if(!ValneLioApplication.isPremium()) {
            try {
                new InterstitialAdManager(this);
                InterstitialAd interstitialAd = InterstitialAdManager.getInterstitialAd();
                if (interstitialAd.isLoaded()) interstitialAd.show();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
