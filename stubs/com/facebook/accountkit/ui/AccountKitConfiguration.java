// Stand-in for Facebook Account Kit (com.facebook.accountkit), a retired SDK no registry serves: sign-in runs
// on this machine; the number or email typed in the stand-in screen becomes the signed-in account.
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.accountkit.PhoneNumber;

public final class AccountKitConfiguration implements Parcelable {
    final LoginType loginType;
    final String initialEmail;
    final String initialCountryCode;
    final String initialPhoneNumber;
    final String initialCountryCodeIso;
    final int themeId;

    AccountKitConfiguration(LoginType loginType, String initialEmail, PhoneNumber phone, int themeId) {
        this(loginType, initialEmail, phone == null ? null : phone.getCountryCode(),
                phone == null ? null : phone.getPhoneNumber(), phone == null ? null : phone.getCountryCodeIso(), themeId);
    }

    private AccountKitConfiguration(LoginType loginType, String initialEmail, String countryCode, String number, String iso, int themeId) {
        this.loginType = loginType;
        this.initialEmail = initialEmail;
        this.initialCountryCode = countryCode;
        this.initialPhoneNumber = number;
        this.initialCountryCodeIso = iso;
        this.themeId = themeId;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginType.name());
        dest.writeString(initialEmail);
        dest.writeString(initialCountryCode);
        dest.writeString(initialPhoneNumber);
        dest.writeString(initialCountryCodeIso);
        dest.writeInt(themeId);
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override
        public AccountKitConfiguration createFromParcel(Parcel in) {
            return new AccountKitConfiguration(LoginType.valueOf(in.readString()), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt());
        }

        @Override
        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private String initialEmail;
        private PhoneNumber initialPhoneNumber;
        private UIManager uiManager;

        /**
         * The response type is ignored in this stub; the library keeps it and answers with an
         * authorization code or a token to match.
         */
        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
        }

        /**
         * The title type is ignored in this stub, unlike the library, which uses it to title the
         * sign-in screen.
         */
        public AccountKitConfigurationBuilder setTitleType(AccountKitActivity.TitleType titleType) {
            return this;
        }

        public AccountKitConfigurationBuilder setInitialEmail(String initialEmail) {
            this.initialEmail = initialEmail;
            return this;
        }

        public AccountKitConfigurationBuilder setInitialPhoneNumber(PhoneNumber initialPhoneNumber) {
            this.initialPhoneNumber = initialPhoneNumber;
            return this;
        }

        public AccountKitConfigurationBuilder setUIManager(UIManager uiManager) {
            this.uiManager = uiManager;
            return this;
        }

        public AccountKitConfiguration build() {
            // Only a BaseUIManager's theme id is kept; any other UIManager yields theme 0.
            int theme = uiManager instanceof BaseUIManager ? ((BaseUIManager) uiManager).getThemeId() : 0;
            return new AccountKitConfiguration(loginType, initialEmail, initialPhoneNumber, theme);
        }
    }
}
