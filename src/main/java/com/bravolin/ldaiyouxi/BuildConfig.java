package com.bravolin.ldaiyouxi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
