package com.belterix.cloudclassroom.order;

/**
 * 命令编码
 *
 */
public class OrderMark
{
	/**
	 * 命令缓存
	 */
	public static String ORDER_CACHE = null;
	
	/**
	 * 手势交互
	 */
	public static int MARK_RAISEHAND = 0x1111;
	/**
	 * 课堂板书
	 */
	public static int MARK_BOARD = 0x2222;
	/**
	 * 举手开始
	 */
	public static String RAISEHAND_START = "native://raiseHandStart";
	/**
	 * 举手结束
	 */
	public static String RAISEHAND_STOP = "native://raiseHandStop";
	/**
	 * 习题开始
	 */
	public static String QUIZ_START = "native://quizStart";
	/**
	 * 习题结束
	 */
	public static String QUIZ_STOP = "native://quizStop";
	/**
	 * 练习习题开始
	 */
	public static String EXERCISE = "native://quizStart";
	/**
	 * 通知
	 */
	public static String REMIND = "native://remind";
	/**
	 * 签到
	 */
	public static String ROLLCALL = "native://rollcall";
	/**
	 * 奖励
	 */
	public static String REWARD = "native://reward";
	/**
	 * 结束所有课程
	 */
	public static String ALLLOGOUT = "native://alllogout";
	/**
	 * 锁定屏幕
	 */
	public static String LOCKSTUDENTSCREEN = "native://lockStudentScreen";
	/**
	 * 解锁屏幕
	 */
	public static String UNLOCKSTUDENTSCREEN = "native://unlockStudentScreen";
	/**
	 * 开始授课交互
	 */
	public static String INTERACTIVE_START = "native://interactiveStart";
	/**
	 * 停止授课交互
	 */
	public static String INTERACTIVE_STOP = "native://interactiveStop";
	/**
	 * 图片播放
	 */
	public static String IMAGEPLAYSTAT = "native://imagePlayStart";
	/**
	 * 强制退出
	 */
	public static String EXIT  = "native://exit";
	/**
	 * 随堂测试开始
	 */
	public static String SECTIONTEST_START = "native://sectionTestStart";
	/**
	 * 随堂测试结束
	 */
	public static String SECTIONTEST_END = "native://sectionTestEnd";
	/**
	 * 随堂作业开始
	 */
	public static String HOMEWORK_START = "native://homeworkStart";
	/**
	 * 随堂作业结束
	 */
	public static String HOMEWORK_END = "native://homeworkEnd";
	/**
	 * web课堂
	 */
	public static String CONTROL_SUBJECT = "controlSubject";
	/**
	 * pdf打开
	 */
	public static String PDF_START = "native://pdfStart";
	/**
	 * pdf关闭
	 */
	public static String PDF_STOP = "native://pdfStop";
	/**
	 * 上课
	 */
	public static String BEGIN_CLASS = "native://begin_class";
	/**
	 * 下课
	 */
	public static String STOP_CLASS = "native://stop_class";
	/**上课 课程冲突*/
	public static String BEGIN_CLASS_CONFLICT = "native://begin_class_conflict";
	/**学生下课*/
	public static String STUDENT_OFF = "native://student_off";
	/** 发送下载队列通知 */
	public static String DOWN_LOAD = "native://download";
	/**	随堂测试分发 */
	public static String QUIZ_STUDENT_SHOW = "native://student_answer_show";

	/** 开启分组 */
	public static String OPTIONAL_GROUP_START = "native://optionalGroupStart";
	/** 关闭分组 */
	public static String OPTIONAL_GROUP_END = "native://optionalGroupEnd";
	/** 自由结组开启 */
	public static String STUDENT_CREATE_GROUP_START = "native://studentBuildGroupStart";
	/** 自由结组关闭 */
	public static String STUDENT_CREATE_GROUP_END = "native://studentBuildGroupEnd";
	/** 固定分组结束*/
	public static String FIXED_GROUP_END = "native://showOneGroupStudents";
	/** 删除分组*/
	public static String DELETE_GROUP = "native://deleteOneGroup";
	/** 登录设备冲突*/
	public static String DEVICE_CONFLICT = "native://device_conflict";
	/**推送图片到空间*/
	public static String AVTRANSPORT_OPEN = "native://AVTransportOpen";
	/**关闭推送图片到空间*/
	public static String AVTRANSPORT_CLOSE = "native://AVTransportClose";
	
}
