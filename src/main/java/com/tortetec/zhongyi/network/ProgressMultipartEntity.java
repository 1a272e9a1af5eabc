/*
 * Multipart entity that wraps the output stream in writeTo, so every byte written reports progress
 * to its listener.
 */
package com.tortetec.zhongyi.network;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

	private ProgressListener progressListener;
	
    public ProgressMultipartEntity(ProgressListener progressListener) {
		super();
		this.progressListener = progressListener;
	}

    /**
     * Updated by ProgressOutputStream and never reset, so repeated writeTo calls keep adding to
     * it.
     */
    long bytesWritten;

	@Override
    public void writeTo(final OutputStream outputStream) throws IOException {
        super.writeTo(new ProgressOutputStream(this, outputStream, progressListener, getContentLength()));
    }
}
