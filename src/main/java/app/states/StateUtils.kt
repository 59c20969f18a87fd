/*
 * Resolves a provider's selected state against its state list and maps state codes to an app
 * market.
 */
@file:JvmName("StateUtils")

package app.states

import com.calbeza.component.enums.AppMarket

fun getAreaCodeForState(adminAreaProviderInterface: AdminAreaProvider) : String {
    // Matches on full name and ignores case, so "new jersey" yields "NJ". When nothing matches,
    // the result is "NJ".
    val selectedStateCode = adminAreaProviderInterface.stateList.find { it.fullName.equals(adminAreaProviderInterface.selectedState, true) }
    return selectedStateCode?.abbreviation ?: USState.NJ
}

fun isUsProject(marketName: String) : Boolean = marketName.equals("USA", true)

fun mapStates(selectedState: String): AppMarket {
    val key = selectedState.trim().ifEmpty { AppMarket.NewJersey.areas.first() }
    // After trimming, the lookup is case-sensitive: "DE" gives NewJersey, while "TX" or "de" gives
    // Pennsylvania.
    return USState.statesCodeToNJ[key] ?: AppMarket.Pennsylvania
}

private fun AdminAreaProvider.stateCodes(): Array<String> {
    return stateList.map { state -> state.abbreviation }.toTypedArray()
}
fun stateExists(adminAreaProviderInterface: AdminAreaProvider): Boolean {
    // Compares selectedState with abbreviations exactly, so "NJ" passes and "New Jersey" fails.
    return adminAreaProviderInterface.stateCodes().find { it == adminAreaProviderInterface.selectedState  } != null
}
