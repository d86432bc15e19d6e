/* Stand-in servers for the teacher app, all on 127.0.0.1: the backend (HTTP), the message relay (HTTP),
 * the MQTT broker (moquette) and the cast-screen device. Not the real system: a small working replacement
 * that keeps its data in memory, seeded from seed.json beside it. */
package standin;

import java.util.Properties;

public class StandInServers {
	public static final int BACKEND_PORT = Integer.getInteger("standin.backend.port", 10030);
	public static final int RELAY_PORT = Integer.getInteger("standin.relay.port", 8262);
	public static final int MQTT_PORT = Integer.getInteger("standin.mqtt.port", 1883);

	private static StandInServers running;

	public final Data data;
	public final Relay relay;
	public final CastDevice castDevice;
	private final Properties p = new Properties();
	private volatile io.moquette.broker.Server broker;

	private StandInServers() throws Exception {
		p.setProperty("host", "127.0.0.1");
		p.setProperty("port", String.valueOf(MQTT_PORT));
		p.setProperty("websocket_port", "disabled");
		p.setProperty("allow_anonymous", "true");
		p.setProperty("persistence_enabled", "false");
		p.setProperty("telemetry_enabled", "false");
		// orders carry whole pictures (a pushed blackboard as base64): the 8 KB default is too small
		p.setProperty("netty.mqtt.message_size", String.valueOf(16 * 1024 * 1024));
		startBroker();
		data = Data.seed();
		relay = new Relay(RELAY_PORT, "tcp://127.0.0.1:" + MQTT_PORT);
		new Backend(BACKEND_PORT, data, relay);
		FilesRoutes.register(relay.http, data);
		castDevice = new CastDevice(Integer.getInteger("castscreen.port", 9090));
	}

	/**
	 * Starts the MQTT broker. Moquette 0.17 ends a session loop for good when one command throws, and the clients
	 * of that loop are no longer served; the broker is then started anew, and its clients reconnect.
	 */
	private void startBroker() throws Exception {
		io.moquette.broker.Server b = new io.moquette.broker.Server();
		b.startServer(new io.moquette.broker.config.MemoryConfig(p), java.util.Collections.singletonList(new io.moquette.interception.AbstractInterceptHandler() {
			@Override
			public String getID() {
				return "standin";
			}

			@Override
			public Class<?>[] getInterceptedMessageTypes() {
				return new Class<?>[] {io.moquette.interception.messages.InterceptExceptionMessage.class};
			}

			@Override
			public void onSessionLoopError(Throwable error) {
				System.err.println("standin: the broker's session loop failed, restarting the broker");
				error.printStackTrace();
				new Thread(() -> {
					b.stopServer();
					try {
						startBroker();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}, "standin-broker-restart").start();
			}
		}));
		broker = b;
	}

	/** Starts all the servers once in this JVM (tests share them), and returns them. */
	public static synchronized StandInServers start() throws Exception {
		if (running == null) {
			running = new StandInServers();
		}
		return running;
	}

	/** Whether an MQTT client of this id is connected to the broker (tests use it). */
	public boolean isConnected(String clientId) {
		for (io.moquette.broker.ClientDescriptor c : broker.listConnectedClients()) {
			if (c.getClientID().equals(clientId)) return true;
		}
		return false;
	}

	/** Drops an MQTT client's connection, as a broker going away would (tests use it). */
	public boolean dropClient(String clientId) {
		try {
			return isConnected(clientId) && broker.disconnectClient(clientId);
		} catch (NullPointerException goingAway) {
			return false; // the client went away meanwhile: no connection left to drop
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend  http://127.0.0.1:" + BACKEND_PORT);
		System.out.println("relay    http://127.0.0.1:" + RELAY_PORT + "/server");
		System.out.println("mqtt     tcp://127.0.0.1:" + MQTT_PORT);
		System.out.println("cast     127.0.0.1:" + running.castDevice.getPort());
	}
}
