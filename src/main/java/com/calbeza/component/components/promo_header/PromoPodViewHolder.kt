/*
 * Fills one promotion pod with an image chosen by orientation and loaded from the CDN, an optional
 * title, primary and secondary call-to-action texts, and joined legal lines. Empty texts are
 * hidden and made unfocusable. Clicks on the image and on the action texts send their CallToAction
 * to the CTA provider. Providers are read from AppDepComponent on each access rather than cached.
 */
package com.calbeza.component.components.promo_header

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callaction.CallToAction
import app.components.callaction.CtaProvider
import app.ui.binding.PromoPodBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DrawableResources
import com.calbeza.component.ViewIds
import com.calbeza.component.components.call_to_action.CallToActionDictionary
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.utilities.RecyclerViewFocusHelper

class PromoPodViewHolder(val binding: PromoPodBinding) : RecyclerView.ViewHolder(binding.root) {

	companion object {
		/**
		 * canonicalName is null for local or anonymous classes, hence the empty-string fallback.
		 */
		private val TAG = PromoPodViewHolder::class.java.canonicalName ?: ""
	}

	private val CTAProvider: CtaProvider?
		get() = AppDepComponent.componentDep.orchestratorInterface.ctaProvider
	private val clientConstantsProvider
		get() = AppDepComponent.componentDep.orchestratorInterface.clientConstantsProviderInterface
	private val imageProvider: ImageProvider
		get() = AppDepComponent.componentDep.orchestratorInterface.imageProviderInterface

	/**
	 * init text views for text and cta
	 */

	private fun initCtaTextView(textView: TextView, callToAction: CallToAction?) {
		// A non-null CallToAction of another type makes this cast throw.
		val callToActionDictionary = callToAction as CallToActionDictionary?

		val string = callToActionDictionary?.text
		if (string.isNullOrEmpty()) {
			textView.visibility = View.GONE
			textView.isFocusable = false
		}
		else {
			textView.visibility = View.VISIBLE
			textView.isFocusable = true
			textView.text = string
		}

		// Set even when the view is hidden. A null CTA is still passed to the provider; a null
		// provider makes the click only clear focus.
		textView.setOnClickListener(CtaClickListener(callToActionDictionary))
	}

	inner class CtaClickListener(private val cta : CallToAction?): View.OnClickListener {
		override fun onClick(view: View) {
			view.clearFocus()
			CTAProvider?.handle(cta)
		}
	}

	private fun initLegalTextView(termsAndConditions: List<String>?) {
		val textView = binding.txtViewLegalText
		// A null or empty list gives "" and hides the view; ["A", "B"] becomes "A\nB".
		val string = termsAndConditions?.let{TextUtils.join("\n", it)}?:""
		if (string.isEmpty()) {
			textView.visibility = View.GONE
			textView.isFocusable = false
		}
		else {
			textView.visibility = View.VISIBLE
			textView.text = string
		}
	}

	/**
	 * Load initial data
	 */

	fun onBind(promotionsPagePod: PromotionsPagePod) {
		// Landscape takes landscapeImageUrl; portrait and undefined orientations fall back to
		// portraitImageUrl.
		val portraitImageUrl = when (itemView.resources.configuration.orientation){
			Configuration.ORIENTATION_LANDSCAPE -> promotionsPagePod.landscapeImageUrl
			else -> promotionsPagePod.portraitImageUrl
		}

		// Plain string concatenation onto the CDN base, with no separator added.
		val imageUrl = clientConstantsProvider.getCdnUrl() + portraitImageUrl
		imageProvider.loadImage(imageUrl, DrawableResources.pod_border, binding.imageViewPromoPod, ImageProvider.sourceCallback(TAG))

		val title = promotionsPagePod.title

		val txtViewTitle = binding.txtViewTitle
		if(title.isNullOrEmpty()){
			txtViewTitle.visibility = View.GONE
			txtViewTitle.isFocusable = false
		}else{
			txtViewTitle.visibility = View.VISIBLE
			txtViewTitle.text = title
			// Ties the title to the pod image for accessibility services.
			txtViewTitle.labelFor = ViewIds.imageViewPromoPod
		}

		initCtaTextView(binding.txtViewActionButton, promotionsPagePod.callToActionDictionary)
		initCtaTextView(binding.txtViewTC, promotionsPagePod.secondaryCallToAction)

		initLegalTextView(promotionsPagePod.termsAndConditions)

		// Tapping the image triggers the same primary action as the action text.
		binding.imageViewPromoPod.setOnClickListener(CtaClickListener(promotionsPagePod.callToActionDictionary))

		val viewsWithFocusListeners = arrayOf(
				binding.imageViewPromoPod,
				binding.txtViewTitle,
				binding.txtViewTitle,
				binding.txtViewActionButton,
				binding.txtViewLegalText
		)

		for (view in viewsWithFocusListeners) {
			RecyclerViewFocusHelper.setOnFocusChangeScroller(this@PromoPodViewHolder, view)
		}
	}

	fun onViewRecycled() {
		// Only the primary action text's listener is cleared here; the other listeners are
		// replaced on the next onBind.
		binding.txtViewActionButton.setOnClickListener(null)
	}
}
