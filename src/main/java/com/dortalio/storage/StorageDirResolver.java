package com.dortalio.storage;

import java.io.File;

/**
 * Gives the folder that photos of an album are stored in.
 */
public abstract class StorageDirResolver {

	public abstract File getAlbumStorageDir(String albumName);
}
