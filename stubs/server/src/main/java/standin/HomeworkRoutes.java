/* Part of the stand-in servers: quizzes (list of a lesson, students' answers) and homework (contents, classes,
 * answers, delete, publish, edit). Uploaded pictures are kept in the data's "uploads". */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class HomeworkRoutes {
	private final Data data;

	HomeworkRoutes(Http http, Data data, Relay relay, String base) {
		this.data = data;
		String hw = "/services/lexin/homework";
		http.on("GET", "/services/lexin/course/quiz/([^/]+)/info", this::quizInfo);
		http.on("GET", hw + "/([^/]+)/content/([^/]+)", this::content);
		http.on("GET", hw + "/clazz/([^/]+)", this::classes);
		http.on("GET", hw + "/([^/]+)/answer/([^/]+)/list", this::classAnswers);
		http.on("GET", hw + "/([^/]+)/answers/([^/]+)/get", this::withAnswers);
		http.on("GET", hw + "/([^/]+)/del/([^/]+)", this::delete);
		http.on("POST", hw + "/publish/json/([^/]+)", this::publish);
		http.on("POST", hw + "/publish/([^/]+)", this::save);
		synchronized (data) {
			for (JsonElement e : data.array("homework")) recount(e.getAsJsonObject());
		}
	}

	/** The quizzes of a lesson (type=course_quiz of the lesson's resource list). */
	static Object quizList(Data data, String subjectId, String uid) {
		JsonArray out = new JsonArray();
		synchronized (data) {
			for (JsonElement e : data.ofTeacher("quizzes", uid)) {
				if (e.getAsJsonObject().get("courseId").getAsString().equals(subjectId)) out.add(e);
			}
		}
		return out;
	}

	/** The bytes of an uploaded file (homework pictures, answer attachments), or null. */
	static byte[] uploaded(Data data, long id) throws Exception {
		JsonObject up;
		synchronized (data) {
			up = data.find("uploads", "id", String.valueOf(id));
		}
		if (up == null) return null;
		if (up.has("data")) return Base64.getDecoder().decode(up.get("data").getAsString());
		return Backend.file(up.get("file").getAsString());
	}

	/** Students' answers to one question, of the given classes' students when classId is set. */
	private Object quizInfo(Http.Req r) {
		synchronized (data) {
			Set<String> inClass = r.p("classId") == null || r.p("classId").isEmpty() ? null : students(r.p("classId"));
			JsonArray list = new JsonArray();
			for (JsonElement e : data.array("quizAnswers")) {
				JsonObject a = e.getAsJsonObject();
				String sno = a.get("studentno").getAsString();
				if (!a.get("questionId").getAsString().equals(r.groups[0]) || inClass != null && !inClass.contains(sno)) continue;
				JsonObject o = a.deepCopy();
				o.remove("questionId");
				o.addProperty("name", name(sno));
				list.add(o);
			}
			JsonObject info = new JsonObject();
			info.addProperty("id", r.groups[0]);
			info.add("stdAnswerList", list);
			return info;
		}
	}

	/** A homework's text, score, reference answer and attachments. */
	private Object content(Http.Req r) {
		synchronized (data) {
			JsonObject hw = homework(r.groups[0], r.groups[1]);
			JsonObject c = data.find("homeworkContents", "homeworkId", r.groups[1]);
			if (hw == null || c == null) return "error";
			JsonObject o = new JsonObject();
			o.add("content", hw.get("content"));
			o.add("score", c.get("score"));
			o.add("referenceAnswer", c.get("referenceAnswer"));
			o.add("referenceAnswerAttachs", c.get("referenceAnswerAttachs"));
			o.add("resList", c.get("resList"));
			return o;
		}
	}

	/** The classes whose students received the homework. */
	private Object classes(Http.Req r) {
		synchronized (data) {
			JsonObject c = data.find("homeworkContents", "homeworkId", r.groups[0]);
			JsonArray out = new JsonArray();
			if (c == null) return out;
			Set<String> got = strings(c.getAsJsonArray("students"));
			for (JsonElement e : data.array("classes")) {
				JsonObject cl = e.getAsJsonObject();
				boolean has = false;
				for (JsonElement s : cl.getAsJsonArray("students")) has |= got.contains(s.getAsString());
				if (!has) continue;
				JsonObject o = new JsonObject();
				o.add("id", cl.get("id"));
				o.addProperty("gradeClassName", cl.get("level").getAsString() + cl.get("name").getAsString());
				out.add(o);
			}
			return out;
		}
	}

	/** The answers of one class: "stu" lists the students, each student's uid keys their attachments. */
	private Object classAnswers(Http.Req r) {
		synchronized (data) {
			if (homework(r.groups[0], r.groups[1]) == null) return "error";
			Set<String> inClass = students(r.p("classId"));
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			JsonObject out = new JsonObject();
			JsonArray stu = new JsonArray();
			for (JsonObject a : answers(r.groups[1])) {
				String uid = a.get("uid").getAsString();
				if (!inClass.contains(uid)) continue;
				JsonObject s = new JsonObject();
				s.add("uid", a.get("uid"));
				s.addProperty("userId", uid);
				s.addProperty("name", name(uid));
				s.add("content", a.get("content"));
				s.add("myScore", a.get("myScore"));
				s.add("comment", a.get("comment"));
				s.add("audioComment", a.get("audioComment"));
				s.add("dateline", a.get("dateline"));
				s.addProperty("overWorkDate", fmt.format(new Date(a.get("dateline").getAsLong() * 1000)));
				stu.add(s);
				out.add(uid, a.get("answers"));
			}
			out.add("stu", stu);
			return out;
		}
	}

	/** The submissions of an in-class homework, at most limit of them. */
	private Object withAnswers(Http.Req r) {
		synchronized (data) {
			if (homework(r.groups[0], r.groups[1]) == null) return "error";
			int limit = r.p("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(r.p("limit"));
			JsonArray out = new JsonArray();
			for (JsonObject a : answers(r.groups[1])) {
				if (out.size() >= limit) break;
				String uid = a.get("uid").getAsString();
				JsonObject s = new JsonObject();
				s.add("uid", a.get("uid"));
				s.addProperty("userId", uid);
				s.addProperty("name", name(uid));
				s.add("answers", a.get("answers"));
				if (a.has("uuid")) s.add("uuid", a.get("uuid"));
				s.add("time", a.get("time"));
				s.addProperty("homeworkId", r.groups[1]);
				out.add(s);
			}
			return out;
		}
	}

	/** Deletes a homework with its contents and answers (the app reads the misspelled "sucess"). */
	private Object delete(Http.Req r) {
		synchronized (data) {
			JsonObject hw = homework(r.groups[0], r.groups[1]);
			JsonObject o = new JsonObject();
			o.addProperty("sucess", hw != null);
			o.addProperty("success", hw != null);
			o.addProperty("msg", hw != null ? "deleted" : "no such homework");
			if (hw == null) return o;
			data.array("homework").remove(hw);
			data.array("homeworkContents").remove(data.find("homeworkContents", "homeworkId", r.groups[1]));
			for (JsonObject a : answers(r.groups[1])) data.array("homeworkAnswers").remove(a);
			return o;
		}
	}

	/** Creates an in-class homework for the listed students, with the uploaded pictures. */
	private Object publish(Http.Req r) {
		synchronized (data) {
			long id = 0;
			for (JsonElement e : data.array("homework")) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
			id++;
			JsonArray students = new JsonArray();
			for (String s : r.p("students").split(",")) {
				if (!s.trim().isEmpty()) students.add(s.trim());
			}
			JsonObject hw = new JsonObject();
			hw.addProperty("teacherId", r.groups[0]);
			hw.addProperty("id", id);
			hw.addProperty("content", r.p("content"));
			hw.addProperty("dateline", System.currentTimeMillis() / 1000);
			hw.addProperty("readed", 0);
			hw.addProperty("diff", Integer.parseInt(r.p("diff")));
			JsonObject c = new JsonObject();
			c.addProperty("homeworkId", id);
			c.addProperty("score", "");
			c.addProperty("referenceAnswer", "");
			c.add("referenceAnswerAttachs", new JsonArray());
			c.add("resList", store(r.groups[0], r.files));
			c.add("students", students);
			data.array("homework").add(hw);
			data.array("homeworkContents").add(c);
			recount(hw);
			JsonArray rids = new JsonArray();
			for (JsonElement a : c.getAsJsonArray("resList")) rids.add(a.getAsJsonObject().get("rid"));
			JsonObject o = new JsonObject();
			o.addProperty("homeworkId", String.valueOf(id));
			o.add("rids", rids);
			return o;
		}
	}

	/** Saves an edited homework: its text, and its pictures when new ones came. */
	private Object save(Http.Req r) {
		synchronized (data) {
			JsonObject hw = homework(r.groups[0], r.p("id"));
			JsonObject o = new JsonObject();
			o.addProperty("success", hw != null);
			if (hw == null) return o;
			hw.addProperty("content", r.p("content"));
			if (!r.files.isEmpty()) {
				data.find("homeworkContents", "homeworkId", r.p("id")).add("resList", store(r.groups[0], r.files));
			}
			o.addProperty("homeworkId", r.p("id"));
			return o;
		}
	}

	/** Keeps the uploaded files and answers them as annexes. */
	private JsonArray store(String uid, Map<String, byte[]> files) {
		if (!data.root.has("uploads")) data.root.add("uploads", new JsonArray());
		long id = 0;
		for (JsonElement e : data.array("uploads")) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
		JsonArray annexes = new JsonArray();
		for (Map.Entry<String, byte[]> f : files.entrySet()) {
			id++;
			String file = f.getKey();
			int dot = file.lastIndexOf('.');
			String name = dot < 0 ? file : file.substring(0, dot);
			String suffix = dot < 0 ? "" : file.substring(dot + 1).toLowerCase();
			JsonObject up = new JsonObject();
			up.addProperty("id", id);
			up.addProperty("teacherId", uid);
			up.addProperty("name", file);
			up.addProperty("suffix", suffix);
			up.addProperty("size", f.getValue().length);
			up.addProperty("data", Base64.getEncoder().encodeToString(f.getValue()));
			data.array("uploads").add(up);
			JsonObject a = new JsonObject();
			a.addProperty("id", id);
			a.addProperty("name", name);
			a.addProperty("resourceName", name);
			a.addProperty("suffix", suffix);
			a.addProperty("fileType", "image");
			a.addProperty("type", "image");
			a.addProperty("size", f.getValue().length);
			a.addProperty("rid", String.valueOf(id));
			annexes.add(a);
		}
		return annexes;
	}

	/** The list's counts from the data: students given the homework, and those who answered. */
	private void recount(JsonObject hw) {
		String id = hw.get("id").getAsString();
		JsonObject c = data.find("homeworkContents", "homeworkId", id);
		if (c == null) return;
		Set<String> done = new HashSet<>();
		for (JsonObject a : answers(id)) done.add(a.get("uid").getAsString());
		hw.addProperty("stdCount", c.getAsJsonArray("students").size());
		hw.addProperty("submitCount", done.size());
	}

	/** The teacher's homework of that id, or null. */
	private JsonObject homework(String uid, String id) {
		JsonObject hw = id == null ? null : data.find("homework", "id", id);
		return hw != null && hw.get("teacherId").getAsString().equals(uid) ? hw : null;
	}

	private List<JsonObject> answers(String homeworkId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : data.array("homeworkAnswers")) {
			if (e.getAsJsonObject().get("homeworkId").getAsString().equals(homeworkId)) out.add(e.getAsJsonObject());
		}
		return out;
	}

	/** The students of the classes listed (ids separated by commas). */
	private Set<String> students(String classIds) {
		Set<String> out = new HashSet<>();
		if (classIds == null) return out;
		for (String id : classIds.split(",")) {
			JsonObject cl = data.find("classes", "id", id.trim());
			if (cl != null) out.addAll(strings(cl.getAsJsonArray("students")));
		}
		return out;
	}

	private String name(String uid) {
		JsonObject u = data.find("users", "uid", uid);
		return u == null ? "" : u.get("name").getAsString();
	}

	private static Set<String> strings(JsonArray a) {
		Set<String> out = new HashSet<>();
		for (JsonElement e : a) out.add(e.getAsString());
		return out;
	}
}
