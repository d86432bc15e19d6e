/* Part of the stand-in servers: the backend's data, kept in memory, seeded from seed.json. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Data {
	final JsonObject root;

	private Data(JsonObject root) {
		this.root = root;
	}

	static Data seed() throws Exception {
		JsonObject root = read("seed.json");
		// parts of the seed kept in files of their own: their arrays join the seed's
		for (String part : new String[] {"seed-class.json", "seed-course.json", "seed-homework.json", "seed-files.json"}) {
			if (Data.class.getResource(part) == null) continue;
			for (java.util.Map.Entry<String, JsonElement> e : read(part).entrySet()) {
				if (root.has(e.getKey()) && e.getValue().isJsonArray()) root.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
				else root.add(e.getKey(), e.getValue());
			}
		}
		return new Data(root);
	}

	private static JsonObject read(String name) throws Exception {
		try (InputStreamReader in = new InputStreamReader(Data.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	JsonArray array(String name) {
		return root.getAsJsonArray(name);
	}

	/** The first object of the named array whose field equals value. */
	JsonObject find(String array, String field, String value) {
		for (JsonElement e : array(array)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
		}
		return null;
	}

	/** The entries of the named array that belong to the teacher (none where the data has no such array). */
	public JsonArray ofTeacher(String array, String uid) {
		JsonArray out = new JsonArray();
		synchronized (this) {
			if (!root.has(array)) return out;
			for (JsonElement e : array(array)) {
				if (e.getAsJsonObject().get("teacherId").getAsString().equals(uid)) out.add(e);
			}
		}
		return out;
	}
	/** The messages sent as feedback, as JSON (tests read it). */
	public synchronized String feedback() {
		return root.has("feedback") ? root.get("feedback").toString() : "[]";
	}

	/** Changes the app version the update check answers (tests only). */
	public synchronized void setVersion(String version) {
		root.getAsJsonObject("version").addProperty("version", version);
	}
}
