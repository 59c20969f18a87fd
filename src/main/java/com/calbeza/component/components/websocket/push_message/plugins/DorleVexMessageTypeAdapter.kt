/*
 * Lets Gson read and write DorleVexMessageType as its integer code rather than its name. Reading
 * goes through fromType, and a null enum is written as JSON null.
 */
package com.calbeza.component.components.websocket.push_message.plugins

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class DorleVexMessageTypeAdapter: TypeAdapter<DorleVexMessageType>() {
    override fun read(input: JsonReader) =
        DorleVexMessageType.fromType(input.nextInt())

    override fun write(out: JsonWriter, component: DorleVexMessageType?) {
        out.value(component?.type)
    }
}
