package com.obsalio.mobile.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HttpUtils {
	/**
	 * Each read pulls at most 4096 bytes (1024 * 4) into this buffer.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

	public static byte[] toByteArray(URL url) throws IOException {
		InputStream input = url.openStream();
		try {
			return toByteArray(input);
		} finally {
			input.close();
		}
	}

	/**
	 * Returns null once more than Integer.MAX_VALUE bytes were read, the most a Java array holds;
	 * empty input gives an empty array. The stream is left open.
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
		long count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer, 0, buffer.length))) {
			output.write(buffer, 0, n);
			count += n;
		}
		output.flush();

		return count > Integer.MAX_VALUE ? null : output.toByteArray();
	}
}
