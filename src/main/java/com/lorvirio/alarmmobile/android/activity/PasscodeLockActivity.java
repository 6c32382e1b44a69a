/*
 * Locks the app behind a passcode: digits typed on the keypad are checked against the stored hash
 * with Encryptor.verifyHash, and a biometric prompt is offered on each resume when biometrics are
 * enabled. The activity reports its outcome through setResult, starting with 12 and replacing it
 * with 10 on success or 13 when the user chooses to log in with a username. Failed entries are
 * counted in mPasscodeAttempts, which starts from the session's stored count and is written back
 * in onPause, and a failing entry that brings the count to 5 or more logs the user out. A partly
 * typed passcode survives recreation through saved instance state.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.PasscodeLockFragmentBinding;
import com.lorvirio.alarmmobile.android.util.Encryptor;
import com.lorvirio.alarmmobile.android.view.PasscodeDotsView;
import com.lorvirio.alarmmobile.android.view.PasscodeKeypadView;
import com.lorvirio.alarmmobile.api.SessionInfoAdapter;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.AlarmException;
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Executor;

public class PasscodeLockActivity extends BaseActivity {

    private Encryptor mEncryptor;
    private ScrollView mScrollView;
    private TextView mPrompt;
    /**
     * Digits typed so far, or null when none; saved and restored so a rotation keeps the partial
     * entry.
     */
    private String mPasscodeInProgress;
    private Button mLoginButton;
    private PasscodeDotsView mDotsView;
    private PasscodeKeypadView mKeypad;
    private int mPasscodeAttempts;
    private String mExistingPasscode;
    private PasscodeLockFragmentBinding mBinding;
    private boolean mBiometricsLockedOut;
    private boolean mBiometricsEnabled;
    private static final String PASSCODE_IN_PROGRESS_KEY = "PASSCODE_IN_PROGRESS";
    private static final String BIOMETRICS_LOCKED_OUT = "BIOMETRICS_LOCKED_OUT";
    private static final String SHOW_LOGIN_WITH_USERNAME_BUTTON = "SHOW_LOGIN_WITH_USERNAME_BUTTON";

  public static Intent getPasscodeActivityIntent(final Context context) {
    return getPasscodeActivityIntent(context, true);
  }

  public static Intent getPasscodeActivityIntent(final Context context, final boolean showLoginWithUsernameButton) {
    final Intent intent = new Intent(context, PasscodeLockActivity.class);
    intent.putExtra(SHOW_LOGIN_WITH_USERNAME_BUTTON, showLoginWithUsernameButton);
    return intent;
  }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting this as the default and changing it if there's success
        setResult(12);

        mBinding = PasscodeLockFragmentBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mEncryptor = new Encryptor(this);

        mScrollView = mBinding.scrollView;
        mPrompt = mBinding.passcodeMainText;
        mLoginButton = mBinding.passcodeLoginUsername;
        mDotsView = mBinding.passcodeDotsIndicator;
        mKeypad = mBinding.passcodeKeypad;

        final SessionInfoAdapter sessionCredentials = getAlarmApplication().getSessionInfoAdapter();

        // On AlarmException the session is logged out with an unexpected-error message.
        try {
            mExistingPasscode = sessionCredentials.getPasscode();
        } catch (final AlarmException e) {
            logoutWithMessage(com.lorvirio.alarmmobile.commonui.R.string.passcode_toast_unexpected_error);
        }

        // Loading the stored count makes failures add up across launches: with 3 stored, two more
        // wrong entries reach the limit.
        mPasscodeAttempts = sessionCredentials.getPasscodeAttempts();
        mBiometricsEnabled = sessionCredentials.getBiometricsEnabled();

        if (savedInstanceState != null) {
            mPasscodeInProgress = savedInstanceState.getString(PASSCODE_IN_PROGRESS_KEY);
            mBiometricsLockedOut = savedInstanceState.getBoolean(BIOMETRICS_LOCKED_OUT, false);
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding = null;
    }

    private void initViews() {
        mPrompt.setText(R.string.passcode_enter_lock);
        final boolean shouldShowLoginWithUsernameButton = getIntent().getBooleanExtra(SHOW_LOGIN_WITH_USERNAME_BUTTON, true);
        mLoginButton.setVisibility(shouldShowLoginWithUsernameButton ? View.VISIBLE : View.GONE);

        mLoginButton.setText(getString(R.string.passcode_login));
        mLoginButton.setTextColor(getAlarmApplication().getBrandingManager().getActionColor(PasscodeLockActivity.this));
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showLogoutConfirmationDialog();
            }
        });

        mKeypad.setOnPasscodeEnteredListener(new PasscodeKeypadView.OnPasscodeEnteredListener() {
            @Override
            public void onPasscodeEntered(final String passcode) {
                // Every complete entry counts, including a correct one, which then resets the
                // count to 0. With mPasscodeAttempts at 3, a wrong entry makes 4, which is below
                // 5, so an error message shows and the keypad resets; the next wrong entry makes 5
                // and calls onFinishFailure.
                mPasscodeAttempts++;

                if (mEncryptor.verifyHash(passcode, mExistingPasscode)) {
                    onFinishSuccess();
                } else {
                    if (mPasscodeAttempts >= 5) {
                        onFinishFailure();
                    } else {
                        showToastOrSnackBarFromBackground(R.string.passcode_error);
                        resetPasscodeView();
                    }
                }
            }

            @Override
            public void onPasscodeUpdate(final String passcodeUpdate) {
                // Tracking each update keeps mPasscodeInProgress current for onSaveInstanceState,
                // and the dots mirror its length.
                mPasscodeInProgress = passcodeUpdate;
                mDotsView.updatePasscodeDots(passcodeUpdate.length());
            }
        });

        // A restored partial entry is pushed back into the keypad; otherwise the dots and keypad
        // start empty and enabled.
        if (mPasscodeInProgress != null) {
            mKeypad.setPasscodeInProgress(mPasscodeInProgress);
        } else {
            resetPasscodeView();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PASSCODE_IN_PROGRESS_KEY, mPasscodeInProgress);
        outState.putBoolean(BIOMETRICS_LOCKED_OUT, mBiometricsLockedOut);
    }

    @Override
    public void onResume() {
        super.onResume();
       // Runs on every resume, so the prompt comes back each time the screen returns to the
       // foreground.
       if (mBiometricsEnabled) authenticateBiometrics();
    }

    private void authenticateBiometrics() {
        // The main executor delivers the callbacks on the UI thread, where
        // onBiometricsAuthenticated updates views and finishes.
        Executor executor = ContextCompat.getMainExecutor(this);
        BiometricPrompt myBiometricPrompt = new BiometricPrompt(
                this,
                executor,
                new BiometricPrompt.AuthenticationCallback() {
                    // Errors and failed matches only defer to the base callback, leaving the
                    // keypad as the way in.
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        onBiometricsAuthenticated();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }
        });

        // String.format fills the title string's placeholder, the negative button uses the
        // passcode_use text, and setConfirmationRequired(false) lets a passive biometric succeed
        // without an extra tap.
        myBiometricPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(String.format(getResources()
                        .getString(R.string.login_biometric_prompt_title), "Northwind"))
                .setNegativeButtonText(getResources().getText(R.string.passcode_use))
                .setConfirmationRequired(false)
                .build());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Written on every pause, including the one that follows finish, so the stored count
        // matches what this screen saw.
        getAlarmApplication().getSessionInfoAdapter().setPasscodeAttempts(mPasscodeAttempts);
    }

    @Override
    public void onDialogFinished(final int requestCode, final int resultCode, final Intent data) {
        // Request code 0 is the logout confirmation dialog built in showLogoutConfirmationDialog;
        // only result code 1 from it leads to loginWithUsername.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    loginWithUsername();
                }
                break;
            default:
                super.onDialogFinished(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public String getListenerTag() {
        return PasscodeLockActivity.class.getCanonicalName();
    }

    private void showLogoutConfirmationDialog() {
        // shouldShowDialog comes from BaseActivity; when it returns false, the tap only logs a
        // warning.
        if (!shouldShowDialog()) {
            BaseLogger.w("PASSCODE logout dialog not shown");
            return;
        }
        final AlarmDialogFragmentNew dialog = (AlarmDialogFragmentNew) new AlarmDialogFragmentNew.Builder(this, 0)
                .title(R.string.passcode_off_dialog_title)
                .message(R.string.passcode_off_dialog_text)
                .positiveButton(R.string.passcode_dialog_proceed)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build();
        dialog.show(getSupportFragmentManager(), "FRAGMENT_DIALOG");
    }

    /**
     * Method that sends the result to the source activity
     *
     * @param resultCode The result of the authentication, whether the user is logging out,
     *                   logging in with a username, etc.
     */
    private void onFinish(final int resultCode) {
        // The result is set before finish so the caller receives this code instead of the default
        // set in onCreate.
        setResult(resultCode);
        finish();
    }

    private void loginWithUsername() {
        onFinish(13);
    }

    private void onFinishFailure() {
        logoutWithMessage(R.string.passcode_toast_too_many_failures);
    }

    private void onFinishSuccess() {
        // Clearing the counter before finishing means the onPause that follows stores 0.
        mPasscodeAttempts = 0;
        onFinish(10);
    }

    private void resetPasscodeView() {
        // Clears the partial entry too, so a recreation after a reset does not bring back old
        // digits.
        mPasscodeInProgress = null;
        mDotsView.resetPasscodeDots();
        mKeypad.enableKeypad(true);
    }

  /**
   * Biometric success takes the same path as a correct passcode, so the attempt counter is reset
   * as well.
   */
  private void onBiometricsAuthenticated() {
        mDotsView.updatePasscodeDots(4);
        onFinishSuccess();
  }

  @Override
  protected InsetConfigCollection getInsetConfigCollection() {
    // Pads the root for the top and start/end system insets and gives it a bottom margin.
    InsetConfig content = new InsetConfig(
        EnumSet.of(InsetMask.TOP_PADDING, InsetMask.BOTTOM_MARGIN, InsetMask.START_END_PADDING),
        mBinding.getRoot()
    );

    return new InsetConfigCollection(List.of(content));
  }

  @Override
  protected boolean isSecure() {
    return true;
  }
}
