/*
 * Maps each name to a fixed int through public static final fields, so callers can pass a name
 * instead of a raw number. Nearly all fields are set inline by a literal, which makes them
 * compile-time constants that the Java compiler copies into every class that reads them. A change
 * to a value here reaches a caller only after that caller is recompiled. The two exceptions,
 * mr_group_collapse and mr_group_expand, are blank finals given their values by the static block
 * at the end, so their values are read from this class at run time. In the listed order the values
 * increase, with jumps between groups of names.
 */
package app.ui.resources;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one and an instance could be created, but every field is static and an instance
 * carries no state.
 */
public final class DrawableIds {
    /**
     * This is the lowest value in the class, 2131165184. Each following abc_ field up to
     * abc_vector_test adds one, so abc_vector_test at 2131165266 is 82 past this one and the abc_
     * run holds 83 values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;

    public static final int abc_action_bar_item_background_material = 2131165185;

    public static final int abc_btn_borderless_material = 2131165186;

    public static final int abc_btn_check_material = 2131165187;

    /**
     * The 000 and 015 suffixed names sit next to each other with consecutive values, 2131165188
     * and 2131165189. The same pairing repeats for the radio names at 2131165193 and 2131165194
     * and for the scrubber names at 2131165241 and 2131165242.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;

    public static final int abc_btn_colored_material = 2131165190;

    public static final int abc_btn_default_mtrl_shape = 2131165191;

    public static final int abc_btn_radio_material = 2131165192;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;

    /**
     * The switch pair uses five-digit suffixes, 00001 and 00012, yet occupies just two consecutive
     * values, 2131165195 and 2131165196. The suffix digits do not match any offset in the number.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;

    public static final int abc_cab_background_internal_bg = 2131165197;

    public static final int abc_cab_background_top_material = 2131165198;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165199;

    public static final int abc_control_background_material = 2131165200;

    public static final int abc_dialog_material_background = 2131165201;

    public static final int abc_edit_text_material = 2131165202;

    public static final int abc_ic_ab_back_material = 2131165203;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;

    public static final int abc_ic_clear_material = 2131165205;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;

    public static final int abc_ic_go_search_api_material = 2131165207;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;

    public static final int abc_ic_menu_overflow_material = 2131165210;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;

    public static final int abc_ic_search_api_material = 2131165214;

    /**
     * Star names come in three sizes for full and half stars. The three full ones come first,
     * 2131165215 to 2131165217, then the half ones, 2131165218 to 2131165220, matching name order,
     * where black sorts before half, rather than grouping by size.
     */
    public static final int abc_ic_star_black_16dp = 2131165215;

    public static final int abc_ic_star_black_36dp = 2131165216;

    public static final int abc_ic_star_black_48dp = 2131165217;

    public static final int abc_ic_star_half_black_16dp = 2131165218;

    public static final int abc_ic_star_half_black_36dp = 2131165219;

    public static final int abc_ic_star_half_black_48dp = 2131165220;

    public static final int abc_ic_voice_search_api_material = 2131165221;

    public static final int abc_item_background_holo_dark = 2131165222;

    public static final int abc_item_background_holo_light = 2131165223;

    public static final int abc_list_divider_mtrl_alpha = 2131165224;

    public static final int abc_list_focused_holo = 2131165225;

    public static final int abc_list_longpressed_holo = 2131165226;

    public static final int abc_list_pressed_holo_dark = 2131165227;

    public static final int abc_list_pressed_holo_light = 2131165228;

