/* Part of the stand-in servers: the backend's HTTP API (the paths the app calls under Const.SERVER). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Backend {
	private final Data data;
	private final String base;

	Backend(int port, Data data, Relay relay) throws Exception {
		this.data = data;
		this.base = "http://127.0.0.1:" + port;
		Http http = new Http(port);
		String api = "/services/lexin";
		http.on("GET", api + "/auth/([^/]+)/([^/]+)", this::login);
		http.on("GET", api + "/config/course-teacher-android-version", r -> data.root.get("version"));
		// the licence server refuses every bind and unbind
		http.on("GET", api + "/phone/(bundingLicense|unBundingLicense)",
				r -> Map.of("success", false, "msg", "licence refused"));
		http.on("GET", api + "/user/([^/]+)/lessons", r -> data.ofTeacher("courses", r.groups[0]));
		http.on("GET", api + "/course/user/([^/]+)/space", r -> space(r.groups[0]));
		http.on("GET", api + "/teacher/([^/]+)/classes", r -> data.ofTeacher("classes", r.groups[0]));
		http.on("GET", api + "/homework/list/([^/]+)", this::homeworkList);
		http.on("POST", api + "/pm/([^/]+)/send/([^/]+)", this::feedback);
		// static downloads (the app's update, helper apps)
		http.on("GET", "/download/([^/]+)", r -> file("download/" + r.groups[0]));
		// the routes of each part of the app
		new ClassRoutes(http, data, relay, base);
		new CourseRoutes(http, data, relay, base);
		new HomeworkRoutes(http, data, relay, base);
		new FilesRoutes(http, data, relay, base);
	}

	private Object login(Http.Req r) {
		synchronized (data) {
			JsonObject user = data.find("users", "username", r.groups[0]);
			if (user == null || !user.get("password").getAsString().equals(r.groups[1])) {
				return new JsonObject();
			}
			JsonObject answer = user.deepCopy();
			answer.remove("password");
			answer.addProperty("currDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			answer.addProperty("vfsUrl", base);
			return answer;
		}
	}

	/** One page of the teacher's homework of one kind (diff 0 published, 1 in class), newest first. */
	private Object homeworkList(Http.Req r) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement e : data.ofTeacher("homework", r.groups[0])) {
			if (e.getAsJsonObject().get("diff").getAsString().equals(r.p("diff"))) all.add(e.getAsJsonObject());
		}
		all.sort((a, b) -> Long.compare(b.get("dateline").getAsLong(), a.get("dateline").getAsLong()));
		int limit = Integer.parseInt(r.p("limit"));
		int from = (Integer.parseInt(r.p("page")) - 1) * limit;
		JsonArray page = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + limit); i++) page.add(all.get(i));
		return page;
	}

	/** A message to the school's staff (feedback): kept in the data. */
	private Object feedback(Http.Req r) {
		JsonObject m = new JsonObject();
		m.addProperty("from", r.p("from"));
		m.addProperty("to", r.groups[1]);
		m.addProperty("msg", r.p("msg"));
		synchronized (data) {
			if (!data.root.has("feedback")) data.root.add("feedback", new JsonArray());
			data.array("feedback").add(m);
		}
		return Map.of("success", true);
	}

	/** The user centre: the teacher's counters and micro-lectures, counted from the data. */
	private Object space(String uid) {
		int lessons = 0;
		for (JsonElement c : data.ofTeacher("courses", uid)) {
			lessons += c.getAsJsonObject().getAsJsonArray("lessons").size();
		}
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.addProperty("msg", "");
		o.addProperty("courseCount", String.valueOf(lessons));
		JsonArray micro = data.ofTeacher("micro", uid);
		o.addProperty("microCount", String.valueOf(micro.size()));
		o.addProperty("examCount", String.valueOf(data.ofTeacher("quizzes", uid).size()));
		o.addProperty("homeworkCount", String.valueOf(data.ofTeacher("homework", uid).size()));
		o.addProperty("resCount", String.valueOf(data.ofTeacher("resources", uid).size()));
		o.add("microList", micro);
		return o;
	}

	/** A file of the stand-in's data folder (standin/files on the class path), or null (404). */
	static byte[] file(String path) throws Exception {
		try (InputStream in = Backend.class.getResourceAsStream("files/" + path)) {
			return in == null ? null : Http.readAll(in);
		}
	}


}
