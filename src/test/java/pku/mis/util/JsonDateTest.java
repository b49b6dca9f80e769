/*
 * Checks the two json-lib date hooks. DateJsonValueProcessor writes Date properties as text,
 * year-month-day by default. CustomDateMorpher parses such text back when JSON is turned into a
 * bean.
 */
package pku.mis.util;

import static org.junit.Assert.*;

import java.util.Date;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.JSONUtils;

import org.junit.Test;

public class JsonDateTest
{
	@Test
	public void datesWrittenWithDefaultOrGivenPattern()
	{
		User user = new User();
		user.setBirthday(DateUtil.parseDateTime("2024-03-05 08:09:10"));
		JsonConfig config = new JsonConfig();
		config.registerJsonValueProcessor(Date.class, new DateJsonValueProcessor());
		assertEquals("2024-03-05", JSONObject.fromObject(user, config).getString("birthday"));

		// Registering again for Date.class replaces the first processor on this config.
		config.registerJsonValueProcessor(Date.class, new DateJsonValueProcessor("yyyy/MM/dd HH:mm"));
		assertEquals("2024/03/05 08:09", JSONObject.fromObject(user, config).getString("birthday"));
	}

	@Test
	public void datesReadFromJsonBadOneGivesNull()
	{
		// The morpher registry is global, so this registration stays in effect for later tests in
		// the same JVM. Unparsable text yields a null birthday, while the other fields are still
		// set.
		JSONUtils.getMorpherRegistry().registerMorpher(new CustomDateMorpher());
		User user = (User) JSONObject.toBean(JSONObject.fromObject("{\"birthday\":\"2024-03-05\"}"), User.class);
		assertEquals(DateUtil.parseDate("2024-03-05"), user.getBirthday());
		user = (User) JSONObject.toBean(JSONObject.fromObject("{\"userName\":\"li\",\"birthday\":\"bad\"}"), User.class);
		assertEquals("li", user.getUserName());
		assertNull(user.getBirthday());
	}
}
