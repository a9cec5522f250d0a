/*
 * Runs a click action at most once per burst of taps on the same view. It compares each tap's
 * uptime with the previous tap on that view, and a WeakHashMap holds the per-view timestamps.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {

  private final long minIntervalMillis;
  private Map<View, Long> lastClickTimes;

  public DebouncedClickListener(long minIntervalMillis) {
    this.minIntervalMillis = minIntervalMillis;
    this.lastClickTimes = new WeakHashMap<>();
  }

  @Override
  public void onClick(View v) {
    Long previousClickTime = lastClickTimes.get(v);
    long currentTime = SystemClock.uptimeMillis();
    // The time is stored even for suppressed taps. With a 500 ms interval, taps at 1000, 1300 and
    // 1700 fire only the first, because each gap is measured from the tap just before it.
    lastClickTimes.put(v, currentTime);
    if (previousClickTime == null || currentTime - previousClickTime > minIntervalMillis) {
      onThrottledClick();
    }
  }

  public abstract void onThrottledClick();
}
