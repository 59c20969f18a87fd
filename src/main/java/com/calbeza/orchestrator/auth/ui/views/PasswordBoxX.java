/*
 * Password field built on the binding view base: obtain() reads text, hint, colours, sizes,
 * backgrounds, the shake animation and eye-icon settings from the styled attributes, falling back
 * to fixed defaults, and assign() applies them to the inflated PasswordBoxBinding. The clear-text
 * image is hidden for good, and an eye checkbox toggles masking of the password text; it is shown
 * only while the field holds text. Masking state lives in the EditText's transformation method,
 * which updatePasswordVisibility sets and getIsPasswordHidden reads back.
 */
package com.calbeza.orchestrator.auth.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.auth.layout.PasswordBoxBinding;

import com.calbeza.component.AppDepComponent;
import com.calbeza.orchestrator.AnimResourceIds;
import com.calbeza.orchestrator.ColorResourceIds;
import com.calbeza.orchestrator.DrawableResourceIds;
import com.calbeza.orchestrator.StringResourceIds;
import com.calbeza.orchestrator.StyleableAttrs;

import util.DimensionHelper;

public class PasswordBoxX extends BaseTextInputView<PasswordBoxBinding> {

    /**
     * The empty-text resource is used as the eye's unchecked (masked) image and the non-empty one
     * as its checked (shown) image; see assign().
     */
    private int img_eye_empty_txt_res;
    private int img_eye_non_empty_txt_res;
    /**
     * Pixel sizes resolved in obtain(); the right margin is passed to the checkbox as its
     * image-to-text gap.
     */
    private int img_eye_width;
    private int img_eye_height;
    private int img_eye_margin_right;

    private String clearTextContentDescription;
    private String togglePasswordContentDescription;

    public PasswordBoxX(Context context) {
        super(context);
    }

