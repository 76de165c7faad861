/*
 * Runs one Storage Access Framework operation picked by kind, reads its arguments from a
 * MethodCall and returns the result. Kind 0 reports a tree's display name and whether a matching
 * persisted write grant exists. Kind 1 lists the tree's direct non-directory children. Kind 2
 * creates a binary document and writes bytes into it. Kind 3 reads a document up to a byte limit,
 * and any other kind deletes a document. All work is blocking content-resolver I/O on the calling
 * thread. Failures, checked IOExceptions included, leave invoke through sneakyThrow, since
 * Function0.invoke declares no checked exceptions.
 */
package app.io.tasks;

import kotlin.io.CloseableKt;

import channel.MethodCall;

import android.content.ContentResolver;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.codezilo.codezilo_cashier.MainActivity;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentTask implements Function0 {
    /**
     * Picks the switch branch: 0 checks a tree, 1 lists it, 2 writes, 3 reads, and any other value
     * deletes.
     */
    public final int kind;
    public final MainActivity activity;
    public final MethodCall call;

    public DocumentTask(MainActivity mainActivity, MethodCall methodCall, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.call = methodCall;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            String source;
            String displayName;
            boolean ok;
            boolean writable;
            // Kind 0 and the delete branch fall back to this when their argument is missing.
            String path = "";
            int i = this.kind;
            MethodCall methodCall = this.call;
            MainActivity mainActivity = this.activity;
            switch (i) {
                case 0:
                    String treeArg = (String) methodCall.argument("tree");
                    if (treeArg != null) {
                        path = treeArg;
                    }
                    // Throws IllegalArgumentException when the argument is not a tree URI, and
                    // that exception leaves invoke() as it is.
                    String childDocumentId = DocumentsContract.getTreeDocumentId(Uri.parse(path));
                    // Points at the tree's root document, whose display name is queried next.
                    Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(path), childDocumentId);
                    displayName = null;
                    // A failing provider leaves the name unknown.
                    try {
                        Cursor query = mainActivity.getContentResolver().query(buildDocumentUriUsingTree, new String[]{"_display_name"}, null, null, null);
                        if (query != null) {
                            try {
                                // An empty cursor or a null column leaves displayName null, so the
                                // result reports no name.
                                if (query.moveToFirst() && !query.isNull(0)) {
                                    displayName = query.getString(0);
                                }
                            } catch (Throwable th) {
                                // closeFinally closes the cursor even when reading failed; the
                                // failure is then rethrown, and the catch below swallows it.
                                CloseableKt.closeFinally(query, th);
                                throw th;
                            }
                            query.close();
                        }
                    } catch (Exception unused) {
                    }
                    // writable becomes true only when a persisted grant's URI string equals the
                    // tree argument exactly and allows writing. A read-only grant for the same
                    // tree gives false, and so does a grant whose URI string is written
                    // differently.
                    List<UriPermission> persistedUriPermissions = mainActivity.getContentResolver().getPersistedUriPermissions();
                    if (!persistedUriPermissions.isEmpty()) {
                        Iterator<UriPermission> it = persistedUriPermissions.iterator();
                        do {
                            if (it.hasNext()) {
                                UriPermission uriPermission = (UriPermission) it.next();
                                if (Intrinsics.areEqual(uriPermission.getUri().toString(), path) && uriPermission.isWritePermission()) {
                                    writable = true;
                                    break;
                                }
                            } else {
                                writable = false;
                                break;
                            }
                        } while (true);
                    } else {
                        writable = false;
                    }
                    Pair keyValuePair = new Pair("name", displayName);
                    // ok needs both a known name and write access; the name entry is still
                    // returned, possibly null, when ok is false.
                    if (displayName == null || !writable) {
                        ok = false;
                    } else {
                        ok = true;
                    }
                    return MapsKt.mapOf(new Pair[]{keyValuePair, new Pair("ok", Boolean.valueOf(ok))});
                case 1:
                    String tree = (String) methodCall.argument("tree");
                    if (tree == null) {
                        tree = "";
                    }
                    Uri parse = Uri.parse(tree);
                    String treeDocumentId = DocumentsContract.getTreeDocumentId(parse);
                    // Lists only the root's direct children; subfolders are not searched.
                    Uri buildChildDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(parse, treeDocumentId);
                    String[] projection = {"document_id", "_display_name", "_size", "last_modified", "mime_type"};
                    ArrayList arrayList = new ArrayList();
                    Cursor childCursor = mainActivity.getContentResolver().query(buildChildDocumentsUriUsingTree, projection, null, null, null);
                    if (childCursor != null) {
                        try {
                            while (childCursor.moveToNext()) {
                                // Column 4 is mime_type from the projection order above; directory
                                // entries are skipped, so only files are returned.
                                if (!Intrinsics.areEqual(childCursor.getString(4), "vnd.android.document/directory")) {
                                    Pair[] fields = new Pair[4];
                                    // The child URI is built from the tree URI plus the child's
                                    // document id, so it stays under the same tree grant.
                                    fields[0] = new Pair("uri", DocumentsContract.buildDocumentUriUsingTree(parse, childCursor.getString(0)).toString());
                                    String string = childCursor.getString(1);
                                    if (string == null) {
                                        string = "";
                                    }
                                    fields[1] = new Pair("name", string);
                                    // Starts at 0 and stays 0 when last_modified is null; size
                                    // gets the same 0 default when _size is null.
                                    Long l = 0L;
                                    Long size;
                                    if (childCursor.isNull(2)) {
                                        size = 0L;
                                    } else {
                                        size = Long.valueOf(childCursor.getLong(2));
                                    }
                                    fields[2] = new Pair("size", size);
                                    if (!childCursor.isNull(3)) {
                                        l = Long.valueOf(childCursor.getLong(3));
                                    }
                                    fields[3] = new Pair("modified", l);
                                    // Each entry is a map with exactly the keys uri, name, size
                                    // and modified.
                                    arrayList.add(MapsKt.mapOf(fields));
                                }
                            }
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(childCursor, th);
                            throw th;
                        }
                        childCursor.close();
                    }
                    // Empty when the query returned no cursor or the tree holds no files.
                    return arrayList;
                case 2:
                    String treeString = (String) methodCall.argument("tree");
                    if (treeString == null) {
                        treeString = "";
                    }
                    String fileName = (String) methodCall.argument("name");
                    if (fileName == null) {
                        fileName = "file";
                    }
                    byte[] bytes = (byte[]) methodCall.argument("bytes");
                    if (bytes == null) {
                        // With no bytes argument an empty document is still created.
                        bytes = new byte[0];
                    }
                    String parentDocumentId = DocumentsContract.getTreeDocumentId(Uri.parse(treeString));
                    OutputStream outputStream = null;
                    // The new document goes directly under the tree's root with a generic binary
                    // MIME type and the given display name.
                    Uri createDocument = DocumentsContract.createDocument(mainActivity.getContentResolver(), DocumentsContract.buildDocumentUriUsingTree(Uri.parse(treeString), parentDocumentId), "application/octet-stream", fileName);
                    if (createDocument != null) {
                        // Mode "w" opens the new document for writing.
                        outputStream = mainActivity.getContentResolver().openOutputStream(createDocument, "w");
                        if (outputStream != null) {
                            try {
                                outputStream.write(bytes);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(outputStream, th);
                                throw th;
                            }
                            outputStream.close();
                            String uri = createDocument.toString();
                            // Returns the new document's URI string, which kind 3 and the delete
                            // branch accept as their uri argument.
                            return uri;
                        } else {
                            // Reached when the document was created but no stream could be opened;
                            // the created document is left in place.
                            throw new IOException("open_failed");
                        }
                    } else {
                        throw new IOException("create_failed");
                    }
                case 3:
                    String uriArg = (String) methodCall.argument("uri");
                    if (uriArg != null) {
                        source = uriArg;
                    } else {
                        source = "";
                    }
                    Integer num = (Integer) methodCall.argument("max");
                    // Without a max argument the read is capped only by Integer.MAX_VALUE.
                    int intValue = num != null ? num.intValue() : Integer.MAX_VALUE;
                    InputStream openInputStream = mainActivity.getContentResolver().openInputStream(Uri.parse(source));
                    if (openInputStream != null) {
                        byte[] byteArray;
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[65536];
                            while (true) {
                                // A max of 0 or below ends the loop at once and returns an empty
                                // array.
                                if (byteArrayOutputStream.size() >= intValue) {
                                    break;
                                }
                                // Each read asks for at most 64 KiB and never more than what is
                                // left up to max. With max 100000, the first read asks for 65536;
                                // if it fills, the next asks for 34464, and the loop stops at
                                // 100000. Short reads just loop again.
                                int read = openInputStream.read(buffer, 0, Math.min(65536, intValue - byteArrayOutputStream.size()));
                                // read returns -1 at end of stream, so a document smaller than max
                                // is returned whole.
                                if (read >= 0) {
                                    byteArrayOutputStream.write(buffer, 0, read);
                                } else {
                                    break;
                                }
                            }
                            byteArray = byteArrayOutputStream.toByteArray();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(openInputStream, th);
                            throw th;
                        }
                        openInputStream.close();
                        if (byteArray != null) {
                            return byteArray;
                        }
                        throw new IOException("open_failed");
                    } else {
                        throw new IOException("open_failed");
                    }
                default:
                    ContentResolver contentResolver = mainActivity.getContentResolver();
                    String target = (String) methodCall.argument("uri");
                    if (target != null) {
                        path = target;
                    }
                    // Returns the Boolean that deleteDocument reports for the uri argument.
                    return Boolean.valueOf(DocumentsContract.deleteDocument(contentResolver, Uri.parse(path)));
            }
        } catch (Throwable thrown) {
            // Writing it as throw lets the compiler treat this path as ended; sneakyThrow itself
            // throws the original throwable unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing and the original throwable is thrown
        // as it is, with no throws clause needed at call sites.
        throw (T) thrown;
    }
}
