package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.os.Bundle
import androidx.core.content.IntentCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The phone's access badge, opened by a mobile-credentials link (with the token that sets the
 * badge up) or after logging out of the app, when the badge keeps working.
 */
class MobileCredentialsActivity : BaseAlarmFragmentActivity() {

    override val fragmentContainerId: Int
        get() = R.id.mobile_credentials_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mobile_credentials_activity)
        if (savedInstanceState == null) {
            val openedFrom = IntentCompat.getSerializableExtra(intent, "CREDENTIALS_OPENED_FROM_KEY", CredentialsFragment.OpenedFrom::class.java)
            attachFragment(
                CredentialsFragment.newInstance(
                    intent.getStringExtra("CREDENTIALS_REQUEST_TOKEN_KEY"),
                    openedFrom ?: CredentialsFragment.OpenedFrom.UNKNOWN
                ),
                false,
                false
            )
        }
    }

    override fun updateForFragmentProperties(fragment: AlarmFragment) {
    }

    override fun isUpdateRelevant(modelId: String): Boolean = false
}
