package com.lorvirio.alarmmobile.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellCallFragment
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity

/**
 * The live stream of a doorbell, opened from its actionable notification or, for a doorbell
 * notification tapped while logged out, straight after the login. The login screen has finished
 * by then, so leaving the stream goes on to the main screen. The stream plays in the doorbell's
 * call screen (DoorbellCallFragment), which also answers a video intercom call.
 */
class DoorbellStreamActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.doorbell_stream_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.doorbell_stream_container, DoorbellCallFragment.newInstance(intent.extras))
                .commit()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (intent.getStringExtra("EXTRA_CALLING_ACTIVITY") == LoginActivity::class.java.canonicalName) {
                    startActivity(
                        MainActivity.getLaunchIntent(
                            this@DoorbellStreamActivity, false, false,
                            intent.getBooleanExtra("DASHBOARD_REQUEST_WAS_MADE", false)
                        )
                    )
                }
                finish()
            }
        })
    }

    companion object {
        @JvmStatic
        fun getDoorbellStreamIntent(
            context: Context,
            dashboardRequestWasMade: Boolean,
            deviceId: Int,
            source: String
        ): Intent = Intent(context, DoorbellStreamActivity::class.java)
            .putExtra("DASHBOARD_REQUEST_WAS_MADE", dashboardRequestWasMade)
            .putExtra("EXTRA_DEVICE_ID", deviceId)
            .putExtra("EXTRA_SOURCE", source)
    }
}
