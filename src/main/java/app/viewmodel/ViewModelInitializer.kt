/*
 * Pairs a view model class with the function that builds it from CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.c0_2

class ViewModelInitializer<T : c0_2>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T
)
