package com.valnelio.Activities;

import com.valnelio.Models.LoginResponse;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class SplashActivity$2 implements Callback<LoginResponse> {
  final SplashActivity activity;

  SplashActivity$2(SplashActivity activity) {
    this.activity = activity;
  }

  final void navigateToHome() {
    ActivityNavigator.openLanguageSelection(this.activity);
  }

  @Override
  public final void onResponse(Call<LoginResponse> paramCall, Response<LoginResponse> paramResponse) {
    if (!paramResponse.isSuccessful()) {
      navigateToHome();
    } else {
      AppUtils.onSignupSuccess(this.activity, paramResponse, false, "", new SplashActivity$2$1(this, paramResponse));
    }
  }

  @Override
  public final void onFailure(Call<LoginResponse> paramCall, Throwable paramThrowable) {
    navigateToHome();
  }
}
