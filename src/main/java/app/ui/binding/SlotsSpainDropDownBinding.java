/*
 * Binds a drop-down layout that pairs an AppCompatSpinner with an error line image and error text,
 * all under a ConstraintLayout root. inflate creates the tree from the layout resource, optionally
 * adds it to a parent, and passes it to bind. bind finds the three children in order, spinner
 * first, and the first one that is absent ends the search with a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class SlotsSpainDropDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner dropDownMenu;

  /**
   * The error line and error text are bound as required views, like the spinner, so both must be
   * present in the layout.
   */
  @NonNull
  public final ImageView spinnerErrorLine;

  @NonNull
  public final TextView spinnerErrorText;

  private SlotsSpainDropDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner dropDownMenu, @NonNull ImageView spinnerErrorLine,
      @NonNull TextView spinnerErrorText) {
    this.rootView = rootView;
    this.dropDownMenu = dropDownMenu;
    this.spinnerErrorLine = spinnerErrorLine;
    this.spinnerErrorText = spinnerErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotsSpainDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotsSpainDropDownBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, the addView call does it,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.slots_spain_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotsSpainDropDownBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id naming it. Since the spinner is looked up first, it is the
    // one reported when all three are absent.
    missingId: {
      id = ViewIds.dropDownMenu;
      AppCompatSpinner dropDownMenu = (AppCompatSpinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      id = ViewIds.spinnerErrorLine;
      ImageView spinnerErrorLine = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spinnerErrorLine == null) {
        break missingId;
      }

      id = ViewIds.spinnerErrorText;
      TextView spinnerErrorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spinnerErrorText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every child is found.
      return new SlotsSpainDropDownBinding((ConstraintLayout) rootView, dropDownMenu,
          spinnerErrorLine, spinnerErrorText);
    }
    // Only the first missing ID is reported, in resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
