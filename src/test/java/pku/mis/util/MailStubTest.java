/*
 * Drives MailStub against a GreenMail SMTP server that runs for each test, with attachments
 * created in a per-test temporary folder. received waits for a given number of messages and then
 * empties the mailboxes, so each check sees only the mail from the send just before it. The last
 * boolean argument of the attachment overloads decides whether the files are deleted once sent.
 * Asynchronous sends report failures to the log instead of to the caller.
 */
package pku.mis.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mail.MailAuthenticationException;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailStubTest
{
	private static final String SENDER = "sender@localhost";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final GreenMail greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
	/**
	 * The stub's user name and password match the account created in startServer; a stub with
	 * another password fails authentication.
	 */
	private final MailStub stub = new MailStub(SENDER, "localhost", "user", "secret");

	@Before
	public void startServer()
	{
		greenMail.setUser(SENDER, "user", "secret");
		greenMail.start();
	}

	@After
	public void stopServer()
	{
		greenMail.stop();
	}

	private File file(String name, String content) throws Exception
	{
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	private MimeMessage[] received(int count) throws Exception
	{
		// Fails if count messages have not arrived within 10 seconds; the purge resets the count
		// for the next call.
		assertTrue(greenMail.waitForIncomingEmail(10000, count));
		MimeMessage[] messages = greenMail.getReceivedMessages();
		greenMail.purgeEmailFromAllMailboxes();
		return messages;
	}

	private static String recipients(Message message) throws Exception
	{
		return InternetAddress.toString(message.getRecipients(Message.RecipientType.TO));
	}

	/** 附件的文件名和内容, 按顺序以 "名:内容;" 连接. */
	private static String attachments(Message message) throws Exception
	{
		StringBuilder text = new StringBuilder();
		Multipart mixed = (Multipart) message.getContent();
		for (int i = 0; i < mixed.getCount(); i++)
		{
			Part part = mixed.getBodyPart(i);
			if (Part.ATTACHMENT.equals(part.getDisposition()))
				text.append(MimeUtility.decodeText(part.getFileName())).append(':').append(part.getContent()).append(';');
		}
		return text.toString();
	}

	@Test
	public void sendSyncMailDeliversTextAndAttachments() throws Exception
	{
		stub.sendSyncMail("a@localhost", "标题", "正文");
		MimeMessage text = received(1)[0];
		assertEquals("标题", text.getSubject());
		assertEquals(SENDER, ((InternetAddress) text.getFrom()[0]).getAddress());
		assertEquals("正文", ((String) text.getContent()).trim());

		stub.sendSyncMail(new String[] { "a@localhost", "b@localhost" }, "two", "body");
		// Each recipient's mailbox gets a copy, so two messages arrive, and the To header of each
		// lists both addresses.
		assertEquals("a@localhost, b@localhost", recipients(received(2)[1]));

		File report = file("报表.txt", "内容");
		stub.sendSyncMail("a@localhost", "attached", "<b>html</b>", report.getPath(), true);
		MimeMessage attached = received(1)[0];
		assertTrue(attached.getContentType().startsWith("multipart/mixed"));
		assertEquals("报表.txt:内容;", attachments(attached));
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		attached.writeTo(raw);
		assertTrue(raw.toString("UTF-8").contains("Content-Type: text/html"));
		// With the flag true, the file is gone after a successful send, and the HTML body goes out
		// as text/html.
		assertFalse(report.exists());

		File kept = file("kept.txt", "k");
		File second = file("second.txt", "s");
		stub.sendSyncMail("a@localhost", "array", "m", new String[] { kept.getPath(), second.getPath() }, false);
		assertEquals("kept.txt:k;second.txt:s;", attachments(received(1)[0]));
		assertTrue(kept.exists() && second.exists());

		// An empty path array still sends the mail, just without attachments.
		stub.sendSyncMail("a@localhost", "no file", "m", new String[0], false);
		assertEquals("no file", received(1)[0].getSubject());

		stub.sendSyncMail(new String[] { "a@localhost", "c@localhost" }, "both", "m", kept.getPath(), false);
		MimeMessage[] both = received(2);
		assertEquals("a@localhost, c@localhost", recipients(both[1]));
		assertEquals("kept.txt:k;", attachments(both[1]));
	}

	@Test
	public void sendMailDeliversInBackground() throws Exception
	{
		File one = file("one.txt", "1");
		File two = file("two.txt", "2");
		stub.sendMail("a@localhost", "t1", "m");
		stub.sendMail(new String[] { "a@localhost" }, "t2", "m");
		stub.sendMail("a@localhost", "t3", "m", one.getPath(), true);
		stub.sendMail("a@localhost", "t4", "m", new String[] { two.getPath() }, true);
		stub.sendMail(new String[] { "a@localhost" }, "t5", "m", folder.newFile("five.txt").getPath(), false);
		stub.sendMail("a@localhost", "t6", "m", new String[0], false);
		assertEquals(6, received(6).length);
		// Deletion happens on the background thread, so the check polls for up to 100 × 100 ms
		// before asserting that both files are gone. five.txt stays because its flag was false.
		for (int i = 0; i < 100 && (one.exists() || two.exists()); i++)
			Thread.sleep(100);
		assertFalse(one.exists() || two.exists());
		assertTrue(new File(folder.getRoot(), "five.txt").exists());
	}

	@Test
	public void failuresReachCallerOrLog() throws Exception
	{
		File kept = file("kept.txt", "k");
		try
		{
			// An authentication failure surfaces on the calling thread as Spring's
			// MailAuthenticationException, and the file is kept despite the true flag.
			new MailStub(SENDER, "localhost", "user", "wrong").sendSyncMail("a@localhost", "t", "m", kept.getPath(), true);
			fail();
		} catch (MailAuthenticationException e)
		{
			assertTrue(kept.exists());
		}

		// With the server down, the background send cannot connect. Its failure is expected only
		// as a logged event with this message, polled for up to 10 seconds.
		greenMail.stop();
		LogTest.Events log = new LogTest.Events();
		Logger.getRootLogger().addAppender(log);
		try
		{
			stub.sendMail("a@localhost", "t", "m");
			for (int i = 0; i < 100 && log.find("邮件发送失败") == null; i++)
				Thread.sleep(100);
			assertNotNull(log.find("邮件发送失败"));
		} finally
		{
			Logger.getRootLogger().removeAppender(log);
		}
	}
}
