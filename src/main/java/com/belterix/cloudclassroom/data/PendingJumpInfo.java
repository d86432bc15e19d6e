package com.belterix.cloudclassroom.data;

/**
 * 由其他应用启动时带来的跳转信息（StartActivity 的 extras）
 */
public class PendingJumpInfo {

	/**
	 * 跳转来源。null 或不认识的值为 NONE
	 */
	public enum From {
		NONE, LAUNCHER;

		public static From getFrom(String from) {
			if (from != null) {
				for (From f : values()) {
					if (f.name().equalsIgnoreCase(from.trim())) {
						return f;
					}
				}
			}
			return NONE;
		}
	}

	/**
	 * 跳转目标。null 或不认识的值为 NONE
	 */
	public enum To {
		NONE, COURSE_ELEMENT;

		public static To getTo(String to) {
			if (to != null) {
				for (To t : values()) {
					if (t.name().equalsIgnoreCase(to.trim())) {
						return t;
					}
				}
			}
			return NONE;
		}
	}

	private long resourceId;
	private String resourceName;
	private long userId;
	private To to;
	private From from;

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public To getTo() {
		return to;
	}

	public void setTo(To to) {
		this.to = to;
	}

	public From getFrom() {
		return from;
	}

	public void setFrom(From from) {
		this.from = from;
	}
}
