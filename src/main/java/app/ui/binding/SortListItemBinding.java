/*
 * Binds one sort option row: a label, a ViewFlipper holding the icons, and two images for A–Z and
 * Z–A order inside a ConstraintLayout root. bind finds the four children in a fixed order, takes
 * the root itself as itemRoot, and throws naming the first child that is missing. inflate inflates
 * sort_list_item and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class SortListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewOrderAz;

  @NonNull
  public final ImageView imageViewOrderZa;

  /**
   * Holds the same object as rootView, because bind fills it from the root view and not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  /**
   * A ViewFlipper shows one child at a time, so callers switch which sort icon is visible through
   * this field.
   */
  @NonNull
  public final ViewFlipper sortIconSwitcher;

  @NonNull
  public final TextView sortItemText;

  private SortListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewOrderAz, @NonNull ImageView imageViewOrderZa,
      @NonNull ConstraintLayout itemRoot, @NonNull ViewFlipper sortIconSwitcher,
      @NonNull TextView sortItemText) {
    this.rootView = rootView;
    this.imageViewOrderAz = imageViewOrderAz;
    this.imageViewOrderZa = imageViewOrderZa;
    this.itemRoot = itemRoot;
    this.sortIconSwitcher = sortIconSwitcher;
    this.sortItemText = sortItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortListItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.imageViewOrderAz;
      ImageView imageViewOrderAz = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageViewOrderAz == null) {
        break missingId;
      }

      id = ViewIds.imageViewOrderZa;
      ImageView imageViewOrderZa = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageViewOrderZa == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup, so it can never be null, and a
      // non-ConstraintLayout root fails here with ClassCastException.
      ConstraintLayout itemRoot = (ConstraintLayout) view;

      id = ViewIds.sortIconSwitcher;
      ViewFlipper sortIconSwitcher = (ViewFlipper) ViewBindings.findChildViewById(view, id);
      if (sortIconSwitcher == null) {
        break missingId;
      }

      id = ViewIds.sortItemText;
      TextView sortItemText = (TextView) ViewBindings.findChildViewById(view, id);
      if (sortItemText == null) {
        break missingId;
      }

      // The second cast of the root gives rootView, making rootView and itemRoot one and the same
      // reference.
      return new SortListItemBinding((ConstraintLayout) view, imageViewOrderAz, imageViewOrderZa,
          itemRoot, sortIconSwitcher, sortItemText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SortListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is added with addView only when attachToParent is true, and that requires a
    // non-null parent.
    View root = inflater.inflate(LayoutResourceIds.sort_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
