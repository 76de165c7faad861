// Stand-in for androidx.datastore's PreferenceDataStore: a wrapper around the store.
package wrappers;

import store.StoreImpl;

public final class TaggedWrapper {
    public final StoreImpl impl;

    public TaggedWrapper(int tag, Object delegate) {
        impl = delegate instanceof TaggedWrapper ? ((TaggedWrapper) delegate).impl : (StoreImpl) delegate;
    }
}
