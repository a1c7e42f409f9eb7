package com.renvavan.rumi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
