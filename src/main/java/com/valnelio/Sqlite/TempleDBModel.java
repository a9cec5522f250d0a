/*
 * Record for a temple kept as a JSON string, with its latitude and longitude stored as doubles and
 * used for ordering.
 */
package com.valnelio.Sqlite;

public class TempleDBModel implements Comparable {
    private long id;
    private double latitude;
    private double longitude;
    private String templeJson;

    /**
     * Double.compare gives a total order: -0.0 sorts before 0.0 and NaN after every number.
     * Longitude plays no part, so two temples on the same latitude compare equal. The cast throws
     * ClassCastException for other types.
     */
    public int compareTo(Object other) {
        return Double.compare(this.latitude, ((TempleDBModel) other).latitude);
    }

    /**
     * templeJson comes before latitude and longitude, matching the column order in
     * TempleDBModelDao.
     */
    public TempleDBModel(long id, String templeJson, double latitude, double longitude) {
        this.id = id;
        this.templeJson = templeJson;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public TempleDBModel() {
    }

    private int compareLatitude() {
        return Double.valueOf(this.latitude).compareTo(Double.valueOf(this.longitude));
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getTempleJson() {
        return this.templeJson;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setTempleJson(String templeJson) {
        this.templeJson = templeJson;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
