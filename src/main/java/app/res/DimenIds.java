/*
 * Maps names to fixed int identifiers for dimension values, each held in a public static final
 * field that callers read without an instance. Nearly every field is a compile-time constant, so
 * the compiler copies its value into any class that refers to it, and editing a value here has no
 * effect on those classes until they are recompiled. The exception is
 * previewseekbar_indicator_width, a blank final set in the static initializer at the end and read
 * at runtime when the class has initialized. Values rise in declaration order but skip numbers in
 * several places, so no identifier can be worked out from another by an offset.
 */
package app.res;

/**
 * Declared final so it cannot be subclassed; every member is static, so the class works as a
 * holder of constants rather than an object with state.
 */
public final class DimenIds {

	/**
	 * The values start at 2131165846 and rise by one per line through 2131165872. The largest
	 * value in this class, 2131166255, stays below Integer.MAX_VALUE of 2147483647, so every value
	 * fits a signed int without overflow.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165846;
	public static final int abc_action_bar_content_inset_with_nav = 2131165847;
	public static final int abc_action_bar_default_height_material = 2131165848;
	public static final int abc_action_bar_default_padding_end_material = 2131165849;
	public static final int abc_action_bar_default_padding_start_material = 2131165850;
	public static final int abc_action_bar_elevation_material = 2131165851;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165852;
	public static final int abc_action_bar_overflow_padding_end_material = 2131165853;
	public static final int abc_action_bar_overflow_padding_start_material = 2131165854;
	public static final int abc_action_bar_stacked_max_height = 2131165855;
	public static final int abc_action_bar_stacked_tab_max_width = 2131165856;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165857;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165858;
	public static final int abc_action_button_min_height_material = 2131165859;
	public static final int abc_action_button_min_width_material = 2131165860;
	public static final int abc_action_button_min_width_overflow_material = 2131165861;
	public static final int abc_alert_dialog_button_bar_height = 2131165862;
	public static final int abc_alert_dialog_button_dimen = 2131165863;
	public static final int abc_button_inset_horizontal_material = 2131165864;
	public static final int abc_button_inset_vertical_material = 2131165865;
	public static final int abc_button_padding_horizontal_material = 2131165866;
	public static final int abc_button_padding_vertical_material = 2131165867;
	public static final int abc_cascading_menus_min_smallest_width = 2131165868;
	public static final int abc_config_prefDialogWidth = 2131165869;
	public static final int abc_control_corner_material = 2131165870;
	public static final int abc_control_inset_material = 2131165871;
	public static final int abc_control_padding_material = 2131165872;

	/**
	 * The sequence resumes at 2131165874 rather than 2131165873, which shows that consecutive
	 * declarations need not hold consecutive values.
	 */
	public static final int abc_dialog_fixed_height_major = 2131165874;
	public static final int abc_dialog_fixed_height_minor = 2131165875;
	public static final int abc_dialog_fixed_width_major = 2131165876;
	public static final int abc_dialog_fixed_width_minor = 2131165877;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165878;
	public static final int abc_dialog_list_padding_top_no_title = 2131165879;
	public static final int abc_dialog_min_width_major = 2131165880;
	public static final int abc_dialog_min_width_minor = 2131165881;
	public static final int abc_dialog_padding_material = 2131165882;
	public static final int abc_dialog_padding_top_material = 2131165883;
	public static final int abc_dialog_title_divider_material = 2131165884;
	/**
	 * The numbering runs unbroken from 2131165874 here down to 2131165893, even though the naming
	 * pattern changes between lines.
	 */
	public static final int abc_disabled_alpha_material_dark = 2131165885;
	public static final int abc_disabled_alpha_material_light = 2131165886;
	public static final int abc_dropdownitem_icon_width = 2131165887;
	public static final int abc_dropdownitem_text_padding_left = 2131165888;
	public static final int abc_dropdownitem_text_padding_right = 2131165889;
	public static final int abc_edit_text_inset_bottom_material = 2131165890;
	public static final int abc_edit_text_inset_horizontal_material = 2131165891;
	public static final int abc_edit_text_inset_top_material = 2131165892;
	public static final int abc_floating_window_z = 2131165893;

	/**
	 * The values jump from 2131165893 to 2131165897 at this group.
	 */
	public static final int abc_list_item_padding_horizontal_material = 2131165897;
	public static final int abc_panel_menu_list_width = 2131165898;
	public static final int abc_progress_bar_height_material = 2131165899;
	public static final int abc_search_view_preferred_height = 2131165900;
	public static final int abc_search_view_preferred_width = 2131165901;
	public static final int abc_seekbar_track_background_height_material = 2131165902;
	public static final int abc_seekbar_track_progress_height_material = 2131165903;
	public static final int abc_select_dialog_padding_start_material = 2131165904;

