/*
 * Downloads the app's store details page on an AsyncTask background thread, pulls the version text
 * out of the HTML, and passes it to UpdateChecker.checkVersion for comparison with the installed
 * version. The HTTP client gets a 4 second connect timeout and a 5 second read timeout. Any
 * failure is logged through ErrorLogger, and then no version is passed on. Nothing reaches the UI
 * thread: the result is always null and handleResult does nothing.
 */
package com.evmeRia.main.update;

import android.os.AsyncTask;

import com.evmeRia.main.util.ErrorLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class VersionFetchTask extends AsyncTask<Void, Void, Void> {

	final UpdateChecker checker;

	public VersionFetchTask(UpdateChecker checker) {
		super();
		this.checker = checker;
	}

	@Override
	protected void onPreExecute() {

	}

	protected Void fetchLatestVersion(Void... params) {
		try {
			HttpParams httpParameters = new BasicHttpParams();

			// Set the timeout in milliseconds until a connection is
			// established.
			int timeoutConnection = 4000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpGet request = new HttpGet("https://play.google.com/store/apps/details?id=com.evmeRia.main");
			HttpResponse response = httpClient.execute(request);
			InputStream is = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String keyword = "itemprop=\"softwareVersion\"> ";
			String line;
			String latestVersion = "";
			// Every line is read. If several lines hold the keyword, the last one's version wins;
			// if none do, latestVersion stays empty and checkVersion does nothing with it.
			while ((line = reader.readLine()) != null) {
				if (line.contains(keyword)) {
					// Starts just past the last occurrence of the keyword on that line.
					int index = line.lastIndexOf(keyword)
							+ keyword.length();

					line = line.substring(index);
					// formatting
					String[] tmp = line.split("  </div> </div>");
					// Keeps the text before the closing markup; if that markup is absent, split
					// returns the whole rest of the line.
					line = tmp[0];

					latestVersion = line;
				}

			}

			// Called here on the background thread, not from onPostExecute.
			checker.checkVersion(latestVersion);
		} catch (Exception e) {
			ErrorLogger.log("", e.toString());
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		// All the work happens in fetchLatestVersion, which always returns null.
		return fetchLatestVersion(voids);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	protected void handleResult(Void result) {

	}
}
