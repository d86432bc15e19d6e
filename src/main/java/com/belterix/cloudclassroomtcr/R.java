package com.belterix.cloudclassroomtcr;

public final class R {

    public static final class styleable {
        /** Attributes that can be used with a CircleImageView. */
        public static final int[] CircleImageView = {
            0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int CircleImageView_min_size = 2;
        /** Attributes that can be used with a CustomTheme. */
        public static final int[] CustomTheme = {
            0x7f010004
        };
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        /** Attributes that can be used with a GifMoviewView. */
        public static final int[] GifMoviewView = {
            0x7f010005, 0x7f010006
        };
        public static final int GifMoviewView_gif = 0;
        public static final int GifMoviewView_paused = 1;
        /** Attributes that can be used with a RadioGroups. */
        public static final int[] RadioGroups = {
            0x7f010007
        };
        public static final int RadioGroups_checkedButton = 0;
        /** Attributes that can be used with a RoundProgressBar. */
        public static final int[] RoundProgressBar = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        /** Attributes that can be used with a SwipeListView. */
        public static final int[] SwipeListView = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        public static final int SwipeListView_swipeActionLeft = 8;
        public static final int SwipeListView_swipeActionRight = 9;
        public static final int SwipeListView_swipeAnimationTime = 1;
        public static final int SwipeListView_swipeBackView = 6;
        public static final int SwipeListView_swipeDrawableChecked = 10;
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeFrontView = 5;
        public static final int SwipeListView_swipeMode = 7;
        public static final int SwipeListView_swipeOffsetLeft = 2;
        public static final int SwipeListView_swipeOffsetRight = 3;
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0b0000;
        public static final int DialogLoadingProgress = 0x7f0b0001;
        public static final int StudentOperate = 0x7f0b0002;
        public static final int Updatedialog = 0x7f0b0003;
        public static final int Widget_GifMoviewView = 0x7f0b0004;
        public static final int beik_bottom_text_style = 0x7f0b0005;
        public static final int blackboard_iv_style = 0x7f0b0006;
        public static final int blackboard_ll_style = 0x7f0b0007;
        public static final int choose_pic_button_style = 0x7f0b0008;
        public static final int common_button_style = 0x7f0b0009;
        public static final int course_iv_style = 0x7f0b000a;
        public static final int exam_answer = 0x7f0b000b;
        public static final int exam_content = 0x7f0b000c;
        public static final int exam_title = 0x7f0b000d;
        public static final int exam_type = 0x7f0b000e;
        public static final int iv_float_toolbar_item = 0x7f0b000f;
        public static final int layout_float_toolbar_item = 0x7f0b0010;
        public static final int line_style = 0x7f0b0011;
        public static final int mydialog = 0x7f0b0012;
        public static final int statistics_text = 0x7f0b0013;
        public static final int text_sytle_sidebar = 0x7f0b0014;
        public static final int text_sytle_size_18 = 0x7f0b0015;
        public static final int text_sytle_size_18_green = 0x7f0b0016;
        public static final int text_sytle_size_18_white = 0x7f0b0017;
        public static final int text_sytle_size_22 = 0x7f0b0018;
        public static final int text_sytle_size_22_black = 0x7f0b0019;
        public static final int text_sytle_white = 0x7f0b001a;
        public static final int tv_float_toolbar_item = 0x7f0b001b;
    }

    public static final class string {
        public static final int Type_blanks = 2131165184;
        public static final int Type_judge = 2131165185;
        public static final int Type_matches = 2131165186;
        public static final int Type_mutilChoose = 2131165187;
        public static final int Type_question = 2131165188;
        public static final int Type_singleChoose = 2131165189;
        public static final int about_feedback = 2131165190;
        public static final int about_update_version = 2131165191;
        public static final int add = 2131165192;
        public static final int addPictures = 2131165193;
        public static final int add_member_tips = 2131165194;
        public static final int album_text = 2131165195;
        public static final int all = 2131165196;
        public static final int all_award = 2131165197;
        public static final int alltitle = 2131165198;
        public static final int alpha = 2131165199;
        public static final int annex = 2131165200;
        public static final int answer = 2131165201;
        public static final int answerQuestionsStus = 2131165202;
        public static final int answerStudentNum = 2131165203;
        public static final int answer_student = 2131165204;
        public static final int app_clover = 2131165205;
        public static final int app_launcher_info = 2131165206;
        public static final int app_name = 2131165207;
        public static final int app_title = 2131165208;
        public static final int audioPlaying = 2131165209;
        public static final int audio_comment = 2131165210;
        public static final int audiosAnnex = 2131165211;
        public static final int auto_login = 2131165212;
        public static final int award = 2131165213;
        public static final int award_locked_student_exception = 2131165214;
        public static final int award_msg_format = 2131165215;
        public static final int award_rank = 2131165216;
        public static final int award_title = 2131165217;
        public static final int back = 2131165218;
        public static final int back_color = 2131165219;
        public static final int back_teacher = 2131165220;
        public static final int begin_class = 2131165221;
        public static final int begin_class_confirm = 2131165222;
        public static final int begin_class_conflict = 2131165223;
        public static final int begin_class_conflict_exception = 2131165224;
        public static final int begin_class_exception = 2131165225;
        public static final int begin_class_time_out = 2131165226;
        public static final int begin_class_timeout = 2131165227;
        public static final int begin_class_tips = 2131165228;
        public static final int beike = 2131165229;
        public static final int bingding = 2131165230;
        public static final int bingding_continue = 2131165231;
        public static final int blackboard_recorder = 2131165232;
        public static final int blankboard_type_hint = 2131165233;
        public static final int board = 2131165234;
        public static final int board_push = 2131165235;
        public static final int bookmark = 2131165236;
        public static final int cache_size_title = 2131165237;
        public static final int camera_busy = 2131165238;
        public static final int cancel = 2131165239;
        public static final int cancel_comfirm = 2131165240;
        public static final int cannot_add = 2131165241;
        public static final int cannot_delete = 2131165242;
        public static final int cannot_open_file = 2131165243;
        public static final int cast_closed_by_user = 2131165244;
        public static final int cast_device_close = 2131165245;
        public static final int cast_failed_msg = 2131165246;
        public static final int cast_screen_lable = 2131165247;
        public static final int cast_title = 2131165248;
        public static final int cast_title_close = 2131165249;
        public static final int cast_video_failed = 2131165250;
        public static final int cast_yoya_failed = 2131165251;
        public static final int casting_play_video_exception = 2131165252;
        public static final int casting_record_exception = 2131165253;
        public static final int changQuiz = 2131165254;
        public static final int change_avatar = 2131165255;
        public static final int charge_expired = 2131165256;
        public static final int charge_will_expired = 2131165257;
        public static final int chooseClass = 2131165258;
        public static final int chooseStudent = 2131165259;
        public static final int chooseStudent_group = 2131165260;
        public static final int choose_group_type = 2131165261;
        public static final int clas = 2131165262;
        public static final int class_title = 2131165263;
        public static final int clear_cache = 2131165264;
        public static final int clickStop = 2131165265;
        public static final int close = 2131165266;
        public static final int color_text = 2131165267;
        public static final int confirm_group = 2131165268;
        public static final int confirm_group_warning_msg = 2131165269;
        public static final int contect_fail = 2131165270;
        public static final int contect_success = 2131165271;
        public static final int contecting = 2131165272;
        public static final int content = 2131165273;
        public static final int content_move = 2131165274;
        public static final int copy = 2131165275;
        public static final int copyright = 2131165276;
        public static final int course = 2131165277;
        public static final int course_doc = 2131165278;
        public static final int course_media = 2131165279;
        public static final int course_other = 2131165280;
        public static final int course_shared = 2131165281;
        public static final int coursefile = 2131165282;
        public static final int createHomework = 2131165283;
        public static final int createWithHomework = 2131165284;
        public static final int create_group = 2131165285;
        public static final int create_group_back_msg = 2131165286;
        public static final int create_group_back_tips = 2131165287;
        public static final int create_group_net_error = 2131165288;
        public static final int custom_bg_text = 2131165289;
        public static final int data_execption = 2131165290;
        public static final int default_check_t = 2131165291;
        public static final int delete = 2131165292;
        public static final int delete_cache_tips = 2131165293;
        public static final int delete_group_msg = 2131165294;
        public static final int delete_group_net_error = 2131165295;
        public static final int delete_homework = 2131165296;
        public static final int delete_knowledge_point_msg = 2131165297;
        public static final int delete_push_record = 2131165298;
        public static final int delete_success = 2131165299;
        public static final int delete_weike_tips = 2131165300;
        public static final int device_conflict = 2131165301;
        public static final int done = 2131165302;
        public static final int doquiz_time = 2131165303;
        public static final int downloadSuccess = 2131165304;
        public static final int download_file_save_exception = 2131165305;
        public static final int download_interrupt = 2131165306;
        public static final int downloading = 2131165307;
        public static final int downloading_lastestAPK = 2131165308;
        public static final int downloading_uc = 2131165309;
        public static final int downloading_wps_office = 2131165310;
        public static final int edit = 2131165311;
        public static final int edit_group_back_msg = 2131165312;
        public static final int empty_tips = 2131165313;
        public static final int endQuiz = 2131165314;
        public static final int end_class = 2131165315;
        public static final int end_class_exception = 2131165316;
        public static final int end_push = 2131165317;
        public static final int endhomework = 2131165318;
        public static final int error_tips_title = 2131165319;
        public static final int ex_file_not_found = 2131165320;
        public static final int ex_file_not_open = 2131165321;
        public static final int exceed_line = 2131165322;
        public static final int exit = 2131165323;
        public static final int exitQuiz = 2131165324;
        public static final int exit_msg = 2131165325;
        public static final int exit_quiz_tips = 2131165326;
        public static final int exit_sure = 2131165327;
        public static final int feedback_failed = 2131165328;
        public static final int feedback_hint = 2131165329;
        public static final int feedback_success = 2131165330;
        public static final int files_checked = 2131165331;
        public static final int firstQuiz = 2131165332;
        public static final int fixed_group = 2131165333;
        public static final int fixed_group_tips = 2131165334;
        public static final int free_title = 2131165335;
        public static final int get_teacher_data_exception = 2131165336;
        public static final int give_reward = 2131165337;
        public static final int give_reward_success = 2131165338;
        public static final int group_count = 2131165339;
        public static final int group_count_too_long = 2131165340;
        public static final int group_ended = 2131165341;
        public static final int group_manage_title = 2131165342;
        public static final int group_name_class_default = 2131165343;
        public static final int group_name_too_long = 2131165344;
        public static final int group_no_select_group_exception = 2131165345;
        public static final int group_title = 2131165346;
        public static final int group_type_class_default = 2131165347;
        public static final int has_answer_stds = 2131165348;
        public static final int has_license = 2131165349;
        public static final int has_no_students = 2131165350;
        public static final int has_pushed = 2131165351;
        public static final int has_save_blackboard = 2131165352;
        public static final int hasanswer = 2131165353;
        public static final int haschoose = 2131165354;
        public static final int hideAnswer = 2131165355;
        public static final int homework = 2131165356;
        public static final int homework_score = 2131165357;
        public static final int images = 2131165358;
        public static final int ip_address = 2131165359;
        public static final int ip_address_error = 2131165360;
        public static final int ip_port = 2131165361;
        public static final int isdownload_lastestAPK = 2131165362;
        public static final int islastversion = 2131165363;
        public static final int isloading = 2131165364;
        public static final int knowledge_point = 2131165365;
        public static final int knowledge_selected_msg = 2131165366;
        public static final int lastQuiz = 2131165367;
        public static final int license_empty = 2131165368;
        public static final int license_expired = 2131165369;
        public static final int license_input_hint = 2131165370;
        public static final int license_scan_title = 2131165371;
        public static final int license_title = 2131165372;
        public static final int license_will_expired = 2131165373;
        public static final int line = 2131165374;
        public static final int link_title = 2131165375;
        public static final int list = 2131165376;
        public static final int loadPhotoFail = 2131165377;
        public static final int loading = 2131165378;
        public static final int loading_cache = 2131165379;
        public static final int loading_jc = 2131165380;
        public static final int loadmore = 2131165381;
        public static final int local_picture_text = 2131165382;
        public static final int lock = 2131165383;
        public static final int lock_title = 2131165384;
        public static final int login = 2131165385;
        public static final int login_failed = 2131165386;
        public static final int login_net_execption = 2131165387;
        public static final int login_pwd = 2131165388;
        public static final int login_username = 2131165389;
        public static final int logoff = 2131165390;
        public static final int logout_title = 2131165391;
        public static final int look = 2131165392;
        public static final int look_all = 2131165393;
        public static final int lookanswer = 2131165394;
        public static final int lookquiz = 2131165395;
        public static final int mapp = 2131165396;
        public static final int mapp_grabanswer = 2131165397;
        public static final int mapp_rollcall = 2131165398;
        public static final int mapp_title_app = 2131165399;
        public static final int mapp_title_course = 2131165400;
        public static final int mapp_title_link = 2131165401;
        public static final int match = 2131165402;
        public static final int material = 2131165403;
        public static final int material_animal = 2131165404;
        public static final int material_graphs = 2131165405;
        public static final int material_other = 2131165406;
        public static final int material_person = 2131165407;
        public static final int material_plant = 2131165408;
        public static final int member_count = 2131165409;
        public static final int module = 2131165410;
        public static final int more_than_limit_msg = 2131165411;
        public static final int move = 2131165412;
        public static final int name = 2131165413;
        public static final int name_empty = 2131165414;
        public static final int net_setting = 2131165415;
        public static final int network_error = 2131165416;
        public static final int no = 2131165417;
        public static final int noInternet = 2131165418;
        public static final int noName = 2131165419;
        public static final int noOnlineStudent = 2131165420;
        public static final int no_annex = 2131165421;
        public static final int no_begin_class = 2131165422;
        public static final int no_begin_create_group = 2131165423;
        public static final int no_begin_warning = 2131165424;
        public static final int no_choose_item_exception = 2131165425;
        public static final int no_choose_student = 2131165426;
        public static final int no_class_memeber = 2131165427;
        public static final int no_data = 2131165428;
        public static final int no_group_count = 2131165429;
        public static final int no_group_name = 2131165430;
        public static final int no_license = 2131165431;
        public static final int no_license_binding_tips1 = 2131165432;
        public static final int no_license_binding_tips2 = 2131165433;
        public static final int no_more_than_nine = 2131165434;
        public static final int no_net_connected = 2131165435;
        public static final int no_right_student = 2131165436;
        public static final int no_selection = 2131165437;
        public static final int no_student_online = 2131165438;
        public static final int no_stus = 2131165439;
        public static final int no_weike_description = 2131165440;
        public static final int noanalysis = 2131165441;
        public static final int noanswer = 2131165442;
        public static final int nodata_exception = 2131165443;
        public static final int nostabdardanswer = 2131165444;
        public static final int not_choose_class_exception = 2131165445;
        public static final int not_exist_bookmark = 2131165446;
        public static final int not_found_jc = 2131165447;
        public static final int not_play = 2131165448;
        public static final int not_submit = 2131165449;
        public static final int notice_msg = 2131165450;
        public static final int officeAnnex = 2131165451;
        public static final int offline = 2131165452;
        public static final int onetoone = 2131165453;
        public static final int online_doc_title = 2131165454;
        public static final int online_play = 2131165455;
        public static final int open = 2131165456;
        public static final int open_by_pdf = 2131165457;
        public static final int open_file_exception = 2131165458;
        public static final int open_other = 2131165459;
        public static final int openbyWps = 2131165460;
        public static final int oper = 2131165461;
        public static final int original = 2131165462;
        public static final int overclassHomework = 2131165463;
        public static final int pager_number = 2131165464;
        public static final int passwd_hint = 2131165465;
        public static final int password_empty = 2131165466;
        public static final int pathNull = 2131165467;
        public static final int pen = 2131165468;
        public static final int people = 2131165469;
        public static final int picAnnex = 2131165470;
        public static final int pic_not_loaded = 2131165471;
        public static final int pic_useless = 2131165472;
        public static final int picture = 2131165473;
        public static final int publish = 2131165474;
        public static final int publishTime = 2131165475;
        public static final int pull_to_refresh = 2131165476;
        public static final int pull_to_refresh_state_loading_more = 2131165477;
        public static final int push = 2131165478;
        public static final int pushToStudent = 2131165479;
        public static final int push_Time = 2131165480;
        public static final int push_choose_group_no_student = 2131165481;
        public static final int push_homework_no_content = 2131165482;
        public static final int push_record_no_data_exception = 2131165483;
        public static final int pushing_time = 2131165484;
        public static final int pushlist = 2131165485;
        public static final int pushtoAll = 2131165486;
        public static final int pushtochoose_group = 2131165487;
        public static final int pushtochoose_student = 2131165488;
        public static final int que_answer = 2131165489;
        public static final int que_item_type = 2131165490;
        public static final int quesition = 2131165491;
        public static final int quick_answer = 2131165492;
        public static final int quiz = 2131165493;
        public static final int quiz_end = 2131165494;
        public static final int quiz_first = 2131165495;
        public static final int quiz_showanalysize = 2131165496;
        public static final int record_time_short = 2131165497;
        public static final int record_weike = 2131165498;
        public static final int recorderlist = 2131165499;
        public static final int recording_push = 2131165500;
        public static final int redownload = 2131165501;
        public static final int reflash = 2131165502;
        public static final int register_vip = 2131165503;
        public static final int register_vip_msg = 2131165504;
        public static final int register_vip_msg1 = 2131165505;
        public static final int register_vip_msg2 = 2131165506;
        public static final int register_vip_now = 2131165507;
        public static final int release_to_refresh = 2131165508;
        public static final int reload = 2131165509;
        public static final int remenber_psw = 2131165510;
        public static final int remind = 2131165511;
        public static final int remove_bookmark_tips = 2131165512;
        public static final int reprint = 2131165513;
        public static final int repush_width_homework = 2131165514;
        public static final int request_net_error = 2131165515;
        public static final int reward_group = 2131165516;
        public static final int right = 2131165517;
        public static final int right_student = 2131165518;
        public static final int righttitle = 2131165519;
        public static final int roolcall_title = 2131165520;
        public static final int rubbish = 2131165521;
        public static final int rubbit = 2131165522;
        public static final int save = 2131165523;
        public static final int save_bookmark_tips = 2131165524;
        public static final int save_video_name_hint = 2131165525;
        public static final int save_video_failed = 2131165639;
        public static final int saving = 2131165526;
        public static final int search_hint = 2131165527;
        public static final int second = 2131165528;
        public static final int select_clas = 2131165529;
        public static final int send = 2131165530;
        public static final int sendToBlankBoard = 2131165531;
        public static final int server_name = 2131165532;
        public static final int set_default = 2131165533;
        public static final int set_default_net_error = 2131165534;
        public static final int shareToStu = 2131165535;
        public static final int showAnswer = 2131165536;
        public static final int show_stu_answer = 2131165537;
        public static final int show_stu_answer_end = 2131165538;
        public static final int start = 2131165539;
        public static final int startQuiz = 2131165540;
        public static final int start_group = 2131165541;
        public static final int start_push = 2131165542;
        public static final int start_record = 2131165543;
        public static final int start_upload = 2131165544;
        public static final int startrecorder = 2131165545;
        public static final int stop = 2131165546;
        public static final int stop_cast_msg = 2131165547;
        public static final int stop_record = 2131165548;
        public static final int stop_student_cast_msg = 2131165549;
        public static final int store_this_homework = 2131165550;
        public static final int stu_answer_has_show = 2131165551;
        public static final int stu_answer_not_submit = 2131165552;
        public static final int student = 2131165553;
        public static final int studentNotOnline = 2131165554;
        public static final int student_answer = 2131165555;
        public static final int student_choose_group = 2131165556;
        public static final int student_choose_group_tips = 2131165557;
        public static final int student_create_group = 2131165558;
        public static final int student_create_group_tips = 2131165559;
        public static final int student_element_back = 2131165560;
        public static final int student_group_count = 2131165561;
        public static final int student_group_name = 2131165562;
        public static final int submit = 2131165563;
        public static final int sure = 2131165564;
        public static final int switch_class = 2131165565;
        public static final int switch_class_tips = 2131165566;
        public static final int tab_title = 2131165567;
        public static final int take_photo = 2131165568;
        public static final int teacher = 2131165569;
        public static final int teacher_remark = 2131165570;
        public static final int text = 2131165571;
        public static final int title_install_wps = 2131165572;
        public static final int title_with = 2131165573;
        public static final int tobeforeblackboard = 2131165574;
        public static final int toblackboard = 2131165575;
        public static final int toblackboard_end_push = 2131165576;
        public static final int type_group_count_tips = 2131165577;
        public static final int uesrNameOrPwdError = 2131165578;
        public static final int un_group = 2131165579;
        public static final int unbinding_license_tips = 2131165580;
        public static final int undo = 2131165581;
        public static final int ungroup_student_count = 2131165582;
        public static final int unlock = 2131165583;
        public static final int update_group = 2131165584;
        public static final int upload = 2131165585;
        public static final int upload_failed = 2131165586;
        public static final int upload_photo_failed = 2131165587;
        public static final int upload_photo_success = 2131165588;
        public static final int upload_picture_no_selected_msg = 2131165589;
        public static final int upload_success = 2131165590;
        public static final int upload_weike_describe_hint = 2131165591;
        public static final int uploadfinish = 2131165592;
        public static final int uploading = 2131165593;
        public static final int user_center_about = 2131165594;
        public static final int user_center_course = 2131165595;
        public static final int user_center_exam = 2131165596;
        public static final int user_center_help = 2131165597;
        public static final int user_center_homework = 2131165598;
        public static final int user_center_logout = 2131165599;
        public static final int user_center_myaccount = 2131165600;
        public static final int user_center_resource = 2131165601;
        public static final int user_center_syssetting = 2131165602;
        public static final int user_center_weike = 2131165603;
        public static final int user_center_weike_view_top = 2131165604;
        public static final int user_role_error = 2131165605;
        public static final int username_hint = 2131165606;
        public static final int usetime = 2131165607;
        public static final int versionName = 2131165608;
        public static final int version_update_title = 2131165609;
        public static final int warning_success_msg = 2131165610;
        public static final int weike_list_title = 2131165611;
        public static final int weike_list_un_upload = 2131165612;
        public static final int weike_list_upload = 2131165613;
        public static final int weike_no_data = 2131165614;
        public static final int weike_size_format = 2131165615;
        public static final int weike_time_format = 2131165616;
        public static final int weike_video = 2131165617;
        public static final int width_text = 2131165618;
        public static final int withclassHomwwork = 2131165619;
        public static final int working_time = 2131165620;
        public static final int wrong = 2131165621;
        public static final int wrongtitle = 2131165622;
        public static final int yes = 2131165623;
        public static final int yoya_title = 2131165624;
        public static final int zero = 2131165625;
        public static final int analysis = 2131165626;
        public static final int content_with_score = 2131165627;
        public static final int download = 2131165628;
        public static final int toast_disconnected = 2131165629;
        public static final int toast_pub_failed = 2131165630;
        public static final int toast_pub_success = 2131165631;
        public static final int toast_sub_failed = 2131165632;
        public static final int toast_sub_success = 2131165633;
        public static final int tv_answer_submit_show = 2131165634;
        public static final int tv_blackboard_answers = 2131165635;
        public static final int tv_exr_quiz_statistics_answer = 2131165636;
        public static final int tv_quiz_statistics = 2131165637;
        public static final int tv_quiz_statistics_answer = 2131165638;
    }

