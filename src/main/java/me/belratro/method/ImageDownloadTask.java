/*
 * Network task that downloads the image at a URL and decodes it into a Bitmap when it is called.
 */
package me.belratro.method;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import me.net.task.NetworkTask;

public class ImageDownloadTask extends NetworkTask {

	private final String url;

	public ImageDownloadTask(String url) {
		this.url = url;
	}

	@Override
	public Object call() throws IOException {
		return loadBitmap();
	}

	public Bitmap loadBitmap() throws IOException {
		HttpURLConnection connection = openConnection(url);
		InputStream in = connection.getInputStream();
		try {
			// decodeStream returns null for bytes it cannot decode; the stream is closed and the
			// connection released either way.
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
			connection.disconnect();
		}
	}
}
