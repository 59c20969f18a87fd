/*
 * Room database base type, internal to the module, declaring nothing itself.
 */
package tech.solnovia.db

import androidx.room.RoomDatabase

internal abstract class SdkDatabase : RoomDatabase()
