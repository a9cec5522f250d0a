// Stand-in for StoriesProgressView (jp.shts.android.storiesprogressview), which no registry here serves: one
// bar per story, filled on a timer; the current story advances when its time is up.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {
    private static final int FRAME_MS = 50;

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private final List<ProgressBar> bars = new ArrayList<>();
    private StoriesListener storiesListener;
    private long storyDuration = 2000;
    private int current = -1;
    /** Time already shown of the current story, and when the running part started (0 = paused). */
    private long elapsedMs;
    private long runningSince;
    private final Runnable tick = this::tick;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int storiesCount) {
        removeAllViews();
        bars.clear();
        for (int i = 0; i < storiesCount; i++) {
            // Each story gets a plain horizontal ProgressBar that a 50 ms timer fills, so progress
            // moves in 50 ms steps. The library animates its own pausable bars instead.
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(1000);
            bar.setBackgroundColor(Color.argb(80, 255, 255, 255));
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(2, 0, 2, 0);
            addView(bar, lp);
            bars.add(bar);
        }
        current = -1;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    public void setStoryDuration(long duration) {
        this.storyDuration = duration > 0 ? duration : 2000;
    }

    public void startStories() {
        startStories(0);
    }

    public void startStories(int from) {
        if (bars.isEmpty()) {
            return;
        }
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setProgress(i < from ? 1000 : 0);
        }
        current = Math.min(from, bars.size() - 1);
        elapsedMs = 0;
        run();
    }

    /** Ends the current story now and moves on, as if its time were up. */
    public void skip() {
        if (current < 0) {
            return;
        }
        finishCurrent();
    }

    /** Goes back one story (or restarts the first) and tells the listener. */
    public void reverse() {
        if (current < 0) {
            return;
        }
        bars.get(current).setProgress(0);
        if (current > 0) {
            current--;
            bars.get(current).setProgress(0);
        }
        elapsedMs = 0;
        if (runningSince != 0) {
            run();
        }
        if (storiesListener != null) {
            storiesListener.onPrev();
        }
    }

    public void pause() {
        if (runningSince != 0) {
            elapsedMs += SystemClock.uptimeMillis() - runningSince;
            runningSince = 0;
        }
        removeCallbacks(tick);
    }

    public void resume() {
        if (current >= 0 && runningSince == 0) {
            run();
        }
    }

    public void destroy() {
        removeCallbacks(tick);
        runningSince = 0;
        current = -1;
    }

    private void run() {
        runningSince = SystemClock.uptimeMillis();
        removeCallbacks(tick);
        postDelayed(tick, FRAME_MS);
    }

    private void tick() {
        if (current < 0 || runningSince == 0) {
            return;
        }
        long shown = elapsedMs + SystemClock.uptimeMillis() - runningSince;
        bars.get(current).setProgress((int) Math.min(1000, shown * 1000 / storyDuration));
        if (shown >= storyDuration) {
            finishCurrent();
        } else {
            postDelayed(tick, FRAME_MS);
        }
    }

    private void finishCurrent() {
        bars.get(current).setProgress(1000);
        elapsedMs = 0;
        if (current + 1 < bars.size()) {
            current++;
            if (runningSince != 0) {
                run();
            }
            if (storiesListener != null) {
                storiesListener.onNext();
            }
        } else {
            removeCallbacks(tick);
            runningSince = 0;
            current = -1;
            if (storiesListener != null) {
                storiesListener.onComplete();
            }
        }
    }
}
