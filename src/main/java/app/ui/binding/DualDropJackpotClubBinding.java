/*
 * Binds the dual-drop jackpot club layout, keeping its logo image, a DualDropTextView header and a
 * plain TextView sub-header. The inflate overloads inflate the layout resource and hand the root
 * to bind, which resolves the three children in order and throws a NullPointerException naming the
 * first one it cannot find. The root, a LinearLayout, is returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.DualDropTextView;

public final class DualDropJackpotClubBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final DualDropTextView textViewDualDropHeader;

  @NonNull
  public final TextView textViewDualDropSubHeader;

  private DualDropJackpotClubBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewLogo, @NonNull DualDropTextView textViewDualDropHeader,
      @NonNull TextView textViewDualDropSubHeader) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.textViewDualDropHeader = textViewDualDropHeader;
    this.textViewDualDropSubHeader = textViewDualDropSubHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualDropJackpotClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualDropJackpotClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the single addView below is the only place the view joins the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.dualdrop_jackpot_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualDropJackpotClubBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left early on the first null lookup; id then still holds that lookup's
    // value for the error message.
    missingId: {
      id = ViewIds.imageViewLogo;
      ImageView imageViewLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = ViewIds.textViewDualDropHeader;
      // The found view is cast to DualDropTextView, so a header of another type in the layout
      // fails here with a ClassCastException rather than returning null.
      DualDropTextView textViewDualDropHeader = (DualDropTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDualDropHeader == null) {
        break missingId;
      }

      id = ViewIds.textViewDualDropSubHeader;
      TextView textViewDualDropSubHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDualDropSubHeader == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded; the root is cast to LinearLayout.
      return new DualDropJackpotClubBinding((LinearLayout) rootView, imageViewLogo,
          textViewDualDropHeader, textViewDualDropSubHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