    /**
     * The two transition names differ only by their dark or light ending and get neighboring
     * values, 2131165229 and 2131165230. Dark comes first here, as it does in every dark and light
     * pair in this class, matching name order.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131165229;

    public static final int abc_list_selector_background_transition_holo_light = 2131165230;

    public static final int abc_list_selector_disabled_holo_dark = 2131165231;

    public static final int abc_list_selector_disabled_holo_light = 2131165232;

    public static final int abc_list_selector_holo_dark = 2131165233;

    public static final int abc_list_selector_holo_light = 2131165234;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165235;

    public static final int abc_popup_background_mtrl_mult = 2131165236;

    public static final int abc_ratingbar_indicator_material = 2131165237;

    public static final int abc_ratingbar_material = 2131165238;

    public static final int abc_ratingbar_small_material = 2131165239;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165240;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165241;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165242;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165243;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165244;

    public static final int abc_seekbar_thumb_material = 2131165245;

    public static final int abc_seekbar_tick_mark_material = 2131165246;

    public static final int abc_seekbar_track_material = 2131165247;

    public static final int abc_spinner_mtrl_am_alpha = 2131165248;

    public static final int abc_spinner_textfield_background_material = 2131165249;

    public static final int abc_switch_thumb_material = 2131165250;

    public static final int abc_switch_track_mtrl_alpha = 2131165251;

    public static final int abc_tab_indicator_material = 2131165252;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165253;

    public static final int abc_text_cursor_material = 2131165254;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131165255;

    public static final int abc_text_select_handle_left_mtrl_light = 2131165256;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165257;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131165258;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131165259;

    public static final int abc_text_select_handle_right_mtrl_light = 2131165260;

    public static final int abc_textfield_activated_mtrl_alpha = 2131165261;

    public static final int abc_textfield_default_mtrl_alpha = 2131165262;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165263;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165264;

    public static final int abc_textfield_search_material = 2131165265;

    /**
     * Last of the abc_ run. The next field, ic_audiotrack_dark, is 2131165350, so the 83 values
     * from 2131165267 to 2131165349 are not used by any field in this class.
     */
    public static final int abc_vector_test = 2131165266;

    public static final int ic_audiotrack_dark = 2131165350;

    public static final int ic_audiotrack_light = 2131165351;

    public static final int ic_dialog_close_dark = 2131165352;

    public static final int ic_dialog_close_light = 2131165353;

    /**
     * ic_group_collapse_00 through _15 take sixteen consecutive values, 2131165354 to 2131165369,
     * so suffix n is 2131165354 + n. For example, _07 is 2131165361.
     */
    public static final int ic_group_collapse_00 = 2131165354;

    public static final int ic_group_collapse_01 = 2131165355;

    public static final int ic_group_collapse_02 = 2131165356;

    public static final int ic_group_collapse_03 = 2131165357;

    public static final int ic_group_collapse_04 = 2131165358;

    public static final int ic_group_collapse_05 = 2131165359;

    public static final int ic_group_collapse_06 = 2131165360;

    public static final int ic_group_collapse_07 = 2131165361;

    public static final int ic_group_collapse_08 = 2131165362;

    public static final int ic_group_collapse_09 = 2131165363;

    public static final int ic_group_collapse_10 = 2131165364;

    public static final int ic_group_collapse_11 = 2131165365;

    public static final int ic_group_collapse_12 = 2131165366;

    public static final int ic_group_collapse_13 = 2131165367;

    public static final int ic_group_collapse_14 = 2131165368;

    public static final int ic_group_collapse_15 = 2131165369;

    /**
     * The expand run follows directly at 2131165370 with the same layout, so suffix n is
     * 2131165370 + n. _15 ends at 2131165385, one below ic_media_pause_dark.
     */
    public static final int ic_group_expand_00 = 2131165370;

    public static final int ic_group_expand_01 = 2131165371;

    public static final int ic_group_expand_02 = 2131165372;

    public static final int ic_group_expand_03 = 2131165373;

    public static final int ic_group_expand_04 = 2131165374;

    public static final int ic_group_expand_05 = 2131165375;

    public static final int ic_group_expand_06 = 2131165376;

    public static final int ic_group_expand_07 = 2131165377;

    public static final int ic_group_expand_08 = 2131165378;

    public static final int ic_group_expand_09 = 2131165379;

    public static final int ic_group_expand_10 = 2131165380;

    public static final int ic_group_expand_11 = 2131165381;

    public static final int ic_group_expand_12 = 2131165382;

