/*
 * Package-local variant that fetches the same image synchronously through loadBitmap.
 */
package me.belratro.method;

import android.graphics.Bitmap;

import java.io.IOException;

class ImageRequest extends ImageDownloadTask {

	ImageRequest(String url) {
		super(url);
	}

	Bitmap fetchImage() throws IOException {
		return loadBitmap();
	}
}
