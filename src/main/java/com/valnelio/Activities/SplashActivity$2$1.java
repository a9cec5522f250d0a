package com.valnelio.Activities;

import com.valnelio.Models.LoginResponse;
import com.valnelio.callbacks.FilterListener;
import com.valnelio.util.ActivityNavigator;

import java.util.HashMap;

import retrofit2.Response;

final class SplashActivity$2$1 implements FilterListener {
  final SplashActivity$2 callback;

  final Response<LoginResponse> response;

  SplashActivity$2$1(SplashActivity$2 callback, Response<LoginResponse> response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public final void onFiltersChanged(HashMap<String, String> selectedFilters) {
    if (this.response.isSuccessful()) {
      LoginResponse loginResponse = this.response.body();
      if (loginResponse.isShowOnboarding()) {
        ActivityNavigator.openCategoryOnboarding(this.callback.activity);
      } else {
        ActivityNavigator.openShanti(this.callback.activity);
        this.callback.activity.handler.postDelayed(this.callback.activity.finishWhenShownRunnable, 1000L);
      }
    } else {
      this.callback.navigateToHome();
    }
  }

  @Override
  public final void onReset() {
    this.callback.navigateToHome();
  }
}
