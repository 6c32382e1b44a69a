/*
 * Gives typed, non-null access to the views of the login screen layout, so callers do not repeat
 * id lookups. Callers either inflate R.layout.login_activity through one of the inflate methods or
 * pass an already inflated root to bind. Both routes end in bind, which looks up each view beneath
 * the root, stops at the first required one that is missing, and otherwise calls the private
 * constructor once with everything it found. The credential spinner and the SSO view are wrapped
 * in their own binding classes, so their inner views are reached through those nested bindings.
 * Once built, an instance only holds final references and adds no behaviour beyond getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BoundedLinearLayout;
import com.lorvirio.alarmmobile.android.view.SecureTextInputEditText;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmCheckBox;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and assigned once by the constructor, so a binding reflects the view tree
 * as it was when bind ran; views added or replaced afterwards are not picked up.
 */
public final class LoginActivityBinding implements ViewBinding {
  /**
   * The exact view that bind was given; getRoot returns it, and loginScreenRootView refers to the
   * same object.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clLogin;

  /**
   * Holds the nested binding built from the view with id credential_spinner, not that view itself;
   * the spinner's inner views are reached through this object.
   */
  @NonNull
  public final SpinnerBinding credentialSpinner;

  @NonNull
  public final AlarmButton customSetupButton;

  @NonNull
  public final AlarmTextView customSetupTooltip;

  @NonNull
  public final AlarmTextView customerLeadSystemLink;

  @NonNull
  public final AlarmButton dontHaveALoginButton;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final AlarmTextView forgotUsernamePassword;

  /**
   * The only nullable field: it is null whenever bind found no view with id login_bottom_content,
   * so callers must check it before use.
   */
  @Nullable
  public final BoundedLinearLayout loginBottomContent;

  @NonNull
  public final AlarmButton loginButtonLogin;

  @NonNull
  public final AlarmButton loginButtonNext;

  @NonNull
  public final AlarmCheckBox loginCheckboxRememberMe;

  @NonNull
  public final AlarmTextView loginDescription;

  @NonNull
  public final SecureTextInputEditText loginEdittextPassword;

  @NonNull
  public final SecureTextInputEditText loginEdittextUsername;

  @NonNull
  public final AlarmTextView loginHelp;

  @NonNull
  public final TextInputLayout loginPasswordTextinputlayout;

  /**
   * Not looked up by id; bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final View loginScreenRootView;

  @NonNull
  public final ScrollView loginScreenScrollview;

  @NonNull
  public final AlarmTextView loginTextviewPassword;

  @NonNull
  public final AlarmTextView loginTextviewUsername;

  @NonNull
  public final AlarmTextView loginTitle;

  @NonNull
  public final BoundedLinearLayout loginTopContent;

  @NonNull
  public final TextInputLayout loginUsernameTextinputlayout;

  @NonNull
  public final TextView loginWithSsoButton;

  @NonNull
  public final TextView loginWithWebviewSsoButton;

  @NonNull
  public final ImageView logoLogin;

  @NonNull
  public final FrameLayout logoLoginContainer;

  /**
   * Nested binding created by LoginSsoViewBinding.bind from the view with id sso_view, kept in
   * place of the raw view.
   */
  @NonNull
  public final LoginSsoViewBinding ssoView;

  @NonNull
  public final AlarmButton takeATour;

