// Stand-in for androidx.datastore's ReplaceFileCorruptionHandler (tag 29 of a merged class).
package bridge;

import kotlin.jvm.functions.Function1;

public final class TokenHolder {
    final Function1 produceNewData;

    public TokenHolder(int tag, Function1 produceNewData) {
        this.produceNewData = produceNewData;
    }

    /** The data that replaces a corrupt file. */
    public Object handle(Exception corruption) {
        return produceNewData.invoke(corruption);
    }
}