    public static final class raw {
        public static final int beep = 2131034112;
        public static final int fs0 = 2131034113;
        public static final int fs1 = 2131034114;
        public static final int fs2 = 2131034115;
        public static final int fs3 = 2131034116;
        public static final int fs4 = 2131034117;
    }

    public static final class layout {
        public static final int activity_login_logininfo=0x7f030000;
        public static final int audio_layout=0x7f030001;
        public static final int backcolor_popupwindow=0x7f030002;
        public static final int background_layout=0x7f030003;
        public static final int changeavata_layout=0x7f030004;
        public static final int color_layout=0x7f030005;
        public static final int crop_image_view=0x7f030006;
        public static final int custom_background_layout=0x7f030007;
        public static final int dialog_award_group=0x7f030008;
        public static final int dialog_feedback=0x7f030009;
        public static final int dialog_loading=0x7f03000a;
        public static final int dialog_loading_progress=0x7f03000b;
        public static final int dialog_playing_audio=0x7f03000c;
        public static final int dialog_record_video=0x7f03000d;
        public static final int dialog_submit=0x7f03000e;
        public static final int dialog_version_update=0x7f03000f;
        public static final int draw_type_popup_window=0x7f030010;
        public static final int eraser_popupwindow=0x7f030011;
        public static final int essay_question_stup=0x7f030012;
        public static final int exam_answer_container=0x7f030013;
        public static final int flash_fragment=0x7f030014;
        public static final int font_popupwindow=0x7f030015;
        public static final int fragment_homework=0x7f030016;
        public static final int fragment_homework_over=0x7f030017;
        public static final int fragment_homework_with=0x7f030018;
        public static final int fragment_newpdf=0x7f030019;
        public static final int fragment_remark=0x7f03001a;
        public static final int ipconfig_dialog_pannel=0x7f03001b;
        public static final int item_apps_layout=0x7f03001c;
        public static final int item_award_class=0x7f03001d;
        public static final int item_bookmark=0x7f03001e;
        public static final int item_cast_device=0x7f03001f;
        public static final int item_gallery_view=0x7f030020;
        public static final int item_group=0x7f030021;
        public static final int item_group_student=0x7f030022;
        public static final int item_group_student_child_item=0x7f030023;
        public static final int item_group_student_list_item=0x7f030024;
        public static final int item_homework_choose_pic=0x7f030025;
        public static final int item_homework_frag=0x7f030026;
        public static final int item_homework_page=0x7f030027;
        public static final int item_homework_page_content=0x7f030028;
        public static final int item_homework_popup_choose_class=0x7f030029;
        public static final int item_homework_with_student=0x7f03002a;
        public static final int item_image_bucket=0x7f03002b;
        public static final int item_image_grid=0x7f03002c;
        public static final int item_in_class_list=0x7f03002d;
        public static final int item_login_history=0x7f03002e;
        public static final int item_mc_optiion=0x7f03002f;
        public static final int item_push_choose_group=0x7f030030;
        public static final int item_quiz_exertnel_list_title=0x7f030031;
        public static final int item_quiz_student_group=0x7f030032;
        public static final int item_quize_xertnel_quiz_ui=0x7f030033;
        public static final int item_single_option=0x7f030034;
        public static final int item_student=0x7f030035;
        public static final int item_student_group=0x7f030036;
        public static final int item_user_center_weike=0x7f030037;
        public static final int item_web=0x7f030038;
        public static final int item_weike_list=0x7f030039;
        public static final int layout_about=0x7f03003a;
        public static final int layout_award=0x7f03003b;
        public static final int layout_blackboard_push=0x7f03003c;
        public static final int layout_blackboard_push_record=0x7f03003d;
        public static final int layout_blackboard_stulist_popupwindow=0x7f03003e;
        public static final int layout_blankboard_tools=0x7f03003f;
        public static final int layout_course_element=0x7f030040;
        public static final int layout_course_gridview=0x7f030041;
        public static final int layout_course_item=0x7f030042;
        public static final int layout_course_list_item=0x7f030043;
        public static final int layout_course_main=0x7f030044;
        public static final int layout_coursematerial_main=0x7f030045;
        public static final int layout_crop=0x7f030046;
        public static final int layout_default_group_detail=0x7f030047;
        public static final int layout_fastask=0x7f030048;
        public static final int layout_fastask_item=0x7f030049;
        public static final int layout_floatsketchpad=0x7f03004a;
        public static final int layout_floatspread=0x7f03004b;
        public static final int layout_floattoolbar=0x7f03004c;
        public static final int layout_gallery_view=0x7f03004d;
        public static final int layout_group_student=0x7f03004e;
        public static final int layout_help_center=0x7f03004f;
        public static final int layout_homework_overwork_footer=0x7f030050;
        public static final int layout_item_element=0x7f030051;
        public static final int layout_knowledge_point=0x7f030052;
        public static final int layout_launcher_main=0x7f030053;
        public static final int layout_login_main=0x7f030054;
        public static final int layout_match_externel_item=0x7f030055;
        public static final int layout_match_externel_item_text_question=0x7f030056;
        public static final int layout_match_listview=0x7f030057;
        public static final int layout_practice_detail=0x7f030058;
        public static final int layout_quiz_exertnel_ui=0x7f030059;
        public static final int layout_quizlist_class1_item=0x7f03005a;
        public static final int layout_quizlist_class2_item=0x7f03005b;
        public static final int layout_reward_list_item=0x7f03005c;
        public static final int layout_reward_main=0x7f03005d;
        public static final int layout_roolcall_item=0x7f03005e;
        public static final int layout_scan_stu_answer=0x7f03005f;
        public static final int layout_scan_stu_list_item=0x7f030060;
        public static final int layout_start=0x7f030061;
        public static final int layout_student_group=0x7f030062;
        public static final int layout_subject=0x7f030063;
        public static final int layout_sys_setting=0x7f030064;
        public static final int layout_toast=0x7f030065;
        public static final int layout_upload_course_picture=0x7f030066;
        public static final int layout_upload_course_weike=0x7f030067;
        public static final int layout_user_center=0x7f030068;
        public static final int layout_weike_list=0x7f030069;
        public static final int local_background_layout=0x7f03006a;
        public static final int main_quiz=0x7f03006b;
        public static final int main_quiz2=0x7f03006c;
        public static final int matchview=0x7f03006d;
        public static final int material_assign_popupwindow=0x7f03006e;
        public static final int material_item=0x7f03006f;
        public static final int material_library_pupupwindow=0x7f030070;
        public static final int metric_item=0x7f030071;
        public static final int metric_popupwindow=0x7f030072;
        public static final int page_navigation_layout=0x7f030073;
        public static final int pdfcontent=0x7f030074;
        public static final int photoselect_grid=0x7f030075;
        public static final int photoselect_grid_item=0x7f030076;
        public static final int photoselect_list_item=0x7f030077;
        public static final int picture_resource_popupwindow=0x7f030078;
        public static final int pictureitem=0x7f030079;
        public static final int pop_bookmark=0x7f03007a;
        public static final int pop_ungroup_student_search=0x7f03007b;
        public static final int popup_app_layout=0x7f03007c;
        public static final int popup_award_classes_layout=0x7f03007d;
        public static final int popup_begin_class=0x7f03007e;
        public static final int popup_blackboard_choosestu=0x7f03007f;
        public static final int popup_blackboard_pushtype=0x7f030080;
        public static final int popup_cast_screen=0x7f030081;
        public static final int popup_cast_video_control=0x7f030082;
        public static final int popup_choose_color=0x7f030083;
        public static final int popup_choose_push=0x7f030084;
        public static final int popup_create_group=0x7f030085;
        public static final int popup_homework_choose_class=0x7f030086;
        public static final int popup_image_bucket=0x7f030087;
        public static final int popup_image_choose_type=0x7f030088;
        public static final int popup_in_class_list=0x7f030089;
        public static final int popup_login_history=0x7f03008a;
        public static final int popup_needpay=0x7f03008b;
        public static final int popup_no_license=0x7f03008c;
        public static final int popup_openfile=0x7f03008d;
        public static final int popup_pic_layout=0x7f03008e;
        public static final int popup_push_choose_group=0x7f03008f;
        public static final int popup_stu=0x7f030090;
        public static final int popup_upload_course=0x7f030091;
        public static final int popupwindow_list=0x7f030092;
        public static final int popupwindow_roolcall=0x7f030093;
        public static final int pull_to_refresh_footer_view=0x7f030094;
        public static final int pull_to_refresh_header_view=0x7f030095;
        public static final int push_list_popupwindow=0x7f030096;
        public static final int pushlist_item=0x7f030097;
        public static final int scan_stu_popupwindow=0x7f030098;
        public static final int simple_photo_layout=0x7f030099;
        public static final int simple_text=0x7f03009a;
        public static final int single_linearlayout=0x7f03009b;
        public static final int sketchpad_layout=0x7f03009c;
        public static final int subject_item=0x7f03009d;
        public static final int subject_popupwindow=0x7f03009e;
        public static final int tab_view=0x7f03009f;
        public static final int takepicture_fragment=0x7f0300a0;
        public static final int text_popup_window=0x7f0300a1;
        public static final int ui_gridview=0x7f0300a2;
        public static final int ui_gridview_item=0x7f0300a3;
        public static final int ui_popupwindow_stucontroller=0x7f0300a4;
        public static final int upload_popupwindow=0x7f0300a5;
        public static final int upload_popupwindow_item=0x7f0300a6;
        public static final int uploadphoto_main=0x7f0300a7;
        public static final int video_list_item=0x7f0300a8;
        public static final int video_list_popupwindow=0x7f0300a9;
        public static final int video_option_popupwindow=0x7f0300aa;
        public static final int view_camera=0x7f0300ab;
        public static final int view_common_question=0x7f0300ac;
        public static final int view_draw_toolbar=0x7f0300ad;
        public static final int view_gallery=0x7f0300ae;
        public static final int view_gallery_item=0x7f0300af;
        public static final int view_judge_question=0x7f0300b0;
        public static final int view_option=0x7f0300b1;
        public static final int view_teaching_materials=0x7f0300b2;
        public static final int weike_player_layout=0x7f0300b3;
    }

