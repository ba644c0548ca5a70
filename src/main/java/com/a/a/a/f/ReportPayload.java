package com.a.a.a.f;

/**
 * POJO to represent the reporting payload sent to the remote server
 */
public final class ReportPayload {

	// fixed
	private String cdnBaseUrl = "sdk.video-cache.example/project/cdn/0.0.1";

	// video url - original
	public String videoUrl;

	// ops, e.g., dash
	public String ops;

	// page id, hash of the cached video - not the original
	public String pageId;

	@Override
	public final String toString() {
		// Values are escaped so quotes or backslashes cannot break the JSON; a null field prints
		// as null inside quotes.
		return String.format("{ \"cdnBaseUrl\":\"%s\", \"videoUrl\":\"%s\", \"ops\":\"%s\", \"pageId\":\"%s\"}",
									escape(cdnBaseUrl), escape(videoUrl), escape(ops), escape(pageId));
	}

	// escapes backslashes and quotes so the values cannot break out of their JSON strings
	private static String escape(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
