/*
 * Counter row keyed by a date string, ordered by that string.
 */
package com.valnelio.Sqlite;

public class DateWisePNCountDbModel implements Comparable {
    private long count;
    private String date;
    private long id;

    /**
     * With a raw Comparable, the cast throws ClassCastException for any other type. Ordering is
     * plain String.compareTo, which follows calendar order only when dates use fixed-width fields
     * with the year first.
     */
    public int compareTo(Object other) {
        return compareDates((DateWisePNCountDbModel) other);
    }

    /**
     * A row made from a date alone starts at count 1 and id 0.
     */
    public DateWisePNCountDbModel(String date) {
        this.date = date;
        this.count = 1;
    }

    public DateWisePNCountDbModel() {
    }

    public DateWisePNCountDbModel(long id, String date, long count) {
        this.id = id;
        this.date = date;
        this.count = count;
    }

    public final String getDate() {
        return this.date;
    }

    public final long getCount() {
        return this.count;
    }

    public final void setCount(long count) {
        this.count = count;
    }

    /**
     * A null date on either side makes String.compareTo throw NullPointerException.
     */
    private int compareDates(DateWisePNCountDbModel other) {
        return getDate().compareTo(other.getDate());
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setDate(String date) {
        this.date = date;
    }
}
