// Stand-in for Facebook Account Kit (com.facebook.accountkit), a retired SDK no registry serves: sign-in runs
// on this machine; the number or email typed in the stand-in screen becomes the signed-in account.
package com.facebook.accountkit.ui;

import android.os.Parcel;

public class BaseUIManager implements UIManager {
    private final int themeResourceId;

    public BaseUIManager(int themeResourceId) {
        this.themeResourceId = themeResourceId;
    }

    public int getThemeId() {
        return themeResourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeResourceId);
    }

    public static final Creator<BaseUIManager> CREATOR = new Creator<BaseUIManager>() {
        @Override
        public BaseUIManager createFromParcel(Parcel in) {
            return new BaseUIManager(in.readInt());
        }

        @Override
        public BaseUIManager[] newArray(int size) {
            return new BaseUIManager[size];
        }
    };
}
