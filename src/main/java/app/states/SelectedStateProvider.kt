/*
 * Supplies a fixed selected state name together with the full USState list.
 */
package app.states

class SelectedStateProvider(
    override val selectedState: String
) : AdminAreaProvider {
    override val stateList: Array<USState>
        get() = USState.allStates
}