  private LoginActivityBinding(@NonNull View rootView, @NonNull ConstraintLayout clLogin,
      @NonNull SpinnerBinding credentialSpinner, @NonNull AlarmButton customSetupButton,
      @NonNull AlarmTextView customSetupTooltip, @NonNull AlarmTextView customerLeadSystemLink,
      @NonNull AlarmButton dontHaveALoginButton, @NonNull ImageView footerImage,
      @NonNull AlarmTextView forgotUsernamePassword,
      @Nullable BoundedLinearLayout loginBottomContent, @NonNull AlarmButton loginButtonLogin,
      @NonNull AlarmButton loginButtonNext, @NonNull AlarmCheckBox loginCheckboxRememberMe,
      @NonNull AlarmTextView loginDescription,
      @NonNull SecureTextInputEditText loginEdittextPassword,
      @NonNull SecureTextInputEditText loginEdittextUsername, @NonNull AlarmTextView loginHelp,
      @NonNull TextInputLayout loginPasswordTextinputlayout, @NonNull View loginScreenRootView,
      @NonNull ScrollView loginScreenScrollview, @NonNull AlarmTextView loginTextviewPassword,
      @NonNull AlarmTextView loginTextviewUsername, @NonNull AlarmTextView loginTitle,
      @NonNull BoundedLinearLayout loginTopContent,
      @NonNull TextInputLayout loginUsernameTextinputlayout, @NonNull TextView loginWithSsoButton,
      @NonNull TextView loginWithWebviewSsoButton, @NonNull ImageView logoLogin,
      @NonNull FrameLayout logoLoginContainer, @NonNull LoginSsoViewBinding ssoView,
      @NonNull AlarmButton takeATour) {
    this.rootView = rootView;
    this.clLogin = clLogin;
    this.credentialSpinner = credentialSpinner;
    this.customSetupButton = customSetupButton;
    this.customSetupTooltip = customSetupTooltip;
    this.customerLeadSystemLink = customerLeadSystemLink;
    this.dontHaveALoginButton = dontHaveALoginButton;
    this.footerImage = footerImage;
    this.forgotUsernamePassword = forgotUsernamePassword;
    this.loginBottomContent = loginBottomContent;
    this.loginButtonLogin = loginButtonLogin;
    this.loginButtonNext = loginButtonNext;
    this.loginCheckboxRememberMe = loginCheckboxRememberMe;
    this.loginDescription = loginDescription;
    this.loginEdittextPassword = loginEdittextPassword;
    this.loginEdittextUsername = loginEdittextUsername;
    this.loginHelp = loginHelp;
    this.loginPasswordTextinputlayout = loginPasswordTextinputlayout;
    this.loginScreenRootView = loginScreenRootView;
    this.loginScreenScrollview = loginScreenScrollview;
    this.loginTextviewPassword = loginTextviewPassword;
    this.loginTextviewUsername = loginTextviewUsername;
    this.loginTitle = loginTitle;
    this.loginTopContent = loginTopContent;
    this.loginUsernameTextinputlayout = loginUsernameTextinputlayout;
    this.loginWithSsoButton = loginWithSsoButton;
    this.loginWithWebviewSsoButton = loginWithWebviewSsoButton;
    this.logoLogin = logoLogin;
    this.logoLoginContainer = logoLoginContainer;
    this.ssoView = ssoView;
    this.takeATour = takeATour;
  }

  @Override
  @NonNull
  public View getRoot() {
    // For the inflate methods this is the freshly inflated layout root; for a direct bind call it
    // is whatever view the caller passed.
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container and the caller must attach it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so root stays the
    // layout's own top view that bind needs; passing parent still lets the inflater build layout
    // parameters suited to that parent.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case the caller must supply a non-null
      // parent, because addView is called on it.
      parent.addView(root);
    }
    // All lookup and validation happen in bind, so a layout missing a required view makes this
    // call throw NullPointerException instead of returning a binding.
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first miss; the return at the end of the block is
    // reached only when every required view was found, so falling out of the block always means a
    // break happened.
    missingId: {
      id = R.id.cl_login;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view
      // carries the id, which is what each null check catches. Assigning the result to a typed
      // local means a view with the right id but the wrong class fails with ClassCastException
      // rather than returning null.
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.credential_spinner;
      // Found as a plain View because it is only a handle for the nested binding built just below.
      View credentialSpinner = ViewBindings.findChildViewById(rootView, id);
      if (credentialSpinner == null) {
        break missingId;
      }
      // The spinner's inner lookups are delegated to SpinnerBinding.bind, and this runs before any
      // of the later checks here; only the resulting binding reaches the constructor.
      SpinnerBinding credentialSpinnerBinding = SpinnerBinding.bind(credentialSpinner);

      id = R.id.custom_setup_button;
      AlarmButton customSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (customSetupButton == null) {
        break missingId;
      }

      id = R.id.custom_setup_tooltip;
      AlarmTextView customSetupTooltip = ViewBindings.findChildViewById(rootView, id);
      if (customSetupTooltip == null) {
        break missingId;
      }

      id = R.id.customer_lead_system_link;
      AlarmTextView customerLeadSystemLink = ViewBindings.findChildViewById(rootView, id);
      if (customerLeadSystemLink == null) {
        break missingId;
      }

      id = R.id.dont_have_a_login_button;
      AlarmButton dontHaveALoginButton = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveALoginButton == null) {
        break missingId;
      }

