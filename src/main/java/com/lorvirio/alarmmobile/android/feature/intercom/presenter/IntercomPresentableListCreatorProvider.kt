/*
 * Supplies the two list creators that turn ReaderItem lists into intercom reader presentables, one
 * for ButterflyMX readers and one for VIMD readers. Both are interface default methods that pass
 * their arguments straight to PresentableFactoryUtils, so an implementer gets working creators
 * with no code of its own and can still override either one.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.utils.factory.VimdIntercomReaderPresentableFactory
import com.lorvirio.alarmmobile.android.util.factory.ButterflyMXIntercomReaderPresentableFactory
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableListCreator

interface IntercomPresentableListCreatorProvider {

    /**
     * The three type arguments tie the ReaderItem input to the presentable type and to the factory
     * that builds it; the VIMD method below keeps the same shape with its own pair.
     */
    fun createPresentableListCreator(
        alarmApplication: AlarmApplication,
        isMsaEnabled: Boolean
    ): PresentableListCreator<ReaderItem, ButterflyMXIntercomReaderPresentable, ButterflyMXIntercomReaderPresentableFactory> {
        return PresentableFactoryUtils.getButterflyMXIntercomReaderPresentableListCreator(alarmApplication, isMsaEnabled)
    }

    fun createVIMDIntercomReaderPresentableListCreator(
        alarmApplication: AlarmApplication,
        isMsaEnabled: Boolean
    ):
        PresentableListCreator<ReaderItem, VimdIntercomReaderPresentable, VimdIntercomReaderPresentableFactory> {
        return PresentableFactoryUtils.getVIMDIntercomReaderPresentableListCreator(alarmApplication, isMsaEnabled)
    }
}
