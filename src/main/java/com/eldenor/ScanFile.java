package com.eldenor;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to rescan a path, so that the gallery shows a new file or forgets a
 * deleted one.
 */
public class ScanFile {
	public void refreshGallery(Context context, String path, int sdkVersion) {
		MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
	}
}
