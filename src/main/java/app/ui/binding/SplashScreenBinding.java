/*
 * Binds the splash screen layout: a settings button, five Guidelines, image and text switchers, a
 * spinner, and the logo and message groups. bind looks up each of these under the root in the
 * order shown, stops at the first missing view and throws naming it; otherwise it builds the
 * instance. inflate loads the layout and delegates to bind. The scrollView field is not looked up:
 * it is the root itself cast to ConstraintLayout, so scrollView and getRoot return one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

/**
 * View binding for the splash_screen layout.
 */
public final class SplashScreenBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind stores the same object in scrollView.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton buttonSettings;

    /**
     * Guideline is a ConstraintLayout helper view. It is bound like the others, so a layout
     * without it makes bind throw.
     */
    @NonNull
    public final Guideline guidelineImageSwitcher;

    @NonNull
    public final Guideline guidelineLogos;

    @NonNull
    public final Guideline guidelineMessageEnd;

    @NonNull
    public final Guideline guidelineMessageStart;

    @NonNull
    public final Guideline guidelineMessagesViewGroup;

    @NonNull
    public final ImageSwitcher imageSwitcher;

    @NonNull
    public final ProgressBar progressBarSpinner;

    /**
     * Holds the root ConstraintLayout itself, as assigned in bind, not a child found by id.
     */
    @NonNull
    public final ConstraintLayout scrollView;

    @NonNull
    public final TextSwitcher textSwitcher;

    @NonNull
    public final FrameLayout viewGroupLogos;

    @NonNull
    public final LinearLayout viewGroupMessages;

    private SplashScreenBinding(
@NonNull ConstraintLayout rootView,
@NonNull AppCompatButton buttonSettings,
@NonNull Guideline guidelineImageSwitcher,
@NonNull Guideline guidelineLogos,
@NonNull Guideline guidelineMessageEnd,
@NonNull Guideline guidelineMessageStart,
@NonNull Guideline guidelineMessagesViewGroup,
@NonNull ImageSwitcher imageSwitcher,
@NonNull ProgressBar progressBarSpinner,
@NonNull ConstraintLayout scrollView,
@NonNull TextSwitcher textSwitcher,
@NonNull FrameLayout viewGroupLogos,
@NonNull LinearLayout viewGroupMessages
    ) {
        this.rootView = rootView;
        this.buttonSettings = buttonSettings;
        this.guidelineImageSwitcher = guidelineImageSwitcher;
        this.guidelineLogos = guidelineLogos;
        this.guidelineMessageEnd = guidelineMessageEnd;
        this.guidelineMessageStart = guidelineMessageStart;
        this.guidelineMessagesViewGroup = guidelineMessagesViewGroup;
        this.imageSwitcher = imageSwitcher;
        this.progressBarSpinner = progressBarSpinner;
        this.scrollView = scrollView;
        this.textSwitcher = textSwitcher;
        this.viewGroupLogos = viewGroupLogos;
        this.viewGroupMessages = viewGroupMessages;
    }

    @NonNull
    public static SplashScreenBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out to the throw below, and id still holds the
        // id that was not found.
        missingId:
        {
            // The order of these lookups decides which view the exception names when several are
            // absent; a layout lacking both button_settings and image_switcher reports
            // button_settings.
            id = ViewIds.button_settings;
            AppCompatButton buttonSettings = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonSettings == null) {
                break missingId;
            }

            id = ViewIds.guideline_image_switcher;
            // The cast to Guideline fails with ClassCastException if the id belongs to a view of
            // another class.
            Guideline guidelineImageSwitcher = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineImageSwitcher == null) {
                break missingId;
            }

            id = ViewIds.guideline_logos;
            Guideline guidelineLogos = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineLogos == null) {
                break missingId;
            }

            id = ViewIds.guideline_message_end;
            Guideline guidelineMessageEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineMessageEnd == null) {
                break missingId;
            }

            id = ViewIds.guideline_message_start;
            Guideline guidelineMessageStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineMessageStart == null) {
                break missingId;
            }

            id = ViewIds.guideline_messages_viewGroup;
            Guideline guidelineMessagesViewGroup = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineMessagesViewGroup == null) {
                break missingId;
            }

            id = ViewIds.image_switcher;
            ImageSwitcher imageSwitcher = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
            if (imageSwitcher == null) {
                break missingId;
            }

            id = ViewIds.progressBarSpinner;
            ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBarSpinner == null) {
                break missingId;
            }

            // The root is cast here, between lookups, so a root that is not a ConstraintLayout
            // fails only after the eight lookups before it have passed.
            ConstraintLayout scrollView = (ConstraintLayout) rootView;

            id = ViewIds.text_switcher;
            TextSwitcher textSwitcher = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
            if (textSwitcher == null) {
                break missingId;
            }

            id = ViewIds.viewGroupLogos;
            FrameLayout viewGroupLogos = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewGroupLogos == null) {
                break missingId;
            }

            id = ViewIds.viewGroup_messages;
            LinearLayout viewGroupMessages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewGroupMessages == null) {
                break missingId;
            }

    // The root is cast again to the same class as scrollView, so rootView and scrollView end up as
    // the same object.
    return new SplashScreenBinding(
            (ConstraintLayout) rootView,
            buttonSettings,
            guidelineImageSwitcher,
            guidelineLogos,
            guidelineMessageEnd,
            guidelineMessageStart,
            guidelineMessagesViewGroup,
            imageSwitcher,
            progressBarSpinner,
            scrollView,
            textSwitcher,
            viewGroupLogos,
            viewGroupMessages
    );
        }
        // Reached only through a break; the resource name of the failed id goes into the
        // NullPointerException message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashScreenBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the new view, not the parent, reaches bind; with attachToParent
        // true the view is added to parent, which must then be non-null.
        int layoutResId = LayoutResourceIds.splash_screen;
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
