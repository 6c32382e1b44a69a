package com.lorvirio.alarmmobile.model.feature.microapi

/**
 * The micro APIs the app calls; [value] is the number the server's routing data uses.
 */
enum class MicroApiEnum(val value: Int) {
    NotSet(0),
    DocumentStorage(1),
    IntercomMicroApi(2),
    Nami(3),
    CustomerMatter(4),
    AiSearch(5),
    SafetyButton(6),
    Discover(7),
    TopRecommendation(8),
    AmbientVoice(9),
    CancelVerify(10),
    VideoStreamStats(11);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): MicroApiEnum = entries.firstOrNull { it.value == value } ?: NotSet
    }
}
