/*
 * Turns an Android CellInfo record into a CellItem, choosing the area code, cell code, signal
 * strength, channel number and physical id that each radio type reports, and stamping it with
 * three clocks. The conversion lives in a nested singleton that the companion also exposes as
 * converter, so callers need no CellSample instance to use it. CellSample itself only adds an
 * ordering by sample time on top of TimedSample.
 */
package positioning

import android.annotation.SuppressLint
import android.os.Build
import android.os.SystemClock
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import app.check.CellItem
import strings.StringDecryptor
import java.util.concurrent.TimeUnit

class CellSample() : TimedSample(), Comparable<CellSample> {

    companion object {
        init {
            StringDecryptor.decrypt(6159225831850261398)
            StringDecryptor.decrypt(6159225814670392214)
            StringDecryptor.decrypt(6159225793195555734)
            StringDecryptor.decrypt(6159225776015686550)
        }

        /**
         * Points at the same CellInfoConverter singleton, which has no fields, so every caller
         * shares it.
         */
        val converter: CellInfoConverter = CellInfoConverter

        init {
            TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)
        }
    }

    /**
     * fromCellInfo returns null for any CellInfo subtype other than GSM, CDMA, LTE and WCDMA.
     */
    object CellInfoConverter {
        // Before API 28, Int.MAX_VALUE marks an unavailable MCC/MNC
        @SuppressLint("NewApi")
        fun fromCellInfo(ci: CellInfo): CellItem? {
            // CellInfo.timeStamp is in nanoseconds since boot, and dividing by 1E6 gives
            // milliseconds: 5_000_000_000 ns becomes 5000 ms, and toLong drops any fraction.
            val timestamp: Long = (ci.timeStamp/1E6).toLong()
            // Milliseconds since boot including deep sleep, read once here so every branch reports
            // the same value.
            val firstTimestamp = SystemClock.elapsedRealtime()

            // Milliseconds since boot excluding deep sleep, so on a device that has slept it can
            // be lower than firstTimestamp.
            val realTimestamp: Long = SystemClock.uptimeMillis()

            // For GSM, the location area code and cell id identify the cell, ARFCN is the channel,
            // and BSIC goes into the pci field.
            if (ci is CellInfoGsm) {
                val protocol = StringDecryptor.decrypt(6159226046598626198)

                val areaCode = ci.cellIdentity.lac
                val cellCode = ci.cellIdentity.cid

                val signalStrength = ci.cellSignalStrength.dbm

                val rat = StringDecryptor.decrypt(6159226042303658902)
                // The range P..Int.MAX_VALUE means API 28 or newer, where the string getter is
                // used. Otherwise an int such as 310 becomes "310" and the unavailable marker
                // becomes null.
                val mcc = when (Build.VERSION.SDK_INT) {
                    in Build.VERSION_CODES.P..Int.MAX_VALUE -> ci.cellIdentity.mccString
                    else -> ci.cellIdentity.mcc.takeIf { it != Int.MAX_VALUE }?.toString()
                }
                val mnc = when (Build.VERSION.SDK_INT) {
                    in Build.VERSION_CODES.P..Int.MAX_VALUE -> ci.cellIdentity.mncString
                    else -> ci.cellIdentity.mnc.takeIf { it != Int.MAX_VALUE }?.toString()
                }

                val frequency = ci.cellIdentity.arfcn
                val bsic = ci.cellIdentity.bsic

                return CellItem(
                    radioType = protocol,
                    areaCode = areaCode,
                    cellCode = cellCode,
                    signalStrength = signalStrength,
                    rat = rat,
                    timestamp = timestamp,
                    firstTimestamp = firstTimestamp,
                    realTimestamp = realTimestamp,
                    mcc = mcc,
                    mnc = mnc,
                    frequency = frequency,
                    pci = bsic
                )
            } else if (ci is CellInfoCdma) {
                // For CDMA, the network id and base station id fill the area and cell code slots.
                val protocol = StringDecryptor.decrypt(6159226025123789718)

                val areaCode = ci.cellIdentity.networkId
                val cellCode = ci.cellIdentity.basestationId

                val signalStrength = ci.cellSignalStrength.dbm

                val rat = StringDecryptor.decrypt(6159226020828822422)

                // The CDMA branch reads no MCC, MNC, channel or physical id, so those are sent as
                // null and 0.
                return CellItem(
                    radioType = protocol,
                    areaCode = areaCode,
                    cellCode = cellCode,
                    signalStrength = signalStrength,
                    rat = rat,
                    timestamp = timestamp,
                    firstTimestamp = firstTimestamp,
                    realTimestamp = realTimestamp,
                    mcc = null,
                    mnc = null,
                    frequency = 0,
                    pci = 0
                )
            } else if (ci is CellInfoLte) {
                // For LTE, the tracking area code and cell identity identify the cell, with EARFCN
                // as the channel and the physical cell id as pci.
                val protocol = StringDecryptor.decrypt(6159225999353985942)

                val areaCode = ci.cellIdentity.tac
                val cellCode = ci.cellIdentity.ci

                val signalStrength = ci.cellSignalStrength.dbm

                val rat = StringDecryptor.decrypt(6159225995059018646)
                val mcc = when (Build.VERSION.SDK_INT) {
                    in Build.VERSION_CODES.P..Int.MAX_VALUE -> ci.cellIdentity.mccString
                    else -> ci.cellIdentity.mcc.takeIf { it != Int.MAX_VALUE }?.toString()
                }
                val mnc = when (Build.VERSION.SDK_INT) {
                    in Build.VERSION_CODES.P..Int.MAX_VALUE -> ci.cellIdentity.mncString
                    else -> ci.cellIdentity.mnc.takeIf { it != Int.MAX_VALUE }?.toString()
                }

                val frequency = ci.cellIdentity.earfcn
                val pci = ci.cellIdentity.pci

                return CellItem(
                    radioType = protocol,
                    areaCode = areaCode,
                    cellCode = cellCode,
                    signalStrength = signalStrength,
                    rat = rat,
                    timestamp = timestamp,
                    firstTimestamp = firstTimestamp,
                    realTimestamp = realTimestamp,
                    mcc = mcc,
                    mnc = mnc,
                    frequency = frequency,
                    pci = pci
                )
            } else if (ci is CellInfoWcdma) {
                // WCDMA matches GSM for the area and cell codes but uses UARFCN for the channel.
                val protocol = StringDecryptor.decrypt(6159225977879149462)

                val areaCode = ci.cellIdentity.lac
                val cellCode = ci.cellIdentity.cid

                val signalStrength = ci.cellSignalStrength.dbm

                val rat = StringDecryptor.decrypt(6159225973584182166)
                val mcc = when (Build.VERSION.SDK_INT) {
                    in Build.VERSION_CODES.P..Int.MAX_VALUE -> ci.cellIdentity.mccString
                    else -> ci.cellIdentity.mcc.takeIf { it != Int.MAX_VALUE }?.toString()
                }
                val mnc = when (Build.VERSION.SDK_INT) {
                    in Build.VERSION_CODES.P..Int.MAX_VALUE -> ci.cellIdentity.mncString
                    else -> ci.cellIdentity.mnc.takeIf { it != Int.MAX_VALUE }?.toString()
                }

                val frequency = ci.cellIdentity.uarfcn
                // The primary scrambling code fills the pci slot, so pci holds BSIC, PCI or PSC
                // depending on radioType.
                val psc = ci.cellIdentity.psc

                return CellItem(
                    radioType = protocol,
                    areaCode = areaCode,
                    cellCode = cellCode,
                    signalStrength = signalStrength,
                    rat = rat,
                    timestamp = timestamp,
                    firstTimestamp = firstTimestamp,
                    realTimestamp = realTimestamp,
                    mcc = mcc,
                    mnc = mnc,
                    frequency = frequency,
                    pci = psc
                )
            }
            // Reached for any other CellInfo subtype, so callers must handle a null item.
            return null
        }
    }

    /**
     * Orders samples by sampleTimestamp alone, smallest first. Two samples with the same time
     * compare as 0 whatever their cells.
     */
    override fun compareTo(other: CellSample): Int = sampleTimestamp.compareTo(other.sampleTimestamp)
}
