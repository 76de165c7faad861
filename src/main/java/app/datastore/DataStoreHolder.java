/*
 * Builds one file-backed preferences store for the given name and gives blocking entry points that
 * run coroutines against it. The constructor puts together a token holder, a migrations callback
 * and an IO scope, and passes them to a delegate. It then reads the store from the delegate,
 * building and caching it there if the delegate has none. refresh and getValue each block the
 * calling thread with runBlocking until their coroutine finishes, so both wait on disk I/O.
 */
package app.datastore;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import kotlin.collections.CollectionsKt;

import bridge.TokenHolder;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.reflect.KProperty;

import kotlin.coroutines.EmptyCoroutineContext;

import delegates.DataStoreDelegate;

import kotlinx.coroutines.Dispatchers;

import prefs.PrefKey;
import prefs.SerializerBinding;

import producers.FileProducer;

import kotlinx.coroutines.CoroutineScope;

import store.FileStorage;
import store.MigrationStep;
import store.StoreImpl;

import wrappers.TaggedWrapper;

public final class DataStoreHolder {

    /**
     * Holds one property reference for a "dataStore" getter that takes a Context, built once in
     * the static initializer.
     */
    public static final KProperty[] properties;

    public final String name;

    public final ThreadLocal localStore;

    /**
     * The wrapper read from the delegate after the locked check, so every later call on this
     * holder goes to the same store instance.
     */
    public final TaggedWrapper store;

    static {
        PropertyReference1Impl reference = new PropertyReference1Impl(CallableReference.NO_RECEIVER, DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        properties = new KProperty[]{reference};
    }

    public DataStoreHolder(Context context, String name) {
        this.name = name;
        this.localStore = new ThreadLocal();
        StoreLambda handlerLambda = new StoreLambda(this, 0);
        TokenHolder tokenHolder = new TokenHolder(29, handlerLambda);
        StoreLambda migrationsLambda = new StoreLambda(this, 1);
        // SupervisorJob keeps one failed child from cancelling the rest of the scope's work, and
        // the IO dispatcher keeps store I/O off the caller's dispatcher.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        DataStoreDelegate delegate = new DataStoreDelegate(name, tokenHolder, migrationsLambda, scope);
        TaggedWrapper instance = delegate.instance;
        // The store is created once, under the delegate's lock.
        if (instance == null) {
            synchronized (delegate.lock) {
                // Checked again under the lock because another thread may have filled the instance
                // between the unlocked read and taking the lock.
                if (delegate.instance == null) {
                    // The application context lives as long as the process, so the cached store
                    // does not hold on to a shorter-lived context passed in.
                    Context applicationContext = context.getApplicationContext();
                    List list = (List) migrationsLambda.invoke(applicationContext);
                    FileProducer fileProducer = new FileProducer(applicationContext, 1, delegate);
                    FileStorage storage = new FileStorage(new SerializerBinding(0, fileProducer));
                    // The whole migrations list goes into a single MigrationStep, with null as its
                    // second argument.
                    List migrationSteps = CollectionsKt.listOf(new MigrationStep(list, null));
                    StoreImpl storeImpl = new StoreImpl(storage, migrationSteps, tokenHolder, scope);
                    delegate.instance = new TaggedWrapper(6, new TaggedWrapper(6, storeImpl));
                }
                instance = delegate.instance;
                // Throws NullPointerException if the instance is still null after the locked
                // block.
                Intrinsics.checkNotNull(instance);
            }
        }
        this.store = instance;
    }

    /**
     * Blocks until UpdateCoroutine, given this holder and the action, completes; an exception from
     * the coroutine is rethrown here.
     */
    public final void refresh(Function1 action) throws InterruptedException {
        UpdateCoroutine update = new UpdateCoroutine(this, action, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, update);
    }

    /**
     * Blocks until EntryCoroutine completes for this key and value, and returns that coroutine's
     * result.
     */
    public final Object getValue(PrefKey key, Long value) throws InterruptedException {
        EntryCoroutine entryCoroutine = new EntryCoroutine(this, key, value, null);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, entryCoroutine);
    }
}
