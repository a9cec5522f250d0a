package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

/**
 * The header and bottom bar an in-app card may carry in its "metadata" object ("header" and
 * "bottom"). Text fields missing from the JSON stay empty.
 */
public final class InAppBottomTopBar {

    private InAppBottomTopBar() {
    }

    /**
     * Title row above a card: icon, title, optional subtitle, a right button labelled with
     * rightAction that is shown when rightAction is set and opens rightUrl, and the card's own
     * action link.
     */
    public static final class Header {
        @SerializedName("title")
        private String title = "";
        @SerializedName("subTitle")
        private String subTitle;
        @SerializedName("iconUrl")
        private String iconUrl = "";
        @SerializedName("actionUrl")
        private String actionUrl = "";
        @SerializedName("rightAction")
        private String rightAction;
        @SerializedName("rightUrl")
        private String rightUrl = "";

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public String getRightAction() {
            return rightAction;
        }

        public String getRightUrl() {
            return rightUrl;
        }
    }

    /**
     * Bar below a card: a share button (hidden when shareText is empty) and an action button with
     * an icon and text (hidden when rightText is empty) that opens rightUrl.
     */
    public static final class Bottom {
        @SerializedName("shareText")
        private String shareText = "";
        @SerializedName("rightIcon")
        private String rightIcon = "";
        @SerializedName("rightText")
        private String rightText = "";
        @SerializedName("rightUrl")
        private String rightUrl = "";

        public String getShareText() {
            return shareText;
        }

        public String getRightIcon() {
            return rightIcon;
        }

        public String getRightText() {
            return rightText;
        }

        public String getRightUrl() {
            return rightUrl;
        }
    }
}