    public static final class id {
        public static final int CropOverlayView=0x7f0a003e;
        public static final int FILL=0x7f0a000d;
        public static final int ImageView_image=0x7f0a003d;
        public static final int RelativeLayout02=0x7f0a0310;
        public static final int RelativeLayout03=0x7f0a0315;
        public static final int STROKE=0x7f0a000e;
        public static final int TextView02=0x7f0a0313;
        public static final int TextView03=0x7f0a0318;
        public static final int add_tab=0x7f0a02f4;
        public static final int album=0x7f0a003f;
        public static final int analysize=0x7f0a01e5;
        public static final int analysize_parent=0x7f0a01e3;
        public static final int animal=0x7f0a0273;
        public static final int answer_container=0x7f0a0063;
        public static final int attach_icon=0x7f0a00f0;
        public static final int audio_play_layout=0x7f0a001c;
        public static final int auto_focus=0x7f0a0000;
        public static final int back=0x7f0a0216;
        public static final int back_layout=0x7f0a02fe;
        public static final int backcolor=0x7f0a0289;
        public static final int backcolor_1=0x7f0a0020;
        public static final int backcolor_10=0x7f0a0029;
        public static final int backcolor_11=0x7f0a002a;
        public static final int backcolor_12=0x7f0a002b;
        public static final int backcolor_13=0x7f0a002c;
        public static final int backcolor_14=0x7f0a002d;
        public static final int backcolor_2=0x7f0a0021;
        public static final int backcolor_3=0x7f0a0022;
        public static final int backcolor_4=0x7f0a0023;
        public static final int backcolor_5=0x7f0a0024;
        public static final int backcolor_6=0x7f0a0025;
        public static final int backcolor_7=0x7f0a0026;
        public static final int backcolor_8=0x7f0a0027;
        public static final int backcolor_9=0x7f0a0028;
        public static final int background_0=0x7f0a024a;
        public static final int background_1=0x7f0a024b;
        public static final int background_10=0x7f0a0254;
        public static final int background_2=0x7f0a024c;
        public static final int background_3=0x7f0a024d;
        public static final int background_4=0x7f0a024e;
        public static final int background_5=0x7f0a024f;
        public static final int background_6=0x7f0a0250;
        public static final int background_7=0x7f0a0251;
        public static final int background_8=0x7f0a0252;
        public static final int background_9=0x7f0a0253;
        public static final int black=0x7f0a0031;
        public static final int blank_filling_stup=0x7f0a0331;
        public static final int blue=0x7f0a0035;
        public static final int board_btn_font=0x7f0a0140;
        public static final int board_sketchpad=0x7f0a00ae;
        public static final int both=0x7f0a000f;
        public static final int bt_back=0x7f0a014d;
        public static final int bt_choose_size=0x7f0a02bd;
        public static final int bt_element_refresh=0x7f0a0150;
        public static final int bt_push_students_choose_done=0x7f0a0297;
        public static final int bt_upload=0x7f0a014f;
        public static final int bt_version_update_cancel=0x7f0a0055;
        public static final int btnMiniPlay=0x7f0a0353;
        public static final int btnPlayer=0x7f0a0355;
        public static final int btn_add_pic=0x7f0a0139;
        public static final int btn_add_tab=0x7f0a012c;
        public static final int btn_award=0x7f0a0207;
        public static final int btn_back=0x7f0a0124;
        public static final int btn_bookmark=0x7f0a0152;
        public static final int btn_cancel=0x7f0a0195;
        public static final int btn_cancel_search=0x7f0a018e;
        public static final int btn_change_bg=0x7f0a013b;
        public static final int btn_choose_done=0x7f0a02d0;
        public static final int btn_circle=0x7f0a0059;
        public static final int btn_color_black=0x7f0a0136;
        public static final int btn_color_blue=0x7f0a0138;
        public static final int btn_color_green=0x7f0a013a;
        public static final int btn_color_red=0x7f0a013e;
        public static final int btn_color_yellow=0x7f0a013c;
        public static final int btn_create=0x7f0a02b9;
        public static final int btn_dialog_playing_audio_stop=0x7f0a004d;
        public static final int btn_dialog_submit_cancel=0x7f0a0044;
        public static final int btn_dialog_submit_send=0x7f0a0046;
        public static final int btn_dialog_submit_sure=0x7f0a0043;
        public static final int btn_draw=0x7f0a0137;
        public static final int btn_draw_bold=0x7f0a0058;
        public static final int btn_draw_default=0x7f0a0057;
        public static final int btn_eraser=0x7f0a013d;
        public static final int btn_give_reward=0x7f0a00a5;
        public static final int btn_homework_create_homework=0x7f0a006b;
        public static final int btn_homework_over_back=0x7f0a0070;
        public static final int btn_homework_over_look_award=0x7f0a0085;
        public static final int btn_homework_over_look_close=0x7f0a0084;
        public static final int btn_homework_with_back=0x7f0a0098;
        public static final int btn_homework_with_push=0x7f0a0099;
        public static final int btn_line=0x7f0a005b;
        public static final int btn_list=0x7f0a0153;
        public static final int btn_loading_close=0x7f0a01b9;
        public static final int btn_logout=0x7f0a0231;
        public static final int btn_move=0x7f0a013f;
        public static final int btn_ok=0x7f0a0189;
        public static final int btn_pause_record=0x7f0a0134;
        public static final int btn_progress_loading_close=0x7f0a004c;
        public static final int btn_push=0x7f0a0142;
        public static final int btn_quiz_close=0x7f0a01ec;
        public static final int btn_quiz_externel_exit=0x7f0a01d2;
        public static final int btn_quiz_externel_start=0x7f0a01d5;
        public static final int btn_quiz_show_stu_answer=0x7f0a01d4;
        public static final int btn_record_list=0x7f0a0141;
        public static final int btn_record_video=0x7f0a012d;
        public static final int btn_rect=0x7f0a005a;
        public static final int btn_redo=0x7f0a0133;
        public static final int btn_restart_record=0x7f0a0132;
        public static final int btn_save=0x7f0a012f;
        public static final int btn_stop_record=0x7f0a0130;
        public static final int btn_sure=0x7f0a0196;
        public static final int btn_to_blackboard=0x7f0a00a9;
        public static final int btn_trash=0x7f0a0135;
        public static final int btn_undo=0x7f0a0131;
        public static final int btn_weike_list=0x7f0a012b;
        public static final int btn_word=0x7f0a005c;
        public static final int cancel=0x7f0a0170;
        public static final int car_addbustitle=0x7f0a0320;
        public static final int car_btn_cancel=0x7f0a0323;
        public static final int car_btn_upload=0x7f0a0322;
        public static final int car_image_buscard=0x7f0a0321;
        public static final int cb=0x7f0a0326;
        public static final int cb_auto_login=0x7f0a01c8;
        public static final int cb_original=0x7f0a0225;
        public static final int cb_remenber_psw=0x7f0a01c7;
        public static final int cb_select=0x7f0a00f2;
        public static final int center_layout=0x7f0a02e5;
        public static final int change_avatar=0x7f0a001a;
        public static final int choice=0x7f0a0013;
        public static final int clockText=0x7f0a0359;
        public static final int close=0x7f0a0104;
        public static final int close_statistics_frame=0x7f0a026f;
        public static final int container=0x7f0a0056;
        public static final int count=0x7f0a00e7;
        public static final int course=0x7f0a02f5;
        public static final int course_layout=0x7f0a0154;
        public static final int course_list=0x7f0a0161;
        public static final int course_list_item_grid=0x7f0a016c;
        public static final int create_time=0x7f0a02e8;
        public static final int cropiv=0x7f0a02ff;
        public static final int cur_page=0x7f0a033b;
        public static final int dark_blue=0x7f0a0039;
        public static final int dark_blue2=0x7f0a003c;
        public static final int dark_green=0x7f0a003a;
        public static final int decode=0x7f0a0001;
        public static final int decode_failed=0x7f0a0002;
        public static final int decode_succeeded=0x7f0a0003;
        public static final int delete=0x7f0a02e3;
        public static final int details=0x7f0a020c;
        public static final int dismiss=0x7f0a0014;
        public static final int download_play=0x7f0a0329;
        public static final int edit=0x7f0a02e4;
        public static final int edittext=0x7f0a031d;
        public static final int encode_failed=0x7f0a0004;
        public static final int encode_succeeded=0x7f0a0005;
        public static final int err_tips=0x7f0a02ea;
        public static final int essay_stup=0x7f0a0333;
        public static final int et_fixed_group_count=0x7f0a02b4;
        public static final int et_group_name=0x7f0a02ac;
        public static final int et_homework_with_content=0x7f0a009d;
        public static final int et_license=0x7f0a02c6;
        public static final int et_mark=0x7f0a017c;
        public static final int et_name=0x7f0a0047;
        public static final int et_search=0x7f0a018d;
        public static final int et_student_choose_group_count=0x7f0a02b0;
        public static final int et_student_create_group_count=0x7f0a02b8;
        public static final int et_weike=0x7f0a021e;
        public static final int fl_quiz_show_quizUI=0x7f0a01dc;
        public static final int fl_statistics=0x7f0a01e1;
        public static final int float_view=0x7f0a01af;
        public static final int fm_left_layout=0x7f0a01d6;
        public static final int fm_right_layout=0x7f0a01ea;
        public static final int frag_container=0x7f0a021b;
        public static final int fragment_container=0x7f0a0066;
        public static final int fragment_container_bb=0x7f0a02ed;
        public static final int frameLayout1=0x7f0a0168;
        public static final int from_sdcard=0x7f0a0286;
        public static final int function_layout=0x7f0a0354;
        public static final int graph=0x7f0a0276;
        public static final int green=0x7f0a0033;
        public static final int green_light=0x7f0a003b;
        public static final int gridview=0x7f0a00cb;
        public static final int grown=0x7f0a0036;
        public static final int gv=0x7f0a0218;
        public static final int gv_apps=0x7f0a0293;
        public static final int gv_choose_child=0x7f0a02bf;
        public static final int gv_choose_parent=0x7f0a02be;
        public static final int gv_homework_with_answer_pictures=0x7f0a009e;
        public static final int gv_un_upload=0x7f0a0245;
        public static final int gv_upload=0x7f0a0249;
        public static final int h_scroll_view=0x7f0a0198;
        public static final int headview=0x7f0a01d1;
        public static final int home_work_fragment_container=0x7f0a0164;
        public static final int hr_1=0x7f0a02d4;
        public static final int hr_2=0x7f0a02d6;
        public static final int hs_homework_over_answer_attach=0x7f0a0089;
        public static final int hs_homework_over_audios=0x7f0a0077;
        public static final int hs_homework_over_offices=0x7f0a007a;
        public static final int hs_homework_over_pictures=0x7f0a0074;
        public static final int hs_homework_over_reference_answer_attach=0x7f0a007f;
        public static final int hs_page_indicator_container=0x7f0a027b;
        public static final int hs_statistics=0x7f0a01e2;
        public static final int hsv_quiz_main_pop_statistics=0x7f0a025e;
        public static final int iablankboard_interact_back=0x7f0a0112;
        public static final int iablankboard_interact_btn_give_reward=0x7f0a0119;
        public static final int iablankboard_interact_btn_start_push=0x7f0a0121;
        public static final int iablankboard_interact_btn_tobeforeblackboard=0x7f0a011d;
        public static final int iablankboard_interact_btn_toblackboard=0x7f0a011e;
        public static final int iablankboard_interact_container_iv=0x7f0a0114;
        public static final int iablankboard_interact_container_main=0x7f0a0113;
        public static final int iablankboard_interact_gv_studentsterminal=0x7f0a0123;
        public static final int iablankboard_interact_tv_lable=0x7f0a011a;
        public static final int iablankboard_interact_tv_name=0x7f0a0118;
        public static final int iablankboard_interact_tv_push_time=0x7f0a0115;
        public static final int iablankboard_interact_tv_studentsterminal=0x7f0a0122;
        public static final int iablankboard_interact_tv_time=0x7f0a011b;
        public static final int id_answers=0x7f0a0205;
        public static final int id_attach_pic=0x7f0a02cf;
        public static final int id_avatar_container=0x7f0a02d9;
        public static final int id_back=0x7f0a00a7;
        public static final int id_btn_back=0x7f0a0068;
        public static final int id_class_list=0x7f0a0294;
        public static final int id_class_name=0x7f0a00bd;
        public static final int id_course_gridview_doc=0x7f0a015d;
        public static final int id_course_gridview_gv=0x7f0a0167;
        public static final int id_course_gridview_media=0x7f0a015a;
        public static final int id_course_gridview_other=0x7f0a0160;
        public static final int id_course_gridview_share=0x7f0a0157;
        public static final int id_course_gridview_tv=0x7f0a0166;
        public static final int id_course_item_fl_bg=0x7f0a0169;
        public static final int id_course_item_tv_title=0x7f0a016a;
        public static final int id_doquiz_btn_show_statistic=0x7f0a025a;
        public static final int id_doquiz_btn_showanalysize=0x7f0a01e0;
        public static final int id_doquiz_btn_showanswer=0x7f0a01df;
        public static final int id_filesize=0x7f0a00b1;
        public static final int id_filetype_iv=0x7f0a0191;
        public static final int id_filetype_source=0x7f0a0194;
        public static final int id_filetype_tv=0x7f0a0193;
        public static final int id_icon=0x7f0a00bb;
        public static final int id_info_award_tv=0x7f0a0312;
        public static final int id_info_remind_tv=0x7f0a0317;
        public static final int id_is_selected=0x7f0a0208;
        public static final int id_item_reward_iv_icon=0x7f0a01fc;
        public static final int id_item_reward_iv_portrait=0x7f0a01fa;
        public static final int id_item_reward_iv_rewarding=0x7f0a01fe;
        public static final int id_item_reward_tv_index=0x7f0a01f9;
        public static final int id_item_reward_tv_name=0x7f0a01fb;
        public static final int id_item_reward_tv_rewardcount=0x7f0a01fd;
        public static final int id_lable_tv_element=0x7f0a0145;
        public static final int id_lable_tv_quiz=0x7f0a0147;
        public static final int id_lable_tv_remark=0x7f0a014b;
        public static final int id_lable_tv_with=0x7f0a0149;
        public static final int id_launcher_father_ll_sidebar=0x7f0a019b;
        public static final int id_launcher_fragment_container=0x7f0a01ae;
        public static final int id_launcher_frgcntnr=0x7f0a01ad;
        public static final int id_launcher_iv_lock_icon=0x7f0a01b1;
        public static final int id_launcher_ll_bg=0x7f0a019a;
        public static final int id_launcher_ll_frgcntnr=0x7f0a01ac;
        public static final int id_launcher_rl_bg=0x7f0a01b0;
        public static final int id_launcher_sidebar_iv_app=0x7f0a01a9;
        public static final int id_launcher_sidebar_iv_board=0x7f0a01a7;
        public static final int id_launcher_sidebar_iv_course=0x7f0a01a3;
        public static final int id_launcher_sidebar_iv_homework=0x7f0a01a5;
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
		public static final int tv_homework_over_comment=2131361938;
		public static final int tv_homework_over_comment_audio=2131361931;
		public static final int tv_homework_over_comment_title=2131361937;
		public static final int tv_homework_over_content=2131361906;
		public static final int tv_homework_over_content_title=2131361905;
		public static final int tv_homework_over_look_answer=2131361921;
		public static final int tv_homework_over_look_class=2131361939;
		public static final int tv_homework_over_myscore=2131361936;
		public static final int tv_homework_over_myscore_title=2131361935;
		public static final int tv_homework_over_offices=2131361913;
		public static final int tv_homework_over_pictures=2131361907;
		public static final int tv_homework_over_reference_answer=2131361917;
		public static final int tv_homework_over_reference_answer_attach_title=2131361918;
		public static final int tv_homework_over_reference_answer_title=2131361916;
		public static final int tv_homework_overclassHomework=2131361897;
		public static final int tv_homework_width_student_name=2131362018;
		public static final int tv_homework_width_student_time=2131362019;
		public static final int tv_homework_with_answer_end_push=2131361948;
		public static final int tv_homework_with_answer_use_time=2131361947;
		public static final int tv_homework_with_look_end_push=2131361955;
		public static final int tv_homework_with_look_use_time=2131361954;
		public static final int tv_homework_withclassHomwwork=2131361898;
		public static final int tv_item_home_page_content=2131362014;
		public static final int tv_item_home_page_image=2131362013;
		public static final int tv_item_home_page_name=2131362011;
		public static final int tv_item_home_page_size=2131362012;
		public static final int tv_item_homework_choose_pic_add=2131362001;
		public static final int tv_item_homework_content=2131362006;
		public static final int tv_item_homework_date=2131362007;
		public static final int tv_item_homework_num=2131362008;
		public static final int tv_item_homework_popup_choose_classname=2131362015;
		public static final int tv_item_homework_position=2131362005;
		public static final int tv_item_quiz_answer=2131362256;
		public static final int tv_item_quiz_exertnel_list_title=2131362035;
		public static final int tv_item_quiz_match=2131362255;
		public static final int tv_item_quiz_question=2131362254;
		public static final int tv_item_quiz_question_option=2131362253;
		public static final int tv_item_student_doquiz_tv_title=2131362041;
		public static final int tv_item_student_doquiz_tv_type=2131362039;
		public static final int tv_knowledge=2131362329;
		public static final int tv_launcher=2131362449;
		public static final int tv_left_name=2131362354;
		public static final int tv_level=2131362356;
		public static final int tv_license=2131362359;
		public static final int tv_lock=2131362565;
		public static final int tv_myaccount=2131362345;
		public static final int tv_name=2131361999;
		public static final int tv_noMember=2131361996;
		public static final int tv_no_student=2131362166;
		public static final int tv_nodata=2131362199;
		public static final int tv_normal_jc_filename=2131362630;
		public static final int tv_normal_jc_filesize=2131362628;
		public static final int tv_offline=2131362027;
		public static final int tv_original=2131362340;
		public static final int tv_pageNo=2131362618;
		public static final int tv_pay=2131362500;
		public static final int tv_pdf_page_num=2131361962;
		public static final int tv_popup_open=2131362468;
		public static final int tv_popup_open_by_pdf=2131362469;
		public static final int tv_popup_pushToStudent=2131362470;
		public static final int tv_pushType_all=2131362458;
		public static final int tv_pushType_choose_group=2131362459;
		public static final int tv_pushType_choose_student=2131362460;
		public static final int tv_push_no_students=2131362457;
		public static final int tv_push_record=2131362080;
		public static final int tv_quiz_answer_rate_round_graph=2131362411;
		public static final int tv_quiz_answer_rate_round_graph_text=2131362412;
		public static final int tv_quiz_answer_right=2131362405;
		public static final int tv_quiz_answer_wrong=2131362407;
		public static final int tv_quiz_correct_rate_round_graph=2131362413;
		public static final int tv_quiz_correct_rate_round_graph_text=2131362414;
		public static final int tv_quiz_external_answerQuestion_stu_num=2131362404;
		public static final int tv_quiz_externel_answerQuestion_stu_num=2131362283;
		public static final int tv_quiz_externel_show_can_move=2131362270;
		public static final int tv_quiz_externel_sidebar_first_quiz=2131362279;
		public static final int tv_quiz_externel_sidebar_last_quiz=2131362281;
		public static final int tv_quiz_externel_title=2131362259;
		public static final int tv_quiz_main_pop_statistics=2131362397;
		public static final int tv_record_video_time=2131362094;
		public static final int tv_redownload=2131362473;
		public static final int tv_resource_count=2131362366;
		public static final int tv_scan=2131362503;
		public static final int tv_school=2131362358;
		public static final int tv_score=2131362362;
		public static final int tv_score_name=2131362361;
		public static final int tv_sendToBlackBoard=2131362471;
		public static final int tv_shareToStu=2131362472;
		public static final int tv_size=2131361885;
		public static final int tv_sizhong=2131362450;
		public static final int tv_statistics=2131362285;
		public static final int tv_stucontroller_cast=2131362588;
		public static final int tv_stucontroller_lock=2131362586;
		public static final int tv_supplementary_jc_filename=2131362637;
		public static final int tv_supplementary_jc_filesize=2131362635;
		public static final int tv_switch_class=2131362453;
		public static final int tv_system_setting=2131362347;
		public static final int tv_take_photo=2131362519;
		public static final int tv_teacher_name=2131362026;
		public static final int tv_tips=2131362498;
		public static final int tv_title=2131361857;
		public static final int tv_to_first_page=2131362426;
		public static final int tv_to_last_page=2131362429;
		public static final int tv_un_upload=2131362372;
		public static final int tv_ungroup_student=2131362187;
		public static final int tv_upload=2131362375;
		public static final int tv_upload_picture=2131362517;
		public static final int tv_upload_weike=2131362515;
		public static final int tv_version_download_message=2131361872;
		public static final int tv_version_update_Percent=2131361876;
		public static final int tv_version_update_infoCode=2131361873;
		public static final int tv_version_update_introduce=2131361874;
		public static final int tv_version_update_title=2131361871;
		public static final int tv_video_name=2131362336;
		public static final int tv_video_size=2131362338;
		public static final int tv_video_time=2131362337;
		public static final int tv_weike_count=2131362365;
		public static final int tv_weike_date=2131362059;
		public static final int tv_weike_length=2131362057;
		public static final int tv_weike_name=2131362058;
		public static final int tv_weike_title=2131362369;
		public static final int tx_quiz_main_pop_analysis=2131362401;
		public static final int tx_quiz_main_pop_answer=2131362400;
		public static final int upload=2131362327;
		public static final int videoFrame=2131362642;
		public static final int videoView=2131362641;
		public static final int video_header_layout=2131362648;
		public static final int video_name=2131362599;
		public static final int video_player_layout=2131362640;
		public static final int video_thumbimage=2131362596;
		public static final int view1=2131362346;
		public static final int view2=2131362348;
		public static final int view3=2131362350;
		public static final int view4=2131362352;
		public static final int view_bookmark=2131362615;
		public static final int view_content=2131362537;
		public static final int view_element=2131362118;
		public static final int view_line=2131362186;
		public static final int view_line_passwd=2131362245;
		public static final int view_line_username=2131362241;
		public static final int view_picture_index_tip=2131362184;
		public static final int view_picture_viewer_pager=2131362183;
		public static final int view_quiz=2131362120;
		public static final int view_remark=2131362124;
		public static final int view_sketchpad=2131362171;
		public static final int view_teachingmaterials=2131362146;
		public static final int view_with=2131362122;
		public static final int viewfinder_view=2131362604;
		public static final int vp_quiz_externel=2131362289;
		public static final int vp_quiz_main=2131362402;
		public static final int web_player=2131362639;
		public static final int web_player_layout=2131362638;
		public static final int webview=2131361892;
		public static final int white=2131361842;
		public static final int wrong_checked=2131362622;
		public static final int zoom_sb=2131362557;
    }

