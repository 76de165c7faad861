// Stand-in for the device's document storage: a provider over one local folder (root) that answers
// the documents contract (document and tree URIs, children, create, delete, open).
package documents;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FolderDocumentsProvider extends ContentProvider {
    public static final String AUTHORITY = "app.documents";
    /**
     * There is no COLUMN_FLAGS column, though the documents contract requires it, so no document
     * reports support for writing, deleting or creating children.
     */
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_MIME_TYPE};

    // The folder shown as the device's storage; its own name is the root document id.
    public static File root;

    // Document ids are paths below the root's parent, so a child's id starts with its folder's id.
    private static File file(String documentId) {
        return new File(root.getParentFile(), documentId);
    }

    private static void addRow(MatrixCursor cursor, String documentId) {
        File file = file(documentId);
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId)
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_SIZE, file.length())
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String documentId = DocumentsContract.getDocumentId(uri);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        if (!"children".equals(uri.getLastPathSegment())) {
            addRow(cursor, documentId);
            return cursor;
        }
        String[] names = file(documentId).list();
        for (String name : names != null ? names : new String[0]) {
            addRow(cursor, documentId + "/" + name);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    // DocumentsContract.createDocument and deleteDocument arrive here, the document's URI under "uri".
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable("uri");
        String documentId = DocumentsContract.getDocumentId(uri);
        Bundle out = new Bundle();
        if (method.equals("android:deleteDocument")) {
            file(documentId).delete();
            return out;
        }
        // The MIME type that comes with the display name is ignored, so a directory request still
        // makes an empty file, unlike the contract.
        String created = documentId + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
        try {
            if (file(created).createNewFile()) {
                out.putParcelable("uri", DocumentsContract.isTreeUri(uri) ? DocumentsContract.buildDocumentUriUsingTree(uri, created)
                        : DocumentsContract.buildDocumentUri(AUTHORITY, created));
            }
        } catch (IOException e) {
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, where DocumentsProvider answers the document's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
