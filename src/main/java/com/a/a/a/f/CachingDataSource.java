package com.a.a.a.f;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.a.a.a.f.a.CacheStore;
import com.a.a.a.g.CacheLogger;
import com.a.a.a.h.h;
import com.a.a.a.h.j;
import com.a.a.a.h.l;
import com.a.a.a.h.m;
import com.a.a.a.h.n;

import java.io.File;

/**
 * DataSource which tries to read from the cache before going online
 */
public final class CachingDataSource implements com.a.a.a.h.f {

	private l networkSource;
	private m fileSource;
	private int source = -1;
	private String cacheKey;

	public CachingDataSource(Context context, String userAgent, j transferListener) {
		// we will create both network and file data sources in the c'tor
		networkSource = new l(context, transferListener, userAgent);
		fileSource = new m();
	}

	@Override
	public final long a(h dataSpec) throws com.a.a.a.h.c.a_2, com.a.a.a.h.e.a_2, m.a_2, n.a_2 {
		long openedLen = 0;
		// correlate the data-spec to the cache

		// mangle the URI to a short single line key
		String clean = dataSpec.a.toString().replace("http://", "").replace("https://", "");

		// look up the cache key of the URI
		cacheKey = CacheStore.instance.cacheNames.get(clean);

		// attempt the cache
        File file = null;
		if (!TextUtils.isEmpty(cacheKey)) {
            // DiskLruCache stores value index 0 as the file "<key>.0".
            String path = CacheStore.cache.getDirectory().getAbsolutePath() + File.separator + cacheKey +
                                  ".0";
            file = new File(path);
			CacheLogger.init();
			CacheLogger.logLookup(cacheKey, file.exists(), file.exists() ? file.length() : dataSpec.d);
		}
		if (file != null && file.exists()) {
			fileSource.a = file.getAbsolutePath();
			dataSpec = new h(Uri.parse(file.getAbsolutePath()), dataSpec.b_3, dataSpec.d, dataSpec.e,
										   dataSpec.f);

			// source records which delegate was opened so close and read go to the same one.
			source = 1;
			openedLen = fileSource.a(dataSpec);
		} else {
			source = 0;
			networkSource.a = dataSpec.d;
			openedLen = networkSource.a(dataSpec);
		}
		return openedLen;
	}

	@Override
	public final void a() throws com.a.a.a.h.c.a_2, com.a.a.a.h.e.a_2, m.a_2, n.a_2 {
		// Before any open, source is -1 and close falls through to the file source.
		if (source == 0) {
			networkSource.a();
		} else {
			fileSource.a();
		}
	}

	@Override
	public final int a(byte[] buffer, int byteOffset, int readLength) throws com.a.a.a.h.c.a_2, com.a.a.a.h.e.a_2, m.a_2, n.a_2 {
		// if the network source holds the cursor, lets read from it. Otherwise, from the file
		int read = source == 0 ? networkSource.a(buffer, byteOffset, readLength) :
						 fileSource.a(buffer, byteOffset, readLength);

		return read;
	}
}
