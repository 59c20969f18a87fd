/*
 * Supplies a character Reader over the value from h(), creating it once and caching it in b so
 * repeated calls share one reader. The inner a_2 waits until the first read to build its
 * InputStreamReader, with the charset chosen by tc.c_2.t from b and c.
 */
package okhttp3

import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import kotlin.text.Charsets

abstract class y_2 : Closeable {
    @JvmField
    var b: a_2? = null

    abstract fun h(): fd.h_2

    abstract fun f(): s_2?

    abstract fun c(): Long

    fun b(): Reader {
        var reader = b
        if (reader == null) {
            // Falls back to UTF-8 when the content type names no charset
            reader = a_2(h(), f()?.a(Charsets.UTF_8) ?: Charsets.UTF_8)
            this.b = reader
        }
        return reader
    }

    override fun close() {
        tc.c_2.d(h())
    }

    class a_2(
        @JvmField val b: fd.h_2,
        @JvmField val c: Charset
    ) : Reader() {
        @JvmField
        var d: Boolean = false
        @JvmField
        var e: InputStreamReader? = null

        @Throws(IOException::class)
        override fun read(cbuf: CharArray, off: Int, len: Int): Int {
            // Reading after close fails rather than reopening the source.
            if (d) throw IOException("Stream closed")
            var delegate = e
            if (delegate == null) {
                delegate = InputStreamReader(b.K0(), tc.c_2.t(b, c))
                this.e = delegate
            }
            return delegate.read(cbuf, off, len)
        }

        @Throws(IOException::class)
        override fun close() {
            d = true
            val delegate = e
            // If no read ever happened, the delegate was never built, so the source b is closed
            // directly.
            if (delegate != null) {
                delegate.close()
            } else {
                b.close()
            }
        }
    }
}
