package com.solrerix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
