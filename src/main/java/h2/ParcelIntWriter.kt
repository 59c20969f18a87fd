package h2

import android.os.Parcel

/**
 * Writes an int after a presence flag, the form the creators read back as "flag, then value" (a
 * lone 0 flag standing for null). The four names are one operation.
 */
object ParcelIntWriter {

    @JvmStatic
    fun writeFlaggedInt(parcel: Parcel, flag: Int, value: Int?) {
        parcel.writeInt(flag)
        if (flag != 0) parcel.writeInt(value!!)
    }

    @JvmStatic
    fun writeInt(parcel: Parcel, flag: Int, value: Int?) = writeFlaggedInt(parcel, flag, value)

    @JvmStatic
    fun write(parcel: Parcel, flag: Int, value: Int?) = writeFlaggedInt(parcel, flag, value)

    @JvmStatic
    fun writeFlagAndInt(parcel: Parcel, flag: Int, value: Int?) = writeFlaggedInt(parcel, flag, value)
}
