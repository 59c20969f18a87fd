/*
 * Configures a text input box with a clear (X) image, built on BaseTextInputView, from styled
 * attributes. obtain reads the text, hint, colours, sizes, image resources, background, error
 * background and shake animation into fields of the base class. It applies pixel defaults computed
 * by DimensionHelper where an attribute is missing. assign then lets the base class apply them
 * through commonAssign and gives the X image an accessible label. The X is marked active only when
 * there is initial text, which also decides the default gap to its right.
 */
package com.calbeza.orchestrator.auth.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.layout.AuthEditboxBinding;

import com.calbeza.component.AppDepComponent;
import com.calbeza.orchestrator.AnimResourceIds;
import com.calbeza.orchestrator.ColorResourceIds;
import com.calbeza.orchestrator.DrawableResourceIds;
import com.calbeza.orchestrator.StringResourceIds;
import com.calbeza.orchestrator.StyleableAttrs;

import util.DimensionHelper;

public class EditBoxX extends BaseTextInputView<AuthEditboxBinding> {

    @Override
    public AuthEditboxBinding bindView(LayoutInflater inflater) {
        return AuthEditboxBinding.inflate(inflater);
    }

    public EditBoxX(@NonNull Context context) {
        super(context);
    }

    public EditBoxX(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditBoxX(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditBoxX(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * commonAssign runs first so the shared setup from the base class is in place. The content
     * description is then fetched from the strings provider under the "Auth" / "ClearText" key,
     * with the clear_text string resource id passed as well.
     */
    @Override
    public void assign() {
        super.commonAssign();
        getBinding().imgViewX.setContentDescription(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "ClearText", StringResourceIds.clear_text));
    }

    @Override
    @NonNull
    public EditText getEditText() {
        return getBinding().inputEditTxt;
    }

    @Override
    @NonNull
    public ImageView getImgViewX() {
        return getBinding().imgViewX;
    }

    @Override
    public int[] getStyleableRes() {
        return StyleableAttrs.auth_edit_box_x_v8;
    }

    @Override
    public void obtain(final TypedArray attrs) {
        final DimensionHelper dimensionHelper = DimensionHelper.get();
        // The helper is initialised with the application context before any of the sp or dp
        // conversions below, since every default size goes through it.
        dimensionHelper.init(getContext().getApplicationContext());

        txt = attrs.getString(StyleableAttrs.auth_edit_box_x_v8_auth_text);
        hint = attrs.getString(StyleableAttrs.auth_edit_box_x_v8_auth_hint);
        txtHintColor = attrs.getResourceId(StyleableAttrs.auth_edit_box_x_v8_auth_hint_color, ColorResourceIds.auth_dialog_edit_text_hint_v8);
        txtSize = attrs.getDimensionPixelSize(StyleableAttrs.auth_edit_box_x_v8_auth_text_size, dimensionHelper.convertSpToPx(15));
        txtColor = attrs.getResourceId(StyleableAttrs.auth_edit_box_x_v8_auth_text_color, ColorResourceIds.auth_dialog_edit_text_v8);
        // -1 marks that no image is configured for the empty-text state.
        img_x_empty_txt_res = attrs.getResourceId(StyleableAttrs.auth_edit_box_x_v8_auth_img_x_empty_txt, -1);
        img_x_non_empty_txt_res = attrs.getResourceId(StyleableAttrs.auth_edit_box_x_v8_auth_img_x_non_empty_txt, DrawableResourceIds.x_icon_dark);  // @drawable/x_icon_dark
        img_x_width = attrs.getDimensionPixelSize(StyleableAttrs.auth_edit_box_x_v8_auth_img_x_width, dimensionHelper.convertDpToPx(37));
        img_x_height = attrs.getDimensionPixelSize(StyleableAttrs.auth_edit_box_x_v8_auth_img_x_height, dimensionHelper.convertDpToPx(44));
        // Height falls back to the X image height, so with no attributes set the box is 44dp tall,
        // matching the default image.
        height = attrs.getDimensionPixelSize(StyleableAttrs.auth_edit_box_x_v8_auth_height, img_x_height);
        backgroundRes = attrs.getResourceId(StyleableAttrs.auth_edit_box_x_v8_auth_background_drawable, DrawableResourceIds.auth_editbox_background);  // @drawable/auth_editbox_background
        errorBackgroundRes = attrs.getResourceId(StyleableAttrs.auth_edit_box_x_v8_auth_error_background_drawable, DrawableResourceIds.auth_editbox_background_errored);  // @drawable/auth_editbox_background_errored
        animationShakeRes = attrs.getResourceId(StyleableAttrs.auth_edit_box_x_v8_auth_shake_animation, AnimResourceIds.auth_shake);  // @anim/auth_shake

        isActiveX = true;

        int imageXMargin = 0;

        // A null or empty initial text leaves the X inactive and the default gap at 0dp.
        if (txt == null || txt.isEmpty()) {
            isActiveX = false;
        } else {
            // when there is text, this margin provides a gap between the text and the X image
            imageXMargin = 10;
        }

        // An explicit margin attribute always wins. Otherwise the default is 10dp with initial
        // text and 0dp without; for example, text "abc" gives convertDpToPx(10).
        img_x_margin_right = attrs.getDimensionPixelSize(StyleableAttrs.auth_edit_box_x_v8_auth_img_x_margin_right, dimensionHelper.convertDpToPx(imageXMargin));
    }

    /**
     * Enabling or disabling the outer view does not reach its children by itself, so the input
     * field and the X image are switched too. This keeps them from taking input while the box is
     * disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getEditText().setEnabled(enabled);
        getBinding().imgViewX.setEnabled(enabled);
    }
}
