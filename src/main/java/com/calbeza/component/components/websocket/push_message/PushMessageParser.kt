/*
 * Decodes raw socket text into PushMessage objects. parse splits a frame into messages,
 * processMessage separates each message's header from its payload, and parsePayload turns the
 * payload into detail records.
 */
package com.calbeza.component.components.websocket.push_message

class PushMessageParser {

    private fun parsePayload(payload: String): List<PushMessageDetails> {
        val details = mutableListOf<PushMessageDetails>()
        val detailsStrings = payload.split("\u0001")
        for (item in detailsStrings) {
            val productString = item.split("\u0002")
            if (productString.size >= 6 && productString[1] != "D") {
                val product = PushMessageDetails(
                    productString[0],
                    productString[1],
                    productString[2],
                    productString[3],
                    productString[4],
                    productString[5]
                )
                details.add(product)
            }
        }
        return details
    }

    private fun processMessage(
        type: PushMessageType,
        messageStr: String
    ): PushMessage {
        val parts = messageStr.split("\u0001")

        val strings = parts[0].split("\u0002")
        val topic = strings[0].substring(1)
        val payload = messageStr.substring(parts[0].length + 1)

        val details = parsePayload(payload)
        return PushMessage(type, topic, payload, strings, details)
    }

    fun parse(message: String): List<PushMessage> {
        val parts = message.split("\b")
        val pushMessages = mutableListOf<PushMessage>()

        for (part in parts) {
            // The first character's code selects the type. Types not handled below are skipped,
            // while close and unknown types throw and discard the parts already parsed.
            val type = PushMessageType.parse(part[0].code)
            when (type) {

                PushMessageType.InitialTopicLoad, PushMessageType.Delta -> {
                    pushMessages.add(processMessage(type, part))
                }

                PushMessageType.ClientAbort, PushMessageType.ClientClose -> {
                    throw PushMessageParserError(PushMessageParserErrorType.CloseConnection)
                }

                PushMessageType.Unknown -> {
                    throw PushMessageParserError(PushMessageParserErrorType.UnknownType, type.value.toString())
                }

                else -> {

                }
            }
        }
        return pushMessages
    }
}
