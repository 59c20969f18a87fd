/*
 * Assigns each game in a list a tile shape and a grid width by repeating a fixed row pattern
 * chosen for a tablet, a landscape phone or a portrait phone. Each query subtracts the range's
 * first index and wraps the offset by the pattern's total slot count. It then reads either the
 * flattened slot or the row that holds it. The pattern is rebuilt from the current configuration
 * on every access, while spanCount is fixed when TileLayout first loads.
 */
package com.calbeza.component.components.casino.gamespage

import android.content.res.Configuration
import com.calbeza.component.AppDepComponent
import com.calbeza.component.utilities.DimensionUtils

enum class CasinoTileType {

    Pillarbox,
    Letterbox;

    /**
     * endOfLine marks the last slot of a row in the pattern.
     */
    data class TileSlot(val type: CasinoTileType, val endOfLine: Boolean = false) {

        override fun toString(): String = "Internal(type=$type, endOfLine=$endOfLine)"
    }

    object TileLayout {

        /**
         * Tablet gives 4 and both phone patterns give 2, so every row length in the same pattern
         * divides it evenly.
         */
        val spanCount = pattern.maxByOrNull { it.size }?.size ?: 1

        /**
         * Walks the rows, subtracting each row's length until the offset falls inside one; for a
         * tablet at offset 7, 7-4=3, then 3-2=1, and 1<2 stops at row 2.
         */
        private fun findListIndex(index: Int, gameIndexRange: IntRange): Int {
            var listIndex = (index - gameIndexRange.first) % pattern.flatten().size
            var result = 0

            for (item in pattern) {
                if (listIndex < item.size) break

                listIndex -= item.size
                result++
            }
            return result
        }

        fun getTileType(index: Int, gameIndexRange: IntRange): CasinoTileType {
            // Portrait example: offsets 0 and 1 are Pillarbox, 2 and 3 are Letterbox, and offset 4
            // wraps back to 0. An index below gameIndexRange.first gives a negative remainder, and
            // the lookup throws.
            val indexInPattern = (index - gameIndexRange.first) % pattern.flatten().size
            return pattern.flatten()[indexInPattern].type
        }

        fun isLastInRow(index: Int, gameIndexRange: IntRange): Boolean {
            val indexInPattern = (index - gameIndexRange.first) % pattern.flatten().size
            return pattern.flatten()[indexInPattern].endOfLine
        }

        fun numberInRow(index: Int, gameIndexRange: IntRange): Int {
            val listIndex = findListIndex(index, gameIndexRange)
            return pattern[listIndex].size
        }

        fun spanUnits(index: Int, gameIndexRange: IntRange): Int {
            val listIndex = findListIndex(index, gameIndexRange)
            // On a tablet a four-tile row gets 1 unit per tile and a two-tile row gets 2; in
            // portrait a single-tile row gets the full 2.
            return spanCount / pattern[listIndex].size
        }

        private val pattern: List<List<TileSlot>>
            get() {
                // Tablet is checked first, so a tablet in landscape still uses the tablet layout.
                return when {

                    // The tablet layout.
                    isTablet() -> listOf(
                        listOf(
                            TileSlot(Pillarbox, false),
                            TileSlot(Pillarbox, false),
                            TileSlot(Pillarbox, false),
                            TileSlot(Pillarbox,true ),
                        ),
                        listOf(
                            TileSlot(Letterbox, false),
                            TileSlot(Letterbox, true ),
                        ),
                        listOf(
                            TileSlot(Letterbox, false),
                            TileSlot(Letterbox, true ),
                        ),
                    )

                    // The phone layout when in landscape mode, i.e. rotated 90 degrees.
                    isLandscape() -> listOf(
                        listOf(
                            TileSlot(Letterbox, false),
                            TileSlot(Letterbox, true ),
                        ),
                    )

                    // The default phone layout, i.e. portrait mode.
                    else -> listOf(
                        listOf(
                            TileSlot(Pillarbox, false),
                            TileSlot(Pillarbox, true ),
                        ),
                        listOf(
                            TileSlot(Letterbox, true ),
                        ),
                        listOf(
                            TileSlot(Letterbox, true ),
                        ),
                    )
                }
            }

        private fun isLandscape(): Boolean =
            AppDepComponent.componentDep.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        private fun isTablet(): Boolean = DimensionUtils.isTablet()
    }
}
