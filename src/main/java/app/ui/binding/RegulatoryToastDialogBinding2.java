/*
 * Binds the regulatory toast dialog, built from the regulatory_toast_dialog_dark layout: a title,
 * a closing label and a RecyclerView, all inside a LinearLayout root. bind resolves the three
 * children by id, reuses the root for the dialog field, and throws naming the first child it
 * cannot find. inflate inflates the layout and passes it to bind.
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

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class RegulatoryToastDialogBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView regulatoryToastClosingLabel;

  /**
   * Refers to the same object as rootView; both fields hold the root LinearLayout.
   */
  @NonNull
  public final LinearLayout regulatoryToastDialog;

  @NonNull
  public final RecyclerView regulatoryToastRecyclerView;

  @NonNull
  public final TextView regulatoryToastTitle;

  private RegulatoryToastDialogBinding2(@NonNull LinearLayout rootView,
      @NonNull TextView regulatoryToastClosingLabel,
      @NonNull LinearLayout regulatoryToastDialog,
      @NonNull RecyclerView regulatoryToastRecyclerView,
      @NonNull TextView regulatoryToastTitle) {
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
  public static RegulatoryToastDialogBinding2 bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.regulatoryToastClosingLabel;
      TextView regulatoryToastClosingLabel = (TextView) ViewBindings.findChildViewById(view, id);
      if (regulatoryToastClosingLabel == null) {
        break missingId;
      }

      // No lookup is done here, because the dialog view is the root itself. A cast failure here
      // throws ClassCastException, not the missing-view exception, and id still holds the closing
      // label's id.
      LinearLayout regulatoryToastDialog = (LinearLayout) view;

      id = ViewIds.regulatoryToastRecyclerView;
      RecyclerView regulatoryToastRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (regulatoryToastRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.regulatoryToastTitle;
      TextView regulatoryToastTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (regulatoryToastTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and regulatoryToastDialog end up as the
      // same reference.
      return new RegulatoryToastDialogBinding2((LinearLayout) view,
          regulatoryToastClosingLabel, regulatoryToastDialog, regulatoryToastRecyclerView,
          regulatoryToastTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RegulatoryToastDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegulatoryToastDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates the dark variant, so this binding matches regulatory_toast_dialog_dark and
    // only that layout. addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.regulatory_toast_dialog_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
