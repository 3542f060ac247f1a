package com.dortalio.storage;

import android.os.Environment;

import java.io.File;

/**
 * Before API 8: the album folder under dcim on the external storage.
 */
public class LegacyStorageDirResolver extends StorageDirResolver {

	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File(Environment.getExternalStorageDirectory() + "/dcim/" + albumName);
	}
}
