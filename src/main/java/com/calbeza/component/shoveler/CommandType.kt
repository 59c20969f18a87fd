/*
 * Parsed command kinds; operations other than "sub" or "pub", null included, map to NOT_SET.
 */
package com.calbeza.component.shoveler

enum class CommandType {
    NOT_SET, SUBSCRIBE, PUBLISH
}
