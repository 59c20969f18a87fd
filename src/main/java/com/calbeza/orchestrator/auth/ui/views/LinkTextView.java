/*
 * Shows text in which one substring becomes a tappable link that opens the phone dialer with that
 * substring as the number. applyText draws the link in a given colour without an underline and
 * turns on link clicks and their accessibility support.
 */
package com.calbeza.orchestrator.auth.ui.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

public class LinkTextView extends AppCompatTextView {

    private static final String TEL = "tel:";

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyText(String text, final String supplementaryTextLink, final int color) {
        ClickableSpan cs = new ClickableSpan() {
            public void onClick(View view) {
                openDialer(supplementaryTextLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(color);
            }
        };

        SpannableString processedText = new SpannableString(text);

        // Only the first occurrence is linked. If the link text is absent, indexOf gives -1 and
        // setSpan throws an IndexOutOfBoundsException.
        final int btnTextIndex = text.indexOf(supplementaryTextLink);
        processedText.setSpan(cs, btnTextIndex, btnTextIndex + supplementaryTextLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would still be drawn but would not receive
        // taps.
        setMovementMethod(new LinkMovementMethod());
        setText(processedText);
        ViewCompat.enableAccessibleClickableSpanSupport(this);
    }

    private void openDialer(String phone) {
        // ACTION_DIAL only fills in the dialer and the user still places the call; for example,
        // "123" opens it with tel:123.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(TEL + phone));
        getContext().startActivity(intent);
    }
}
