/*
 * Makes Json encoding omit null properties instead of writing explicit nulls.
 */
package tech.solnovia.sdk

import kotlinx.serialization.json.JsonBuilder

internal object RequestFormatterConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.explicitNulls = false
    }
}
