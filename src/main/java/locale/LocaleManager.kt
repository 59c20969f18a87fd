/*
 * Keeps a LocaleListWrapper of LocaleEntry values built from the system default LocaleList. It
 * rebuilds the wrapper under the lock only when LocaleList.getDefault returns a different object
 * than the cached one.
 */
package locale

import android.os.LocaleList
import sync.SyncLock

class LocaleManager {

    @JvmField
    val lock = SyncLock()

    // Converted form of the last default list, rebuilt when the default list object changes
    @JvmField
    var cachedLocales: LocaleListWrapper? = null
    @JvmField
    var cachedList: LocaleList? = null
    fun getLocales(): LocaleListWrapper {
        val list = LocaleList.getDefault()
        synchronized(lock) {
            // The check compares list identity, not content, so a new but equal default list still
            // forces a rebuild.
            if (cachedLocales == null || list !== cachedList) {
                val wrapper = LocaleListWrapper(list.size().let { ArrayList<LocaleEntry>(it).apply { for (i in 0 until it) add(LocaleEntry(JavaLocale(list[i]))) } })
                cachedList = list
                cachedLocales = wrapper
                return wrapper
            }
            return cachedLocales!!
        }
    }
}
