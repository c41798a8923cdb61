package com.garrotec.universalquery;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
