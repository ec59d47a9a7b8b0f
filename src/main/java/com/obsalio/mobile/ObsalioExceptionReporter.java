/*
 * Installs a process-wide default uncaught-exception handler that turns a throwable into a JSON
 * report, sends it as an "nm:AppExceptionEvent" event, and then passes the exception to the
 * handler that was installed before it. register wraps the current default handler in the inner
 * Handler only when it is not already one, so repeated calls do not stack wrappers. getInstance
 * recovers the reporter through the installed Handler and registers first if needed. Uncaught
 * exceptions are reported with "ih" false after AppLifeCycleTracker's killApp runs; exceptions
 * passed to the public method are reported with "ih" true.
 */
package com.obsalio.mobile;

import android.os.Environment;
import android.os.StatFs;
import android.text.format.DateFormat;

import com.obsalio.mobile.util.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Obsalio Analytics Exception Reports.
 */
public final class ObsalioExceptionReporter
{
	private static final String LOG_TAG_NAME = "Obsalio Analytics";

	private static ObsalioExceptionReporter getInstance()
	{
		// If another handler has replaced ours since registration, this wraps that handler too.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof Handler))
		{
			ObsalioExceptionReporter.register();
		}

		return ((Handler) Thread.getDefaultUncaughtExceptionHandler()).exceptionReporter;
	}

	static void register()
	{
		Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

		if (!(currentHandler instanceof Handler))
		{
			// The constructor installs the new Handler itself, so the instance stays reachable
			// only through the default handler.
			new ObsalioExceptionReporter(currentHandler);
		}
	}

	private Handler outerHandler;

	private ObsalioExceptionReporter(Thread.UncaughtExceptionHandler defaultExceptionHandler)
	{
		outerHandler = new Handler(defaultExceptionHandler);
		Thread.setDefaultUncaughtExceptionHandler(outerHandler);
	}

	public static void sendExceptionReport(Thread thread, Throwable exception)
	{
		// Passing true marks the exception as handled by the caller.
		getInstance().sendExceptionReport(thread, exception, true);
	}

	private void sendExceptionReport(Thread thread, Throwable exception, boolean ihandled)
	{
		if (!ihandled)
		{
			AppLifeCycleTracker.getInstance().killApp();
		}

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		exception.printStackTrace(pw);
		String stackTrace = sw.toString();
		// The timestamp is UTC with a literal Z suffix, and Locale.US keeps the digits ASCII.
		SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String time = utcFormat.format(new Date());

		JSONObject report = new JSONObject();
		try
		{
			Throwable cause = exception.getCause();
			// "exn" prefers the cause's class. A RuntimeException wrapping an IOException reports
			// java.io.IOException, and with no cause it falls back to the outer class name.
			String exceptionName = ((cause != null) ? cause.getClass().getName() : null);

			report.putOpt("exn", (!StringUtils.isNotBlank(exceptionName) ? exception.getClass()
					.getName() : exceptionName));
			report.putOpt("date", time);
			report.putOpt("threadName", thread.getName());
			report.putOpt("st", stackTrace);
			report.putOpt("em", (StringUtils.isNotBlank(exception.getMessage()) ? exception
					.getMessage() : exception.getClass().getName()));// for
																		// exception
																		// message
																		// if
																		// empty
			report.putOpt("availableMemory", getAvailableInternalMemorySize());
			report.putOpt("totalMemory", getTotalInternalMemorySize());
			report.putOpt("ih", ihandled);
		}
		catch (JSONException e1)
		{
			// The partly filled report is still sent below.
			Logging.error(LOG_TAG_NAME, "Creating exception report is failed. JSON error.");
		}

		try
		{
			Logging.info(LOG_TAG_NAME, "Exception report is sending now..");
			ObsalioEvent.sendEvent(
									"nm:AppExceptionEvent",
									report);
		}
		catch (ObsalioException e)
		{
			Logging.error(LOG_TAG_NAME, "Sending exception report is failed.", e);
		}
	}

	@SuppressWarnings("deprecation")
	private long getAvailableInternalMemorySize()
	{
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long availableBlocks = stat.getAvailableBlocks();
		// The block count is a long, so the product is computed in long. For example, 1000 blocks
		// of 4096 bytes give 4,096,000 bytes.
		return (availableBlocks * stat.getBlockSize());
	}

	@SuppressWarnings("deprecation")
	private long getTotalInternalMemorySize()
	{
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long totalBlocks = stat.getBlockCount();
		return (totalBlocks * stat.getBlockSize());
	}

	private class Handler implements Thread.UncaughtExceptionHandler
	{
		private Thread.UncaughtExceptionHandler masterHandler;
		private ObsalioExceptionReporter exceptionReporter;

		private Handler(Thread.UncaughtExceptionHandler defaultHandler)
		{
			masterHandler = defaultHandler;
			// This back-reference lets getInstance reach the reporter from the installed handler.
			this.exceptionReporter = ObsalioExceptionReporter.this;
		}

		/**
		 * The report is sent first, then the earlier handler runs, so the platform's usual crash
		 * handling still happens.
		 */
		@Override
		public void uncaughtException(Thread thread, Throwable exception)
		{
			// Sending exception report to server
			sendExceptionReport(thread, exception, false);
			// Pass the exception on to the previous handler
			masterHandler.uncaughtException(thread, exception);
		}
	}
}
