/* Part of the stand-in servers: classes, their students, groupings and awards (the backend's
 * /services/lexin/teacher, /user and /group paths the student panel calls). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class ClassRoutes {
	/** The failure text the app swaps for a shorter one. */
	private static final String SAME_NAME = "您在该班级下已有相同名称的分组";

	private final Data data;
	private int nextId = 1000;

	ClassRoutes(Http http, Data data, Relay relay, String base) {
		this.data = data;
		String api = "/services/lexin";
		http.on("GET", api + "/teacher/([^/]+)/class/students", r -> students(r.groups[0], r.p("classIds")));
		http.on("GET", api + "/user/([^/]+)/queryComplex/([^/]+)/student", r -> counts(r.groups[1]));
		http.on("POST", api + "/teacher/([^/]+)/save/performance", this::performance);
		http.on("GET", api + "/user/([^/]+)/class/ranking", r -> ranking(r.groups[0], r.p("classId")));
		String group = api + "/group/([^/]+)";
		http.on("GET", group + "/get/([^/]+)/default/group", r -> {
			synchronized (data) {
				return grouping(r.groups[0], key(r.groups[1]));
			}
		});
		http.on("GET", group + "/get/([^/]+)/group", r -> groupList(r.groups[0], key(r.groups[1])));
		http.on("POST", group + "/create/([^/]+)/group", this::create);
		http.on("GET", group + "/set/([^/]+)/group/([^/]+)/default", r -> setDefault(r.groups[0], r.groups[1], key(r.groups[2])));
		http.on("GET", group + "/delete/([^/]+)/teacher/group", r -> delete(r.groups[0], r.groups[1]));
		http.on("GET", group + "/get/([^/]+)/student/group", r -> subGroups(r.groups[0], r.groups[1]));
		http.on("POST", group + "/confirm/([^/]+)/group", this::confirm);
	}

	/** "2, 1," -> "2,1": the class ids a grouping belongs to, as one key. */
	private static String key(String classIds) {
		List<String> ids = new ArrayList<>();
		for (String id : classIds.split(",")) {
			if (!id.trim().isEmpty()) ids.add(id.trim());
		}
		return String.join(",", ids);
	}

	/** The student ids of the teacher's classes named in key, each once, in class order. */
	private Set<String> studentIds(String uid, String key) {
		Set<String> ids = new LinkedHashSet<>();
		for (String classId : key.split(",")) {
			JsonObject clazz = clazz(uid, classId);
			if (clazz == null) continue;
			for (JsonElement s : clazz.getAsJsonArray("students")) ids.add(s.getAsString());
		}
		return ids;
	}

	private JsonObject clazz(String uid, String classId) {
		for (JsonElement c : data.ofTeacher("classes", uid)) {
			if (c.getAsJsonObject().get("id").getAsString().equals(classId)) return c.getAsJsonObject();
		}
		return null;
	}

	private String name(String studentId) {
		JsonObject user = data.find("users", "id", studentId);
		return user == null ? null : user.get("name").getAsString();
	}

	/** The students of the chosen classes: [{"id","name"}]. */
	private Object students(String uid, String classIds) {
		JsonArray out = new JsonArray();
		synchronized (data) {
			for (String id : studentIds(uid, key(classIds))) {
				JsonObject s = new JsonObject();
				s.addProperty("id", id);
				s.addProperty("name", name(id));
				out.add(s);
			}
		}
		return out;
	}

	/** A student's award and warning record, made on first use. */
	private JsonObject record(String studentId) {
		if (!data.root.has("performance")) data.root.add("performance", new JsonArray());
		JsonObject p = data.find("performance", "studentId", studentId);
		if (p == null) {
			p = new JsonObject();
			p.addProperty("studentId", studentId);
			p.addProperty("reward", 0);
			p.addProperty("warning", 0);
			data.array("performance").add(p);
		}
		return p;
	}

	private Object counts(String studentId) {
		synchronized (data) {
			JsonObject p = record(studentId);
			JsonObject o = new JsonObject();
			o.addProperty("reward", p.get("reward").getAsInt());
			o.addProperty("warning", p.get("warning").getAsInt());
			return o;
		}
	}

	/** type 0 awards a star, type 1 gives a warning, to each student of the comma list. */
	private Object performance(Http.Req r) {
		String field = "1".equals(r.p("type")) ? "warning" : "reward";
		String students = r.p("students") == null ? "" : key(r.p("students"));
		if (students.isEmpty()) return check(false, "no student");
		synchronized (data) {
			for (String id : students.split(",")) {
				JsonObject p = record(id);
				p.addProperty(field, p.get(field).getAsInt() + 1);
			}
		}
		return check(true, "");
	}

	/** The class's students with their stars, most stars first. */
	private Object ranking(String uid, String classId) {
		List<JsonObject> items = new ArrayList<>();
		synchronized (data) {
			for (String id : studentIds(uid, key(classId))) {
				JsonObject item = new JsonObject();
				item.addProperty("name", name(id));
				item.addProperty("reward", record(id).get("reward").getAsInt());
				items.add(item);
			}
		}
		items.sort((a, b) -> Integer.compare(b.get("reward").getAsInt(), a.get("reward").getAsInt()));
		JsonArray out = new JsonArray();
		for (JsonObject item : items) out.add(item);
		return out;
	}

	private static JsonObject check(boolean success, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("msg", msg);
		return o;
	}

	/** The teacher's groupings of the class key. */
	private List<JsonObject> groups(String uid, String key) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : data.ofTeacher("groups", uid)) {
			if (e.getAsJsonObject().get("classId").getAsString().equals(key)) out.add(e.getAsJsonObject());
		}
		return out;
	}

	private JsonObject group(String uid, String groupId) {
		for (JsonElement e : data.ofTeacher("groups", uid)) {
			if (e.getAsJsonObject().get("id").getAsString().equals(groupId)) return e.getAsJsonObject();
		}
		return null;
	}

	/** A sub-group as the app reads it: students as {"uid","name"}. */
	private JsonObject subGroup(JsonObject group, JsonObject sub) {
		JsonObject o = new JsonObject();
		o.addProperty("id", sub.get("id").getAsString());
		o.addProperty("name", sub.get("name").getAsString());
		o.addProperty("groupName", group.get("name").getAsString());
		JsonArray students = new JsonArray();
		for (JsonElement s : sub.getAsJsonArray("students")) {
			JsonObject u = new JsonObject();
			u.addProperty("uid", s.getAsString());
			u.addProperty("name", name(s.getAsString()));
			students.add(u);
		}
		o.add("students", students);
		return o;
	}

	/** The live grouping of the class key: the sub-groups of its default grouping, or else the whole
	 * classes (classDefault true; an empty list means the classes have no member). */
	private JsonObject grouping(String uid, String key) {
		JsonObject out = check(true, "");
		JsonArray list = new JsonArray();
		JsonObject def = null;
		for (JsonObject g : groups(uid, key)) {
			if (g.get("default").getAsInt() == 1) def = g;
		}
		if (def != null) {
			for (JsonElement sub : def.getAsJsonArray("subgroups")) list.add(subGroup(def, sub.getAsJsonObject()));
		} else {
			for (String classId : key.split(",")) {
				JsonObject clazz = clazz(uid, classId);
				if (clazz == null || clazz.getAsJsonArray("students").size() == 0) continue;
				JsonObject whole = new JsonObject();
				whole.addProperty("id", classId);
				whole.addProperty("name", clazz.get("level").getAsString() + clazz.get("name").getAsString());
				whole.add("students", clazz.getAsJsonArray("students"));
				list.add(subGroup(whole, whole));
			}
		}
		out.addProperty("classDefault", def == null);
		out.add("list", list);
		return out;
	}

	/** GroupList: the groupings of the class key. */
	private Object groupList(String uid, String key) {
		JsonObject out = check(true, "");
		JsonArray list = new JsonArray();
		synchronized (data) {
			for (JsonObject g : groups(uid, key)) {
				JsonObject o = new JsonObject();
				for (String f : new String[] {"id", "name", "type", "count", "default"}) o.add(f, g.get(f));
				list.add(o);
			}
		}
		out.add("list", list);
		return out;
	}

	/** A new grouping; fixed (1) and students-choose (2) ones get count empty sub-groups at once,
	 * a students-create (0) one gets them as the students make them. */
	private Object create(Http.Req r) {
		String uid = r.groups[0];
		String key = key(r.groups[1]);
		String name = r.p("name");
		int type = Integer.parseInt(r.p("type"));
		int count = type == 0 ? 0 : Integer.parseInt(r.p("count"));
		synchronized (data) {
			for (JsonObject g : groups(uid, key)) {
				if (g.get("name").getAsString().equals(name)) return check(false, SAME_NAME);
			}
			JsonObject g = new JsonObject();
			g.addProperty("teacherId", uid);
			g.addProperty("classId", key);
			g.addProperty("id", "g" + (nextId++));
			g.addProperty("name", name);
			g.addProperty("type", type);
			g.addProperty("count", count);
			g.addProperty("default", 0);
			JsonArray subs = new JsonArray();
			for (int i = 1; i <= count; i++) {
				JsonObject sub = new JsonObject();
				sub.addProperty("id", "sg" + (nextId++));
				sub.addProperty("name", "Group " + i);
				sub.add("students", new JsonArray());
				subs.add(sub);
			}
			g.add("subgroups", subs);
			if (!data.root.has("groups")) data.root.add("groups", new JsonArray());
			data.array("groups").add(g);
			JsonObject out = check(true, "");
			out.addProperty("id", g.get("id").getAsString());
			return out;
		}
	}

	/** Makes groupId the class key's default grouping ("-1": the whole class) and answers the new
	 * live grouping. */
	private Object setDefault(String uid, String groupId, String key) {
		synchronized (data) {
			if (!"-1".equals(groupId)) {
				JsonObject g = group(uid, groupId);
				if (g == null || !g.get("classId").getAsString().equals(key)) return check(false, "group not found");
			}
			for (JsonObject g : groups(uid, key)) {
				g.addProperty("default", g.get("id").getAsString().equals(groupId) ? 1 : 0);
			}
			return grouping(uid, key);
		}
	}

	private Object delete(String uid, String groupId) {
		synchronized (data) {
			JsonObject g = group(uid, groupId);
			if (g == null) return check(false, "group not found");
			data.array("groups").remove(g);
			return check(true, "");
		}
	}

	/** StudentGroupList: the sub-groups of one grouping. */
	private Object subGroups(String uid, String groupId) {
		synchronized (data) {
			JsonObject g = group(uid, groupId);
			if (g == null) return check(false, "group not found");
			JsonObject out = check(true, "");
			out.addProperty("classDefault", false);
			JsonArray list = new JsonArray();
			for (JsonElement sub : g.getAsJsonArray("subgroups")) list.add(subGroup(g, sub.getAsJsonObject()));
			out.add("list", list);
			return out;
		}
	}

	/** Saves the members of each sub-group: data=[{"groupId","uids":"a,b"}]; a sub-group not sent
	 * is left empty. Answers whether the grouping is its class's default. */
	private Object confirm(Http.Req r) {
		JsonArray sent = JsonParser.parseString(r.p("data")).getAsJsonArray();
		synchronized (data) {
			JsonObject g = group(r.groups[0], r.groups[1]);
			if (g == null) return check(false, "group not found");
			for (JsonElement e : g.getAsJsonArray("subgroups")) {
				JsonObject sub = e.getAsJsonObject();
				JsonArray students = new JsonArray();
				for (JsonElement d : sent) {
					JsonObject dto = d.getAsJsonObject();
					if (!dto.get("groupId").getAsString().equals(sub.get("id").getAsString())) continue;
					String uids = key(dto.get("uids").getAsString());
					if (!uids.isEmpty()) for (String id : uids.split(",")) students.add(id);
				}
				sub.add("students", students);
			}
			JsonObject out = check(true, "");
			out.addProperty("default", g.get("default").getAsInt());
			return out;
		}
	}
}