    public static final class drawable {
		public static final int action_button_red_normal=2130837504;
		public static final int action_button_red_pressed=2130837505;
		public static final int addpic=2130837506;
		public static final int addpic_normal=2130837507;
		public static final int addpic_pressed=2130837508;
		public static final int answer_background=2130837509;
		public static final int app_checkname=2130837510;
		public static final int app_clover=2130837511;
		public static final int app_icon=2130837512;
		public static final int app_item_name_bg=2130837513;
		public static final int app_launcher=2130837514;
		public static final int app_quick_answer=2130837515;
		public static final int app_sizhong=2130837516;
		public static final int app_start=2130837517;
		public static final int arrow_left=2130837518;
		public static final int arrow_right=2130837519;
		public static final int attach_audio=2130837520;
		public static final int attach_pic=2130837521;
		public static final int avatars_bg=2130837522;
		public static final int background_white_shadowleft=2130837523;
		public static final int bb_tools_add_pic_selector=2130837524;
		public static final int bb_tools_add_tab_selector=2130837525;
		public static final int bb_tools_btn_circle_selector=2130837526;
		public static final int bb_tools_btn_draw_bold_selector=2130837527;
		public static final int bb_tools_btn_draw_selector=2130837528;
		public static final int bb_tools_btn_eraser_selector=2130837529;
		public static final int bb_tools_btn_line_selector=2130837530;
		public static final int bb_tools_btn_move_selector=2130837531;
		public static final int bb_tools_btn_push_selector=2130837532;
		public static final int bb_tools_btn_rectangle_selector=2130837533;
		public static final int bb_tools_btn_redo_selector=2130837534;
		public static final int bb_tools_btn_save_selector=2130837535;
		public static final int bb_tools_btn_trash_selector=2130837536;
		public static final int bb_tools_btn_undo_selector=2130837537;
		public static final int bb_tools_btn_word_selector=2130837538;
		public static final int bb_tools_change_bg_selector=2130837539;
		public static final int bb_tools_color_black_selector=2130837540;
		public static final int bb_tools_color_blue_selector=2130837541;
		public static final int bb_tools_color_green_selector=2130837542;
		public static final int bb_tools_color_grey_selector=2130837543;
		public static final int bb_tools_color_red_selector=2130837544;
		public static final int bb_tools_color_yellow_selector=2130837545;
		public static final int bb_tools_record_video_selector=2130837546;
		public static final int bb_tools_weike_list_selector=2130837547;
		public static final int bg=2130837548;
		public static final int bg_analysis_bg=2130837549;
		public static final int bg_arrow=2130837550;
		public static final int bg_bb_tab=2130837551;
		public static final int bg_blue_normal=2130837552;
		public static final int bg_blue_pressed=2130837553;
		public static final int bg_blue_quiz=2130837554;
		public static final int bg_bookmark=2130837555;
		public static final int bg_btn_login=2130837556;
		public static final int bg_btn_logout_selector=2130837557;
		public static final int bg_cast_screen_selector=2130837558;
		public static final int bg_changeavatar=2130837559;
		public static final int bg_corner_green=2130837560;
		public static final int bg_corner_green_little=2130837561;
		public static final int bg_corner_green_xi=2130837562;
		public static final int bg_corner_header=2130837563;
		public static final int bg_corner_orange=2130837564;
		public static final int bg_corner_orange_dark=2130837565;
		public static final int bg_corner_toast=2130837566;
		public static final int bg_corner_toast_warning=2130837567;
		public static final int bg_corner_white=2130837568;
		public static final int bg_corner_white_grey=2130837569;
		public static final int bg_corner_white_stroke=2130837570;
		public static final int bg_course_child_item_selector=2130837571;
		public static final int bg_delete_btn=2130837572;
		public static final int bg_down_arrow=2130837573;
		public static final int bg_floatview_spread=2130837574;
		public static final int bg_floatview_toolbar=2130837575;
		public static final int bg_green_quiz=2130837576;
		public static final int bg_greencorner_whitebg=2130837577;
		public static final int bg_icon_orange=2130837578;
		public static final int bg_icon_red=2130837579;
		public static final int bg_jinqun_xinqun=2130837580;
		public static final int bg_jinqun_xinqun_1=2130837581;
		public static final int bg_listview_item_bg=2130837582;
		public static final int bg_login=2130837583;
		public static final int bg_login_background=2130837584;
		public static final int bg_orange_quiz=2130837585;
		public static final int bg_orange_round=2130837586;
		public static final int bg_oval_gray=2130837587;
		public static final int bg_oval_green=2130837588;
		public static final int bg_oval_white=2130837589;
		public static final int bg_pink_quiz=2130837590;
		public static final int bg_practice_bg=2130837591;
		public static final int bg_push_record_item=2130837592;
		public static final int bg_push_record_item_selected=2130837593;
		public static final int bg_pushchoose=2130837594;
		public static final int bg_quiz_item_bg=2130837595;
		public static final int bg_recorder_complete=2130837596;
		public static final int bg_remark_menu=2130837597;
		public static final int bg_roll_name=2130837598;
		public static final int bg_roolcall_window=2130837599;
		public static final int bg_scan_stu_bg=2130837600;
		public static final int bg_select_photo=2130837601;
		public static final int bg_sidebar=2130837602;
		public static final int bg_starting=2130837603;
		public static final int bg_student_icon_default=2130837604;
		public static final int bg_tab_green=2130837605;
		public static final int bg_tab_orange=2130837606;
		public static final int bg_transparent=2130837607;
		public static final int bg_up_arrow=2130837608;
		public static final int bg_user_center=2130837609;
		public static final int bg_user_center_btn_selector=2130837610;
		public static final int bg_user_center_level=2130837611;
		public static final int bg_user_center_weike_item=2130837612;
		public static final int bg_white_block_clip=2130837613;
		public static final int bg_white_border=2130837614;
		public static final int bgd_relatly_line=2130837615;
		public static final int blackboard_click_bg=2130837616;
		public static final int blankboard_add=2130837617;
		public static final int board=2130837618;
		public static final int board_select=2130837619;
		public static final int book=2130837620;
		public static final int book_select=2130837621;
		public static final int btn_back_bg=2130837622;
		public static final int btn_bbinteract_pushtostudent=2130837623;
		public static final int btn_bg_cancel=2130837624;
		public static final int btn_bg_sure=2130837625;
		public static final int btn_black_bg=2130837626;
		public static final int btn_blue=2130837627;
		public static final int btn_create_homework=2130837628;
		public static final int btn_downloading=2130837629;
		public static final int btn_end_answer=2130837630;
		public static final int btn_general=2130837631;
		public static final int btn_green_bg=2130837632;
		public static final int btn_homework_annex=2130837633;
		public static final int btn_login_off=2130837634;
		public static final int btn_orange_bg=2130837635;
		public static final int btn_pause=2130837636;
		public static final int btn_play=2130837637;
		public static final int btn_quiz_select=2130837638;
		public static final int btn_switchshot=2130837639;
		public static final int btn_takephoto=2130837640;
		public static final int btn_weike_play=2130837641;
		public static final int btn_white_bg=2130837642;
		public static final int bus_apply_bt_dialog_sure=2130837643;
		public static final int bus_apply_info_yh=2130837644;
		public static final int bus_apply_tv_dialog_bt=2130837645;
		public static final int camera_setting_flash_auto=2130837646;
		public static final int camera_setting_flash_off=2130837647;
		public static final int camera_setting_flash_on=2130837648;
		public static final int camera_shortcut_switch_camera=2130837649;
		public static final int camera_shortcut_switch_camera_off=2130837650;
		public static final int camera_shortcut_switch_camera_on=2130837651;
		public static final int camera_shutter_camera_bg_land=2130837652;
		public static final int camera_shutter_camera_hi_land=2130837653;
		public static final int camera_shutter_icon_hi=2130837654;
		public static final int camera_shutter_icon_normal=2130837655;
		public static final int cancel=2130837656;
		public static final int cb_bg_green_selector=2130837657;
		public static final int cb_bg_selected=2130837658;
		public static final int checkname_normal=2130837659;
		public static final int checkname_pressed=2130837660;
		public static final int choose_class_normal=2130837661;
		public static final int choose_class_pressed=2130837662;
		public static final int common_internal_dialog_info_background=2130837663;
		public static final int common_loading5_0=2130837664;
		public static final int common_loading5_1=2130837665;
		public static final int common_loading5_10=2130837666;
		public static final int common_loading5_11=2130837667;
		public static final int common_loading5_2=2130837668;
		public static final int common_loading5_3=2130837669;
		public static final int common_loading5_4=2130837670;
		public static final int common_loading5_5=2130837671;
		public static final int common_loading5_6=2130837672;
		public static final int common_loading5_7=2130837673;
		public static final int common_loading5_8=2130837674;
		public static final int common_loading5_9=2130837675;
		public static final int course_practisce_backstyle1=2130837676;
		public static final int course_practisce_bk1=2130837677;
		public static final int courseware_default=2130837678;
		public static final int create_group=2130837679;
		public static final int dialog_logininfo=2130837680;
		public static final int diddownload=2130837681;
		public static final int doquiz_bg_shadow=2130837682;
		public static final int doquiz_exit_btn=2130837683;
		public static final int doquiz_ok_btn=2130837684;
		public static final int elements_audio=2130837685;
		public static final int elements_doc=2130837686;
		public static final int elements_file=2130837687;
		public static final int elements_pdf=2130837688;
		public static final int elements_pic=2130837689;
		public static final int elements_ppt=2130837690;
		public static final int elements_txt=2130837691;
		public static final int elements_video=2130837692;
		public static final int elements_xls=2130837693;
		public static final int et_bg=2130837694;
		public static final int et_bg_checked=2130837695;
		public static final int et_bg_green=2130837696;
		public static final int first_answer=2130837697;
		public static final int first_answer_1=2130837698;
		public static final int first_answer_2=2130837699;
		public static final int first_answer_3=2130837700;
		public static final int first_answer_default=2130837701;
		public static final int first_answer_end=2130837702;
		public static final int first_answer_start=2130837703;
		public static final int first_answer_studentbglabel=2130837704;
		public static final int first_answer_waite=2130837705;
		public static final int fs10=2130837706;
		public static final int fs5=2130837707;
		public static final int fs6=2130837708;
		public static final int fs7=2130837709;
		public static final int fs8=2130837710;
		public static final int fs9=2130837711;
		public static final int guanbi=2130837712;
		public static final int half_rect_bg=2130837713;
		public static final int homework=2130837714;
		public static final int homework_select=2130837715;
		public static final int ic_draw=2130837716;
		public static final int ic_eraser=2130837717;
		public static final int ic_font=2130837718;
		public static final int ic_launcher=2130837719;
		public static final int ic_metric=2130837720;
		public static final int ic_move=2130837721;
		public static final int ic_plus=2130837722;
		public static final int ic_toob_item_s=2130837723;
		public static final int ic_tool_translate=2130837724;
		public static final int ic_trush=2130837725;
		public static final int ic_undo=2130837726;
		public static final int icom_app=2130837727;
		public static final int icom_app_select=2130837728;
		public static final int icon_about=2130837729;
		public static final int icon_addpic_unfocused=2130837730;
		public static final int icon_arrow_bottom=2130837731;
		public static final int icon_assistent=2130837732;
		public static final int icon_audio_white_three=2130837733;
		public static final int icon_award=2130837734;
		public static final int icon_bb_add_pic=2130837735;
		public static final int icon_bb_add_pic_pressed=2130837736;
		public static final int icon_bb_add_tab=2130837737;
		public static final int icon_bb_add_tab_pressed=2130837738;
		public static final int icon_bb_btn_circle=2130837739;
		public static final int icon_bb_btn_circle_pressed=2130837740;
		public static final int icon_bb_btn_draw=2130837741;
		public static final int icon_bb_btn_draw_bold=2130837742;
		public static final int icon_bb_btn_draw_bold_pressed=2130837743;
		public static final int icon_bb_btn_draw_pressed=2130837744;
		public static final int icon_bb_btn_eraser=2130837745;
		public static final int icon_bb_btn_eraser_pressed=2130837746;
		public static final int icon_bb_btn_line=2130837747;
		public static final int icon_bb_btn_line_pressed=2130837748;
		public static final int icon_bb_btn_move=2130837749;
		public static final int icon_bb_btn_move_pressed=2130837750;
		public static final int icon_bb_btn_push=2130837751;
		public static final int icon_bb_btn_push_pressed=2130837752;
		public static final int icon_bb_btn_rectangle=2130837753;
		public static final int icon_bb_btn_rectangle_pressed=2130837754;
		public static final int icon_bb_btn_redo=2130837755;
		public static final int icon_bb_btn_redo_pressed=2130837756;
		public static final int icon_bb_btn_save=2130837757;
		public static final int icon_bb_btn_save_pressed=2130837758;
		public static final int icon_bb_btn_trash=2130837759;
		public static final int icon_bb_btn_trash_pressed=2130837760;
		public static final int icon_bb_btn_undo=2130837761;
		public static final int icon_bb_btn_undo_pressed=2130837762;
		public static final int icon_bb_btn_word=2130837763;
        public static final int icon_bb_btn_word_pressed=0x7f020104;
        public static final int icon_bb_change_bg=0x7f020105;
        public static final int icon_bb_change_bg_pressed=0x7f020106;
        public static final int icon_bb_record_video=0x7f020107;
        public static final int icon_bb_record_video_selected=0x7f020108;
        public static final int icon_bb_weike_list=0x7f020109;
        public static final int icon_bb_weike_list_pressed=0x7f02010a;
        public static final int icon_begin_class_bg=0x7f02010b;
        public static final int icon_btn_login=0x7f02010c;
        public static final int icon_btn_login_pressed=0x7f02010d;
        public static final int icon_cast_close=0x7f02010e;
        public static final int icon_cast_disable=0x7f02010f;
        public static final int icon_cast_open=0x7f020110;
        public static final int icon_cast_pressed=0x7f020111;
        public static final int icon_ceyan=0x7f020112;
        public static final int icon_circle_cross_green=0x7f020113;
        public static final int icon_class=0x7f020114;
        public static final int icon_clear_input=0x7f020115;
        public static final int icon_close=0x7f020116;
        public static final int icon_close_white=0x7f020117;
        public static final int icon_color_black=0x7f020118;
        public static final int icon_color_black_selected=0x7f020119;
        public static final int icon_color_blue=0x7f02011a;
        public static final int icon_color_blue_selected=0x7f02011b;
        public static final int icon_color_green=0x7f02011c;
        public static final int icon_color_green_selected=0x7f02011d;
        public static final int icon_color_grey=0x7f02011e;
        public static final int icon_color_grey_selected=0x7f02011f;
        public static final int icon_color_red=0x7f020120;
        public static final int icon_color_red_selected=0x7f020121;
        public static final int icon_color_yellow=0x7f020122;
        public static final int icon_color_yellow_selected=0x7f020123;
        public static final int icon_cooperatation=0x7f020124;
        public static final int icon_create_homework_press=0x7f020125;
        public static final int icon_create_homework_unpress=0x7f020126;
        public static final int icon_default_group=0x7f020127;
        public static final int icon_delete_red_normal=0x7f020128;
        public static final int icon_delete_red_pressed=0x7f020129;
        public static final int icon_edit=0x7f02012a;
        public static final int icon_end_class=0x7f02012b;
        public static final int icon_file_image=0x7f02012c;
        public static final int icon_fixed_group=0x7f02012d;
        public static final int icon_floatview_spread_green=0x7f02012e;
        public static final int icon_floatview_spread_grey=0x7f02012f;
        public static final int icon_fs10=0x7f020130;
        public static final int icon_fs5=0x7f020131;
        public static final int icon_fs6=0x7f020132;
        public static final int icon_fs7=0x7f020133;
        public static final int icon_fs8=0x7f020134;
        public static final int icon_fs9=0x7f020135;
        public static final int icon_group=0x7f020136;
        public static final int icon_help=0x7f020137;
        public static final int icon_jiaocai=0x7f020138;
        public static final int icon_kejian=0x7f020139;
        public static final int icon_load_close=0x7f02013a;
        public static final int icon_loading_green=0x7f02013b;
        public static final int icon_lock=0x7f02013c;
        public static final int icon_logout=0x7f02013d;
        public static final int icon_mutil_choose_checked=0x7f02013e;
        public static final int icon_mutil_choose_unchecked=0x7f02013f;
        public static final int icon_my_account=0x7f020140;
        public static final int icon_passwd=0x7f020141;
        public static final int icon_pause=0x7f020142;
        public static final int icon_play=0x7f020143;
        public static final int icon_plus_black=0x7f020144;
        public static final int icon_portrait_layer=0x7f020145;
        public static final int icon_portrait_layer_green=0x7f020146;
        public static final int icon_push_record_delete=0x7f020147;
        public static final int icon_role_teacher=0x7f020148;
        public static final int icon_shadow=0x7f020149;
        public static final int icon_single_choose_checked=0x7f02014a;
        public static final int icon_single_choose_unchecked=0x7f02014b;
        public static final int icon_stop=0x7f02014c;
        public static final int icon_student_choose_group=0x7f02014d;
        public static final int icon_student_create_group=0x7f02014e;
        public static final int icon_student_default_head=0x7f02014f;
        public static final int icon_student_default_head_outline=0x7f020150;
        public static final int icon_suitang=0x7f020151;
        public static final int icon_switch_class=0x7f020152;
        public static final int icon_sys_setting=0x7f020153;
        public static final int icon_tab_close=0x7f020154;
        public static final int icon_take_photo=0x7f020155;
        public static final int icon_toggle_selected=0x7f020156;
        public static final int icon_toggle_unselect=0x7f020157;
        public static final int icon_upload_picture=0x7f020158;
        public static final int icon_upload_weike=0x7f020159;
        public static final int icon_user_center_arrow=0x7f02015a;
        public static final int icon_user_center_back=0x7f02015b;
        public static final int icon_username=0x7f02015c;
        public static final int icon_vedio_bg=0x7f02015d;
        public static final int icon_vip=0x7f02015e;
        public static final int icon_vip_logo=0x7f02015f;
        public static final int icon_weike=0x7f020160;
        public static final int icon_weike_delete=0x7f020161;
        public static final int icon_weike_upload=0x7f020162;
        public static final int img_checkbox_multiselect_checked=0x7f020163;
        public static final int img_none=0x7f020164;
        public static final int info_launcher_round=0x7f020165;
        public static final int info_stu_rect=0x7f020166;
        public static final int loading=0x7f020167;
        public static final int loading_back_bg=0x7f020168;
        public static final int lockscreen_icon=0x7f020169;
        public static final int login_dropdown_bg=0x7f02016a;
        public static final int login_ib_bg=0x7f02016b;
        public static final int login_pressed_bg=0x7f02016c;
        public static final int login_tv_bg=0x7f02016d;
        public static final int mydocument_downloadfile_choose=0x7f02016e;
        public static final int mydocument_downloadfile_unchoose=0x7f02016f;
        public static final int phone_pdf_bookmark_item_selected=0x7f020170;
        public static final int phone_pdf_options_all_bookmark=0x7f020171;
        public static final int photoselect_arrowup=0x7f020172;
        public static final int photoselect_book=0x7f020173;
        public static final int photoselect_folderopen=0x7f020174;
        public static final int pic_image_loading_normal=0x7f020175;
        public static final int pic_image_loading_thumb_small=0x7f020176;
        public static final int pic_image_loading_thumb_smellest=0x7f020177;
        public static final int pop_background=0x7f020178;
        public static final int pop_image=0x7f020179;
        public static final int pop_material=0x7f02017a;
        public static final int pop_module=0x7f02017b;
        public static final int pop_photo=0x7f02017c;
        public static final int popupwindow_bottom_bg=0x7f02017d;
        public static final int popupwindow_right_bg=0x7f02017e;
        public static final int popupwindow_right_bottom_bg=0x7f02017f;
        public static final int popupwindow_right_top_bg=0x7f020180;
        public static final int popupwindow_top_bg=0x7f020181;
        public static final int portrait_anyone=0x7f020182;
        public static final int portrait_bg=0x7f020183;
        public static final int present=0x7f020184;
        public static final int progressbar=0x7f020185;
        public static final int push_list_item_selector=0x7f020186;
        public static final int pushlist_delete=0x7f020187;
        public static final int pushlist_edit=0x7f020188;
        public static final int pushlist_upload=0x7f020189;
        public static final int qrcode_scan_line=0x7f02018a;
        public static final int question=0x7f02018b;
        public static final int quick_answer_normal=0x7f02018c;
        public static final int quick_answer_pressed=0x7f02018d;
        public static final int rank1st=0x7f02018e;
        public static final int rank2nd=0x7f02018f;
        public static final int rank3rd=0x7f020190;
        public static final int rb_selected_bg=0x7f020191;
        public static final int remove_pic=0x7f020192;
        public static final int remove_pic_normal=0x7f020193;
        public static final int remove_pic_pressed=0x7f020194;
        public static final int removepic=0x7f020195;
        public static final int rewarding_big=0x7f020196;
        public static final int seekbar_video_bg=0x7f020197;
        public static final int seekbat_thumb=0x7f020198;
        public static final int select_none=0x7f020199;
        public static final int selected=0x7f02019a;
        public static final int sidebar_app_selector=0x7f02019b;
        public static final int sidebar_board_selector=0x7f02019c;
        public static final int sidebar_book_selector=0x7f02019d;
        public static final int sidebar_homework_selector=0x7f02019e;
        public static final int sidebar_student_selector=0x7f02019f;
        public static final int sketchpadview_back_icon=0x7f0201a0;
        public static final int sketchpadview_draw_icon=0x7f0201a1;
        public static final int sketchpadview_eraser_icon=0x7f0201a2;
        public static final int sketchpadview_font_icon=0x7f0201a3;
        public static final int sketchpadview_metric_icon=0x7f0201a4;
        public static final int sketchpadview_move_icon=0x7f0201a5;
        public static final int sketchpadview_picture_icon=0x7f0201a6;
        public static final int sketchpadview_push_icon=0x7f0201a7;
        public static final int sketchpadview_recorder_start_icon=0x7f0201a8;
        public static final int sketchpadview_recorder_stop_icon=0x7f0201a9;
        public static final int sketchpadview_save_icon=0x7f0201aa;
        public static final int sketchpadview_trush_icon=0x7f0201ab;
        public static final int sketchpadview_undo_icon=0x7f0201ac;
        public static final int sketchpadview_video_icon=0x7f0201ad;
        public static final int sketchpadview_video_stop_icon=0x7f0201ae;
        public static final int sketchpadview_videolist_icon=0x7f0201af;
        public static final int star_icon=0x7f0201b0;
        public static final int star_icon_hollow=0x7f0201b1;
        public static final int stu_pannel_awarding=0x7f0201b2;
        public static final int stu_pannel_check=0x7f0201b3;
        public static final int stu_pannel_lock=0x7f0201b4;
        public static final int stu_pannel_project=0x7f0201b5;
        public static final int stu_pannel_warn=0x7f0201b6;
        public static final int student=0x7f0201b7;
        public static final int student_group_bg=0x7f0201b8;
        public static final int student_group_bg_green=0x7f0201b9;
        public static final int student_operate_award=0x7f0201ba;
        public static final int student_operate_award_disable=0x7f0201bb;
        public static final int student_operate_award_pressed=0x7f0201bc;
        public static final int student_operate_award_selector=0x7f0201bd;
        public static final int student_operate_cast_selector=0x7f0201be;
        public static final int student_operate_lock=0x7f0201bf;
        public static final int student_operate_lock_disable=0x7f0201c0;
        public static final int student_operate_lock_pressed=0x7f0201c1;
        public static final int student_operate_lock_selector=0x7f0201c2;
        public static final int student_operate_look=0x7f0201c3;
        public static final int student_operate_look_disable=0x7f0201c4;
        public static final int student_operate_look_pressed=0x7f0201c5;
        public static final int student_operate_look_selector=0x7f0201c6;
        public static final int student_operate_warning=0x7f0201c7;
        public static final int student_operate_warning_disable=0x7f0201c8;
        public static final int student_operate_warning_pressed=0x7f0201c9;
        public static final int student_operate_warning_selector=0x7f0201ca;
        public static final int student_select=0x7f0201cb;
        public static final int subject_bg_hd=0x7f0201cc;
        public static final int subject_top_bg=0x7f0201cd;
        public static final int submit=0x7f0201ce;
        public static final int tab_add=0x7f0201cf;
        public static final int tab_add_normal=0x7f0201d0;
        public static final int tab_add_pressed=0x7f0201d1;
        public static final int tab_close=0x7f0201d2;
        public static final int tab_close_normal=0x7f0201d3;
        public static final int tab_close_pressed=0x7f0201d4;
        public static final int tab_normal=0x7f0201d5;
        public static final int tab_select=0x7f0201d6;
        public static final int tab_tip=0x7f0201d7;
        public static final int teacher_icon=0x7f0201d8;
        public static final int textfield_disabled_holo_light=0x7f0201d9;
        public static final int title_bg=0x7f0201da;
        public static final int title_fleaf=0x7f0201db;
        public static final int title_icon=0x7f0201dc;
        public static final int title_portrait=0x7f0201dd;
        public static final int toggle_checkbox_selector=0x7f0201de;
        public static final int transparent_bg=0x7f0201df;
        public static final int weike_length=0x7f0201e0;
        public static final int white_background=0x7f0201e1;
        public static final int white_native_bar=0x7f0201e2;
        public static final int widget_check_box=0x7f0201e3;
        public static final int widget_radio_box=0x7f0201e4;
    }

