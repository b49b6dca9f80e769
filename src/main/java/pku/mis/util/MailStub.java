package pku.mis.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * 邮件发送类.
 * 
 */
public class MailStub
{
	/**
	 * 异步邮件发送线程
	 * @ClassName: MailSenderThread 
	 */
	private class MailSenderThread extends Thread
	{
		/**
		 * Each instance builds exactly one message. The text-only constructors build mailMessage
		 * and the attachment constructors build mimeMessage. run() picks which one to send from
		 * attachFilePath and attachFilePathArray, so these fields must match the constructor that
		 * was used.
		 */
		private JavaMailSenderImpl senderImpl = null;
		private SimpleMailMessage mailMessage = null;
		private MimeMessage mimeMessage = null;
		private String attachFilePath;
		private String[] attachFilePathArray;
		private boolean deleteAfterSend = false;
		
		/**
		 * 
		 * <p>
		 * Title: MailSenderThread
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 */
		public MailSenderThread(String sender, String server, String userName, String password, String receiver, String title, String msg)
		{
			// Every instance gets its own sender and message, so threads started by separate calls
			// share no mail objects.
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			// Without this setting the SMTP transport does not log in, and the user name and
			// password set below are never used.
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			this.mailMessage = new SimpleMailMessage();
			this.mailMessage.setTo(receiver);
			this.mailMessage.setFrom(sender);
			this.mailMessage.setSubject(title);
			this.mailMessage.setText(msg);
		}

		/**
		 * 
		 * <p>
		 * Title: MailSenderThread
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 */
		public MailSenderThread(String sender, String server, String userName, String password, String[] receiver, String title, String msg)
		{
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			this.mailMessage = new SimpleMailMessage();
			this.mailMessage.setTo(receiver);
			this.mailMessage.setFrom(sender);
			this.mailMessage.setSubject(title);
			this.mailMessage.setText(msg);
		}

		/**
		 * 
		 * <p>
		 * Title: MailSenderThread
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 * @param attachFile
		 *            附件路径
		 */
		public MailSenderThread(String sender, String server, String userName, String password, String receiver, String title, String msg, String attachFile, boolean delete)
		{
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			this.attachFilePath = attachFile;
			this.deleteAfterSend = delete;

			// The message is created from this same sender, so it shares the session and
			// properties used when it is sent in run().
			this.mimeMessage = senderImpl.createMimeMessage();
			MimeMessageHelper mimeHelper;
			try
			{
				// true makes the message multipart, which addAttachment requires. UTF-8 is used
				// for the subject and the body text.
				mimeHelper = new MimeMessageHelper(this.mimeMessage, true, "UTF-8");

				mimeHelper.setFrom(sender);
				mimeHelper.setTo(receiver);
				mimeHelper.setSubject(title);

				// attachFile must be non-null. new File(null) throws NullPointerException, which
				// neither catch handles, so the constructor itself would fail.
				File attachFileObj = new File(attachFile);
				String attachFileName = attachFileObj.getName();
				// encodeWord turns a non-ASCII file name, for example one in Chinese, into a MIME
				// encoded word so it survives in the part header. It can throw
				// UnsupportedEncodingException, which is caught below. Only the file's own name is
				// sent, never its directory.
				mimeHelper.addAttachment(MimeUtility.encodeWord(attachFileName), attachFileObj);
				// The body is sent as HTML in the attachment constructors, while the text-only
				// constructors send msg as plain text.
				mimeHelper.setText(msg, true);
			}
			catch (UnsupportedEncodingException e)
			{
				// Setup failures are only logged. The constructor still returns, and run() will
				// still try to send whatever had been set on the message up to that point.
				Log.doLog("附件设置错误", e);
			}
			catch (MessagingException e)
			{
				Log.doLog("邮件设置错误", e);
			}

		}

