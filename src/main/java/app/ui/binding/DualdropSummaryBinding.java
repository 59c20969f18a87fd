/*
 * Binds the dualdrop summary layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate attaches them to parent and binds the
 * parent itself, so getRoot returns that parent. bind then requires all three text views and
 * throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class DualdropSummaryBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textViewCommunityDescription;

  @NonNull
  public final TextView textViewMoreDetails;

  @NonNull
  public final TextView textViewWeeklyDescription;

  private DualdropSummaryBinding(@NonNull View rootView,
      @NonNull TextView textViewCommunityDescription, @NonNull TextView textViewMoreDetails,
      @NonNull TextView textViewWeeklyDescription) {
    this.rootView = rootView;
    this.textViewCommunityDescription = textViewCommunityDescription;
    this.textViewMoreDetails = textViewMoreDetails;
    this.textViewWeeklyDescription = textViewWeeklyDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualdropSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check fails fast with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, which
    // is why parent, not the returned view, is bound next.
    inflater.inflate(LayoutResourceIds.dualdrop_summary, parent);
    return bind(parent);
  }

  @NonNull
  public static DualdropSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id always holds the one being sought. If the community
    // description is found but textViewMoreDetails is not, the message names textViewMoreDetails.
    missingId: {
      id = ViewIds.textViewCommunityDescription;
      TextView textViewCommunityDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCommunityDescription == null) {
        break missingId;
      }

      id = ViewIds.textViewMoreDetails;
      TextView textViewMoreDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMoreDetails == null) {
        break missingId;
      }

      id = ViewIds.textViewWeeklyDescription;
      TextView textViewWeeklyDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewWeeklyDescription == null) {
        break missingId;
      }

      return new DualdropSummaryBinding(rootView, textViewCommunityDescription, textViewMoreDetails,
          textViewWeeklyDescription);
    }
    // getResourceName turns the int id into its resource name so that the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
