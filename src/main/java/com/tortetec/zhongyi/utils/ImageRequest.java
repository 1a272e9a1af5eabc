package com.tortetec.zhongyi.utils;

import java.io.File;

/**
 * An image to show: where it comes from and the local file that holds it. Equal url and file make
 * equal requests, so a request is a cache key.
 */
public class ImageRequest {

	public final String url;
	public final File file;

	public ImageRequest(String url, File file) {
		this.url = url;
		this.file = file;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ImageRequest)) {
			return false;
		}
		ImageRequest other = (ImageRequest) o;
		// Neither field may be null; equals and hashCode use both without checks.
		return url.equals(other.url) && file.equals(other.file);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal requests give equal hash codes.
		return url.hashCode() * 31 + file.hashCode();
	}
}
