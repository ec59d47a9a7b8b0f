/*
 * Holds a chat bot token with its boolean result flag.
 */
package com.sysabex.model

data class ChatBotToken(
    val result : Boolean,
    val token : String
)
