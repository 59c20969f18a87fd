/*
 * Wraps a view in an autofill session: it resolves the system AutofillManager, failing fast when
 * none exists, and marks the view important for autofill.
 */
package autofill

import android.view.View
import android.view.autofill.AutofillManager
import tech.solnovia.data.AutofillHelper

class AutofillSession(
    val view: View,
    val autofillTree: AutofillTree,
) : AutofillTarget {
    val autofillManager = view.context.getSystemService(AutofillManager::class.java)
        ?: throw IllegalStateException("Autofill service could not be located.")

    init {
        AutofillHelper.markImportantForAutofill(view)
    }
}
