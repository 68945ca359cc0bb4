package com.game.mylove.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
