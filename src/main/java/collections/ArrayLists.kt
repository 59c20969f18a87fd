package collections

import io.ktor.util.l_2

object ArrayLists {
    // Creates an ArrayList holding the provided values
    fun arrayListOf(vararg values: Any): ArrayList<Any> {

        val membersFlag = l_2.a

        // Sized to the argument count, so the adds never grow the backing array.
        val list: ArrayList<Any> = ArrayList(values.size)

        values.forEach {
            list.add(it)
        }

        return list;
    }
}
