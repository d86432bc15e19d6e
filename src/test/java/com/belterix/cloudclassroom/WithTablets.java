package com.belterix.cloudclassroom;

import org.junit.After;
import org.junit.Before;

/** A classroom test: the app's host set up for each test, and the students' tablets listening to the orders. */
public abstract class WithTablets {
	protected TestHost.Tablets tablets;

	@Before
	public void startHostAndTablets() throws Exception {
		TestHost.setUp();
		tablets = new TestHost.Tablets();
	}

	@After
	public void closeTablets() throws Exception {
		if (tablets != null) tablets.close();
		TestHost.setCharge(TestHost.TEACHER, "0", "");
	}
}
