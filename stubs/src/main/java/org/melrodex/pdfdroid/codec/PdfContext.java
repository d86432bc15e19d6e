/* Stand-in for the viewer's PDF codec (natively rendered in the original): opens a PDF file and reads its page
 * count and page sizes from the page tree (/Pages, /Kids, /MediaBox, /Rotate; also in compressed object
 * streams). Pages are drawn plainly by PdfDocument. */
package org.melrodex.pdfdroid.codec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class PdfContext {

	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
	private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R");

	public PdfContext() {
	}

	/**
	 * 密码未用：页树不加密
	 */
	public PdfDocument openDocument(String fileName, String password) throws IOException {
		InputStream in = new FileInputStream(new File(fileName));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				bytes.write(buf, 0, len);
			}
		} finally {
			in.close();
		}
		Parser parser = new Parser(new String(bytes.toByteArray(), LATIN1));
		List<float[]> sizes = parser.readPageSizes();
		if (sizes.isEmpty()) {
			throw new IOException("No pages in " + fileName);
		}
		return new PdfDocument(sizes);
	}

	private static final class Ref {
		final int num;

		Ref(int num) {
			this.num = num;
		}
	}

	private static final class Name {
		final String value;

		Name(String value) {
			this.value = value;
		}

		boolean is(String s) {
			return value.equals(s);
		}
	}

	private static final class Parser {
		private final Map<Integer, Object> objects = new HashMap<Integer, Object>();
		private final String file;
		private String s;
		private int pos;

		Parser(String file) {
			this.file = file;
		}

		List<float[]> readPageSizes() throws IOException {
			readObjects();
			Matcher root = ROOT.matcher(file);
			int rootNum = -1;
			while (root.find()) {
				rootNum = Integer.parseInt(root.group(1));
			}
			Object catalog = objects.get(rootNum);
			if (!(catalog instanceof Map)) {
				throw new IOException("Not a PDF file");
			}
			List<float[]> sizes = new ArrayList<float[]>();
			walk(resolve(((Map<?, ?>) catalog).get("Pages")), null, 0, sizes, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
			return sizes;
		}

		// 页树：/MediaBox、/Rotate 可从上级继承
		private void walk(Object node, float[] box, int rotate, List<float[]> sizes, Set<Object> seen) {
			if (!(node instanceof Map) || !seen.add(node)) {
				return;
			}
			Map<?, ?> dict = (Map<?, ?>) node;
			Object mediaBox = resolve(dict.get("MediaBox"));
			if (mediaBox instanceof List && ((List<?>) mediaBox).size() == 4) {
				List<?> list = (List<?>) mediaBox;
				box = new float[4];
				for (int i = 0; i < 4; i++) {
					Object v = resolve(list.get(i));
					box[i] = v instanceof Number ? ((Number) v).floatValue() : 0;
				}
			}
			Object r = resolve(dict.get("Rotate"));
			if (r instanceof Number) {
				rotate = ((Number) r).intValue();
			}
			Object kids = resolve(dict.get("Kids"));
			if (kids instanceof List) {
				for (Object kid : (List<?>) kids) {
					walk(resolve(kid), box, rotate, sizes, seen);
				}
				return;
			}
			// 没有 MediaBox 时按 US Letter
			float w = box != null ? Math.abs(box[2] - box[0]) : 612;
			float h = box != null ? Math.abs(box[3] - box[1]) : 792;
			sizes.add(((rotate % 180) + 180) % 180 == 90 ? new float[] { h, w } : new float[] { w, h });
		}

		private Object resolve(Object o) {
			return o instanceof Ref ? objects.get(((Ref) o).num) : o;
		}

		private void readObjects() {
			List<Map<?, ?>> streamDicts = new ArrayList<Map<?, ?>>();
			List<String> streamData = new ArrayList<String>();
			s = file;
			Matcher m = OBJ.matcher(file);
			int from = 0;
			while (from < file.length() && m.find(from)) {
				from = m.end();
				pos = m.end();
				try {
					Object obj = parse();
					objects.put(Integer.parseInt(m.group(1)), obj);
					skipSpace();
					if (file.startsWith("stream", pos)) {
						int start = pos + 6;
						if (file.charAt(start) == '\r') {
							start++;
						}
						if (file.charAt(start) == '\n') {
							start++;
						}
						int end = file.indexOf("endstream", start);
						if (end < 0) {
							break;
						}
						if (obj instanceof Map && isName(((Map<?, ?>) obj).get("Type"), "ObjStm")) {
							streamDicts.add((Map<?, ?>) obj);
							streamData.add(file.substring(start, end));
						}
						from = end + 9;
					} else {
						from = pos;
					}
				} catch (RuntimeException e) {
					// 不是对象，继续找
				}
			}
			for (int i = 0; i < streamDicts.size(); i++) {
				readObjectStream(streamDicts.get(i), streamData.get(i));
			}
		}

		// 压缩对象流 (/Type /ObjStm)：头部是 N 对 "对象号 偏移"，偏移从 /First 算起
		private void readObjectStream(Map<?, ?> dict, String data) {
			try {
				Object filter = resolve(dict.get("Filter"));
				if (filter instanceof List && ((List<?>) filter).size() == 1) {
					filter = ((List<?>) filter).get(0);
				}
				if (filter != null) {
					if (!isName(filter, "FlateDecode")) {
						return;
					}
					data = inflate(data.getBytes(LATIN1));
				}
				int n = ((Number) resolve(dict.get("N"))).intValue();
				int first = ((Number) resolve(dict.get("First"))).intValue();
				s = data;
				pos = 0;
				int[] nums = new int[n];
				int[] offsets = new int[n];
				for (int i = 0; i < n; i++) {
					nums[i] = ((Number) parse()).intValue();
					offsets[i] = ((Number) parse()).intValue();
				}
				for (int i = 0; i < n; i++) {
					pos = first + offsets[i];
					if (!objects.containsKey(nums[i])) {
						objects.put(nums[i], parse());
					}
				}
			} catch (RuntimeException e) {
				// 损坏的对象流跳过
			} finally {
				s = file;
			}
		}

		private static String inflate(byte[] data) {
			Inflater inflater = new Inflater();
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			try {
				while (!inflater.finished()) {
					int len = inflater.inflate(buf);
					if (len == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						break;
					}
					out.write(buf, 0, len);
				}
			} catch (java.util.zip.DataFormatException e) {
				throw new IllegalStateException(e);
			} finally {
				inflater.end();
			}
			return new String(out.toByteArray(), LATIN1);
		}

		private static boolean isName(Object o, String name) {
			return o instanceof Name && ((Name) o).is(name);
		}

		private Object parse() {
			skipSpace();
			char c = s.charAt(pos);
			if (c == '<' && s.charAt(pos + 1) == '<') {
				pos += 2;
				Map<String, Object> dict = new HashMap<String, Object>();
				while (true) {
					skipSpace();
					if (s.startsWith(">>", pos)) {
						pos += 2;
						return dict;
					}
					Object key = parse();
					if (!(key instanceof Name)) {
						throw new IllegalStateException("Bad key at " + pos);
					}
					dict.put(((Name) key).value, parse());
				}
			}
			if (c == '[') {
				pos++;
				List<Object> list = new ArrayList<Object>();
				while (true) {
					skipSpace();
					if (s.charAt(pos) == ']') {
						pos++;
						return list;
					}
					list.add(parse());
				}
			}
			if (c == '<') {
				int end = s.indexOf('>', pos);
				String hex = s.substring(pos + 1, end);
				pos = end + 1;
				return hex;
			}
			if (c == '(') {
				return parseString();
			}
			if (c == '/') {
				pos++;
				return new Name(token());
			}
			if (Character.isDigit(c) || c == '-' || c == '+' || c == '.') {
				String num = token();
				if (num.indexOf('.') < 0) {
					// "n g R" 是间接引用
					int save = pos;
					skipSpace();
					String gen = token();
					skipSpace();
					if (gen.length() > 0 && Character.isDigit(gen.charAt(0)) && pos < s.length()
							&& s.charAt(pos) == 'R' && (pos + 1 == s.length() || isDelimiter(s.charAt(pos + 1)))) {
						pos++;
						return new Ref(Integer.parseInt(num));
					}
					pos = save;
					return Long.valueOf(num);
				}
				return Double.valueOf(num);
			}
			String word = token();
			if (word.length() == 0) {
				throw new IllegalStateException("Unexpected '" + c + "' at " + pos);
			}
			if ("true".equals(word) || "false".equals(word)) {
				return Boolean.valueOf(word);
			}
			// null 与其它关键字
			return null;
		}

		private String parseString() {
			StringBuilder sb = new StringBuilder();
			int depth = 0;
			while (true) {
				char c = s.charAt(pos++);
				if (c == '\\') {
					sb.append(s.charAt(pos++));
					continue;
				}
				if (c == '(') {
					if (depth++ == 0) {
						continue;
					}
				} else if (c == ')') {
					if (--depth == 0) {
						return sb.toString();
					}
				}
				sb.append(c);
			}
		}

		private String token() {
			int start = pos;
			while (pos < s.length() && !isDelimiter(s.charAt(pos))) {
				pos++;
			}
			return s.substring(start, pos);
		}

		private void skipSpace() {
			while (pos < s.length()) {
				char c = s.charAt(pos);
				if (c == '%') {
					while (pos < s.length() && s.charAt(pos) != '\n' && s.charAt(pos) != '\r') {
						pos++;
					}
				} else if (c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0) {
					pos++;
				} else {
					return;
				}
			}
		}

		private static boolean isDelimiter(char c) {
			return c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0 || c == '(' || c == ')'
					|| c == '<' || c == '>' || c == '[' || c == ']' || c == '{' || c == '}' || c == '/' || c == '%';
		}
	}
}
