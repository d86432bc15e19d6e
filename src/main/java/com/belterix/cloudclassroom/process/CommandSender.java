/*
 * Builds the teacher's classroom commands and sends them to student clients and other teachers.
 * Each public method puts the command name from OrderMark and its parameters into a map, mostly
 * through MapUtils.toMapWithUUID with alternating key and value arguments. getSendingMssage then
 * turns the map into JSON followed by ":endTag". The result goes through StudentClientManager to
 * the whole class, to a list of users, to one student by id, or to another teacher. Class and user
 * ids are read from AppClassClient's current user info at the moment of sending.
 */
package com.belterix.cloudclassroom.process;

import android.util.Base64;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.InClassListInfo;
import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;
import com.belterix.cloudclassroom.order.OrderMark;
import com.belterix.cloudclassroom.service.StudentClientManager;
import com.belterix.cloudclassroom.utils.MapUtils;
import com.belterix.cloudclassroom.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 命令发送工具类
 * 
 * 使用单例发送
 */
public class CommandSender {

    /**
     * Single shared instance, created on the first getIC call.
     */
    private static CommandSender instance;

    /**
     * Shared Gson, static so the static getSendingMssage can use it; both getIC and
     * getSendingMssage create it when it is missing.
     */
    private static Gson gson;

    /**
     * Lazily creates the instance and the Gson without any locking, then returns the instance.
     */
    public static CommandSender getIC() {
        if (instance == null) {
            instance = new CommandSender();
        }
        if (gson == null) {
            gson = new Gson();
        }
        return instance;
    }

    /**
     * Read fresh on every call, so messages carry the ids of whoever is logged in at send time.
     */
    private String getUserId() {
        return AppClassClient.getInstance().getUserInfo().getUserId();
    }

    private String getClassId() {
        return AppClassClient.getInstance().getUserInfo().getClassId();
    }

    /**
     * Broadcast to every client of the current class.
     */
    private void send(String order) {
        StudentClientManager.getInstance().sendAllMessage(getClassId(), order);
    }

    /**
     * Broadcast that also reports back through the callback; an empty HashMap is passed as the
     * extra argument.
     */
    private void
    send(String order,
         OnCallBackListener<Map> map) {
        StudentClientManager.getInstance().sendAllMessage(getClassId(), order,
                new HashMap(), map);
    }

    /**
     * Sends to an explicit list of users; callers pass PushStudent or UserInfo lists, so the
     * element type is left open.
     */
    private void send(List<?> userlist, String order) {
        StudentClientManager.getInstance().sendGroupMessage(userlist, order);
    }

    /**
     * Sends to a single student by user id.
     */
    private void sendOne(String studentID, String order) {
        StudentClientManager.getInstance().sendOneMessage(studentID,
                order);
    }

