package com.belterix.cloudclassroomtcr;

/**
 * Holds the view id constants from the "id" resource group.
 */
public final class R {
	public static final class id {
		public static final int id_launcher_sidebar_iv_portrait = 0x7f0a019d;

		public static final int id_launcher_sidebar_iv_std = 0x7f0a01a0;

		public static final int id_launcher_sidebar_rl_app = 0x7f0a01a8;

		public static final int id_launcher_sidebar_rl_blankboard = 0x7f0a01a6;

		public static final int id_launcher_sidebar_rl_course = 0x7f0a01a2;

		public static final int id_launcher_sidebar_rl_homework = 0x7f0a01a4;

		public static final int id_launcher_sidebar_rl_portrait = 0x7f0a019c;

		public static final int id_launcher_sidebar_rl_std = 0x7f0a019f;

		public static final int id_launcher_sidebar_tv_student = 0x7f0a019e;

		public static final int id_launcher_student_image = 0x7f0a01b6;

		public static final int id_launcher_student_image_close = 0x7f0a01b7;

		public static final int id_launcher_tv_callover_icon = 0x7f0a01b2;

		public static final int id_launcher_tv_cauntion_icon = 0x7f0a01b4;

		public static final int id_launcher_tv_reward_icon = 0x7f0a01b3;

		public static final int id_login_btn_act_login = 0x7f0a01c9;

		public static final int id_login_et_pswrd = 0x7f0a01c3;

		public static final int id_login_et_usrname = 0x7f0a01be;

		public static final int id_login_iv_portrait = 0x7f0a01bb;

		public static final int id_login_rl_bg = 0x7f0a01ba;

		public static final int id_login_tv_version = 0x7f0a01cb;

		public static final int id_name = 0x7f0a00bc;

		public static final int id_order_image = 0x7f0a0177;

		public static final int id_order_text = 0x7f0a017a;

		public static final int id_practice_gv_stu = 0x7f0a01ee;

		public static final int id_pushlist = 0x7f0a02e6;

		public static final int id_quiz_item_all_quiz = 0x7f0a01f3;

		public static final int id_quiz_item_quiz_num = 0x7f0a01f4;

		public static final int id_quiz_item_quiz_type = 0x7f0a01f7;

		public static final int id_quiz_list_item__class1_lv = 0x7f0a01f5;

		public static final int id_quiz_list_item_class1_tv_title = 0x7f0a01f2;

		public static final int id_quiz_list_item_class2_tv_isanswered = 0x7f0a01f6;

		public static final int id_quiz_list_item_class2_tv_title = 0x7f0a01f8;

		public static final int id_recordlist = 0x7f0a02e7;

		public static final int id_reward_lv = 0x7f0a01ff;

		public static final int id_show_answerd_num = 0x7f0a0269;

		public static final int id_start_push = 0x7f0a00a8;

		public static final int id_stu_name = 0x7f0a0179;

		public static final int id_title = 0x7f0a0203;

		public static final int id_title_doc = 0x7f0a015c;

		public static final int id_title_media = 0x7f0a0159;

		public static final int id_title_other = 0x7f0a015f;

		public static final int id_title_share = 0x7f0a0156;

		public static final int id_ui_gridview = 0x7f0a0174;

		public static final int id_ui_gvitem_bg = 0x7f0a00e0;

		public static final int id_ui_gvitem_iv = 0x7f0a00fc;

		public static final int id_ui_gvitem_iv_lock = 0x7f0a00fd;

		public static final int id_ui_gvitem_time_tv = 0x7f0a00ff;

		public static final int id_ui_gvitem_tv = 0x7f0a00fe;

		public static final int id_ui_stucontroller_awarding = 0x7f0a030f;

		public static final int id_ui_stucontroller_cast = 0x7f0a031b;

		public static final int id_ui_stucontroller_check = 0x7f0a030b;

		public static final int id_ui_stucontroller_header = 0x7f0a0309;

		public static final int id_ui_stucontroller_lock = 0x7f0a0319;

