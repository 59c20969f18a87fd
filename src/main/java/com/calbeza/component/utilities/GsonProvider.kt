/*
 * Returns a default Gson when the map is null; otherwise it returns a GsonBuilder-made Gson with
 * each map value registered as the type adapter for its class key.
 */
package com.calbeza.component.utilities

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonProvider {
    companion object {
        fun getGsonWithTypeAdapters(typeAdapters: Map<Class<out Any>, Any>?): Gson {
            var gson = Gson()
            typeAdapters?.let { adapters ->
                gson = GsonBuilder().also { builder ->
                    adapters.keys.forEach { key ->
                        builder.registerTypeAdapter(key, adapters[key])
                    }
                }.create()
            }
            return gson
        }
    }
}
