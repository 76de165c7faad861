// Stand-in for androidx.datastore's ReplaceFileCorruptionHandler (tag 29 of a merged class).
package bridge;

import functions.UnaryFunction;

public final class TokenHolder {
    final UnaryFunction produceNewData;

    public TokenHolder(int tag, UnaryFunction produceNewData) {
        this.produceNewData = produceNewData;
    }

    /** The data that replaces a corrupt file. */
    public Object handle(Exception corruption) {
        return produceNewData.apply(corruption);
    }
}
