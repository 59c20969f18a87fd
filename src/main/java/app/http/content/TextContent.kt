/*
 * Wraps a string body with its content type and encodes it once at construction, using the type's
 * charset or UTF-8 if none is given, so the size and byte overrides reuse one array.
 */
package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.charset
import kotlin.text.Charsets

class TextContent(
    val text: String,
    val contentType: ContentType
) : a_2.a_3() {

    val bytes: ByteArray = contentType.charset()
        .let { charset -> charset ?: Charsets.UTF_8 }
        .newEncoder()
        .let { encoder -> mb.a_2.c(encoder, text, text.length) }

    override fun b(): ContentType = contentType

    override fun a(): Long = bytes.size.toLong()

    override fun d(): ByteArray = bytes

    override fun toString(): String {
        return "TextContent[$contentType] \"${text.take(30)}\""
    }
}
