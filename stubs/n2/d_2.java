// Stand-in for FirebaseInstallations: c keeps the installation id (FID).
package n2;

import java.io.File;

public class d_2 {
    public final PersistedInstallation c;

    public d_2(File dataFile) {
        c = new PersistedInstallation(dataFile);
    }
}