    /**
     * 开始互动（开始课堂推送）
     * 
     *
     */
    public void
    startBlackBoardPush(String base64, List<PushStudent> pushStudents) {
        // Payload carries the blackboard image as base64 under "image", the teacher id as "thID",
        // an activeId from StringUtil.getCurrentTime and a display time formatted "yyyy-MM-dd
        // HH:mm".
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.INTERACTIVE_START, "activeId", StringUtil.getCurrentTime(), "time",
                StringUtil.getCurrentTimeStamp("yyyy-MM-dd HH:mm"), "thID",
                getUserId(), "image", base64);
        String message = getSendingMssage(map);
        send(pushStudents, message);
    }

    /**
     * 开始互动（开始课堂推送）
     * 
     *
     */
    public void
    startBlackBoardPushAll(String base64) {
        // Same payload as startBlackBoardPush, but broadcast to the whole class instead of to
        // chosen students.
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.INTERACTIVE_START, "activeId", StringUtil.getCurrentTime(), "time",
                StringUtil.getCurrentTimeStamp("yyyy-MM-dd HH:mm"), "thID",
                getUserId(), "image", base64);
        String message = getSendingMssage(map);
        send(message);
    }

    /**
     * 结束互动（结束课堂推送）
     * 
     *
     */
    public void stopBlackBoardPushAll(List<UserInfo> sharedUser, boolean isSendGroup) {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.INTERACTIVE_STOP);
        String message = getSendingMssage(map);
        // isSendGroup picks between the shared users and the whole class for the stop message.
        if (isSendGroup) {
            send(sharedUser, message);
        } else {
            send(message);
        }
    }

    /**
     * 推送课件给全部学生
     * 
     *
     */
    public void startCourseElementAll(CourseElement element, LauncherActivity self) {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.PDF_START);
        String message = "";
        // isVip is added only when getIsVip returns 1; otherwise the key is absent rather than
        // "0".
        if (1 == element.getIsVip()) {
            map.put("isVip", "1");
        }

        // Type check ignores case. For a PDF the push starts at page 1, app_id becomes id plus
        // ".pdf" (id 7 gives "7.pdf"), and the activity's isStartPushPdf flag is set.
        if ("pdf".equalsIgnoreCase(element.getType())) {
            map.put("attach_name", element.getName());
            map.put("attach_type", "pdf");
            map.put("page", "1");// 默认第1页
            map.put("app_id", element.getId() + ".pdf");
            map.put("attach_id", String.valueOf(element.getId()));
            message = getSendingMssage(map);
            self.isStartPushPdf = true;
        }
        else {
            map.put("attach_name", element.getName());
            map.put("attach_type", element.getType());
            map.put("attach_x", "0");
            map.put("attach_y", "0");
            map.put("app_id", element.getId() + "." + element.getType());
            map.put("attach_id", String.valueOf(element.getId()));
            message = getSendingMssage(map);
        }
        send(message);
    }

    public void startCourseWpsPdfAll(int currentPage, CourseElement element, LauncherActivity self) {

        // Unlike startCourseElementAll, the page comes from the caller and the PDF path is
        // included, and the PDF flag is set before the message is built.
        self.isStartPushPdf = true;
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.PDF_START, "attach_name",
                element.getName(), "attach_type", "pdf", "page",
                String.valueOf(currentPage), "pdfPath", element.getPdfPath(),
                "app_id", element.getId() + ".pdf", "attach_id",
                String.valueOf(element.getId()));
        if (1 == element.getIsVip()) {
            map.put("isVip", "1");
        }
        String message = getSendingMssage(map);

        send(message);

    }

    /**
     * 切换科目
     * 
     * @param value
     *            切换科目返回的值
     * @param id
     *            科目id
     */
    public void startCourseChange(String value, String id) {
        // Subject switch carries both the display value and the subject id.
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.CONTROL_SUBJECT, "subject_name", value, "subject_id", id);
        send(getSendingMssage(map));
    }

    /**
     * 举手开始
     * 
     *
     */
    public void startHandAll() {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.RAISEHAND_START);
        send(getSendingMssage(map));
    }

    /**
     * 举手结束
     * 
     *
     */
    public void stopHandAll() {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.RAISEHAND_STOP);
        send(getSendingMssage(map));
    }

    /**
     * 停止作业（所有）
     * 
     *
     */
    public void stopHomeWork() {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.HOMEWORK_END);
        send(getSendingMssage(map));
    }

    /**
     * 开始作业发送图片和教学资源
     * 
     * @param images
     *            多媒体的图片base64
     * @param eid
     *            作业
     * @param cid
     *            插入时间
     * @param content
     */
    public void startHomeWork(List<String> images, String eid,
                              String cid, String content) {
        // The images list is serialized by Gson as a JSON array under "pic"; cid goes out as
        // "commandId" and eid as "homeworkId".
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.HOMEWORK_START, "content", content, "commandId", cid,
                "homeworkId", eid, "pic", images);
        send(getSendingMssage(map));
    }

    /**
     * 结束PDF文档
     * 
     *
     */
    public void stopPDF() {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.PDF_STOP);
        send(getSendingMssage(map));
    }
    
    /**
     * 同步pdf播放
     */
    public void startPDF(int page, CourseElement element) {
        // Same fields as startCourseWpsPdfAll without pdfPath, and it leaves isStartPushPdf
        // unchanged.
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.PDF_START, "attach_name",
                element.getName(), "attach_type", "pdf", "page",
                String.valueOf(page), "app_id", element.getId() + ".pdf",
                "attach_id",
                String.valueOf(element.getId()));
        if (1 == element.getIsVip()) {
            map.put("isVip", "1");
        }
        send(getSendingMssage(map));
    }

    /**
     * 开始课堂测验
     * @param sendLocalContent
     */
    public void startQuiz(Map sendLocalContent){
        // The caller's map is sent unchanged; no command or uuid is added here, so it must already
        // hold the full payload.
        send(getSendingMssage(sendLocalContent));
    }

    /**
     * 结束课堂测验
     * @param quizId 课堂测验ID
     */
    public void stopQuiz(String quizId){
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.QUIZ_STOP, "quizId",
                quizId);
        send(getSendingMssage(map));
    }

    /**
     * 展示答案
     * @param sendLocalContent
     * @param mapListener
     */
    public void showStudentAnswer(Map sendLocalContent ,OnCallBackListener<Map> mapListener){
        // Copying means the puts below do not change the caller's map; ConcurrentHashMap throws
        // NullPointerException if sendLocalContent holds a null key or value.
        Map map = new ConcurrentHashMap(sendLocalContent);
        map.put("command",OrderMark.QUIZ_STUDENT_SHOW);
        map.put("uuid", StringUtil.getUUID());
        // Goes through the callback overload, so the answer display reports back to mapListener.
        send(getSendingMssage(map),mapListener);
    }

    /**
     * 解锁方法
     * 
     * @param ids
     *            只有一个时单独解锁该学生，否则解锁全部
     */
    public void stopLock(String... ids) {// 解锁
        // Exactly one id unlocks only that student; null, no ids, or two or more ids broadcast to
        // the whole class, so unlocking "a" and "b" together unlocks everyone.
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.UNLOCKSTUDENTSCREEN);
        String message = getSendingMssage(map);
        if (ids != null && ids.length == 1) {
            sendOne(ids[0], message);
        } else {
            send(message);
        }
    }

    /**
     * 锁屏方法
     * 
     * @param ids
     *            只有一个时单独锁定该学生，否则锁定全部
     */
    public void startLock(String... ids) {// 锁屏
        // Same one-id rule as stopLock: only a single id targets one student, anything else locks
        // the whole class.
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.LOCKSTUDENTSCREEN);
        String message = getSendingMssage(map);
        if (ids != null && ids.length == 1) {
            sendOne(ids[0], message);
        } else {
            send(message);
        }
    }

    /**
     * 下课所有人
     */
    public void startLogOut() {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.ALLLOGOUT);
        send(getSendingMssage(map));
    }

    /**
     * 结束课堂考
     * 
     *
     */
    public void stopSectionTest() {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.SECTIONTEST_END);
        send(getSendingMssage(map));
    }

    /**
     * 开始课堂考
     * 
     * @param result
     *            发送内容
     */
    public void startSectionTest(Map result) {
        send(getSendingMssage(result));
    }

    /**
     * 添加积分
     * 
     */
    public void award2Stu(List<UserInfo> stuInfos) {
        // Reward goes only to the listed students; the payload holds no amount, just the command.
        Map map = MapUtils.toMapWithUUID("command", OrderMark.REWARD);
        send(stuInfos, getSendingMssage(map));
    }

    /**
     * 拍照点名或者直接点名
     * 
     */
    public void startRollCall(String userId) {
        // Null or blank ids send nothing and report nothing.
        if (!StringUtils.isBlank(userId)) {
            Map map = MapUtils.toMapWithUUID("command",
                    OrderMark.ROLLCALL);
            sendOne(userId, getSendingMssage(map));
        }
    }

    /**
     * 课堂抓拍
     */
    public void startShotImage(UserInfo currentStudent) {
        // Skipped silently when the student or its user id is missing.
        if (currentStudent != null
                && !StringUtils.isBlank(currentStudent.getUserId())) {
            Map map = MapUtils.toMapWithUUID("command",
                    OrderMark.IMAGEPLAYSTAT);
            sendOne(currentStudent.getUserId(), getSendingMssage(map));
        }
    }

    /**
     * 提醒学生
     */
    public void remind2Stu(UserInfo stu) {
        // Skipped silently when the student or its user id is missing.
        if (stu != null && !StringUtils.isBlank(stu.getUserId())) {
            Map map = MapUtils.toMapWithUUID("command", OrderMark.REMIND);
            sendOne(stu.getUserId(), getSendingMssage(map));
        }
    }

    /**
     * Sends a class-conflict notice to another online teacher, naming this teacher by id and name
     * with role "teacher"; the reply comes back through onCallBackListener, and nothing is sent
     * when the target or its id is missing.
     */
    public void offlineTeacherInClass(InClassListInfo.OnlineTeacherInfo onlineTeacherInfo, OnCallBackListener<Map> onCallBackListener) {
        if (onlineTeacherInfo != null && !StringUtils.isBlank(onlineTeacherInfo.getUserId())) {
            Map map = MapUtils.toMapWithUUID("command",
                    OrderMark.BEGIN_CLASS_CONFLICT);
            map.put("role", "teacher");
            map.put("teacherId", AppClassClient.getInstance().getUserInfo()
                    .getUserId());
            map.put("name", AppClassClient.getInstance().getUserInfo().getName());
            StudentClientManager.getInstance().send2TeacherMessage(onlineTeacherInfo.getUserId(), getSendingMssage(map),
                    onCallBackListener);
        }
    }

    /**
     * 通知学生端教师退出
     */
    public void logOut() {
        // With no logged-in user info nothing is sent.
        UserInfo userInfo = AppClassClient.getInstance().getUserInfo();
        if (userInfo != null) {
            Map map = MapUtils.toMapWithUUID("command",
                    OrderMark.STUDENT_OFF, "name", userInfo.getName(), "id",
                    userInfo.getUserId(), "role", "teacher");
            send(getSendingMssage(map));
        }
    }

    /**
     * 通知学生下载
     * 
     */
    public void startDownload(String did) {
        // Tells every student to download the item with this id.
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.DOWN_LOAD, "downloadId", did);
        send(getSendingMssage(map));
    }
    
    /**
     * Variant that also passes the PDF path to the students.
     */
    public void startDownload(String did,String pdfPath) {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.DOWN_LOAD, "downloadId", did,"pdfPath",pdfPath);
        send(getSendingMssage(map));
    }

    /**
     * 开始学生自由选组
     * 
     */
    public void startStudentChooseGroup(String name, int groupCount) {
        // Group count goes out as a string under "number".
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.OPTIONAL_GROUP_START, "name", name, "number",
                String.valueOf(groupCount));
        send(getSendingMssage(map));
    }

    /**
     * 结束学生自由选组
     * 
     */
    public void endStudentChooseGroup() {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.OPTIONAL_GROUP_END);
        send(getSendingMssage(map));
    }

    /**
     * 开始学生来创建组
     * 
     */
    public void startStudentCreateGroup(String classId, String teacherId,
                                        String name, String groupId) {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.STUDENT_CREATE_GROUP_START, "classId", classId, "teacherId",
                teacherId, "name", name, "groupId", groupId);
        send(getSendingMssage(map));
    }

    /**
     * 结束学生来创建组
     * 
     */
    public void endStudentCreateGroup() {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.STUDENT_CREATE_GROUP_END);
        send(getSendingMssage(map));
    }

    /**
     * 发送自定义组
     * 
     */
    public void endFixedStudentGroup(String jsonData) {
        // The JSON text is encoded with the platform default charset and Base64.DEFAULT, which
        // wraps lines every 76 characters; a null jsonData throws NullPointerException.
        String re = Base64.encodeToString(jsonData.getBytes(), Base64.DEFAULT);
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.FIXED_GROUP_END, "groupInfo", re);
        send(getSendingMssage(map));
    }

    /**
     * 删除学生分组
     * 
     */
    public void deleteGroup() {
        Map map = MapUtils.toMapWithUUID("command",
                OrderMark.DELETE_GROUP);
        send(getSendingMssage(map));
    }

    /**
     * 学生开启投影
     * 
     */
    public void startStudentCast(String studentId, String screenIp,
                                 String screenPort) {
        // Both the student id and the screen IP must be non-blank; the port is not checked.
        if (studentId != null && !StringUtils.isBlank(studentId)) {
            if (screenIp != null && !StringUtils.isBlank(screenIp)) {
                Map map = MapUtils.toMapWithUUID("command",
                        OrderMark.AVTRANSPORT_OPEN, "ip", screenIp, "port", screenPort);
                sendOne(studentId, getSendingMssage(map));
            }
        }
    }

    /**
     * 学生投影结束
     * 
     */
    public void stopStudentCast(String studentId, String stopTime) {
        // 停止投影
        if (studentId != null && !StringUtils.isBlank(studentId)) {
            // The plain close command is replaced by one carrying "onlyStop" when stopTime is
            // non-blank.
            Map map = MapUtils.toMapWithUUID("command",
                    OrderMark.AVTRANSPORT_CLOSE);
            if (StringUtils.isNotBlank(stopTime)) {
                map = MapUtils.toMapWithUUID("command",
                        OrderMark.AVTRANSPORT_CLOSE, "onlyStop", stopTime);
            }
            sendOne(studentId, getSendingMssage(map));
        }
    }

    /**
     * Every outgoing message is the map's JSON with the literal ":endTag" appended, for example
     * {"command":...}:endTag.
     */
    public static String getSendingMssage(Map map) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(map) + ":endTag";
    }
}
