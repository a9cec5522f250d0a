/*
 * Drives the quiz screen end to end under Robolectric against the stub backend. Each test starts
 * at the splash screen, routes the quizScreen deep link to get the quiz's launch intent, builds
 * QuizActivity from it, and pumps the main looper with settle so network callbacks and delayed
 * steps run. The first test answers both questions and checks the answer colours, the score, the
 * share chooser and replay. The second pauses and stops the activity right after an answer and
 * checks that it comes back on the next question. The third stops the stub server before the quiz
 * is built and checks the error toast and that the activity finishes.
 */
package com.valnelio.Quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class QuizActivityTest {

    /**
     * Advances the main looper's clock by 50 ms thirty times, 1.5 s of simulated time in all, and
     * sleeps 20 ms of real time between steps so background threads can post their results before
     * the next idle.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Reaches the quiz the way the app does: nextScreen takes the splash past its start, the
     * router turns the deep link into a started activity, and that captured intent, not a
     * hand-built one, launches QuizActivity.
     */
    private static QuizActivity openQuiz() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        new DeepLinkRouter(splash).route("valnelio://quizScreen");
        Intent open = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(QuizActivity.class, open).setup().get();
    }

    /**
     * Reads the solid fill colour of an option's background; a background that is not a
     * GradientDrawable throws ClassCastException here.
     */
    private static int fill(TextView option) {
        return ((GradientDrawable) option.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void rightAndWrongAnswersAreMarkedScoredSharedAndReplayed() throws Exception {
        QuizActivity quiz = openQuiz();
        settle();
        quiz.findViewById(R.id.gotoQuizFragmentBtn).performClick();
        settle();

        // Question 1: the server's right answer is the second option.
        assertEquals("1/2", ((TextView) quiz.findViewById(R.id.quizCurrentQuestionNumber)).getText().toString());
        assertEquals("How many chapters does the Bhagavad Gita have?",
                ((TextView) quiz.findViewById(R.id.quizQuestionText)).getText().toString());
        TextView right = quiz.findViewById(R.id.quizQuestionOption2);
        right.performClick();
        // The colour is checked right after the click and before settle, so the green mark is
        // applied synchronously by the click.
        assertEquals(Color.parseColor("#43A047"), fill(right));
        settle();

        // Question 2: the right answer is the third option; the first is picked.
        assertEquals("2/2", ((TextView) quiz.findViewById(R.id.quizCurrentQuestionNumber)).getText().toString());
        TextView wrong = quiz.findViewById(R.id.quizQuestionOption1);
        wrong.performClick();
        // A wrong pick turns the picked option red and also shows the right option in green.
        assertEquals(Color.parseColor("#E53935"), fill(wrong));
        assertEquals(Color.parseColor("#43A047"), fill(quiz.findViewById(R.id.quizQuestionOption3)));
        settle();

        // One of the two questions was answered correctly, so the score reads 1/2.
        assertEquals("1/2", ((TextView) quiz.findViewById(R.id.quizScoreTextView)).getText().toString());

        quiz.findViewById(R.id.quizChallengeFriends).performClick();
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The chooser wraps a multi-item send that carries exactly one stream.
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        quiz.findViewById(R.id.quizReplayBtn).performClick();
        // Replay finishes this instance and starts a fresh QuizActivity rather than resetting the
        // current one.
        assertTrue(quiz.isFinishing());
        assertEquals(QuizActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheScreenRightAfterAnAnswerShowsTheNextQuestionOnReturn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        new DeepLinkRouter(splash).route("valnelio://quizScreen");
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        QuizActivity quiz = controller.get();
        settle();
        quiz.findViewById(R.id.gotoQuizFragmentBtn).performClick();
        settle();

        // The user answers and leaves at once (home), before the next question is due.
        quiz.findViewById(R.id.quizQuestionOption2).performClick();
        // The activity is paused, saved and stopped before settle, so the advance to question 2
        // falls due while the screen is in the background; the check below shows it still happens
        // on return.
        controller.pause().saveInstanceState(new Bundle()).stop();
        settle();
        controller.start().resume();
        settle();

        assertEquals("2/2", ((TextView) quiz.findViewById(R.id.quizCurrentQuestionNumber)).getText().toString());
    }

    @Test
    public void aFailedLoadSaysSoAndClosesTheQuiz() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        new DeepLinkRouter(splash).route("valnelio://quizScreen");
        Intent open = shadowOf(splash).getNextStartedActivity();
        // The server can't be reached.
        StubServer.stop();

        // The launch intent was captured while the server was up, so only the quiz's own load
        // meets the stopped server.
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, open).setup().get();
        settle();

        assertTrue(quiz.isFinishing());
        // The failed load surfaces as the generic unknown network error toast.
        assertEquals(quiz.getString(R.string.nw_error_unknown), ShadowToast.getTextOfLatestToast());
    }
}
