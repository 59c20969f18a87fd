/*
 * Obtains a SafetyNet attestation JWS for the current device and keeps the result in an AtomicBox
 * cache. getSafetyNetStatus first checks the device id and API key, then returns any cached value,
 * then makes up to two attestation attempts, each limited by a timeout. If both attempts fail, it
 * caches a fixed string so later calls skip attestation.
 */
package tech.solnovia.sdk

import android.content.Context

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet

import java.io.ByteArrayOutputStream
import java.security.SecureRandom

import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.tasks.await

import tech.solnovia.AtomicBox

import logging.SdkCompanionBase

import strings.StringDecryptor

class SafetyNetStatusProvider(
    private val context: Context,
    private val apiKeyProvider: () -> String,
    private val deviceIdProvider: () -> String,
) {
    /**
     * Supplies the random part of each nonce, so no two requests carry the same nonce.
     */
    private val random = SecureRandom()

    internal suspend fun getSafetyNetStatus(): String {
        val deviceId = deviceIdProvider()
        // Empty inputs return early and leave the cache untouched.
        if (deviceId.isEmpty()) return StringDecryptor.decrypt(6159230822602259350L)

        val safetyNetApiKey = apiKeyProvider()
        if (safetyNetApiKey.isNullOrEmpty()) return StringDecryptor.decrypt(6159230818307292054L)

        // Once any value is cached, whether a JWS or the fallback, every later call returns it
        // without contacting SafetyNet.
        cache.value?.let {
            return it
        }

        // The first attempt that yields a JWS caches it and returns at once, so the second runs
        // only after a failure.
        repeat(2) {
            val jws = runCatching {
                // After 10,000 ms the await is cancelled with an exception, which counts as a
                // failed attempt.
                withTimeout(10_000L) {
                    val client = SafetyNet.getClient(context)
                    val nonceData = StringDecryptor.decrypt(6159232562064014230L) + deviceId
                    // nonce: 24 random bytes followed by the device-specific data
                    val nonce = ByteArrayOutputStream().use { baos ->
                        baos.write(ByteArray(24).also(random::nextBytes))
                        // The device-specific part is encoded as UTF-8 and placed after the 24
                        // random bytes.
                        baos.write(nonceData.toByteArray())
                        baos.toByteArray()
                    }

                    client.attest(nonce, safetyNetApiKey).await().jwsResult
                }
            }.recoverCatching {
                // A missing Play services install becomes a success carrying a fixed string, so
                // that string is cached like a JWS.
                when (it) {
                    is GooglePlayServicesNotAvailableException -> StringDecryptor.decrypt(6159230814012324758L)
                    else -> throw it
                }
            }

            jws.onFailure {
                logger.w(it) {
                    when (it) {
                        is ApiException -> StringDecryptor.decrypt(6159230809717357462L) + it +
                            StringDecryptor.decrypt(6159230663688469398L)
                        else -> it.message ?: StringDecryptor.decrypt(6159230612148861846L)
                    }
                }
            }

            jws.onSuccess {
                logger.d { StringDecryptor.decrypt(6159230607853894550L) }
            }

            // A null jwsResult also counts as a failure.
            jws.getOrNull()?.let {
                cache.value = it
                return it
            }
        }

        cache.value = StringDecryptor.decrypt(6159230509069646742L)

        return StringDecryptor.decrypt(6159230504774679446L)
    }

    /**
     * A null value means no status has been stored yet.
     */
    private val cache = AtomicBox<String?>(null)

    internal companion object : SdkCompanionBase()
}
