/*
 * Extension functions that cast a KClass to f_2 and take the Class returned by b(); the second
 * also swaps a primitive Class for its boxed wrapper.
 */
package app.reflect

import kotlin.jvm.internal.f_2
import kotlin.reflect.KClass

/**
 * Suppresses the unchecked warning from casting the b() result to Class<T>.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getJavaClass() = (this as f_2).b() as Class<T>

/**
 * Returns the boxed wrapper class when this class is a primitive type.
 */
@Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> = (this as f_2).b().let { c ->
    if (!c.isPrimitive) return c as Class<T>
    // Matches on the primitive's name, for example "int" gives Integer and "void" gives Void.
    return when (c.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> Void::class.java
        else -> c
    } as Class<T>
}
