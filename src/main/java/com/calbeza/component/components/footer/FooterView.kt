/*
 * Builds and refreshes a footer inside a list by filling a FooterContainerBinding with regulatory
 * icons, footer text, social icons, help links, an optional Greece banner and a codice
 * fiscale/telebet row. onCreateView must run before anything else, because every init method reads
 * the lateinit binding. onBind rebuilds each section only when its data differ from what the
 * companion object last stored, or when the container holds a single child. The companion fields
 * are shared by every FooterView, so one instance's bind changes what the others compare against.
 * Taps open URLs externally or in-app, and focus changes scroll the parent RecyclerView.
 */
package com.calbeza.component.components.footer

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.calbeza.component.AppDepComponent
import com.calbeza.component.R
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.HelpLinksDictionary
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import com.calbeza.component.utilities.DimensionUtils
import com.calbeza.component.utilities.ImageCallbackProvider
import com.calbeza.component.utilities.ImageType
import com.calbeza.component.utilities.PlaceholderLinkHelper
import com.calbeza.component.utilities.findParentRecyclerView
import app.ui.binding.FooterContainerBinding
import app.ui.binding.FooterHelpLinkContainerBinding
import app.ui.binding.FooterRegulatoryIconBinding
import app.ui.binding.SocialIconBinding
import app.footer.NativeFooter
import app.footer.RegulatoryItemDictionary
import app.footer.SocialItemDictionary
import java.util.Calendar
import java.util.HashMap

class FooterView(private val withCopyrightLine: Boolean = true) {
    companion object {

        private const val QUARTER = 0.25

        val TAG: String = FooterView::class.java.canonicalName ?: ""

        /**
         * Last bound data, kept in the companion and so shared by all instances; the bind checks
         * compare new data to these with == to skip rebuilding unchanged sections.
         */
        private var helpLinksList: List<HelpLinksDictionary>? = null

        private var nativeFooter: NativeFooter? = null

        private var socialIconsList: List<SocialItemDictionary>? = null

        private var regulatoryIconsList: List<RegulatoryItemDictionary>? = null
    }

    private lateinit var binding: FooterContainerBinding

    /**
     * Created once and attached to the footer text, each regulatory icon, each help link and the
     * social links container, so they all share the same scroll behaviour.
     */
    private val onFocusChangeBottomAutoScroller: View.OnFocusChangeListener = handleFocusChange()