    public static final int ic_group_expand_13 = 2131165383;

    public static final int ic_group_expand_14 = 2131165384;

    public static final int ic_group_expand_15 = 2131165385;

    /**
     * Media names come in dark and light pairs for pause, play and stop, ordered by name. They
     * take six consecutive values from 2131165386 to 2131165391.
     */
    public static final int ic_media_pause_dark = 2131165386;

    public static final int ic_media_pause_light = 2131165387;

    public static final int ic_media_play_dark = 2131165388;

    public static final int ic_media_play_light = 2131165389;

    public static final int ic_media_stop_dark = 2131165390;

    public static final int ic_media_stop_light = 2131165391;

    /**
     * Connected names alternate dark and light for suffixes 00 to 22, so suffix n is 2131165392 +
     * 2n for dark and one more for light. Suffix 10 gives 2131165412 and 2131165413, and suffix 22
     * gives 2131165436 and 2131165437.
     */
    public static final int ic_mr_button_connected_00_dark = 2131165392;

    public static final int ic_mr_button_connected_00_light = 2131165393;

    public static final int ic_mr_button_connected_01_dark = 2131165394;

    public static final int ic_mr_button_connected_01_light = 2131165395;

    public static final int ic_mr_button_connected_02_dark = 2131165396;

    public static final int ic_mr_button_connected_02_light = 2131165397;

    public static final int ic_mr_button_connected_03_dark = 2131165398;

    public static final int ic_mr_button_connected_03_light = 2131165399;

    public static final int ic_mr_button_connected_04_dark = 2131165400;

    public static final int ic_mr_button_connected_04_light = 2131165401;

    public static final int ic_mr_button_connected_05_dark = 2131165402;

    public static final int ic_mr_button_connected_05_light = 2131165403;

    public static final int ic_mr_button_connected_06_dark = 2131165404;

    public static final int ic_mr_button_connected_06_light = 2131165405;

    public static final int ic_mr_button_connected_07_dark = 2131165406;

    public static final int ic_mr_button_connected_07_light = 2131165407;

    public static final int ic_mr_button_connected_08_dark = 2131165408;

    public static final int ic_mr_button_connected_08_light = 2131165409;

    public static final int ic_mr_button_connected_09_dark = 2131165410;

    public static final int ic_mr_button_connected_09_light = 2131165411;

    public static final int ic_mr_button_connected_10_dark = 2131165412;

    public static final int ic_mr_button_connected_10_light = 2131165413;

    public static final int ic_mr_button_connected_11_dark = 2131165414;

    public static final int ic_mr_button_connected_11_light = 2131165415;

    public static final int ic_mr_button_connected_12_dark = 2131165416;

    public static final int ic_mr_button_connected_12_light = 2131165417;

    public static final int ic_mr_button_connected_13_dark = 2131165418;

    public static final int ic_mr_button_connected_13_light = 2131165419;

    public static final int ic_mr_button_connected_14_dark = 2131165420;

    public static final int ic_mr_button_connected_14_light = 2131165421;

    public static final int ic_mr_button_connected_15_dark = 2131165422;

    public static final int ic_mr_button_connected_15_light = 2131165423;

    public static final int ic_mr_button_connected_16_dark = 2131165424;

    public static final int ic_mr_button_connected_16_light = 2131165425;

    public static final int ic_mr_button_connected_17_dark = 2131165426;

    public static final int ic_mr_button_connected_17_light = 2131165427;

    public static final int ic_mr_button_connected_18_dark = 2131165428;

    public static final int ic_mr_button_connected_18_light = 2131165429;

    public static final int ic_mr_button_connected_19_dark = 2131165430;

    public static final int ic_mr_button_connected_19_light = 2131165431;

    public static final int ic_mr_button_connected_20_dark = 2131165432;

    public static final int ic_mr_button_connected_20_light = 2131165433;

    public static final int ic_mr_button_connected_21_dark = 2131165434;

    public static final int ic_mr_button_connected_21_light = 2131165435;

