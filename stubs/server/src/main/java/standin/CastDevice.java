/* Part of the stand-in servers: the cast-screen device (a projector receiver) on 127.0.0.1. It speaks the socket
 * protocol of CastScreenSocketManager and the cast plug-in's stand-in (CastDeviceOperation, DevicesSearchService):
 * each connection starts with a command word; the device answers with five characters, "Ready", "error" or "close".
 *   Search | CastScreen\t<url> | VideoPlay | VideoPause | VideoStop | Device\t<open|close>\t<id>\t<service>  (line ends "\n")
 *   ScreenShoot    then frames: 4-byte little-endian length + PNG, until the sender closes
 *   FileTransport  "Ready", then the size in decimal, "Ready", then that many bytes
 * A connection that sends nothing waits for the device's "close" (the show closed on the device).
 * It keeps what it receives (screen url, frames, files, play state) for tests. */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CastDevice {
	private static final String[] COMMANDS = {"Search", "CastScreen", "VideoPlay", "VideoPause", "VideoStop", "Device",
			"ScreenShoot", "FileTransport"};

	private final ServerSocket server;
	/** connections that are open, told "close" when the show closes on the device */
	private final Set<Socket> open = new HashSet<>();

	private String screenUrl;
	private boolean showOpen;
	private String showName;
	private String playState;
	private int frameCount;
	private final List<byte[]> files = new ArrayList<>();

	public CastDevice(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::accept, "standin-cast-" + port);
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "standin-cast-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		synchronized (open) {
			open.add(s);
		}
		try {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			String cmd = readCommand(in);
			if (cmd == null) return;
			if (cmd.isEmpty()) {
				answer(out, "error");
				return;
			}
			if (cmd.equals("ScreenShoot")) {
				answer(out, "Ready");
				receiveFrames(in);
			} else if (cmd.equals("FileTransport")) {
				answer(out, "Ready");
				receiveFile(in, out);
			} else {
				String[] args = readLine(in).split("\t", -1);
				answer(out, order(cmd, args) ? "Ready" : "error");
			}
		} catch (IOException e) {
			// the sender went away
		} finally {
			synchronized (open) {
				open.remove(s);
			}
			try {
				s.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	/** Reads bytes until they spell a command word; "" for an unknown word, null when the sender closes first. */
	private static String readCommand(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		while (true) {
			int b = in.read();
			if (b < 0) return null;
			sb.append((char) b);
			boolean prefix = false;
			for (String c : COMMANDS) {
				if (c.equals(sb.toString())) return c;
				if (c.startsWith(sb.toString())) prefix = true;
			}
			if (!prefix) return "";
		}
	}

	/** The rest of a command line (its tab-separated arguments after the word), without the "\n". */
	private static String readLine(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0 && b != '\n'; ) line.write(b);
		String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
		return s.startsWith("\t") ? s.substring(1) : s;
	}

	/** Carries out one order; false when the device can't (a video order with no show open). */
	private synchronized boolean order(String cmd, String[] args) {
		switch (cmd) {
			case "Search":
				return true;
			case "CastScreen":
				screenUrl = args[0];
				return true;
			case "Device":
				if (args[0].equals("open")) {
					showOpen = true;
					showName = args.length > 2 ? args[2] : "";
					playState = "play";
				} else if (args[0].equals("close")) {
					showOpen = false;
					screenUrl = null;
					playState = "stop";
				} else {
					return false;
				}
				return true;
			default:
				if (!showOpen) return false;
				if (cmd.equals("VideoPlay")) {
					playState = "play";
				} else if (cmd.equals("VideoPause")) {
					playState = "pause";
				} else {
					playState = "stop";
					showOpen = false;
				}
				return true;
		}
	}

	/** Screen frames: 4-byte little-endian length, then that many bytes of PNG. */
	private void receiveFrames(InputStream in) throws IOException {
		byte[] len = new byte[4];
		while (readFully(in, len) == 4) {
			int size = (len[0] & 0xff) | (len[1] & 0xff) << 8 | (len[2] & 0xff) << 16 | (len[3] & 0xff) << 24;
			byte[] frame = new byte[size];
			if (readFully(in, frame) < size) return;
			synchronized (this) {
				frameCount++;
			}
		}
	}

	/** The size comes alone (the sender waits for "Ready"), then the file's bytes. */
	private void receiveFile(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[64];
		int n = in.read(buf);
		if (n <= 0) return;
		long size;
		try {
			size = Long.parseLong(new String(buf, 0, n, StandardCharsets.US_ASCII).trim());
		} catch (NumberFormatException e) {
			answer(out, "error");
			return;
		}
		answer(out, "Ready");
		byte[] file = new byte[(int) size];
		int got = readFully(in, file);
		synchronized (this) {
			files.add(got == file.length ? file : Arrays.copyOf(file, got));
		}
	}

	private static int readFully(InputStream in, byte[] into) throws IOException {
		int count = 0;
		for (int n; count < into.length && (n = in.read(into, count, into.length - count)) > 0; ) count += n;
		return count;
	}

	private static void answer(OutputStream out, String word) throws IOException {
		out.write(word.getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	/** The show is closed on the device (its user closed it): every open connection is told "close". */
	public void closeByUser() {
		synchronized (this) {
			showOpen = false;
			screenUrl = null;
			playState = "stop";
		}
		synchronized (open) {
			for (Socket s : open) {
				try {
					answer(s.getOutputStream(), "close");
				} catch (IOException e) {
					// that sender is gone
				}
			}
		}
	}

	/** The url of the last CastScreen order, null once the device is closed. */
	public synchronized String getScreenUrl() {
		return screenUrl;
	}

	public synchronized boolean isShowOpen() {
		return showOpen;
	}

	/** The service (name) of the last Device open. */
	public synchronized String getShowName() {
		return showName;
	}

	/** "play", "pause", "stop", or null before any show. */
	public synchronized String getPlayState() {
		return playState;
	}

	public synchronized int getFrameCount() {
		return frameCount;
	}

	/** The files received by FileTransport, in order. */
	public synchronized List<byte[]> getFiles() {
		return new ArrayList<>(files);
	}
}
