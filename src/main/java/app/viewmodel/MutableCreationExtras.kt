/*
 * Copies the initial extras' entries into the inherited map at construction, then reads and writes
 * it by typed key. get returns null for an absent key.
 */
package app.viewmodel

/**
 * A [CreationExtras] implementation that has a mutable map.
 */
class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras
) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    operator fun <T> get(key: CreationExtras.Key<T>): T? {
        return map[key] as T?
    }

    operator fun <T> set(key: CreationExtras.Key<T>, value: T) {
        map[key] = value
    }
}