    public static final int ic_mr_button_connected_22_dark = 2131165436;

    public static final int ic_mr_button_connected_22_light = 2131165437;

    /**
     * Connecting names use the same interleaving, starting right after the connected run. Suffix n
     * is 2131165438 + 2n for dark and one more for light, so suffix 22 dark is 2131165482.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131165438;

    public static final int ic_mr_button_connecting_00_light = 2131165439;

    public static final int ic_mr_button_connecting_01_dark = 2131165440;

    public static final int ic_mr_button_connecting_01_light = 2131165441;

    public static final int ic_mr_button_connecting_02_dark = 2131165442;

    public static final int ic_mr_button_connecting_02_light = 2131165443;

    public static final int ic_mr_button_connecting_03_dark = 2131165444;

    public static final int ic_mr_button_connecting_03_light = 2131165445;

    public static final int ic_mr_button_connecting_04_dark = 2131165446;

    public static final int ic_mr_button_connecting_04_light = 2131165447;

    public static final int ic_mr_button_connecting_05_dark = 2131165448;

    public static final int ic_mr_button_connecting_05_light = 2131165449;

    public static final int ic_mr_button_connecting_06_dark = 2131165450;

    public static final int ic_mr_button_connecting_06_light = 2131165451;

    public static final int ic_mr_button_connecting_07_dark = 2131165452;

    public static final int ic_mr_button_connecting_07_light = 2131165453;

    public static final int ic_mr_button_connecting_08_dark = 2131165454;

    public static final int ic_mr_button_connecting_08_light = 2131165455;

    public static final int ic_mr_button_connecting_09_dark = 2131165456;

    public static final int ic_mr_button_connecting_09_light = 2131165457;

    public static final int ic_mr_button_connecting_10_dark = 2131165458;

    public static final int ic_mr_button_connecting_10_light = 2131165459;

    public static final int ic_mr_button_connecting_11_dark = 2131165460;

    public static final int ic_mr_button_connecting_11_light = 2131165461;

    public static final int ic_mr_button_connecting_12_dark = 2131165462;

    public static final int ic_mr_button_connecting_12_light = 2131165463;

    public static final int ic_mr_button_connecting_13_dark = 2131165464;

    public static final int ic_mr_button_connecting_13_light = 2131165465;

    public static final int ic_mr_button_connecting_14_dark = 2131165466;

    public static final int ic_mr_button_connecting_14_light = 2131165467;

    public static final int ic_mr_button_connecting_15_dark = 2131165468;

    public static final int ic_mr_button_connecting_15_light = 2131165469;

    public static final int ic_mr_button_connecting_16_dark = 2131165470;

    public static final int ic_mr_button_connecting_16_light = 2131165471;

    public static final int ic_mr_button_connecting_17_dark = 2131165472;

    public static final int ic_mr_button_connecting_17_light = 2131165473;

    public static final int ic_mr_button_connecting_18_dark = 2131165474;

    public static final int ic_mr_button_connecting_18_light = 2131165475;

    public static final int ic_mr_button_connecting_19_dark = 2131165476;

    public static final int ic_mr_button_connecting_19_light = 2131165477;

    public static final int ic_mr_button_connecting_20_dark = 2131165478;

    public static final int ic_mr_button_connecting_20_light = 2131165479;

    public static final int ic_mr_button_connecting_21_dark = 2131165480;

    public static final int ic_mr_button_connecting_21_light = 2131165481;

    public static final int ic_mr_button_connecting_22_dark = 2131165482;

    public static final int ic_mr_button_connecting_22_light = 2131165483;

    /**
     * The disabled, disconnected and grey names close the ic_mr_button_ group at 2131165484
     * through 2131165488. After them the next field jumps to 2131165532.
     */
    public static final int ic_mr_button_disabled_dark = 2131165484;

    public static final int ic_mr_button_disabled_light = 2131165485;

    public static final int ic_mr_button_disconnected_dark = 2131165486;

    public static final int ic_mr_button_disconnected_light = 2131165487;

