/*
 * Holds named int constants and nothing else, with no methods, no instance state and no code in
 * the class that reads them. Values start at 2131296256 and rise by one per field in declaration
 * order up to 2131296703, so each name has its own number. Most fields get their value in the
 * declaration; four get it in the static initializer at the end, which changes how the compiler
 * and class loading treat them. Other classes read them as ViewIds followed by the field name.
 */
package com.braveto;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers use the class name
 * and never need an instance. No constructor is written, so the implicit public no-argument one
 * exists, but an instance would carry no state.
 */
public final class ViewIds {
    /**
     * The initializer is a constant expression, so ALT and every field declared this way is a
     * compile-time constant. javac copies 2131296256 straight into each class that reads
     * ViewIds.ALT, so editing the number here changes nothing in those classes until they are
     * recompiled too. Reading such a field does not trigger initialization of ViewIds, and the
     * field may serve as a switch case label.
     */
    public static final int ALT = 2131296256;
    /**
     * Each value is one above the previous field's: CTRL is ALT plus one, 2131296257, and the run
     * continues unbroken through 448 numbers to wrap_content at 2131296703. Because no two fields
     * share a value, a switch may list any mix of the constant fields as case labels. Reusing a
     * number would turn such a switch into a duplicate-label compile error.
     */
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int META = 2131296259;
    public static final int SHIFT = 2131296260;
    public static final int SYM = 2131296261;
    /**
     * Fields appear in the character-code order of their names, and the values ascend in that same
     * order. That is why every upper-case name above comes before every lower-case one: 'S' is 83,
     * while 'a' is 97.
     */
    public static final int ack_arrow_icon = 2131296262;
    public static final int ack_common_codec = 2131296263;
    public static final int ack_coping_strategies = 2131296264;
    public static final int ack_eventbus = 2131296265;
    public static final int ack_fab = 2131296266;
    public static final int ack_guava = 2131296267;
    public static final int ack_pictures = 2131296268;
    public static final int ack_plus_icon = 2131296269;
    public static final int ack_retrofit = 2131296270;
    public static final int ack_retrolambda = 2131296271;
    public static final int ack_rxbiding = 2131296272;
    public static final int ack_rxjava = 2131296273;
    public static final int ack_rxpermissions = 2131296274;
    public static final int ack_sqlcipher = 2131296275;
    public static final int ack_sqliteassethelper = 2131296276;
    public static final int ack_title = 2131296277;
    public static final int ack_zip4j = 2131296278;
    /**
     * action0 sorts before action_bar because '0' (48) is below '_' (95). The same comparison
     * places actions after action_text, since '_' is below 's'.
     */
    public static final int action0 = 2131296279;
    public static final int action_bar = 2131296280;
    public static final int action_bar_activity_content = 2131296281;
    public static final int action_bar_container = 2131296282;
    public static final int action_bar_root = 2131296283;
    public static final int action_bar_spinner = 2131296284;
    public static final int action_bar_subtitle = 2131296285;
    public static final int action_bar_title = 2131296286;
    public static final int action_container = 2131296287;
    public static final int action_context_bar = 2131296288;
    public static final int action_delete_food_diary = 2131296289;
    public static final int action_delete_reminder = 2131296290;
    public static final int action_divider = 2131296291;
    public static final int action_edit_food_diary = 2131296292;
    public static final int action_edit_food_diary_next = 2131296293;
    public static final int action_export = 2131296294;
    public static final int action_image = 2131296295;
    public static final int action_menu_divider = 2131296296;
    public static final int action_menu_presenter = 2131296297;
    public static final int action_mode_bar = 2131296298;
    public static final int action_mode_bar_stub = 2131296299;
    public static final int action_mode_close_button = 2131296300;
    public static final int action_new_reminder = 2131296301;
    public static final int action_settings = 2131296302;
    public static final int action_text = 2131296303;
    public static final int actions = 2131296304;
    /**
     * active_toggle_button follows actions because the names first differ at "activ" against
     * "actio", and 'o' (111) is below 'v' (118).
     */
    public static final int active_toggle_button = 2131296305;
    public static final int activity_chooser_view_content = 2131296306;
    public static final int activity_icon = 2131296307;
    public static final int activity_state = 2131296308;
    public static final int activity_state_text = 2131296309;
    public static final int add = 2131296310;
    public static final int adjust_height = 2131296311;
    public static final int adjust_width = 2131296312;
    public static final int alertTitle = 2131296313;
    public static final int all = 2131296314;
    public static final int always = 2131296315;
    /**
     * amPicker sorts ahead of amu_text because upper-case 'P' (80) is below 'u' (117). Identifiers
     * are case-sensitive, so a reader must match this capitalisation exactly.
     */
    public static final int amPicker = 2131296316;
    public static final int amu_text = 2131296317;
    public static final int analytics_active_toggle_button = 2131296318;
    public static final int archive = 2131296319;
    public static final int archive_day_view_layout = 2131296320;
    public static final int archive_protolcount = 2131296321;
    public static final int async = 2131296322;
    public static final int auto = 2131296323;
    public static final int basic = 2131296324;
    public static final int beginning = 2131296325;
    public static final int block1 = 2131296326;
    public static final int block2 = 2131296327;
    public static final int block3 = 2131296328;
    public static final int block4 = 2131296329;
    public static final int block5 = 2131296330;
    public static final int block6 = 2131296331;
    /**
     * blockLast sits after block6 and before blocking because 'L' (76) falls between '6' (54) and
     * 'i' (105) in character order.
     */
    public static final int blockLast = 2131296332;
    public static final int blocking = 2131296333;
    public static final int bottom = 2131296334;
    public static final int button = 2131296335;
    public static final int buttonPanel = 2131296336;
    public static final int cancel_action = 2131296337;
    public static final int card_view = 2131296338;
    public static final int center = 2131296339;
    public static final int center_horizontal = 2131296340;
    public static final int center_vertical = 2131296341;
    public static final int chains = 2131296342;
    /**
     * Mixed capitalisation inside a name, as here, is part of the identifier. A reference must
     * spell it exactly, underscore and upper-case letter included.
     */
    public static final int change_PasswordButton = 2131296343;
    public static final int chart_root = 2131296344;
    public static final int checkbox = 2131296345;
    public static final int chp_field1 = 2131296346;
    public static final int chp_fieldconfirm = 2131296347;
    public static final int chp_password = 2131296348;
    public static final int chronometer = 2131296349;
    public static final int circle = 2131296350;
    public static final int clip_horizontal = 2131296351;
    public static final int clip_vertical = 2131296352;
    public static final int close = 2131296353;
    public static final int collapseActionView = 2131296354;
    public static final int companionButtonContainer = 2131296355;
    public static final int contact_button = 2131296356;
    public static final int container = 2131296357;
    public static final int contentPanel = 2131296358;
    public static final int content_frame = 2131296359;
    public static final int coordinator = 2131296360;
    public static final int coping_strategies = 2131296361;
    public static final int coping_strategy_pager = 2131296362;
    public static final int cs_fabmenu = 2131296363;
    public static final int cs_fabmenu_add = 2131296364;
    public static final int cs_fabmenu_delete = 2131296365;
    public static final int cs_fabmenu_edit = 2131296366;
    public static final int cs_fabmenu_share = 2131296367;
    public static final int cs_imageview = 2131296368;
    public static final int cs_new_image_text_view = 2131296369;
    public static final int cs_new_name_edittext = 2131296370;
    public static final int cs_new_name_textview = 2131296371;
    public static final int cs_new_save_button = 2131296372;
    public static final int cs_new_text_edittext = 2131296373;
    public static final int cs_new_text_textview = 2131296374;
    public static final int cs_text = 2131296375;
    public static final int cs_title = 2131296376;
    public static final int custom = 2131296377;
    public static final int customPanel = 2131296378;
    public static final int dark = 2131296379;
    public static final int data_privacy_button = 2131296380;
    public static final int datePicker1 = 2131296381;
    public static final int decor_content_parent = 2131296382;
    public static final int default_activity_button = 2131296383;
    public static final int design_bottom_sheet = 2131296384;
    public static final int design_menu_item_action_area = 2131296385;
    public static final int design_menu_item_action_area_stub = 2131296386;
    public static final int design_menu_item_text = 2131296387;
    public static final int design_navigation_view = 2131296388;
    public static final int dialog_dt_submit = 2131296389;
    public static final int disableHome = 2131296390;
    public static final int down = 2131296391;
    public static final int drawer = 2131296392;
    public static final int edit_query = 2131296393;
    public static final int end = 2131296394;
    public static final int end_padder = 2131296395;
    public static final int enterAlways = 2131296396;
    public static final int enterAlwaysCollapsed = 2131296397;
    public static final int exitUntilCollapsed = 2131296398;
    public static final int expand_activities_button = 2131296399;
    public static final int expanded_menu = 2131296400;
    public static final int exportButton = 2131296401;
    public static final int exportFromDate = 2131296402;
    public static final int exportToDate = 2131296403;
    public static final int export_archive_format = 2131296404;
    public static final int export_archive_format_label = 2131296405;
    public static final int export_database = 2131296406;
    public static final int fab_expand_menu_button = 2131296407;
    public static final int fab_label = 2131296408;
    public static final int faq_button = 2131296409;
    /**
     * fd6_button_savequote precedes all the fd_ fields because '6' (54) is below '_' (95). Its
     * value, 2131296410, is one less than fd_add_picture_button's.
     */
    public static final int fd6_button_savequote = 2131296410;
    public static final int fd_add_picture_button = 2131296411;
    public static final int fd_archive_companion_textview = 2131296412;
    public static final int fd_archive_date_textview = 2131296413;
    public static final int fd_archive_feeling1 = 2131296414;
    public static final int fd_archive_feeling2 = 2131296415;
    public static final int fd_archive_feeling3 = 2131296416;
    public static final int fd_archive_feeling4 = 2131296417;
    public static final int fd_archive_feeling5 = 2131296418;
    public static final int fd_archive_feeling6 = 2131296419;
    public static final int fd_archive_feeling7 = 2131296420;
    public static final int fd_archive_feeling8 = 2131296421;
    public static final int fd_archive_food_textview = 2131296422;
    public static final int fd_archive_hunger_textview = 2131296423;
    public static final int fd_archive_meal_eaten_textview = 2131296424;
    public static final int fd_archive_meal_textview = 2131296425;
    public static final int fd_archive_mood_icon = 2131296426;
    public static final int fd_archive_place_textview = 2131296427;
    public static final int fd_archive_satiety_textview = 2131296428;
    public static final int fd_archive_thoughts = 2131296429;
    public static final int fd_archive_urge1 = 2131296430;
    public static final int fd_archive_urge2 = 2131296431;
    public static final int fd_archive_urge3 = 2131296432;
    public static final int fd_archive_urge4 = 2131296433;
    public static final int fd_archive_urge5 = 2131296434;
    public static final int fd_archive_urge6 = 2131296435;
    public static final int fd_archive_urge7 = 2131296436;
    public static final int fd_archive_urge8 = 2131296437;
    public static final int fd_choose_meal_textview = 2131296438;
    public static final int fd_choose_place_textview = 2131296439;
    public static final int fd_hunger_eat_textview = 2131296440;
    public static final int fd_hunger_food_edittext = 2131296441;
    public static final int fd_hunger_next_button = 2131296442;
    public static final int fd_hunger_no_button = 2131296443;
    public static final int fd_hunger_satiety_seekbar = 2131296444;
    public static final int fd_hunger_satiety_textview = 2131296445;
    public static final int fd_hunger_seekbar = 2131296446;
    public static final int fd_hunger_textview = 2131296447;
    public static final int fd_hunger_what_textview = 2131296448;
    public static final int fd_hunger_yes_button = 2131296449;
    public static final int fd_no_picture = 2131296450;
    public static final int fd_picture_info = 2131296451;
    public static final int fd_select_date_button = 2131296452;
    public static final int fd_take_picture_button = 2131296453;
    public static final int fd_taken_picture = 2131296454;
    public static final int fd_thoughts_clouds = 2131296455;
    public static final int fd_thoughts_edittext = 2131296456;
    public static final int fd_thoughts_feelings_textview = 2131296457;
    public static final int fd_thoughts_finish = 2131296458;
    public static final int fd_thoughts_how_do_you_feel_icons = 2131296459;
    public static final int fd_thoughts_mood_textview = 2131296460;
    public static final int fd_thoughts_question_textview = 2131296461;
    public static final int fd_thoughts_rain = 2131296462;
    public static final int fd_thoughts_sun = 2131296463;
    public static final int fd_thoughts_sun_clouded = 2131296464;
    public static final int fd_thoughts_thunderstorm = 2131296465;
    public static final int fd_urge_edit_checkbox = 2131296466;
    public static final int fd_urge_edit_label = 2131296467;
    public static final int fd_urge_edit_second_row = 2131296468;
    public static final int fd_urge_edit_seekbar = 2131296469;
    public static final int fd_urge_editor_layout = 2131296470;
    public static final int fd_urge_next_button = 2131296471;
    public static final int fd_urge_textview = 2131296472;
    public static final int feedback = 2131296473;
    public static final int feelingContainer = 2131296474;
    public static final int fill = 2131296475;
    public static final int fill_horizontal = 2131296476;
    public static final int fill_vertical = 2131296477;
    public static final int fixed = 2131296478;
    public static final int food_diary = 2131296479;
    public static final int forever = 2131296480;
    public static final int ghost_view = 2131296481;
    public static final int help_bundesland = 2131296482;
    public static final int help_detail_label_verified = 2131296483;
    public static final int help_detail_text_address = 2131296484;
    public static final int help_detail_text_contact = 2131296485;
    public static final int help_detail_text_mail = 2131296486;
    public static final int help_detail_text_name = 2131296487;
    public static final int help_detail_text_phone = 2131296488;
    public static final int help_detail_text_webpage = 2131296489;
    public static final int help_info_text = 2131296490;
    public static final int help_map = 2131296491;
    public static final int help_next = 2131296492;
    public static final int help_openmap = 2131296493;
    public static final int help_or_text = 2131296494;
    public static final int help_relativeLayout = 2131296495;
    public static final int help_topbar = 2131296496;
    /**
     * helpinthearea comes after help_topbar because '_' (95) is below 'i' (105). helporga_cv
     * follows it because 'i' is below 'o'.
     */
    public static final int helpinthearea = 2131296497;
    public static final int helpinthearea_recycleview = 2131296498;
    public static final int helporga_cv = 2131296499;
    public static final int home = 2131296500;
    public static final int homeAsUp = 2131296501;
    public static final int hybrid = 2131296502;
    public static final int icon = 2131296503;
    public static final int icon_group = 2131296504;
    public static final int icon_only = 2131296505;
    public static final int ifRoom = 2131296506;
    public static final int image = 2131296507;
    /**
     * imageView and imageView1 are separate fields with adjacent values, 2131296508 and
     * 2131296509. Dropping the digit in a reference would silently pick the other number.
     */
    public static final int imageView = 2131296508;
    public static final int imageView1 = 2131296509;
    public static final int import_database = 2131296510;
    public static final int imprint_button = 2131296511;
    public static final int imprint_textview = 2131296512;
    public static final int included_toolbar = 2131296513;
    public static final int info = 2131296514;
    public static final int info_view_layout = 2131296515;
    public static final int italic = 2131296516;
    public static final int item_touch_helper_previous_elevation = 2131296517;
    public static final int largeLabel = 2131296518;
    public static final int left = 2131296519;
    public static final int light = 2131296520;
    public static final int line1 = 2131296521;
    public static final int line3 = 2131296522;
    public static final int list = 2131296523;
    public static final int listMode = 2131296524;
    public static final int list_item = 2131296525;
    public static final int login_bundes_spinner = 2131296526;
    public static final int login_bundestext = 2131296527;
    public static final int login_root_bundesland = 2131296528;
    public static final int login_root_passwords = 2131296529;
    public static final int main = 2131296530;
    public static final int masked = 2131296531;
    public static final int meal = 2131296532;
    public static final int mealButtonContainer = 2131296533;
    public static final int media_actions = 2131296534;
    public static final int message = 2131296535;
    public static final int middle = 2131296536;
    public static final int mini = 2131296537;
    public static final int multiply = 2131296538;
    public static final int navigation_header_container = 2131296539;
    public static final int navigation_view = 2131296540;
    public static final int navigation_view_footer = 2131296541;
    public static final int never = 2131296542;
    public static final int none = 2131296543;
    public static final int normal = 2131296544;
    public static final int notification_background = 2131296545;
    public static final int notification_main_column = 2131296546;
    public static final int notification_main_column_container = 2131296547;
    public static final int orga_details = 2131296548;
    public static final int orga_name = 2131296549;
    public static final int orga_verified = 2131296550;
    public static final int overlayLayout = 2131296551;
    public static final int packed = 2131296552;
    /**
     * page_indicator sorts before pager_indicator_container because the names first differ at '_'
     * (95) against 'r' (114).
     */
    public static final int page_indicator = 2131296553;
    public static final int pager_indicator_container = 2131296554;
    public static final int parallax = 2131296555;
    public static final int parent = 2131296556;
    public static final int parentPanel = 2131296557;
    public static final int parent_matrix = 2131296558;
    public static final int passwordEditText = 2131296559;
    public static final int passwordTextView = 2131296560;
    public static final int passwordValidationTextView = 2131296561;
    public static final int password_protection_checkbox = 2131296562;
    public static final int periodic_reminder = 2131296563;
    public static final int pin = 2131296564;
    public static final int placeButtonContainer = 2131296565;
    public static final int privacy_text = 2131296566;
    public static final int progress_circular = 2131296567;
    public static final int progress_horizontal = 2131296568;
    /**
     * protection_mode holds 2131296569, the last value before the four fields set in the static
     * initializer. Those four take 2131296570 through 2131296573, so the run has no gap.
     */
    public static final int protection_mode = 2131296569;
    /**
     * Declared as blank finals. Java requires each to be definitely assigned exactly once in a
     * static initializer, so removing an assignment below, or adding a second one, is a compile
     * error. Because these four are not constant expressions, they cannot appear as switch case
     * labels, and other classes read the field at run time rather than an inlined copy. The first
     * such read from another class triggers initialization of ViewIds.
     */
    public static final int qc_no;
    public static final int qc_question;
    public static final int qc_root;
    public static final int qc_yes;
    /**
     * quickcheck resumes the run at 2131296574, four above protection_mode and 318 above ALT. The
     * four numbers in between belong to the qc_ fields.
     */
    public static final int quickcheck = 2131296574;
    public static final int quoteImageView = 2131296575;
    public static final int quoteTextView = 2131296576;
    public static final int radio = 2131296577;
    public static final int rate_button = 2131296578;
    public static final int rect = 2131296579;
    public static final int reminder_repeat_hour_seek = 2131296580;
    public static final int reminder_repeat_hour_text = 2131296581;
    public static final int reminder_text = 2131296582;
    public static final int reminder_text_desc = 2131296583;
    public static final int reminders = 2131296584;
    public static final int reminders_recycler_view = 2131296585;
    public static final int reminders_text = 2131296586;
    public static final int reminders_textview = 2131296587;
    public static final int reminders_time_button = 2131296588;
    public static final int repeat_icon = 2131296589;
    public static final int right = 2131296590;
    public static final int right_icon = 2131296591;
    public static final int right_side = 2131296592;
    public static final int satellite = 2131296593;
    public static final int save_image_matrix = 2131296594;
    public static final int save_non_transition_alpha = 2131296595;
    public static final int save_scale_type = 2131296596;
    public static final int screen = 2131296597;
    public static final int scroll = 2131296598;
    public static final int scrollIndicatorDown = 2131296599;
    public static final int scrollIndicatorUp = 2131296600;
    public static final int scrollView = 2131296601;
    public static final int scrollable = 2131296602;
    public static final int search_badge = 2131296603;
    public static final int search_bar = 2131296604;
    public static final int search_button = 2131296605;
    public static final int search_close_btn = 2131296606;
    public static final int search_edit_frame = 2131296607;
    public static final int search_go_btn = 2131296608;
    public static final int search_mag_icon = 2131296609;
    public static final int search_plate = 2131296610;
    public static final int search_src_text = 2131296611;
    public static final int search_voice_btn = 2131296612;
    public static final int select_dialog_listview = 2131296613;
    public static final int separator_date = 2131296614;
    public static final int separator_day = 2131296615;
    public static final int settings = 2131296616;
    public static final int settings_language_label = 2131296617;
    public static final int settings_language_spinner = 2131296618;
    public static final int shadow = 2131296619;
    public static final int shortcut = 2131296620;
    public static final int showCustom = 2131296621;
    public static final int showHome = 2131296622;
    public static final int showTitle = 2131296623;
    public static final int smallLabel = 2131296624;
    public static final int snackbar_action = 2131296625;
    public static final int snackbar_text = 2131296626;
    public static final int snap = 2131296627;
    public static final int spacer = 2131296628;
    public static final int split_action_bar = 2131296629;
    public static final int spread = 2131296630;
    public static final int spread_inside = 2131296631;
    public static final int src_atop = 2131296632;
    public static final int src_in = 2131296633;
    public static final int src_over = 2131296634;
    public static final int standard = 2131296635;
    public static final int start = 2131296636;
    /**
     * The stat day fields are ordered by characters, not by number: '1' < '3' < '7', so stat_7day
     * comes last at 2131296639, after stat_30day at 2131296638.
     */
    public static final int stat_14day = 2131296637;
    public static final int stat_30day = 2131296638;
    public static final int stat_7day = 2131296639;
    public static final int stat_container_selections = 2131296640;
    public static final int stat_label_select = 2131296641;
    public static final int stat_label_type = 2131296642;
    public static final int stat_rg_timeperiod = 2131296643;
    public static final int stat_rg_type = 2131296644;
    public static final int stat_show_chart = 2131296645;
    public static final int stat_type_companion = 2131296646;
    public static final int stat_type_meal = 2131296647;
    public static final int stat_type_mood = 2131296648;
    public static final int stat_type_mood2 = 2131296649;
    public static final int stat_type_place = 2131296650;
    /**
     * statistics follows the whole stat_ group because '_' (95) is below 'i' (105).
     * status_bar_latest_event_content follows statistics because 'i' is below 'u'.
     */
    public static final int statistics = 2131296651;
    public static final int status_bar_latest_event_content = 2131296652;
    public static final int study_button_decline = 2131296653;
    public static final int study_button_join = 2131296654;
    public static final int study_text_container = 2131296655;
    public static final int study_text_title = 2131296656;
    public static final int submenuarrow = 2131296657;
    public static final int submit_area = 2131296658;
    public static final int tabMode = 2131296659;
    public static final int tabs = 2131296660;
    public static final int terms_of_use_button = 2131296661;
    public static final int terrain = 2131296662;
    public static final int text = 2131296663;
    public static final int text2 = 2131296664;
    /**
     * Names differing only in a suffix, such as textSpacerNoButtons and textSpacerNoTitle, are
     * distinct fields with adjacent values, 2131296665 and 2131296666.
     */
    public static final int textSpacerNoButtons = 2131296665;
    public static final int textSpacerNoTitle = 2131296666;
    public static final int textView = 2131296667;
    public static final int textView2 = 2131296668;
    /**
     * text_input_password_toggle sorts before textinput_counter and textinput_error because the
     * underscore, 95, is below 'i', 105.
     */
    public static final int text_input_password_toggle = 2131296669;
    public static final int textinput_counter = 2131296670;
    public static final int textinput_error = 2131296671;
    public static final int time = 2131296672;
    public static final int timePicker1 = 2131296673;
    public static final int title = 2131296674;
    public static final int titleDividerNoCustom = 2131296675;
    public static final int title_template = 2131296676;
    public static final int toolbar = 2131296677;
    public static final int top = 2131296678;
    public static final int topPanel = 2131296679;
    public static final int touch_outside = 2131296680;
    /**
     * The transition_ fields take the five consecutive values 2131296681 through 2131296685, in
     * the character order of their suffixes.
     */
    public static final int transition_current_scene = 2131296681;
    public static final int transition_layout_save = 2131296682;
    public static final int transition_position = 2131296683;
    public static final int transition_scene_layoutid_cache = 2131296684;
    public static final int transition_transform = 2131296685;
    public static final int uniform = 2131296686;
    public static final int up = 2131296687;
    public static final int urgeEditorContainer = 2131296688;
    public static final int usage_terms_text = 2131296689;
    public static final int useLogo = 2131296690;
    public static final int view = 2131296691;
    public static final int view_offset_helper = 2131296692;
    public static final int viewpager = 2131296693;
    public static final int visible = 2131296694;
    public static final int webview = 2131296695;
    /**
     * welcomeTextView precedes welcome_icon because upper-case 'T' (84) is below '_' (95).
     */
    public static final int welcomeTextView = 2131296696;
    public static final int welcome_icon = 2131296697;
    public static final int welcome_text_title = 2131296698;
    public static final int wide = 2131296699;
    public static final int window = 2131296700;
    public static final int withText = 2131296701;
    public static final int wrap = 2131296702;
    /**
     * The highest value in the class. It is 16186944 below Integer.MAX_VALUE (2147483647), so
     * every value is a positive int and none overflow.
     */
    public static final int wrap_content = 2131296703;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Runs once, when ViewIds is initialized. It gives qc_no 2131296570, directly after
        // protection_mode's 2131296569, keeping the ascending sequence unbroken.
        qc_no = 2131296570;
        // Each qc_ value is one above the last, matching the declaration order of the four fields.
        // Any order of these statements would compile, as long as each field is assigned once.
        qc_question = 2131296571;
        qc_root = 2131296572;
        // qc_yes receives 2131296573, one below quickcheck's 2131296574, so the four initializer
        // values fit exactly into the gap between the two directly initialized neighbours.
        qc_yes = 2131296573;
    }
}
