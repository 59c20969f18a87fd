/*
 * Completion callback delivering a boolean result together with a Bundle of data.
 */
package com.calbeza.component.interfaces;

import android.os.Bundle;

public interface BundleCallback {
    void onComplete(boolean result, Bundle data);
}
