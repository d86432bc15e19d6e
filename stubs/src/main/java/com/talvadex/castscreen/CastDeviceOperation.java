/* Stand-in for the cast plug-in's DeviceOperation (the plug-in, a device driver, can't be had): it speaks to the
 * cast device over the cast-screen socket protocol that CastScreenSocketManager uses. Each operation opens a
 * connection to the device, writes one command line (UTF-8, fields split by a tab, ended by "\n") and reads the
 * device's five-character answer: "Ready" is success, anything else ("error", ...) a failure.
 *   castScreen        "CastScreen\t<imageUrl>\n"
 *   videoPlay         "VideoPlay\n"
 *   videoPause        "VideoPause\n"
 *   videoStop         "VideoStop\n"
 *   openOrCloseDevice "Device\t<action>\t<deviceId>\t<service>\n"   (action "open" or "close")
 *   (device search)   "Search\n"
 * The socket work runs on one background thread in call order; callbacks come on the main thread. */
package com.talvadex.castscreen;

import android.os.Handler;
import android.os.Looper;

import com.belterix.castscreen.entity.DeviceDisplay;
import com.belterix.castscreen.interfaces.DeviceOperation;
import com.belterix.castscreen.interfaces.DeviceOperationCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class CastDeviceOperation implements DeviceOperation {

	public static final String READY = "Ready";
	private static final int TIMEOUT = 10000;

	private final DeviceDisplay device;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "CastDeviceOperation");
			thread.setDaemon(true);
			return thread;
		}
	});

	public CastDeviceOperation(DeviceDisplay device) {
		this.device = device;
	}

	@Override
	public DeviceDisplay castScreen(String imageUrl, DeviceOperationCallback callback) {
		return send("CastScreen\t" + imageUrl + "\n", callback);
	}

	@Override
	public DeviceDisplay videoPlay(DeviceOperationCallback callback) {
		return send("VideoPlay\n", callback);
	}

	@Override
	public DeviceDisplay videoPause(DeviceOperationCallback callback) {
		return send("VideoPause\n", callback);
	}

	@Override
	public DeviceDisplay videoStop(DeviceOperationCallback callback) {
		return send("VideoStop\n", callback);
	}

	@Override
	public DeviceDisplay openOrCloseDevice(long deviceId, String service, String action, DeviceOperationCallback callback) {
		return send("Device\t" + action + "\t" + deviceId + "\t" + service + "\n", callback);
	}

	private DeviceDisplay send(final String command, final DeviceOperationCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String reply;
				try {
					reply = request(device, command);
				} catch (IOException e) {
					reply = String.valueOf(e.getMessage());
				}
				if (callback == null) {
					return;
				}
				final boolean success = READY.equals(reply);
				final String message = reply;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							callback.onSuccess(device);
						} else {
							callback.onFailed(device, message);
						}
					}
				});
			}
		});
		return device;
	}

	/**
	 * Sends one command on a new connection and returns the device's answer (its first five characters).
	 */
	static String request(DeviceDisplay device, String command) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(device.getDeviceHost(), device.getDevicePort()), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			OutputStream out = socket.getOutputStream();
			out.write(command.getBytes("UTF-8"));
			out.flush();
			InputStream in = socket.getInputStream();
			byte[] data = new byte[5];
			int count = 0;
			int len;
			while (count < data.length && (len = in.read(data, count, data.length - count)) != -1) {
				count += len;
			}
			return new String(data, 0, count, "UTF-8");
		} finally {
			socket.close();
		}
	}
}
