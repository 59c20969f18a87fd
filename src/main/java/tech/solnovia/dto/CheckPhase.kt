/*
 * Two-value tag separating an initial check from a later recheck.
 */
package tech.solnovia.dto

enum class CheckPhase {
    INITIAL,
    RECHECK
}
