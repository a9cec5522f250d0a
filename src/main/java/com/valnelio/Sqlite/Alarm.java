/*
 * Alarm holds one alarm's settings as plain fields (time of day, seven weekday flags, tune, snooze
 * and timestamps) and derives two things from them. formatTime turns hour and minute into 12-hour
 * text. nextTriggerMillis finds the epoch milliseconds of the next firing. To do that it calls
 * findEnabledDay, which uses getDaysLabel to tell a one-off alarm from a repeating one and isDayOn
 * and nextDay to walk the week, then computeDayOffset and daysBetween. Days run from 1 for Sunday
 * to 7 for Saturday throughout, the same numbering Calendar uses for DAY_OF_WEEK.
 */
package com.valnelio.Sqlite;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class Alarm {
    private long createdAt;
    private boolean enabled;
    private boolean friday;
    private long id;
    private int minute;
    private boolean monday;
    private boolean saturday;
    private boolean skipped;
    private boolean sunday;
    private boolean thursday;
    private boolean tuesday;
    private boolean vibrate;
    private boolean wednesday;
    private String label;
    private String tuneName;
    private String tuneUri;
    private String tuneTitle;
    private String tuneKey;
    private int snoozeMinutes;
    private long updatedAt;
    private long lastFired;

    /**
     * Arguments come in a different order from the field declarations: hour and minute follow id,
     * and the timestamps come before skipped. Several neighbouring parameters share a type, so a
     * swapped pair still compiles.
     */
    public Alarm(long id, int hour, int minute, String label, boolean enabled, boolean vibrate, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday, String tuneName, String tuneUri, String tuneTitle, String tuneKey, int snoozeMinutes, long createdAt, long updatedAt, long lastFired, boolean skipped) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.label = label;
        this.enabled = enabled;
        this.vibrate = vibrate;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.tuneName = tuneName;
        this.tuneUri = tuneUri;
        this.tuneTitle = tuneTitle;
        this.tuneKey = tuneKey;
        this.snoozeMinutes = snoozeMinutes;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.lastFired = lastFired;
        this.skipped = skipped;
    }

    public Alarm() {
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Read as a 24-hour value: formatTime maps 0 to 12 AM and 13–23 to 1–11 PM, and
     * nextTriggerMillis writes it straight into Calendar's HOUR_OF_DAY.
     */
    private int hour;

    public final int getHour() {
        return this.hour;
    }

    public final void setHour(int hour) {
        this.hour = hour;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final void setMinute(int minute) {
        this.minute = minute;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVibrate() {
        return this.vibrate;
    }

    public final void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public final boolean isMonday() {
        return this.monday;
    }

    public final void setMonday(boolean monday) {
        this.monday = monday;
    }

    public final boolean isTuesday() {
        return this.tuesday;
    }

    public final void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public final boolean isWednesday() {
        return this.wednesday;
    }

    public final void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public final boolean isThursday() {
        return this.thursday;
    }

    public final void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public final boolean isFriday() {
        return this.friday;
    }

    public final void setFriday(boolean friday) {
        this.friday = friday;
    }

    public final boolean isSaturday() {
        return this.saturday;
    }

    public final void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public final boolean isSunday() {
        return this.sunday;
    }

    public final void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public final String getTuneName() {
        return this.tuneName;
    }

    public final void setTuneName(String tuneName) {
        this.tuneName = tuneName;
    }

    public final String getTuneUri() {
        return this.tuneUri;
    }

    public final void setTuneUri(String tuneUri) {
        this.tuneUri = tuneUri;
    }

    public final String getTuneTitle() {
        return this.tuneTitle;
    }

    public final String getTuneKey() {
        return this.tuneKey;
    }

    public final void setTuneKey(String tuneKey) {
        this.tuneKey = tuneKey;
    }

    public final int getSnoozeMinutes() {
        return this.snoozeMinutes;
    }

    public final void setSnoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    public final boolean isSkipped() {
        return this.skipped;
    }

    /**
     * Gives a 12-hour display with the minute zero-padded. Example: hour 14, minute 5 gives "2:05
     * PM"; hour 12, minute 30 gives "12:30 PM"; hour 0, minute 15 gives "12:15 AM".
     */
    public final String formatTime() {
        String time;
        String hourPrefix = ((this.hour > 12 ? this.hour - 12 : (this.hour == 0 ? 12 : this.hour)) + ":").toString();
        if (this.minute < 10) {
            time = hourPrefix + "0" + this.minute;
        } else {
            time = hourPrefix + this.minute;
        }
        if (this.hour >= 12) {
            return time + " PM";
        }
        return time + " AM";
    }

    /**
     * Maps a day number to its flag, 1 being Sunday and 7 Saturday; any other number counts as
     * off.
     */
    private boolean isDayOn(int dayOfWeek) {
        switch (dayOfWeek) {
            case 1:
                return this.sunday;
            case 2:
                return this.monday;
            case 3:
                return this.tuesday;
            case 4:
                return this.wednesday;
            case 5:
                return this.thursday;
            case 6:
                return this.friday;
            case 7:
                return this.saturday;
            default:
                return false;
        }
    }

    /**
     * Steps one day forward, with Saturday (7) wrapping to Sunday (1); a number outside 1–7 yields
     * -1.
     */
    private static int nextDay(int day) {
        switch (day) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Returns the first enabled day from start on. With no weekday flag set (a one-off alarm)
     * every day counts as enabled, so start itself is returned.
     */
    private int findEnabledDay(int start) {
        int day = start;
        if (getDaysLabel().isEmpty()) {
            return day;
        }
        // getDaysLabel is non-empty only when at least one flag is set, so for days 1–7 this loop
        // ends within seven steps as nextDay cycles through the week.
        while (!isDayOn(day)) {
            day = nextDay(day);
        }
        return day;
    }

    /**
     * Counts forward steps and wraps past Saturday, so for valid days the result is 0–6. Example:
     * from 6 (Friday) to 2 (Monday) walks 6→7→1→2 and returns 3.
     */
    private static int daysBetween(int from, int to) {
        int days = 0;
        int day = from;
        while (day != to) {
            days++;
            day = nextDay(day);
        }
        return days;
    }

    /**
     * Returns how many days to add to today's date. When the target is today, 0 means the alarm
     * time is still ahead and 7 means it has passed; an equal hour and minute counts as passed.
     * Example: an alarm at 07:30 gives 0 at 07:29 and 7 at 07:30.
     */
    private int computeDayOffset(int todayDow, int targetDow, int nowHour, int nowMinute) {
        if (todayDow == targetDow) {
            if (nowHour < this.hour) {
                return 0;
            }
            if (nowHour > this.hour) {
                return 7;
            }
            if (this.minute > nowMinute) {
                return 0;
            }
            return 7;
        }
        return daysBetween(todayDow, targetDow);
    }

    /**
     * Builds the string Sunday first, each name followed by a space: Monday and Friday give "MON
     * FRI ". With no flag set it is empty, which findEnabledDay treats as a one-off alarm.
     */
    public final String getDaysLabel() {
        String result = "" + (this.sunday ? "SUN " : "");
        String result2 = result + (this.monday ? "MON " : "");
        String result3 = result2 + (this.tuesday ? "TUE " : "");
        String result4 = result3 + (this.wednesday ? "WED " : "");
        String result5 = result4 + (this.thursday ? "THU " : "");
        String result6 = result5 + (this.friday ? "FRI " : "");
        return result6 + (this.saturday ? "SAT " : "");
    }

    public final long nextTriggerMillis() {
        // Calendar fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
        // this is today's date at the alarm time with seconds and milliseconds zeroed.
        Calendar alarm = new GregorianCalendar();
        alarm.set(11, this.hour);
        alarm.set(12, this.minute);
        alarm.set(13, 0);
        alarm.set(14, 0);
        Calendar now = new GregorianCalendar();
        long base = alarm.getTimeInMillis();
        // Field 7 is DAY_OF_WEEK, numbered 1 (Sunday) to 7 (Saturday) like isDayOn.
        int todayDow = alarm.get(7);
        int targetDow = findEnabledDay(todayDow);
        if (targetDow == todayDow) {
            // Today's alarm time has already passed, so look for the next enabled day.
            if (now.get(11) > this.hour || (now.get(11) == this.hour && now.get(12) >= this.minute)) {
                // Searching from tomorrow wraps round the week. A repeating alarm set only for
                // today lands back on today, and computeDayOffset then gives 7; a one-off alarm
                // gets tomorrow, an offset of 1.
                targetDow = findEnabledDay(nextDay(todayDow));
            }
        }
        // alarm.get(7) still equals todayDow because only time fields were set. Example: it is
        // Wednesday 08:00 and the alarm is 07:30 on Monday and Friday. findEnabledDay(4) skips to
        // 6, the offset is daysBetween(4, 6) = 2, and the result is Friday at 07:30.
        int extraDays = computeDayOffset(alarm.get(7), targetDow, now.get(11), now.get(12));
        if (extraDays == -1) {
            return -1;
        }
        // Adding to DATE rolls over month and year ends, so a jump across a month boundary still
        // lands on the right date.
        alarm.add(Calendar.DATE, extraDays);
        return alarm.getTimeInMillis();
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    public final long getLastFired() {
        return this.lastFired;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setTuneTitle(String tuneTitle) {
        this.tuneTitle = tuneTitle;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setLastFired(long lastFired) {
        this.lastFired = lastFired;
    }

    public final void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }
}
