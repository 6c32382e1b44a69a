package com.lorvirio.alarmmobile.android.feature.chatbot.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ChatbotSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.chatbot.ChatbotPreferencesAdapter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Fragment to display the settings for the chatbot within the app.
 */
class ChatbotSettingsFragment : AlarmMvpFragment<AlarmNoClient, Any, AlarmNoPresenter>(R.layout.chatbot_settings_fragment), AlarmView<AlarmNoPresenter> {

    private val viewBinding: ChatbotSettingsFragmentBinding by viewBinding(ChatbotSettingsFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.chatbotToggleSwitch.apply {
            val alarmApplication = getAlarmApplication()
            val chatbotPreferencesAdapter = ChatbotPreferencesAdapter(alarmApplication.context, alarmApplication.selectedCustomerId)
            // The saved state is applied before the listener is attached, so restoring it does not
            // write the preference back or hide the chatbot.
            isChecked = chatbotPreferencesAdapter.getInAppToggle()
            setOnCheckedChangeListener { _, isChecked -> handleChatbotToggleChange(isChecked) }
        }
    }

    override fun createPresenter(): AlarmNoPresenter {
        return AlarmNoPresenterImpl(getAlarmApplication())
    }

    /**
     * Updates the chatbot adapter/preferences with the new toggle state. If the chatbot is toggled off,
     * then the chatbot should also be hidden.
     */
    fun handleChatbotToggleChange(isChecked: Boolean) {
        val alarmApplication = getAlarmApplication()
        // A fresh adapter is built for each change, so it always uses the customer id selected at
        // the time of the toggle, not when the view was created.
        val chatbotPreferencesAdapter = ChatbotPreferencesAdapter(alarmApplication.context, alarmApplication.selectedCustomerId)

        // Update the chatbot preference.
        chatbotPreferencesAdapter.setInAppToggle(isChecked)

        // Hide the chatbot if it is toggled off.
        if (!isChecked) {
            // Only switching off acts on the visible chatbot; switching on just stores the
            // preference.
            getAlarmActivity().hideChatbot()
        }
    }
}
