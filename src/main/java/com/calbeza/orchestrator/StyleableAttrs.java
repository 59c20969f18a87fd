/*
 * Groups several int arrays, each paired with int fields whose values are positions in that array,
 * so code can pick an element by name instead of by a bare index. Within each array the elements
 * are in ascending order, and its index fields run from 0 up to the array length minus one in the
 * same order. The same number appears in several arrays at different positions, so an index field
 * is only meaningful with the array whose name it starts with.
 */
package com.calbeza.orchestrator;

/** Collect the IDs that need to be used by Styleable.Attrs */
public final class StyleableAttrs {

    /**
     * Private so the class is never instantiated; every member is reached statically.
     */
    private StyleableAttrs() {
    }

    /**
     * Nine elements, read through the auth_ImgCheckbox_* fields below, which run from 0 to 8.
     */
    public static int[] auth_ImgCheckbox = {2130968643, 2130968644, 2130968646, 2130968656, 2130968657, 2130968665,
            2130968666, 2130968667, 2130968668};
    public static int auth_ImgCheckbox_auth_checked = 0;
    public static int auth_ImgCheckbox_auth_checked_img = 1;
    public static int auth_ImgCheckbox_auth_gap_img_txt = 2;
    public static int auth_ImgCheckbox_auth_img_height = 3;
    public static int auth_ImgCheckbox_auth_img_width = 4;
    /**
     * Example: auth_ImgCheckbox[auth_ImgCheckbox_auth_text] reads element 5, which is 2130968665.
     * That same value sits at index 12 in auth_edit_box_x_v8, index 0 in auth_loading_button_v8
     * and index 17 in auth_password_box_x_v8, which is why each array keeps its own index fields.
     */
    public static int auth_ImgCheckbox_auth_text = 5;
    public static int auth_ImgCheckbox_auth_text_color = 6;
    public static int auth_ImgCheckbox_auth_text_size = 7;
    public static int auth_ImgCheckbox_auth_unchecked_img = 8;

    // circular_loading
    public static int[] auth_circular_loading = {2130968664};
    /**
     * The array has a single element, so 0 is its only valid index.
     */
    public static int auth_circular_loading_auth_speed_ms = 0;

    // edit_box_x_v8
    public static int[] auth_edit_box_x_v8 = {2130968642, 2130968645, 2130968647, 2130968648, 2130968649, 2130968650,
            2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667};
    /**
     * This array is auth_password_box_x_v8 without the five elements that array holds at positions
     * 6 to 10. Indices up to 5 therefore match between the two, and every later index here is 5
     * lower than its counterpart there.
     */
    public static int auth_edit_box_x_v8_auth_background_drawable = 0;
    public static int auth_edit_box_x_v8_auth_error_background_drawable = 1;
    public static int auth_edit_box_x_v8_auth_height = 2;
    public static int auth_edit_box_x_v8_auth_hint = 3;
    public static int auth_edit_box_x_v8_auth_hint_color = 4;
    public static int auth_edit_box_x_v8_auth_hint_size = 5;
    public static int auth_edit_box_x_v8_auth_img_x_empty_txt = 6;
    /**
     * Example of that offset: img_x_height is 7 here and 12 in the password array, and both read
     * 2130968659.
     */
    public static int auth_edit_box_x_v8_auth_img_x_height = 7;
    public static int auth_edit_box_x_v8_auth_img_x_margin_right = 8;
    public static int auth_edit_box_x_v8_auth_img_x_non_empty_txt = 9;
    public static int auth_edit_box_x_v8_auth_img_x_width = 10;
    public static int auth_edit_box_x_v8_auth_shake_animation = 11;
    public static int auth_edit_box_x_v8_auth_text = 12;
    public static int auth_edit_box_x_v8_auth_text_color = 13;
    public static int auth_edit_box_x_v8_auth_text_size = 14;

    // loading_button_v8
    public static int[] auth_loading_button_v8 = {2130968665, 2130968666, 2130968667};
    /**
     * The three elements here are the last three elements of the edit box and password box arrays,
     * but they start at index 0, so these fields cannot be used with those arrays.
     */
    public static int auth_loading_button_v8_auth_text = 0;
    public static int auth_loading_button_v8_auth_text_color = 1;
    public static int auth_loading_button_v8_auth_text_size = 2;

     // password_box_x_v8
    public static int[] auth_password_box_x_v8 = {2130968642, 2130968645, 2130968647, 2130968648, 2130968649,
            2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968658, 2130968659, 2130968660,
            2130968661, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667};
    public static int auth_password_box_x_v8_auth_background_drawable = 0;
    public static int auth_password_box_x_v8_auth_error_background_drawable = 1;
    public static int auth_password_box_x_v8_auth_height = 2;
    public static int auth_password_box_x_v8_auth_hint = 3;
    public static int auth_password_box_x_v8_auth_hint_color = 4;
    public static int auth_password_box_x_v8_auth_hint_size = 5;
    /**
     * Positions 6 to 10 hold the five values missing from auth_edit_box_x_v8, and they shift every
     * later img_x index up by 5.
     */
    public static int auth_password_box_x_v8_auth_img_eye_empty_txt = 6;
    public static int auth_password_box_x_v8_auth_img_eye_gap_right = 7;
    public static int auth_password_box_x_v8_auth_img_eye_height = 8;
    public static int auth_password_box_x_v8_auth_img_eye_non_empty_txt = 9;
    public static int auth_password_box_x_v8_auth_img_eye_width = 10;
    public static int auth_password_box_x_v8_auth_img_x_empty_txt = 11;
    public static int auth_password_box_x_v8_auth_img_x_height = 12;
    public static int auth_password_box_x_v8_auth_img_x_margin_right = 13;
    public static int auth_password_box_x_v8_auth_img_x_non_empty_txt = 14;
    public static int auth_password_box_x_v8_auth_img_x_width = 15;
    public static int auth_password_box_x_v8_auth_shake_animation = 16;
    public static int auth_password_box_x_v8_auth_text = 17;
    public static int auth_password_box_x_v8_auth_text_color = 18;
    public static int auth_password_box_x_v8_auth_text_size = 19;
}
