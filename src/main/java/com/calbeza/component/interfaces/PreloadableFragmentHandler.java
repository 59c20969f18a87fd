/*
 * Extends fragment transitions with a preload path. One hook builds the preload transaction and
 * another shows an already-preloaded fragment, alongside the inherited show and remove hooks. The
 * two preload hooks mark both argument and result non-null, and isDisplayed reports whether the
 * fragment is shown.
 */
package com.calbeza.component.interfaces;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import org.jetbrains.annotations.NotNull;

public interface PreloadableFragmentHandler extends FragmentTransitionHandler {

   @NotNull FragmentTransaction getPreloadFragmentTransaction (@NotNull FragmentTransaction transaction);

   @Override
   FragmentTransaction getRemoveFragmentTransaction (FragmentTransaction transaction);

   @Override
   FragmentTransaction getShowFragmentTransaction (@NonNull FragmentTransaction transaction);

   @NotNull   FragmentTransaction getShowPreloadedFragmentTransaction (@NotNull FragmentTransaction transaction);

   @Override
   void handleArgumentsUpdated (Bundle args);

   boolean isDisplayed ();
}
