package com.lorvirio.alarmmobile.android.feature.matter.businessobject

/** The hub's Matter readiness as CheckMatterReadiness reports it (matched ignoring case and "_"). */
enum class MatterReadinessStatus {
    FabricNotInitialized,
    WaitForIpAddress
}
