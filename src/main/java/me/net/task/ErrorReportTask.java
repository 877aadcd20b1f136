/*
 * Builds a plain-text report of the exception, with its class name, its message and, for a
 * VkException, its source, one per line. It sends the report to the report_url resource as UTF-8
 * and returns the HTTP status code.
 */
package me.net.task;

import com.cearned.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import me.belratro.App;
import me.belratro.method.VkException;

/**
 * Sends a failed request's exception to the app's server.
 */
public class ErrorReportTask extends NetworkTask {

	private final Exception exception;

	public ErrorReportTask(Exception exception) {
		this.exception = exception;
	}

	public void send() {
		start();
	}

	@Override
	public Object call() throws Exception {
		StringBuilder report = new StringBuilder(exception.getClass().getName());
		// A null message is appended as the text null.
		report.append('\n').append(exception.getMessage());
		if(exception instanceof VkException) {
			report.append('\n').append(((VkException) exception).getSource());
		}
		HttpURLConnection connection = openConnection(App.getContext().getString(R.string.report_url));
		// Enabling output makes HttpURLConnection send the report as a request body, switching the
		// default GET to POST.
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(report.toString().getBytes("UTF-8"));
		out.close();
		// Reading the status completes the exchange before disconnecting.
		int code = connection.getResponseCode();
		connection.disconnect();
		return code;
	}
}