		/**
		 * 
		 * <p>
		 * Title: MailSenderThread
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 * @param attachFile
		 *            附件路径
		 */
		public MailSenderThread(String sender, String server, String userName, String password, String receiver, String title, String msg, String[] attachFile, boolean delete)
		{
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			// The empty single path keeps run() out of the single-file branch, so the array branch
			// is taken instead.
			this.attachFilePath = "";
			this.attachFilePathArray = attachFile;
			this.deleteAfterSend = delete;

			this.mimeMessage = senderImpl.createMimeMessage();
			MimeMessageHelper mimeHelper;
			try
			{
				mimeHelper = new MimeMessageHelper(this.mimeMessage, true, "UTF-8");

				mimeHelper.setFrom(sender);
				mimeHelper.setTo(receiver);
				mimeHelper.setSubject(title);

				// attachFile must be non-null. A null array throws NullPointerException here,
				// outside both catches. An empty array attaches nothing, and run() then sends this
				// message from the text-only branch.
				for (int i = 0; i < this.attachFilePathArray.length; i++)
				{
					File attachFileObj = new File(this.attachFilePathArray[i]);
					String attachFileName = attachFileObj.getName();
					mimeHelper.addAttachment(MimeUtility.encodeWord(attachFileName), attachFileObj);
				}
				mimeHelper.setText(msg, true);
			}
			catch (UnsupportedEncodingException e)
			{
				Log.doLog("附件设置错误", e);
			}
			catch (MessagingException e)
			{
				Log.doLog("邮件设置错误", e);
			}

		}

		/**
		 * 
		 * <p>
		 * Title: MailSenderThread
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 * @param attachFile
		 *            附件路径
		 */
		public MailSenderThread(String sender, String server, String userName, String password, String[] receiver, String title, String msg, String attachFile, boolean delete)
		{
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			this.attachFilePath = attachFile;
			this.deleteAfterSend = delete;

			this.mimeMessage = senderImpl.createMimeMessage();
			MimeMessageHelper mimeHelper;
			try
			{
				mimeHelper = new MimeMessageHelper(this.mimeMessage, true, "UTF-8");

				mimeHelper.setFrom(sender);
				mimeHelper.setTo(receiver);
				mimeHelper.setSubject(title);

				File attachFileObj = new File(attachFile);
				String attachFileName = attachFileObj.getName();
				mimeHelper.addAttachment(MimeUtility.encodeWord(attachFileName), attachFileObj);
				mimeHelper.setText(msg, true);
			}
			catch (UnsupportedEncodingException e)
			{
				Log.doLog("附件设置错误", e);
			}
			catch (MessagingException e)
			{
				Log.doLog("邮件设置错误", e);
			}
		}
		
		/**
		 * Any failure, including one during deletion, is logged and swallowed here. Callers of
		 * sendMail never see it.
		 */
		@Override
		public void run()
		{			
			try
        	{
        		// Order matters here. With no attachment at all, the plain SimpleMailMessage is
        		// sent, or the MimeMessage when an attachment constructor got no file. Otherwise a
        		// non-empty single path wins over the array, so an instance built with an array
        		// must keep attachFilePath empty.
        		if ((this.attachFilePath == null || this.attachFilePath.length() == 0)
	            && (this.attachFilePathArray == null || this.attachFilePathArray.length == 0))
	            {
	                if (this.mailMessage != null)
	                	this.senderImpl.send(this.mailMessage);
	                else
	                	this.senderImpl.send(this.mimeMessage);
	            }
	            else if (this.attachFilePath != null && this.attachFilePath.length() > 0)
	            {
	                this.senderImpl.send(this.mimeMessage);
	                // Deletion runs only after send() has returned normally. If sending throws,
	                // the files are kept on disk.
	                if (this.deleteAfterSend)
	                {
	                	File attachFile = new File(this.attachFilePath);
	                	// The result of delete() is ignored, so a file that cannot be removed
	                	// stays behind without any notice.
	                	if (attachFile.exists())
	                		attachFile.delete();
	                }
	            }
	            else if (this.attachFilePathArray != null && this.attachFilePathArray.length > 0)
	            {
	                this.senderImpl.send(this.mimeMessage);
	                if (this.deleteAfterSend)
	                {
	                	// Each path is handled on its own. A missing file is skipped and the
	                	// remaining ones are still tried.
	                	for (String filePath : this.attachFilePathArray)
	                	{
	                		File attachFile = new File(filePath);
		                	if (attachFile.exists())
		                		attachFile.delete();
	                    }
	                }
	            }
        	}
        	catch (Exception e)
        	{
        		Log.doLog("邮件发送失败", e);
			}
		}
	}
	
