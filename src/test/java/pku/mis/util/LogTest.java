/*
 * Captures what Log writes by attaching an in-memory appender to log4j's root logger for the
 * length of each test, then checks the level, message and attached throwable.
 */
package pku.mis.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogTest
{
	/** 收集根logger收到的日志, MailStubTest也用它. */
	static class Events extends AppenderSkeleton
	{
		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

		/**
		 * append and find are synchronized because events can arrive from a background mail thread
		 * while a test is polling with find.
		 */
		protected synchronized void append(LoggingEvent event)
		{
			events.add(event);
		}

		/**
		 * Returns the first event whose message equals the text exactly, or null if there is none.
		 */
		synchronized LoggingEvent find(String message)
		{
			for (LoggingEvent event : events)
				if (message.equals(event.getMessage()))
					return event;
			return null;
		}

		public void close()
		{
		}

		public boolean requiresLayout()
		{
			return false;
		}
	}

	private final Events log = new Events();

	@Before
	public void listen()
	{
		Logger.getRootLogger().addAppender(log);
	}

	@After
	public void stopListening()
	{
		// Removing the appender keeps one test's events out of the next, since the root logger
		// outlives each test.
		Logger.getRootLogger().removeAppender(log);
	}

	@Test
	public void messagesAndErrorsReachRootLogger()
	{
		Log.doLog("plain message");
		assertEquals(Level.INFO, log.find("plain message").getLevel());

		Exception cause = new Exception("cause");
		Log.doLog("failed", cause);
		LoggingEvent error = log.find("failed");
		assertEquals(Level.ERROR, error.getLevel());
		assertSame(cause, error.getThrowableInformation().getThrowable());
	}
}
