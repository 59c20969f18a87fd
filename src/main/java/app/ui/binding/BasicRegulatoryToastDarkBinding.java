/*
 * Binds a layout with two text views. inflate builds the view tree from the layout resource and
 * hands it to bind. bind finds both TextView children by ID and wraps them, with the
 * ConstraintLayout root, in an immutable holder. The constructor is private, so inflate and bind
 * are the only ways to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class BasicRegulatoryToastDarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView regulatoryItemDetail;

  @NonNull
  public final TextView regulatoryItemDetailValue;

  private BasicRegulatoryToastDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView regulatoryItemDetail, @NonNull TextView regulatoryItemDetailValue) {
    this.rootView = rootView;
    this.regulatoryItemDetail = regulatoryItemDetail;
    this.regulatoryItemDetailValue = regulatoryItemDetailValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicRegulatoryToastDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicRegulatoryToastDarkBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching is done by hand below. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutResourceIds.basic_regulatory_toast_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicRegulatoryToastDarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view. Views after that one are not checked.
    missingId: {
      id = ViewIds.regulatoryItemDetail;
      TextView regulatoryItemDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regulatoryItemDetail == null) {
        break missingId;
      }

      id = ViewIds.regulatoryItemDetailValue;
      TextView regulatoryItemDetailValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regulatoryItemDetailValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the inflated root is not a ConstraintLayout.
      return new BasicRegulatoryToastDarkBinding((ConstraintLayout) rootView, regulatoryItemDetail,
          regulatoryItemDetailValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
