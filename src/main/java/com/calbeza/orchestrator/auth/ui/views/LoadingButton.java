/*
 * Provides a button that switches itself into a disabled, loading state when tapped and shows a
 * progress bar until reset is called. setOnClickListener wraps the caller's listener in
 * onButtonClick, which ignores taps while isEnabled is false. Otherwise it disables the button,
 * shows the spinner and then runs the listener. The text, enabled and loading flags, optional icon
 * and alpha are saved in a Bundle and reapplied on restore, so a rotation mid-request keeps the
 * spinner.
 */
package com.calbeza.orchestrator.auth.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.auth.layout.AuthLoadingButtonBinding;

import com.calbeza.orchestrator.ColorResourceIds;
import com.calbeza.orchestrator.StyleableAttrs;

public class LoadingButton extends AbstractBindingView<AuthLoadingButtonBinding> {

    @Override
    public AuthLoadingButtonBinding bindView(LayoutInflater inflater) {
        return AuthLoadingButtonBinding.inflate(inflater);
    }

    private String txt;
    /**
     * Mirrors the enabled state so onButtonClick can check it; the setEnabled override keeps it in
     * step.
     */
    private boolean isEnabled;
    private boolean isLoading;
    /**
     * Drawable resource id of the optional icon; 0 means no icon.
     */
    private int drawableId;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onButtonClick(final LoadingButton loadingButton, final View.OnClickListener onClickListener, final View widget) {
        // A second tap after the first is ignored, since onClick disables the button. The caller
        // must call reset for the button to accept taps again.
        if (loadingButton.isEnabled) {
            // The button enters its loading state before the caller's listener runs, so the
            // listener may call reset and undo it.
            loadingButton.onClick();
            onClickListener.onClick(widget);
        }
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    {
        isEnabled = true;    // by default
        isLoading = false;    // by default
    }

    private void onClick() {
        setPressed(true);
        setLoading(true);
        setEnabled(false);
    }

    @Override
    public void assign() {
        getBinding().textView.setText(txt);
    }

    public RelativeLayout getBtnOuterWrapper() {
        return getBinding().rlOuterWrapper;
    }

    public ProgressBar getProgressBar() {
        return getBinding().progressBar;
    }

    public LinearLayout getProgressBarOuterWrapperView() {
        return getBinding().progressBarWrapperView;
    }

    @Override
    public int[] getStyleableRes() {
        return StyleableAttrs.auth_loading_button_v8;
    }

    public TextView getTxt() {
        return getBinding().textView;
    }

    @Override
    public void obtain(TypedArray attrs) {

        txt = attrs.getString(StyleableAttrs.auth_loading_button_v8_auth_text);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;

            // These keys must match the ones written in onSaveInstanceState.
            final boolean isEnabled = bundle.getBoolean("IS_ENABLED_KEY");
            txt = bundle.getString("TXT_KEY");
            final Parcelable superState = bundle.getParcelable("SUPER_STATE");
            final boolean isLoading = bundle.getBoolean("IS_LOADING_KEY");

            getBinding().textView.setText(txt);
            this.setEnabled(isEnabled);        // re-applies the alpha value
            this.setLoading(isLoading);
            if (!isEnabled && isLoading) {   // Edge Case - note "isEnabled" in this case should always return false as it was disabled when loading start
                this.setPressed(true);
            }
            // The saved alpha is applied after setEnabled, so it overrides the 1 or 0.7 that
            // setEnabled sets.
            this.setDrawable(bundle.getInt("DRAWABLE_KEY"));
            this.setAlpha(bundle.getFloat("ALPHA_KEY"));

            state = superState;	// once state is Restored, pass it to the super
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER_STATE", super.onSaveInstanceState());	// pass the superState
        bundle.putBoolean("IS_ENABLED_KEY", isEnabled);	// whether the button is enabled
        bundle.putString("TXT_KEY", txt);    // the text
        bundle.putBoolean("IS_LOADING_KEY", isLoading);	// whether the button is in loading state
        bundle.putInt("DRAWABLE_KEY", drawableId);  // the drawable
        bundle.putFloat("ALPHA_KEY", getAlpha());   // the alpha
        return bundle;
    }

    public void reset() {    // to reset to the default state: enabled, non-loading, not pressed
        setEnabled(true);
        setLoading(false);
        setPressed(false);
    }

    public void setDrawable(int drawableId) {
        this.drawableId = drawableId;

        // A drawable id of 0 hides the icon. This is also the value saved and restored when no
        // icon was ever set, since drawableId starts at 0.
        if(drawableId != 0) {
            getBinding().imageView.setImageDrawable(getResources().getDrawable(this.drawableId));
            // The icon is tinted with the button text colour.
            getBinding().imageView.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), ColorResourceIds.auth_green_button_text));
            getBinding().imageView.setVisibility(View.VISIBLE);
        } else {    // if no drawable provided, hide it:
            getBinding().imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;	// tracked internally so clicks can be intercepted while disabled
        super.setEnabled(enabled);
        // A disabled button is drawn at 70% opacity.
        this.setAlpha(this.isEnabled ? 1f : 0.7f);
        setClickable(this.isEnabled); // prevents further interactions while disabled
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        getBinding().progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void setText(@StringRes int id) {
        // The resolved string is stored as well, so it is saved and restored with the instance
        // state.
        txt = this.getResources().getString(id);
        getBinding().textView.setText(id);
    }

    public void setText(String txt) {
        this.txt = txt;
        getBinding().textView.setText(txt);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A null listener is passed through unchanged, which clears the click handling. Any other
        // listener is wrapped so the loading and disabled logic runs on each tap.
        super.setOnClickListener(onClickListener == null ? null : view -> onButtonClick(this, onClickListener, view));
    }
}
