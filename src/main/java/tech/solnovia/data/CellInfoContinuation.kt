/*
 * Bridges TelephonyManager's cell-info callback to a coroutine by resuming the held continuation
 * with the reported cell list.
 */
package tech.solnovia.data

import android.telephony.CellInfo
import android.telephony.TelephonyManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CellInfoContinuation(
    @JvmField val continuation: Continuation<List<CellInfo>>,
) : TelephonyManager.CellInfoCallback(){
    override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
        continuation.resume(cellInfo)
    }
}
