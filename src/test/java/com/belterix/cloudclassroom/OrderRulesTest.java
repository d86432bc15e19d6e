package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;

import android.os.Message;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.interfaces.OnReceiveMessageListener;
import com.belterix.cloudclassroom.process.OrderExecuteProcess;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules incoming orders pass through before they reach the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	private final List<Message> received = new ArrayList<>();

	private OrderExecuteProcess process() {
		UserInfo teacher = new UserInfo("Teacher Wang");
		teacher.setUserId("1001");
		AppClassClient.getInstance().setUserInfo(teacher);
		return new OrderExecuteProcess(new OnReceiveMessageListener() {
			public void receiveMessage(Message msg) {
				received.add(msg);
			}

			public LauncherActivity getActivityInstance() {
				return null;
			}

			public void logoutSuccess() {
			}

			public void showloading() {
			}
		}, RuntimeEnvironment.getApplication());
	}

	private static String conflict(String uuid) {
		return "{\"command\":\"native://device_conflict\",\"deviceId\":\"other\",\"uuid\":\"" + uuid + "\"}:endTag";
	}

	@Test
	public void aRepeatedOrderIsDroppedByItsUuid() {
		OrderExecuteProcess p = process();
		String topic = "/topic/event/teacher/1001";
		p.praseChannel(topic, conflict("a"));
		p.praseChannel(topic, conflict("a"));
		assertEquals(1, received.size());
		p.praseChannel(topic, conflict("b"));
		assertEquals(2, received.size());
		assertEquals(768, received.get(1).what);
		assertEquals("other", ((Map<?, ?>) received.get(1).obj).get("deviceId"));
	}

	@Test
	public void anOrderSplitOverMessagesIsJoinedAtItsEndTag() {
		OrderExecuteProcess p = process();
		String order = conflict("c");
		p.praseChannel("/topic/event/teacher/1001", order.substring(0, 20));
		assertEquals(0, received.size());
		p.praseChannel("/topic/event/teacher/1001", order.substring(20));
		assertEquals(1, received.size());
	}
}
