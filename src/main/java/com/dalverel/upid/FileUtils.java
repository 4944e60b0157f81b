package com.dalverel.upid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a picked file's Uri into a path that java.io.File can read (Upload_Video). */
public class FileUtils {

	/**
	 * A file Uri gives its own path; a content Uri gives its DATA column when that names a readable
	 * file, else its stream is copied into the cache folder and that copy's path is returned. If
	 * nothing can be read, the Uri's path comes back (the upload then fails with a toast).
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		ContentResolver resolver = context.getContentResolver();
		String name = null;
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				String path = data >= 0 ? cursor.getString(data) : null;
				if (path != null && new File(path).canRead()) {
					return path;
				}
				int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
				if (display >= 0) {
					name = cursor.getString(display);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (name == null) {
			name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment();
			try {
				String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
				if (ext != null && !name.contains(".")) {
					name = name + "." + ext;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File copy = new File(context.getCacheDir(), new File(name).getName());
		try {
			InputStream in = resolver.openInputStream(uri);
			if (in == null) {
				return uri.getPath();
			}
			OutputStream out = new FileOutputStream(copy);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return copy.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return uri.getPath();
		}
	}
}
