/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.lorvirio.alarmmobile.barcode

class BarcodeScanActivityV2ExternalSyntheticApiModelOutline0 {
}
