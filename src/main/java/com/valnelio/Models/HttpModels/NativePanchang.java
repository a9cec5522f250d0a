/*
 * Gives Gson the shape of the panchang card's per-day entries. The outer class only groups the
 * nested Data and cannot be instantiated. Data holds plain text fields that are read through
 * getters and have no setters.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

/**
 * The panchang (daily almanac) card. Its "data" array holds one Data per day; text fields missing
 * from the JSON stay empty.
 */
public final class NativePanchang {

    /**
     * Private, so no NativePanchang is created; only Data is used as a value.
     */
    private NativePanchang() {
    }

    /**
     * Each field starts as "" through its initializer, which Gson keeps because Data has the
     * implicit no-arg constructor. A key the JSON sends as an explicit null still overwrites the
     * default with null.
     */
    public static final class Data {
        @SerializedName("title")
        private String title = "";
        @SerializedName("text")
        private String text = "";
        @SerializedName("buttonText")
        private String buttonText = "";
        @SerializedName("dayAndDate")
        private String dayAndDate = "";
        @SerializedName("festival")
        private String festival = "";
        @SerializedName("city")
        private String city = "";
        /**
         * The sun and moon times stay as the text that was sent; nothing here parses them.
         */
        @SerializedName("sunrise")
        private String sunrise = "";
        @SerializedName("sunset")
        private String sunset = "";
        @SerializedName("moonrise")
        private String moonrise = "";
        @SerializedName("moonset")
        private String moonset = "";
        @SerializedName("imageUrl")
        private String imageUrl = "";
        @SerializedName("url")
        private String url = "";

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getDayAndDate() {
            return dayAndDate;
        }

        public String getFestival() {
            return festival;
        }

        public String getCity() {
            return city;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public String getMoonrise() {
            return moonrise;
        }

        public String getMoonset() {
            return moonset;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