	/**
	 * Built the same way as MailSenderThread, but send() runs on the caller's thread and passes
	 * send errors up instead of logging them. Errors while building the message are still only
	 * logged.
	 */
	private class MailSender
	{
		private JavaMailSenderImpl senderImpl = null;
		private SimpleMailMessage mailMessage = null;
		private MimeMessage mimeMessage = null;
		private String attachFilePath;
		private String[] attachFilePathArray;
		private boolean deleteAfterSend = false;

		/**
		 * 
		 * <p>
		 * Title: MailSender
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 */
		public MailSender(String sender, String server, String userName, String password, String receiver, String title, String msg)
		{
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			this.mailMessage = new SimpleMailMessage();
			this.mailMessage.setTo(receiver);
			this.mailMessage.setFrom(sender);
			this.mailMessage.setSubject(title);
			this.mailMessage.setText(msg);
		}

		/**
		 * 
		 * <p>
		 * Title: MailSender
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 */
		public MailSender(String sender, String server, String userName, String password, String[] receiver, String title, String msg)
		{
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			this.mailMessage = new SimpleMailMessage();
			this.mailMessage.setTo(receiver);
			this.mailMessage.setFrom(sender);
			this.mailMessage.setSubject(title);
			this.mailMessage.setText(msg);
		}

		/**
		 * 
		 * <p>
		 * Title: MailSender
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 * @param attachFile
		 *            附件路径
		 */
		public MailSender(String sender, String server, String userName, String password, String receiver, String title, String msg, String attachFile, boolean delete)
		{
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			this.attachFilePath = attachFile;
			this.deleteAfterSend = delete;

			this.mimeMessage = senderImpl.createMimeMessage();
			MimeMessageHelper mimeHelper;
			try
			{
				mimeHelper = new MimeMessageHelper(this.mimeMessage, true, "UTF-8");

				mimeHelper.setFrom(sender);
				mimeHelper.setTo(receiver);
				mimeHelper.setSubject(title);

				File attachFileObj = new File(attachFile);
				String attachFileName = attachFileObj.getName();
				mimeHelper.addAttachment(MimeUtility.encodeWord(attachFileName), attachFileObj);
				mimeHelper.setText(msg, true);
			}
			catch (UnsupportedEncodingException e)
			{
				Log.doLog("附件设置错误", e);
			}
			catch (MessagingException e)
			{
				Log.doLog("邮件设置错误", e);
			}

		}

		/**
		 * 
		 * <p>
		 * Title: MailSender
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 * @param attachFile
		 *            附件路径
		 */
		public MailSender(String sender, String server, String userName, String password, String receiver, String title, String msg, String[] attachFile, boolean delete)
		{
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			this.attachFilePath = "";
			this.attachFilePathArray = attachFile;
			this.deleteAfterSend = delete;

			this.mimeMessage = senderImpl.createMimeMessage();
			MimeMessageHelper mimeHelper;
			try
			{
				mimeHelper = new MimeMessageHelper(this.mimeMessage, true, "UTF-8");

				mimeHelper.setFrom(sender);
				mimeHelper.setTo(receiver);
				mimeHelper.setSubject(title);

				for (int i = 0; i < this.attachFilePathArray.length; i++)
				{
					File attachFileObj = new File(this.attachFilePathArray[i]);
					String attachFileName = attachFileObj.getName();
					mimeHelper.addAttachment(MimeUtility.encodeWord(attachFileName), attachFileObj);
				}
				mimeHelper.setText(msg, true);
			}
			catch (UnsupportedEncodingException e)
			{
				Log.doLog("附件设置错误", e);
			}
			catch (MessagingException e)
			{
				Log.doLog("邮件设置错误", e);
			}

		}

