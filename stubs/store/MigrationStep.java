// Stand-in for androidx.datastore's migrations init task: runs each migration on the first read.
package store;

import functions.UnaryFunction;
import java.util.List;
import kotlin.coroutines.Continuation;

public final class MigrationStep implements UnaryFunction {
    final List migrations;

    public MigrationStep(List migrations, Continuation completion) {
        this.migrations = migrations;
    }

    @Override
    public Object apply(Object prefs) {
        for (Object migration : migrations) {
            ((UnaryFunction) migration).apply(prefs);
        }
        return prefs;
    }
}
