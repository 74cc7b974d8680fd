package com.zalvatra.mobi.fortune;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
