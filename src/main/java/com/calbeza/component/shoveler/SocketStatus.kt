/*
 * Socket lifecycle states; each new SocketConfig starts out CLOSED.
 */
package com.calbeza.component.shoveler

enum class SocketStatus {
    OPENING, OPEN, CLOSING, CLOSED
}