		public static final int id_ui_stucontroller_name = 0x7f0a030a;

		public static final int id_ui_stucontroller_warning = 0x7f0a0314;

		public static final int id_ui_tv_logout = 0x7f0a0172;

		public static final int image = 0x7f0a00e4;

		public static final int image_bookmark = 0x7f0a0339;

		public static final int image_thumbnail = 0x7f0a0338;

		public static final int imagebtn = 0x7f0a028a;

		public static final int ipconfig_bt_cancel = 0x7f0a00ba;

		public static final int ipconfig_bt_sure = 0x7f0a00b9;

		public static final int ipconfig_et_address = 0x7f0a00b4;

		public static final int ipconfig_et_port = 0x7f0a00b6;

		public static final int ipconfig_et_server = 0x7f0a00b8;

		public static final int ipconfig_tv_address = 0x7f0a00b3;

		public static final int ipconfig_tv_port = 0x7f0a00b5;

		public static final int ipconfig_tv_server = 0x7f0a00b7;

		public static final int is_normal_jc_downloaded = 0x7f0a0343;

		public static final int is_supplementary_jc_downloaded = 0x7f0a034a;

		public static final int isdownloaded = 0x7f0a0192;

		public static final int isselected = 0x7f0a00e5;

		public static final int isvip = 0x7f0a0102;

		public static final int item_image_grid_text = 0x7f0a00e8;

		public static final int iv_assistent = 0x7f0a016b;

		public static final int iv_attach = 0x7f0a01d8;

		public static final int iv_attach_icon = 0x7f0a00f8;

		public static final int iv_award = 0x7f0a0311;

		public static final int iv_award_right = 0x7f0a0266;

		public static final int iv_back = 0x7f0a0227;

		public static final int iv_background = 0x7f0a0228;

		public static final int iv_bb_stulist_popup_head = 0x7f0a0128;

		public static final int iv_bb_stulist_popup_selected = 0x7f0a012a;

		public static final int iv_big = 0x7f0a01f0;

		public static final int iv_big_layout = 0x7f0a01ef;

		public static final int iv_blankboard = 0x7f0a02f7;

		public static final int iv_cast = 0x7f0a0308;

		public static final int iv_clear_password = 0x7f0a01c4;

		public static final int iv_clear_username = 0x7f0a01bf;

		public static final int iv_close = 0x7f0a00ce;

		public static final int iv_color = 0x7f0a0186;

		public static final int iv_color_black = 0x7f0a029f;

		public static final int iv_color_blue = 0x7f0a02a0;

		public static final int iv_color_green = 0x7f0a02a1;

		public static final int iv_color_red = 0x7f0a02a3;

		public static final int iv_color_yellow = 0x7f0a02a2;

		public static final int iv_crop = 0x7f0a016e;

		public static final int iv_default = 0x7f0a00c7;

		public static final int iv_delete = 0x7f0a00ec;

		public static final int iv_dialog_loading = 0x7f0a0049;

		public static final int iv_draw = 0x7f0a0180;

		public static final int iv_fixed_group = 0x7f0a02b2;

		public static final int iv_float_spread = 0x7f0a017d;

		public static final int iv_focus_view = 0x7f0a0300;

		public static final int iv_group = 0x7f0a00f6;

		public static final int iv_homework_over_comment_audio_anim = 0x7f0a008d;

		public static final int iv_homework_over_comment_audio_time = 0x7f0a008e;

		public static final int iv_homework_over_look_big_image = 0x7f0a0095;

		public static final int iv_homework_width_student_head = 0x7f0a00e1;

		public static final int iv_homework_with_look_big_image = 0x7f0a009f;

		public static final int iv_homework_with_look_student = 0x7f0a00a4;

		public static final int iv_image = 0x7f0a0101;

		public static final int iv_item_home_page_type = 0x7f0a00da;

		public static final int iv_item_homework_choose_pic = 0x7f0a00d2;

