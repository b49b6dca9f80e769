/*
 * Sends messages to log4j's root logger, at INFO level without a throwable and at ERROR level with
 * one.
 */
package pku.mis.util;

import org.apache.log4j.Logger;

public class Log {

	public static void doLog(String message)
	{
		//调用log4j输出调试信息
		Logger logger = Logger.getRootLogger();
		logger.info(message);
	}
	public static void doLog(String message,Throwable t)
	{
		//调用log4j输出调试信息
		Logger logger = Logger.getRootLogger();
		logger.error(message, t);
	}
}
