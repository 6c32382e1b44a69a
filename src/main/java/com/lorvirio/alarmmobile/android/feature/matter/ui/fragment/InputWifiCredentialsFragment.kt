/*
 * Collects a Wi-Fi SSID and password for one step of the commissioning wizard. Each edit goes to
 * the presenter, which then enables or disables the next button and shows or hides the error style
 * for each field. The next button or the keyboard's done action submits both current texts through
 * onNextButtonClicked, and showLoadingScreen then swaps the form for a wait panel. Cached
 * credentials are read and written through the presenter of the hosting
 * MatterCommissioningWizardActivity, so they live beyond this fragment, but only when that
 * activity is the host. Attach and detach of the navigator, back handling and saved state follow
 * the same lifecycle order as ConfirmDeviceFragment.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.content.res.AppCompatResources
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterInputWifiCredentialsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.InputWifiCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.InputWifiCredentialsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.activity.MatterCommissioningWizardActivity
import com.lorvirio.alarmmobile.android.feature.matter.ui.handler.MatterWizardBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.InputWifiCredentialsView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class InputWifiCredentialsFragment : BaseInstallationFragmentV2MVP<InputWifiCredentialsPresenter>(), InputWifiCredentialsView {

    private val binding by viewBinding(MatterInputWifiCredentialsFragmentBinding::bind)
    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()

    override val navigator: MatterCommissioningWizardNavigator by navigatorDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigatorDelegate.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inputWifiCredentialsLayout.apply {
            // afterTextChanged runs on every change to the field, including text set from code,
            // and it passes the whole current value rather than the changed range.
            ssidInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    currentPresenter.onSsidChanged(editable.toString())
                }
            })
            passwordInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    currentPresenter.onPasswordChanged(editable.toString())
                }
            })
            // The done key submits only while the next button is enabled, so the keyboard is held
            // to the same gate as the button. The handler returns true even when it submits
            // nothing, so the keyboard's default done behaviour never runs for this field.
            passwordInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && nextButton.isEnabled) {
                    currentPresenter.onNextButtonClicked(
                        ssidInput.text.toString(),
                        passwordInput.text.toString()
                    )
                }
                return@setOnEditorActionListener true
            }
            // The button reads the fields' live text, as the done-key path does, rather than the
            // values the presenter was sent earlier.
            nextButton.setOnClickListener {
                currentPresenter.onNextButtonClicked(
                    ssidInput.text.toString(),
                    passwordInput.text.toString()
                )
            }
        }

        // The handler is tied to viewLifecycleOwner, so it goes away with the view, and a
        // recreated view does not register a duplicate.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            MatterWizardBackPressedHandler { currentPresenter.onBackPressed() }
        )
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentPresenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let { currentPresenter.onRestoreInstanceState(it) }
    }

    override fun getLayoutToInflate(): Int {
        return R.layout.matter_input_wifi_credentials_fragment
    }

    override fun hasMenuItem(): Boolean = false

    override fun createPresenter(): InputWifiCredentialsPresenter {
        return InputWifiCredentialsPresenterImpl(
            alarmApplication,
            CommissioningSessionDependencyProvider()
        )
    }

    /**
     * The done-key handler checks nextButton.isEnabled, so the enabled state this call leaves
     * behind also decides whether the keyboard can submit.
     */
    override fun setNextButtonClickableState(enabled: Boolean) {
        binding.inputWifiCredentialsLayout.nextButton.setEnabledAndAlpha(enabled)
    }

    /**
     * The error drawable is put on the SSID field itself. The matching hide call restores the
     * normal drawable and uses GONE, so the hidden error text takes up no space.
     */
    override fun showSsidError() {
        binding.inputWifiCredentialsLayout.apply {
            ssidInput.background = AppCompatResources.getDrawable(requireContext(), R.drawable.matter_edit_text_error_background)
            ssidInputErrorText.visibility = View.VISIBLE
        }
    }

    override fun hideSsidError() {
        binding.inputWifiCredentialsLayout.apply {
            ssidInput.background = AppCompatResources.getDrawable(requireContext(), R.drawable.matter_edit_text_background)
            ssidInputErrorText.visibility = View.GONE
        }
    }

    override fun showPasswordError() {
        binding.inputWifiCredentialsLayout.apply {
            // For the password, the error drawable goes on the wrapping passwordInputLayout rather
            // than on the text field, unlike the SSID case.
            passwordInputLayout.background = AppCompatResources.getDrawable(requireContext(), R.drawable.matter_edit_text_error_background)
            passwordInputErrorText.visibility = View.VISIBLE
        }
    }

    override fun hidePasswordError() {
        binding.inputWifiCredentialsLayout.apply {
            passwordInputLayout.background = AppCompatResources.getDrawable(requireContext(), R.drawable.matter_edit_text_background)
            passwordInputErrorText.visibility = View.GONE
        }
    }

    /**
     * No method in this fragment makes the form visible again, so the wait panel stays on screen
     * once this runs.
     */
    override fun showLoadingScreen() {
        binding.apply {
            inputWifiCredentialsLayout.root.visibility = View.GONE
            loadingFragment.root.visibility = View.VISIBLE
            loadingFragment.apply {
                matterLoadingTitle.text = getString(R.string.matter_please_wait)
                matterLoadingDescriptionText.text = getString(R.string.matter_preparing_system_to_add_device)
            }
        }
    }

    /**
     * Returns null when the fragment has no activity or the activity is not a
     * MatterCommissioningWizardActivity, and in those cases there is no cached value to prefill.
     */
    override fun getCachedSsid(): String? {
        return (activity as? MatterCommissioningWizardActivity)
            ?.presenter
            ?.getCachedSsid()
    }

    override fun getCachedPassword(): String? {
        return (activity as? MatterCommissioningWizardActivity)
            ?.presenter
            ?.getCachedPassword()
    }

    /**
     * Does nothing when the host is missing or is another activity type, and the caller gets no
     * sign that the credentials were not stored.
     */
    override fun setCachedWifiCredentials(ssid: String, password: String) {
        (activity as? MatterCommissioningWizardActivity)
            ?.presenter
            ?.setCachedWifiCredentials(ssid, password)
    }

    companion object {
        fun newInstance(): InputWifiCredentialsFragment {
            return InputWifiCredentialsFragment()
        }
    }
}
