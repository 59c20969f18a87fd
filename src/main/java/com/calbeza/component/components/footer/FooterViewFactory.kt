/*
 * Creates footer views and describes footer layouts: FooterType names the help link, regulatory
 * icon and social icon container layouts, though only DEFAULT exists and its binding ignores those
 * fields.
 */
package com.calbeza.component.components.footer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FooterContainerBinding
import com.calbeza.component.LayoutResourceIds

object FooterViewFactory {
    internal fun getFooter() = FooterView()

    enum class FooterType(
        val helpLinksLayout: Int = LayoutResourceIds.footer_help_link_container,
        val regulatoryIconsLayout: Int = LayoutResourceIds.footer_regulatory_icon_container,
        val socialIconsLayout: Int = LayoutResourceIds.footer_social_icon_container,
    ) {
        DEFAULT(helpLinksLayout = LayoutResourceIds.footer_help_link_container);

        fun getMainLayoutBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
        ): FooterContainerBinding {
            return FooterContainerBinding.inflate(inflater, container, false)
        }

        companion object {
            val BUNDLE_KEY: String = FooterType::class.java.simpleName

            fun fromBundle(bundle: Bundle?): FooterType {
                return bundle?.let {
                    // A null bundle gives DEFAULT. Otherwise the stored int is an ordinal, so a
                    // missing key reads 0, which is DEFAULT, and an ordinal past the end throws.
                    values()[it.getInt(BUNDLE_KEY)]
                } ?: DEFAULT
            }
        }
    }
}
