// Stand-in for Firebase Messaging's token fetcher; its server issues the installation id as token.
package B;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public class q_2 {
    public final n2.d_2 Y;

    public q_2(n2.d_2 installations) {
        Y = installations;
    }

    // A new token request; a new installation id once the data file is gone.
    public T1.j_2 i() {
        T1.q_2 task = new T1.q_2();
        Path file = Y.c.E().toPath();
        try {
            if (!Files.exists(file)) {
                Files.writeString(file, UUID.randomUUID().toString());
            }
            task.setResult(Files.readString(file));
        } catch (IOException e) {
            task.setException(e);
        }
        return task;
    }
}