	/**
	 * The values jump again, from 2131165904 to 2131165908.
	 */
	public static final int abc_switch_padding = 2131165908;
	public static final int abc_text_size_body_1_material = 2131165909;
	public static final int abc_text_size_body_2_material = 2131165910;
	public static final int abc_text_size_button_material = 2131165911;
	public static final int abc_text_size_caption_material = 2131165912;
	public static final int abc_text_size_display_1_material = 2131165913;
	public static final int abc_text_size_display_2_material = 2131165914;
	public static final int abc_text_size_display_3_material = 2131165915;
	public static final int abc_text_size_display_4_material = 2131165916;
	public static final int abc_text_size_headline_material = 2131165917;
	public static final int abc_text_size_large_material = 2131165918;
	public static final int abc_text_size_medium_material = 2131165919;
	public static final int abc_text_size_menu_header_material = 2131165920;
	public static final int abc_text_size_menu_material = 2131165921;
	public static final int abc_text_size_small_material = 2131165922;
	public static final int abc_text_size_subhead_material = 2131165923;
	public static final int abc_text_size_subtitle_material_toolbar = 2131165924;
	public static final int abc_text_size_title_material = 2131165925;
	public static final int abc_text_size_title_material_toolbar = 2131165926;

	/**
	 * The values jump from 2131165926 to 2131165954.
	 */
	public static final int compat_button_inset_horizontal_material = 2131165954;
	public static final int compat_button_inset_vertical_material = 2131165955;
	public static final int compat_button_padding_horizontal_material = 2131165956;
	public static final int compat_button_padding_vertical_material = 2131165957;
	public static final int compat_control_corner_material = 2131165958;

	/**
	 * The values jump from 2131165958 to 2131166009, and only two consecutive values follow before
	 * the next break.
	 */
	public static final int disabled_alpha_material_dark = 2131166009;
	public static final int disabled_alpha_material_light = 2131166010;

	/**
	 * The values jump from 2131166010 to 2131166020, then run consecutively through 2131166026.
	 */
	public static final int highlight_alpha_material_colored = 2131166020;
	public static final int highlight_alpha_material_dark = 2131166021;
	public static final int highlight_alpha_material_light = 2131166022;
	public static final int hint_alpha_material_dark = 2131166023;
	public static final int hint_alpha_material_light = 2131166024;
	public static final int hint_pressed_alpha_material_dark = 2131166025;
	public static final int hint_pressed_alpha_material_light = 2131166026;

	/**
	 * This group starts at 2131166224 after 2131166026 above, the widest jump in this class.
	 */
	public static final int notification_action_icon_size = 2131166224;
	public static final int notification_action_text_size = 2131166225;
	public static final int notification_big_circle_margin = 2131166226;
	public static final int notification_content_margin_start = 2131166227;
	public static final int notification_large_icon_height = 2131166228;
	public static final int notification_large_icon_width = 2131166229;
	public static final int notification_main_column_padding_top = 2131166230;
	public static final int notification_media_narrow_margin = 2131166231;
	public static final int notification_right_icon_size = 2131166232;
	public static final int notification_right_side_padding_top = 2131166233;
	public static final int notification_small_icon_background_padding = 2131166234;
	public static final int notification_small_icon_size_as_large = 2131166235;

	/**
	 * Despite the blank line, the numbering carries on unbroken: 2131166235 on the line above and
	 * 2131166236 here.
	 */
	public static final int notification_subtext_size = 2131166236;
	public static final int notification_top_pad = 2131166237;
	public static final int notification_top_pad_large_text = 2131166238;
	/**
	 * Declared as a blank final with no initializer, so it is not a constant variable. It cannot
	 * appear in a switch case label or an annotation value, and callers read the field at runtime
	 * instead of inlining it. Java requires it to be assigned exactly once before class
	 * initialization completes, and the static block below does this.
	 */
	public static final int previewseekbar_indicator_width;
	public static final int previewseekbar_thumb_offset = 2131166240;

	/**
	 * The values jump from 2131166240 to 2131166248, then run consecutively to the end of the
	 * class.
	 */
	public static final int tooltip_corner_radius = 2131166248;
	public static final int tooltip_horizontal_padding = 2131166249;
	public static final int tooltip_margin = 2131166250;
	public static final int tooltip_precise_anchor_extra_offset = 2131166251;
	public static final int tooltip_precise_anchor_threshold = 2131166252;
	public static final int tooltip_vertical_padding = 2131166253;
	public static final int tooltip_y_offset_non_touch = 2131166254;
	public static final int tooltip_y_offset_touch = 2131166255;

	static {
		// Assigns 2131166239, which keeps ascending order between notification_top_pad_large_text
		// at 2131166238 and previewseekbar_thumb_offset at 2131166240. Removing this line or
		// adding a second assignment would fail compilation under Java's definite-assignment
		// rules.
		previewseekbar_indicator_width = 2131166239;
	}

}
