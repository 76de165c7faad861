/*
 * Keeps one pending ResultCallback per kind of request and answers it when onActivityResult or
 * onRequestPermissionsResult returns with the matching code. Each pending field is read and nulled
 * before answering, so a request gets one reply and a repeated result finds null and does nothing.
 * Slow work runs on a new Thread and answers through mainHandler or a MainThreadReply, so
 * callbacks run on the main thread. This covers reading a picked Uri, writing saved bytes, JPEG
 * encoding and folder calls.
 */
package com.codezilo.codezilo_cashier;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import app.channel.MessageHandler;
import app.io.tasks.CallbackTask;
import app.io.tasks.ErrorReportTask;
import app.io.tasks.ImageResultCallback;
import app.io.tasks.StreamWriteTask;
import app.io.tasks.UriLoadTask;

import channel.ResultCallback;

import kotlin.jvm.functions.Function0;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import wrappers.MainThreadReply;

/**
 * The Flutter host activity: channelHandler answers the Flutter side's method calls, and the
 * pickers, camera and permission requests it starts are answered here.
 */
public class MainActivity extends Activity {
    // Serial-port profile, the service a receipt printer listens on.
    public static final UUID BT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Created in onCreate; background tasks and BluetoothScanTask post their replies through it.
     */
    public Handler mainHandler;
    public MessageHandler channelHandler;

    public int pickImageMaxSize = 800;
    public boolean pickImageAsJpeg;
    /**
     * Bound on the longer side of a camera photo in encodePhoto; smaller photos are not scaled up.
     */
    public int photoMaxSize = 640;
    /**
     * Held from the save request until code 4204 returns, then nulled together with
     * saveFileResult.
     */
    public byte[] saveFileBytes;
    public ToneGenerator toneGenerator;

    public ResultCallback pickImageResult;
    public ResultCallback pickFileResult;
    public ResultCallback pickFolderResult;
    public ResultCallback saveFileResult;
    public ResultCallback takePhotoResult;
    public ResultCallback bluetoothPermissionResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
        channelHandler = new MessageHandler(2, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // null when the user cancelled or the result carried no data.
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        ResultCallback result;
        switch (requestCode) {
            // Request codes: 4201 Bluetooth permission, 4202 image, 4203 file, 4204 save, 4205
            // folder, 4206 photo, 4207 camera permission.
            case 4202:
                result = pickImageResult;
                pickImageResult = null;
                if (result != null) {
                    // A cancelled pick answers null; otherwise the Uri is read on a new thread,
                    // with UriLoadTask type 1 for images and 0 for files.
                    if (uri == null) result.success(null);
                    else new Thread(new UriLoadTask(this, uri, new MainThreadReply(result), 1)).start();
                }
                break;
            case 4203:
                result = pickFileResult;
                pickFileResult = null;
                if (result != null) {
                    if (uri == null) result.success(null);
                    else new Thread(new UriLoadTask(this, uri, new MainThreadReply(result), 0)).start();
                }
                break;
            case 4204:
                result = saveFileResult;
                byte[] bytes = saveFileBytes;
                saveFileResult = null;
                saveFileBytes = null;
                if (result != null) {
                    // A cancelled save answers false, and the held bytes are dropped.
                    if (uri == null) result.success(false);
                    else new Thread(new CallbackTask(this, uri, bytes, result, 0)).start();
                }
                break;
            case 4205:
                result = pickFolderResult;
                pickFolderResult = null;
                if (result != null) {
                    if (uri != null) {
                        // uri is non-null only when data is non-null, so data.getFlags() is
                        // reachable here. Only the read and write grant bits are kept, so the
                        // folder stays accessible after a restart.
                        getContentResolver().takePersistableUriPermission(uri, data.getFlags()
                                & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                    }
                    result.success(uri == null ? null : uri.toString());
                }
                break;
            case 4206:
                result = takePhotoResult;
                takePhotoResult = null;
                if (result != null) {
                    // Tested on resultCode rather than uri because the camera returns its picture
                    // as an extra, not as a Uri.
                    if (resultCode != RESULT_OK) result.success(null);
                    else {
                        // ACTION_IMAGE_CAPTURE started without an output Uri puts a small Bitmap
                        // in the "data" extra; a missing extra gives null, which encodePhoto
                        // answers with code 0.
                        Bitmap picture = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                        new Thread(() -> encodePhoto(picture, result)).start();
                    }
                }
                break;
        }
    }

    // The camera's picture as JPEG, scaled so its longer side is at most photoMaxSize.
    private void encodePhoto(Bitmap picture, ResultCallback result) {
        if (picture == null) {
            mainHandler.post(new ImageResultCallback(result, 0));
            return;
        }
        try {
            // Example: a 1280x960 picture with photoMaxSize 640 gives scale min(1, 640/1280) =
            // 0.5, so the result is 640x480. A 320x240 picture keeps scale 1.
            float scale = Math.min(1f, (float) photoMaxSize / Math.max(picture.getWidth(), picture.getHeight()));
            // Math.max(1, …) keeps each side at least one pixel for very thin pictures.
            Bitmap scaled = Bitmap.createScaledBitmap(picture, Math.max(1, (int) (picture.getWidth() * scale)),
                    Math.max(1, (int) (picture.getHeight() * scale)), true);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, output);
            mainHandler.post(new StreamWriteTask(result, output, 1));
        } catch (Exception e) {
            mainHandler.post(new ErrorReportTask(result, e, 1));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as from an interrupted request, counts as refused; otherwise
        // every grant must be PERMISSION_GRANTED.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == 4201 && bluetoothPermissionResult != null) {
            ResultCallback result = bluetoothPermissionResult;
            bluetoothPermissionResult = null;
            result.success(granted);
        } else if (requestCode == 4207 && takePhotoResult != null) {
            if (granted) {
                openCamera();
            } else {
                ResultCallback result = takePhotoResult;
                takePhotoResult = null;
                result.error("camera_permission", null, null);
            }
        }
    }

    public void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 4206);
    }

    // Runs a folder call off the main thread and answers with its value or its exception's message.
    public void runFileTask(ResultCallback result, Function0 task) {
        new Thread(() -> {
            try {
                Object value = task.invoke();
                mainHandler.post(() -> result.success(value));
            } catch (Exception e) {
                mainHandler.post(() -> result.error("file_failed", e.getMessage(), null));
            }
        }).start();
    }

    public BluetoothAdapter bluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // Returns null when the system has no BluetoothManager.
        return manager == null ? null : manager.getAdapter();
    }

    public boolean hasBluetoothPermission() {
        // Below Android 12 no runtime check is made; from there on, && binds tighter than ||, so
        // both CONNECT and SCAN must be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    public void openBluetoothSettings() {
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