      id = R.id.footer_image;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.forgot_username_password;
      AlarmTextView forgotUsernamePassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotUsernamePassword == null) {
        break missingId;
      }

      // Optional view, absent from some layout variants.
      BoundedLinearLayout loginBottomContent = ViewBindings.findChildViewById(rootView, R.id.login_bottom_content);

      // The optional lookup above never touched id, and id is overwritten here before the next
      // null check, so login_bottom_content can never be named in the error message.
      id = R.id.login_button_login;
      AlarmButton loginButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLogin == null) {
        break missingId;
      }

      id = R.id.login_button_next;
      AlarmButton loginButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonNext == null) {
        break missingId;
      }

      id = R.id.login_checkbox_remember_me;
      AlarmCheckBox loginCheckboxRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (loginCheckboxRememberMe == null) {
        break missingId;
      }

      id = R.id.login_description;
      AlarmTextView loginDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.login_edittext_password;
      SecureTextInputEditText loginEdittextPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEdittextPassword == null) {
        break missingId;
      }

      id = R.id.login_edittext_username;
      SecureTextInputEditText loginEdittextUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginEdittextUsername == null) {
        break missingId;
      }

      id = R.id.login_help;
      AlarmTextView loginHelp = ViewBindings.findChildViewById(rootView, id);
      if (loginHelp == null) {
        break missingId;
      }

      id = R.id.login_password_textinputlayout;
      TextInputLayout loginPasswordTextinputlayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordTextinputlayout == null) {
        break missingId;
      }

      // Taken from the argument rather than searched for, so it cannot be missing and no id is
      // recorded for it.
      View loginScreenRootView = rootView;

      id = R.id.login_screen_scrollview;
      ScrollView loginScreenScrollview = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenScrollview == null) {
        break missingId;
      }

      id = R.id.login_textview_password;
      AlarmTextView loginTextviewPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginTextviewPassword == null) {
        break missingId;
      }

      id = R.id.login_textview_username;
      AlarmTextView loginTextviewUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginTextviewUsername == null) {
        break missingId;
      }

      id = R.id.login_title;
      AlarmTextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.login_top_content;
      BoundedLinearLayout loginTopContent = ViewBindings.findChildViewById(rootView, id);
      if (loginTopContent == null) {
        break missingId;
      }

      id = R.id.login_username_textinputlayout;
      TextInputLayout loginUsernameTextinputlayout = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernameTextinputlayout == null) {
        break missingId;
      }

      id = R.id.login_with_sso_button;
      TextView loginWithSsoButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithSsoButton == null) {
        break missingId;
      }

      id = R.id.login_with_webview_sso_button;
      TextView loginWithWebviewSsoButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithWebviewSsoButton == null) {
        break missingId;
      }

      id = R.id.logo_login;
      ImageView logoLogin = ViewBindings.findChildViewById(rootView, id);
      if (logoLogin == null) {
        break missingId;
      }

      id = R.id.logo_login_container;
      FrameLayout logoLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoLoginContainer == null) {
        break missingId;
      }

      id = R.id.sso_view;
      // Like the credential spinner, found as a plain View only so a nested binding can be built
      // from it.
      View ssoView = ViewBindings.findChildViewById(rootView, id);
      if (ssoView == null) {
        break missingId;
      }
      // LoginSsoViewBinding.bind resolves the SSO view's own children; the field keeps this
      // binding rather than the raw view.
      LoginSsoViewBinding ssoViewBinding = LoginSsoViewBinding.bind(ssoView);

      id = R.id.take_a_tour;
      AlarmButton takeATour = ViewBindings.findChildViewById(rootView, id);
      if (takeATour == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many neighbours share a type, such as
      // the AlarmTextView and AlarmButton fields, so a swapped argument would still compile but
      // attach the wrong view to a field.
      return new LoginActivityBinding(rootView, clLogin, credentialSpinnerBinding, customSetupButton,
          customSetupTooltip, customerLeadSystemLink, dontHaveALoginButton, footerImage,
          forgotUsernamePassword, loginBottomContent, loginButtonLogin, loginButtonNext,
          loginCheckboxRememberMe, loginDescription, loginEdittextPassword, loginEdittextUsername,
          loginHelp, loginPasswordTextinputlayout, loginScreenRootView, loginScreenScrollview,
          loginTextviewPassword, loginTextviewUsername, loginTitle, loginTopContent,
          loginUsernameTextinputlayout, loginWithSsoButton, loginWithWebviewSsoButton, logoLogin,
          logoLoginContainer, ssoViewBinding, takeATour);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message is readable. Example: if cl_login exists but credential_spinner does not, id still
    // holds R.id.credential_spinner and the message ends with id/credential_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, in line with the @NonNull contract of the fields; the caller
    // never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
