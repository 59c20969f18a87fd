/*
 * Binds the sort options layout: a list view and the constraint-layout root, exposed both by
 * getRoot and as sortOptionsRoot. bind needs only the list view by id, so that list view is the
 * one child whose absence makes binding fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.ViewIds;
import com.calbeza.component.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

public final class SortLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView sortOptionsList;

  /**
   * Filled from the root view in bind, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout sortOptionsRoot;

  private SortLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ListView sortOptionsList,
      @NonNull ConstraintLayout sortOptionsRoot) {
    this.rootView = rootView;
    this.sortOptionsList = sortOptionsList;
    this.sortOptionsRoot = sortOptionsRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflate, then optional addView; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(LayoutResourceIds.sort_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sortOptionsList;
      ListView sortOptionsList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (sortOptionsList == null) {
        break missingId;
      }

      ConstraintLayout sortOptionsRoot = (ConstraintLayout) rootView;

      return new SortLayoutBinding((ConstraintLayout) rootView, sortOptionsList, sortOptionsRoot);
    }
    // Reached only when sortOptionsList was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
