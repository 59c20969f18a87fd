/*
 * Callbacks for presentation with a data Bundle and for later dismissal.
 */
package com.calbeza.component.interfaces;

import android.os.Bundle;

public interface PresentationListener {
    void onPresented(Bundle data);
    void onDismissed();
}
