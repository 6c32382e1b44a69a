/*
 * Reads one install command from XML through android.util.Xml's pull parser. Command fields come
 * from the attributes of the cc child, and list fields come from the exl, restl, pvl and spol
 * wrappers, which appear here in an order that differs from the field order checked.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import android.util.Xml
import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringReader

/**
 * One camera install command, its attributes and its four lists, in any order.
 */
@RunWith(RobolectricTestRunner::class)
class WirelessCameraInstallCommandListItemParserTest {

    @Test
    fun readsTheCommandAndItsLists() {
        val parser = Xml.newPullParser()
        // reqt takes the value of the last RequestTypeEnum entry, so the test follows the enum
        // instead of a fixed number.
        parser.setInput(StringReader("""
            <wcic>
              <exl><ex>5</ex></exl>
              <cc ct="3" reqt="${RequestTypeEnum.entries.last().value}" serv="cam" uri="/setup" pay="{}" cmid="11" jt="4" ca="1" prt="http"/>
              <restl><rest>1</rest><rest>2</rest></restl>
              <pvl><pv><etf en="7" fl="WPA"/></pv></pvl>
              <spol><spo>http</spo><spo>https</spo></spol>
            </wcic>
        """.trimIndent()))
        // nextTag moves the parser onto the wcic start tag, where parse expects to begin.
        parser.nextTag()

        val command = WirelessCameraInstallCommandListItemParser().parse(parser)

        assertEquals(11, command.commandId)
        assertEquals(4, command.jumpTo)
        assertEquals(3, command.commandType)
        // The reqt value maps back to the same enum entry.
        assertEquals(RequestTypeEnum.entries.last(), command.requestType)
        assertEquals(listOf(1, 2), command.validResponseTypes)
        assertEquals(listOf(5), command.exceptionsToHandle)
        assertEquals("cam", command.server)
        assertEquals("http", command.port)
        // The en value 7 inside etf becomes the single mapping's enum.
        assertEquals(7, command.payloadVariables.single().flagToEnumMappingList.single().enum)
        // Each spo value is kept as a string, in document order.
        assertEquals(listOf("http", "https"), command.splitOn)
    }
}
