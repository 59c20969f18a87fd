/*
 * Draws a checkbox as an image plus a text label that toggles between a checked and an unchecked
 * drawable. obtain reads the images, initial state, label, text size and colour, image size and
 * image-to-text gap from styled attributes. assign applies them to the bound image and text views
 * and wires the image's click to onCheckboxClick, which flips the state, swaps the drawable and
 * notifies an optional listener. The state survives view recreation through CheckboxSavedState,
 * filled in onSaveInstanceState and read back in onRestoreInstanceState. setChecked changes the
 * state without calling the listener.
 */
package com.calbeza.orchestrator.auth.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.auth.layout.AuthCustomCheckboxBinding;

import com.calbeza.orchestrator.ColorResourceIds;
import com.calbeza.orchestrator.DrawableResourceIds;
import com.calbeza.orchestrator.StyleableAttrs;

import util.DimensionHelper;

public class ImgCheckbox extends AbstractBindingView<AuthCustomCheckboxBinding> {

    @Override
    public AuthCustomCheckboxBinding bindView(LayoutInflater inflater) {
        return AuthCustomCheckboxBinding.inflate(inflater);
    }

    public ImgCheckbox(Context context) {
        super(context);
    }

    public ImgCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImgCheckbox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Receives the checkbox itself, not the inner image view that was tapped, together with the
     * new state.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(final View widget, final boolean isChecked);
    }

    /**
     * Parcelable holder that carries the checkbox fields alongside the superclass's own saved
     * state.
     */
    public static final class CheckboxSavedState extends BaseSavedState {

        private boolean checked;
        private int defImageRes, checkedImageRes, txtColor;
        private String text;
        private float txtSize, imgWidth, imgHeight, gap_img_txt;
        private String typeface;

        public CheckboxSavedState(Parcelable parcelable) {
            super(parcelable);
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: the checked byte, the
         * three ints, typeface, text, then the four floats. Changing the order on one side without
         * the other shifts every later value.
         */
        private CheckboxSavedState(Parcel parcel) {
            super(parcel);
            // Any positive byte counts as checked; writeToParcel only writes 1 or 0.
            this.checked = (parcel.readByte() > 0);

            this.defImageRes = parcel.readInt();
            this.checkedImageRes = parcel.readInt();
            this.txtColor = parcel.readInt();
            this.typeface = parcel.readString();

            this.text = parcel.readString();

            this.txtSize = parcel.readFloat();
            this.imgWidth = parcel.readFloat();
            this.imgHeight = parcel.readFloat();
            this.gap_img_txt = parcel.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (this.checked ? 1 : 0));
            out.writeInt(this.defImageRes);
            out.writeInt(this.checkedImageRes);
            out.writeInt(this.txtColor);
            out.writeString(this.typeface);
            out.writeString(this.text);
            out.writeFloat(this.txtSize);
            out.writeFloat(this.imgWidth);
            out.writeFloat(this.imgHeight);
            out.writeFloat(this.gap_img_txt);
        }

        public static final Creator<CheckboxSavedState> CREATOR = new Creator<CheckboxSavedState>() {
            public CheckboxSavedState createFromParcel(Parcel parcel) {
                return new CheckboxSavedState(parcel);
            }

            public CheckboxSavedState[] newArray(int size) {
                return new CheckboxSavedState[size];
            }
        };
    }

    private boolean checked;
    private int uncheckedImgRes, checkedImgRes, txtColor;
    private int imgWidth, imgHeight, gap_img_txt;
    private float txtSize;
    private String text;
    protected OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Static helper used by the image's click listener. The state is flipped before the drawable
     * is chosen, so an unchecked box shows checkedImgRes after the tap. The listener therefore
     * sees the new value.
     */
    public static void onCheckboxClick(final ImgCheckbox imgCheckbox, final View view) {
        imgCheckbox.checked = !imgCheckbox.checked;
        imgCheckbox.loadImgIntoView(imgCheckbox.checked ? imgCheckbox.checkedImgRes : imgCheckbox.uncheckedImgRes, imgCheckbox.getBinding().customCheckboxImageview);
        if (imgCheckbox.onCheckedChangeListener != null) {
            imgCheckbox.onCheckedChangeListener.onCheckedChanged(imgCheckbox, imgCheckbox.checked);
        }

    }

    @Override
    public void assign() {
        // Sizes are set on the image's layout params before the drawable is loaded and the text is
        // styled.
        setImgWidth(imgWidth);
        setImgHeight(imgHeight);

        setImgResource(checked ? checkedImgRes : uncheckedImgRes);
        getBinding().customCheckboxText.setText(text);
        // txtSize already holds pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX stops it
        // from being scaled a second time as sp.
        getBinding().customCheckboxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        // txtColor holds a colour resource id, which is resolved to a colour value here.
        getBinding().customCheckboxText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), txtColor));
        setGap_Img_Txt(gap_img_txt);
        // Only the image is made clickable; taps on the label do not toggle the box.
        getBinding().customCheckboxImageview.setOnClickListener(view -> onCheckboxClick(this, view));
    }

    @Override
    public int[] getStyleableRes() {
        return StyleableAttrs.auth_ImgCheckbox;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void obtain(final TypedArray attrs) {
        uncheckedImgRes = attrs.getResourceId(StyleableAttrs.auth_ImgCheckbox_auth_unchecked_img, DrawableResourceIds.keep_me_logged_in_unchecked);
        checkedImgRes = attrs.getResourceId(StyleableAttrs.auth_ImgCheckbox_auth_checked_img, DrawableResourceIds.keep_me_logged_in_checked);
        checked = attrs.getBoolean(StyleableAttrs.auth_ImgCheckbox_auth_checked, false);
        text = attrs.getString(StyleableAttrs.auth_ImgCheckbox_auth_text);
        final DimensionHelper dimensionHelper = DimensionHelper.get();
        dimensionHelper.init(getContext().getApplicationContext());
        // Text size defaults to 12sp and both image dimensions to 20dp, each converted to pixels
        // after the helper is initialised with the application context.
        txtSize = attrs.getDimensionPixelSize(StyleableAttrs.auth_ImgCheckbox_auth_text_size, dimensionHelper.convertSpToPx(12));
        txtColor = attrs.getResourceId(StyleableAttrs.auth_ImgCheckbox_auth_text_color, ColorResourceIds.auth_bet365green);
        imgWidth = attrs.getDimensionPixelSize(StyleableAttrs.auth_ImgCheckbox_auth_img_width, dimensionHelper.convertDpToPx(20));
        imgHeight = attrs.getDimensionPixelSize(StyleableAttrs.auth_ImgCheckbox_auth_img_height, dimensionHelper.convertDpToPx(20));
        int marginValue = 0;
        // The default gap is 10dp only when the label is non-empty, so an image with no text gets
        // no stray left margin. An explicit gap attribute overrides this either way.
        if (text != null && !text.isEmpty()) {
            marginValue = 10;
        }
        gap_img_txt = attrs.getDimensionPixelSize(StyleableAttrs.auth_ImgCheckbox_auth_gap_img_txt, dimensionHelper.convertDpToPx(marginValue));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not built by this class's onSaveInstanceState are passed straight to the
        // superclass.
        if (!(state instanceof CheckboxSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        CheckboxSavedState savedState = (CheckboxSavedState) state;
        // The superclass gets its own nested state back first. Then the checked flag, both image
        // ids, the text and the text size are taken from the saved state and applied to the views.
        // The colour, image size and gap held in the saved state are not applied here.
        super.onRestoreInstanceState(savedState.getSuperState());
        this.checked = savedState.checked;
        this.uncheckedImgRes = savedState.defImageRes;
        this.checkedImgRes = savedState.checkedImageRes;
        this.text = savedState.text;
        this.txtSize = savedState.txtSize;
        setImgResource(this.checked ? this.checkedImgRes : this.uncheckedImgRes);
        getBinding().customCheckboxText.setText(this.text);
        getBinding().customCheckboxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.txtSize);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        CheckboxSavedState checkboxSavedState;
        // The superclass state is wrapped so the framework's chain of saved states stays intact.
        Parcelable parcelable = super.onSaveInstanceState();
        checkboxSavedState = new CheckboxSavedState(parcelable);
        checkboxSavedState.checked = this.checked;
        checkboxSavedState.defImageRes = this.uncheckedImgRes;
        checkboxSavedState.checkedImageRes = this.checkedImgRes;
        checkboxSavedState.text = this.text;
        checkboxSavedState.txtSize = this.txtSize;
        checkboxSavedState.txtColor = this.txtColor;
        checkboxSavedState.imgWidth = this.imgWidth;
        checkboxSavedState.imgHeight = this.imgHeight;
        checkboxSavedState.gap_img_txt = this.gap_img_txt;
        return checkboxSavedState;
    }

    /**
     * Updates the state and drawable without calling the change listener, unlike a tap on the
     * image.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        loadImgIntoView(this.checked ? checkedImgRes : uncheckedImgRes, getBinding().customCheckboxImageview);
    }

    /**
     * Only stores the id; the shown image changes at the next toggle or setChecked.
     */
    public void setCheckedImgRes(int checkedImgRes) {
        this.checkedImgRes = checkedImgRes;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getBinding().customCheckboxImageview.setEnabled(enabled);
    }

    public void setGap_Img_Txt(int gap_img_txt) {
        // Replaces only the left margin and keeps the other three. The label's layout params must
        // be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) getBinding().customCheckboxText.getLayoutParams();
        textParams.setMargins(gap_img_txt, textParams.topMargin, textParams.rightMargin, textParams.bottomMargin);
    }

    public void setImgHeight(int imgHeight) {
        getBinding().customCheckboxImageview.getLayoutParams().height = imgHeight;
    }

    public void setImgResource(int imgResource) {
        loadImgIntoView(imgResource, getBinding().customCheckboxImageview);
    }

    public void setImgWidth(int imgWidth) {
        getBinding().customCheckboxImageview.getLayoutParams().width = imgWidth;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setText(String text) {
        this.text = text;
        getBinding().customCheckboxText.setText(text);
    }

    public void setUncheckedImgRes(int uncheckedImgRes) {
        this.uncheckedImgRes = uncheckedImgRes;
    }
}
