/*
 * String and StringBuilder shortcuts that wrap text in a UrlString.
 */
package com.calbeza.component.utilities

fun String.asUrlString(): UrlString = UrlString(this)

fun StringBuilder.asUrlString(): UrlString = this.toString().asUrlString()
