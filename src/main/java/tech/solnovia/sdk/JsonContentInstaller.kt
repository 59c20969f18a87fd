/*
 * Sets the JSON feature to a kotlinx serializer that skips unknown response keys, and accepts only
 * application/json content.
 */
package tech.solnovia.sdk

import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.http.ContentType
import kotlinx.serialization.json.Json

internal object JsonContentInstaller : (JsonFeature.Config) -> Unit {
    override fun invoke(config: JsonFeature.Config) {
        config.serializer = KotlinxSerializer(Json { ignoreUnknownKeys = true })
        config.acceptContentTypes = listOf(ContentType.Application.Json)
    }
}