		/**
		 * 
		 * <p>
		 * Title: MailSender
		 * </p>
		 * <p>
		 * Description: 构造函数
		 * </p>
		 * 
		 * @param sender
		 *            邮件发送者
		 * @param server
		 *            邮件服务器地址
		 * @param userName
		 *            邮件服务器验证用户名
		 * @param password
		 *            邮件服务器验证用户密码
		 * @param receiver
		 *            邮件接收者
		 * @param title
		 *            邮件标题
		 * @param msg
		 *            邮件内容
		 * @param attachFile
		 *            附件路径
		 */
		public MailSender(String sender, String server, String userName, String password, String[] receiver, String title, String msg, String attachFile, boolean delete)
		{
			senderImpl = new JavaMailSenderImpl();
			Properties prop = new Properties();
			prop.setProperty("mail.smtp.auth", "true");
			senderImpl.setJavaMailProperties(prop);

			this.senderImpl.setHost(server);
			this.senderImpl.setUsername(userName);
			this.senderImpl.setPassword(password);

			this.attachFilePath = attachFile;
			this.deleteAfterSend = delete;

			this.mimeMessage = senderImpl.createMimeMessage();
			MimeMessageHelper mimeHelper;
			try
			{
				mimeHelper = new MimeMessageHelper(this.mimeMessage, true, "UTF-8");

				mimeHelper.setFrom(sender);
				mimeHelper.setTo(receiver);
				mimeHelper.setSubject(title);

				File attachFileObj = new File(attachFile);
				String attachFileName = attachFileObj.getName();
				mimeHelper.addAttachment(MimeUtility.encodeWord(attachFileName), attachFileObj);
				mimeHelper.setText(msg, true);
			}
			catch (UnsupportedEncodingException e)
			{
				Log.doLog("附件设置错误", e);
			}
			catch (MessagingException e)
			{
				Log.doLog("邮件设置错误", e);
			}
		}
		
		/**
		 * Throws whatever the underlying sender throws. Attachments are deleted only when the send
		 * succeeded.
		 */
		public void send() throws Exception
		{
			if ((this.attachFilePath == null || this.attachFilePath.length() == 0)
	            && (this.attachFilePathArray == null || this.attachFilePathArray.length == 0))
	            {
	                if (this.mailMessage != null)
	                	this.senderImpl.send(this.mailMessage);
	                else
	                	this.senderImpl.send(this.mimeMessage);
	            }
	            else if (this.attachFilePath != null && this.attachFilePath.length() > 0)
	            {
	                this.senderImpl.send(this.mimeMessage);
	                if (this.deleteAfterSend)
	                {
	                	File attachFile = new File(this.attachFilePath);
	                	if (attachFile.exists())
	                		attachFile.delete();
	                }
	            }
	            else if (this.attachFilePathArray != null && this.attachFilePathArray.length > 0)
	            {
	                this.senderImpl.send(this.mimeMessage);
	                if (this.deleteAfterSend)
	                {
	                	for (String filePath : this.attachFilePathArray)
	                	{
	                		File attachFile = new File(filePath);
		                	if (attachFile.exists())
		                		attachFile.delete();
	                    }
	                }
	            }
		}
	}
	

	/**
	 * These settings are copied into a new sender for every call, so one MailStub can send many
	 * messages without sharing message state between them.
	 */
	private String smtpServer = "";
	private String mailSender = "";
	private String mailUserName = "";
	private String mailPassword = "";

	/**
	 * Values are stored as given. Nothing connects to the server until a send method is called.
	 */
	public MailStub(String sender, String server, String userName, String password)
	{
		this.smtpServer = server;
		this.mailSender = sender;
		this.mailUserName = userName;
		this.mailPassword = password;
	}

	/**
	 * 
	 * <p>
	 * Title: sendMail
	 * </p>
	 * <p>
	 * Description: 提交邮件发送线程
	 * </p>
	 * 
	 * @param title
	 *            邮件标题
	 * @param msg
	 *            邮件内容
	 * @param receiver
	 *            邮件接收人
	 */
	public void sendMail(String receiver, String title, String msg)
	{
		// Returns as soon as the thread has started. The thread inherits the caller's daemon
		// status, and any failure shows up only in the log.
		MailSenderThread mailSenderThread = new MailSenderThread(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg);
		mailSenderThread.start();
	}
	
