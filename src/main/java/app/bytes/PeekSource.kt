package app.bytes

/** A [Source] that reads ahead in upstream's buffer without consuming it. */
class PeekSource(upstream: BufferedSource) : Source {

    private val upstream: BufferedSource
    private val buffer: Buffer2

    /** Number of bytes returned from this source; ie. the read position in upstream. */
    private var position: Long = 0L

    /** Upstream's head segment when peeking began; null until upstream has buffered data. */
    private var segment: Segment? = null

    /** Start position of [segment] when it was captured, used to detect reads from upstream. */
    private var segmentPos = 0

    private var closed = false

    init {
        this.upstream = upstream
        buffer = upstream.buffer()
        segment = buffer.head
        // -1 when upstream has no buffered data yet; segment then stays null.
        segmentPos = buffer.head?.pos ?: -1
    }

    override fun close() {
        // Only this source closes; upstream stays open.
        closed = true
    }

    override fun timeout(): Timeout = upstream.timeout()

    override fun read(
        sink: Buffer2,
        byteCount: Long,
    ): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }

        val peekSegment = segment
        // A changed head segment or moved head pos means upstream was read, so position no longer
        // matches. This is checked before the zero-count return.
        check(
            peekSegment === null || peekSegment === buffer.head && segmentPos == buffer.head!!.pos,
        ) { "Peek source is invalid because upstream source was used" }

        if (byteCount == 0L) return 0L

        // Ensures at least one byte past what has been peeked is buffered; false means upstream is
        // exhausted.
        if (!upstream.request(position + 1L)) return -1L

        if (segment == null) {
            // Start peeking from the head segment once upstream has buffered data.
            buffer.head?.also {
                segment = it
                segmentPos = it.pos
            }
        }

        // Copy as many buffered bytes past the current position as requested.
        val toCopy = minOf(byteCount, buffer.size - position)
        // Copies without consuming upstream's buffer; only position advances.
        buffer.copyTo(position, toCopy, sink)
        position += toCopy

        return toCopy
    }
}
