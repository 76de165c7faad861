// Stand-in for androidx.datastore's FileStorage and prefs serializer: a count, then name/Long pairs.
package store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import prefs.MutablePrefs;
import prefs.SerializerBinding;

public final class FileStorage {
    final SerializerBinding binding;

    public FileStorage(SerializerBinding binding) {
        this.binding = binding;
    }

    // Empty prefs without a file; an IOException for a corrupt one.
    MutablePrefs read() throws IOException {
        MutablePrefs prefs = new MutablePrefs();
        File file = binding.file();
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                for (int n = in.readInt(); n > 0; n--) {
                    prefs.values.put(in.readUTF(), in.readLong());
                }
            }
        }
        return prefs;
    }

    void write(MutablePrefs prefs) throws IOException {
        File file = binding.file();
        file.getParentFile().mkdirs();
        // The file is overwritten in place; DataStore writes a temporary file and renames it over
        // this one.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(prefs.values.size());
            for (String name : prefs.values.keySet()) {
                out.writeUTF(name);
                out.writeLong(prefs.values.get(name));
            }
        }
    }
}
