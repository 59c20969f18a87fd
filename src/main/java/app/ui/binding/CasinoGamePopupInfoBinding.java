/*
 * Wraps the views of the game popup info container layout as typed fields, so callers skip
 * repeated lookups. Either inflate overload loads the layout and passes its root to bind. bind
 * finds each required child by id, casts it and builds the immutable instance; it can also be
 * called directly on a view that is already inflated. The root ConstraintLayout is stored twice,
 * as the private root returned by getRoot and as the public gameInfoItem field, so both refer to
 * one object.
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
 * View binding for the casino_game_popupinfo_info_container layout.
 */
public final class CasinoGamePopupInfoBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind stores the same object in gameInfoItem.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout gameInfoItem;

    @NonNull
    public final TextView gameInfoText1;

    @NonNull
    public final RelativeLayout gameInfoText1Layout;

    @NonNull
    public final TextView gameInfoText2;

    @NonNull
    public final TextView gameInfoText2Percentage;

    @NonNull
    public final ImageView volatilityImage;

    /**
     * Private, so instances come only from bind, which has already null-checked every looked-up
     * view.
     */
    private CasinoGamePopupInfoBinding(
@NonNull ConstraintLayout rootView,
@NonNull ConstraintLayout gameInfoItem,
@NonNull TextView gameInfoText1,
@NonNull RelativeLayout gameInfoText1Layout,
@NonNull TextView gameInfoText2,
@NonNull TextView gameInfoText2Percentage,
@NonNull ImageView volatilityImage
    ) {
        this.rootView = rootView;
        this.gameInfoItem = gameInfoItem;
        this.gameInfoText1 = gameInfoText1;
        this.gameInfoText1Layout = gameInfoText1Layout;
        this.gameInfoText2 = gameInfoText2;
        this.gameInfoText2Percentage = gameInfoText2Percentage;
        this.volatilityImage = volatilityImage;
    }

    @NonNull
    public static CasinoGamePopupInfoBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out to the error path below, where id still holds
        // the id that failed and so names the missing view.
        missingId:
        {
            // The root is itself gameInfoItem, so no lookup is needed; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            ConstraintLayout gameInfoItem = (ConstraintLayout) rootView;

            id = ViewIds.gameInfoText1;
            // findChildViewById returns null when no view under the root has this id; a view with
            // the id but of another class fails the cast with ClassCastException.
            TextView gameInfoText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gameInfoText1 == null) {
                break missingId;
            }

            id = ViewIds.gameInfoText1Layout;
            RelativeLayout gameInfoText1Layout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (gameInfoText1Layout == null) {
                break missingId;
            }

            id = ViewIds.gameInfoText2;
            TextView gameInfoText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gameInfoText2 == null) {
                break missingId;
            }

            id = ViewIds.gameInfoText2Percentage;
            TextView gameInfoText2Percentage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gameInfoText2Percentage == null) {
                break missingId;
            }

            id = ViewIds.volatilityImage;
            ImageView volatilityImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (volatilityImage == null) {
                break missingId;
            }

    return new CasinoGamePopupInfoBinding(
            gameInfoItem,
            gameInfoItem,
            gameInfoText1,
            gameInfoText1Layout,
            gameInfoText2,
            gameInfoText2Percentage,
            volatilityImage
    );
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name, so a layout without volatilityImage reports that id's name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CasinoGamePopupInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, so it returns the new view rather than the parent. When
     * attachToParent is true the view is then added by hand, which needs a non-null parent.
     */
    @NonNull
    public static CasinoGamePopupInfoBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutResId = LayoutResourceIds.casino_game_popupinfo_info_container;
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
