package com.evdelia.lzys;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
