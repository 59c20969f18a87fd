/*
 * Wraps the two text views of the basic_regulatory_toast layout in one object with non-null typed
 * fields. Inflating goes through bind, so a tree built here and a tree passed in by the caller are
 * checked the same way. A missing required view ends in a NullPointerException that names its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class BasicRegulatoryToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final TextView regulatoryItemDetail;
  
  @NonNull
  public final TextView regulatoryItemDetailValue;
  
  private BasicRegulatoryToastBinding(@NonNull ConstraintLayout rootView,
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
  public static BasicRegulatoryToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static BasicRegulatoryToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root, and attaching is done separately
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutResourceIds.basic_regulatory_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static BasicRegulatoryToastBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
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

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new BasicRegulatoryToastBinding((ConstraintLayout) rootView, regulatoryItemDetail,
          regulatoryItemDetailValue);
    }
    // Example: if regulatoryItemDetail is found but regulatoryItemDetailValue is not, id still
    // holds ViewIds.regulatoryItemDetailValue, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
