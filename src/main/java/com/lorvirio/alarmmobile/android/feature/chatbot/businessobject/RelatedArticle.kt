package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

/**
 * A knowledge-base article the chatbot links to an answer; no member of it is read yet.
 */
class RelatedArticle
