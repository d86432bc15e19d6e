/* Part of the stand-in servers: the message relay (port 8262). It publishes the teacher's orders to the
 * MQTT broker on the topics given, and answers who is teaching a class from the orders it relayed. */
package standin;

import java.util.HashMap;
import java.util.Map;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class Relay {
	private final MqttClient mqtt;
	final Http http;
	/** classId -> the teacher teaching it (userId, name), from the begin/stop orders relayed */
	private final Map<String, Map<String, String>> onClass = new HashMap<>();

	Relay(int port, String broker) throws Exception {
		mqtt = new MqttClient(broker, "standin-relay", new MemoryPersistence());
		mqtt.connect();
		http = new Http(port);
		String mq = "/server/services/apps/mq";
		http.on("POST", mq + "/teacher/sendmessage", this::sendMessage);
		http.on("POST", mq + "/teacher/sendGroupMessage", r -> {
			for (String topic : r.p("topics").split(",")) {
				if (!topic.isEmpty()) publish(topic, r.p("message"));
			}
			return Map.of("success", true);
		});
		http.on("POST", mq + "/([^/]+)/getOnClassTeacher", r -> {
			synchronized (onClass) {
				Map<String, String> t = onClass.get(r.groups[0]);
				return t == null ? Map.of() : t;
			}
		});
	}

	private Object sendMessage(Http.Req r) throws Exception {
		String flag = r.p("flag");
		if ("begin_class".equals(flag)) {
			synchronized (onClass) {
				onClass.put(r.p("classId"), Map.of("userId", r.p("uid"), "name", String.valueOf(r.p("teacherName"))));
			}
		} else if ("stop_class".equals(flag)) {
			synchronized (onClass) {
				onClass.remove(r.p("classId"));
			}
		}
		publish(r.p("topic"), r.p("message"));
		return Map.of("success", true);
	}

	synchronized void publish(String topic, String message) throws Exception {
		if (!mqtt.isConnected()) mqtt.connect(); // after the broker restarted
		MqttMessage m = new MqttMessage(message.getBytes("UTF-8"));
		m.setQos(1);
		mqtt.publish(topic, m);
	}
}
