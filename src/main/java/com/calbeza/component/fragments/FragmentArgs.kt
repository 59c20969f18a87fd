package com.calbeza.component.fragments

import android.os.Bundle

/**
 * The arguments the presentation layer gives a fragment about how it is shown: as an error screen,
 * and in which container.
 */
object FragmentArgs {
    private const val ERROR_FRAGMENT = "FRAGMENT_ARGS_ERROR_FRAGMENT"
    private const val CONTAINER = "FRAGMENT_ARGS_CONTAINER"

    @JvmStatic
    fun setErrorFragment(bundle: Bundle) {
        bundle.putBoolean(ERROR_FRAGMENT, true)
    }

    @JvmStatic
    fun setContainer(containerId: Int, bundle: Bundle) {
        bundle.putInt(CONTAINER, containerId)
    }

    @JvmStatic
    fun hasSuppliedContainer(bundle: Bundle?): Boolean = bundle?.containsKey(CONTAINER) == true

    @JvmStatic
    fun getContainer(bundle: Bundle): Int = bundle.getInt(CONTAINER)
}