    public static final class dimen {
        public static final int SIZE_1=0x7f060000;
        public static final int SIZE_10=0x7f060001;
        public static final int SIZE_100=0x7f060002;
        public static final int SIZE_1000=0x7f060003;
        public static final int SIZE_1001=0x7f060004;
        public static final int SIZE_1002=0x7f060005;
        public static final int SIZE_1003=0x7f060006;
        public static final int SIZE_1004=0x7f060007;
        public static final int SIZE_1005=0x7f060008;
        public static final int SIZE_1006=0x7f060009;
        public static final int SIZE_1007=0x7f06000a;
        public static final int SIZE_1008=0x7f06000b;
        public static final int SIZE_1009=0x7f06000c;
        public static final int SIZE_101=0x7f06000d;
        public static final int SIZE_1010=0x7f06000e;
        public static final int SIZE_1011=0x7f06000f;
        public static final int SIZE_1012=0x7f060010;
        public static final int SIZE_1013=0x7f060011;
        public static final int SIZE_1014=0x7f060012;
        public static final int SIZE_1015=0x7f060013;
        public static final int SIZE_1016=0x7f060014;
        public static final int SIZE_1017=0x7f060015;
        public static final int SIZE_1018=0x7f060016;
        public static final int SIZE_1019=0x7f060017;
        public static final int SIZE_102=0x7f060018;
        public static final int SIZE_1020=0x7f060019;
        public static final int SIZE_1021=0x7f06001a;
        public static final int SIZE_1022=0x7f06001b;
        public static final int SIZE_1023=0x7f06001c;
        public static final int SIZE_1024=0x7f06001d;
        public static final int SIZE_1025=0x7f06001e;
        public static final int SIZE_1026=0x7f06001f;
        public static final int SIZE_1027=0x7f060020;
        public static final int SIZE_1028=0x7f060021;
        public static final int SIZE_1029=0x7f060022;
        public static final int SIZE_103=0x7f060023;
        public static final int SIZE_1030=0x7f060024;
        public static final int SIZE_1031=0x7f060025;
        public static final int SIZE_1032=0x7f060026;
        public static final int SIZE_1033=0x7f060027;
        public static final int SIZE_1034=0x7f060028;
        public static final int SIZE_1035=0x7f060029;
        public static final int SIZE_1036=0x7f06002a;
        public static final int SIZE_1037=0x7f06002b;
        public static final int SIZE_1038=0x7f06002c;
        public static final int SIZE_1039=0x7f06002d;
        public static final int SIZE_104=0x7f06002e;
        public static final int SIZE_1040=0x7f06002f;
        public static final int SIZE_1041=0x7f060030;
        public static final int SIZE_1042=0x7f060031;
        public static final int SIZE_1043=0x7f060032;
        public static final int SIZE_1044=0x7f060033;
        public static final int SIZE_1045=0x7f060034;
        public static final int SIZE_1046=0x7f060035;
        public static final int SIZE_1047=0x7f060036;
        public static final int SIZE_1048=0x7f060037;
        public static final int SIZE_1049=0x7f060038;
        public static final int SIZE_105=0x7f060039;
        public static final int SIZE_1050=0x7f06003a;
        public static final int SIZE_1051=0x7f06003b;
        public static final int SIZE_1052=0x7f06003c;
        public static final int SIZE_1053=0x7f06003d;
        public static final int SIZE_1054=0x7f06003e;
        public static final int SIZE_1055=0x7f06003f;
        public static final int SIZE_1056=0x7f060040;
        public static final int SIZE_1057=0x7f060041;
        public static final int SIZE_1058=0x7f060042;
        public static final int SIZE_1059=0x7f060043;
        public static final int SIZE_106=0x7f060044;
        public static final int SIZE_1060=0x7f060045;
        public static final int SIZE_1061=0x7f060046;
        public static final int SIZE_1062=0x7f060047;
        public static final int SIZE_1063=0x7f060048;
        public static final int SIZE_1064=0x7f060049;
        public static final int SIZE_1065=0x7f06004a;
        public static final int SIZE_1066=0x7f06004b;
        public static final int SIZE_1067=0x7f06004c;
        public static final int SIZE_1068=0x7f06004d;
        public static final int SIZE_1069=0x7f06004e;
        public static final int SIZE_107=0x7f06004f;
        public static final int SIZE_1070=0x7f060050;
        public static final int SIZE_1071=0x7f060051;
        public static final int SIZE_1072=0x7f060052;
        public static final int SIZE_1073=0x7f060053;
        public static final int SIZE_1074=0x7f060054;
        public static final int SIZE_1075=0x7f060055;
        public static final int SIZE_1076=0x7f060056;
        public static final int SIZE_1077=0x7f060057;
        public static final int SIZE_1078=0x7f060058;
        public static final int SIZE_1079=0x7f060059;
        public static final int SIZE_108=0x7f06005a;
        public static final int SIZE_1080=0x7f06005b;
        public static final int SIZE_1081=0x7f06005c;
        public static final int SIZE_1082=0x7f06005d;
        public static final int SIZE_1083=0x7f06005e;
        public static final int SIZE_1084=0x7f06005f;
        public static final int SIZE_1085=0x7f060060;
        public static final int SIZE_1086=0x7f060061;
        public static final int SIZE_1087=0x7f060062;
        public static final int SIZE_1088=0x7f060063;
        public static final int SIZE_1089=0x7f060064;
        public static final int SIZE_109=0x7f060065;
        public static final int SIZE_1090=0x7f060066;
        public static final int SIZE_1091=0x7f060067;
        public static final int SIZE_1092=0x7f060068;
        public static final int SIZE_1093=0x7f060069;
        public static final int SIZE_1094=0x7f06006a;
        public static final int SIZE_1095=0x7f06006b;
        public static final int SIZE_1096=0x7f06006c;
        public static final int SIZE_1097=0x7f06006d;
        public static final int SIZE_1098=0x7f06006e;
        public static final int SIZE_1099=0x7f06006f;
        public static final int SIZE_11=0x7f060070;
        public static final int SIZE_110=0x7f060071;
        public static final int SIZE_1100=0x7f060072;
        public static final int SIZE_1101=0x7f060073;
        public static final int SIZE_1102=0x7f060074;
        public static final int SIZE_1103=0x7f060075;
        public static final int SIZE_1104=0x7f060076;
        public static final int SIZE_1105=0x7f060077;
        public static final int SIZE_1106=0x7f060078;
        public static final int SIZE_1107=0x7f060079;
        public static final int SIZE_1108=0x7f06007a;
        public static final int SIZE_1109=0x7f06007b;
        public static final int SIZE_111=0x7f06007c;
        public static final int SIZE_1110=0x7f06007d;
        public static final int SIZE_1111=0x7f06007e;
        public static final int SIZE_1112=0x7f06007f;
        public static final int SIZE_1113=0x7f060080;
        public static final int SIZE_1114=0x7f060081;
        public static final int SIZE_1115=0x7f060082;
        public static final int SIZE_1116=0x7f060083;
        public static final int SIZE_1117=0x7f060084;
        public static final int SIZE_1118=0x7f060085;
        public static final int SIZE_1119=0x7f060086;
        public static final int SIZE_112=0x7f060087;
        public static final int SIZE_1120=0x7f060088;
        public static final int SIZE_1121=0x7f060089;
        public static final int SIZE_1122=0x7f06008a;
        public static final int SIZE_1123=0x7f06008b;
        public static final int SIZE_1124=0x7f06008c;
        public static final int SIZE_1125=0x7f06008d;
        public static final int SIZE_1126=0x7f06008e;
        public static final int SIZE_1127=0x7f06008f;
        public static final int SIZE_1128=0x7f060090;
        public static final int SIZE_1129=0x7f060091;
        public static final int SIZE_113=0x7f060092;
        public static final int SIZE_1130=0x7f060093;
        public static final int SIZE_1131=0x7f060094;
        public static final int SIZE_1132=0x7f060095;
        public static final int SIZE_1133=0x7f060096;
        public static final int SIZE_1134=0x7f060097;
        public static final int SIZE_1135=0x7f060098;
        public static final int SIZE_1136=0x7f060099;
        public static final int SIZE_1137=0x7f06009a;
        public static final int SIZE_1138=0x7f06009b;
        public static final int SIZE_1139=0x7f06009c;
        public static final int SIZE_114=0x7f06009d;
        public static final int SIZE_1140=0x7f06009e;
        public static final int SIZE_1141=0x7f06009f;
        public static final int SIZE_1142=0x7f0600a0;
        public static final int SIZE_1143=0x7f0600a1;
        public static final int SIZE_1144=0x7f0600a2;
        public static final int SIZE_1145=0x7f0600a3;
        public static final int SIZE_1146=0x7f0600a4;
        public static final int SIZE_1147=0x7f0600a5;
        public static final int SIZE_1148=0x7f0600a6;
        public static final int SIZE_1149=0x7f0600a7;
        public static final int SIZE_115=0x7f0600a8;
        public static final int SIZE_1150=0x7f0600a9;
        public static final int SIZE_1151=0x7f0600aa;
        public static final int SIZE_1152=0x7f0600ab;
        public static final int SIZE_1153=0x7f0600ac;
        public static final int SIZE_1154=0x7f0600ad;
        public static final int SIZE_1155=0x7f0600ae;
        public static final int SIZE_1156=0x7f0600af;
        public static final int SIZE_1157=0x7f0600b0;
        public static final int SIZE_1158=0x7f0600b1;
        public static final int SIZE_1159=0x7f0600b2;
        public static final int SIZE_116=0x7f0600b3;
        public static final int SIZE_1160=0x7f0600b4;
        public static final int SIZE_1161=0x7f0600b5;
        public static final int SIZE_1162=0x7f0600b6;
        public static final int SIZE_1163=0x7f0600b7;
        public static final int SIZE_1164=0x7f0600b8;
        public static final int SIZE_1165=0x7f0600b9;
        public static final int SIZE_1166=0x7f0600ba;
        public static final int SIZE_1167=0x7f0600bb;
        public static final int SIZE_1168=0x7f0600bc;
        public static final int SIZE_1169=0x7f0600bd;
        public static final int SIZE_117=0x7f0600be;
        public static final int SIZE_1170=0x7f0600bf;
        public static final int SIZE_1171=0x7f0600c0;
        public static final int SIZE_1172=0x7f0600c1;
        public static final int SIZE_1173=0x7f0600c2;
        public static final int SIZE_1174=0x7f0600c3;
        public static final int SIZE_1175=0x7f0600c4;
        public static final int SIZE_1176=0x7f0600c5;
        public static final int SIZE_1177=0x7f0600c6;
        public static final int SIZE_1178=0x7f0600c7;
        public static final int SIZE_1179=0x7f0600c8;
        public static final int SIZE_118=0x7f0600c9;
        public static final int SIZE_1180=0x7f0600ca;
        public static final int SIZE_1181=0x7f0600cb;
        public static final int SIZE_1182=0x7f0600cc;
        public static final int SIZE_319 = 0x7f060285;
        public static final int SIZE_32 = 0x7f060286;
        public static final int SIZE_320 = 0x7f060287;
        public static final int SIZE_321 = 0x7f060288;
        public static final int SIZE_322 = 0x7f060289;
        public static final int SIZE_323 = 0x7f06028a;
        public static final int SIZE_324 = 0x7f06028b;
        public static final int SIZE_325 = 0x7f06028c;
        public static final int SIZE_326 = 0x7f06028d;
        public static final int SIZE_327 = 0x7f06028e;
        public static final int SIZE_328 = 0x7f06028f;
        public static final int SIZE_329 = 0x7f060290;
        public static final int SIZE_33 = 0x7f060291;
        public static final int SIZE_330 = 0x7f060292;
        public static final int SIZE_331 = 0x7f060293;
        public static final int SIZE_332 = 0x7f060294;
        public static final int SIZE_333 = 0x7f060295;
        public static final int SIZE_334 = 0x7f060296;
        public static final int SIZE_335 = 0x7f060297;
        public static final int SIZE_336 = 0x7f060298;
        public static final int SIZE_337 = 0x7f060299;
        public static final int SIZE_338 = 0x7f06029a;
        public static final int SIZE_339 = 0x7f06029b;
        public static final int SIZE_34 = 0x7f06029c;
        public static final int SIZE_340 = 0x7f06029d;
        public static final int SIZE_341 = 0x7f06029e;
        public static final int SIZE_342 = 0x7f06029f;
        public static final int SIZE_343 = 0x7f0602a0;
        public static final int SIZE_344 = 0x7f0602a1;
        public static final int SIZE_345 = 0x7f0602a2;
        public static final int SIZE_346 = 0x7f0602a3;
        public static final int SIZE_347 = 0x7f0602a4;
        public static final int SIZE_348 = 0x7f0602a5;
        public static final int SIZE_349 = 0x7f0602a6;
        public static final int SIZE_35 = 0x7f0602a7;
        public static final int SIZE_350 = 0x7f0602a8;
        public static final int SIZE_351 = 0x7f0602a9;
        public static final int SIZE_352 = 0x7f0602aa;
        public static final int SIZE_353 = 0x7f0602ab;
        public static final int SIZE_354 = 0x7f0602ac;
        public static final int SIZE_355 = 0x7f0602ad;
        public static final int SIZE_356 = 0x7f0602ae;
        public static final int SIZE_357 = 0x7f0602af;
        public static final int SIZE_358 = 0x7f0602b0;
        public static final int SIZE_359 = 0x7f0602b1;
        public static final int SIZE_36 = 0x7f0602b2;
        public static final int SIZE_360 = 0x7f0602b3;
        public static final int SIZE_361 = 0x7f0602b4;
        public static final int SIZE_362 = 0x7f0602b5;
        public static final int SIZE_363 = 0x7f0602b6;
        public static final int SIZE_364 = 0x7f0602b7;
        public static final int SIZE_365 = 0x7f0602b8;
        public static final int SIZE_366 = 0x7f0602b9;
        public static final int SIZE_367 = 0x7f0602ba;
        public static final int SIZE_368 = 0x7f0602bb;
        public static final int SIZE_369 = 0x7f0602bc;
        public static final int SIZE_37 = 0x7f0602bd;
        public static final int SIZE_370 = 0x7f0602be;
        public static final int SIZE_371 = 0x7f0602bf;
        public static final int SIZE_372 = 0x7f0602c0;
        public static final int SIZE_373 = 0x7f0602c1;
        public static final int SIZE_374 = 0x7f0602c2;
        public static final int SIZE_375 = 0x7f0602c3;
        public static final int SIZE_376 = 0x7f0602c4;
        public static final int SIZE_377 = 0x7f0602c5;
        public static final int SIZE_378 = 0x7f0602c6;
        public static final int SIZE_379 = 0x7f0602c7;
        public static final int SIZE_38 = 0x7f0602c8;
        public static final int SIZE_380 = 0x7f0602c9;
        public static final int SIZE_381 = 0x7f0602ca;
        public static final int SIZE_382 = 0x7f0602cb;
        public static final int SIZE_383 = 0x7f0602cc;
        public static final int SIZE_384 = 0x7f0602cd;
        public static final int SIZE_385 = 0x7f0602ce;
        public static final int SIZE_386 = 0x7f0602cf;
        public static final int SIZE_387 = 0x7f0602d0;
        public static final int SIZE_388 = 0x7f0602d1;
        public static final int SIZE_389 = 0x7f0602d2;
        public static final int SIZE_39 = 0x7f0602d3;
        public static final int SIZE_390 = 0x7f0602d4;
        public static final int SIZE_391 = 0x7f0602d5;
        public static final int SIZE_392 = 0x7f0602d6;
        public static final int SIZE_393 = 0x7f0602d7;
        public static final int SIZE_394 = 0x7f0602d8;
        public static final int SIZE_395 = 0x7f0602d9;
        public static final int SIZE_396 = 0x7f0602da;
        public static final int SIZE_397 = 0x7f0602db;
        public static final int SIZE_398 = 0x7f0602dc;
        public static final int SIZE_399 = 0x7f0602dd;
        public static final int SIZE_4 = 0x7f0602de;
        public static final int SIZE_40 = 0x7f0602df;
        public static final int SIZE_400 = 0x7f0602e0;
        public static final int SIZE_401 = 0x7f0602e1;
        public static final int SIZE_402 = 0x7f0602e2;
        public static final int SIZE_403 = 0x7f0602e3;
        public static final int SIZE_404 = 0x7f0602e4;
        public static final int SIZE_405 = 0x7f0602e5;
        public static final int SIZE_406 = 0x7f0602e6;
        public static final int SIZE_407 = 0x7f0602e7;
        public static final int SIZE_408 = 0x7f0602e8;
        public static final int SIZE_409 = 0x7f0602e9;
        public static final int SIZE_41 = 0x7f0602ea;
        public static final int SIZE_410 = 0x7f0602eb;
        public static final int SIZE_411 = 0x7f0602ec;
        public static final int SIZE_412 = 0x7f0602ed;
        public static final int SIZE_413 = 0x7f0602ee;
        public static final int SIZE_414 = 0x7f0602ef;
        public static final int SIZE_415 = 0x7f0602f0;
        public static final int SIZE_416 = 0x7f0602f1;
        public static final int SIZE_417 = 0x7f0602f2;
        public static final int SIZE_418 = 0x7f0602f3;
        public static final int SIZE_419 = 0x7f0602f4;
        public static final int SIZE_42 = 0x7f0602f5;
        public static final int SIZE_420 = 0x7f0602f6;
        public static final int SIZE_421 = 0x7f0602f7;
        public static final int SIZE_422 = 0x7f0602f8;
        public static final int SIZE_423 = 0x7f0602f9;
        public static final int SIZE_424 = 0x7f0602fa;
        public static final int SIZE_425 = 0x7f0602fb;
        public static final int SIZE_426 = 0x7f0602fc;
        public static final int SIZE_427 = 0x7f0602fd;
        public static final int SIZE_428 = 0x7f0602fe;
        public static final int SIZE_429 = 0x7f0602ff;
        public static final int SIZE_43 = 0x7f060300;
        public static final int SIZE_430 = 0x7f060301;
        public static final int SIZE_431 = 0x7f060302;
        public static final int SIZE_432 = 0x7f060303;
        public static final int SIZE_433 = 0x7f060304;
        public static final int SIZE_434 = 0x7f060305;
        public static final int SIZE_435 = 0x7f060306;
        public static final int SIZE_436 = 0x7f060307;
        public static final int SIZE_437 = 0x7f060308;
        public static final int SIZE_438 = 0x7f060309;
        public static final int SIZE_439 = 0x7f06030a;
        public static final int SIZE_44 = 0x7f06030b;
        public static final int SIZE_440 = 0x7f06030c;
        public static final int SIZE_441 = 0x7f06030d;
        public static final int SIZE_442 = 0x7f06030e;
        public static final int SIZE_443 = 0x7f06030f;
        public static final int SIZE_444 = 0x7f060310;
        public static final int SIZE_445 = 0x7f060311;
        public static final int SIZE_446 = 0x7f060312;
        public static final int SIZE_447 = 0x7f060313;
        public static final int SIZE_448 = 0x7f060314;
        public static final int SIZE_449 = 0x7f060315;
        public static final int SIZE_45 = 0x7f060316;
        public static final int SIZE_450 = 0x7f060317;
        public static final int SIZE_451 = 0x7f060318;
        public static final int SIZE_452 = 0x7f060319;
        public static final int SIZE_453 = 0x7f06031a;
        public static final int SIZE_454 = 0x7f06031b;
        public static final int SIZE_455 = 0x7f06031c;
        public static final int SIZE_456 = 0x7f06031d;
        public static final int SIZE_457 = 0x7f06031e;
        public static final int SIZE_458 = 0x7f06031f;
        public static final int SIZE_459 = 0x7f060320;
        public static final int SIZE_46 = 0x7f060321;
        public static final int SIZE_460 = 0x7f060322;
        public static final int SIZE_461 = 0x7f060323;
        public static final int SIZE_462 = 0x7f060324;
        public static final int SIZE_463 = 0x7f060325;
        public static final int SIZE_464 = 0x7f060326;
        public static final int SIZE_465 = 0x7f060327;
        public static final int SIZE_466 = 0x7f060328;
        public static final int SIZE_467 = 0x7f060329;
        public static final int SIZE_468 = 0x7f06032a;
        public static final int SIZE_469 = 0x7f06032b;
        public static final int SIZE_47 = 0x7f06032c;
        public static final int SIZE_470 = 0x7f06032d;
        public static final int SIZE_471 = 0x7f06032e;
        public static final int SIZE_472 = 0x7f06032f;
        public static final int SIZE_473 = 0x7f060330;
        public static final int SIZE_474 = 0x7f060331;
        public static final int SIZE_475 = 0x7f060332;
        public static final int SIZE_476 = 0x7f060333;
        public static final int SIZE_477 = 0x7f060334;
        public static final int SIZE_478 = 0x7f060335;
        public static final int SIZE_479 = 0x7f060336;
        public static final int SIZE_48 = 0x7f060337;
        public static final int SIZE_480 = 0x7f060338;
        public static final int SIZE_481 = 0x7f060339;
        public static final int SIZE_482 = 0x7f06033a;
        public static final int SIZE_483 = 0x7f06033b;
        public static final int SIZE_484 = 0x7f06033c;
        public static final int SIZE_485 = 0x7f06033d;
        public static final int SIZE_486 = 0x7f06033e;
        public static final int SIZE_487 = 0x7f06033f;
        public static final int SIZE_488 = 0x7f060340;
        public static final int SIZE_489 = 0x7f060341;
        public static final int SIZE_49 = 0x7f060342;
        public static final int SIZE_490 = 0x7f060343;
        public static final int SIZE_491 = 0x7f060344;
        public static final int SIZE_492 = 0x7f060345;
        public static final int SIZE_493 = 0x7f060346;
        public static final int SIZE_494 = 0x7f060347;
        public static final int SIZE_495 = 0x7f060348;
        public static final int SIZE_496 = 0x7f060349;
        public static final int SIZE_497 = 0x7f06034a;
        public static final int SIZE_498 = 0x7f06034b;
        public static final int SIZE_499 = 0x7f06034c;
        public static final int SIZE_5 = 0x7f06034d;
        public static final int SIZE_50 = 0x7f06034e;
        public static final int SIZE_500 = 0x7f06034f;
        public static final int SIZE_501 = 0x7f060350;
        public static final int SIZE_502 = 0x7f060351;
        public static final int SIZE_503 = 0x7f060352;
        public static final int SIZE_504 = 0x7f060353;
        public static final int SIZE_505 = 0x7f060354;
        public static final int SIZE_506 = 0x7f060355;
        public static final int SIZE_507 = 0x7f060356;
        public static final int SIZE_508 = 0x7f060357;
        public static final int SIZE_509 = 0x7f060358;
        public static final int SIZE_51 = 0x7f060359;
        public static final int SIZE_510 = 0x7f06035a;
        public static final int SIZE_511 = 0x7f06035b;
        public static final int SIZE_512 = 0x7f06035c;
        public static final int SIZE_513 = 0x7f06035d;
        public static final int SIZE_514 = 0x7f06035e;
        public static final int SIZE_515 = 0x7f06035f;
        public static final int SIZE_516 = 0x7f060360;
        public static final int SIZE_517 = 0x7f060361;
        public static final int SIZE_518 = 0x7f060362;
        public static final int SIZE_519 = 0x7f060363;
        public static final int SIZE_52 = 0x7f060364;
        public static final int SIZE_520 = 0x7f060365;
        public static final int SIZE_521 = 0x7f060366;
        public static final int SIZE_522 = 0x7f060367;
        public static final int SIZE_523 = 0x7f060368;
        public static final int SIZE_524 = 0x7f060369;
        public static final int SIZE_525 = 0x7f06036a;
        public static final int SIZE_526 = 0x7f06036b;
        public static final int SIZE_527 = 0x7f06036c;
        public static final int SIZE_528 = 0x7f06036d;
        public static final int SIZE_529 = 0x7f06036e;
        public static final int SIZE_53 = 0x7f06036f;
        public static final int SIZE_530 = 0x7f060370;
        public static final int SIZE_531 = 0x7f060371;
        public static final int SIZE_532 = 0x7f060372;
        public static final int SIZE_533 = 0x7f060373;
        public static final int SIZE_534 = 0x7f060374;
        public static final int SIZE_535 = 0x7f060375;
        public static final int SIZE_536 = 0x7f060376;
        public static final int SIZE_537 = 0x7f060377;
        public static final int SIZE_538 = 0x7f060378;
        public static final int SIZE_539 = 0x7f060379;
        public static final int SIZE_54 = 0x7f06037a;
        public static final int SIZE_540 = 0x7f06037b;
        public static final int SIZE_541 = 0x7f06037c;
        public static final int SIZE_542 = 0x7f06037d;
        public static final int SIZE_543 = 0x7f06037e;
        public static final int SIZE_544 = 0x7f06037f;
        public static final int SIZE_545 = 0x7f060380;
        public static final int SIZE_546 = 0x7f060381;
        public static final int SIZE_547 = 0x7f060382;
        public static final int SIZE_548 = 0x7f060383;
        public static final int SIZE_549 = 0x7f060384;
        public static final int SIZE_55 = 0x7f060385;
        public static final int SIZE_550 = 0x7f060386;
        public static final int SIZE_551 = 0x7f060387;
        public static final int SIZE_552 = 0x7f060388;
        public static final int SIZE_553 = 0x7f060389;
        public static final int SIZE_554 = 0x7f06038a;
        public static final int SIZE_555 = 0x7f06038b;
        public static final int SIZE_556 = 0x7f06038c;
        public static final int SIZE_557 = 0x7f06038d;
        public static final int SIZE_558 = 0x7f06038e;
        public static final int SIZE_559 = 0x7f06038f;
        public static final int SIZE_56 = 0x7f060390;
        public static final int SIZE_560 = 0x7f060391;
        public static final int SIZE_561 = 0x7f060392;
        public static final int SIZE_562 = 0x7f060393;
        public static final int SIZE_563 = 0x7f060394;
        public static final int SIZE_564 = 0x7f060395;
        public static final int SIZE_565 = 0x7f060396;
        public static final int SIZE_566 = 0x7f060397;
        public static final int SIZE_567 = 0x7f060398;
        public static final int SIZE_568 = 0x7f060399;
        public static final int SIZE_569 = 0x7f06039a;
        public static final int SIZE_57 = 0x7f06039b;
        public static final int SIZE_570 = 0x7f06039c;
        public static final int SIZE_571 = 0x7f06039d;
        public static final int SIZE_572 = 0x7f06039e;
        public static final int SIZE_573 = 0x7f06039f;
        public static final int SIZE_574 = 0x7f0603a0;
        public static final int SIZE_575 = 0x7f0603a1;
        public static final int SIZE_576 = 0x7f0603a2;
        public static final int SIZE_577 = 0x7f0603a3;
        public static final int SIZE_578 = 0x7f0603a4;
        public static final int SIZE_579 = 0x7f0603a5;
        public static final int SIZE_58 = 0x7f0603a6;
        public static final int SIZE_580 = 0x7f0603a7;
        public static final int SIZE_581 = 0x7f0603a8;
        public static final int SIZE_582 = 0x7f0603a9;
        public static final int SIZE_583 = 0x7f0603aa;
        public static final int SIZE_584 = 0x7f0603ab;
        public static final int SIZE_585 = 0x7f0603ac;
        public static final int SIZE_586 = 0x7f0603ad;
        public static final int SIZE_587 = 0x7f0603ae;
        public static final int SIZE_588 = 0x7f0603af;
        public static final int SIZE_589 = 0x7f0603b0;
        public static final int SIZE_59 = 0x7f0603b1;
        public static final int SIZE_590 = 0x7f0603b2;
        public static final int SIZE_591 = 0x7f0603b3;
        public static final int SIZE_592 = 0x7f0603b4;
        public static final int SIZE_593 = 0x7f0603b5;
        public static final int SIZE_594 = 0x7f0603b6;
        public static final int SIZE_595 = 0x7f0603b7;
        public static final int SIZE_596 = 0x7f0603b8;
        public static final int SIZE_597 = 0x7f0603b9;
        public static final int SIZE_598 = 0x7f0603ba;
        public static final int SIZE_599 = 0x7f0603bb;
        public static final int SIZE_6 = 0x7f0603bc;
        public static final int SIZE_60 = 0x7f0603bd;
        public static final int SIZE_600 = 0x7f0603be;
        public static final int SIZE_601 = 0x7f0603bf;
        public static final int SIZE_602 = 0x7f0603c0;
        public static final int SIZE_603 = 0x7f0603c1;
        public static final int SIZE_604 = 0x7f0603c2;
        public static final int SIZE_605 = 0x7f0603c3;
        public static final int SIZE_606 = 0x7f0603c4;
        public static final int SIZE_607 = 0x7f0603c5;
        public static final int SIZE_608 = 0x7f0603c6;
        public static final int SIZE_609 = 0x7f0603c7;
        public static final int SIZE_61 = 0x7f0603c8;
        public static final int SIZE_610 = 0x7f0603c9;
        public static final int SIZE_611 = 0x7f0603ca;
        public static final int SIZE_612 = 0x7f0603cb;
        public static final int SIZE_613 = 0x7f0603cc;
        public static final int SIZE_614 = 0x7f0603cd;
        public static final int SIZE_615 = 0x7f0603ce;
        public static final int SIZE_616 = 0x7f0603cf;
        public static final int SIZE_617 = 0x7f0603d0;
        public static final int SIZE_618 = 0x7f0603d1;
        public static final int SIZE_619 = 0x7f0603d2;
        public static final int SIZE_62 = 0x7f0603d3;
        public static final int SIZE_620 = 0x7f0603d4;
        public static final int SIZE_621 = 0x7f0603d5;
        public static final int SIZE_622 = 0x7f0603d6;
        public static final int SIZE_623 = 0x7f0603d7;
        public static final int SIZE_624 = 0x7f0603d8;
        public static final int SIZE_625 = 0x7f0603d9;
        public static final int SIZE_626 = 0x7f0603da;
        public static final int SIZE_627 = 0x7f0603db;
        public static final int SIZE_628 = 0x7f0603dc;
        public static final int SIZE_629 = 0x7f0603dd;
        public static final int SIZE_63 = 0x7f0603de;
        public static final int SIZE_630 = 0x7f0603df;
        public static final int SIZE_631 = 0x7f0603e0;
        public static final int SIZE_632 = 0x7f0603e1;
        public static final int SIZE_633 = 0x7f0603e2;
        public static final int SIZE_634 = 0x7f0603e3;
        public static final int SIZE_635 = 0x7f0603e4;
        public static final int SIZE_636 = 0x7f0603e5;
        public static final int SIZE_637 = 0x7f0603e6;
        public static final int SIZE_638 = 0x7f0603e7;
        public static final int SIZE_639 = 0x7f0603e8;
        public static final int SIZE_64 = 0x7f0603e9;
        public static final int SIZE_640 = 0x7f0603ea;
        public static final int SIZE_641 = 0x7f0603eb;
        public static final int SIZE_642 = 0x7f0603ec;
        public static final int SIZE_643 = 0x7f0603ed;
        public static final int SIZE_644 = 0x7f0603ee;
        public static final int SIZE_645 = 0x7f0603ef;
        public static final int SIZE_646 = 0x7f0603f0;
        public static final int SIZE_647 = 0x7f0603f1;
        public static final int SIZE_648 = 0x7f0603f2;
        public static final int SIZE_649 = 0x7f0603f3;
        public static final int SIZE_65 = 0x7f0603f4;
        public static final int SIZE_650 = 0x7f0603f5;
        public static final int SIZE_651 = 0x7f0603f6;
        public static final int SIZE_652 = 0x7f0603f7;
        public static final int SIZE_653 = 0x7f0603f8;
        public static final int SIZE_654 = 0x7f0603f9;
        public static final int SIZE_655 = 0x7f0603fa;
        public static final int SIZE_656 = 0x7f0603fb;
        public static final int SIZE_657 = 0x7f0603fc;
        public static final int SIZE_658 = 0x7f0603fd;
        public static final int SIZE_659 = 0x7f0603fe;
        public static final int SIZE_66 = 0x7f0603ff;
        public static final int SIZE_660 = 0x7f060400;
        public static final int SIZE_661 = 0x7f060401;
        public static final int SIZE_662 = 0x7f060402;
        public static final int SIZE_663 = 0x7f060403;
        public static final int SIZE_664 = 0x7f060404;
        public static final int SIZE_665 = 0x7f060405;
        public static final int SIZE_666 = 0x7f060406;
        public static final int SIZE_667 = 0x7f060407;
        public static final int SIZE_668 = 0x7f060408;
        public static final int SIZE_669 = 0x7f060409;
        public static final int SIZE_67 = 0x7f06040a;
        public static final int SIZE_670 = 0x7f06040b;
        public static final int SIZE_671 = 0x7f06040c;
        public static final int SIZE_672 = 0x7f06040d;
        public static final int SIZE_673 = 0x7f06040e;
        public static final int SIZE_674 = 0x7f06040f;
        public static final int SIZE_675 = 0x7f060410;
        public static final int SIZE_676 = 0x7f060411;
        public static final int SIZE_677 = 0x7f060412;
        public static final int SIZE_678 = 0x7f060413;
        public static final int SIZE_679 = 0x7f060414;
        public static final int SIZE_68 = 0x7f060415;
        public static final int SIZE_680 = 0x7f060416;
        public static final int SIZE_681 = 0x7f060417;
        public static final int SIZE_682 = 0x7f060418;
        public static final int SIZE_683 = 0x7f060419;
        public static final int SIZE_684 = 0x7f06041a;
        public static final int SIZE_685 = 0x7f06041b;
        public static final int SIZE_686 = 0x7f06041c;
        public static final int SIZE_687 = 0x7f06041d;
        public static final int SIZE_688 = 0x7f06041e;
        public static final int SIZE_689 = 0x7f06041f;
        public static final int SIZE_69 = 0x7f060420;
        public static final int SIZE_690 = 0x7f060421;
        public static final int SIZE_691 = 0x7f060422;
        public static final int SIZE_692 = 0x7f060423;
        public static final int SIZE_693 = 0x7f060424;
        public static final int SIZE_694 = 0x7f060425;
        public static final int SIZE_695 = 0x7f060426;
        public static final int SIZE_696 = 0x7f060427;
        public static final int SIZE_697 = 0x7f060428;
        public static final int SIZE_698 = 0x7f060429;
        public static final int SIZE_699 = 0x7f06042a;
        public static final int SIZE_7 = 0x7f06042b;
        public static final int SIZE_70 = 0x7f06042c;
        public static final int SIZE_700 = 0x7f06042d;
        public static final int SIZE_701 = 0x7f06042e;
        public static final int SIZE_702 = 0x7f06042f;
        public static final int SIZE_703 = 0x7f060430;
        public static final int SIZE_704 = 0x7f060431;
        public static final int SIZE_705 = 0x7f060432;
        public static final int SIZE_706 = 0x7f060433;
        public static final int SIZE_707 = 0x7f060434;
        public static final int SIZE_708 = 0x7f060435;
        public static final int SIZE_709 = 0x7f060436;
        public static final int SIZE_71 = 0x7f060437;
        public static final int SIZE_710 = 0x7f060438;
        public static final int SIZE_711 = 0x7f060439;
        public static final int SIZE_712 = 0x7f06043a;
        public static final int SIZE_713 = 0x7f06043b;
        public static final int SIZE_714 = 0x7f06043c;
        public static final int SIZE_715 = 0x7f06043d;
        public static final int SIZE_716 = 0x7f06043e;
        public static final int SIZE_717 = 0x7f06043f;
        public static final int SIZE_718 = 0x7f060440;
        public static final int SIZE_719 = 0x7f060441;
        public static final int SIZE_72 = 0x7f060442;
        public static final int SIZE_720 = 0x7f060443;
        public static final int SIZE_721 = 0x7f060444;
        public static final int SIZE_722 = 0x7f060445;
        public static final int SIZE_723 = 0x7f060446;
        public static final int SIZE_724 = 0x7f060447;
		public static final int TEXT_SIZE_10=0x7f060578;
		public static final int TEXT_SIZE_11=0x7f060579;
		public static final int TEXT_SIZE_12=0x7f06057a;
		public static final int TEXT_SIZE_13=0x7f06057b;
		public static final int TEXT_SIZE_14=0x7f06057c;
		public static final int TEXT_SIZE_15=0x7f06057d;
		public static final int TEXT_SIZE_16=0x7f06057e;
		public static final int TEXT_SIZE_17=0x7f06057f;
		public static final int TEXT_SIZE_18=0x7f060580;
		public static final int TEXT_SIZE_19=0x7f060581;
		public static final int TEXT_SIZE_20=0x7f060582;
		public static final int TEXT_SIZE_21=0x7f060583;
		public static final int TEXT_SIZE_22=0x7f060584;
		public static final int TEXT_SIZE_23=0x7f060585;
		public static final int TEXT_SIZE_24=0x7f060586;
		public static final int TEXT_SIZE_25=0x7f060587;
		public static final int TEXT_SIZE_26=0x7f060588;
		public static final int TEXT_SIZE_27=0x7f060589;
		public static final int TEXT_SIZE_28=0x7f06058a;
		public static final int TEXT_SIZE_29=0x7f06058b;
		public static final int TEXT_SIZE_30=0x7f06058c;
		public static final int TEXT_SIZE_31=0x7f06058d;
		public static final int TEXT_SIZE_32=0x7f06058e;
		public static final int TEXT_SIZE_33=0x7f06058f;
		public static final int TEXT_SIZE_34=0x7f060590;
		public static final int TEXT_SIZE_35=0x7f060591;
		public static final int TEXT_SIZE_7=0x7f060592;
		public static final int TEXT_SIZE_8=0x7f060593;
		public static final int TEXT_SIZE_9=0x7f060594;
		public static final int SIZE_725=0x7f060448;
		public static final int SIZE_726=0x7f060449;
		public static final int SIZE_727=0x7f06044a;
		public static final int SIZE_728=0x7f06044b;
		public static final int SIZE_729=0x7f06044c;
		public static final int SIZE_73=0x7f06044d;
		public static final int SIZE_730=0x7f06044e;
		public static final int SIZE_731=0x7f06044f;
		public static final int SIZE_732=0x7f060450;
		public static final int SIZE_733=0x7f060451;
		public static final int SIZE_734=0x7f060452;
		public static final int SIZE_735=0x7f060453;
		public static final int SIZE_736=0x7f060454;
		public static final int SIZE_737=0x7f060455;
		public static final int SIZE_738=0x7f060456;
		public static final int SIZE_739=0x7f060457;
		public static final int SIZE_74=0x7f060458;
		public static final int SIZE_740=0x7f060459;
		public static final int SIZE_741=0x7f06045a;
		public static final int SIZE_742=0x7f06045b;
		public static final int SIZE_743=0x7f06045c;
		public static final int SIZE_744=0x7f06045d;
		public static final int SIZE_745=0x7f06045e;
		public static final int SIZE_746=0x7f06045f;
		public static final int SIZE_747=0x7f060460;
		public static final int SIZE_748=0x7f060461;
		public static final int SIZE_749=0x7f060462;
		public static final int SIZE_75=0x7f060463;
		public static final int SIZE_750=0x7f060464;
		public static final int SIZE_751=0x7f060465;
		public static final int SIZE_752=0x7f060466;
		public static final int SIZE_753=0x7f060467;
		public static final int SIZE_754=0x7f060468;
		public static final int SIZE_755=0x7f060469;
		public static final int SIZE_756=0x7f06046a;
		public static final int SIZE_757=0x7f06046b;
		public static final int SIZE_758=0x7f06046c;
		public static final int SIZE_759=0x7f06046d;
		public static final int SIZE_76=0x7f06046e;
		public static final int SIZE_760=0x7f06046f;
		public static final int SIZE_761=0x7f060470;
		public static final int SIZE_762=0x7f060471;
		public static final int SIZE_763=0x7f060472;
		public static final int SIZE_764=0x7f060473;
		public static final int SIZE_765=0x7f060474;
		public static final int SIZE_766=0x7f060475;
		public static final int SIZE_767=0x7f060476;
		public static final int SIZE_768=0x7f060477;
		public static final int SIZE_769=0x7f060478;
		public static final int SIZE_77=0x7f060479;
		public static final int SIZE_770=0x7f06047a;
		public static final int SIZE_771=0x7f06047b;
		public static final int SIZE_772=0x7f06047c;
		public static final int SIZE_773=0x7f06047d;
		public static final int SIZE_774=0x7f06047e;
		public static final int SIZE_775=0x7f06047f;
		public static final int SIZE_776=0x7f060480;
		public static final int SIZE_777=0x7f060481;
		public static final int SIZE_778=0x7f060482;
		public static final int SIZE_779=0x7f060483;
		public static final int SIZE_78=0x7f060484;
		public static final int SIZE_780=0x7f060485;
		public static final int SIZE_781=0x7f060486;
		public static final int SIZE_782=0x7f060487;
		public static final int SIZE_783=0x7f060488;
		public static final int SIZE_784=0x7f060489;
		public static final int SIZE_785=0x7f06048a;
		public static final int SIZE_786=0x7f06048b;
		public static final int SIZE_787=0x7f06048c;
		public static final int SIZE_788=0x7f06048d;
		public static final int SIZE_789=0x7f06048e;
		public static final int SIZE_79=0x7f06048f;
		public static final int SIZE_790=0x7f060490;
		public static final int SIZE_791=0x7f060491;
		public static final int SIZE_792=0x7f060492;
		public static final int SIZE_793=0x7f060493;
		public static final int SIZE_794=0x7f060494;
		public static final int SIZE_795=0x7f060495;
		public static final int SIZE_796=0x7f060496;
		public static final int SIZE_797=0x7f060497;
		public static final int SIZE_798=0x7f060498;
		public static final int SIZE_799=0x7f060499;
		public static final int SIZE_8=0x7f06049a;
		public static final int SIZE_80=0x7f06049b;
		public static final int SIZE_800=0x7f06049c;
		public static final int SIZE_801=0x7f06049d;
		public static final int SIZE_802=0x7f06049e;
		public static final int SIZE_803=0x7f06049f;
		public static final int SIZE_804=0x7f0604a0;
		public static final int SIZE_805=0x7f0604a1;
		public static final int SIZE_806=0x7f0604a2;
		public static final int SIZE_807=0x7f0604a3;
		public static final int SIZE_808=0x7f0604a4;
		public static final int SIZE_809=0x7f0604a5;
		public static final int SIZE_81=0x7f0604a6;
		public static final int SIZE_810=0x7f0604a7;
		public static final int SIZE_811=0x7f0604a8;
		public static final int SIZE_812=0x7f0604a9;
		public static final int SIZE_813=0x7f0604aa;
		public static final int SIZE_814=0x7f0604ab;
		public static final int SIZE_815=0x7f0604ac;
		public static final int SIZE_816=0x7f0604ad;
		public static final int SIZE_817=0x7f0604ae;
		public static final int SIZE_818=0x7f0604af;
		public static final int SIZE_819=0x7f0604b0;
		public static final int SIZE_82=0x7f0604b1;
		public static final int SIZE_820=0x7f0604b2;
		public static final int SIZE_821=0x7f0604b3;
		public static final int SIZE_822=0x7f0604b4;
		public static final int SIZE_823=0x7f0604b5;
		public static final int SIZE_824=0x7f0604b6;
		public static final int SIZE_825=0x7f0604b7;
		public static final int SIZE_826=0x7f0604b8;
		public static final int SIZE_827=0x7f0604b9;
		public static final int SIZE_828=0x7f0604ba;
		public static final int SIZE_829=0x7f0604bb;
		public static final int SIZE_83=0x7f0604bc;
		public static final int SIZE_830=0x7f0604bd;
		public static final int SIZE_831=0x7f0604be;
		public static final int SIZE_832=0x7f0604bf;
		public static final int SIZE_833=0x7f0604c0;
		public static final int SIZE_834=0x7f0604c1;
		public static final int SIZE_835=0x7f0604c2;
		public static final int SIZE_836=0x7f0604c3;
		public static final int SIZE_837=0x7f0604c4;
		public static final int SIZE_838=0x7f0604c5;
		public static final int SIZE_839=0x7f0604c6;
		public static final int SIZE_84=0x7f0604c7;
		public static final int SIZE_840=0x7f0604c8;
		public static final int SIZE_841=0x7f0604c9;
		public static final int SIZE_842=0x7f0604ca;
		public static final int SIZE_843=0x7f0604cb;
		public static final int SIZE_844=0x7f0604cc;
		public static final int SIZE_845=0x7f0604cd;
		public static final int SIZE_846=0x7f0604ce;
		public static final int SIZE_847=0x7f0604cf;
		public static final int SIZE_848=0x7f0604d0;
		public static final int SIZE_849=0x7f0604d1;
		public static final int SIZE_85=0x7f0604d2;
		public static final int SIZE_850=0x7f0604d3;
		public static final int SIZE_851=0x7f0604d4;
		public static final int SIZE_852=0x7f0604d5;
		public static final int SIZE_853=0x7f0604d6;
		public static final int SIZE_854=0x7f0604d7;
		public static final int SIZE_855=0x7f0604d8;
		public static final int SIZE_856=0x7f0604d9;
		public static final int SIZE_857=0x7f0604da;
		public static final int SIZE_858=0x7f0604db;
		public static final int SIZE_859=0x7f0604dc;
		public static final int SIZE_86=0x7f0604dd;
		public static final int SIZE_860=0x7f0604de;
		public static final int SIZE_861=0x7f0604df;
		public static final int SIZE_862=0x7f0604e0;
		public static final int SIZE_863=0x7f0604e1;
		public static final int SIZE_864=0x7f0604e2;
		public static final int SIZE_865=0x7f0604e3;
		public static final int SIZE_866=0x7f0604e4;
		public static final int SIZE_867=0x7f0604e5;
		public static final int SIZE_868=0x7f0604e6;
		public static final int SIZE_869=0x7f0604e7;
		public static final int SIZE_87=0x7f0604e8;
		public static final int SIZE_870=0x7f0604e9;
		public static final int SIZE_871=0x7f0604ea;
		public static final int SIZE_872=0x7f0604eb;
		public static final int SIZE_873=0x7f0604ec;
		public static final int SIZE_874=0x7f0604ed;
		public static final int SIZE_875=0x7f0604ee;
		public static final int SIZE_876=0x7f0604ef;
		public static final int SIZE_877=0x7f0604f0;
		public static final int SIZE_878=0x7f0604f1;
		public static final int SIZE_879=0x7f0604f2;
		public static final int SIZE_88=0x7f0604f3;
		public static final int SIZE_880=0x7f0604f4;
		public static final int SIZE_881=0x7f0604f5;
		public static final int SIZE_882=0x7f0604f6;
		public static final int SIZE_883=0x7f0604f7;
		public static final int SIZE_884=0x7f0604f8;
		public static final int SIZE_885=0x7f0604f9;
		public static final int SIZE_886=0x7f0604fa;
		public static final int SIZE_887=0x7f0604fb;
		public static final int SIZE_888=0x7f0604fc;
		public static final int SIZE_889=0x7f0604fd;
		public static final int SIZE_89=0x7f0604fe;
		public static final int SIZE_890=0x7f0604ff;
		public static final int SIZE_891=0x7f060500;
		public static final int SIZE_892=0x7f060501;
		public static final int SIZE_893=0x7f060502;
		public static final int SIZE_894=0x7f060503;
		public static final int SIZE_895=0x7f060504;
		public static final int SIZE_896=0x7f060505;
		public static final int SIZE_897=0x7f060506;
		public static final int SIZE_898=0x7f060507;
		public static final int SIZE_899=0x7f060508;
		public static final int SIZE_9=0x7f060509;
		public static final int SIZE_90=0x7f06050a;
		public static final int SIZE_900=0x7f06050b;
		public static final int SIZE_901=0x7f06050c;
		public static final int SIZE_902=0x7f06050d;
		public static final int SIZE_903=0x7f06050e;
		public static final int SIZE_904=0x7f06050f;
		public static final int SIZE_905=0x7f060510;
		public static final int SIZE_906=0x7f060511;
		public static final int SIZE_907=0x7f060512;
		public static final int SIZE_908=0x7f060513;
		public static final int SIZE_909=0x7f060514;
		public static final int SIZE_91=0x7f060515;
		public static final int SIZE_910=0x7f060516;
		public static final int SIZE_911=0x7f060517;
		public static final int SIZE_912=0x7f060518;
		public static final int SIZE_913=0x7f060519;
		public static final int SIZE_914=0x7f06051a;
		public static final int SIZE_915=0x7f06051b;
		public static final int SIZE_916=0x7f06051c;
		public static final int SIZE_917=0x7f06051d;
		public static final int SIZE_918=0x7f06051e;
		public static final int SIZE_919=0x7f06051f;
		public static final int SIZE_92=0x7f060520;
		public static final int SIZE_920=0x7f060521;
		public static final int SIZE_921=0x7f060522;
		public static final int SIZE_922=0x7f060523;
		public static final int SIZE_923=0x7f060524;
		public static final int SIZE_924=0x7f060525;
		public static final int SIZE_925=0x7f060526;
		public static final int SIZE_926=0x7f060527;
		public static final int SIZE_927=0x7f060528;
		public static final int SIZE_928=0x7f060529;
		public static final int SIZE_929=0x7f06052a;
		public static final int SIZE_93=0x7f06052b;
		public static final int SIZE_930=0x7f06052c;
		public static final int SIZE_931=0x7f06052d;
		public static final int SIZE_932=0x7f06052e;
		public static final int SIZE_933=0x7f06052f;
		public static final int SIZE_934=0x7f060530;
		public static final int SIZE_935=0x7f060531;
		public static final int SIZE_936=0x7f060532;
		public static final int SIZE_937=0x7f060533;
		public static final int SIZE_938=0x7f060534;
		public static final int SIZE_939=0x7f060535;
		public static final int SIZE_94=0x7f060536;
		public static final int SIZE_940=0x7f060537;
		public static final int SIZE_941=0x7f060538;
		public static final int SIZE_942=0x7f060539;
		public static final int SIZE_943=0x7f06053a;
		public static final int SIZE_944=0x7f06053b;
		public static final int SIZE_945=0x7f06053c;
		public static final int SIZE_946=0x7f06053d;
		public static final int SIZE_947=0x7f06053e;
		public static final int SIZE_948=0x7f06053f;
		public static final int SIZE_949=0x7f060540;
		public static final int SIZE_95=0x7f060541;
		public static final int SIZE_950=0x7f060542;
		public static final int SIZE_951=0x7f060543;
		public static final int SIZE_952=0x7f060544;
		public static final int SIZE_953=0x7f060545;
		public static final int SIZE_954=0x7f060546;
		public static final int SIZE_955=0x7f060547;
		public static final int SIZE_956=0x7f060548;
		public static final int SIZE_957=0x7f060549;
		public static final int SIZE_958=0x7f06054a;
		public static final int SIZE_959=0x7f06054b;
		public static final int SIZE_96=0x7f06054c;
		public static final int SIZE_960=0x7f06054d;
		public static final int SIZE_961=0x7f06054e;
		public static final int SIZE_962=0x7f06054f;
		public static final int SIZE_963=0x7f060550;
		public static final int SIZE_964=0x7f060551;
		public static final int SIZE_965=0x7f060552;
		public static final int SIZE_966=0x7f060553;
		public static final int SIZE_967=0x7f060554;
		public static final int SIZE_968=0x7f060555;
		public static final int SIZE_969=0x7f060556;
		public static final int SIZE_97=0x7f060557;
		public static final int SIZE_970=0x7f060558;
		public static final int SIZE_971=0x7f060559;
		public static final int SIZE_972=0x7f06055a;
		public static final int SIZE_973=0x7f06055b;
		public static final int SIZE_974=0x7f06055c;
		public static final int SIZE_975=0x7f06055d;
		public static final int SIZE_976=0x7f06055e;
		public static final int SIZE_977=0x7f06055f;
		public static final int SIZE_978=0x7f060560;
		public static final int SIZE_979=0x7f060561;
		public static final int SIZE_98=0x7f060562;
		public static final int SIZE_980=0x7f060563;
		public static final int SIZE_981=0x7f060564;
		public static final int SIZE_982=0x7f060565;
		public static final int SIZE_983=0x7f060566;
		public static final int SIZE_984=0x7f060567;
		public static final int SIZE_985=0x7f060568;
		public static final int SIZE_986=0x7f060569;
		public static final int SIZE_987=0x7f06056a;
		public static final int SIZE_988=0x7f06056b;
		public static final int SIZE_989=0x7f06056c;
		public static final int SIZE_99=0x7f06056d;
		public static final int SIZE_990=0x7f06056e;
		public static final int SIZE_991=0x7f06056f;
		public static final int SIZE_992=0x7f060570;
		public static final int SIZE_993=0x7f060571;
		public static final int SIZE_994=0x7f060572;
		public static final int SIZE_995=0x7f060573;
		public static final int SIZE_996=0x7f060574;
		public static final int SIZE_997=0x7f060575;
		public static final int SIZE_998=0x7f060576;
		public static final int SIZE_999=0x7f060577;
		public static final int SIZE_18 = 0x7f060595;
		public static final int SIZE_25 = 0x7f060596;
		public static final int SIZE_26 = 0x7f060597;
		public static final int SIZE_30 = 0x7f060598;
		public static final int SIZE_120 = 0x7f060599;
		public static final int SIZE_125 = 0x7f06059a;
		public static final int SIZE_160 = 0x7f06059b;
		public static final int SIZE_200 = 0x7f06059c;
		public static final int SIZE_215 = 0x7f06059d;
		public static final int SIZE_245 = 0x7f06059e;
		public static final int SIZE_260 = 0x7f06059f;
		public static final int SIZE_286 = 0x7f0605a0;
		public static final int SIZE_300 = 0x7f0605a1;
    }

