/*
 * Drives the Bluetooth and camera method calls through FlutterHost against Robolectric shadows.
 * printerBonded() grants permissions, turns the adapter on and bonds one device of the imaging
 * class, which btBonded reports with kind "printer". The Bluetooth tests check the state map, byte
 * writes over an RFCOMM socket, and the codes for an unpaired device, a connect failure, an
 * adapter that is off and a missing permission. The photo tests check the permission request, a
 * busy second call, and scaling of the camera bitmap into a JPEG.
 */
package com.codezilo.codezilo_cashier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BluetoothAndPhotoTest {
    /**
     * The shadow device has no name, and the test expects this address back as both name and
     * address.
     */
    private static final String PRINTER = "00:11:22:33:44:55";
    private final FlutterHost host = new FlutterHost();
    private final MainActivity activity = host.activity;
    private final ShadowApplication app = shadowOf(activity.getApplication());

    private BluetoothAdapter printerBonded() {
        app.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = activity.bluetoothAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        // BluetoothClass has no public constructor, so reflection builds one with the IMAGING
        // major class.
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        Set<BluetoothDevice> bonded = new HashSet<>();
        bonded.add(printer);
        shadowOf(adapter).setBondedDevices(bonded);
        return adapter;
    }

    @Test
    public void btWriteSendsBytesToThePrinter() throws Exception {
        BluetoothAdapter adapter = printerBonded();
        assertEquals(Map.of("supported", true, "enabled", true, "permission", true), host.call("btState").value);
        assertEquals(List.of(Map.of("name", PRINTER, "address", PRINTER, "kind", "printer")), host.call("btBonded").value);

        FlutterHost.Reply reply = host.call("btWrite", "address", PRINTER, "bytes", new byte[]{27, 64, 65});
        assertEquals("success", reply.await().kind);
        // Opening the socket for this device and BT_UUID lets the test read, from its output sink,
        // the bytes that btWrite sent.
        BluetoothSocket socket = adapter.getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(MainActivity.BT_UUID);
        InputStream received = shadowOf(socket).getOutputStreamSink();
        assertArrayEquals(new byte[]{27, 64, 65}, received.readNBytes(3));

        assertEquals("not_paired", host.call("btWrite", "address", "66:55:44:33:22:11").await().code);
        // From here on, connecting fails, and btWrite answers write_failed.
        shadowOf(socket).setConnectException(new IOException("refused"));
        assertEquals("write_failed", host.call("btWrite", "address", PRINTER).await().code);
    }

    @Test
    public void bluetoothOffOrWithoutPermission() {
        BluetoothAdapter adapter = printerBonded();
        shadowOf(adapter).setEnabled(false);
        assertEquals("bt_off", host.call("btBonded").code);
        assertEquals("bt_off", host.call("btWrite").code);
        // The adapter is still off here, yet the code becomes bt_permission, so the permission
        // check runs before the adapter check.
        app.denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertEquals(false, ((Map) host.call("btState").value).get("permission"));
        assertEquals("bt_permission", host.call("btBonded").code);
        assertEquals("bt_permission", host.call("btWrite").code);
    }

    @Test
    public void btRequestPermission() {
        FlutterHost.Reply reply = host.call("btRequestPermission");
        // 4201 is the request code the activity uses for Bluetooth permissions.
        assertEquals(4201, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(4201, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // One denied permission makes the whole answer false, and the pending result is cleared.
        assertEquals(false, reply.value);
        assertNull(activity.bluetoothPermissionResult);

        // Asked before and refused for good: the app's settings screen.
        assertEquals(false, host.call("btRequestPermission").value);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        app.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        assertEquals(true, host.call("btRequestPermission").value);
    }

    private FlutterHost.Reply photo(Intent data) throws Exception {
        FlutterHost.Reply reply = host.call("takePhoto", "max", 100);
        // Confirms that the camera intent was started, then feeds it the result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, host.answer(Activity.RESULT_OK, data).getAction());
        return reply.await();
    }

    @Test
    public void takePhotoGivesScaledJpeg() throws Exception {
        app.grantPermissions(Manifest.permission.CAMERA);
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        byte[] jpeg = (byte[]) photo(new Intent().putExtra("data", picture)).value;
        // 0xFF is the first byte of a JPEG stream.
        assertEquals((byte) 0xFF, jpeg[0]);
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(100, decoded.getWidth());
        // 400x300 is scaled so that its longer side is 100: 300 * 100 / 400 = 75.
        assertEquals(75, decoded.getHeight());
        // A result without a "data" bitmap gives bad_image.
        assertEquals("bad_image", photo(new Intent()).code);
    }

    @Test
    public void takePhotoRefusedAndBusy() {
        app.denyPermissions(Manifest.permission.CAMERA);
        FlutterHost.Reply refused = host.call("takePhoto", "max", 300);
        // 4207 is the camera permission request code.
        assertEquals(4207, shadowOf(activity).getLastRequestedPermission().requestCode);
        // While that request is pending, a second call is refused as busy and does not overwrite
        // the stored max of 300.
        assertEquals("busy", host.call("takePhoto", "max", 50).code);
        assertEquals(300, activity.photoMaxSize);
        activity.onRequestPermissionsResult(4207, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("camera_permission", refused.code);
        assertNull(activity.takePhotoResult);
    }
}
