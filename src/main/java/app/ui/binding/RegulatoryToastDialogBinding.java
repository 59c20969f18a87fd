/*
 * Binds the regulatory toast dialog layout: a title, a closing label, a recycler view and the
 * linear-layout root, which is also exposed as regulatoryToastDialog. bind resolves the closing
 * label, the recycler view and the title by id in that order; the inflate overloads create the
 * views and end in bind. A lookup that finds nothing aborts with a NullPointerException naming
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.ViewIds;
import com.calbeza.component.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

public final class RegulatoryToastDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView regulatoryToastClosingLabel;

  /**
   * Same object that getRoot returns; bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout regulatoryToastDialog;

  @NonNull
  public final RecyclerView regulatoryToastRecyclerView;

  @NonNull
  public final TextView regulatoryToastTitle;

  private RegulatoryToastDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView regulatoryToastClosingLabel, @NonNull LinearLayout regulatoryToastDialog,
      @NonNull RecyclerView regulatoryToastRecyclerView, @NonNull TextView regulatoryToastTitle) {
    this.rootView = rootView;
    this.regulatoryToastClosingLabel = regulatoryToastClosingLabel;
    this.regulatoryToastDialog = regulatoryToastDialog;
    this.regulatoryToastRecyclerView = regulatoryToastRecyclerView;
    this.regulatoryToastTitle = regulatoryToastTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegulatoryToastDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root gets no parent-generated layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegulatoryToastDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.regulatory_toast_dialog, parent, false);
    // Attaching is done here, after inflating detached, so the returned binding wraps the layout
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegulatoryToastDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.regulatoryToastClosingLabel;
      TextView regulatoryToastClosingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regulatoryToastClosingLabel == null) {
        break missingId;
      }

      // Set between lookups without changing id, since the root cannot be missing.
      LinearLayout regulatoryToastDialog = (LinearLayout) rootView;

      id = ViewIds.regulatoryToastRecyclerView;
      RecyclerView regulatoryToastRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (regulatoryToastRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.regulatoryToastTitle;
      TextView regulatoryToastTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regulatoryToastTitle == null) {
        break missingId;
      }

      // Built only after the three by-id lookups have found their views.
      return new RegulatoryToastDialogBinding((LinearLayout) rootView,
          regulatoryToastClosingLabel, regulatoryToastDialog, regulatoryToastRecyclerView,
          regulatoryToastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
