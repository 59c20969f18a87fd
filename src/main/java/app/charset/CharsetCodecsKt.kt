/*
 * Decodes bytes from a ByteInput into a String of at most maxChars characters, and encodes a
 * character range into a ByteOutput. Both functions borrow chunks from ChunkPool and always hand
 * them back, including on exceptions. Decoding feeds each chunk's unread bytes to the decoder and
 * consumes only what it read. It raises the minimum byte count it asks for when a sequence is cut
 * at a chunk boundary. Both functions finish by flushing the coder's pending state.
 */
package app.charset

import java.nio.CharBuffer
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import buffers.ByteBufferViews
import chunks.ChunkCursor
import chunks.ChunkPool
import streams.ByteInput
import streams.ByteOutput
import streams.EstimatedInput
import streams.SizedByteInput

fun CharsetDecoder.decode(input: ByteInput, maxChars: Int): String {
    // Sets the starting capacity of the result. For example, a SizedByteInput of 100 bytes with
    // maxChars 50 gives 50, and an input with no size hint gives 16.
    val estimate = minOf(
        maxChars.toLong(),
        when (input) {
            is SizedByteInput -> input.getSize()
            is EstimatedInput -> maxOf(input.getEstimatedSize(), 16L)
            else -> 16L
        }
    ).toInt()
    val stringBuffer = StringBuilder(estimate)

    val charBuffer = CharBuffer.allocate(8192)
    var charsDecoded = 0
    val firstChunk: ChunkCursor? = ChunkPool.obtainInput(input, 1)
    if (firstChunk != null) {
        var chunk: ChunkCursor = firstChunk
        // stage is the minimum number of unread bytes a chunk must hold before decoding is tried.
        // A value of 0 ends the loop.
        var stage = 1
        var attempts = 1
        // The current chunk is handed back to the input only while this flag is set.
        var releaseChunk = true
        try {
            do {
                val state = chunk.state
                var byteCount = state.writePosition - state.readPosition
                if (byteCount >= stage) {
                    val targetMax = maxChars - charsDecoded
                    if (targetMax == 0) {
                        // The maxChars cap has been reached, so decoding stops even if unread
                        // bytes remain.
                        stage = 0
                    } else {
                        val byteBuffer = ByteBufferViews.slice(chunk.memory, state.readPosition, byteCount)
                        charBuffer.clear()
                        // Caps the output at the remaining allowance. For example, with maxChars
                        // 100 and 95 already decoded, the limit is 5.
                        if (targetMax < 8192) {
                            charBuffer.limit(targetMax)
                        }

                        // Passing endOfInput false lets an incomplete trailing sequence stay
                        // unread in byteBuffer instead of being reported as malformed.
                        val coderResult = decode(byteBuffer, charBuffer, false)

                        charBuffer.flip()
                        charsDecoded += charBuffer.remaining()
                        stringBuffer.append(charBuffer)

                        if (coderResult.isMalformed || coderResult.isUnmappable) {
                            CodecSupport.throwOnError(coderResult)
                        }

                        // Ask for more bytes when the decoder stopped on an incomplete sequence.
                        attempts = if (coderResult.isUnderflow && byteBuffer.hasRemaining()) attempts + 1 else 1

                        // The slice starts at readPosition, so its position counts consumed bytes
                        // only while its limit still equals byteCount.
                        if (byteBuffer.limit() != byteCount) {
                            throw IllegalStateException("Buffer's limit change is not allowed")
                        }

                        // Only the bytes the decoder took are consumed, so a partial sequence
                        // stays for the next pass with a larger stage.
                        chunk.consume(byteBuffer.position())
                        stage = attempts
                    }
                    byteCount = state.writePosition - state.readPosition
                }

                // The chunk is handed to ChunkPool below, so the finally block must not release it
                // a second time.
                releaseChunk = false
                val next = when {
                    byteCount == 0 -> ChunkPool.nextInput(input, chunk)
                    // Too few bytes left or less than 8 bytes of room after the limit: fetch a fresh chunk.
                    byteCount < stage || chunk.capacity - chunk.state.limit < 8 -> {
                        ChunkPool.releaseInput(input, chunk)
                        // Passes stage as the requested size, so the new chunk is asked for enough
                        // bytes to finish the cut sequence.
                        ChunkPool.obtainInput(input, stage)
                    }
                    else -> chunk
                }

                // No more input chunks, so decoding ends with whatever is buffered.
                if (next == null) {
                    break
                }

                chunk = next
                releaseChunk = true
            } while (stage > 0)
        } finally {
            if (releaseChunk) {
                ChunkPool.releaseInput(input, chunk)
            }
        }
    }

    // Flush whatever the decoder still holds once all input has been consumed.
    do {
        charBuffer.clear()
        // The flush phase still respects maxChars and repeats while the decoder reports overflow.
        val chunkCharCount = maxChars - charsDecoded
        if (chunkCharCount == 0) {
            break
        }
        if (chunkCharCount < 8192) {
            charBuffer.limit(chunkCharCount)
        }

        // An empty buffer with endOfInput true makes the decoder emit held characters and report
        // any unfinished sequence as malformed.
        val coderResult = decode(CodecSupport.EMPTY_BYTES, charBuffer, true)
        charBuffer.flip()
        charsDecoded += charBuffer.remaining()
        stringBuffer.append(charBuffer)
        if (coderResult.isUnmappable || coderResult.isMalformed) {
            CodecSupport.throwOnError(coderResult)
        }
    } while (coderResult.isOverflow)

    return stringBuffer.toString()
}

fun CharsetEncoder.encode(destination: ByteOutput, input: CharSequence, start: Int, end: Int) {
    // An empty or inverted range writes nothing, not even the encoder's flush output.
    if (start >= end) return

    var position = start
    var stage = 1
    var chunk = ChunkPool.obtainOutput(destination, 1, null)

    try {
        do {
            val availBefore = chunk.state.limit
            // Returns how many characters were encoded into this chunk.
            val encoded = CodecSupport.encodeChunk(this, input, position, end, chunk)
            check(encoded >= 0)
            position += encoded
            val availAfter = chunk.state.limit

            // Stage 0 means all characters are written. A zero count means the chunk had no room,
            // so 8 bytes are requested.
            stage = when {
                position >= end -> 0
                encoded == 0 -> 8
                else -> 1
            }

            if (stage > 0) {
                // Hands the current chunk back to the pool and receives one to continue writing
                // into.
                chunk = ChunkPool.obtainOutput(destination, stage, chunk)
            }
        } while (stage > 0)
    } finally {
        ChunkPool.releaseOutput(destination, chunk)
    }

    stage = 1
    // The second phase writes the encoder's leftover state into a fresh chunk.
    chunk = ChunkPool.obtainOutput(destination, 1, null)

    try {
        do {
            val availBefore = chunk.state.limit
            val eofReached = CodecSupport.flushEncoder(this, chunk)
            stage = if (eofReached) {
                0
            } else {
                // Each unfinished flush asks the pool for one more byte than the last.
                stage + 1
            }
            val availAfter = chunk.state.limit
            if (stage > 0) {
                chunk = ChunkPool.obtainOutput(destination, stage, chunk)
            }
        } while (stage > 0)
    } finally {
        ChunkPool.releaseOutput(destination, chunk)
    }
}