    public static final class color {
		public static final int actionbar_white=0x7f090000;
		public static final int background=0x7f090001;
		public static final int black=0x7f090002;
		public static final int black_and_white=0x7f09004b;
		public static final int black_grey=0x7f090003;
		public static final int blackboard_color=0x7f090004;
		public static final int blankboard_background_color1=0x7f090005;
		public static final int blankboard_background_color2=0x7f090006;
		public static final int blankboard_background_color3=0x7f090007;
		public static final int blankboard_background_color4=0x7f090008;
		public static final int blankboard_background_color5=0x7f090009;
		public static final int blankboard_background_color6=0x7f09000a;
		public static final int blankboard_background_color7=0x7f09000b;
		public static final int blankboard_background_color8=0x7f09000c;
		public static final int blankboard_background_color9=0x7f09000d;
		public static final int blue=0x7f09000e;
		public static final int btn_login_text_pressed=0x7f09000f;
		public static final int btn_login_textcolor_selector=0x7f09004c;
		public static final int checked_back=0x7f090010;
		public static final int dark_blue=0x7f090011;
		public static final int dark_blue2=0x7f090012;
		public static final int dark_green=0x7f090013;
		public static final int dark_green_board=0x7f090014;
		public static final int dark_grey=0x7f090015;
		public static final int dialog_back=0x7f090016;
		public static final int gray_light=0x7f090017;
		public static final int green=0x7f090018;
		public static final int green_bg_lite=0x7f090019;
		public static final int green_dark=0x7f09001a;
		public static final int green_font_color=0x7f09001b;
		public static final int green_light=0x7f09001c;
		public static final int green_lite=0x7f09001d;
		public static final int green_litte=0x7f09001e;
		public static final int green_select=0x7f09001f;
		public static final int green_theme_back=0x7f090020;
		public static final int green_transparent=0x7f090021;
		public static final int green_unselect=0x7f090022;
		public static final int grey_white=0x7f090023;
		public static final int group_blue=0x7f090024;
		public static final int group_create=0x7f090025;
		public static final int group_green=0x7f090026;
		public static final int group_orange=0x7f090027;
		public static final int group_red=0x7f090028;
		public static final int grown=0x7f090029;
		public static final int halfwhite=0x7f09002a;
		public static final int light_blue=0x7f09002b;
		public static final int light_grey=0x7f09002c;
		public static final int light_yellow=0x7f09002d;
		public static final int login_view_text=0x7f09002e;
		public static final int main_text=0x7f09002f;
		public static final int noanswer_color=0x7f090030;
		public static final int none=0x7f090031;
		public static final int orange=0x7f090032;
		public static final int orange_black=0x7f090033;
		public static final int orange_quiz=0x7f090034;
		public static final int possible_result_points=0x7f090035;
		public static final int red=0x7f090036;
		public static final int red_error_normal=0x7f090037;
		public static final int red_error_pressed=0x7f090038;
		public static final int result_view=0x7f090039;
		public static final int right_color=0x7f09003a;
		public static final int sidebar_text=0x7f09003b;
		public static final int sidebar_textcolor_selector=0x7f09004d;
		public static final int statistics_background_color=0x7f09003c;
		public static final int tab_bg=0x7f09003d;
		public static final int tab_normal=0x7f09003e;
		public static final int tab_selected=0x7f09003f;
		public static final int trans_grey=0x7f090040;
		public static final int transparent=0x7f090041;
		public static final int transparent_bg=0x7f090042;
		public static final int transparent_half=0x7f090043;
		public static final int viewfinder_frame=0x7f090044;
		public static final int viewfinder_mask=0x7f090045;
		public static final int weike_date_text=0x7f090046;
		public static final int weike_un_upload=0x7f090047;
		public static final int weike_upload=0x7f090048;
		public static final int white=0x7f090049;
		public static final int wrong_color=0x7f09004a;
    }