		public static final int iv_item_homework_choose_pic_remove = 0x7f0a00d3;

		public static final int iv_license = 0x7f0a01cc;

		public static final int iv_loading = 0x7f0a0106;

		public static final int iv_lock = 0x7f0a0178;

		public static final int iv_login_history = 0x7f0a01c0;

		public static final int iv_login_logo = 0x7f0a01ca;

		public static final int iv_look = 0x7f0a030d;

		public static final int iv_next_blankboard = 0x7f0a02f1;

		public static final int iv_normal_jc_cancel = 0x7f0a0345;

		public static final int iv_normal_jc_filetype = 0x7f0a0342;

		public static final int iv_photo = 0x7f0a00cd;

		public static final int iv_photo_change = 0x7f0a0233;

		public static final int iv_play = 0x7f0a029e;

		public static final int iv_portrait_layer = 0x7f0a0201;

		public static final int iv_previous_blankboard = 0x7f0a02f0;

		public static final int iv_push = 0x7f0a0125;

		public static final int iv_push_record_delete = 0x7f0a0126;

		public static final int iv_quiz_main_left_segmentation1 = 0x7f0a025b;

		public static final int iv_spread = 0x7f0a017e;

		public static final int iv_student_choose_group = 0x7f0a02ae;

		public static final int iv_student_create_group = 0x7f0a02b6;

		public static final int iv_supplementary_jc_cancel = 0x7f0a034c;

		public static final int iv_supplementary_jc_filetype = 0x7f0a0349;

		public static final int iv_upload = 0x7f0a010c;

		public static final int iv_video = 0x7f0a021f;

		public static final int iv_warning = 0x7f0a0316;

		public static final int iv_weike_play = 0x7f0a0108;

		public static final int iv_weike_thumbnail = 0x7f0a0107;

		public static final int judge_content = 0x7f0a033c;

		public static final int judge_stup = 0x7f0a0330;

		public static final int label_name = 0x7f0a028b;

		public static final int launch_product_query = 0x7f0a0006;

		public static final int layout_clear = 0x7f0a0184;

		public static final int layout_color = 0x7f0a0185;

		public static final int layout_doc = 0x7f0a015b;

		public static final int layout_eraser = 0x7f0a0181;

		public static final int layout_media = 0x7f0a0158;

		public static final int layout_other = 0x7f0a015e;

		public static final int layout_pen = 0x7f0a017f;

		public static final int layout_redo = 0x7f0a0183;

		public static final int layout_right = 0x7f0a0301;

		public static final int layout_share = 0x7f0a0155;

		public static final int layout_student_doquiz_cbg_answeroptions = 0x7f0a01da;

		public static final int layout_student_doquiz_rg_answeroptions = 0x7f0a01db;

		public static final int layout_student_doquiz_scrollview = 0x7f0a01d7;

		public static final int layout_student_doquiz_tv_title = 0x7f0a01d9;

		public static final int layout_student_subject_btn_cancel = 0x7f0a0211;

		public static final int layout_student_subject_btn_starttest = 0x7f0a0210;

		public static final int layout_student_subject_cbg_answeroptions = 0x7f0a020f;

		public static final int layout_student_subject_scrollview = 0x7f0a020e;

		public static final int layout_student_subject_tv_title = 0x7f0a020d;

		public static final int layout_toast_content = 0x7f0a0215;

		public static final int layout_toast_layout = 0x7f0a0214;

		public static final int layout_undo = 0x7f0a0182;

		public static final int left = 0x7f0a0010;

		public static final int light_yellow = 0x7f0a0037;

		public static final int line = 0x7f0a02f6;

		public static final int linearLayout = 0x7f0a00ed;

		public static final int linearLayout2 = 0x7f0a0226;

		public static final int linear_toolbar = 0x7f0a0336;

		public static final int lineview = 0x7f0a0271;

		public static final int list = 0x7f0a028c;

		public static final int listview = 0x7f0a018f;

		public static final int ll_answer = 0x7f0a0204;

