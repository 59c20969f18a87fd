/*
 * Callback invoked when the login button is clicked.
 */
package com.calbeza.component.components.navigation;

public interface LoginButtonListener {
    void onButtonLoginClicked();
}
