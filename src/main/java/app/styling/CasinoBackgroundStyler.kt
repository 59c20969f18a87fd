package app.styling

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DrawableResources
import com.calbeza.component.providers.HardcodedFeaturesProvider

/**
 * Gives full-screen pages (error, holding, update, location) the casino background when the app
 * runs as the casino product (the CasinoSplash product feature); other products keep their own.
 */
object CasinoBackgroundStyler {

    @JvmStatic
    val isCasinoApp: Boolean
        get() = AppDepComponent.componentDep.hardcodedFeaturesProvider
            ?.isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.CasinoSplash) ?: false

    @JvmStatic
    fun setCasinoBackgroundColor(context: Context, view: View) {
        if (isCasinoApp) {
            view.background = ContextCompat.getDrawable(context, DrawableResources.casino_background)
        }
    }
}