		public static final int ll_answer_annex = 0x7f0a0206;

		public static final int ll_award = 0x7f0a0303;

		public static final int ll_binding = 0x7f0a02c5;

		public static final int ll_binding_cancel = 0x7f0a02c9;

		public static final int ll_black_board_show_push = 0x7f0a011f;

		public static final int ll_black_board_show_student = 0x7f0a011c;

		public static final int ll_blackboard_show_info = 0x7f0a0117;

		public static final int ll_btn = 0x7f0a004e;

		public static final int ll_cast = 0x7f0a0307;

		public static final int ll_class = 0x7f0a0302;

		public static final int ll_container = 0x7f0a0199;

		public static final int ll_content = 0x7f0a028d;

		public static final int ll_copyright = 0x7f0a0223;

		public static final int ll_create_group = 0x7f0a020b;

		public static final int ll_default = 0x7f0a020a;

		public static final int ll_encourge = 0x7f0a010e;

		public static final int ll_feedback = 0x7f0a0111;

		public static final int ll_fixed_group = 0x7f0a02b3;

		public static final int ll_group = 0x7f0a00f4;

		public static final int ll_homework_over_answer = 0x7f0a0082;

		public static final int ll_homework_over_answer_attach = 0x7f0a008a;

		public static final int ll_homework_over_audios = 0x7f0a0078;

		public static final int ll_homework_over_comment_audio = 0x7f0a008c;

		public static final int ll_homework_over_offices = 0x7f0a007b;

		public static final int ll_homework_over_pictures = 0x7f0a0075;

		public static final int ll_homework_over_quiz = 0x7f0a006e;

		public static final int ll_homework_over_reference_answer_attach = 0x7f0a0080;

		public static final int ll_homework_with_answer = 0x7f0a00a0;

		public static final int ll_homework_with_quiz = 0x7f0a0096;

		public static final int ll_id_launcher_student_image = 0x7f0a01b5;

		public static final int ll_introduce = 0x7f0a010f;

		public static final int ll_item = 0x7f0a00f1;

		public static final int ll_item_homework = 0x7f0a00d4;

		public static final int ll_item_student_doquiz_cbg_answeroptions = 0x7f0a00fa;

		public static final int ll_knowledge_container = 0x7f0a021a;

		public static final int ll_loading = 0x7f0a0105;

		public static final int ll_loading_back = 0x7f0a0048;

		public static final int ll_lock = 0x7f0a0304;

		public static final int ll_logout = 0x7f0a0306;

		public static final int ll_name = 0x7f0a0235;

		public static final int ll_operation = 0x7f0a0045;

		public static final int ll_page_indicator_container = 0x7f0a027c;

		public static final int ll_pagination = 0x7f0a0259;

		public static final int ll_password = 0x7f0a01c2;

		public static final int ll_porgress_loading = 0x7f0a004a;

		public static final int ll_quiz_externel_sidebar = 0x7f0a01e6;

		public static final int ll_quiz_main = 0x7f0a0256;

		public static final int ll_right = 0x7f0a0144;

		public static final int ll_root = 0x7f0a0209;

		public static final int ll_score = 0x7f0a0238;

		public static final int ll_search = 0x7f0a018c;

		public static final int ll_student_choose_group = 0x7f0a02af;

		public static final int ll_student_create_group = 0x7f0a02b7;

		public static final int ll_titile = 0x7f0a02ab;

		public static final int ll_un_upload = 0x7f0a0243;

		public static final int ll_update = 0x7f0a0110;

		public static final int ll_upload = 0x7f0a0246;

		public static final int ll_username = 0x7f0a01bd;

		public static final int ll_views = 0x7f0a023b;

		public static final int localpicture = 0x7f0a002e;

		public static final int lv_device = 0x7f0a029d;

		public static final int lv_frag_course = 0x7f0a016d;

		public static final int lv_homework_class = 0x7f0a02ba;

		public static final int lv_homework_over_look_students = 0x7f0a0094;

