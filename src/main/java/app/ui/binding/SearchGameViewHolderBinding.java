/*
 * Holds typed references to the views of one search result item: an image group, an exclusive-icon
 * image, a preview image and a header text. The inflate overloads create the tree and pass it to
 * bind. bind resolves each child, uses the root itself as the item container, and returns the
 * binding only if all lookups succeed. The first missing view produces a NullPointerException that
 * carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class SearchGameViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imageGroup;

  @NonNull
  public final ImageView imageViewExclusiveIcon;

  @NonNull
  public final ImageView imageViewGamePreview;

  @NonNull
  public final ConstraintLayout searchItemViewContainer;

  @NonNull
  public final TextView textViewHeader;

  private SearchGameViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageGroup, @NonNull ImageView imageViewExclusiveIcon,
      @NonNull ImageView imageViewGamePreview,
      @NonNull ConstraintLayout searchItemViewContainer, @NonNull TextView textViewHeader) {
    this.rootView = rootView;
    this.imageGroup = imageGroup;
    this.imageViewExclusiveIcon = imageViewExclusiveIcon;
    this.imageViewGamePreview = imageViewGamePreview;
    this.searchItemViewContainer = searchItemViewContainer;
    this.textViewHeader = textViewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGameViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGameViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create suitable layout params without attaching; attaching is
    // then done via addView, so a null parent works only with attachToParent false.
    View root = inflater.inflate(LayoutResourceIds.search_game_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGameViewHolderBinding bind(@NonNull View rootView) {
    // id always holds the most recently searched ID, so after a break the error path reports the
    // view that caused it; checks run in field order, so only the first missing view is named.
    int id;
    missingId: {
      id = ViewIds.imageGroup;
      ConstraintLayout imageGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageGroup == null) {
        break missingId;
      }

      id = ViewIds.imageViewExclusiveIcon;
      ImageView imageViewExclusiveIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewExclusiveIcon == null) {
        break missingId;
      }

      id = ViewIds.imageViewGamePreview;
      ImageView imageViewGamePreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewGamePreview == null) {
        break missingId;
      }

      // No lookup is made for the container: the root itself fills this field, so it equals
      // rootView and must be a ConstraintLayout.
      ConstraintLayout searchItemViewContainer = (ConstraintLayout) rootView;

      id = ViewIds.textViewHeader;
      TextView textViewHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      return new SearchGameViewHolderBinding((ConstraintLayout) rootView, imageGroup,
          imageViewExclusiveIcon, imageViewGamePreview, searchItemViewContainer, textViewHeader);
    }
    // For example, if both preview and header were absent, id would still be
    // ViewIds.imageViewGamePreview, because that check runs first and ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
