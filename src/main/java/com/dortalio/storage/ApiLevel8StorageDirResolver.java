package com.dortalio.storage;

import android.os.Environment;

import java.io.File;

/**
 * API 8 and later: the album folder inside the public Pictures folder.
 */
public class ApiLevel8StorageDirResolver extends StorageDirResolver {

	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
	}
}