		public static final int lv_homework_with_look_students = 0x7f0a00a6;

		public static final int lv_overhomework_class = 0x7f0a006c;

		public static final int lv_practice_stu = 0x7f0a0268;

		public static final int lv_push_group = 0x7f0a02d1;

		public static final int lv_push_record = 0x7f0a0127;

		public static final int lv_push_students = 0x7f0a0298;

		public static final int lv_quiz_externel_questions = 0x7f0a01e8;

		public static final int lv_users = 0x7f0a02c3;

		public static final int lv_weike = 0x7f0a0242;

		public static final int lv_withhomework_class = 0x7f0a006d;

		public static final int mPath = 0x7f0a0280;

		public static final int mark = 0x7f0a00af;

		public static final int masklayer = 0x7f0a026a;

		public static final int match_answer_stup = 0x7f0a0335;

		public static final int match_stup = 0x7f0a0332;

		public static final int material = 0x7f0a0278;

		public static final int material_library = 0x7f0a0288;

		public static final int metric_tv = 0x7f0a0279;

		public static final int module_btn = 0x7f0a0287;

		public static final int name = 0x7f0a00e6;

		public static final int none = 0x7f0a0011;

		public static final int online_play = 0x7f0a0328;

		public static final int operate_btn_layout = 0x7f0a01dd;

		public static final int option = 0x7f0a00ee;

		public static final int option_content = 0x7f0a00ef;

		public static final int orange = 0x7f0a0034;

		public static final int orietion = 0x7f0a0007;

		public static final int others = 0x7f0a0277;

		public static final int pannel_logininfo = 0x7f0a0016;

		public static final int pannel_logininfo_btnlogout = 0x7f0a0019;

		public static final int pannel_logininfo_ivportrait = 0x7f0a0018;

		public static final int pannel_logininfo_tvauth = 0x7f0a001b;

		public static final int pannel_logininfo_tvname = 0x7f0a0017;

		public static final int parent_layout = 0x7f0a02ce;

		public static final int parent_left_layout = 0x7f0a0270;

		public static final int parent_right_layout = 0x7f0a0272;

		public static final int pb = 0x7f0a0151;

		public static final int pb_beginclass = 0x7f0a01aa;

		public static final int pb_fileprogress = 0x7f0a0008;

		public static final int pb_version_update = 0x7f0a0053;

		public static final int pdfFrameLayout = 0x7f0a027e;

		public static final int pdfView = 0x7f0a00ac;

		public static final int pdf_container = 0x7f0a00ab;

		public static final int people = 0x7f0a0275;

		public static final int photoselect_gridview = 0x7f0a027f;

		public static final int photoselect_image = 0x7f0a0282;

		public static final int photoselect_list_image = 0x7f0a0284;

		public static final int photoselect_list_text = 0x7f0a0285;

		public static final int photoselect_listview = 0x7f0a0281;

		public static final int photoselect_text = 0x7f0a0283;

		public static final int pic = 0x7f0a031e;

		public static final int picture_view = 0x7f0a00c1;

		public static final int picture_view_panel = 0x7f0a00c0;

		public static final int plant = 0x7f0a0274;

		public static final int play = 0x7f0a001e;

		public static final int popup_btn_local = 0x7f0a02cc;

		public static final int popup_btn_other = 0x7f0a02cd;

		public static final int popupwindow_container = 0x7f0a02d8;

		public static final int preview_view = 0x7f0a032b;

		public static final int progress_layout = 0x7f0a00b0;

		public static final int prompt = 0x7f0a0163;

		public static final int pull_to_refresh_footer_loading = 0x7f0a02dd;

		public static final int pull_to_refresh_footer_state = 0x7f0a02de;

		public static final int pull_to_refresh_footer_view = 0x7f0a02dc;

		public static final int pull_to_refresh_header_view = 0x7f0a02df;

		public static final int pull_to_refresh_header_view_icon = 0x7f0a02e0;

		public static final int pull_to_refresh_header_view_state = 0x7f0a02e1;

