/*
 * onCreate reads all of the screen's state from the arguments that newInstance builds.
 * onCreateView then draws a scrolling column of sensor check boxes and one action button. Checking
 * a box adds that sensor's id to checkedSensorIds. The button runs sendCommand: in footer mode it
 * queues a BypassSensorsRequest for those ids. Otherwise it builds an arming command for the
 * partition ids, the desired state and the chosen options, with the checked ids joined by commas.
 * In both cases the request goes to a new RequestProcessor and the fragment finishes at once,
 * without waiting for a reply.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.debug.SplitArmingEnabled
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.ArmingRequestBuilder
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Lists [sensors] with a check box each. Opened from the security card's sensors tab, it bypasses
 * the checked sensors; opened while arming with "selectively bypass sensors", it arms the
 * partitions to the desired state with the other chosen options, bypassing the checked sensors.
 */
class BypassSensorsFragment : AlarmFragment() {

    /**
     * These defaults are overwritten in onCreate. isFromFooter picks between the bypass-only path
     * and the bypass-and-arm path.
     */
    private var isFromFooter = true
    private var desiredArmingState = ArmingStateEnum.UNKNOWN
    private var sensors: List<SensorStatusItem> = emptyList()
    private var armingStateItems: List<ArmingStateItem> = emptyList()
    private var selectedOptions: Set<ArmingOptionEnum> = emptySet()
    /**
     * Insertion-ordered, so ids reach the request in the order they were first checked. Unchecking
     * a box removes its id.
     */
    private val checkedSensorIds = LinkedHashSet<Int>()

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun getTitleResource(): Int = R.string.bypass_sensors_title

    /**
     * The screen is set from its arguments, which the fragment keeps when it is re-created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        isFromFooter = args.getBoolean(IS_FROM_FOOTER)
        // The state is stored as the enum's int value and mapped back here. The short newInstance
        // stores UNKNOWN.
        desiredArmingState = ArmingStateEnum.fromInt(args.getInt(DESIRED_ARMING_STATE))
        @Suppress("UNCHECKED_CAST")
        sensors = BundleCompat.getSerializable(args, SENSORS, ArrayList::class.java) as List<SensorStatusItem>
        // Only partition ids are stored, so each ArmingStateItem is rebuilt from its id alone. The
        // arguments must come from newInstance, which always sets both int arrays.
        armingStateItems = args.getIntArray(PARTITION_IDS)!!.map { ArmingStateItem(it) }
        val optionValues = args.getIntArray(SELECTED_OPTIONS)!!
        // Keeps the enum entries whose value is in the array. Values with no entry are dropped and
        // duplicates collapse, for example [5, 1, 5] gives {BYPASS, SELECTIVELY_BYPASS_SENSORS}.
        selectedOptions = ArmingOptionEnum.entries.filter { optionValues.contains(it.value) }.toSet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // With no sensors, only this message and the action button appear.
        if (sensors.isEmpty()) {
            column.addView(TextView(context).apply { setText(R.string.bypass_sensors_none) })
        }
        sensors.forEach { sensor ->
            column.addView(CheckBox(context).apply {
                // The row text puts the sensor's description and its primary status into the
                // sensor_row format.
                text = getString(R.string.sensor_row, sensor.description, sensor.primaryDeviceStatusText)
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) checkedSensorIds.add(sensor.id) else checkedSensorIds.remove(sensor.id)
                }
            })
        }
        column.addView(AlarmButton(context).apply {
            id = R.id.bypass_sensors_button
            setText(if (isFromFooter) R.string.bypass_sensors_button else R.string.bypass_sensors_and_arm_button)
            setOnClickListener { sendCommand() }
        })
        return ScrollView(context).apply { addView(column) }
    }

    private fun sendCommand() {
        val customerId = selectedCustomerId
        if (isFromFooter) {
            // If nothing is checked, the request is still sent, with an empty id list.
            val request = BypassSensorsRequest(customerId, checkedSensorIds.toList())
            request.listener = BaseModelRequestListener(request, alarmApplication)
            RequestProcessor().queueRequest(request)
        } else {
            // The same partition id list goes to both the request builder and the listener.
            val partitionIds = ArrayList(armingStateItems.map { it.id })
            // The builder reads SplitArmingEnabled.value through the lambda. Selective bypass is
            // left out of the options, and the checked ids are sent as one string, for example
            // checking 12 then 7 gives "12,7".
            val request = ArmingRequestBuilder { SplitArmingEnabled.value }.buildSendArmingCommandForPartitionsRequest(
                customerId,
                partitionIds,
                desiredArmingState,
                selectedOptions - ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS,
                checkedSensorIds.joinToString(","),
                ""
            )
            request.listener = SendArmingCommandForPartitionsRequestListener(request, alarmApplication, partitionIds, desiredArmingState, "BypassSensors")
            RequestProcessor().queueRequest(request)
        }
        // The fragment finishes right after queueing, so the outcome is handled only by the
        // request listener.
        finishFragment()
    }

    companion object {
        /**
         * Arms the partitions of [armingStates] to [desiredArmingState] with the options
         * [selectedOptions] (ArmingOptionEnum values), bypassing the sensors checked among
         * [sensors].
         */
        @JvmStatic
        fun newInstance(
            isFromFooter: Boolean,
            desiredArmingState: ArmingStateEnum,
            sensors: ArrayList<SensorStatusItem>,
            armingStates: ArrayList<ArmingStateItem>,
            selectedOptions: IntArray
        ) = BypassSensorsFragment().apply {
            // The arming state and the partitions are stored as ints, and the sensor list is
            // stored as a serializable.
            arguments = bundleOf(
                IS_FROM_FOOTER to isFromFooter,
                DESIRED_ARMING_STATE to desiredArmingState.value,
                SENSORS to sensors,
                PARTITION_IDS to armingStates.map { it.id }.toIntArray(),
                SELECTED_OPTIONS to selectedOptions
            )
        }

        /**
         * Bypasses the sensors checked among [sensors] of the system with [armingStateItems].
         */
        @JvmStatic
        fun newInstance(
            isFromFooter: Boolean,
            sensors: ArrayList<SensorStatusItem>,
            armingStateItems: ArrayList<ArmingStateItem>
        ) = newInstance(isFromFooter, ArmingStateEnum.UNKNOWN, sensors, armingStateItems, IntArray(0))

        private const val IS_FROM_FOOTER = "IS_FROM_FOOTER"
        private const val DESIRED_ARMING_STATE = "DESIRED_ARMING_STATE"
        private const val SENSORS = "SENSORS"
        private const val PARTITION_IDS = "PARTITION_IDS"
        private const val SELECTED_OPTIONS = "SELECTED_OPTIONS"
    }
}
