/*
 * Plain JVM unit tests for an Alarm's next trigger time and its 12-hour time formatting.
 */
package com.valnelio.Sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class AlarmTest {

    /**
     * Sets only the hour and minute; no other field is set on the alarm.
     */
    private static Alarm oneOff(int hour, int minute) {
        Alarm alarm = new Alarm();
        alarm.setHour(hour);
        alarm.setMinute(minute);
        return alarm;
    }

    @Test
    public void oneOffAlarmFiresAtItsNextOccurrenceWithinADay() {
        // Trying every hour at minute 30 covers times already past today and times still ahead,
        // and each must fall within the next 24 hours; the one-minute slack allows for the clock
        // moving between before and the call.
        for (int hour = 0; hour < 24; hour++) {
            long before = System.currentTimeMillis();
            long trigger = oneOff(hour, 30).nextTriggerMillis();
            assertTrue("hour " + hour + " fires later", trigger > before - TimeUnit.MINUTES.toMillis(1));
            assertTrue("hour " + hour + " fires within a day", trigger <= before + TimeUnit.DAYS.toMillis(1));
        }
    }

    @Test
    public void midnightHourShowsAsTwelveAm() {
        // Hour 0 formats in 12-hour style as 12 AM, not 0.
        assertEquals("12:15 AM", oneOff(0, 15).formatTime());
    }
}
