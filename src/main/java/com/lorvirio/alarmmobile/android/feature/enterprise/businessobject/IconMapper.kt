/*
 * Converts a menu icon kind into a glyph constant. The commercial group, commercial unit and
 * residential group icons each map to their own glyph; every other value falls back to the
 * single-property glyph.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon
import com.lorvirio.alarmmobile.util.ModelMapper

class IconMapper : ModelMapper<MenuIcon, Int> {

    override fun invoke(inputModel: MenuIcon): Int {
        return when (inputModel) {
            MenuIcon.COMMERCIAL_GROUP_ICON -> GlyphConstants.ENTERPRISE_GROUP
            MenuIcon.COMMERCIAL_UNIT_ICON -> GlyphConstants.COMMERCIAL_OPEN
            MenuIcon.RESIDENTIAL_GROUP_ICON -> GlyphConstants.RESIDENTIAL_GROUP
            else -> GlyphConstants.MENU_PROPERTY_SINGLE
        }
    }
}
