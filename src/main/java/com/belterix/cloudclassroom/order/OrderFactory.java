/*
 * Holds outgoing order strings as raw JSON text. Complete orders close their object and end with
 * the ":endTag" marker that OrderDecoder strips. Others stop after a trailing comma: they are
 * prefixes that need more fields and a closing brace before they parse. BEGIN_CLASS and STOP_CLASS
 * are format templates.
 */
package com.belterix.cloudclassroom.order;

/**
 * 创建Order对象
 */
public class OrderFactory
{
    /**
     * Prefix only: ends with a comma and no closing brace.
     */
    public static final String DOWN_LOAD = "{\"command\":\"native://download\",";
    public static final String LOG_OUT = "{\"command\":\"native://student_off\",";
    /**
     * A bare key-value pair without braces, wrapped into RAISEHAND_START below.
     */
    public static String _RAISEHAND_START = "\"command\":\"native://raiseHandStart\"";//举手开始
    public static String SCREENSHOT = "{\"command\":\"native://screenshot\"}:endTag";//截图
    /**
     * Just a command value, not a JSON fragment.
     */
    public static String STUDENT = "native://student";//旁听

    public static String ALLLOGOUT = "{\"command\":\"native://alllogout\"}:endTag";//结束所有课程
    public static String LOCKSTUDENTSCREEN = "{\"command\":\"native://lockStudentScreen\"}:endTag";//锁定学生屏幕
    public static String UNLOCKSTUDENTSCREEN = "{\"command\":\"native://unlockStudentScreen\"}:endTag";//解锁学生屏幕
    public static String IMAGEPLAYSTAT = "{\"command\":\"native://imagePlayStart\"}:endTag";//播放图片
    public static String REMIND = "{\"command\":\"native://remind\"}:endTag";//通知
    public static String ROLLCALL = "{\"command\":\"native://rollcall\"}:endTag";//签到
    public static String REWARD = "{\"command\":\"native://reward\"}:endTag";//奖励
    /**
     * Opening prefix; the caller must append the remaining fields and the closing brace.
     */
    public static String INTERACTIVE_START = "{\"command\":\"native://interactiveStart\","; // 授课交互开始
    public static String INTERACTIVE_STOP = "{\"command\":\"native://interactiveStop\"}:endTag"; // 授课交互结束
    /**
     * Built once at class initialisation, so reassigning the non-final _RAISEHAND_START later does
     * not change this string.
     */
    public static String RAISEHAND_START = "{"+_RAISEHAND_START+"}:endTag";//举手开始
    public static String RAISEHAND_STOP = "{\"command\":\"native://raiseHandStop\"}:endTag";//举手结束
    public static String EXERCISE = "{\"command\":\"native://quizStart\","; // 习题开始
    public static String CONTROL_SUBJECT = "{\"command\":\"controlSubject\","; // 控制客户端推送
    public static String PDF_START = "{\"command\":\"native://pdfStart\","; // PDF
    public static String SUBJECT_START = "{\"command\":\"native://webStart\","; // web课堂页面
    public static String SUBJECT_STOP = "{\"command\":\"native://webStop\"}:endTag"; // web课堂结束
    public static String PDF_STOP = "{\"command\":\"native://pdfStop\"}:endTag"; // PDF关闭
    public static String SECTIONTEST_START = "{\"command\":\"native://sectionTestStart\","; // 新随堂测试
    public static String SECTIONTEST_END = "{\"command\":\"native://sectionTestEnd\"}:endTag"; // 新随堂测试结束
    /**
     * This prefix already carries a role field set to teacher ahead of the caller's fields.
     */
    public static String HOMEWORK_START = "{\"command\":\"native://homeworkStart\",\"role\":\"teacher\","; // 随堂作业开始
    public static String HOMEWORK_END = "{\"command\":\"native://homeworkEnd\",\"role\":\"teacher\"}:endTag"; // 随堂作业结束
    public static String BEGIN_CLASS =
            "{\"command\":\"native://begin_class\",\"role\":\"teacher\",\"teacherId\":\"%s\",\"name\":\"%s\"}"
            . concat(":endTag");
    /**
     * Same two-slot template as BEGIN_CLASS, with the stop_class command.
     */
    public static String STOP_CLASS = "{\"command\":\"native://stop_class\",\"role\":\"teacher\",\"teacherId\":\"%s\","
            + "\"name\":\"%s\"}:endTag";


}
