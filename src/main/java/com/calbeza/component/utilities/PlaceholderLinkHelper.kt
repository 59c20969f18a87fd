/*
 * Replaces each occurrence of a placeholder in styled text with link text and turns that text into
 * a clickable, recolored link. The caller passes the same text twice, as a SpannableStringBuilder
 * and as a plain StringBuilder. Positions are searched in the plain copy and both copies get the
 * same edits, so they must start equal and stay in step.
 */
package com.calbeza.component.utilities

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.calbeza.component.AppDepComponent

object PlaceholderLinkHelper {
    fun applyPlaceHolderLink(placeHolderString: String?, placeHolderLink: String?, url: String?, spannableText: SpannableStringBuilder,textStringBuilder:StringBuilder, linkTextColor: Int?) {
        // A null placeholder or a null link skips the loop and leaves both texts unchanged.
        var startHolder = placeHolderString?.let { textStringBuilder.indexOf(it) }
        while (startHolder != null && startHolder != -1 && placeHolderLink != null) {
            val endHolder = startHolder!!.plus(placeHolderString!!.length)
            // replace placeholder with the link text
            spannableText.replace(startHolder!!, endHolder, placeHolderLink)

            // The plain builder is not yet edited here, so this is startHolder plus the link
            // length; for example, "Tap [here]" with "[here]" replaced by "here" gives start 4 and
            // a span from 4 to 8.
            val endLinkText = placeHolderLink?.length?.plus(textStringBuilder.indexOf(placeHolderString))

            endLinkText?.let {
                // set the click listener for the link text
                spannableText.setSpan(
                    ColoredUrlSpan(url, linkTextColor),
                    startHolder!!,
                    it,
                    0
                )

                // replace string builder used to count the placeholder index for the link text if a placeholder with the link name wasn't found
                textStringBuilder.replace(startHolder!!, endHolder, placeHolderLink)
            }

            // When the link text equals the placeholder, a new search would find the same text
            // again, so a single pass ends the loop.
            if (placeHolderString != placeHolderLink) {
                startHolder = placeHolderString?.let { textStringBuilder.indexOf(it) }
            } else {
                startHolder = -1
            }
        }
    }

    /**
     * Link span that drops the underline, uses linkColor when one is given, and on click opens its
     * url through the app's utility interface instead of URLSpan's default handling.
     */
    @SuppressLint("ParcelCreator")
    class ColoredUrlSpan(url: String?, var linkColor: Int?) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            linkColor?.let {
                ds.color = it
            }
        }

        override fun onClick(widget: View) {
            AppDepComponent.componentDep.utilityInterface.openExternalUrl(this.url)
        }
    }
}