    public PasswordBoxX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordBoxX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PasswordBoxX(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public PasswordBoxBinding bindView(LayoutInflater inflater) {
        return PasswordBoxBinding.inflate(inflater);
    }

    @Override
    public int [] getStyleableRes() {
        return StyleableAttrs.auth_password_box_x_v8;
    }

    @Override
    public void obtain(TypedArray typedArray) {
        // obtain() runs from the base constructor before the binding exists, so it only reads
        // attributes into fields; the helper is initialised first because the dp and sp defaults
        // below need it.
        DimensionHelper dimHelper = DimensionHelper.get();
        dimHelper.init(getContext().getApplicationContext());

        //initialises strings for accessibility
        this.clearTextContentDescription = AppDepComponent.componentDep.getStringsProvider().getString("Auth","ClearText",StringResourceIds.clear_text);
        this.togglePasswordContentDescription = AppDepComponent.componentDep.getStringsProvider().getString("Auth","TogglePasswordVisibility",StringResourceIds.toggle_password_visibility);

        txt = typedArray.getString(StyleableAttrs.auth_password_box_x_v8_auth_text);
        hint = typedArray.getString(StyleableAttrs.auth_password_box_x_v8_auth_hint);
        txtHintColor = typedArray.getResourceId(StyleableAttrs.auth_password_box_x_v8_auth_hint_color, ColorResourceIds.auth_dialog_edit_text_hint_v8);
        // Defaults are 15sp text and a 37 by 44 dp clear image when the attributes are absent.
        txtSize = typedArray.getDimensionPixelSize(StyleableAttrs.auth_password_box_x_v8_auth_text_size, dimHelper.convertSpToPx(15));
        txtColor = typedArray.getResourceId(StyleableAttrs.auth_password_box_x_v8_auth_text_color, ColorResourceIds.auth_dialog_edit_text_v8);
        img_x_empty_txt_res = typedArray.getResourceId(StyleableAttrs.auth_password_box_x_v8_auth_img_x_empty_txt, -1);
        img_x_non_empty_txt_res = typedArray.getResourceId(StyleableAttrs.auth_password_box_x_v8_auth_img_x_non_empty_txt, com.calbeza.orchestrator.DrawableResourceIds.x_icon_dark);
        img_x_width = typedArray.getDimensionPixelSize(StyleableAttrs.auth_password_box_x_v8_auth_img_x_width, dimHelper.convertDpToPx(37));
        img_x_height = typedArray.getDimensionPixelSize(StyleableAttrs.auth_password_box_x_v8_auth_img_x_height, dimHelper.convertDpToPx(44));
        // Falls back to img_x_height as already resolved above, so this read must stay after it.
        height = typedArray.getDimensionPixelSize(StyleableAttrs.auth_password_box_x_v8_auth_height, img_x_height);

        backgroundRes = typedArray.getResourceId(StyleableAttrs.auth_edit_box_x_v8_auth_background_drawable, com.calbeza.orchestrator.DrawableResourceIds.auth_editbox_background);
        errorBackgroundRes = typedArray.getResourceId(StyleableAttrs.auth_edit_box_x_v8_auth_error_background_drawable, com.calbeza.orchestrator.DrawableResourceIds.auth_editbox_background_errored);
        animationShakeRes = typedArray.getResourceId(StyleableAttrs.auth_password_box_x_v8_auth_shake_animation, AnimResourceIds.auth_shake);

        // isActiveX is true only when auth_text gave a non-empty string, and it picks the 10dp or
        // 0dp default for both right margins below. Example: with no auth_text attribute, txt is
        // null, isActiveX is false, and both margins default to 0 px.
        isActiveX = true;
        if (txt == null || txt.isEmpty()) {
            isActiveX = false;
        }

        img_x_margin_right = typedArray.getDimensionPixelSize(StyleableAttrs.auth_password_box_x_v8_auth_img_x_margin_right, dimHelper.convertDpToPx(( isActiveX ? 10 : 0)));
        img_eye_empty_txt_res = typedArray.getResourceId(StyleableAttrs.auth_password_box_x_v8_auth_img_eye_empty_txt, com.calbeza.orchestrator.DrawableResourceIds.eye_icon_show);
        img_eye_non_empty_txt_res = typedArray.getResourceId(StyleableAttrs.auth_password_box_x_v8_auth_img_eye_non_empty_txt, com.calbeza.orchestrator.DrawableResourceIds.eye_icon_hide);
        img_eye_width = typedArray.getDimensionPixelSize(StyleableAttrs.auth_password_box_x_v8_auth_img_eye_width, dimHelper.convertDpToPx(20));
        img_eye_height = typedArray.getDimensionPixelSize(StyleableAttrs.auth_password_box_x_v8_auth_img_eye_height, dimHelper.convertDpToPx(20));
        img_eye_margin_right = typedArray.getDimensionPixelSize(StyleableAttrs.auth_password_box_x_v8_auth_img_eye_gap_right, dimHelper.convertDpToPx(( isActiveX ? 10 : 0)));
    }

    @Override
    public void assign() {
        // commonAssign() comes from the base class and runs before the password-specific setup.
        commonAssign();

        //Hide the clear button, the eye toggle is used instead
        getBinding().imgViewX.setVisibility(GONE);
        getBinding().imgViewX.setFocusable(false);

        // Checked means the password is shown (see updatePasswordVisibility), so the checked image
        // comes from the non-empty resource, defaulting to the hide icon; the view starts on the
        // unchecked image.
        getBinding().chkBoxEye.setCheckedImgRes(img_eye_non_empty_txt_res);
        getBinding().chkBoxEye.setUncheckedImgRes(img_eye_empty_txt_res);
        getBinding().chkBoxEye.setImgHeight(img_eye_height);
        getBinding().chkBoxEye.setImgWidth(img_eye_width);
        getBinding().chkBoxEye.setGap_Img_Txt(img_eye_margin_right);
        getBinding().chkBoxEye.setImgResource(img_eye_empty_txt_res);
        getBinding().imgViewX.setContentDescription(clearTextContentDescription);
        getBinding().chkBoxEye.setContentDescription(togglePasswordContentDescription);

        // Installs the listener that setPasswordHidden later calls directly, so it must be set
        // before that method is used.
        initEye();

        getBinding().editTxtPassword.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the eye out of sight and out of focus order while the field is empty.
                // Example: deleting the last character gives length 0 and hides it; typing one
                // character shows it again.
                if (s.length() == 0){
                    getBinding().chkBoxEye.setFocusable(false);
                    getBinding().chkBoxEye.setVisibility(GONE);
                }
                else{
                    getBinding().chkBoxEye.setFocusable(true);
                    getBinding().chkBoxEye.setVisibility(VISIBLE);
                }
            }
        });
    }

    private void initEye() {
        getBinding().chkBoxEye.setOnCheckedChangeListener(this::updatePasswordVisibility);
    }

    private void updatePasswordVisibility(View buttonView, boolean isChecked) {
        // Changing the transformation method re-applies the text and can move the cursor, so the
        // selection end is saved and restored; a selected range collapses to a cursor at its
        // former end.
        int selectionIndex = getEditText().getSelectionEnd();
        // Unchecked masks the text with a new PasswordTransformationMethod; checked sets null,
        // which shows plain text.
        getEditText().setTransformationMethod((!isChecked)
                ? new PasswordTransformationMethod()
                : null);
        getEditText().setSelection(selectionIndex);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling this layout does not change its children, so each interactive child is set
        // explicitly.
        super.setEnabled(enabled);
        getBinding().editTxtPassword.setEnabled(enabled);
        getBinding().imgViewX.setEnabled(enabled);
        getBinding().chkBoxEye.setEnabled(enabled);
    }

    public void setPasswordHidden(boolean passwordHidden) {
        // Calls the eye's listener directly instead of changing its checked state, so only the
        // text masking changes; passing true becomes isChecked false, which masks. It needs the
        // listener installed by assign().
        getBinding().chkBoxEye.onCheckedChangeListener.onCheckedChanged(getBinding().chkBoxEye, !passwordHidden);
    }

    public boolean getIsPasswordHidden() {
        // Masked exactly when a transformation method is set, matching updatePasswordVisibility's
        // use of null for shown text.
        return getBinding().editTxtPassword.getTransformationMethod() != null;
    }

    /**
     * Give the base class access to the binding's clear image and password field.
     */
    @NonNull
    @Override
    public ImageView getImgViewX() {
        return getBinding().imgViewX;
    }

    @NonNull
    @Override
    public EditText getEditText() {
        return getBinding().editTxtPassword;
    }
}
