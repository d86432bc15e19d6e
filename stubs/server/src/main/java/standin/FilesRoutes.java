/* Part of the stand-in servers: the file server under {VFS} (the backend base): students' screenshots, blackboard and
 * answer images, avatars, and the students' image uploads; plus the relay's resource-state call (register). */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

class FilesRoutes {
	private final Data data;
	/** path under {VFS} (e.g. "fleaf_download/blackboard/{uuid}") -> the file's bytes */
	private final Map<String, byte[]> store = new HashMap<>();

	FilesRoutes(Http http, Data data, Relay relay, String base) throws Exception {
		this.data = data;
		seed();
		// 学生截屏、板书/作答图片：学生端上传，教师端读取
		http.on("GET", "/(fleaf_download/(?:screenshot|blackboard)/[^/]+)", r -> stored(r.groups[0]));
		http.on("POST", "/(fleaf_download/(?:screenshot|blackboard)/[^/]+)", this::upload);
		// 头像：{SERVER}/account/{userId}/avatar
		http.on("GET", "/(account/[^/]+/avatar)", r -> stored(r.groups[0]));
	}

	/** Avatars for every user, a screenshot for every student, and the images the seed's "files" lists. */
	private void seed() throws Exception {
		synchronized (data) {
			for (JsonElement e : data.array("users")) {
				JsonObject u = e.getAsJsonObject();
				String id = u.get("userId").getAsString();
				store.put("account/" + id + "/avatar", avatar(id));
				if ("student".equals(u.get("role").getAsString())) {
					store.put("fleaf_download/screenshot/" + id, screenshot(id));
				}
			}
			if (data.root.has("files")) {
				for (JsonElement e : data.array("files")) {
					JsonObject f = e.getAsJsonObject();
					store.put(f.get("path").getAsString(), board(f.get("userId").getAsString(), f.get("path").getAsString()));
				}
			}
		}
	}

	private Object stored(String path) {
		synchronized (data) {
			return store.get(path);
		}
	}

	/** A student's upload: the first file part of the multipart body replaces the file at that path. */
	private Object upload(Http.Req r) {
		if (r.files.isEmpty()) return Map.of("success", false, "msg", "no file");
		byte[] bytes = r.files.values().iterator().next();
		synchronized (data) {
			store.put(r.groups[0], bytes);
		}
		return Map.of("success", true, "msg", "", "path", r.groups[0], "size", bytes.length);
	}

	/** The relay's POST /server/services/apps/school/getResourceInfo/{elementId}: the lesson resource's file state
	 * (DownloadStateInfo): 2, complete (the app downloads it), for a resource of the data, else -1. */
	static void register(Http relayHttp, Data data) {
		relayHttp.on("POST", "/server/services/apps/school/getResourceInfo/([^/]+)", r -> {
			JsonObject info = new JsonObject();
			info.addProperty("resourceId", r.groups[0]);
			String path = null;
			synchronized (data) {
				JsonObject res = data.find("resources", "id", r.groups[0]);
				// 强制 pdf 时取 pdfPath，否则取资源的文件
				if (res != null) path = r.p("pdfPath") != null ? r.p("pdfPath") : res.get("file").getAsString();
			}
			info.addProperty("filePath", path);
			info.addProperty("state", path == null ? -1 : 2);
			return info;
		});
	}

	/** The user's colour, from the id. */
	private static Color colour(String id) {
		return Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
	}

	/** A round avatar in the user's colour. */
	private static byte[] avatar(String id) throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(colour(id));
		g.fillOval(0, 0, 64, 64);
		g.setColor(Color.WHITE);
		g.fillOval(22, 12, 20, 20);
		g.fillArc(12, 36, 40, 40, 0, 180);
		g.dispose();
		return png(img);
	}

	/** A student's screen: a title bar in the student's colour over a light page. */
	private static byte[] screenshot(String id) throws Exception {
		BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xf4f4f4));
		g.fillRect(0, 0, 320, 200);
		g.setColor(colour(id));
		g.fillRect(0, 0, 320, 24);
		g.setColor(new Color(0xcccccc));
		for (int y = 44; y < 190; y += 20) g.fillRect(16, y, 288, 8);
		g.dispose();
		return png(img);
	}

	/** A blackboard answer: strokes in the student's colour on a white board, shaped by the path. */
	private static byte[] board(String userId, String path) throws Exception {
		BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 320, 240);
		g.setColor(colour(userId));
		g.setStroke(new BasicStroke(4));
		int h = path.hashCode();
		int x = 20, y = 120;
		for (int i = 0; i < 8; i++) {
			int nx = x + 35, ny = 40 + ((h >>> (i * 4)) & 0xf) * 10;
			g.drawLine(x, y, nx, ny);
			x = nx;
			y = ny;
		}
		g.dispose();
		return png(img);
	}

	private static byte[] png(BufferedImage img) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