	/**
	 * Blocks until the server accepts or rejects the message, and failures reach the caller as
	 * exceptions.
	 */
	public void sendSyncMail(String receiver, String title, String msg) throws Exception
	{
		MailSender sender = new MailSender(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg);
		sender.send();
	}

	/**
	 * 
	 * <p>
	 * Title: sendMail
	 * </p>
	 * <p>
	 * Description: 提交邮件发送线程
	 * </p>
	 * 
	 * @param title
	 *            邮件标题
	 * @param msg
	 *            邮件内容
	 * @param receiver
	 *            邮件接收人
	 */
	public void sendMail(String[] receiver, String title, String msg)
	{
		MailSenderThread mailSenderThread = new MailSenderThread(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg);
		mailSenderThread.start();
	}
	
	public void sendSyncMail(String[] receiver, String title, String msg) throws Exception
	{
		MailSender sender = new MailSender(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg);
		sender.send();
	}

	/**
	 * 
	 * <p>
	 * Title: sendMail
	 * </p>
	 * <p>
	 * Description: 提交邮件发送线程
	 * </p>
	 * 
	 * @param title
	 *            邮件标题
	 * @param msg
	 *            邮件内容
	 * @param receiver
	 *            邮件接收人
	 * @param attachPath
	 *            附件路径
	 */
	public void sendMail(String receiver, String title, String msg, String attachPath, boolean delete)
	{
		// With delete true, the file at attachPath is removed from disk once the background send
		// succeeds. Pass false to keep the file.
		MailSenderThread mailSenderThread = new MailSenderThread(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg, attachPath, delete);
		mailSenderThread.start();
	}
	
	public void sendSyncMail(String receiver, String title, String msg, String attachPath, boolean delete) throws Exception
	{
		MailSender sender = new MailSender(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg, attachPath, delete);
		sender.send();
	}

	/**
	 * 
	 * <p>
	 * Title: sendMail
	 * </p>
	 * <p>
	 * Description: 提交邮件发送线程
	 * </p>
	 * 
	 * @param title
	 *            邮件标题
	 * @param msg
	 *            邮件内容
	 * @param receiver
	 *            邮件接收人
	 * @param attachPath
	 *            附件路径
	 */
	public void sendMail(String receiver, String title, String msg, String[] attachPath, boolean delete)
	{
		// Every path in attachPath becomes a separate attachment. With delete true, all of them
		// are removed after a successful send.
		MailSenderThread mailSenderThread = new MailSenderThread(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg, attachPath, delete);
		mailSenderThread.start();
	}
	
	public void sendSyncMail(String receiver, String title, String msg, String[] attachPath, boolean delete) throws Exception
	{
		// Unlike sendMail, a failed send reaches the caller here, and the attachment files are
		// then left in place.
		MailSender sender = new MailSender(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg, attachPath, delete);
		sender.send();
	}

	/**
	 * 
	 * <p>
	 * Title: sendMail
	 * </p>
	 * <p>
	 * Description: 提交邮件发送线程
	 * </p>
	 * 
	 * @param title
	 *            邮件标题
	 * @param msg
	 *            邮件内容
	 * @param receiver
	 *            邮件接收人
	 * @param attachPath
	 *            附件路径
	 */
	public void sendMail(String[] receiver, String title, String msg, String attachPath, boolean delete)
	{
		MailSenderThread mailSenderThread = new MailSenderThread(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg, attachPath, delete);
		mailSenderThread.start();
	}
	
	public void sendSyncMail(String[] receiver, String title, String msg, String attachPath, boolean delete) throws Exception
	{
		MailSender sender = new MailSender(this.mailSender, this.smtpServer, this.mailUserName, this.mailPassword, receiver, title, msg, attachPath, delete);
		sender.send();
	}

}
