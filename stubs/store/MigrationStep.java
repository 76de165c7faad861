// Stand-in for androidx.datastore's migrations init task: runs each migration on the first read.
package store;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class MigrationStep implements Function1 {
    final List migrations;

    public MigrationStep(List migrations, Continuation completion) {
        this.migrations = migrations;
    }

    @Override
    public Object invoke(Object prefs) {
        for (Object migration : migrations) {
            ((Function1) migration).invoke(prefs);
        }
        return prefs;
    }
}
