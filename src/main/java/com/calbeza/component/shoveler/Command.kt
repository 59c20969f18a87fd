package com.calbeza.component.shoveler

import com.google.gson.Gson

/**
 * The [Command] object wraps a [CommandResponse] parsed from incoming data.
 * The operation of the response is used to identify the [CommandType].
 */
class Command (response: CommandResponse){
    companion object {
        const val SUBSCRIBE_COMMAND_TYPE = "sub"
        const val PUBLISH_COMMAND_TYPE = "pub"
        fun getCommand(data: String): Command {
            val response = Gson().fromJson(data, CommandResponse::class.java)
            return Command(response)
        }
    }

    /**
     * Any other operation, including null, maps to NOT_SET.
     */
    var commandType: CommandType = when (response.operation) {
        SUBSCRIBE_COMMAND_TYPE -> CommandType.SUBSCRIBE
        PUBLISH_COMMAND_TYPE -> CommandType.PUBLISH
        else -> CommandType.NOT_SET
    }

    var commandResponse: CommandResponse? = response
}
