/*
 * Confirmation handler that, when confirmed, asks the content provider to request self-exclusion;
 * the bundle argument is ignored.
 */
package com.calbeza.component.components.germany

import android.os.Bundle
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.ConfirmCallback

class SelfExclusionCallback : ConfirmCallback {
    override fun onConfirmed(bundle: Bundle?) {
        AppDepComponent.componentDep.contentProviderInterface.requestSelfExclusion()
    }
}
