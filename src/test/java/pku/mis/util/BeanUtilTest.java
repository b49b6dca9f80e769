/*
 * Checks how BeanUtil fills User beans from maps, JDBC rows and other beans, and how it merges and
 * filters them. Each test gets a fresh two-row H2 table from openDatabase, and query returns the
 * rows ordered by name, so list indexes are fixed. Upper-case keys and columns with underscores,
 * such as USER_NAME, land in camel-case properties such as userName.
 */
package pku.mis.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BeanUtilTest
{
	/** copyProperties的另一端：日期以字符串保存. */
	public static class UserForm
	{
		private String userName;
		private String birthday;
		private Integer age;

		public String getUserName() { return userName; }
		public void setUserName(String userName) { this.userName = userName; }
		public String getBirthday() { return birthday; }
		public void setBirthday(String birthday) { this.birthday = birthday; }
		public Integer getAge() { return age; }
		public void setAge(Integer age) { this.age = age; }
	}

	private Connection conn;

	@Before
	public void openDatabase() throws Exception
	{
		// Closing the only connection in closeDatabase drops this named in-memory database, so the
		// next test can create the table again.
		conn = DriverManager.getConnection("jdbc:h2:mem:bean");
		conn.createStatement().execute("CREATE TABLE USERS(USER_NAME VARCHAR(20), AGE DECIMAL(5,1), REMARK CLOB)");
		PreparedStatement ps = conn.prepareStatement("INSERT INTO USERS VALUES(?, ?, ?)");
		for (int i = 1; i <= 2; i++)
		{
			ps.setString(1, "user" + i);
			// i + 20 is summed before the text is joined, giving 21.9 and 22.9; the fraction shows
			// whether ages are truncated.
			ps.setBigDecimal(2, new BigDecimal(i + 20 + ".9"));
			ps.setString(3, "line1\nline" + i);
			ps.executeUpdate();
		}
	}

	@After
	public void closeDatabase() throws Exception
	{
		conn.close();
	}

	private ResultSet query() throws Exception
	{
		return conn.createStatement().executeQuery("SELECT * FROM USERS ORDER BY USER_NAME");
	}

	private static Map<String, Object> row(String userName)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("USER_NAME", userName);
		return map;
	}

	@Test
	public void fillBeanWithMapConvertsColumnValues() throws Exception
	{
		Map<String, Object> map = row(" li ");
		map.put("AGE", new BigDecimal("3.7"));
		map.put("SALARY", 12);
		map.put("RATE", 0.5d);
		map.put("REMARK", null);
		map.put("NO_SUCH_PROPERTY", "x");
		User user = new User();
		BeanUtil.fillBeanWithMap(user, map);
		// The expected conversions are: spaces trimmed, 3.7 cut to 3 rather than rounded, an
		// Integer widened to double, a double narrowed to float, a null turned into an empty
		// remark, and a key with no matching property ignored.
		assertEquals("li", user.getUserName());
		assertEquals(3, user.getAge());
		assertEquals(12.0, user.getSalary(), 0);
		assertEquals(0.5f, user.getRate(), 0);
		assertEquals("", user.getRemark());

		// A null map or a null bean is accepted without an exception and leaves the bean as it
		// was.
		BeanUtil.fillBeanWithMap(user, null);
		BeanUtil.fillBeanWithMap(null, map);
		assertEquals("li", user.getUserName());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void beansFromManyMaps() throws Exception
	{
		Map<String, Object>[] maps = new Map[] { row("a"), row("b") };
		List<User> list = new ArrayList<User>();
		// fillListWithMapArray appends to a list the caller owns, while fillBeansWithMaps returns
		// a new list built from an array or a List, in the order of the maps.
		BeanUtil.fillListWithMapArray(list, User.class, maps);
		assertEquals("b", list.get(1).getUserName());
		assertEquals("b", BeanUtil.fillBeansWithMaps(User.class, maps).get(1).getUserName());
		assertEquals("a", BeanUtil.fillBeansWithMaps(User.class, Arrays.asList(maps)).get(0).getUserName());
		// The cast selects the List overload; null input gives an empty list rather than null.
		assertTrue(BeanUtil.fillBeansWithMaps(User.class, (List<Map<String, Object>>) null).isEmpty());
	}

	@Test
	public void beansFromQueryRows() throws Exception
	{
		List<User> users = BeanUtil.fillBeansWithResultSet(User.class, query());
		assertEquals(2, users.size());
		assertEquals("user2", users.get(1).getUserName());
		// 22.9 becomes 22, and the newline stored in the CLOB is missing from the remark.
		assertEquals(22, users.get(1).getAge());
		assertEquals("line1line2", users.get(1).getRemark());

		List<User> list = new ArrayList<User>();
		BeanUtil.fillListWithResultSet(list, User.class, query());
		assertEquals("user1", list.get(0).getUserName());
	}

	@Test
	public void oneBeanFromOneRow() throws Exception
	{
		ResultSet rs = query();
		User first = new User();
		// fillBeanWithResultSet advances the cursor before reading, while fillBeanWithRS reads the
		// current row. The calls yield user1, user1 and user2, and a fourth call past the last row
		// leaves user2 in place.
		BeanUtil.fillBeanWithResultSet(first, rs);
		assertEquals("user1", first.getUserName());
		User current = new User();
		BeanUtil.fillBeanWithRS(current, rs);
		assertEquals("user1", current.getUserName());
		BeanUtil.fillBeanWithResultSet(current, rs);
		assertEquals("user2", current.getUserName());
		BeanUtil.fillBeanWithResultSet(current, rs);
		assertEquals("user2", current.getUserName());
	}

	@Test
	public void copyPropertiesConvertsDates() throws Exception
	{
		UserForm form = new UserForm();
		form.setUserName("li");
		form.setBirthday("2024-03-05");
		form.setAge(30);
		User user = new User();
		// The destination comes first: the birthday text is parsed into a Date, but the Integer
		// age is not copied, so the int age stays 0.
		BeanUtil.copyProperties(user, form);
		assertEquals("li", user.getUserName());
		assertEquals(DateUtil.parseDate("2024-03-05"), user.getBirthday());
		assertEquals(0, user.getAge());

		// Year-month text gives the first of the month, and unparsable text replaces the earlier
		// birthday with null.
		form.setBirthday("2024-03");
		BeanUtil.copyProperties(user, form);
		assertEquals(DateUtil.parseDate("2024-03-01"), user.getBirthday());
		form.setBirthday("bad");
		BeanUtil.copyProperties(user, form);
		assertNull(user.getBirthday());

		user.setBirthday(DateUtil.parseDate("2023-12-31"));
		BeanUtil.copyProperties(form, user);
		assertEquals("2023-12-31", form.getBirthday());
	}

	@Test
	public void mergePropertiesFillsOnlyNulls() throws Exception
	{
		User dest = new User();
		dest.setUserName("a");
		User src = new User();
		src.setUserName("b");
		src.setRemark("r");
		// Only properties still null in dest take the value from src, so userName stays and remark
		// is filled.
		BeanUtil.mergeProperties(dest, src);
		assertEquals("a", dest.getUserName());
		assertEquals("r", dest.getRemark());
	}

	@Test
	public void compPropertiesKeepsBeansMatchingEveryCriterion() throws Exception
	{
		List<User> users = BeanUtil.fillBeansWithResultSet(User.class, query());
		users.get(0).setRemark("x");
		users.add(new User());
		// A bean stays only if every criterion matches. user1 fails on its remark x and the empty
		// User fails on its null name. user2 passes although neither value is the whole property,
		// because its name contains user and its remark contains line2.
		JSONArray criteria = JSONArray.fromObject("[{\"userName\":\"user\"},{\"remark\":\"line2\"}]");
		List<User> kept = BeanUtil.compProperties(users, criteria);
		assertEquals(1, kept.size());
		assertEquals("user2", kept.get(0).getUserName());
	}
}
