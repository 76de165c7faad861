// Stand-in for the produceFile lambda of androidx.datastore's PreferenceDataStoreFactory.
package prefs;

import java.io.File;
import producers.FileProducer;

public final class SerializerBinding {
    final FileProducer producer;

    public SerializerBinding(int tag, FileProducer producer) {
        this.producer = producer;
    }

    public File file() {
        return producer.file().getAbsoluteFile();
    }
}
