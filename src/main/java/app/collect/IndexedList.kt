/*
 * Reads through to a source list by offset, so no elements are copied. A sublist taken from a view
 * points back at the original source instead of wrapping the view.
 */
package app.collect

import androidx.appcompat.widget.m_2

interface IndexedList<out E> : List<E> {

    class SubList<out E>(
        val source: IndexedList<E>,
        val fromIndex: Int,
        toIndex : Int
    )
        : AbstractList<E>(), IndexedList<E> {

        override val size: Int

        init {
            m_2.l(fromIndex, toIndex, source.size)
            size = toIndex - fromIndex
        }

        override fun get(index: Int): E {
            m_2.j(index, size)
            return source[fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            m_2.l(fromIndex, toIndex, size)
            // The offsets add up: subList(1, 3) of a view that starts at 2 reads source indices 3
            // and 4.
            return SubList(source, fromIndex + this.fromIndex, toIndex + this.fromIndex)
        }
    }
}
