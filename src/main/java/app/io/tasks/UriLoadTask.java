/*
 * Reads a content URI in one of two ways and posts the outcome to the activity's main handler.
 * Mode 0 loads the raw bytes together with the file's display name, hands both to an
 * ImageResultTask, and reports failures as read_failed. Any other mode decodes the URI as an image
 * and shrinks it in two stages: first by a power-of-two sample size during decoding, then exactly
 * to the activity's pickImageMaxSize. It then re-encodes the image as JPEG or PNG for a
 * StreamWriteTask and reports failures as bad_image.
 */
package app.io.tasks;

import dispatch.ImageResultTask;

import kotlin.io.CloseableKt;

import channel.ResultCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import wrappers.MainThreadReply;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;

import com.codezilo.codezilo_cashier.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UriLoadTask implements Runnable {
    public final int mode;

    public final ResultCallback callback;
    public final MainActivity activity;
    public final Uri uri;


    /**
     * The reply is stored as a plain ResultCallback, so MainThreadReply must be assignable to that
     * type. The run methods never call it directly; they only pass it to the tasks they post.
     */
    public UriLoadTask(MainActivity mainActivity, Uri sourceUri, MainThreadReply resultCallback, int type) {
        mode = type;
        callback = resultCallback;
        activity = mainActivity;
        uri = sourceUri;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                loadFile(activity, uri, callback);
                break;
            default:
                loadImage(activity, uri, callback);
                break;
        }
    }

    static private void loadFile(MainActivity activity, Uri uri, ResultCallback callback) {
        Handler handler = activity.mainHandler;
        final byte[] data;
        try {
            final Ref.ObjectRef result = new Ref.ObjectRef();
            // Fallback name, used when the query returns no cursor, no rows, or a null first
            // column.
            result.element = "file.xlsx";

            final Cursor cursor;
            cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        String name = cursor.getString(0);
                        Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                        result.element = name;
                    }
                } catch (final Throwable exc) {
                    try {
                        throw exc;
                    } finally {
                        // Closes the cursor while keeping the original exception, which then
                        // reaches the outer catch.
                        CloseableKt.closeFinally(cursor, exc);
                    }
                }
                cursor.close();
            }

            {
                InputStream input = activity.getContentResolver().openInputStream(uri);
                if (input == null) {
                    // A null stream is not treated as an error here; a null byte array is posted
                    // as the result.
                    data = null;
                } else {
                    try {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] temp = new byte[64 * 1024];
                        int read;
                        while ((read = input.read(temp)) >= 0) {
                            buffer.write(temp, 0, read);
                            // Refuse files larger than 20 MB
                            if (buffer.size() > 20 * 1024 * 1024) {
                                throw new IOException("too_big");
                            }
                        }
                        data = buffer.toByteArray();
                    } catch (final Throwable exc) {
                        try {
                            throw exc;
                        } finally {
                            CloseableKt.closeFinally(input, exc);
                        }
                    }
                    input.close();
                }
            }
            // The name holder itself, not its string, is passed on, along with the bytes, which
            // may be null.
            handler.post(new ImageResultTask(data, callback, result, 12));
            return;
        } catch (final Exception e) {
            // Mode 3 maps to read_failed, so query, open, read and size failures are all reported
            // the same way.
            handler.post(new ErrorReportTask(callback, e, 3));
            return;
        }
    }

    static private void loadImage(MainActivity activity, Uri uri, ResultCallback callback) {
        Handler handler = activity.mainHandler;
        try {
            // Decode only the bounds first to pick a power-of-two sample size
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            {
                // The bounds pass uses up this stream, so the pixels are decoded from a second
                // stream opened below.
                InputStream input = activity.getContentResolver().openInputStream(uri);
                if (input != null) {
                    try {
                        BitmapFactory.decodeStream(input, null, bounds);
                    } catch (Throwable exc) {
                        try {
                            throw exc;
                        } finally {
                            CloseableKt.closeFinally(input, exc);
                        }
                    }
                    input.close();
                }
            }
            int maxSide = 1600;
            int sample = 1;
            // Doubles the sample size until both sides divided by it fit within 1600. For a
            // 5000x3000 image, sample 2 still leaves 2500, so the loop stops at 4, giving
            // 1250x750.
            while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide) {
                sample *= 2;
            }
            final Bitmap scaled;
            {
                InputStream input = activity.getContentResolver().openInputStream(uri);
                if (input == null) {
                    scaled = null;
                } else {
                    try {
                        BitmapFactory.Options optsScale = new BitmapFactory.Options();
                        optsScale.inSampleSize = sample;
                        scaled = BitmapFactory.decodeStream(input, null, optsScale);
                    } catch (Throwable exc) {
                        try {
                            throw exc;
                        } finally {
                            CloseableKt.closeFinally(input, exc);
                        }
                    }
                    input.close();
                }
            }

            if (scaled == null) {
                // When the decoder returns null, the result is reported through
                // ImageResultCallback mode 2 rather than through an ErrorReportTask.
                handler.post(new ImageResultCallback(callback, 2));
                return;
            }

            Bitmap decoded = scaled;

            // Exact fit of the longer side to pickImageMaxSize, downscale only. For example, 1024 /
            // 1250 = 0.8192 turns 1250x750 into 1024x614. Truncated sides are clamped to at least
            // 1.
            float s = (float) activity.pickImageMaxSize / Math.max(decoded.getWidth(), decoded.getHeight());
            if (s < 1f) {
                int nw = (int) (decoded.getWidth() * s);
                if (nw < 1) {
                    nw = 1;
                }
                int nh = (int) (decoded.getHeight() * s);
                if (nh < 1) {
                    nh = 1;
                }
                decoded = Bitmap.createScaledBitmap(decoded, nw, nh, true);
            }

            Intrinsics.checkNotNull(decoded);
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            if (activity.pickImageAsJpeg) {
                // JPEG has no alpha channel, so flatten onto a white background
                Bitmap bg = Bitmap.createBitmap(decoded.getWidth(), decoded.getHeight(), Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNullExpressionValue(bg, "createBitmap(...)");

                Canvas canvas = new Canvas(bg);
                // -1 as a packed ARGB int is 0xFFFFFFFF, fully opaque, so transparent source
                // pixels come out white once the image is drawn on top.
                canvas.drawColor(-1);
                canvas.drawBitmap(decoded, 0.0f, 0.0f, null);
                // Quality 82 applies to JPEG; the PNG branch's 100 is ignored by the lossless
                // encoder.
                bg.compress(Bitmap.CompressFormat.JPEG, 82, output);
            } else {
                decoded.compress(Bitmap.CompressFormat.PNG, 100, output);
            }

            // Mode 0 of StreamWriteTask delivers the encoded bytes through the callback's success
            // call.
            handler.post(new StreamWriteTask(callback, output, 0));
        } catch (Exception e) {
            // Mode 0 maps to bad_image, so open, decode, scale and encode failures are all
            // reported the same way.
            handler.post(new ErrorReportTask(callback, e, 0));
        }

    }

}
