package com.valsanor.daily;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
