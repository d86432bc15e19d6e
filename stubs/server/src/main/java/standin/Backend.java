/* Part of the stand-in servers: the backend's HTTP API (the paths the app calls under Const.SERVER). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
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
		http.on("GET", api + "/user/([^/]+)/lessons", r -> ofTeacher("courses", r.groups[0]));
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

	/** The entries of the named array that belong to the teacher. */
	private JsonArray ofTeacher(String array, String uid) {
		JsonArray out = new JsonArray();
		synchronized (data) {
			for (JsonElement e : data.array(array)) {
				if (e.getAsJsonObject().get("teacherId").getAsString().equals(uid)) out.add(e);
			}
		}
		return out;
	}
}
