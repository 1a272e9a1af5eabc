/*
 * Forwards writes to the wrapped stream, adds each write's size to the owning entity's
 * bytesWritten and reports the new count to the listener, which must not be null.
 */
package com.tortetec.zhongyi.network;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

	final ProgressMultipartEntity owner;
	private ProgressListener listener;
	private long totalLength;
	
	public ProgressOutputStream(ProgressMultipartEntity owner,
			OutputStream out,
			ProgressListener listener,
			long totalLength) {
		super(out);
		this.owner = owner;
		this.listener = listener;
		this.totalLength = totalLength;
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		// Writing the whole slice directly avoids FilterOutputStream's byte-by-byte default. For a
		// total of 1000 and writes of 400 and 600, the listener sees (1000, 400) and then (1000,
		// 1000).
		out.write(buffer, offset, length);
		owner.bytesWritten += length;
		listener.onProgress(totalLength, owner.bytesWritten);
    }
	
	@Override
	public void write(int oneByte) throws IOException {
		out.write(oneByte);
		owner.bytesWritten ++;
		listener.onProgress(totalLength, owner.bytesWritten);
	}
}
