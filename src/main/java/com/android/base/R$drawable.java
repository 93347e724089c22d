/*
 * Holds integer identifiers for drawable resources as public static final int fields on a class
 * that cannot be instantiated, so callers name each drawable by field instead of writing its
 * number. Most fields are compile-time constants that javac copies into every calling class.
 * shadow_left and shadow_right are instead blank finals set in the static initializer, so their
 * values are read from this class at run time, after it has been initialized. No methods are
 * declared, and nothing here changes after initialization.
 */
package com.android.base;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated; every member is reached statically, as in R$drawable.base_dialog_bg.
 */
public final class R$drawable {
    /**
     * Each field initialized on its own line is a constant variable: a caller that reads
     * abc_ab_share_pack_mtrl_alpha gets the literal 2131165190 compiled into its own class, so a
     * changed value here reaches that caller only after the caller is recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    /**
     * Values are not contiguous: the previous field holds 2131165252 and this one 2131165255, so
     * no identifier can be derived from another by adding an offset; each must be taken from its
     * own field.
     */
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    /**
     * Another gap, from 2131165259 to 2131165263, so a field's position in this list says nothing
     * exact about its value even where the values rise in field order.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    public static final int action_bar_title_left = 2131165272;
    public static final int action_bar_title_right = 2131165273;
    public static final int avd_hide_password = 2131165276;
    public static final int avd_show_password = 2131165277;
    public static final int base_action_bg = 2131165278;
    public static final int base_actionbar_action_bg = 2131165279;
    public static final int base_actionbar_bg = 2131165280;
    public static final int base_bg_footer = 2131165281;
    public static final int base_border_top = 2131165282;
    public static final int base_dialog_action_bg = 2131165283;
    public static final int base_dialog_bg = 2131165284;
    public static final int base_divider = 2131165285;
    public static final int base_divider_v = 2131165286;
    public static final int base_overlay_r = 2131165287;
    public static final int base_sheet_action_bg = 2131165288;
    public static final int base_toast_bg = 2131165289;
    public static final int btn_checkbox_checked_mtrl = 2131165313;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165314;
    public static final int btn_checkbox_unchecked_mtrl = 2131165315;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165316;
    public static final int btn_radio_off_mtrl = 2131165317;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165318;
    public static final int btn_radio_on_mtrl = 2131165319;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165320;
    public static final int design_fab_background = 2131165330;
    public static final int design_ic_visibility = 2131165331;
    public static final int design_ic_visibility_off = 2131165332;
    public static final int design_password_eye = 2131165333;
    public static final int design_snackbar_background = 2131165334;
    public static final int divider = 2131165335;

    /**
     * shadow holds 2131165862, which is larger than the 2131165462 two fields below, so the values
     * are not sorted across the whole class. It is also the only shadow field that is a
     * compile-time constant, so it alone of the three is inlined into callers.
     */
    public static final int shadow = 2131165862;

    /**
     * Blank final with no initializer; the static block assigns 2131165863. Because it is not a
     * constant expression, callers load it from this class at run time, which first triggers class
     * initialization. For the same reason it cannot be used as a case label in a switch statement.
     */
    public static final int shadow_left;

    /**
     * Assigned 2131165864 in the static block, one more than shadow_left and two more than shadow.
     * Like shadow_left it is read at run time rather than inlined, so a changed value reaches
     * callers without recompiling them.
     */
    public static final int shadow_right;

    /**
     * Inlined constants again from here; this run rises from 2131165462 to the 2131165881 of the
     * last field, with gaps such as 2131165740 to 2131165844.
     */
    public static final int ic_clock_black_24dp = 2131165462;
    public static final int ic_keyboard_black_24dp = 2131165469;
    public static final int ic_mtrl_checked_circle = 2131165473;
    public static final int ic_mtrl_chip_checked_black = 2131165474;
    public static final int ic_mtrl_chip_checked_circle = 2131165475;
    public static final int ic_mtrl_chip_close_circle = 2131165476;
    public static final int list_divider_horizontal = 2131165685;
    public static final int material_cursor_drawable = 2131165693;
    public static final int material_ic_calendar_black_24dp = 2131165694;
    public static final int material_ic_clear_black_24dp = 2131165695;
    public static final int material_ic_edit_black_24dp = 2131165696;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165697;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165698;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165699;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165700;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165701;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165702;
    public static final int mtrl_dialog_background = 2131165714;
    public static final int mtrl_dropdown_arrow = 2131165715;
    public static final int mtrl_ic_arrow_drop_down = 2131165716;
    public static final int mtrl_ic_arrow_drop_up = 2131165717;
    public static final int mtrl_ic_cancel = 2131165718;
    public static final int mtrl_ic_error = 2131165719;
    public static final int mtrl_navigation_bar_item_background = 2131165720;
    public static final int mtrl_popupmenu_background = 2131165721;
    public static final int mtrl_popupmenu_background_dark = 2131165722;
    public static final int mtrl_tabs_default_indicator = 2131165723;
    public static final int navigation_empty_icon = 2131165725;
    public static final int notification_action_background = 2131165727;
    public static final int notification_bg = 2131165728;
    public static final int notification_bg_low = 2131165729;
    public static final int notification_bg_low_normal = 2131165730;
    public static final int notification_bg_low_pressed = 2131165731;
    public static final int notification_bg_normal = 2131165732;
    public static final int notification_bg_normal_pressed = 2131165733;
    public static final int notification_icon_background = 2131165736;
    public static final int notification_template_icon_bg = 2131165737;
    public static final int notification_template_icon_low_bg = 2131165738;
    public static final int notification_tile_bg = 2131165739;
    public static final int notify_panel_notification_icon_bg = 2131165740;
    public static final int progress_bg = 2131165844;
    public static final int qr_code_bg = 2131165845;
    public static final int safe_mode_drawable = 2131165847;
    public static final int scan_line = 2131165848;
    public static final int test_custom_background = 2131165874;
    public static final int theme_stroke_selector = 2131165875;
    public static final int tooltip_frame_dark = 2131165880;
    public static final int tooltip_frame_light = 2131165881;

    /**
     * Private and empty, so no code outside this class can create an instance; the class serves
     * only as a holder of static fields.
     */
    private R$drawable() {
    }

    static {
        // Runs once, during class initialization. Each of the two blank finals must be assigned
        // exactly once here or the class does not compile. The order of the two assignments does
        // not matter because neither reads the other. Readers in other classes trigger
        // initialization before their read, so they see 2131165864 and 2131165863, never the
        // default 0.
        shadow_right = 2131165864;
        shadow_left = 2131165863;
    }
}
