package com.tortetec.zhongyi.utils;

/**
 * The result text of a pay call, {@code resultStatus={9000};result={...};memo={...}}: parts
 * separated by ';', each value in braces.
 */
public class PayResult {

	private static final String STATUS_PREFIX = "resultStatus={";

	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * Reads the status; without a resultStatus part it stays null.
	 */
	public void parse() {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			int end = part.lastIndexOf('}');
			// A part without a closing brace after the prefix is skipped. If several parts carry a
			// status, the last one wins.
			if (part.startsWith(STATUS_PREFIX) && end >= STATUS_PREFIX.length()) {
				resultStatus = part.substring(STATUS_PREFIX.length(), end);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
