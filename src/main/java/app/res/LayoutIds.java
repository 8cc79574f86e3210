/*
 * Maps named layout entries to fixed integer IDs, split the same way as the drawable table. Some
 * fields are compile-time constants set where they are declared, and the rest are blank finals
 * filled by the static block. Values rise by one from 2131361792 in declaration order, with gaps
 * before custom_dialog and before notification_action.
 */
package app.res;

public final class LayoutIds {

  /**
   * Blank final set to 2131361792 in the static block, the lowest value in this class. Like every
   * such field, it is read at run time and cannot serve as a switch case label.
   */
  public static final int abc_action_bar_title_item;

  public static final int abc_action_bar_up_container = 2131361793;

  public static final int abc_action_menu_item_layout;

  public static final int abc_action_menu_layout;

  public static final int abc_action_mode_bar = 2131361796;

  public static final int abc_action_mode_close_item_material;

  public static final int abc_activity_chooser_view = 2131361798;

  public static final int abc_activity_chooser_view_list_item = 2131361799;

  public static final int abc_alert_dialog_button_bar_material = 2131361800;

  public static final int abc_alert_dialog_material = 2131361801;

  public static final int abc_alert_dialog_title_material = 2131361802;

  public static final int abc_cascading_menu_item_layout;

  public static final int abc_dialog_title_material;

  public static final int abc_expanded_menu_layout;

  public static final int abc_list_menu_item_checkbox;

  public static final int abc_list_menu_item_icon;

  public static final int abc_list_menu_item_layout;

  public static final int abc_list_menu_item_radio;

  public static final int abc_popup_menu_header_item_layout;

  public static final int abc_popup_menu_item_layout;

  /**
   * Inline constant at 2131361812. It falls between abc_popup_menu_item_layout at 2131361811 and
   * abc_screen_simple at 2131361813, which are both set in the static block.
   */
  public static final int abc_screen_content_include = 2131361812;

  public static final int abc_screen_simple;

  public static final int abc_screen_simple_overlay_action_mode;

  public static final int abc_screen_toolbar;

  public static final int abc_search_dropdown_item_icons_2line;

  public static final int abc_search_view;

  public static final int abc_select_dialog_material = 2131361818;

  public static final int abc_tooltip;

  /**
   * Jumps from abc_tooltip at 2131361819 to 2131361826, so no field here takes the six numbers in
   * between.
   */
  public static final int custom_dialog = 2131361826;

  /**
   * Jumps again, skipping 2131361827 to 2131361830. From here the numbers rise by one through
   * 2131361840.
   */
  public static final int notification_action = 2131361831;

  public static final int notification_action_tombstone = 2131361832;

  public static final int notification_template_custom_big = 2131361833;

  public static final int notification_template_icon_group = 2131361834;

  public static final int notification_template_part_chronometer = 2131361835;

  public static final int notification_template_part_time = 2131361836;

  public static final int select_dialog_item_material = 2131361837;

  public static final int select_dialog_multichoice_material = 2131361838;

  public static final int select_dialog_singlechoice_material = 2131361839;

  /**
   * Last field and highest value, 2131361840. It is assigned in the static block even though it
   * comes after the inline run.
   */
  public static final int support_simple_spinner_dropdown_item;

  static {
    // Assigns the twenty blank finals once, at class initialization, in field order. Adding a
    // blank final needs a line here as well, since Java rejects a static final that is unassigned
    // or assigned twice.
    abc_action_bar_title_item = 2131361792;
    abc_action_menu_item_layout = 2131361794;
    abc_action_menu_layout = 2131361795;
    abc_action_mode_close_item_material = 2131361797;
    abc_cascading_menu_item_layout = 2131361803;
    abc_dialog_title_material = 2131361804;
    abc_expanded_menu_layout = 2131361805;
    abc_list_menu_item_checkbox = 2131361806;
    abc_list_menu_item_icon = 2131361807;
    abc_list_menu_item_layout = 2131361808;
    abc_list_menu_item_radio = 2131361809;
    abc_popup_menu_header_item_layout = 2131361810;
    abc_popup_menu_item_layout = 2131361811;
    abc_screen_simple = 2131361813;
    abc_screen_simple_overlay_action_mode = 2131361814;
    abc_screen_toolbar = 2131361815;
    abc_search_dropdown_item_icons_2line = 2131361816;
    abc_search_view = 2131361817;
    abc_tooltip = 2131361819;
    // Final assignment. Until it runs, code in an initialization cycle that reads this field would
    // see 0.
    support_simple_spinner_dropdown_item = 2131361840;
  }
}
