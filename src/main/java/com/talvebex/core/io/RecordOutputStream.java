package com.talvebex.core.io;

import com.talvebex.queues.resources.RecordStorage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes a record file under the record directory; the counterpart of GameApi.newDataInputStream.
 * A name that leads outside the record directory is refused.
 */
public final class RecordOutputStream extends DataOutputStream {
	public RecordOutputStream(String fileName) {
		super(openFile(fileName));
	}

	private static FileOutputStream openFile(String fileName) {
		try {
			File base = new File(RecordStorage.getBaseDir()).getCanonicalFile();
			File file = new File(base, fileName).getCanonicalFile();
			if (!file.getPath().startsWith(base.getPath() + File.separator)) {
				throw new SecurityException("outside the record directory: " + fileName);
			}
			file.getParentFile().mkdirs();
			return new FileOutputStream(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
