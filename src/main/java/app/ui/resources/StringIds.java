/*
 * Gives each name a fixed int through public static final fields, in the same form as DrawableIds.
 * Values set inline are compile-time constants copied into callers, while
 * mr_controller_collapse_group and mr_controller_expand_group are blank finals assigned in the
 * static block and read at run time.
 */
package app.ui.resources;

public final class StringIds {
    /**
     * This is the lowest value here, 2131623936. The abc_ names then rise by one through
     * abc_toolbar_collapse_description at 2131623966, 31 values in all.
     */
    public static final int abc_action_bar_home_description = 2131623936;

    public static final int abc_action_bar_home_description_format = 2131623937;

    public static final int abc_action_bar_home_subtitle_description_format = 2131623938;

    public static final int abc_action_bar_up_description = 2131623939;

    public static final int abc_action_menu_overflow_description = 2131623940;

    public static final int abc_action_mode_done = 2131623941;

    public static final int abc_activity_chooser_view_see_all = 2131623942;

    public static final int abc_activitychooserview_choose_application = 2131623943;

    public static final int abc_capital_off = 2131623944;

    public static final int abc_capital_on = 2131623945;

    public static final int abc_font_family_body_1_material = 2131623946;

    public static final int abc_font_family_body_2_material = 2131623947;

    public static final int abc_font_family_button_material = 2131623948;

    public static final int abc_font_family_caption_material = 2131623949;

    public static final int abc_font_family_display_1_material = 2131623950;

    public static final int abc_font_family_display_2_material = 2131623951;

    public static final int abc_font_family_display_3_material = 2131623952;

    public static final int abc_font_family_display_4_material = 2131623953;

    public static final int abc_font_family_headline_material = 2131623954;

    public static final int abc_font_family_menu_material = 2131623955;

    public static final int abc_font_family_subhead_material = 2131623956;

    public static final int abc_font_family_title_material = 2131623957;

    public static final int abc_search_hint = 2131623958;

    public static final int abc_searchview_description_clear = 2131623959;

    public static final int abc_searchview_description_query = 2131623960;

    public static final int abc_searchview_description_search = 2131623961;

    public static final int abc_searchview_description_submit = 2131623962;

    public static final int abc_searchview_description_voice = 2131623963;

    public static final int abc_shareactionprovider_share_with = 2131623964;

    public static final int abc_shareactionprovider_share_with_application = 2131623965;

    public static final int abc_toolbar_collapse_description = 2131623966;

    /**
     * The mr_ names begin at 2131624089, skipping the values from 2131623967 to 2131624088. They
     * then run by one through mr_user_route_category_name at 2131624109, 21 fields.
     */
    public static final int mr_button_content_description = 2131624089;

    public static final int mr_cast_button_connected = 2131624090;

    public static final int mr_cast_button_connecting = 2131624091;

    public static final int mr_cast_button_disconnected = 2131624092;

    public static final int mr_chooser_searching = 2131624093;

    public static final int mr_chooser_title = 2131624094;

    public static final int mr_controller_album_art = 2131624095;

    public static final int mr_controller_casting_screen = 2131624096;

    public static final int mr_controller_close_description = 2131624097;

    /**
     * A blank final assigned 2131624098 in the static block, between
     * mr_controller_close_description at 2131624097 and mr_controller_disconnect at 2131624099. It
     * is not a compile-time constant, so it cannot be a switch case label, and reading it
     * initializes this class.
     */
    public static final int mr_controller_collapse_group;

    public static final int mr_controller_disconnect = 2131624099;

    /**
     * Also a blank final, given 2131624100 in the static block, filling the slot between
     * 2131624099 and mr_controller_no_info_available at 2131624101.
     */
    public static final int mr_controller_expand_group;

    public static final int mr_controller_no_info_available = 2131624101;

    public static final int mr_controller_no_media_selected = 2131624102;

    public static final int mr_controller_pause = 2131624103;

    public static final int mr_controller_play = 2131624104;

    public static final int mr_controller_stop = 2131624105;

    public static final int mr_controller_stop_casting = 2131624106;

    public static final int mr_controller_volume_slider = 2131624107;

    public static final int mr_system_route_name = 2131624108;

    public static final int mr_user_route_category_name = 2131624109;

    /**
     * The last two names sit apart from the mr_ run: search_menu_title at 2131624119, then
     * status_bar_notification_info_overflow at 2131624132, the highest value here.
     */
    public static final int search_menu_title = 2131624119;

    public static final int status_bar_notification_info_overflow = 2131624132;

    static {
        // Assigns the two blank finals once during class initialization. Each assignment is
        // required, since Java rejects a static final field left unassigned.
        mr_controller_collapse_group = 2131624098;
        mr_controller_expand_group = 2131624100;
    }
}
