/*
 * Converts GeoState to and from JSON strings for Gson and honours any @SerializedName on the enum
 * constants. The init block fills two lookup maps once per adapter instance. read and write only
 * consult those maps, so a null or unrecognised JSON value becomes UNDETERMINED instead of
 * failing.
 */
package geolocation

import com.calbeza.component.components.geolocationbet365.GeoState
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class GeoStateTypeAdapter : TypeAdapter<GeoState>() {

    /**
     * Maps every accepted JSON spelling, alternates included, to its constant.
     */
    private val nameToConstant: MutableMap<String, GeoState> = HashMap()
    /**
     * Holds one output name per constant: the annotation value if there is one, otherwise the
     * constant's own name.
     */
    private val constantToName: MutableMap<GeoState, String> = HashMap()

    init {
        try {
            GeoState::class.java.enumConstants?.let { constants ->
                for (constant in constants) {
                    var name = constant.name
                    // Each enum constant is a public static field with the constant's name, so
                    // getField finds it. A NoSuchFieldException is rethrown below as an
                    // AssertionError.
                    val annotation = GeoState::class.java.getField(name).getAnnotation(
                        SerializedName::class.java
                    )
                    if (annotation != null) {
                        name = annotation.value
                        for (alternate in annotation.alternate) {
                            nameToConstant[alternate] = constant
                        }
                    }
                    // If two constants share a key, the constant iterated later overwrites the
                    // earlier one.
                    nameToConstant[name] = constant
                    constantToName[constant] = name
                }
            }
        } catch (e: NoSuchFieldException) {
            throw AssertionError("Missing field in ${GeoState::class.java.name}", e)
        }
    }

    override fun read(`in`: JsonReader): GeoState {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return GeoState.UNDETERMINED
        }
        // An unknown string maps to UNDETERMINED rather than throwing.
        return nameToConstant[`in`.nextString()] ?: GeoState.UNDETERMINED
    }

    override fun write(out: JsonWriter, value: GeoState?) {
        // A null value writes JSON null, and so does a constant that has no entry in the map.
        out.value(value?.let { constantToName[value] })
    }
}
