/*
 * Builds a view model by running every initializer whose clazz equals modelClass with the given
 * extras, keeping the last result. With no match it throws IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.c0_2
import androidx.lifecycle.e0_2

internal class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : e0_2.b_2 {

    override fun <T : c0_2> b(modelClass: Class<T>, extras: MutableCreationExtras): T {
        var viewModel: c0_2? = null

        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer(extras) as? c0_2
            }
        }

        return viewModel as? T
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
