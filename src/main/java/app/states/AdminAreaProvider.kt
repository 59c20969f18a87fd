package app.states

/**
 * The player's selected US state (full name or code) and the states it is looked up in.
 */
interface AdminAreaProvider {
    val selectedState: String
    val stateList: Array<USState>
}
