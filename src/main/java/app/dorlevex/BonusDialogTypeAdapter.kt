/*
 * Maps BonusDialogType to a bare JSON integer: read passes the next int to fromType, write emits
 * messageType, or JSON null for null.
 */
package app.dorlevex

import com.calbeza.component.components.bonus_dialog.BonusDialogType
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class BonusDialogTypeAdapter : TypeAdapter<BonusDialogType>() {

    override fun read(input: JsonReader): BonusDialogType {
        return BonusDialogType.fromType(input.nextInt())
    }

    override fun write(out: JsonWriter, value: BonusDialogType?) {
        out.value(value?.messageType)
    }

}
