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
		try (InputStreamReader in = new InputStreamReader(Data.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			return new Data(JsonParser.parseReader(in).getAsJsonObject());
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

	/** Changes the app version the update check answers (tests only). */
	public synchronized void setVersion(String version) {
		root.getAsJsonObject("version").addProperty("version", version);
	}

	/** Changes a user's paid flag (configs.charge) and its end date; only tests call this. */
	public synchronized void setCharge(String username, String charge, String end) {
		JsonObject configs = find("users", "username", username).getAsJsonObject("configs");
		configs.addProperty("charge", charge);
		configs.addProperty("end", end);
	}
}