		public static final int question_answer = 0x7f0a0334;

		public static final int question_container = 0x7f0a032d;

		public static final int question_input = 0x7f0a0062;

		public static final int question_title = 0x7f0a032f;

		public static final int question_type = 0x7f0a032e;

		public static final int quit = 0x7f0a0009;

		public static final int red = 0x7f0a0038;

		public static final int rel_homework_over_look_quiz = 0x7f0a0083;

		public static final int rel_homework_over_quiz_title = 0x7f0a006f;

		public static final int rel_homework_with_look_answer = 0x7f0a009a;

		public static final int rel_homework_with_look_quiz = 0x7f0a00a1;

		public static final int rel_homework_with_quiz_title = 0x7f0a0097;

		public static final int rel_item_home_page = 0x7f0a00d9;

		public static final int rel_loading = 0x7f0a01b8;

		public static final int rel_other = 0x7f0a0143;

		public static final int relativeLayout1 = 0x7f0a030c;

		public static final int reload = 0x7f0a00b2;

		public static final int remark_container = 0x7f0a00ad;

		public static final int remove_pic = 0x7f0a031f;

		public static final int restart_preview = 0x7f0a000a;

		public static final int return_scan_result = 0x7f0a000b;

		public static final int reveal = 0x7f0a0015;

		public static final int rg_item_student_doquiz_rg_answeroptions = 0x7f0a00fb;

		public static final int right = 0x7f0a0012;

		public static final int right_checked = 0x7f0a033d;

		public static final int right_layout = 0x7f0a02ec;

		public static final int rl_award = 0x7f0a02d2;

		public static final int rl_background = 0x7f0a00c2;

		public static final int rl_fixed_group = 0x7f0a02b1;

		public static final int rl_image = 0x7f0a0100;

		public static final int rl_item = 0x7f0a00c8;

		public static final int rl_login = 0x7f0a01bc;

		public static final int rl_normal_jc = 0x7f0a0340;

		public static final int rl_normal_jc_icon = 0x7f0a0341;

		public static final int rl_options = 0x7f0a01c6;

		public static final int rl_quiz_head = 0x7f0a0255;

		public static final int rl_quiz_main_left = 0x7f0a0257;

		public static final int rl_quiz_main_left_bottom = 0x7f0a0258;

		public static final int rl_quiz_main_pop_analysis = 0x7f0a025f;

		public static final int rl_quiz_main_pop_statistics = 0x7f0a025c;

		public static final int rl_quiz_main_right = 0x7f0a0263;

		public static final int rl_right = 0x7f0a0325;

		public static final int rl_root = 0x7f0a0190;

		public static final int rl_show_student_info = 0x7f0a0116;

		public static final int rl_student_choose_group = 0x7f0a02ad;

		public static final int rl_student_create_group = 0x7f0a02b5;

		public static final int rl_supplementary_jc = 0x7f0a0347;

		public static final int rl_supplementary_jc_icon = 0x7f0a0348;

		public static final int rl_title = 0x7f0a0067;

		public static final int roolcall_item_iv = 0x7f0a0200;

		public static final int roolcall_item_tv = 0x7f0a0202;

		public static final int roolcall_pop_iv = 0x7f0a02da;

		public static final int roolcall_pop_tv = 0x7f0a02db;

		public static final int roundProgressBar = 0x7f0a004b;

		public static final int sb_alpha = 0x7f0a0060;

		public static final int sb_size = 0x7f0a005e;

		public static final int seekbar = 0x7f0a001d;

		public static final int selected_color = 0x7f0a0030;

		public static final int single_option_list = 0x7f0a033f;

		public static final int skbProgress = 0x7f0a0356;

		public static final int spouse = 0x7f0a000c;

		public static final int start = 0x7f0a0173;

		public static final int start_wait = 0x7f0a0175;

		public static final int stop = 0x7f0a001f;

		public static final int stuPointCount = 0x7f0a01a1;

		public static final int submit = 0x7f0a016f;

