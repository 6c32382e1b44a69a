/*
 * Wires one factory per device kind into a PresentableListCreator. Each call builds a new factory
 * and looks the resources up again, and nothing is cached between calls. Readers and locks also
 * have a getter for the bare factory, and their list-creator getters call that same getter, so a
 * change to its params reaches both. Partition factories take one more input, the partition count.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable.FogShieldDeviceGroupPresentable
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable.FogShieldPresentableFactory
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItem
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.utils.factory.VimdIntercomReaderPresentableFactory
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.locks.util.LockPresentableFactory
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableListCreator
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

/**
 * The presentable factories and list creators of the device kinds. Each one's default params give
 * the device's write permission as clickability and the device kind's resources, read with the
 * application context.
 */
object PresentableFactoryUtils {

    /**
     * Reads arming resources with the second argument of getArmingResources fixed at false. It
     * hands numberOfPartitions to the factory, which gives that same count to each partition
     * presentable.
     */
    @JvmStatic
    fun getPartitionPresentableListCreator(
        alarmApplication: AlarmApplication,
        hasWritePermissions: Boolean,
        numberOfPartitions: Int,
    ): PresentableListCreator<ArmingStateItem, PartitionPresentable, PartitionPresentableFactory> =
        PresentableListCreator(
            PartitionPresentableFactory(
                alarmApplication,
                PresentableParams(hasWritePermissions, ItemResourceUtils.getArmingResources(alarmApplication.context, false)),
                numberOfPartitions,
            )
        )

    /**
     * ButterflyMX intercoms use the same reader resources as plain door readers and VIMD
     * intercoms, so changing getReaderResources changes all three reader kinds at once.
     */
    @JvmStatic
    fun getButterflyMXIntercomReaderPresentableListCreator(
        alarmApplication: AlarmApplication,
        hasWritePermissions: Boolean,
    ): PresentableListCreator<ReaderItem, ButterflyMXIntercomReaderPresentable, ButterflyMXIntercomReaderPresentableFactory> =
        PresentableListCreator(
            ButterflyMXIntercomReaderPresentableFactory(
                alarmApplication,
                PresentableParams(hasWritePermissions, ItemResourceUtils.getReaderResources(alarmApplication.context)),
            )
        )

    /**
     * Differs from the ButterflyMX getter only in the factory class; the params are built the same
     * way.
     */
    @JvmStatic
    fun getVIMDIntercomReaderPresentableListCreator(
        alarmApplication: AlarmApplication,
        hasWritePermissions: Boolean,
    ): PresentableListCreator<ReaderItem, VimdIntercomReaderPresentable, VimdIntercomReaderPresentableFactory> =
        PresentableListCreator(
            VimdIntercomReaderPresentableFactory(
                alarmApplication,
                PresentableParams(hasWritePermissions, ItemResourceUtils.getReaderResources(alarmApplication.context)),
            )
        )

    /**
     * Returns the bare factory, so a caller can build reader presentables without a list creator;
     * the reader list-creator getter wraps this same method.
     */
    @JvmStatic
    fun getReaderPresentableFactory(alarmApplication: AlarmApplication, hasWritePermissions: Boolean): ReaderPresentableFactory =
        ReaderPresentableFactory(
            alarmApplication,
            PresentableParams(hasWritePermissions, ItemResourceUtils.getReaderResources(alarmApplication.context)),
        )

    /**
     * Each call gets its own factory, because getReaderPresentableFactory builds a new one every
     * time.
     */
    @JvmStatic
    fun getReaderPresentableListCreator(
        alarmApplication: AlarmApplication,
        hasWritePermissions: Boolean,
    ): PresentableListCreator<ReaderItem, ReaderPresentable, ReaderPresentableFactory> =
        PresentableListCreator(getReaderPresentableFactory(alarmApplication, hasWritePermissions))

    /**
     * Locks read their own lock resources, and the lock list creator below is built from this
     * method.
     */
    @JvmStatic
    fun getLockPresentableFactory(alarmApplication: AlarmApplication, hasWritePermissions: Boolean): LockPresentableFactory =
        LockPresentableFactory(
            alarmApplication,
            PresentableParams(hasWritePermissions, ItemResourceUtils.getLockResources(alarmApplication.context)),
        )

    /**
     * Wraps a new lock factory on each call, like the reader getter.
     */
    @JvmStatic
    fun getLockPresentableListCreator(
        alarmApplication: AlarmApplication,
        hasWritePermissions: Boolean,
    ): PresentableListCreator<LockItem, LockPresentable, LockPresentableFactory> =
        PresentableListCreator(getLockPresentableFactory(alarmApplication, hasWritePermissions))

    /**
     * Gates are built from GateMultiStateItem entries, with gate resources.
     */
    @JvmStatic
    fun getGatePresentableListCreator(
        alarmApplication: AlarmApplication,
        hasWritePermissions: Boolean,
    ): PresentableListCreator<GateMultiStateItem, GatePresentable, GatePresentableFactory> =
        PresentableListCreator(
            GatePresentableFactory(
                alarmApplication,
                PresentableParams(hasWritePermissions, ItemResourceUtils.getGateResources(alarmApplication.context)),
            )
        )

    /**
     * Fog shield presentables are made one per device group, not one per device, with fog shield
     * resources.
     */
    @JvmStatic
    fun getFogShieldPresentableListCreator(
        alarmApplication: AlarmApplication,
        hasWritePermissions: Boolean,
    ): PresentableListCreator<FogShieldDeviceGroup, FogShieldDeviceGroupPresentable, FogShieldPresentableFactory> =
        PresentableListCreator(
            FogShieldPresentableFactory(
                alarmApplication,
                PresentableParams(hasWritePermissions, ItemResourceUtils.getFogShieldResources(alarmApplication.context)),
            )
        )
}
