/*
 * Sends one byte payload to a bonded Bluetooth device and reports the outcome through the
 * activity's main-thread handler. run picks the device from the adapter's bonded set by address,
 * ignoring case. It opens an RFCOMM socket to the activity's serial-port UUID, then writes and
 * flushes the bytes. Each outcome posts exactly one PairingCallback or ErrorReportTask carrying
 * result and a type code.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import app.io.tasks.ErrorReportTask;
import app.io.tasks.PairingCallback;

import channel.ResultCallback;

import com.codezilo.codezilo_cashier.MainActivity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Sends data to the bonded device at address over an RFCOMM socket and answers result on the main
 * thread: not_paired when no bonded device has that address, write_failed on an I/O failure.
 */
public final class BluetoothScanTask implements Runnable {
    public final BluetoothAdapter adapter;
    public final MainActivity activity;
    public final byte[] data;
    public final String address;
    public final ResultCallback result;

    public BluetoothScanTask(BluetoothAdapter bluetoothAdapter, MainActivity mainActivity, byte[] bytes, String deviceAddress, ResultCallback reply) {
        adapter = bluetoothAdapter;
        activity = mainActivity;
        data = bytes;
        address = deviceAddress;
        result = reply;
    }

    @Override
    public final void run() {
        Handler handler = activity.mainHandler;
        BluetoothDevice target = null;
        // The loop has no break, so if several bonded devices match the address, the last one seen
        // is used.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (device.getAddress().equalsIgnoreCase(address)) {
                target = device;
            }
        }
        if (target == null) {
            handler.post(new PairingCallback(result, 0));
            return;
        }
        // try-with-resources closes the socket on every path, so it is closed before the reply is
        // handled.
        try (BluetoothSocket socket = target.createRfcommSocketToServiceRecord(MainActivity.BT_UUID)) {
            socket.connect();
            OutputStream output = socket.getOutputStream();
            output.write(data);
            output.flush();
            handler.post(new PairingCallback(result, 1));
        } catch (IOException e) {
            // A failed connect lands here as well as a failed write, and both report code 2.
            handler.post(new ErrorReportTask(result, e, 2));
        }
    }
}
