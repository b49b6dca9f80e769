/*
 * Converts between Date values and strings in a few fixed patterns, extracts calendar fields, and
 * compares dates by day, by month count or by year and month. Field extraction goes through
 * Calendar in the JVM's default time zone and locale.
 */
package pku.mis.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * On bad or null input, parse helpers return null and format helpers return "" instead of
 * throwing. getYear(null) throws, while getMonth and getDayOfMonth return -1. SimpleDateFormat
 * is not thread-safe, so the helpers that use the shared formats below are synchronized.
 */
public class DateUtil
{
	static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat dfOfdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Uses underscores between every field, so a moment prints as 2020_05_01_13_45_00.
	 */
	static SimpleDateFormat dfOfdtStr = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	static SimpleDateFormat dfOfYM = new SimpleDateFormat("yyyy-MM");
	static SimpleDateFormat dfOfY = new SimpleDateFormat("yyyy");

	// 字符串转化为日期格式
	public static synchronized Date parseDate(String dateStr)
	{
		try
		{
			// parse reads from the start and ignores trailing text, and the format is lenient by
			// default, so 2020-13-01 yields January 2021 instead of null.
			return df.parse(dateStr);
		} catch (Exception e)
		{
			return null;
		}
	}

	// 字符串转化为日期格式
	public static synchronized Date parseDateFromYearMonth(String dateStr)
	{
		try
		{
			return dfOfYM.parse(dateStr);
		} catch (Exception e)
		{
			return null;
		}
	}
	public static synchronized Date parseDateTime(String dateStr)
	{
		try
		{
			return dfOfdt.parse(dateStr);
		} catch (Exception e)
		{
			return null;
		}
	}
	// 日期型转化为字符串，按照不同的格式
	public static String format(Date date, String pattern)
	{
		// A new SimpleDateFormat on each call needs no lock; a null date or an invalid pattern
		// gives the empty string.
		String fmtStr = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);    
			fmtStr = dateFormat.format(date);
		} catch (Exception e) {
		}
		return fmtStr;
	}
	
	// 日期型转化为字符串，按照不同的格式，本地
	public static String format(Date date, String pattern, Locale locale)
	{
		String fmtStr = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);    
			fmtStr = dateFormat.format(date);
		} catch (Exception e) {
		}
		return fmtStr;
	}
	
	
	// 字符串按照指定的格式转化为日期型
	public static Date parse(String dateStr, String pattern)
	{
		// Returns null for a null string, an invalid pattern or text that does not parse.
		Date date = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);    
			date = dateFormat.parse(dateStr);
		} catch (Exception e) {
		}
		return date;
	}

	// Date2String
	public static synchronized String formatToDateString(Date date)
	{
		if (date == null)
			return "";
		return df.format(date);
	}

	// Date2String
	public static synchronized String formatToDateTimeString(Date date)
	{
		if (date == null)
			return "";
		return dfOfdt.format(date);
	}
	
	public static synchronized String formatToDateTimeLinkString(Date date)
	{
		if (date == null)
			return "";
		return dfOfdtStr.format(date);
	}

	public static synchronized String formatToYearMonthString(Date date)
	{
		if (date == null)
			return "";
		return dfOfYM.format(date);
	}
	public static synchronized String formatToYearString(Date date)
	{
		if (date == null)
			return "";
		return dfOfY.format(date);
	}

	// 　判断字符串是否可以转换为日期的形式
	public static synchronized boolean canParseDate(String dateStr)
	{
		try
		{
			// Uses the same lenient, prefix-based parse as parseDate, so this is true exactly when
			// parseDate would return a non-null date.
			df.parse(dateStr);
			return true;
		} catch (Exception ex)
		{
			return false;
		}
	}

	// 获取日期中年份
	public static int getYear(Date date) {
		// Calendar.getInstance uses the default time zone, so the year is the local one.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}
	// 获取日期中年份
	public static int getYear() {
		return getYear(new Date());
	}

	public static int getMonth()
	{
		return getMonth(new Date());
	}

	public static int getDayOfMonth()
	{
		return getDayOfMonth(new Date());
	}
	
	/**
	 * java.sql.Date extends java.util.Date, so the same object is returned, and null stays null.
	 */
	public static Date SQLDate2UtilDate(java.sql.Date sqlDate)
	{
		return sqlDate;
	}
	// java.util日期转换为sql日期
	public static java.sql.Date utilDate2SQLDate(Date utilDate)
	{
		if (utilDate == null)
			return null;
		// Keeps the full millisecond value, time of day included.
		return new java.sql.Date(utilDate.getTime());
	}

	// 将年月的字符串转换为完整格式的字符串
	public static String yearMonth2Date(String date)
	{
		String returnDate = "";
		// Only appends the day, so 2020-05 gives 2020-05-01; the format of the input is not
		// checked, and null or empty input gives the empty string.
		if (!"".equals(date) && date != null)
		{
			returnDate = date + "-01";
		}
		return returnDate;
	}
	/**
	 * 获取系统时间
	 * @return
	 */
	public static Date getSysdate(){
		return new Date(); 
	}
	/**
	 * 计算日差
	 * @return
	 */
	public static long compareOfDay(Date after,Date before) throws Exception
	{
		if(after==null||before==null){
			throw new Exception("计算日期日差时发现参数为空！");
		}
		
		// Dividing each epoch time by the day length counts UTC day boundaries crossed, not
		// elapsed 24-hour spans. 23:00 to 01:00 the next day UTC gives 1, while two times within
		// the same UTC day give 0.
		long millisPerDay=24*60*60*1000;
		return after.getTime()/millisPerDay-before.getTime()/millisPerDay;
	}
	
	public static int getMonth(Date date)
	{
		if(date==null){
			return -1;
		}
		Calendar cldr = Calendar.getInstance();
		cldr.setTime(date);
		// Calendar months start at 0, so January becomes 1 once one is added.
		int month = cldr.get(Calendar.MONTH) + 1; // 获取时间：月
		return month;
	}
	
	public static int getDayOfMonth(Date date)
	{
		if(date==null){
			return -1;
		}
		Calendar cldr = Calendar.getInstance();
		cldr.setTime(date);
		return cldr.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 比较两个日期相差几月
	 * @param begDate 
	 * @param endDate
	 * @return  int
	 * @throws Exception
	 */
	public static int compareMonth(Date begDate, Date endDate)
			throws Exception {
		// Counts calendar months from begDate to endDate and ignores days: January 31, 2020 to
		// March 1, 2021 gives 12 + (3 - 1) = 14, and reversed arguments give a negative count.
		int i = 0;
		int begYear = DateUtil.getYear(begDate);
		int endYear = DateUtil.getYear(endDate);
		int yearDIf = endYear - begYear;
		i = yearDIf * 12;
		int begMon = DateUtil.getMonth(begDate);
		int endMon = DateUtil.getMonth(endDate);
		i += endMon - begMon;
		return i;
	}
	/**
	 * 判断两个日期大小
	 * @param payMonth
	 * @param proTerDate
	 * @return
	 * @throws Exception
	 */
	public static int compareOfMonth(Date payMonth,Date proTerDate) throws Exception{
		// Returns -1, 0 or 1 by comparing year and month only, so two dates in the same month
		// compare as 0 whatever their days.
		int i = 0;
		int payYeear = DateUtil.getYear(payMonth);
		int proYear =  DateUtil.getYear(proTerDate);
		if(payYeear<proYear){
			i = -1;
		}else if(payYeear==proYear){
			int payM = DateUtil.getMonth(payMonth);
			int proM = DateUtil.getMonth( proTerDate);
			if (payM < proM)
				i = -1;
			if (payM == proM)
				i = 0;
			if (payM > proM)
				i = 1;
		}else{
			i = 1;
		}
		
		return i;
	}
	
	public static Date nullWithDefault(Object srcObject,Date defaultDate)throws Exception{
		if(null==srcObject){
			return defaultDate;
		}else{
			// A non-null object that is not a Date makes this cast throw ClassCastException.
			return (Date)srcObject;
		}
	}
}
