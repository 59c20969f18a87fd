/*
 * Binds the game info image pod layout: a ConstraintLayout root with an info text, a layout around
 * it, and a volatility image and text. inflate loads the layout and delegates to bind. bind looks
 * up the four children in a fixed order and throws on the first that is missing. The root is kept
 * both as the private root for getRoot and as the public gameInfoImagePodContainer field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

/**
 * View binding for the game_info_image_pod layout.
 */
public final class GameInfoImagePodBinding implements ViewBinding {

    /**
     * Returned by getRoot; the same object as gameInfoImagePodContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout gameInfoImagePodContainer;

    @NonNull
    public final TextView gameInfoText;

    @NonNull
    public final RelativeLayout gameInfoText1Layout;

    @NonNull
    public final ImageView volatilityImage;

    @NonNull
    public final TextView volatilityText;

    private GameInfoImagePodBinding(
@NonNull ConstraintLayout rootView,
@NonNull ConstraintLayout gameInfoImagePodContainer,
@NonNull TextView gameInfoText,
@NonNull RelativeLayout gameInfoText1Layout,
@NonNull ImageView volatilityImage,
@NonNull TextView volatilityText
    ) {
        this.rootView = rootView;
        this.gameInfoImagePodContainer = gameInfoImagePodContainer;
        this.gameInfoText = gameInfoText;
        this.gameInfoText1Layout = gameInfoText1Layout;
        this.volatilityImage = volatilityImage;
        this.volatilityText = volatilityText;
    }

    @NonNull
    public static GameInfoImagePodBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The container is the root itself, so this is a cast, not a lookup; a root of another
            // class fails with ClassCastException.
            ConstraintLayout gameInfoImagePodContainer = (ConstraintLayout) rootView;

            // Lookups run in this order, so if several views are absent the exception names the
            // first one missing, starting with gameInfoText.
            id = ViewIds.gameInfoText;
            TextView gameInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gameInfoText == null) {
                break missingId;
            }

            // These ids are the same ViewIds constants used by the popup info binding. The search
            // is scoped to this root, so a view with the same id in another layout is not found.
            id = ViewIds.gameInfoText1Layout;
            RelativeLayout gameInfoText1Layout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (gameInfoText1Layout == null) {
                break missingId;
            }

            id = ViewIds.volatilityImage;
            ImageView volatilityImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (volatilityImage == null) {
                break missingId;
            }

            id = ViewIds.volatilityText;
            TextView volatilityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (volatilityText == null) {
                break missingId;
            }

    return new GameInfoImagePodBinding(
            gameInfoImagePodContainer,
            gameInfoImagePodContainer,
            gameInfoText,
            gameInfoText1Layout,
            volatilityImage,
            volatilityText
    );
        }
        // Reached only through a break; the resource name of the failed id becomes part of the
        // NullPointerException message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static GameInfoImagePodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameInfoImagePodBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so bind gets the new view. When attachToParent
        // is true the view is then added to parent, which must be non-null.
        int layoutResId = LayoutResourceIds.game_info_image_pod;
        View view = inflater.inflate(layoutResId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
