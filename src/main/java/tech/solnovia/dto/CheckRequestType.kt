/*
 * Lists what triggers a check; only FORCE, FORCE_CHANGE_IP and WAGERING_START report needing an
 * immediate check.
 */
package tech.solnovia.dto

enum class CheckRequestType {
    FORCE,
    INTERVAL,
    FORCE_CHANGE_IP,
    BORDER_PROXIMITY,
    WAGERING_START,
    JURISDICTION_AREA;
    fun requiresImmediateCheck(): Boolean {
        return if(this == WAGERING_START || this == FORCE_CHANGE_IP || this == FORCE) {
            true
        } else {
            false
        }
    }
}