    public static final int ic_mr_button_grey = 2131165488;

    /**
     * In name order, speaker_group falls between speaker_dark and speaker_light. So speaker_dark
     * is 2131165532 while speaker_light is 2131165535, not 2131165533. The tv pair then takes
     * 2131165536 and 2131165537.
     */
    public static final int ic_vol_type_speaker_dark = 2131165532;

    public static final int ic_vol_type_speaker_group_dark = 2131165533;

    public static final int ic_vol_type_speaker_group_light = 2131165534;

    public static final int ic_vol_type_speaker_light = 2131165535;

    public static final int ic_vol_type_tv_dark = 2131165536;

    public static final int ic_vol_type_tv_light = 2131165537;

    /**
     * The mr_ names restart at 2131165569 and rise by one through 2131165588 at
     * mr_vol_type_audiotrack_light. That covers twenty fields, counting the two assigned in the
     * static block.
     */
    public static final int mr_button_connected_dark = 2131165569;

    public static final int mr_button_connected_light = 2131165570;

    public static final int mr_button_connecting_dark = 2131165571;

    public static final int mr_button_connecting_light = 2131165572;

    public static final int mr_button_dark = 2131165573;

    public static final int mr_button_light = 2131165574;

    public static final int mr_dialog_close_dark = 2131165575;

    public static final int mr_dialog_close_light = 2131165576;

    public static final int mr_dialog_material_background_dark = 2131165577;

    public static final int mr_dialog_material_background_light = 2131165578;

    /**
     * Declared without an initializer, so it is a blank final that the static block must assign
     * exactly once. It is not a compile-time constant, so it cannot serve as a switch case label
     * or annotation value, and reading it from another class initializes this class first.
     */
    public static final int mr_group_collapse;

    /**
     * Same blank-final form as mr_group_collapse. The static block assigns both during class
     * initialization, so both values are in place by the time other code reads either field.
     */
    public static final int mr_group_expand;

    /**
     * Inline constants resume here at 2131165581, directly after the 2131165580 that the static
     * block gives mr_group_expand, so the mr_ values have no gap.
     */
    public static final int mr_media_pause_dark = 2131165581;

    public static final int mr_media_pause_light = 2131165582;

    public static final int mr_media_play_dark = 2131165583;

    public static final int mr_media_play_light = 2131165584;

    public static final int mr_media_stop_dark = 2131165585;

    public static final int mr_media_stop_light = 2131165586;

    public static final int mr_vol_type_audiotrack_dark = 2131165587;

    public static final int mr_vol_type_audiotrack_light = 2131165588;

    /**
     * The notification names start at 2131165592, four past the 2131165588 of
     * mr_vol_type_audiotrack_light, and then rise by one for each field.
     */
    public static final int notification_action_background = 2131165592;

    public static final int notification_bg = 2131165593;

    public static final int notification_bg_low = 2131165594;

    public static final int notification_bg_low_normal = 2131165595;

    public static final int notification_bg_low_pressed = 2131165596;

    public static final int notification_bg_normal = 2131165597;

    public static final int notification_bg_normal_pressed = 2131165598;

    public static final int notification_icon_background = 2131165599;

    public static final int notification_template_icon_bg = 2131165600;

    public static final int notification_template_icon_low_bg = 2131165601;

    public static final int notification_tile_bg = 2131165602;

    /**
     * This is the highest value in the class, 2131165603. It ends the twelve consecutive
     * notification and notify values that start at 2131165592.
     */
    public static final int notify_panel_notification_icon_bg = 2131165603;

    static {
        // Runs once when the class is initialized. 2131165579 fills the slot between
        // mr_dialog_material_background_light at 2131165578 and mr_group_expand.
        mr_group_collapse = 2131165579;
        // Set to 2131165580, one above mr_group_collapse and one below mr_media_pause_dark.
        // Removing either assignment leaves its blank final unassigned, and Java then rejects the
        // class at compile time.
        mr_group_expand = 2131165580;
    }
}
