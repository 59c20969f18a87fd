/*
 * Lists the states a check response can be in.
 */
package tech.solnovia.sdk

enum class CheckResponseStatus {
    IDLE,
    WAITING,
    ALLOWED,
    DENIED
}
