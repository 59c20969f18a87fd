/*
 * Serves display strings from a dictionary of named groups and falls back to Android string
 * resources when no entry matches. updateContent swaps in a new dictionary, and the getString
 * overloads read it under the same lock, so each lookup sees either the old map or the new one,
 * never a mix. shutdownProcess resets the dictionary to an empty map.
 */
package com.calbeza.component.providers

import androidx.annotation.StringRes
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ComponentBase
import com.calbeza.component.feeds.LocalizedStringsDictionary
import app.messages.BundleEventMessage

class LocalizedStringProvider : ComponentBase() {

    override fun isShutdownRequired() = true

    private val localizedStringsLock = Any()

    private var localizedGroupedStringsMap: Map<String,Map<String, String>>? = mapOf()

    /**
     * Passes a null group, so the lookup goes straight to scanning all groups unless the map holds
     * a null key. Re-entering the same lock in the three-argument overload is allowed because JVM
     * monitors are reentrant.
     */
    fun getString(key: String, @StringRes resId: Int): String {
        synchronized(localizedStringsLock) {
            return getString(null, key, resId)
        }
    }

    /**
     * Tries the named group first, then the first group in the map's iteration order that holds
     * the key, then resId. With {"a":{"k":"x"},"b":{"k":"y"}}, group "b" with key "k" gives "y",
     * group "c" with key "k" gives "x", and key "z" gives the resource string.
     */
    fun getString(
            group: String?,
            key: String,
            @StringRes resId: Int
    ): String {
        return synchronized(localizedStringsLock) {
            var localizedString: String? = null
            // Get the localized data for the group, else search every group for the key
            localizedGroupedStringsMap.let {
                localizedString = it?.get(group)?.get(key)
                if (localizedString == null) {
                    if (it != null) {
                        loop@ for (value in it.values) {
                            val found = value[key]
                            if (found != null) {
                                localizedString = found
                                break@loop
                            }
                        }
                    }

                }
            }

            // If no data was found fall back to the string resource.
            localizedString ?: AppDepComponent.componentDep.resources.getString(resId)
        }
    }

    override fun shutdownProcess() {
        localizedGroupedStringsMap = mapOf()
    }

    override fun reInitialise() {

    }

    /**
     * Reads the map without the lock. It is true only for an empty non-null map, so it is true
     * after shutdownProcess, and a null map from updateContent gives false.
     */
    fun isEmpty(): Boolean  = localizedGroupedStringsMap.let { it != null && it.isEmpty() }


    /**
     * The assignment keeps a reference to the dictionary's map rather than a copy.
     */
    fun updateContent(localizedStringsData: LocalizedStringsDictionary) {
        synchronized(localizedStringsLock) {
            localizedGroupedStringsMap = localizedStringsData.localizedStringsMap
            BundleEventMessage()
        }
    }
}
