package com.lorvirio.alarmmobile.android.feature.devicesettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TextSettingLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.ToggleSettingsFrameworkLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.TextSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ToggleSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.TextViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.ToggleViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkSaveParams
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentClientImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentUpdateRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentAddResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The settings screen of one device, for one settings list ([SettingsListRequestTypeEnum]). In
 * this plain form it lists the settings of one home document (no list type; the item is the
 * document's id) through the home documents client, each with the input its type gives or, for a
 * yes/no setting, a switch; and Save, for a user who may change home documents, saves the document
 * with its values. The rows of other lists (a car's) are not in the tree, so their screen shows none.
 */
class SettingsFrameworkFragment : AlarmFragment(), SettingsFrameworkPresenter {

    /** The document's values as its rows report them, by setting id. */
    private val settingValues = LinkedHashMap<String, String>()

    override val isCountryCodeUS: Boolean
        get() = Locale.getDefault().country == Locale.US.country

    override fun settingValueChanged(uniqueMobileSettingId: String, value: String) {
        settingValues[uniqueMobileSettingId] = value
    }

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun getTitleString(): String = arguments?.getString(ARG_TITLE).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        if (BundleCompat.getSerializable(args, ARG_REQUEST_TYPE, SettingsListRequestTypeEnum::class.java) == null) {
            showHomeDocument(rows, args.getString(ARG_ITEM_ID).orEmpty())
        }
        return ScrollView(requireContext()).apply { addView(rows) }
    }

    private fun showHomeDocument(rows: LinearLayout, documentId: String) {
        val client = HomeDocumentClientImpl(alarmApplication, RequestProcessor(), AlarmNoPresenterImpl(alarmApplication))
        val canWrite = hasSufficientPermissions(HomeDocumentWritePermissionsChecker())
        viewLifecycleOwner.lifecycleScope.launch {
            val document = runCatching { client.doGetSettingsRequest(selectedCustomerId, null) }.getOrNull()
                ?.settingGroups?.find { it.uniqueMobileGroupId == documentId } ?: return@launch
            document.textSettings.forEach {
                TextViewHolder(this@SettingsFrameworkFragment, TextSettingLayoutBinding.inflate(layoutInflater, rows, true), Locale.getDefault())
                    .updateContents(TextSettingPresentable(it.uniqueSettingId, it.name, "", canWrite, it.value, it.keyboardType))
            }
            document.toggleSettings.forEach {
                ToggleViewHolder(this@SettingsFrameworkFragment, ToggleSettingsFrameworkLayoutBinding.inflate(layoutInflater, rows, true))
                    .updateContents(ToggleSettingPresentable(it.uniqueSettingId, it.name, "", canWrite, it.value == "1"))
            }
            if (canWrite) {
                rows.addView(MaterialButton(requireContext()).apply {
                    setText(R.string.save)
                    setOnClickListener {
                        client.doSaveSettingsRequest(SettingsFrameworkSaveParams(documentId.toLong(), LinkedHashMap(settingValues)))
                    }
                })
            }
        }
    }

    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == HomeDocumentUpdateRequest::class.java.canonicalName

    /** A saved document tells the outcome with the screen's save messages. */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extras: Bundle?) {
        if (response is HomeDocumentAddResponse) {
            showToastFromBackground(requireArguments().getString(if (response.status) ARG_SAVE_SUCCESS else ARG_SAVE_FAIL))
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
