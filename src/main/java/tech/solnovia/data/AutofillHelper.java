/*
 * Flags a view so the Android autofill framework includes it.
 */
package tech.solnovia.data;

import android.view.View;

public final class AutofillHelper {

    public static void markImportantForAutofill(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
