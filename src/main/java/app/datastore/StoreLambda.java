/*
 * Function1 whose result depends on tag. Tag 0 gives a new empty MutablePrefs each call, and any
 * other tag gives the shared empty list. The holder argument is not kept.
 */
package app.datastore;

import java.util.Collections;

import kotlin.jvm.functions.Function1;

import prefs.MutablePrefs;

/**
 * Tag 0: the empty prefs that replace a corrupt file. Tag 1: the migrations for a context (none).
 */
public final class StoreLambda implements Function1 {
    public final int tag;

    public StoreLambda(DataStoreHolder holder, int tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object input) {
        return this.tag == 0 ? new MutablePrefs() : Collections.emptyList();
    }
}
