/*
 * Runs the library end to end as a caller would. Rows go into a table and come back as User beans,
 * the beans are written to JSON with dates as text and read back, and the JSON is mailed as an
 * attachment. The server is stopped in the finally block, so its port is freed even when a step
 * fails.
 */
package pku.mis.util;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Date;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.JSONUtils;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * README中的示例: 以调用者的身份把本库用一遍.
 * GreenMail在127.0.0.1的25端口上充当SMTP服务器, H2内存库充当数据库.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		GreenMail greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// This account must match the user name and password given to MailStub below, or the send
		// fails authentication.
		greenMail.setUser("sender@localhost", "user", "secret");
		greenMail.start();
		try
		{
			Connection conn = DriverManager.getConnection("jdbc:h2:mem:example");
			conn.createStatement().execute("CREATE TABLE USERS(USER_NAME VARCHAR(20), AGE INT, BIRTHDAY DATE)");
			PreparedStatement ps = conn.prepareStatement("INSERT INTO USERS VALUES(?, ?, ?)");
			String[][] rows = { { "张三", "30", "1994-03-05" }, { "li", "25", "1999-11-20" } };
			for (String[] row : rows)
			{
				ps.setString(1, row[0]);
				ps.setInt(2, Integer.parseInt(row[1]));
				// The text is parsed to a java.util.Date and then converted, because setDate takes
				// a java.sql.Date.
				ps.setDate(3, DateUtil.utilDate2SQLDate(DateUtil.parseDate(row[2])));
				ps.executeUpdate();
			}
			List<User> users = BeanUtil.fillBeansWithResultSet(User.class, conn.createStatement().executeQuery("SELECT * FROM USERS"));
			conn.close();

			JsonConfig config = new JsonConfig();
			config.registerJsonValueProcessor(Date.class, new DateJsonValueProcessor());
			String json = JSONArray.fromObject(users, config).toString();
			System.out.println("JSON: " + json);
			// The morpher is registered globally so that toBean can turn the birthday text back
			// into a Date.
			JSONUtils.getMorpherRegistry().registerMorpher(new CustomDateMorpher());
			User first = (User) JSONObject.toBean(JSONArray.fromObject(json).getJSONObject(0), User.class);
			System.out.println("read back: " + first.getUserName() + ", born " + DateUtil.formatToDateString(first.getBirthday()));
			System.out.println("months between the birthdays: " + DateUtil.compareMonth(users.get(0).getBirthday(), users.get(1).getBirthday()));
			Log.doLog("example: " + users.size() + " users read");

			File attachment = File.createTempFile("users", ".json");
			Files.write(attachment.toPath(), json.getBytes("UTF-8"));
			// The send is synchronous, so the server already holds the message on the next line.
			// The true flag has the temporary file deleted after a successful send.
			new MailStub("sender@localhost", "localhost", "user", "secret").sendSyncMail("receiver@localhost", "users", json, attachment.getPath(), true);
			MimeMessage mail = greenMail.getReceivedMessages()[0];
			System.out.println("mail received: subject " + mail.getSubject() + ", to " + InternetAddress.toString(mail.getAllRecipients())
					+ ", attachment " + ((Multipart) mail.getContent()).getBodyPart(1).getFileName());
		} finally
		{
			greenMail.stop();
		}
	}
}
