package com.calvatro.shayaricollection;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