    public static final class attr {
		public static final int border_color=0x7f010002;
		public static final int border_width=0x7f010001;
		public static final int checkedButton=0x7f010007;
		public static final int gif=0x7f010005;
		public static final int gifMoviewViewStyle=0x7f010004;
		public static final int max=0x7f01000d;
		public static final int min_size=0x7f010003;
		public static final int paused=0x7f010006;
		public static final int radioButtonStyle=0x7f010000;
		public static final int roundColor=0x7f010008;
		public static final int roundProgressColor=0x7f010009;
		public static final int roundWidth=0x7f01000a;
		public static final int textColor=0x7f01000b;
		public static final int textSize=0x7f01000c;
		public static final int textIsDisplayable=0x7f01000e;
		public static final int style=0x7f01000f;
		public static final int swipeOpenOnLongPress=0x7f010010;
		public static final int swipeAnimationTime=0x7f010011;
		public static final int swipeOffsetLeft=0x7f010012;
		public static final int swipeOffsetRight=0x7f010013;
		public static final int swipeCloseAllItemsWhenMoveList=0x7f010014;
		public static final int swipeFrontView=0x7f010015;
		public static final int swipeBackView=0x7f010016;
		public static final int swipeMode=0x7f010017;
		public static final int swipeActionLeft=0x7f010018;
		public static final int swipeActionRight=0x7f010019;
		public static final int swipeDrawableChecked=0x7f01001a;
		public static final int swipeDrawableUnchecked=0x7f01001b;
    }

    public static final class array {
		public static final int page_position=0x7f080000;
		public static final int quiz_judge=0x7f080001;
		public static final int quiz_muilt_types=0x7f080002;
		public static final int quiz_single_cn=0x7f080003;
		public static final int quiz_single_en=0x7f080004;
		public static final int quiz_taoti_cn=0x7f080005;
		public static final int quiz_taoti_en=0x7f080006;
		public static final int quiz_types=0x7f080007;
    }

    public static final class anim {
		public static final int circle=0x7f040000;
		public static final int loading=0x7f040001;
    }

}
