/*
 * Lets a fragment adjust the transaction used to show or remove it, returning the transaction to
 * carry on with, and receive updated arguments.
 */
package com.calbeza.component.interfaces;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

public interface FragmentTransitionHandler {
    FragmentTransaction getShowFragmentTransaction(@NonNull FragmentTransaction fragmentTransaction);

    FragmentTransaction getRemoveFragmentTransaction(FragmentTransaction fragmentTransaction);

    void handleArgumentsUpdated(Bundle args);
}
