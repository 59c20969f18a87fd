/*
 * Enumerates the six states a free spins offer can take.
 */
package com.calbeza.component.components.free_spins

enum class FreeSpinsState {
    LoggedOut,
    Hidden,
    NotDeposited,
    Unclaimed,
    Result,
    Claimed
}
