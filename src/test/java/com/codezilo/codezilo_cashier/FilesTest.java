/*
 * Tests the document pickers and folder calls against FolderDocumentsProvider mounted on a
 * temporary folder, so document ids "storage/<name>" resolve to real files. Each test sends a
 * call, answers the started intent with host.answer, and then awaits the reply, which a background
 * task delivers. The tests cover image scaling and format, overlapping and cancelled pickers, the
 * file size limit, writing into a created document, and operations on a document tree.
 */
package com.codezilo.codezilo_cashier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;

import documents.FolderDocumentsProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final FlutterHost host = new FlutterHost();
    private File folder;

    @Before
    public void mount() throws Exception {
        folder = temp.newFolder("storage");
        // Runs before each test, so every test starts with an empty storage folder.
        FlutterHost.mount(folder);
    }

    private Intent picked(String name) {
        // The document id is the folder name "storage" followed by the file name.
        return new Intent().setData(DocumentsContract.buildDocumentUri(FolderDocumentsProvider.AUTHORITY, "storage/" + name));
    }

    private void writeImage(String name, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // A blank PNG of the given size; only its dimensions matter.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void pickImageScalesToMax() throws Exception {
        writeImage("photo.png", 400, 200);
        FlutterHost.Reply reply = host.call("pickImage", "max", 100);
        Intent started = host.answer(Activity.RESULT_OK, picked("photo.png"));
        assertEquals("image/*", started.getType());
        byte[] png = (byte[]) reply.await().value;
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(100, bitmap.getWidth());
        // 400x200 scaled to max 100: 200 * 100 / 400 = 50.
        assertEquals(50, bitmap.getHeight());
        // 0x89 is the first byte of the PNG signature.
        assertEquals((byte) 0x89, png[0]);

        reply = host.call("pickImage", "jpeg", true);
        host.answer(Activity.RESULT_OK, picked("photo.png"));
        byte[] jpeg = (byte[]) reply.await().value;
        assertEquals((byte) 0xFF, jpeg[0]);
        // Without max the JPEG keeps its full width of 400.
        assertEquals(400, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void pickImageErrorsAndCancel() throws Exception {
        FlutterHost.Reply first = host.call("pickImage");
        FlutterHost.Reply second = host.call("pickImage");
        // The second pickImage supersedes the first, which is answered with success and null
        // before any picker result arrives.
        assertEquals("success", first.kind);
        assertNull(first.value);
        host.answer(Activity.RESULT_OK, picked("missing.png"));
        // A document that does not exist gives bad_image.
        assertEquals("bad_image", second.await().code);
        FlutterHost.Reply cancelled = host.call("pickImage");
        host.answer(Activity.RESULT_CANCELED, null);
        assertEquals("success", cancelled.kind);
        assertNull(cancelled.value);
    }

    @Test
    public void pickFileGivesBytesAndName() throws Exception {
        Files.write(new File(folder, "prices.xlsx").toPath(), new byte[]{7, 8, 9});
        FlutterHost.Reply reply = host.call("pickFile");
        host.answer(Activity.RESULT_OK, picked("prices.xlsx"));
        Map file = (Map) reply.await().value;
        assertArrayEquals(new byte[]{7, 8, 9}, (byte[]) file.get("bytes"));
        assertEquals("prices.xlsx", file.get("name"));

        // One byte over 20 MiB, that is 20971521 bytes, so the read fails.
        Files.write(new File(folder, "big.xlsx").toPath(), new byte[20 * 1024 * 1024 + 1]);
        reply = host.call("pickFile");
        host.answer(Activity.RESULT_OK, picked("big.xlsx"));
        assertEquals("read_failed", reply.await().code);
    }

    @Test
    public void saveFileWritesTheCreatedDocument() throws Exception {
        new File(folder, "out.xlsx").createNewFile();
        FlutterHost.Reply replaced = host.call("saveFile", "name", "a.xlsx", "bytes", new byte[]{0});
        FlutterHost.Reply reply = host.call("saveFile", "name", "out.xlsx", "bytes", new byte[]{4, 5});
        // The first saveFile is answered false as soon as the second one arrives.
        assertEquals(false, replaced.value);
        Intent started = host.answer(Activity.RESULT_OK, picked("out.xlsx"));
        // The create-document intent carries the requested name as its title.
        assertEquals("out.xlsx", started.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(true, reply.await().value);
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(folder, "out.xlsx").toPath()));

        reply = host.call("saveFile", "name", "x.xlsx");
        // The parent folder "missing" does not exist, so the write fails.
        host.answer(Activity.RESULT_OK, picked("missing/x.xlsx"));
        assertEquals("write_failed", reply.await().code);
        reply = host.call("saveFile");
        host.answer(Activity.RESULT_CANCELED, null);
        // A cancel answers false right away, so no await is needed.
        assertEquals(false, reply.value);
    }

    @Test
    public void pickFolderAndFolderCalls() throws Exception {
        Files.write(new File(folder, "old.txt").toPath(), new byte[]{1});
        new File(folder, "sub").mkdir();
        Uri tree = DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, "storage");
        FlutterHost.Reply reply = host.call("pickFolder");
        // Grants read, write and persistable access on the tree URI, as a system folder picker
        // would.
        host.answer(Activity.RESULT_OK, new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        assertEquals(tree.toString(), reply.value);

        Map info = (Map) host.call("folderInfo", "tree", tree.toString()).await().value;
        assertEquals("storage", info.get("name"));
        assertEquals(true, info.get("ok"));
        String uri = (String) host.call("writeFile", "tree", tree.toString(), "name", "new.txt", "bytes", new byte[]{1, 2, 3}).await().value;
        List files = (List) host.call("listFiles", "tree", tree.toString()).await().value;
        // The folder holds old.txt, sub and new.txt, but only two entries are listed.
        assertEquals(2, files.size());
        // max 2 cuts the three written bytes to the first two.
        assertArrayEquals(new byte[]{1, 2}, (byte[]) host.call("readFile", "uri", uri, "max", 2).await().value);
        assertEquals(true, host.call("deleteFile", "uri", uri).await().value);
        assertFalse(new File(folder, "new.txt").exists());

        // A document URI instead of a tree URI gives an error whose message contains that URI.
        FlutterHost.Reply notTree = host.call("folderInfo", "tree", "content://app.documents/document/storage").await();
        assertEquals("error", notTree.kind);
        assertTrue(notTree.message.contains("content://app.documents/document/storage"));
        // Creating a name that already exists fails, and create_failed comes back as the message
        // rather than the code.
        assertEquals("create_failed", host.call("writeFile", "tree", tree.toString(), "name", "old.txt").await().message);
        FlutterHost.Reply cancelled = host.call("pickFolder");
        host.answer(Activity.RESULT_CANCELED, null);
        assertEquals("success", cancelled.kind);
    }
}
