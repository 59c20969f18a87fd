/*
 * Binds NavBarFragment to NavBarBinding, with empty view-model creation extras and no offers
 * visibility check.
 */
package com.calbeza.component.components.navigation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.NavBarBinding

class NavBarFragment2: NavBarFragment<NavBarBinding>() {

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun checkUserOffersVisibility() {
    }

    /**
     * Inflates without attaching to the container, which only supplies layout parameters.
     */
    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): NavBarBinding =
        NavBarBinding.inflate(inflater, container, false)
}
