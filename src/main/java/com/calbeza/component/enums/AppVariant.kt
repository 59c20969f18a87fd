/*
 * Lists the app variants as constants with no data or behaviour.
 */
package com.calbeza.component.enums

enum class AppVariant {
    CA,
    DE,
    DK,
    ES,
    GR,
    IT,
    MX,
    NL,
    ROW,
    SE,
    US
}
