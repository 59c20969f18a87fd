/*
 * Pairs each store with an APK source tag, compared ignoring case, and a flavour name.
 */
package com.calbeza.component.enums

enum class Store(private val apkSource: String, private val flavor: String) {
    Bet365("web", "Bet365"),
    GooglePlay("play", "GooglePlay");

    fun apkSource() = apkSource
    fun apkSourceEquals(name: String) = apkSource.equals(name, true)
    fun flavor() = flavor
}
