// Stand-in for Firebase Installations' PersistedInstallation: E() is its data file.
package n2;

import java.io.File;

public final class PersistedInstallation {
    final File file;

    PersistedInstallation(File file) {
        this.file = file;
    }

    public File E() {
        return file;
    }
}
