/*
 * Connects the views of the sign-up layout to fields of a SignupFragment and routes six button
 * clicks to its handler methods, and unbind undoes both. The constructor looks up every view under
 * the given source view, so it can only run once that layout has been inflated. unbind must then
 * be called exactly once. After it, the fragment's view fields are null and no bound button calls
 * back into the fragment.
 */
package com.valnelio.Signup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.valnelio.R;

public class SignupFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks. unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private SignupFragment target;

  /**
   * The click-target views are kept here, one per bound handler, so unbind can remove the
   * listeners it set. Two of them are never stored on the fragment itself.
   */
  private View loginButtonView;

  private View googleSignInButtonView;

  private View phoneNumberButtonView;

  private View createNewAccountButtonView;

  private View loginFirstSignUpButtonView;

  private View loginInFirstSignInButtonView;

  /**
   * Every lookup goes through source, so it must be the root of the inflated sign-up layout. A
   * required id missing from it makes the Utils helper throw, and the quoted field or method name
   * goes into the error message.
   */
  public SignupFragment_ViewBinding(final SignupFragment target, View source) {
    this.target = target;

    View view;
    target.mobileTextIcon = Utils.findRequiredViewAsType(source, R.id.mobile_text_icon, "field 'mobileTextIcon'", TextView.class);
    target.blockingSignupScreen = Utils.findRequiredViewAsType(source, R.id.blockingSignupScreen, "field 'blockingSignupScreen'", LinearLayout.class);
    target.loginButtonsContainer = Utils.findRequiredViewAsType(source, R.id.loginButtonsContainer, "field 'loginButtonsContainer'", LinearLayout.class);
    target.askToSignUpTitleTextView = Utils.findRequiredViewAsType(source, R.id.askToSignUpTitleTextView, "field 'askToSignUpTitleTextView'", TextView.class);
    // One view serves two roles: it is the click target, and after castView checks its class it is
    // also the fragment's Facebook LoginButton field.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'facebookButtonClickHandler'");
    target.facebookLoginButton = Utils.castView(view, R.id.login_button, "field 'facebookLoginButton'", LoginButton.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebookButtonClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_sign_in_button, "method 'googleSignInButton'");
    target.google_sign_in_button = Utils.castView(view, R.id.google_sign_in_button, "field 'google_sign_in_button'", RelativeLayout.class);
    googleSignInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.googleSignInButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneNumberButton, "method 'phoneLoginClicked'");
    target.phoneNumberButton = Utils.castView(view, R.id.phoneNumberButton, "field 'phoneNumberButton'", RelativeLayout.class);
    phoneNumberButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only this handler and the create-account one receive the clicked view; the other four
        // are called with no arguments.
        target.phoneLoginClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.createNewAccountButton, "method 'createNewAccountButtonClickHandler'");
    target.createNewAccountButton = Utils.castView(view, R.id.createNewAccountButton, "field 'createNewAccountButton'", TextView.class);
    createNewAccountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createNewAccountButtonClickHandler(v);
      }
    });
    target.welcomeBackText = Utils.findRequiredViewAsType(source, R.id.welcomeBackText, "field 'welcomeBackText'", TextView.class);
    // Optional lookups return null instead of throwing when the id is absent from the layout, so
    // the fragment must allow these two fields to be null.
    target.signUpProgressBar = Utils.findOptionalViewAsType(source, R.id.signUpProgressBar, "field 'signUpProgressBar'", RelativeLayout.class);
    target.signUpFragmentScrollView = Utils.findOptionalViewAsType(source, R.id.signUpFragmentScrollView, "field 'signUpFragmentScrollView'", ScrollView.class);
    // Only a click listener is attached here; the fragment gets no field for this view or the next
    // one.
    view = Utils.findRequiredView(source, R.id.loginFirstSignUpButton, "method 'loginFirstSignUpButtonClickHandler'");
    loginFirstSignUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginFirstSignUpButtonClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginInFirstSignInButton, "method 'loginFirstSignInButtonClickHandler'");
    loginInFirstSignInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginFirstSignInButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    SignupFragment target = this.target;
    // A second unbind fails fast here, because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets those views be garbage-collected once the
    // fragment no longer shows them.
    target.mobileTextIcon = null;
    target.blockingSignupScreen = null;
    target.loginButtonsContainer = null;
    target.askToSignUpTitleTextView = null;
    target.facebookLoginButton = null;
    target.google_sign_in_button = null;
    target.phoneNumberButton = null;
    target.createNewAccountButton = null;
    target.welcomeBackText = null;
    target.signUpProgressBar = null;
    target.signUpFragmentScrollView = null;

    // Each anonymous listener holds the fragment, so removing it breaks the link from a view that
    // outlives the binding back to the fragment.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    googleSignInButtonView.setOnClickListener(null);
    googleSignInButtonView = null;
    phoneNumberButtonView.setOnClickListener(null);
    phoneNumberButtonView = null;
    createNewAccountButtonView.setOnClickListener(null);
    createNewAccountButtonView = null;
    loginFirstSignUpButtonView.setOnClickListener(null);
    loginFirstSignUpButtonView = null;
    loginInFirstSignInButtonView.setOnClickListener(null);
    loginInFirstSignInButtonView = null;
  }
}
