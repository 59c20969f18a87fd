/*
 * Draws from the calling thread's ThreadLocalRandom, so threads share no generator. Each bounded
 * call includes from, excludes until, and throws unless from < until.
 */
package random

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadRandomSource : RandomSource() {

    override fun nextInt2(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong2(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun random(): Random = ThreadLocalRandom.current()

}
