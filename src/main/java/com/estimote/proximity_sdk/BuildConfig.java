package com.estimote.proximity_sdk;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.estimote.proximity_sdk";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 90000600;
	public static final String VERSION_NAME = "0.6.0";
}
