package com.rallenia.japanesevocabulary;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