    private fun handleFocusChange() = View.OnFocusChangeListener { view, hasFocus ->
        // Scrolls the parent list so the focused view's bottom edge ends up at a quarter of the usable screen height
        if (hasFocus) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Bottom edge of the focused view in screen pixels: the top from getLocationOnScreen
            // plus the view height.
            val leftVisible = location[1]+view.height
            val screenVisible = (DimensionUtils.appUsableScreenSize.y * QUARTER)
            // Example: top 1500 and height 100 give 1600; usable height 2000 gives 2000 * 0.25 =
            // 500, so the list scrolls by 1100 px.
            val targetHeight = (leftVisible - screenVisible).toInt()
            // A view whose bottom is already above the quarter line gives zero or less, and
            // nothing scrolls.
            if(targetHeight > 0){
                val scrollableView = view.findParentRecyclerView()
                scrollableView?.smoothScrollBy(0,targetHeight)
            }
        }
    }

    private fun getCopyrightLine(): String {
        val currentYear = getCurrentYear()
        return nativeFooter?.copyrightLine?.replace("{0}", currentYear) ?: ""
    }

    /**
     * Reads the year from a Calendar in the device's default time zone.
     */
    private fun getCurrentYear(): String {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.YEAR).toString()
    }

    /**
     * Must be called before onBind or onSessionCompleted, since reading the lateinit binding
     * earlier throws UninitializedPropertyAccessException.
     */
    internal fun onCreateView(binding: FooterContainerBinding) {
        this.binding = binding
    }

    private fun initFooterText() {
        val footerText = nativeFooter?.footerLine1 ?: ""
        with(binding.txtViewCopyright) {
            if (footerText.isBlank()) {
                this.visibility = View.GONE
            } else {

                val placeHolder = nativeFooter?.footerPlaceholderLinksDictionaryElements


                // The replace does not overlap, so "a\n\n\nb" becomes "a\n\nb", not "a\nb".
                val footer = footerText.replace("\n\n","\n")
                // Each placeholder rewrites both builders; only updateStart is set as the
                // displayed text below.
                val updateStart = SpannableStringBuilder(footer)
                val updateEnd = StringBuilder(footer)

                if (placeHolder == null) {
                    // With no placeholder links the text has nothing to activate, so it is kept
                    // out of focus traversal.
                    this.isFocusable = false
                } else {
                    placeHolder.forEach { link ->
                        PlaceholderLinkHelper.applyPlaceHolderLink(
                            link.placeholder,
                            link.replacementText,
                            link.link,
                            updateStart,
                            updateEnd,
                            null
                        )
                    }
                }
                // LinkMovementMethod lets taps reach the clickable spans set by the placeholder
                // helper.
                this.movementMethod = LinkMovementMethod.getInstance()

                this.text = updateStart

                // Exposes the clickable spans to accessibility services so they can be activated
                // without touch.
                ViewCompat.enableAccessibleClickableSpanSupport(this)

                if (withCopyrightLine) {
                    this.append("\n${getCopyrightLine()}")
                }
                this.visibility = View.VISIBLE
                onFocusChangeListener = onFocusChangeBottomAutoScroller
            }
        }
    }

    private fun initRegulatoryLinks() {
        val links = nativeFooter?.regulatoryItemDictionaryElements
        with(binding.flowLayoutRegulatedFooterLinks) {
            if (links == null) {
                visibility = View.GONE
            } else if (regulatoryIconsList == null || regulatoryIconsList != links || childCount == 1) {
                // Rebuild when the stored list differs or only the Flow helper remains (childCount
                // 1), which is the case for a freshly inflated layout.
                regulatoryIconsList = links
                // Keep the Flow helper, drop the previously added icons
                val viewsToRemove = children.toList().filterNot { it.id == R.id.regulated_links_flow }
                viewsToRemove.forEach { removeView(it) }
                links.forEach { link ->

                    val binding = FooterRegulatoryIconBinding.inflate(LayoutInflater.from(context))
                    // The Flow helper refers to views by id, so each inflated root needs a unique
                    // one.
                    binding.root.id = View.generateViewId()
                    binding.imgViewRegulatoryIcon.run {
                        AppDepComponent.componentDep.imageProviderInterface.loadImage(
                            AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + link.footerItemImageURL,
                            R.drawable.pod_border,
                            this,
                            true,
                            ImageCallbackProvider.imageCallback(TAG, ImageType.REGULATORY)
                        )
                        // Inside run, addView resolves to the regulatory container; the root is
                        // added there first and then registered with the Flow helper that lays it
                        // out.
                        addView(binding.root)
                        this@FooterView.binding.regulatedLinksFlow.addView(binding.root)
                        // A blank or missing accessibility label falls back to a generic string
                        // resource.
                        this.contentDescription = if (!link.accessibilityLabel.isNullOrBlank()) {
                            link.accessibilityLabel
                        } else {
                            resources.getString(R.string.regulatory_icon_link)
                        }
                        // launchUrl ignores null or blank footer URLs, so such icons do nothing
                        // when tapped.
                        setOnClickListener { launchUrl(link.footerURL) }
                        onFocusChangeListener = onFocusChangeBottomAutoScroller
                        BingoRoomsHelper.Companion.setBingoPragmaticImageColour(this@FooterView.binding.root.context, this)
                    }
                }
                this.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Binds the native footer definition and the help links
     *
     * @param nativeFooter Native footer definition
     * @param helpLinksList Help links shown in the footer
     */
    internal fun onBind(nativeFooter: NativeFooter?, helpLinksList: List<HelpLinksDictionary>?) {
        // Runs on every bind, whatever the footer data, so the fiscal row tracks the provider's
        // current values.
        initCodeFiscale()
        if (isBindAllowed(nativeFooter)) {
            // Stored before the init calls because they read the companion field, not the
            // parameter.
            FooterView.nativeFooter = nativeFooter
            initRegulatoryLinks()
            initFooterText()
            initSocialLinks()
        }
        // The banner is only made visible here; nothing in this class hides it again.
        if(AppDepComponent.componentDep.hardcodedFeaturesProvider?.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.GreeceFooter) == true) {
            initGreeceFooter()
        }
        if (isBindAllowed(helpLinksList)) {
            // A null list can pass the check when the container has one child; initHelpLinks then
            // hides the container.
            FooterView.helpLinksList = helpLinksList
            initHelpLinks()
        }
        // Colours are reapplied on every bind, including when no section was rebuilt.
        updateBingoPragmaticColors()
    }



    private fun isBindAllowed(list: List<HelpLinksDictionary>?): Boolean {
        // Allowed when the list is non-null and differs from the stored one, or when the help
        // container holds exactly one child. Example: the same list with childCount 1 still
        // rebinds.
        return !((list == null || helpLinksList == list) && binding.flowLayoutHelpLinks.childCount != 1)
    }

    private fun initHelpLinks() {
        with(binding.flowLayoutHelpLinks) {
            // Keep the Flow helper, drop the previously added links
            val viewsToRemove = children.toList().filterNot { it.id == R.id.help_links_flow }
            viewsToRemove.forEach { removeView(it) }
            helpLinksList?.forEach { item ->
                val linkBinding = FooterHelpLinkContainerBinding.inflate(LayoutInflater.from(context))
                linkBinding.root.id = View.generateViewId()
                addView(linkBinding.root)
                binding.helpLinksFlow.addView(linkBinding.root)
                with(linkBinding.txtViewFooterHelpLink) {
                    text = item.text
                    setOnClickListener {
                        val url = item.url
                        if (url != null) {
                            // Links with no type, or any type other than external, open in the
                            // in-app browser under baseHelpURL; external links open through
                            // launchUrl.
                            if (item.type == null || item.type != LinkType.LINK_TYPE_EXTERNAL.value) {
                                val inAppUrl = AppDepComponent.componentDep.clientConstantsInterface.baseHelpURL + url
                                launchInAppUrl(inAppUrl)
                            } else {
                                launchUrl(url)
                            }
                            // Tagged after either kind of launch, but only when the item has a
                            // URL.
                            tagFooterHelpLink(url)
                        }
                    }
                    BingoRoomsHelper.Companion.setBingoPragmaticTextColour(binding.root.context, this, R.color.footer_help_link)
                    onFocusChangeListener = onFocusChangeBottomAutoScroller
                }
            }
            // Hidden when the stored list is null; an empty list still shows the container.
            visibility = if (helpLinksList != null) View.VISIBLE else View.GONE
        }
    }

    private fun tagFooterHelpLink(link: String) {
        // The last path segment of the link is sent as the analytics value
        val linkValue: String = link.substring(link.lastIndexOf("/") + 1)
        val attributes = HashMap<String, String>()
        attributes[AnalyticsTags.AttributeKeys.FOOTER_LINK.key] = linkValue
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.FOOTER_LINK_TAPPED.tag, attributes)
    }

    private fun isBindAllowed(nativeFooter: NativeFooter?): Boolean {
        // Same rule as the help-link check, applied to the footer object and the regulatory
        // container's child count.
        return !((nativeFooter == null || FooterView.nativeFooter == nativeFooter) && binding.flowLayoutRegulatedFooterLinks.childCount != 1)
    }

    /**
     * Refreshes the codice fiscale / telebet section when a session completes
     */
    internal fun onSessionCompleted() {
        initCodeFiscale()
    }

    private fun initCodeFiscale() {
        // Both values come from footerProvider; a missing provider leaves both null and the row
        // hidden.
        val fiscale = AppDepComponent.componentDep.footerProvider?.codiceFiscale
        val telebet = AppDepComponent.componentDep.footerProvider?.telebetReference
        val shouldShow = !fiscale.isNullOrBlank() && !telebet.isNullOrBlank()
        with(binding.includeCodiceFiscaleTelebet.groupCodiceFiscaleTelebet) {
            val visibility = if (shouldShow) {
                View.VISIBLE
            } else {
                View.GONE
            }

            this.visibility = visibility
        }

        // Text is only written when shown, so a hidden row keeps whatever text it had before.
        if (shouldShow) {
            binding.includeCodiceFiscaleTelebet.txtViewTelebet.text = telebet
            binding.includeCodiceFiscaleTelebet.txtViewCodeFiscale.text = fiscale
        }
    }

    private fun initGreeceFooter() {
        with(binding.footerGreeceContainer.root) {
            visibility = View.VISIBLE
            // The tap goes through launchUrl, so a blank configured link does nothing.
            setOnClickListener { launchUrl(AppDepComponent.componentDep.membersConfiguration.greeceFooterLink) }
        }
    }

    private fun initSocialLinks() {
        val links = nativeFooter?.socialItemDictionaryElements
        with(binding.flowLayoutSocialLinks) {
            if (links == null) {
                visibility = View.GONE
            } else if (socialIconsList != links || childCount == 1) {
                socialIconsList = links
                removeAllViews()
                links.forEach { link ->
                    SocialIconBinding.inflate(LayoutInflater.from(context), this, false)
                        .let { binding ->
                            binding.imgViewSocialIcon.run {
                                AppDepComponent.componentDep.imageProviderInterface.loadImage(
                                    AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + link.footerItemImageURL,
                                    R.drawable.pod_border,
                                    this,
                                    true,
                                    ImageCallbackProvider.imageCallback(TAG, ImageType.SOCIAL)
                                )
                            }
                            // A blank footerText leaves the label in its layout-defined state.
                            if (!link.footerText.isNullOrBlank()) {
                                with(binding.txtViewSocialIcon) {
                                    text = link.footerText
                                    visibility = View.VISIBLE
                                }
                            }
                            with(binding.socialLinkInnerContainer) {
                                setOnClickListener { launchUrl(link.footerURL) }
                            }
                            // In this scope the receiver is the social links container, so the
                            // scroll listener is set on the container rather than on each icon.
                            onFocusChangeListener = onFocusChangeBottomAutoScroller
                            updateSocialLinksPragmaticColor(binding.imgViewSocialIcon, binding.txtViewSocialIcon)
                            // Inflated with attachToRoot false so it can be added here after it is
                            // fully set up.
                            addView(binding.root)
                        }

                }
                visibility = View.VISIBLE
            }
        }

    }

    private fun updateBingoPragmaticColors() {
        BingoRoomsHelper.Companion.setBingoPragmaticBackground(binding.root.context, binding.footerContainer)
        BingoRoomsHelper.Companion.setBingoPragmaticTransparentBackground(binding.footerContainer)
        BingoRoomsHelper.Companion.setBingoPragmaticTextColour(binding.root.context, binding.txtViewCopyright, R.color.footerTextColor)
        BingoRoomsHelper.Companion.setBingoPragmaticTextColour(binding.root.context,binding.includeCodiceFiscaleTelebet.txtViewCodeFiscale,R.color.footerCodeFiscaleTextColor)
        BingoRoomsHelper.Companion.setBingoPragmaticTextColour(binding.root.context,binding.includeCodiceFiscaleTelebet.txtViewDivider,R.color.footerCodeFiscaleTextColor)
        BingoRoomsHelper.Companion.setBingoPragmaticTextColour(binding.root.context,binding.includeCodiceFiscaleTelebet.txtViewTelebet,R.color.footerCodeFiscaleTextColor)
        BingoRoomsHelper.Companion.setBingoPragmaticImageColour(binding.root.context,binding.imageViewBet365Logo)
    }

    private fun updateSocialLinksPragmaticColor(imageView: ImageView, textView: TextView) {
        BingoRoomsHelper.Companion.setBingoPragmaticImageColour(binding.root.context, imageView)
        BingoRoomsHelper.Companion.setBingoPragmaticTextColour(binding.root.context, textView, R.color.footerSocialIconText)
    }

    /**
     * Null or blank URLs are dropped; anything else goes to the utility interface's external
     * opener.
     */
    private fun launchUrl(url: String?) {
        if (!url.isNullOrBlank()) {
            AppDepComponent.componentDep.utilityInterface.openExternalUrl(url)
        }
    }

    /**
     * Sends the URL as a UI event instead of opening it directly.
     */
    private fun launchInAppUrl(url: String) {
        UIEventMessage_InAppBrowserUrl.invoke(url)
    }
}
