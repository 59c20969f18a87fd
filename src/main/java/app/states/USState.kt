/*
 * Models a US state built from a "Name - CODE" label, and keeps the fixed state list and a map
 * from certain codes to the NewJersey market. The label is parsed once, at construction, into
 * fullName and abbreviation. StateUtils relies on these two fields for its name and code lookups.
 */
package app.states

import com.calbeza.component.enums.AppMarket

/**
 * Equality, hashCode and copy depend only on fullNameWithAbbrev, because the parsed fields are
 * declared in the body.
 */
data class USState(
    val fullNameWithAbbrev: String
) {
    val fullName: String
    val abbreviation: String
    init {
        // "New Jersey - NJ" splits into "New Jersey" and "NJ". A label without " - " leaves a
        // single part, so abbreviation becomes empty.
        val parts = fullNameWithAbbrev.split(" - ")
        fullName = parts[0]
        val abbr = parts.getOrNull(1)
        abbreviation = if (abbr != null) abbr else ""
    }

    companion object {
        /**
         * New Jersey and Pennsylvania come first and the rest follow in alphabetical order.
         * SelectedStateProvider exposes this array as its stateList.
         */
        val allStates: Array<USState> = arrayOf(
            USState("New Jersey - NJ"),
            USState("Pennsylvania - PA"),
            USState("Alabama - AL"),
            USState("Alaska - AK"),
            USState("Arizona - AZ"),
            USState("Arkansas - AR"),
            USState("California - CA"),
            USState("Colorado - CO"),
            USState("Connecticut - CT"),
            USState("Delaware - DE"),
            USState("Florida - FL"),
            USState("Georgia - GA"),
            USState("Hawaii - HI"),
            USState("Idaho - ID"),
            USState("Illinois - IL"),
            USState("Indiana - IN"),
            USState("Iowa - IA"),
            USState("Kansas - KS"),
            USState("Kentucky - KY"),
            USState("Louisiana - LA"),
            USState("Maine - ME"),
            USState("Maryland - MD"),
            USState("Massachusetts - MA"),
            USState("Michigan - MI"),
            USState("Minnesota - MN"),
            USState("Mississippi - MS"),
            USState("Missouri - MO"),
            USState("Montana - MT"),
            USState("Nebraska - NE"),
            USState("Nevada - NV"),
            USState("New Hampshire - NH"),
            USState("New Mexico - NM"),
            USState("New York - NY"),
            USState("North Carolina - NC"),
            USState("North Dakota - ND"),
            USState("Ohio - OH"),
            USState("Oklahoma - OK"),
            USState("Oregon - OR"),
            USState("Rhode Island - RI"),
            USState("South Carolina - SC"),
            USState("South Dakota - SD"),
            USState("Tennessee - TN"),
            USState("Texas - TX"),
            USState("Utah - UT"),
            USState("Vermont - VT"),
            USState("Virginia - VA"),
            USState("Washington - WA"),
            USState("West Virginia - WV"),
            USState("Wisconsin - WI"),
            USState("Wyoming - WY")
        )

        const val NJ = "NJ"
        const val PA = "PA"
        /**
         * Only the codes listed here resolve to NewJersey in mapStates. Any other code, PA
         * included, gets that function's Pennsylvania default.
         */
        val statesCodeToNJ = mapOf(
            NJ to AppMarket.NewJersey,
            "DE" to AppMarket.NewJersey,
            "ME" to AppMarket.NewJersey,
            "CT" to AppMarket.NewJersey,
            "NY" to AppMarket.NewJersey,
            "MA" to AppMarket.NewJersey,
            "NH" to AppMarket.NewJersey,
            "RI" to AppMarket.NewJersey,
            "VT" to AppMarket.NewJersey
        )
    }
}
