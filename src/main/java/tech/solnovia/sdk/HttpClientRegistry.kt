package tech.solnovia.sdk

import com.soywiz.krypto.SHA1
import io.ktor.client.HttpClient
import io.ktor.utils.io.charsets.encodeToByteArray
import java.util.HashMap
import kotlin.text.Charsets

internal class HttpClientRegistry {

    companion object {
        val clientCache = HashMap<String, HttpClient>()

        // Lowercase hex SHA-1 of the salted, lower-cased client name
        fun computeClientHash(client: String): String {
            val str = "CLIENT_HASH_SALT_PLACEHOLDER" + client.lowercase()
            val digest = SHA1.digest(Charsets.UTF_8.newEncoder().encodeToByteArray(str, 0, str.length)).bytes

            // SHA-1 yields 20 bytes, so the result is always 40 hex characters.
            val stringBuilder = StringBuilder(digest.size * 2)
            for (b in digest) {
                // toInt() sign-extends negative bytes, so both nibbles are masked with 15.
                // Example: byte 0xAF (-81) gives 10 and 15, written as "af".
                val firstDigit = (b.toInt() ushr 4) and 15
                stringBuilder.append((if (firstDigit >= 10) 'a' + (firstDigit - 10) else '0' + firstDigit))
                val secondDigit = b.toInt() and 15
                stringBuilder.append((if (secondDigit >= 10) 'a' + (secondDigit - 10) else '0' + secondDigit))
            }
            return stringBuilder.toString()
        }
    }
}
