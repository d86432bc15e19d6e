package com.belterix.cloudclassroom.data;

import java.util.List;

/**
 * 上课人数已满时服务器返回的正在上课的班级及其教师
 */
public class InClassListInfo {

	private String message;
	private List<ClassListInfo> classList;

	public String getMessage() {
		return message;
	}

	public List<ClassListInfo> getClassList() {
		return classList;
	}

	/**
	 * 正在上课的班级
	 */
	public static class ClassListInfo {

		private String classId;
		private String className;
		private OnlineTeacherInfo onlineTeacher;

		public String getClassId() {
			return classId;
		}

		public String getClassName() {
			return className;
		}

		public OnlineTeacherInfo getOnlineTeacher() {
			return onlineTeacher;
		}
	}

	/**
	 * 该班级正在上课的教师
	 */
	public static class OnlineTeacherInfo {

		private String userId;
		private String name;

		public String getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}
	}
}
