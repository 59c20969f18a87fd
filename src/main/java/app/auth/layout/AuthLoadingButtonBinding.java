/*
 * Binds the auth_loading_button_v8 layout: an image, a progress bar inside its wrapper, and a
 * WrappingTextView, all under a RelativeLayout root. inflate loads the layout and bind looks up
 * the four children by ID in turn. The first one missing ends the lookup with a
 * NullPointerException naming it. rlOuterWrapper is the root itself, so it and getRoot() return
 * the same view.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.orchestrator.IdResourceIds;
import com.calbeza.orchestrator.LayoutResourceIds;
import com.calbeza.component.widgets.WrappingTextView;

import androidx.viewbinding.ViewBinding;

public final class AuthLoadingButtonBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout progressBarWrapperView;

    /**
     * This field is set from the root view during bind, not found by ID.
     */
    @NonNull
    public final RelativeLayout rlOuterWrapper;

    @NonNull
    public final WrappingTextView textView;

    private AuthLoadingButtonBinding(@NonNull RelativeLayout rootView,
                              @NonNull ImageView imageView,
                              @NonNull ProgressBar progressBar,
                              @NonNull LinearLayout progressBarWrapperView,
                              @NonNull RelativeLayout rlOuterWrapper,
                              @NonNull WrappingTextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.progressBarWrapperView = progressBarWrapperView;
        this.rlOuterWrapper = rlOuterWrapper;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthLoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthLoadingButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout name here is auth_loading_button_v8. attachToRoot is false so bind gets the
        // layout root, and attaching to a null parent with attachToParent true throws.
        View root = inflater.inflate(LayoutResourceIds.auth_loading_button_v8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthLoadingButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID to id before searching. When a break jumps to the throw, id
        // names the view that failed. For example, with imageView and progressBar present but
        // progressBarWrapperView absent, the message names progressBarWrapperView.
        missingId: {
            id = IdResourceIds.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = IdResourceIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdResourceIds.progressBarWrapperView;
            LinearLayout progressBarWrapperView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressBarWrapperView == null) {
                break missingId;
            }

            // Assigning the root between lookups leaves id unchanged; if textView then fails, the
            // message still names textView, because its ID is stored before that lookup.
            RelativeLayout rlOuterWrapper = (RelativeLayout) rootView;

            id = IdResourceIds.textView;
            WrappingTextView textView = (WrappingTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new AuthLoadingButtonBinding((RelativeLayout) rootView, imageView,
                    progressBar, progressBarWrapperView, rlOuterWrapper,
                    textView);
        }
        // Reached only by a break; the ID is turned into a resource name through rootView's
        // Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