		public static final int surfaceview = 0x7f0a02f9;

		public static final int sv_analysize_parent = 0x7f0a01e4;

		public static final int switch_flashlamp = 0x7f0a02fb;

		public static final int switch_shot = 0x7f0a02fa;

		public static final int tab = 0x7f0a02f8;

		public static final int tab_layout = 0x7f0a02ee;

		public static final int tabs = 0x7f0a02f3;

		public static final int tabs_add_layout = 0x7f0a02f2;

		public static final int take_photo = 0x7f0a002f;

		public static final int takephoto = 0x7f0a0040;

		public static final int takepicture = 0x7f0a02fc;

		public static final int text = 0x7f0a02eb;

		public static final int text1 = 0x7f0a00be;

		public static final int textView1 = 0x7f0a030e;

		public static final int textView3 = 0x7f0a0171;

		public static final int text_width = 0x7f0a0061;

		public static final int timeText = 0x7f0a0357;

		public static final int tip = 0x7f0a02ef;

		public static final int title_layout = 0x7f0a0103;

		public static final int tool_handler = 0x7f0a0165;

		public static final int top_back = 0x7f0a0065;

		public static final int top_layout = 0x7f0a02e2;

		public static final int tv_about = 0x7f0a022d;

		public static final int tv_alpha = 0x7f0a005f;

		public static final int tv_appname = 0x7f0a010d;

		public static final int tv_background = 0x7f0a00c9;

		public static final int tv_bb_stulist_popup_name = 0x7f0a0129;

		public static final int tv_beginclass = 0x7f0a01ab;

		public static final int tv_binding = 0x7f0a02c8;

		public static final int tv_binding_continue = 0x7f0a02cb;

		public static final int tv_cache_size = 0x7f0a0212;

		public static final int tv_cancel = 0x7f0a021c;

		public static final int tv_cancel_confirm = 0x7f0a02ca;

		public static final int tv_cast = 0x7f0a02aa;

		public static final int tv_cast_msg = 0x7f0a035a;

		public static final int tv_cast_screen = 0x7f0a032a;

		public static final int tv_checkname = 0x7f0a028f;

		public static final int tv_choose = 0x7f0a028e;

		public static final int tv_choose_pic_back = 0x7f0a02bb;

		public static final int tv_choose_pic_cancel = 0x7f0a02bc;

		public static final int tv_class_name = 0x7f0a00e9;

		public static final int tv_clear = 0x7f0a0213;

		public static final int tv_clover = 0x7f0a0290;

		public static final int tv_complete = 0x7f0a021d;

		public static final int tv_course_count = 0x7f0a023c;

		public static final int tv_course_title = 0x7f0a014e;

		public static final int tv_default = 0x7f0a00c6;

		public static final int tv_device_name = 0x7f0a00bf;

		public static final int tv_dialog_submit_message = 0x7f0a0042;

		public static final int tv_empty_upload = 0x7f0a0248;

		public static final int tv_end_class = 0x7f0a0296;

		public static final int tv_exam_count = 0x7f0a023f;

		public static final int tv_group = 0x7f0a00f5;

		public static final int tv_group_count = 0x7f0a00c4;

		public static final int tv_group_member_count = 0x7f0a00ca;

		public static final int tv_group_name = 0x7f0a00c3;

		public static final int tv_group_type = 0x7f0a00c5;

		public static final int tv_header = 0x7f0a00d0;

		public static final int tv_help = 0x7f0a022f;

		public static final int tv_homework_choose_camera = 0x7f0a02c1;

		public static final int tv_homework_choose_images = 0x7f0a02c0;

		public static final int tv_homework_count = 0x7f0a0240;

		public static final int tv_homework_over_answer = 0x7f0a0087;

		public static final int tv_homework_over_answer_attach_title = 0x7f0a0088;

		public static final int tv_homework_over_answer_title = 0x7f0a0086;

		public static final int tv_homework_over_audios = 0x7f0a0076;
	}
}
