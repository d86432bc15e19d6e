/*
 * Shared constants for the classroom client: a broadcast action and its extras keys, preference
 * key names, request, status and message codes, question types and limits. Some keys equal
 * literals read elsewhere: _NAME and CURR_DATE match the "AYTONAME" and "CURRDATE" preference
 * names that Const reads when it builds auto-login paths. The class holds no logic. screenWidth
 * and screenHeight are its only mutable fields, so every other value here is fixed at compile
 * time.
 */
package com.belterix.cloudclassroom.utils;

public class Contants {

    /**---------  event action ----------**/
    public static final String ACTION_GET_TEACHER_COMMAND = "com.belterix.cloundclassroom.action.command";
    /**
     * 从服务端获取到老师指令
     */
    public static final int KEY_GET_TEACHER_COMMAND = 0;
    public static final String KEY_TEACHER_DNS_DATA = "key_teacher_dns_data";
    public static final String KEY_GET_TEACHER_COMMAND_DATA = "key_teacher_command_data";
    /**
     * 3<<8 is 768 and the next line's 2<<8 is 512; both codes have a zero low byte, so they stay
     * apart from the small codes elsewhere in this class.
     */
    public static final int DEVICE_CONFLICT_COMMAND = 3<<8;
    public static final int BEGIN_CLASS_CONFLICT_COMMAND = 2<<8;
    /**
     * The IPv4 limited-broadcast address, which reaches every host on the local network segment.
     */
    public static final String ALL_ADDRESS = "255.255.255.255";
    public static final String KEY_TEACHER_PORT = "key_teacher_port";
    public static final String KEY_TEACHER_IP = "key_teacher_ip";

    /**---- key ------**/
    public static final String USER_ID = "USERID";
    public static final String USER_NAME = "USERNAME";
    public static final String _NAME = "AYTONAME";
    public static final String KEY_AUDIOS_OP = "key_audios_op";
    public static final String KEY_AUDIOS_PATH = "key_audios_path";
    public static final String KEY_AUDIOS_ITEM_ID = "key_audios_item_id";
    public static final String KEY_EXTERNEL_QUIZ_TITLE = "key_externel_quiz_title";
    public static final String AUTO_LOGIN = "AUTOLOGIN";
    public static final String PASS_WORD = "PASSWORD";
    public static final String CURR_DATE = "CURRDATE";

    /**
     * 按钮操作订单常量
     */
    public static final int GO_SHOW_PIC = 10002;

    /**
     * 其他页面动作常量
     */
    public static final int DEBUG_INFO_VIEW = 8481;

    /**
     * udp服务端许可证
     */
    public static final String LICENSECODE = "LICENSECODE";

    /**
     * 许可证过期时间
     */
    public static final String LICENSE_END_TIME = "LICENSE_END_TIME";

    public static final int REQUEST_TYPE_SELECT_PICTURE_FROM_CAMERA = 10003;
    public static final int HOMEWORK_START = 22; //返回相机初始状态
    public static final int DOWNLOAD_START = 23;//课件点击播放状态

    /**
     * Resolution levels run from low to high as 0, 1 and 2.
     */
    public static final int RESOLUTION_LOW_VALUE = 0;
    public static final int RESOLUTION_MEDIUM_VALUE = 1;
    public static final int RESOLUTION_HIGH_VALUE = 2;

    /**
     * Connection status codes; together with NET_EXCEPTION, STUDENT_CAST_FAILED and PORT_IS_USED
     * below they use the values 3 to 7, one each.
     */
    public static final int CONTECT_SERVER_SUCCESS = 5;
    public static final int CONTECT_SERVER_FAIL = 6;
    public static final int NET_EXCEPTION = 4;
    public static final int STUDENT_CAST_FAILED = 7;
    public static final int PORT_IS_USED = 3;

    public static final String CAMERA_HOMEWORK = "start_from_work";
    public static final String HOME_WORK = "homework";

    /**
     * 1<<1 evaluates to 2.
     */
    public static final int UP_REMOVE_ONLINE_USERS = 1<<1;
    public static final int UP_ADD_ONLINE_USERS = 17;

    public static int screenWidth;
    public static int screenHeight;

    public static final int QUIZ_START = 19;
    public static final int SECTIONTEST_START = 21;

    /**
     * Eight successive left shifts of 1, giving 256.
     */
    public static final int MAX_NUM_STUDENT = 1<<1<<1<<1<<1<<1<<1<<1<<1;
    public static final String END_TIME = "END_TIME";
    public static final String COURSE_ELEMENT = "courseElement";
    public static final String ENCOD = "UTF-8";
    public static final String KEY_IS_SINGLE_QUIZ = "key_is_single_quiz";
    public static final int ORDER_GETTALKER = 4914;

    public static final int ORDER_ANALYSER = 1383;

    public static final int STUDENT_CHOOSE_GROUP = 24;
    public static final int STUDENT_CREATE_GROUP = 25;
    public static final int POPUP_TERMINAL_SINGLE = 5140;
    /**
     * udp端口号
     */
    public static final int MESSAGE_PORT = 1234;

    /**
     * 题目type
     */
    //单选
    public static final int QUESTION_TYPE_SINGLE_CHOOSE = 0;
    //多选
    public static final int QUESTION_TYPE_MUTIL_CHOOSE = 1;
    //问题
    public static final int QUESTION_TYPE_QUESITION = 2;
    //填空
    public static final int QUESTION_TYPE_BLANKS = 3;
    //连线
    public static final int QUESTION_TYPE_MATCHE = 4;
    //判断
    public static final int QUESTION_TYPE_JUDGE = 5;

    /**
     * 学情中心通信码
     */
    public static final int STUDENT_SUBMIT = 18;
    public static final int STUDENT_SUBMIT_HAND = 20;
}
