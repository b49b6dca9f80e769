/*
 * Pins down DateUtil's parsing, formatting, date-part, comparison and conversion helpers against
 * one fixed timestamp, DAY. On bad or null input the parse helpers are expected to return null and
 * the format helpers an empty string, never an exception. The last test runs parse-and-format
 * round trips on several threads at once.
 */
package pku.mis.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class DateUtilTest
{
	private static final Date DAY = DateUtil.parseDateTime("2024-03-05 08:09:10");

	@Test
	public void parsesDatesAndGivesNullOnBadInput()
	{
		assertEquals("2024-03-05 00:00:00", DateUtil.formatToDateTimeString(DateUtil.parseDate("2024-03-05")));
		assertEquals("2024-03-01", DateUtil.formatToDateString(DateUtil.parseDateFromYearMonth("2024-03")));
		assertEquals(DAY, DateUtil.parse("05.03.2024 08:09:10", "dd.MM.yyyy HH:mm:ss"));
		assertNull(DateUtil.parseDate("bad"));
		assertNull(DateUtil.parseDateFromYearMonth(null));
		// parseDateTime rejects a date without a time, and even a pattern SimpleDateFormat cannot
		// compile yields null.
		assertNull(DateUtil.parseDateTime("2024-03-05"));
		assertNull(DateUtil.parse("2024", "bad pattern"));
		assertTrue(DateUtil.canParseDate("2024-03-05"));
		assertFalse(DateUtil.canParseDate("bad"));
	}

	@Test
	public void formatsDatesAndGivesEmptyOnNull()
	{
		assertEquals("05/03/2024", DateUtil.format(DAY, "dd/MM/yyyy"));
		assertEquals("Mar 2024", DateUtil.format(DAY, "MMM yyyy", Locale.ENGLISH));
		assertEquals("", DateUtil.format(null, "yyyy"));
		assertEquals("", DateUtil.format(DAY, "bad pattern", Locale.ENGLISH));
		assertEquals("2024-03-05", DateUtil.formatToDateString(DAY));
		assertEquals("2024_03_05_08_09_10", DateUtil.formatToDateTimeLinkString(DAY));
		assertEquals("2024-03", DateUtil.formatToYearMonthString(DAY));
		assertEquals("2024", DateUtil.formatToYearString(DAY));
		assertEquals("", DateUtil.formatToDateTimeLinkString(null));
		assertEquals("2024-03-01", DateUtil.yearMonth2Date("2024-03"));
		assertEquals("", DateUtil.yearMonth2Date(null));
	}

	@Test
	public void partsOfDateAndOfToday()
	{
		assertEquals(2024, DateUtil.getYear(DAY));
		assertEquals(3, DateUtil.getMonth(DAY));
		assertEquals(5, DateUtil.getDayOfMonth(DAY));
		// Months are counted from 1, and a null date gives -1 for both month and day.
		assertEquals(-1, DateUtil.getMonth(null));
		assertEquals(-1, DateUtil.getDayOfMonth(null));
		Calendar now = Calendar.getInstance();
		now.setTime(DateUtil.getSysdate());
		assertEquals(now.get(Calendar.YEAR), DateUtil.getYear());
		// Calendar counts months from 0, hence the +1 when checking the no-argument form, which
		// reads today's date.
		assertEquals(now.get(Calendar.MONTH) + 1, DateUtil.getMonth());
		assertEquals(now.get(Calendar.DAY_OF_MONTH), DateUtil.getDayOfMonth());
	}

	@Test
	public void comparesDates() throws Exception
	{
		Date later = DateUtil.parseDate("2025-01-31");
		// compareOfDay returns the first date minus the second in days, so the 8th against the 5th
		// gives 3. compareMonth counts from the first date to the second, so March to the next
		// January gives 10.
		assertEquals(3, DateUtil.compareOfDay(DateUtil.parseDate("2024-03-08"), DateUtil.parseDate("2024-03-05")));
		assertEquals(10, DateUtil.compareMonth(DAY, later));
		assertEquals(-10, DateUtil.compareMonth(later, DAY));
		// compareOfMonth looks only at year and month: -1 when the first is earlier, 0 within the
		// same month whatever the day, and 1 when it is later.
		assertEquals(-1, DateUtil.compareOfMonth(DAY, later));
		assertEquals(0, DateUtil.compareOfMonth(DAY, DateUtil.parseDate("2024-03-31")));
		assertEquals(1, DateUtil.compareOfMonth(DAY, DateUtil.parseDate("2024-02-29")));
		assertEquals(1, DateUtil.compareOfMonth(later, DAY));
		try
		{
			DateUtil.compareOfDay(null, DAY);
			fail();
		} catch (Exception e)
		{
			assertEquals("计算日期日差时发现参数为空！", e.getMessage());
		}
	}

	@Test
	public void convertsDates() throws Exception
	{
		java.sql.Date sqlDate = DateUtil.utilDate2SQLDate(DAY);
		assertEquals(DAY.getTime(), sqlDate.getTime());
		// The time of day survives the conversion to java.sql.Date, and converting back returns
		// the very same object.
		assertSame(sqlDate, DateUtil.SQLDate2UtilDate(sqlDate));
		assertNull(DateUtil.utilDate2SQLDate(null));
		assertSame(DAY, DateUtil.nullWithDefault(null, DAY));
		assertSame(sqlDate, DateUtil.nullWithDefault(sqlDate, DAY));
	}

	@Test
	public void sharedFormatsWorkFromManyThreads() throws Exception
	{
		final AtomicInteger wrong = new AtomicInteger();
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++)
		{
			// Each thread gets its own day, for example t = 2 gives month 03 and day 12, so a
			// result that belongs to another thread counts as wrong. All 4 × 2000 round trips must
			// come back unchanged.
			final String day = "2024-0" + (t + 1) + "-1" + t;
			threads[t] = new Thread()
			{
				public void run()
				{
					for (int i = 0; i < 2000; i++)
						if (!day.equals(DateUtil.formatToDateString(DateUtil.parseDate(day))))
							wrong.incrementAndGet();
				}
			};
			threads[t].start();
		}
		for (Thread thread : threads)
			thread.join();
		assertEquals(0, wrong.get());
	}
}
