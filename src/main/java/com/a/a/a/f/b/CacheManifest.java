package com.a.a.a.f.b;

import com.a.a.a.f.CacheKeys;

import java.util.List;

/**
 * Cache manifest as parsed by Gson: {"streams":[{"segments":[{"sources":["<url>", ...]}]}]}
 */
public final class CacheManifest {

	public static final class Stream {
		public List<Segment> segments;
	}

	public static final class Segment {
		// urls of the segment; the first one is the one downloaded
		public List<String> sources;
	}

	public List<Stream> streams;

	public int getStreamCount() {
		// streams is null when "streams" is missing from the JSON, which gives
		// NullPointerException here.
		return streams.size();
	}

	public int getSegmentCount(int stream) {
		return streams.get(stream).segments.size();
	}

	public String getSegmentUrl(int stream, int segment) {
		// Only sources[0] is used; an empty list throws IndexOutOfBoundsException.
		return streams.get(stream).segments.get(segment).sources.get(0);
	}

	/**
	 * The lower-cased SHA-1 of the segment url (40 chars), a valid DiskLruCache key.
	 */
	public String getSegmentKey(int stream, int segment) {
		// Lower-cased so the key is the same whatever case hashUrl returns.
		return CacheKeys.hashUrl(getSegmentUrl(stream, segment)).toLowerCase();
	}
}
