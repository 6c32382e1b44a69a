package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.handoff

//each flow has it's own instance of StreamHandoffHelper to manage
//how values should track with each other. i.e each flow has its own instance value
//for key 'StreamId'
//this is needed because, if user A is moves from one flow to another
//when streamId changes on one flow, it doesn't mean streamId is changing on
//another flow where it is maintaining a reference to stream the user selected
//also livestream and continuous have 2 sets of values. while screen
//restored from this memory will restore livestream it doesn't necessarily mean
//the UI will be set to live stream
enum class StreamHandoffFlow {
    /**
     * Each constant is its own key in StreamHandoffManager's cache, so every flow keeps a separate
     * StreamHandoffHelper and its values never leak into another flow.
     */
    LIVE_STREAM_HANDOFF_FLOW,
    CONTINUOUS_STREAM_HANDOFF_FLOW,
    TV_STREAM_HANDOFF_FLOW
}
