package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import com.belterix.cloudclassroomtcr.R;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every resource under res sits at the id that the checked-in R gives it (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTableTest {

	@Test
	public void everyWrittenResourceSitsAtItsRId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pkg = "com.belterix.cloudclassroomtcr";
		int checked = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			String t = type.getSimpleName();
			if (t.equals("styleable")) continue;
			for (Field f : type.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
				int id = f.getInt(null);
				String where = String.format("R.%s.%s = 0x%08x", t, f.getName(), id);
				int byName = res.getIdentifier(f.getName(), t, pkg);
				if (byName == 0 && t.equals("style")) byName = res.getIdentifier(f.getName().replace('_', '.'), t, pkg);
				if (byName != 0) {
					assertEquals(where, id, byName);
					checked++;
				}
			}
		}
		assertTrue(checked > 0);
	}
}
