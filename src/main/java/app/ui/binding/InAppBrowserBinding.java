/*
 * Binds the in-app browser layout, whose root is a LinearLayout. The inflate overloads build the
 * tree and pass it to bind. bind finds the close image, the top nav bar, the title text and a
 * nested web view container, then wraps the container with WebViewLayoutBinding. The first lookup
 * that comes back null ends with a NullPointerException naming that id. The finished binding then
 * gives callers typed access to both the bar and the embedded browser views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class InAppBrowserBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout, so callers that add the root get the browser's full
   * vertical layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageButtonClose;

  @NonNull
  public final LinearLayout lnLayoutTopNavBar;

  @NonNull
  public final TextView txtViewTitleInAppBrowser;

  @NonNull
  public final WebViewLayoutBinding webViewLayout;

  private InAppBrowserBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageButtonClose,
      @NonNull LinearLayout lnLayoutTopNavBar, @NonNull TextView txtViewTitleInAppBrowser,
      @NonNull WebViewLayoutBinding webViewLayout) {
    this.rootView = rootView;
    this.imageButtonClose = imageButtonClose;
    this.lnLayoutTopNavBar = lnLayoutTopNavBar;
    this.txtViewTitleInAppBrowser = txtViewTitleInAppBrowser;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppBrowserBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params. addView below attaches the root and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.inappbrowser_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppBrowserBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup, which the throw after the block reports.
    missingId: {
      id = ViewIds.imageButtonClose;
      ImageView imageButtonClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = ViewIds.lnLayoutTopNavBar;
      // lnLayoutTopNavBar is looked up below the root; it is not the root, although both are
      // LinearLayouts.
      LinearLayout lnLayoutTopNavBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lnLayoutTopNavBar == null) {
        break missingId;
      }

      id = ViewIds.txtViewTitleInAppBrowser;
      TextView txtViewTitleInAppBrowser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitleInAppBrowser == null) {
        break missingId;
      }

      id = ViewIds.web_view_layout;
      // The container is kept as a plain View because only the nested binding reads its children.
      View webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }
      // A missing view inside the nested layout throws from WebViewLayoutBinding.bind, naming that
      // layout's own id.
      WebViewLayoutBinding binding_webViewLayout = WebViewLayoutBinding.bind(webViewLayout);

      // The root cast fails with ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new InAppBrowserBinding((LinearLayout) rootView, imageButtonClose,
          lnLayoutTopNavBar, txtViewTitleInAppBrowser, binding_webViewLayout);
    }
    // Reached only by a break from a null lookup in the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
