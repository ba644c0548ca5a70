// Stand-in for the SDK's bundled DiskLruCache: hands on to com.jakewharton:disklrucache.
package com.a.a.a.f.a.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DiskLruCache {

	private static final long MAX_SIZE = 100L * 1024 * 1024;

	private final com.jakewharton.disklrucache.DiskLruCache cache;

	private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
		this.cache = cache;
	}

	/**
	 * Opens the cache in dir with two values per entry: 0 the data, 1 the "RDY" mark.
	 */
	public static DiskLruCache a(File dir) throws IOException {
		return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(dir, 1, 2, MAX_SIZE));
	}

	public Snapshot get(String key) throws IOException {
		com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
		return snapshot == null ? null : new Snapshot(snapshot);
	}

	public Editor edit(String key) throws IOException {
		com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
		return editor == null ? null : new Editor(editor);
	}

	public boolean remove(String key) throws IOException {
		return cache.remove(key);
	}

	public File getDirectory() {
		return cache.getDirectory();
	}

	public static final class Editor {

		private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

		Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
			this.editor = editor;
		}

		public OutputStream newOutputStream(int index) throws IOException {
			return editor.newOutputStream(index);
		}

		public void commit() throws IOException {
			editor.commit();
		}

		public void abortUnlessCommitted() {
			editor.abortUnlessCommitted();
		}
	}

	public static final class Snapshot {

		private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

		Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
			this.snapshot = snapshot;
		}

		public String getString(int index) throws IOException {
			return snapshot.getString(index);
		}

		public InputStream getInputStream(int index) {
			return snapshot.getInputStream(index);
		}

		public void close() {
			snapshot.close();
		}
	}
}
