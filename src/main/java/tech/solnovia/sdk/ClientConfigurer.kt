/*
 * Configures a Ktor client with the custom response validator, JSON handling and a per-request
 * timeout in milliseconds, and turns off built-in success checks so only the installed validator
 * throws.
 */
package tech.solnovia.sdk

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.HttpCallValidator
import io.ktor.client.features.HttpTimeout
import io.ktor.client.features.json.JsonFeature

internal class ClientConfigurer(
    private val impl: XpointApiImpl,
    private val timeout: Long
) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        config.install(HttpCallValidator, ResponseValidatorInstaller)
        config.install(JsonFeature, JsonContentInstaller)
        config.install(HttpTimeout) { requestTimeoutMillis = timeout }
        config.expectSuccess = false
    }
}
