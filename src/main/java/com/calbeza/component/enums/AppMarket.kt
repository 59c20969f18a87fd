/*
 * Groups area codes into markets and resolves an area to its market, falling back to ROW, or
 * checks overlap with the configured market.
 */
package com.calbeza.component.enums

import com.calbeza.component.AppDepComponent

enum class AppMarket(val areas: List<String>) {
    Brazil(listOf("BR")),
    Bulgaria(listOf("BG")),
    Canada(listOf("CA")),
    Denmark(listOf("DK", "GL")),
    Germany(listOf("DE")),
    Greece(listOf("GR")),
    Italy(listOf("IT")),
    Mexico(listOf("MX")),
    Netherlands(listOf("NL")),
    NewJersey(listOf("NJ")),
    Oceania(listOf("AU", "NZ", "PG", "FJ", "NC", "VU", "CK", "WS", "SB", "JP")),
    Ontario(listOf("ON")),
    Pennsylvania(listOf("PA")),
    Peru(listOf("PE")),
    ROW(listOf("GB")),
    Serbia(listOf("RS")),
    Spain(listOf("ES")),
    Sweden(listOf("SE"));

    companion object {
        fun checkAppMarketExists(area: String): Boolean {
            // Exact, case-sensitive match; the first entry in declaration order that lists the
            // area wins.
            val appMarket = entries.find { it.areas.contains(area) }
            return appMarket != null
        }

        fun getAppMarket(area: String): AppMarket {
            // Unlisted areas, e.g. "US", fall back to ROW.
            return entries.find { it.areas.contains(area) } ?: ROW
        }

        fun isCurrentAppMarket(appMarket: AppMarket): Boolean {
            // True when the configured market and the given one share any area code.
            return AppDepComponent.componentDep.dynamicConstantsInterface.appMarket.areas.any {
                appMarket.areas.contains(
                    it
                )
            }
        }
    }
}
