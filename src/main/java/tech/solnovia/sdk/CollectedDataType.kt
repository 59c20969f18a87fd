/*
 * Names the kinds of data that can be collected.
 */
package tech.solnovia.sdk

enum class CollectedDataType {
    GPS, WIFI, CELL, APP, PC_APP, DEVICE
}
