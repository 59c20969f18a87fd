/*
 * Binds a loading dialog layout made of a LinearLayout root and one message TextView. inflate
 * builds the view and bind looks up txtViewMsg below the root. If it is missing, the id's resource
 * name goes into a NullPointerException, so no binding with a null field is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.R;
import com.calbeza.component.ViewIds;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtViewMsg;

  private LoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView txtViewMsg) {
    this.rootView = rootView;
    this.txtViewMsg = txtViewMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when asked, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.loading_dialog_v8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id = ViewIds.txtViewMsg;
    TextView txtViewMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (txtViewMsg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new LoadingDialogBinding((LinearLayout) rootView, txtViewMsg);
  }
}
