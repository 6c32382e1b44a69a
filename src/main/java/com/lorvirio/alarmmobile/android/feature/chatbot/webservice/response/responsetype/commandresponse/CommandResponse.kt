package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

/**
 * The chatbot's answer to a device command, typed by the command's result [T]; no member of it is
 * read yet.
 */
class CommandResponse<T>
