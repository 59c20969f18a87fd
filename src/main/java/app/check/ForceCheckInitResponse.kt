/*
 * Returns the job id of a started forced check, with both fields optional.
 */
package app.check

import kotlinx.serialization.Serializable

@Serializable
data class ForceCheckInitResponse(
    val jobId: String? = null,
    val debugInfo: String? = null,
)
