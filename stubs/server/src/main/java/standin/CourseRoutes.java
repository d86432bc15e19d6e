/* Part of the stand-in servers: the course routes of the backend (lesson resources, textbooks, bookmarks,
 * knowledge points, uploads, shares, micro-lectures) and the resource downloads (/resource/{id}/download). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CourseRoutes {
	/** the app's download token: MD5(random + id + date + salt), upper case (DownloadUtil.buildDownloadToken) */
	private static final String TOKEN_SALT = "TOKEN_SALT_PLACEHOLDER";
	private static final String RANDOM = "100110";
	private static final List<String> VIDEO = Arrays.asList("mp4", "mov", "wmv", "avi", "flv", "rmvb", "f4v", "3gp", "mpg", "mpeg", "rm", "dmv");
	private static final List<String> AUDIO = Arrays.asList("mp3", "amr", "wma", "wav", "m4a", "mid", "ogg", "xmf");
	private static final List<String> IMAGE = Arrays.asList("png", "jpg", "jpeg", "bmp", "gif");
	private static final List<String> OFFICE = Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt");

	/** uploaded files, by their "file" path (kept in memory like the rest of the data) */
	private final Map<String, byte[]> uploads = new HashMap<>();

	private final Data data;
	private final String base;

	CourseRoutes(Http http, Data data, Relay relay, String base) {
		this.data = data;
		this.base = base;
		String api = "/services/lexin";
		http.on("GET", api + "/course/([^/]+)/resource/([^/]+)/list", this::list);
		http.on("GET", api + "/course/([^/]+)/textbook", r -> textbook(r.groups[0]));
		http.on("POST", api + "/courseResource/([^/]+)/share/([^/]+)", r -> share(r.groups[1]));
		http.on("POST", api + "/course/([^/]+)/uploadSmallClass", this::upload);
		http.on("POST", api + "/course/play/yoya/([^/]+)/([^/]+)", r -> yoya(r.groups[0]));
		http.on("POST", api + "/course/([^/]+)/([^/]+)/([^/]+)/knowledge", this::knowledge);
		http.on("GET", api + "/course/user/([^/]+)/textbook/([^/]+)/mark", r -> marks(r.groups[0], r.groups[1]));
		http.on("POST", api + "/course/user/([^/]+)/textbook/([^/]+)/mark/save", this::saveMark);
		http.on("GET", api + "/resource/saveVideoPlayHistory", this::videoHistory);
		http.on("GET", api + "/coursemicro/viewlog/([^/]+)/([^/]+)", r -> viewLog(r.groups[1]));
		http.on("GET", "/resource/([^/]+)/download", this::download);
		// 微课的播放地址与封面：本服务器上的文件
		synchronized (data) {
			for (JsonElement e : data.array("micro")) {
				JsonObject m = e.getAsJsonObject();
				m.addProperty("playUrl", downloadUrl(m.get("resourceId").getAsString()));
				m.addProperty("picPath", downloadUrl(m.get("cover").getAsString()));
			}
		}
	}

	/** The resources of a lesson; with type=course_quiz, its quiz list. */
	private Object list(Http.Req r) {
		if ("course_quiz".equals(r.p("type"))) {
			return HomeworkRoutes.quizList(data, r.groups[0], r.groups[1]);
		}
		JsonArray out = new JsonArray();
		synchronized (data) {
			for (JsonElement e : data.array("resources")) {
				JsonObject res = e.getAsJsonObject();
				if (!res.has("courseId") || !res.get("courseId").getAsString().equals(r.groups[0])) continue;
				out.add(element(res));
			}
		}
		return out;
	}

	/** One resource as the app's CourseElement. */
	private JsonObject element(JsonObject res) {
		String id = res.get("id").getAsString();
		JsonObject o = new JsonObject();
		o.addProperty("id", res.get("id").getAsLong());
		o.addProperty("resourceId", res.get("id").getAsLong());
		o.addProperty("name", res.get("name").getAsString());
		o.addProperty("type", res.get("type").getAsString());
		o.addProperty("fileType", res.get("fileType").getAsString());
		o.addProperty("moduleType", res.get("moduleType").getAsString());
		byte[] bytes = bytes(res.get("file").getAsString());
		o.addProperty("size", bytes == null ? 0 : bytes.length);
		o.addProperty("dateline", res.get("dateline").getAsLong());
		o.addProperty("shared", res.get("shared").getAsInt());
		o.addProperty("isNew", res.has("isNew") ? res.get("isNew").getAsInt() : 0);
		o.addProperty("isVip", res.get("isVip").getAsInt());
		// VIP 资源：未付费的老师需先付费
		o.addProperty("needPay", res.get("isVip").getAsInt() == 1 && !paid(res.get("teacherId").getAsString()));
		o.addProperty("downLoad", res.get("downLoad").getAsBoolean());
		if ("video".equals(res.get("fileType").getAsString())) o.addProperty("playUrl", downloadUrl(id));
		if (res.has("attach_source")) o.add("attach_source", res.get("attach_source"));
		return o;
	}

	/** The lesson's textbook (student and teacher book, served by the download path), or {} when it has none. */
	private Object textbook(String courseId) {
		synchronized (data) {
			JsonObject t = data.find("textbooks", "courseId", courseId);
			JsonObject o = new JsonObject();
			if (t == null) return o;
			for (String f : new String[] {"levelName", "gradeName", "subjectName", "versionName", "resourceId", "bookId",
					"teacherbookResourceId", "teacherBookId"}) {
				o.add(f, t.get(f));
			}
			o.addProperty("url", downloadUrl(t.get("resourceId").getAsString()));
			o.addProperty("teacherbook_url", downloadUrl(t.get("teacherbookResourceId").getAsString()));
			o.addProperty("textbookImg", downloadUrl(t.get("textbookCover").getAsString()));
			o.addProperty("teacherbookImg", downloadUrl(t.get("teacherbookCover").getAsString()));
			return o;
		}
	}

	/** Marks a resource shared to the students. */
	private Object share(String id) {
		synchronized (data) {
			JsonObject res = data.find("resources", "id", id);
			if (res == null) return result(false, "no such resource");
			res.addProperty("shared", 1);
			return result(true, "");
		}
	}

	/** Stores each uploaded file and adds it to the lesson's resources. */
	private Object upload(Http.Req r) {
		String uid = r.groups[0];
		String courseId = r.p("courseId");
		if (courseId == null || r.files.isEmpty()) return result(false, "no lesson or no file");
		JsonArray ids = new JsonArray();
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			ids.add(addResource(r, uid, courseId, f.getKey(), f.getValue()));
		}
		JsonObject o = result(true, "");
		o.add("ids", ids);
		return o;
	}

	/** Adds an uploaded file to the lesson's resources and returns its id; /resource/{id}/download serves it. */
	private long addResource(Http.Req r, String teacherId, String courseId, String fileName, byte[] bytes) {
		int dot = fileName.lastIndexOf('.');
		String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
		synchronized (data) {
			long id = 1;
			for (JsonElement e : data.array("resources")) {
				id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
			}
			String file = "uploads/" + id + (ext.isEmpty() ? "" : "." + ext);
			synchronized (uploads) {
				uploads.put(file, bytes);
			}
			JsonObject res = new JsonObject();
			res.addProperty("id", id);
			res.addProperty("teacherId", teacherId);
			res.addProperty("courseId", Long.parseLong(courseId));
			res.addProperty("name", dot < 0 ? fileName : fileName.substring(0, dot));
			res.addProperty("type", ext);
			res.addProperty("fileType", fileType(ext));
			res.addProperty("file", file);
			res.addProperty("moduleType", "resource");
			res.addProperty("dateline", System.currentTimeMillis() / 1000);
			res.addProperty("shared", 0);
			res.addProperty("isVip", 0);
			res.addProperty("downLoad", true);
			res.addProperty("isNew", 1);
			res.addProperty("description", r.p("description") == null ? "" : r.p("description"));
			if (r.p("pointIds") != null) res.addProperty("pointIds", r.p("pointIds"));
			JsonObject user = data.find("users", "userId", teacherId);
			if (user != null) res.addProperty("attach_source", user.get("name").getAsString());
			data.array("resources").add(res);
			return id;
		}
	}

	private static String fileType(String ext) {
		if (VIDEO.contains(ext)) return "video";
		if (AUDIO.contains(ext)) return "audio";
		if (IMAGE.contains(ext)) return "image";
		if (OFFICE.contains(ext)) return "office";
		return "file";
	}

	/** A yoya micro-lecture's play address: its page on this server. */
	private Object yoya(String rid) {
		synchronized (data) {
			JsonObject res = data.find("resources", "id", rid);
			JsonObject o;
			if (res == null || !"yoya".equals(res.get("type").getAsString())) {
				o = result(false, "not a yoya micro-lecture");
			} else {
				o = result(true, "");
				o.addProperty("url", downloadUrl(rid));
			}
			return o;
		}
	}

	/** One level of the lesson's knowledge-point tree: the children of parentId (the roots without it). */
	private Object knowledge(Http.Req r) {
		String parent = r.p("parentId") == null ? "" : r.p("parentId");
		JsonArray list = new JsonArray();
		synchronized (data) {
			for (JsonElement e : data.array("knowledge")) {
				JsonObject k = e.getAsJsonObject();
				if (k.get("courseId").getAsString().equals(r.groups[0]) && k.get("schoolId").getAsString().equals(r.groups[1])
						&& k.get("parentId").getAsString().equals(parent)) {
					JsonObject o = new JsonObject();
					o.add("id", k.get("id"));
					o.add("name", k.get("name"));
					list.add(o);
				}
			}
		}
		JsonObject o = result(true, "");
		o.add("list", list);
		return o;
	}

	/** The teacher's bookmarks in one book, by page. */
	private Object marks(String uid, String bookId) {
		List<Integer> pages = new ArrayList<>();
		synchronized (data) {
			for (JsonElement e : data.array("bookmarks")) {
				JsonObject m = e.getAsJsonObject();
				if (m.get("teacherId").getAsString().equals(uid) && m.get("bookId").getAsString().equals(bookId)) {
					pages.add(m.get("page").getAsInt());
				}
			}
		}
		pages.sort(null);
		JsonArray marks = new JsonArray();
		for (int p : pages) {
			JsonObject m = new JsonObject();
			m.addProperty("page", p);
			marks.add(m);
		}
		JsonObject o = result(true, "");
		o.add("marks", marks);
		return o;
	}

	/** Adds a bookmark on a page, or removes it with remove=1. */
	private Object saveMark(Http.Req r) {
		String uid = r.groups[0], bookId = r.groups[1], page = r.p("page");
		if (page == null || page.isEmpty()) return result(false, "no page");
		synchronized (data) {
			JsonArray all = data.array("bookmarks");
			JsonObject found = null;
			for (JsonElement e : all) {
				JsonObject m = e.getAsJsonObject();
				if (m.get("teacherId").getAsString().equals(uid) && m.get("bookId").getAsString().equals(bookId)
						&& m.get("page").getAsString().equals(page)) {
					found = m;
				}
			}
			if ("1".equals(r.p("remove"))) {
				if (found != null) all.remove(found);
			} else if (found == null) {
				JsonObject m = new JsonObject();
				m.addProperty("teacherId", uid);
				m.addProperty("bookId", bookId);
				m.addProperty("page", Integer.parseInt(page));
				all.add(m);
			}
		}
		return result(true, "");
	}

	/** Records that a teacher played a video. */
	private Object videoHistory(Http.Req r) {
		JsonObject h = new JsonObject();
		for (String f : new String[] {"uid", "resourceModuleId", "seconds", "uuid"}) {
			h.addProperty(f, r.p(f));
		}
		h.addProperty("time", System.currentTimeMillis() / 1000);
		synchronized (data) {
			data.array("videoHistory").add(h);
		}
		return result(true, "");
	}

	/** Counts one more view of a micro-lecture. */
	private Object viewLog(String id) {
		synchronized (data) {
			JsonObject m = data.find("micro", "id", id);
			if (m == null) return result(false, "no such micro-lecture");
			m.addProperty("clicks", String.valueOf(Integer.parseInt(m.get("clicks").getAsString()) + 1));
			JsonObject o = result(true, "");
			o.add("clicks", m.get("clicks"));
			return o;
		}
	}

	/** A resource's file (or a homework/quiz attachment), when the token fits; a VIP resource only for a paid teacher. */
	private Object download(Http.Req r) throws Exception {
		String id = r.groups[0];
		if (r.p("token") == null || !r.p("token").equals(token(r.p("random") + id + r.p("timestamp")))) return null;
		String file;
		synchronized (data) {
			JsonObject res = data.find("resources", "id", id);
			// 不是课程资源：作业、测验的附件
			if (res == null) return id.matches("\\d+") ? HomeworkRoutes.uploaded(data, Long.parseLong(id)) : null;
			if (res.has("isVip") && res.get("isVip").getAsInt() == 1 && !paid(res.get("teacherId").getAsString())) return null;
			file = res.get("file").getAsString();
		}
		return bytes(file);
	}

	/** The download address of a resource, as DownloadUtil.buildDownloadUrl builds it. */
	private String downloadUrl(String id) {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return base + "/resource/" + id + "/download?token=" + token(RANDOM + id + date) + "&timestamp=" + date + "&random=" + RANDOM;
	}

	private static String token(String source) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((source + TOKEN_SALT).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) sb.append(String.format("%02X", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** An uploaded file, or one of the stand-in's files folder. */
	private byte[] bytes(String file) {
		synchronized (uploads) {
			if (uploads.containsKey(file)) return uploads.get(file);
		}
		try {
			return Backend.file(file);
		} catch (Exception e) {
			return null;
		}
	}

	private boolean paid(String uid) {
		JsonObject user = data.find("users", "userId", uid);
		return user != null && "1".equals(user.getAsJsonObject("configs").get("charge").getAsString());
	}

	private static JsonObject result(boolean success, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("msg", msg);
		return o;
	}
}
