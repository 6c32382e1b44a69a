/*
 * Shows the screen for adding or editing a Noonlight emergency contact and acts as the passive
 * view for EmergencyContactPresenter. Every click, text change, back press, picked contact and
 * dialog result is forwarded to the presenter. The presenter calls back through the
 * EmergencyContactView methods to fill the fields, enable the submit button, switch to edit mode,
 * show errors or dialogs, and navigate. The contact id comes from the arguments set by newInstance
 * and is given to the presenter when the view is created. The contact picker and permission
 * delegate are created as properties during construction, because AndroidX requires result
 * callbacks to be registered before the fragment is created.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonEmergencyContactFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.PhoneNumberInputFieldHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EmergencyContactPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EmergencyContactPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EmergencyContactView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler.NoonlightBackPressedHandler
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class EmergencyContactFragment :
    AlarmMvpFragment<NoonlightClient, EmergencyContactView, EmergencyContactPresenter>(
        R.layout.safety_button_emergency_contact_fragment
    ),
    EmergencyContactView {

    private val emergencyContactViewBinding by viewBinding(SafetyButtonEmergencyContactFragmentBinding::bind)

    /**
     * Lazy, so the binding is only touched once a view exists. Each name edit also sends the
     * current phone input, so the presenter can judge both fields together.
     */
    private val namedChangedListener: InputFieldTextChangedListener by lazy {
        InputFieldTextChangedListener { text ->
            presenter?.onNameChanged(text, emergencyContactViewBinding.phoneNumberInputView.phoneNumberInput)
        }
    }

    /**
     * The mirror of the name listener: each phone edit is sent together with the name field's
     * current text.
     */
    private val phoneNumberChangedListener: InputFieldTextChangedListener by lazy {
        InputFieldTextChangedListener { text ->
            presenter?.onPhoneNumberChanged(
                emergencyContactViewBinding.nameField.text.toString(),
                text
            )
        }
    }

    /**
     * The grant result goes straight to the presenter, which decides whether to open the picker or
     * show the rationale dialog.
     */
    private val permissionDelegate = AndroidPermissionDelegate(this) { granted ->
        presenter.onRequestPermissionsResult(granted)
    }

    fun usesAndroidPermissionDelegate(): Boolean = true

    /**
     * The result is ignored when the picker returns no data, for example when the user backs out.
     * It is also ignored when the fragment no longer has a context. Otherwise the picked contact's
     * URI string is wrapped in a ContactResolver for the presenter.
     */
    private val contactPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.dataString?.let { data ->
            context?.let { context ->
                presenter.resolveContact(
                    ContactResolver(
                        context.contentResolver,
                        context.resources,
                        data
                    )
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen uses its own toolbar with a close action, so the activity's action bar is
        // hidden while the fragment is started.
        alarmActivity.supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(emergencyContactViewBinding) {
            // Pad the root so the content stays clear of the system bars
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }

            // This is null when the fragment has no arguments. If arguments exist but the key is
            // missing, Bundle.getInt returns 0.
            presenter?.initialiseInputs(arguments?.getInt(CONTACT_ID_KEY))
            toolbar.setCloseButtonAction { presenter.onCloseButtonClicked() }
            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed. A
            // system back press takes the same path as the close button.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                NoonlightBackPressedHandler {
                    presenter.onCloseButtonClicked()
                }
            )

            nameField.addTextChangedListener(namedChangedListener)
            // The helper wires the phone input to the text listener. Country choices go to the
            // presenter through the method reference.
            PhoneNumberInputFieldHelper.initPhoneNumberInputField(
                phoneNumberInputView,
                phoneNumberChangedListener,
                presenter::onCountryInfoItemSelected
            )

            nameField.requestFocus()

            addFromContactListBtn.setOnClickListener {
                presenter.onAddFromContactsButtonClicked()
            }

            updateButton.setOnClickListener {
                // Clears any earlier error before submitting, so only a fresh error from the
                // presenter (through showEmergencyContactError) is shown.
                emergencyContactViewBinding.phoneNumberInputView.hidePhoneNumberError()
                presenter.onUpdateButtonClicked(
                    nameField.text.toString(),
                    phoneNumberInputView.phoneNumberInput,
                    phoneNumberInputView.selectedCountryId
                )
            }
        }
    }

    override fun goToContactPicker() {
        contactPicker.launch(
            Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI
            )
        )
    }

    override fun goToSettings() {
        startActivity(
            LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(
                alarmActivity
            )
        )
    }

    override fun goToProfile() {
        finishFragment()
    }

    override fun toggleActionButton(isEnabled: Boolean) {
        emergencyContactViewBinding.updateButton.isEnabled = isEnabled
    }

    /**
     * The request code comes back through onDialogFinished, which lets the presenter tell this
     * dialog apart from the permission dialog.
     */
    override fun showDeleteConfirmationDialog(requestCode: Int) {
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, requestCode)
                .message(
                    getString(R.string.safety_button_emergency_contacts_remove_contact_dialog_description)
                ).positiveButton(getString(R.string.yes))
                .negativeButton(getString(CommonUiR.string.generic_dialog_cancel)).build()
        )
    }

    override fun onDialogFinished(dialogCode: Int, responseCode: Int, dialogResult: Intent?) {
        presenter.onDialogFinished(dialogCode, responseCode)
    }

    /**
     * The remove button and its click handler are only set up here, so an add-mode screen has no
     * delete action.
     */
    override fun showEditState() {
        with(emergencyContactViewBinding) {
            updateButton.setText(R.string.safety_button_emergency_contacts_update)
            with(removeButton) {
                visibility = View.VISIBLE
                setOnClickListener {
                    presenter.onDeleteButtonClicked()
                }
            }
        }
    }

    override fun populateNameInput(contactName: String) {
        emergencyContactViewBinding.nameField.setText(contactName)
    }

    override fun setPhoneNumber(phoneNumber: String) {
        emergencyContactViewBinding.phoneNumberInputView.updatePhoneNumber(phoneNumber)
    }

    override fun setPhonePrefixes(countryCode: String, countriesInfoList: List<CountryInfoItem>) {
        // Remembers whether the name field had focus before the country list is updated. If it
        // did, focus is put back afterwards, so refreshing the prefixes doesn't move the user away
        // from the name field.
        val shouldRefreshFocus = emergencyContactViewBinding.nameField.hasFocus()

        PhoneNumberInputFieldHelper.updatePhonePrefixes(
            emergencyContactViewBinding.phoneNumberInputView,
            countryCode,
            countriesInfoList
        )

        if (shouldRefreshFocus) {
            emergencyContactViewBinding.nameField.requestFocus()
        }
    }

    override fun toggleLoadingBar(isVisible: Boolean) {
        if (isVisible) showLoadingBar() else hideLoadingBar()
    }

    override fun requestContactsPermissions() {
        permissionDelegate.requestPermission(Manifest.permission.READ_CONTACTS)
    }

    /**
     * A positive answer is expected to lead to goToSettings through the presenter's dialog
     * handling, since the positive button is labelled for settings.
     */
    override fun showContactsPermissionsErrorDialog(requestCode: Int) {
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, requestCode)
                .title(R.string.safety_button_emergency_contacts_permission_rationale_title)
                .message(R.string.safety_button_emergency_contacts_permission_rationale_description)
                .positiveButton(R.string.settings)
                .negativeButton(CommonUiR.string.okay)
                .build()
        )
    }

    override fun showEmergencyContactError(message: String) {
        emergencyContactViewBinding.phoneNumberInputView.showPhoneNumberError(message)
    }

    override fun createPresenter(): EmergencyContactPresenter =
        EmergencyContactPresenterImpl(alarmApplication)

    override fun showBottomNavigationView(): Boolean = false

    companion object {
        private const val CONTACT_ID_KEY = "edit_contact_id"

        /**
         * Stores the id under the same key that onViewCreated reads, so the presenter starts in
         * edit mode for that contact.
         */
        fun newInstance(contactId: Int): EmergencyContactFragment =
            EmergencyContactFragment().apply {
                arguments = Bundle().apply { putInt(CONTACT_ID_KEY, contactId) }
            }
    }
}
