package com.calbeza.component.widgets

enum class SparkleProfile(val value: Int) {

    /**
     * Any value that getByValue cannot match resolves to this entry.
     */
    DualDrop(0),
    FreeSpinsHeader(1),
    FreeSpinsReel(2);

    companion object {
        /**
         * Looks up a profile by its value, falling back to DualDrop
         */
        @JvmStatic
        fun getByValue(value: Int): SparkleProfile
            = SparkleProfile.values().firstOrNull { it.value == value } ?: DualDrop
    }
}
