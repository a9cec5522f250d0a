// Stand-in for Facebook Account Kit (com.facebook.accountkit), a retired SDK no registry serves: sign-in runs
// on this machine; the number or email typed in the stand-in screen becomes the signed-in account.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

import java.util.UUID;

/**
 * The sign-in screen: one field (phone number or email, as configured) and a button. The entered
 * value is taken as verified; backing out answers cancelled.
 */
public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitActivity.configuration";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    public enum TitleType {
        APP_NAME,
        LOGIN
    }

    private AccountKitConfiguration configuration;
    private EditText countryCodeInput;
    private EditText valueInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        if (configuration == null) {
            finishWith(new AccountKitLoginResult(null, true));
            return;
        }
        boolean phone = configuration.loginType == LoginType.PHONE;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (phone) {
            countryCodeInput = new EditText(this);
            countryCodeInput.setHint("Country code");
            countryCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
            countryCodeInput.setText(configuration.initialCountryCode == null ? "91" : configuration.initialCountryCode);
            root.addView(countryCodeInput);
        }
        valueInput = new EditText(this);
        valueInput.setHint(phone ? "Phone number" : "Email");
        valueInput.setInputType(phone ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        valueInput.setText(phone ? configuration.initialPhoneNumber : configuration.initialEmail);
        root.addView(valueInput);
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(v -> submit());
        root.addView(next);
        setContentView(root);
    }

    private void submit() {
        String value = valueInput.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            valueInput.setError(valueInput.getHint());
            return;
        }
        // The same typed value always gives the same account id, a name-based UUID of its bytes,
        // whereas the real service assigns account ids itself.
        String accountId = UUID.nameUUIDFromBytes(value.getBytes()).toString();
        if (configuration.loginType == LoginType.PHONE) {
            String countryCode = countryCodeInput.getText().toString().trim().replace("+", "");
            AccountKit.setCurrentAccount(new Account(accountId,
                    new PhoneNumber(countryCode, value, configuration.initialCountryCodeIso), null));
        } else {
            AccountKit.setCurrentAccount(new Account(accountId, null, value));
        }
        // The token is a fresh random UUID on each sign-in rather than one issued by the service.
        finishWith(new AccountKitLoginResult(new AccessToken(UUID.randomUUID().toString(), accountId), false));
    }

    @Override
    public void onBackPressed() {
        finishWith(new AccountKitLoginResult(null, true));
    }

    private void finishWith(AccountKitLoginResult result) {
        setResult(result.wasCancelled() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result));
        finish();
    }
}
