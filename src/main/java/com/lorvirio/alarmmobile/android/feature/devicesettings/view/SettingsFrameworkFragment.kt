package com.lorvirio.alarmmobile.android.feature.devicesettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The settings screen of one device, for one settings list ([SettingsListRequestTypeEnum]). The
 * settings framework's rows and requests are not in the tree, so this plain form names the
 * settings it was opened for (the list and the item, e.g. a car document) and lists none.
 */
class SettingsFrameworkFragment : AlarmFragment() {

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun getTitleString(): String = arguments?.getString(ARG_TITLE).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val requestType = BundleCompat.getSerializable(args, ARG_REQUEST_TYPE, SettingsListRequestTypeEnum::class.java)
        return requireContext().getAlarmThemedComposeView {
            Column(Modifier.padding(16.dp)) {
                Text(text = requestType?.name.orEmpty(), style = AlarmTextStyles.body)
                Text(text = args.getString(ARG_ITEM_ID).orEmpty(), style = AlarmTextStyles.body2)
            }
        }
    }

    companion object {
        private const val ARG_DEVICE_ID = "deviceId"
        private const val ARG_TITLE = "title"
        private const val ARG_REQUEST_TYPE = "requestType"
        private const val ARG_SAVE_SUCCESS = "saveSuccessMessage"
        private const val ARG_SAVE_FAIL = "saveFailMessage"
        private const val ARG_ITEM_ID = "itemId"
        private const val ARG_FLAGS = "flags"
        private const val ARG_EXTRAS = "extras"

        /**
         * Opens the [requestType] settings of device [deviceId] (item [itemId] among them), under
         * [title]; [saveSuccessMessage] and [saveFailMessage] tell the outcome of a save. The five
         * flags are kept with the screen in their order. Home documents come with no [requestType]:
         * their client lists them without one.
         */
        @JvmStatic
        fun newInstance(
            deviceId: String,
            title: String,
            requestType: SettingsListRequestTypeEnum?,
            flag1: Boolean,
            flag2: Boolean,
            saveSuccessMessage: String,
            saveFailMessage: String,
            flag3: Boolean,
            flag4: Boolean,
            flag5: Boolean,
            itemId: String?,
            extras: Bundle?,
        ) = SettingsFrameworkFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_DEVICE_ID, deviceId)
                putString(ARG_TITLE, title)
                putSerializable(ARG_REQUEST_TYPE, requestType)
                putBooleanArray(ARG_FLAGS, booleanArrayOf(flag1, flag2, flag3, flag4, flag5))
                putString(ARG_SAVE_SUCCESS, saveSuccessMessage)
                putString(ARG_SAVE_FAIL, saveFailMessage)
                putString(ARG_ITEM_ID, itemId)
                putBundle(ARG_EXTRAS, extras)
            }
        }
    }
}
