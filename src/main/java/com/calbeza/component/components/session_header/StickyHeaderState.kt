/*
 * Three visibility states for a sticky header: must show, must hide, or may hide.
 */
package com.calbeza.component.components.session_header

enum class StickyHeaderState {

    SHOW_REQUIRED,
    HIDE_REQUIRED,
    HIDE_ALLOWED
}
