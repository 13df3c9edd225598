package com.pribeza.shakealarm;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
