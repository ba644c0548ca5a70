// Stand-in for the SDK's bundled copy of Gson: hands on to com.google.code.gson:gson.
package com.startapp.android.publish.gson;

public final class Gson {

	private final com.google.gson.Gson gson = new com.google.gson.Gson();

	public <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
}
