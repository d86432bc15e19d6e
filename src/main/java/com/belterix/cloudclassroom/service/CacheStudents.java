/*
 * Keeps the process-wide student roster and the current grouping as static state shared by all
 * callers. addStudent and removeStudentById keep the roster and each student's online flag
 * current. getStudentGroup builds the group view from this state: one whole-class group, or the
 * configured groups in which replaceStudent swaps each matching member for its roster object and
 * puts unmatched roster students into an ungrouped group. The lock and online setters walk either
 * the roster or the groups, depending on which layout is active. Loops over the roster synchronize
 * on the list itself.
 */
package com.belterix.cloudclassroom.service;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.data.StudentGroupList;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.utils.Hanyu;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CacheStudents {

    /**
     * The synchronized wrapper does not cover iteration or multi-step updates, so those lock on
     * this list. getStuList returns this same list object.
     */
    private static List<UserInfo> stuList = Collections.synchronizedList(new ArrayList<UserInfo>());

    private static StudentGroupList studentGroupList = new StudentGroupList();
    /**
     * The student most recently marked offline by removeStudentById; an unknown id leaves it
     * unchanged.
     */
    public static UserInfo removedStu;

    /**
     * Matching uses UserInfo equality. When an equal entry already exists, it is removed and the
     * new object is appended, so the roster holds the latest data once, at the end. indexOf cannot
     * be negative here because contains just returned true.
     */
    public static void addStudent(UserInfo stu) {
        stu.setOnline(true); // 加入列表时为在线状态
        synchronized (stuList) {
        if (!stuList.contains(stu)) {
            stuList.add(stu);
        } else {
            int index = stuList.indexOf(stu);
            if (index >= 0) {
                stuList.remove(index);
                stuList.add(stu);
            }
        }
        }
    }

    /**
     * The student is not removed from the list. The first entry with this id is flagged offline
     * and kept in removedStu. Each entry must have a non-null id, because equals is called on it.
     */
    public synchronized static void removeStudentById(String id) {
        for (int i = 0; i < stuList.size(); i++) {
            if (stuList.get(i).getId().equals(id)) {
                removedStu = stuList.get(i);
                removedStu.setOnline(false);
                break;
            }
        }
    }

    /**
     * 设置所有人的锁定状态
     */
    public static void setAllLockState(boolean isLocked) {
        // In the default class layout the roster entries are changed. Otherwise the members held
        // in each group's student list are changed.
        if (studentGroupList != null && studentGroupList.isClassDefault()) {
            synchronized (stuList) {
            for (UserInfo userInfo : stuList) {
                userInfo.setLocked(isLocked);
            }
            }
        } else if (studentGroupList != null && studentGroupList.getList() != null) {
            for (StudentGroupInfo groupInfo : studentGroupList.getList()) {
                for (UserInfo userInfo : groupInfo.getStudents()) {
                    userInfo.setLocked(isLocked);
                }
            }
        }
    }

    public static List<UserInfo> getStuList() {
        return stuList;
    }

    /**
     * Entries without a name sort after named ones, and two unnamed entries compare equal. Named
     * entries compare by the strings from getStringPinYin; for example, "li" sorts before "wang"
     * because 'l' < 'w'.
     */
    public static void sortByLocaleChina() {
        synchronized (stuList) {
            Collections.sort(stuList, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo o1, UserInfo o2) {
                    final Hanyu hanyu = new Hanyu();
                    int comparator = 0;
                    if (o1.getName() == null && o2.getName() != null) {
                        comparator = 1;
                    } else if (o1.getName() != null && o2.getName() == null) {
                        comparator = -1;
                    } else if (o1.getName() == null && o2.getName() == null) {
                        comparator = 0;
                    } else {
                        String ch1 = hanyu.getStringPinYin(o1.getName());
                        String ch2 = hanyu.getStringPinYin(o2.getName());
                        comparator = ch1.compareTo(ch2);
                    }
                    return comparator;
                }
            });
        }
    }

    /**
     * Linear search by id. Returns null for a null id or when no entry matches.
     */
    public static UserInfo getUserInfoById(String idSrc) {
        UserInfo userInfo = null;
        if (idSrc != null) {
            synchronized (stuList) {
            for (UserInfo itemUser : stuList) {
                if (idSrc.equals(itemUser.getId())) {
                    userInfo = itemUser;
                    break;
                }
            }
            }
        }
        return userInfo;
    }

    public static StudentGroupList getStudentGroupList() {
        return studentGroupList;
    }

    public static void setStudentGroupList(StudentGroupList studentGroupList) {
        CacheStudents.studentGroupList = studentGroupList;
    }

    /**
     * 获得学生分组
     */
    public static List<StudentGroupInfo> getStudentGroup() {
        List<StudentGroupInfo> groupList = new ArrayList<StudentGroupInfo>();


        // Default layout: a single group with id "0" holding the roster list.
        if (studentGroupList.isClassDefault()) { // 默认分组为班级
            StudentGroupInfo classGroup = new StudentGroupInfo();
            classGroup.setId("0");
            classGroup.setStudents(stuList);
            groupList.add(classGroup);
        } else {
            // With no configured group list, an empty list is returned.
            if (studentGroupList.getList() != null) {
                // 添加未分组
                StudentGroupInfo unGroup = new StudentGroupInfo();
                unGroup.setId("-1");

                unGroup.setName(AppClassClient.getInstance().getString(R.string.un_group));
                // Adds the "-1" ungrouped entry to the stored list unless an equal one is already
                // there, so it appears even when it ends up with no students.
                if (!studentGroupList.getList().contains(unGroup)) {
                    studentGroupList.getList().add(unGroup);
                }
                // 用学生列表中的学生替换分组中的同一学生
                groupList = replaceStudent(studentGroupList.getList(), true);
            }
        }

        return groupList;
    }


    /**
     * 用学生列表中的学生替换分组中的同一学生，并创建未分组
     * @param isCreateUnGroup 是否放入未分组
     */
    public static List<StudentGroupInfo> replaceStudent(List<StudentGroupInfo> studentGroupList, boolean isCreateUnGroup) {
        // For each roster student, the groups are scanned for a member whose uid equals the
        // student's id. That member is replaced by the roster object, which is appended to the
        // group's list, and the roster object's uid is set from its id so later passes still match
        // it. The lists passed in are modified in place.
        if (studentGroupList != null && stuList != null) {
            synchronized (stuList) {
            for (UserInfo user : stuList) {
                boolean isFind = false;
                // 找该用户在分组中的位置
                for (int i = 0; i < studentGroupList.size(); i++) {
                    StudentGroupInfo groupInfo = studentGroupList.get(i);
                    for (int j = 0; j < groupInfo.getStudents().size(); j++) {
                        UserInfo userInfo = groupInfo.getStudents().get(j);
                        // Group members are matched by uid, while roster students are identified
                        // by id.
                        if (userInfo != null && userInfo.getUid() != null && userInfo.getUid().equals(user.getId())) {
                            groupInfo.getStudents().remove(j);
                            user.setUid(user.getId()); // 设置下不同字段
                            groupInfo.getStudents().add(user); // 用学生信息列表中的user放在此处
                            isFind = true;
                            break;
                        }
                    }
                    if (isFind) { // 如果不break，会重复添加
                        break;
                    }
                }
                // A student not found in any group goes into the "-1" group, which is created on
                // first need. An equal entry already there is removed before the append, so each
                // student appears there once.
                if (isCreateUnGroup && !isFind) { // 未分组
                    StudentGroupInfo unGroup = new StudentGroupInfo();
                    unGroup.setId("-1");
                    unGroup.setName(AppClassClient.getInstance().getString(R.string.un_group));
                    int index = studentGroupList.indexOf(unGroup);
                    if (index == -1) {
                        unGroup.getStudents().add(user);
                        studentGroupList.add(unGroup);
                    } else {
                        if (studentGroupList.get(index).getStudents().contains(user)) {
                            studentGroupList.get(index).getStudents().remove(user);
                        }
                        studentGroupList.get(index).getStudents().add(user);
                    }
                }
            }
            }

        }
        return studentGroupList;
    }

    /**
     * 返回指定学生的在线状态
     */
    public static boolean getStudentOnlineState(UserInfo userInfo) {
        boolean isOnline = false;
        // Looks up the roster entry equal to the given object and reads that entry's flag. Returns
        // false when the student is not in the roster.
        int index = getStuList().indexOf(userInfo);
        if (index >= 0) {
            isOnline = getStuList().get(index).isOnline();
        }
        return isOnline;
    }

    /**
     * 设置所有人在线状态
     */
    public static void setAllOnlineState(boolean isOnline) {
        // Same layout choice as setAllLockState: roster entries in the default class layout,
        // otherwise the group members.
        if (studentGroupList != null && studentGroupList.isClassDefault()) {
            synchronized (stuList) {
            for (UserInfo userInfo : stuList) {
                userInfo.setOnline(isOnline);
            }
            }
        } else if (studentGroupList != null && studentGroupList.getList() != null) {
            for (StudentGroupInfo groupInfo : studentGroupList.getList()) {
                for (UserInfo userInfo : groupInfo.getStudents()) {
                    userInfo.setOnline(isOnline);
                }
            }
        }
    }


}
