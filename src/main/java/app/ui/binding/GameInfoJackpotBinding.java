/*
 * Wraps the jackpot info layout, a LinearLayout root holding a title TextView and a value
 * TextView, in a holder with typed references to those views. Both inflate overloads end in bind,
 * which looks each child up once, so callers use the final fields instead of searching the tree
 * again. bind either returns a binding with every view filled in or throws, so no half-built
 * instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class GameInfoJackpotBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Root of the inflated layout; getRoot hands it out so callers can place it on screen.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textViewJackpotTitle;

    @NonNull
    public final TextView textViewJackpotValue;

    private GameInfoJackpotBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textViewJackpotTitle, @NonNull TextView textViewJackpotValue) {
        this.rootView = rootView;
        this.textViewJackpotTitle = textViewJackpotTitle;
        this.textViewJackpotValue = textViewJackpotValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameInfoJackpotBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root takes no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameInfoJackpotBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params;
        // attaching happens in addView below, and a true flag with a null parent fails there with
        // a NullPointerException.
        View root = inflater.inflate(LayoutResourceIds.game_info_jackpot_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameInfoJackpotBinding bind(@NonNull View rootView) {
        // Each lookup leaves its id behind so a missing view can be named in the exception.
        int id;
        missingId: {
            id = ViewIds.textViewJackpotTitle;
            TextView textViewJackpotTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewJackpotTitle == null) {
                break missingId;
            }

            id = ViewIds.textViewJackpotValue;
            TextView textViewJackpotValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewJackpotValue == null) {
                break missingId;
            }

            return new GameInfoJackpotBinding((LinearLayout) rootView, textViewJackpotTitle,
                    textViewJackpotValue);
        }
        // Reached only through a break, when id holds the first lookup that returned null;
        // getResourceName turns that int into the resource's full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
