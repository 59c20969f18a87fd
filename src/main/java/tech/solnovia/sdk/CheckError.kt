package tech.solnovia.sdk

import kotlinx.serialization.Serializable

/**
 * One reason a check was denied, as the server reports it.
 */
@Serializable
data class CheckError(
    val errorCode: Int,
    val errorMessage: String,
)
