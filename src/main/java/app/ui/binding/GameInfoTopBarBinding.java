/*
 * Holds typed references to a top bar's close image and its root layout. inflate builds the tree
 * and passes it to bind. bind finds the close image, uses the root itself as the bar, and throws
 * with the resource name if the image is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class GameInfoTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageButtonClose;

  @NonNull
  public final RelativeLayout topBar;

  private GameInfoTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageButtonClose, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.imageButtonClose = imageButtonClose;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInfoTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameInfoTopBarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching happens only through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.game_info_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInfoTopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.imageButtonClose;
      ImageView imageButtonClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      // The root is both rootView and topBar, so this is a cast rather than a lookup, and it needs
      // no missing-ID check.
      RelativeLayout topBar = (RelativeLayout) rootView;

      return new GameInfoTopBarBinding((RelativeLayout) rootView, imageButtonClose, topBar);
    }
    // Reached only from the break; id then holds ViewIds.imageButtonClose, which becomes a
    // readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
