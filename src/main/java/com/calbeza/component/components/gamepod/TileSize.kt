/*
 * Two pod sizes, which Gson reads from the JSON strings "0" and "1".
 */
package com.calbeza.component.components.gamepod

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class TileSize {
    @SerializedName("0")
    Small,

    @SerializedName("1")
    Large
}
