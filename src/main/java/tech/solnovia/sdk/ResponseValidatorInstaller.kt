/*
 * Maps error statuses to Ktor exceptions: 3xx to RedirectResponseException, 4xx to
 * ClientRequestException, and 429 and 5xx to ServerResponseException.
 */
package tech.solnovia.sdk

import io.ktor.client.features.ClientRequestException
import io.ktor.client.features.HttpCallValidator
import io.ktor.client.features.RedirectResponseException
import io.ktor.client.features.ServerResponseException
import io.ktor.client.statement.readBytes

internal object ResponseValidatorInstaller : (HttpCallValidator.Config) -> Unit {
    override fun invoke(validatorConfig: HttpCallValidator.Config) {
        // Status 429 is in neither 4xx range, so it reaches its own branch, and statuses below 300
        // or above 599 return without throwing.
        validatorConfig.validateResponse { response ->
            when (response.status.value) {
                in 300..399 -> throw RedirectResponseException(response, response.status.description)
                // Only these client errors carry the response body in the message
                in 400..428 -> {
                    // Each body byte becomes one character, so a 404 with body abc gives the
                    // message Not Found: abc.
                    val text = response.readBytes().joinTo(StringBuilder(), "") { it.toInt().toChar().toString() }.toString()
                    throw ClientRequestException(response, "${response.status.description}: $text")
                }
                in 430..499 -> throw ClientRequestException(response, response.status.description)
                // Too Many Requests is reported as a server error
                429 -> throw ServerResponseException(response, response.status.description)
                in 500..599 -> throw ServerResponseException(response, response.status.description)
            }
        }
    }
}
