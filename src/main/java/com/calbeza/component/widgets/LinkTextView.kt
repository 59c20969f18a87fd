/*
 * Text view that turns part of its text into a coloured, non-underlined link; tapping it opens the
 * phone dialer with that part as the number. applyText builds the span, installs the movement
 * method and enables accessible clicks, and openDialer sends the dial intent.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

class LinkTextView : AppCompatTextView {
    private companion object {
        const val TEL = "tel:"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun applyText(supplementaryText: String, supplementaryTextLink: String, color: Int) {
        val spannableString = object : ClickableSpan() {
            override fun onClick(view: View) {
                openDialer(supplementaryTextLink)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = color
            }
        }

        val string = SpannableString(supplementaryText)
        // The link must occur in supplementaryText. Only its first occurrence is linked, and a
        // missing link gives -1, which setSpan rejects.
        val start = supplementaryText.indexOf(supplementaryTextLink)
        string.setSpan(spannableString, start, start + supplementaryTextLink.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        movementMethod = LinkMovementMethod()

        text = string
        ViewCompat.enableAccessibleClickableSpanSupport(this)
    }

    private fun openDialer(phoneNumber: String) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("$TEL$phoneNumber")
        context.startActivity(intent)
    }
}
