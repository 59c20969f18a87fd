/*
 * Holds typed references to the views of one inflated navigation-bar layout: a size switch, a sort
 * button and two text views. Either inflate overload builds the view tree and passes it to bind.
 * bind can also be called on a tree that is already inflated. It looks up each required child and
 * constructs the instance only when all are found, otherwise it throws with the resource name of
 * the missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.utilities.BlurView;
import com.calbeza.component.widgets.SwitchWithText;

public final class CasinoPreferencesNavBarBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the given view to BlurView, so a root
   * of another type fails there with ClassCastException.
   */
  @NonNull
  private final BlurView rootView;

  @NonNull
  public final SwitchWithText sizeSwitch;

  @NonNull
  public final AppCompatButton sortButton;

  @NonNull
  public final TextView sortByText;

  @NonNull
  public final TextView viewText;

  private CasinoPreferencesNavBarBinding(@NonNull BlurView rootView,
      @NonNull SwitchWithText sizeSwitch, @NonNull AppCompatButton sortButton,
      @NonNull TextView sortByText, @NonNull TextView viewText) {
    this.rootView = rootView;
    this.sizeSwitch = sizeSwitch;
    this.sortButton = sortButton;
    this.sortByText = sortByText;
    this.viewText = viewText;
  }

  @Override
  @NonNull
  public BlurView getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoPreferencesNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoPreferencesNavBarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params suited to it, but attaching is
    // left false and done by hand below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutResourceIds.casino_preferences_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoPreferencesNavBarBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that after a break it still holds the ID that failed;
    // for example, if the sort button is absent, the message names ViewIds.sortButton.
    int id;
    missingId: {
      id = ViewIds.sizeSwitch;
      SwitchWithText sizeSwitch = (SwitchWithText) ViewBindings.findChildViewById(rootView, id);
      if (sizeSwitch == null) {
        break missingId;
      }

      id = ViewIds.sortButton;
      AppCompatButton sortButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = ViewIds.sortByText;
      TextView sortByText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortByText == null) {
        break missingId;
      }

      id = ViewIds.viewText;
      TextView viewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      return new CasinoPreferencesNavBarBinding((BlurView) rootView, sizeSwitch, sortButton,
          sortByText, viewText);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
