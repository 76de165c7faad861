/*
 * Routes many unrelated callbacks through one class: the constructor's type code picks which
 * branch of a shared interface method runs, and payload is cast to whatever that branch acts on.
 * It answers method calls from MainActivity, including notifications, pickers, document tasks,
 * Bluetooth, sounds and photos. It also scans camera frames for barcodes with throttling and frame
 * release, and runs SQL transactions over event-log tables. Other branches post gzip-compressed
 * JSON batches over HTTP and wire completers into futures. Nothing checks that type and payload
 * match, so a wrong pairing fails with ClassCastException at the first cast.
 */
package app.channel

import D3.o0_2
import F.a0_2
import F.g0_2
import F.l0
import F.t0_2
import F.x0_2
import L.i0_2
import L.j0_2
import M1.M4
import M1.k4
import M1.m4
import M1.t4
import M1.w5
import android.Manifest
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import app.bluetooth.BluetoothScanTask
import app.io.tasks.DocumentTask
import com.google.common.util.concurrent.ListenableFuture
import channel.EventResponseHandler
import channel.MethodCall
import channel.MethodCallHandler
import channel.Reply
import channel.ResultCallback
import com.codezilo.codezilo_cashier.MainActivity
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.common.InputImage
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import q.S_2

/**
 * Callback shared by several call sites: [type] selects the behaviour and
 * [payload] is the object that behaviour works on.
 */
@Suppress("ClassName", "UNCHECKED_CAST")
class MessageHandler(
    val type: Int,
    val payload: Any?,
) : T1.g_2, T1.e, ZoomSuggestionOptions.ZoomCallback, e0.j_2, i0_2,
    Reply, a2.e, Q.a_2, n.a_2, MethodCallHandler, p1.b_2, T1.c_2 {

    /**
     * The request argument is ignored; type 16 makes onComplete treat result as a ResultCallback,
     * because only type 3 takes the scanner-closing path.
     */
    constructor(request: Z2.g_2, result: ResultCallback) : this(16, result)

    /**
     * processImage registers a type-0 instance as the scan task's success listener, so barcode
     * results arrive here and go to ImageCaptureTask; every other type goes to ReaderTask.
     */
    override fun a(o: Any?) {
        when (type) {
            0 -> (payload as ImageCaptureTask).onSuccess(o)
            else -> (payload as ReaderTask).onSuccess(o)
        }
    }

    /**
     * Ignores type and forwards to payload's f; a return value that is not a ListenableFuture
     * throws ClassCastException at the cast.
     */
    override fun apply(o: Any?): ListenableFuture<*> {
        return (payload as B.n_2).f(o) as ListenableFuture<*>
    }

    /**
     * Types 22, 23 and 24 each run in one database transaction. setTransactionSuccessful is called
     * only after all the work succeeds, and endTransaction sits in finally, so an exception part
     * way through rolls back every change. Any other type reads through the store without an
     * explicit transaction.
     */
    override fun b(): Any? {
        when (type) {
            22 -> {
                val store = payload as o1.h
                k1.a_2.e
                val builder = s2.x_2(15, false)
                builder.Y = null
                builder.Z = ArrayList<Any?>()
                builder.a0 = null
                builder.X = ""
                val droppedEvents = HashMap<Any?, Any?>()
                // store.a() supplies the database used for the whole transaction below.
                val db = store.a()
                db.beginTransaction()
                try {
                    // The cursor over the dropped-event rows goes to o1.h.k together with an
                    // ErrorCallback of type 5. That callback is built around the store, the empty
                    // map and the builder prepared above. Whatever k returns is cast to k1.a_2 and
                    // returned as the result.
                    val snapshot = o1.h.k(
                        db.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        ErrorCallback(store, droppedEvents, builder, 5)
                    ) as k1.a_2
                    // Must run before the return so that the finally block commits instead of
                    // rolling back.
                    db.setTransactionSuccessful()
                    return snapshot
                } finally {
                    db.endTransaction()
                }
            }
            23 -> {
                val store = payload as o1.h
                val now = store.X.h()
                // Rows older than the cutoff are the ones counted and removed. For example, with
                // store.X.h() returning 1,000,000 and store.Z.d equal to 600,000, the cutoff is
                // 400,000, so only rows whose timestamp_ms is below 400,000 qualify.
                val cutoff = now - store.Z.d
                val db = store.a()
                db.beginTransaction()
                try {
                    // The same bound array feeds both the count query and the delete, so the rows
                    // reported and the rows removed match inside one transaction.
                    val args = arrayOf(cutoff.toString())
                    val countCursor = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    // use closes the cursor even if store.f throws, and it closes it before the
                    // delete runs.
                    countCursor.use { cursor ->
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            // Each transport_name group is reported once with its row count and
                            // the MESSAGE_TOO_OLD reason. For example, 12 old rows split 10 and 2
                            // across two transports give two store.f calls.
                            store.f(count, k1.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    }
                    // The number of deleted rows is the value b() returns for type 23.
                    val rowsDeleted = db.delete(
                        "events",
                        "timestamp_ms < ?",
                        args
                    )
                    db.setTransactionSuccessful()
                    return rowsDeleted
                } finally {
                    db.endTransaction()
                }
            }
            24 -> {
                // The store is reached through the holder's i field rather than being the payload
                // itself.
                val store = (payload as n1.i_2).i as o1.h
                val db = store.a()
                db.beginTransaction()
                try {
                    // Clearing every dropped-event row and stamping last_metrics_upload_ms share
                    // one transaction, so either both apply or neither does.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()

                    val nowMillis = store.X.h()
                    // The stamp comes from store.X.h() and is concatenated into the SQL text, with
                    // no bound argument.
                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + nowMillis
                    ).execute()

                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }
            else -> {
                // The fallback branch takes the holder's b as the store and passes D.q_2(25) to
                // the store's c method.
                val holder = payload as n1.j_2
                val droppedEvents = (holder.b as o1.h).c(D.q_2(25)) as Iterable<h1.i_2>
                for (dropped in droppedEvents) {
                    // Each element returned by that call is handed to holder.c.a with the fixed
                    // arguments 1 and false; type b returns null afterwards.
                    holder.c.a(dropped, 1, false)
                }
                return null
            }
        }
    }

    /**
     * The payload is another MessageHandler whose own payload is the EventResponseHandler, so this
     * handler reaches it through two casts.
     */
    override fun reply(reply: Any?) {
        val channel = payload as MessageHandler
        val json = reply
        // A null reply, or a JSON object whose "handled" key is missing or not a boolean, yields
        // false. The response handler is therefore called once on every path that gets past the
        // casts.
        val handled = if (json == null) {
            false
        } else {
            try {
                val message = json as JSONObject
                message.getBoolean("handled")
            } catch (e: JSONException) {
                Log.e(
                    "KeyEventChannel",
                    "Unable to unpack JSON message: " + e
                )
                false
            }
        }

        val callback = channel.payload as EventResponseHandler
        callback.onFrameworkResponse(handled)
    }

    /**
     * Ignores both type and request and always returns payload as the created value.
     */
    override fun create(request: a2.c_2): Any? {
        return payload
    }

    /**
     * Image-available callback with three behaviours: type 7 counts and forwards, type 9 drains
     * and discards, and every other type filters frames into a bounded buffer.
     */
    override fun d(reader: j0_2) {
        when (type) {
            7 -> {
                val imageReader = payload as l0
                // The counter is raised under imageReader.W's lock, before i(reader) is called
                // with the same reader.
                synchronized(imageReader.W) {
                    imageReader.Y++
                }
                imageReader.i(reader)
            }
            // Type 9 acquires the latest image only to close it, so the reader does not keep
            // holding a frame that has no request. An IllegalStateException during acquisition is
            // swallowed.
            9 -> {
                try {
                    val image = reader.acquireLatestImage()
                    M1.I_2.a(
                        "CaptureNode",
                        "OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = " + (image == null)
                    )
                    // k4.a() runs before the image is logged and closed.
                    if (image != null) {
                        k4.a()
                        M1.I_2.k(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: " + image
                        )
                        image.close()
                    }
                } catch (e: IllegalStateException) {
                }
            }
            else -> {
                // A frame is either closed right away or stored in session.c's deque, so the
                // reader never keeps a frame outside those two paths.
                val session = payload as S_2
                try {
                    val imageProxy = reader.acquireLatestImage()
                    if (imageProxy != null) {
                        val buffer = session.c
                        val imageInfo: a0_2 = imageProxy.g()
                        var evicted: Any? = null
                        // Only image info of type R.b_2 carries a capture result. Any other kind
                        // leaves captureResult null, and the frame is closed by the check below.
                        val captureResult = if (imageInfo is R.b_2) imageInfo.a else null
                        // Only frames with settled focus, exposure and white balance are kept.
                        if (captureResult == null ||
                            (captureResult.g() != L.s_2.LOCKED_FOCUSED && captureResult.g() != L.s_2.PASSIVE_FOCUSED ||
                                (captureResult.e() != L.r_2.CONVERGED || captureResult.f() != L.t_2.CONVERGED))
                        ) {
                            imageProxy.close()
                        } else {
                            // buffer.Y_3 guards the deque. When it already holds three or more
                            // entries, buffer.g() is called first and its result kept as evicted,
                            // then the new frame goes to the front.
                            synchronized(buffer.Y_3) {
                                if ((buffer.X as ArrayDeque<Any?>).size >= 3) {
                                    evicted = buffer.g()
                                }
                                (buffer.X as ArrayDeque<Any?>).addFirst(imageProxy)
                            }
                            // The evicted frame is closed outside the lock, and only when buffer.Z
                            // is non-null.
                            if (buffer.Z != null && evicted != null) {
                                (evicted as g0_2).close()
                            }
                        }
                    }
                } catch (e: IllegalStateException) {
                    // Acquisition failures are logged only when M1.I_2.f() allows it; otherwise
                    // the frame is dropped silently.
                    if (M1.I_2.f()) {
                        Log.e("CXCP", "Failed to acquire latest image")
                    }
                }
            }
        }
    }

    /**
     * Only type 1 scans. Other types forward to the MessageHandler in payload, so chained
     * instances pass the frame along until a type-1 handler is reached.
     */
    fun processImage(imageProxy: x0_2) {
        when (type) {
            1 -> {
                val image = imageProxy.a0
                val holder = payload as CameraSession
                val mediaImage = imageProxy.X.t()
                // A proxy without a media image is closed and skipped, and no callback is invoked
                // for that frame.
                if (mediaImage == null) {
                    imageProxy.close()
                } else {
                    // The speed and callback are read from the session once per frame.
                    val detectionSpeed = holder.detectionSpeed
                    val callback = holder.callback
                    // At NORMAL speed, one frame passes and sets scanThrottled. Later frames are
                    // closed unscanned while the flag stays set. The ScanThrottleReset task is posted to the
                    // main looper after detectionTimeoutMs. Other speeds never set the flag here.
                    if (detectionSpeed == F2.c_2.NORMAL && holder.scanThrottled) {
                        imageProxy.close()
                    } else {
                        if (detectionSpeed == F2.c_2.NORMAL) {
                            holder.scanThrottled = true
                            Handler(Looper.getMainLooper()).postDelayed(
                                ScanThrottleReset(6, holder),
                                holder.detectionTimeoutMs
                            )
                        }
                        // closer holds the converted bitmap so that the release helpers can free
                        // it along with the proxy. The closed flag is shared by every release path
                        // and listener created below.
                        val closer = Ref.ObjectRef<Any?>()
                        val closed = AtomicBoolean(false)
                        var inputImage: InputImage
                        try {
                            // useBitmapInput chooses between converting the frame to a bitmap
                            // through t4.a and M1.O_2.a, or building the InputImage straight from
                            // the media image. Both paths pass image.d() as the rotation argument.
                            if (holder.useBitmapInput) {
                                val bitmap = t4.a(imageProxy)
                                try {
                                    closer.element = M1.O_2.a(bitmap)
                                } finally {
                                    // The intermediate bitmap from t4.a is recycled even if
                                    // M1.O_2.a throws; the bitmap stored in closer survives for
                                    // the scan.
                                    bitmap.recycle()
                                }
                                inputImage = InputImage.fromBitmap(closer.element as Bitmap, image.d())
                            } else {
                                inputImage = holder.inputImageFactory.d(mediaImage, image.d()) as InputImage
                            }
                        } catch (error: Exception) {
                            // If conversion fails, the frame is released and the error reported
                            // through the callback, using localizedMessage or else toString. No
                            // scan is started in that case.
                            CameraSession.releaseImage(closed, closer, imageProxy)
                            val errorMessage = error.localizedMessage
                            callback.onError(errorMessage ?: error.toString())
                            return
                        }
                        // With no scanner set, the frame is released without reporting anything.
                        val scanner = holder.scanner
                        if (scanner == null) {
                            CameraSession.releaseImage(closed, closer, imageProxy)
                        } else {
                            try {
                                // Three listeners share one executor on the returned task: a
                                // type-0 MessageHandler wrapping ImageCaptureTask through d,
                                // BarcodeCallback through c, and an ErrorCallback of type 0
                                // through a. Each listener gets the closed flag, closer and proxy
                                // so it can release them.
                                val task = scanner.process(inputImage)
                                val listener = ImageCaptureTask(holder, imageProxy, inputImage, closed, closer)
                                val successListener = MessageHandler(0, listener)
                                val taskImpl = task as T1.q_2
                                val taskExecutor = T1.l_2.a
                                taskImpl.d(taskExecutor, successListener)
                                val barcodeCallback = BarcodeCallback(holder, closed, closer, imageProxy)
                                taskImpl.c(taskExecutor, barcodeCallback)
                                val errorCallback = ErrorCallback(closed, closer, imageProxy, 0)
                                taskImpl.a(taskExecutor, errorCallback)
                            } catch (throwable: Exception) {
                                CameraSession.releaseImage(closed, closer, imageProxy)
                                val throwableMessage = throwable.localizedMessage
                                callback.onError(throwableMessage ?: throwable.toString())
                            }
                        }
                    }
                }
            }
            else -> {
                (payload as MessageHandler).processImage(imageProxy)
            }
        }
    }

    /**
     * Sends one encoded batch as a gzip-compressed JSON POST and turns the outcome into an L.L_2
     * of status, redirect URL and a millisecond value. Connection and encoding failures become
     * synthetic 500 or 400 results rather than exceptions. A 200 response yields the value parsed
     * from the body, and a redirect yields the new location.
     */
    @Throws(IOException::class)
    fun postRequest(input: E.k_2): L.L_2 {
        val backend = payload as f1.b_2
        val request = input
        val url = request.X as URL
        val logTag = w5.c("CctTransportBackend")
        if (Log.isLoggable(logTag, 4)) {
            val urlMessage = String
                .format("Making request to: %s", url)
            Log.i(logTag, urlMessage)
        }

        // The connect timeout is fixed at 30 s, while the read timeout comes from backend.g.
        val connection = url.openConnection() as HttpURLConnection
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.g)
        connection.setDoOutput(true)
        // Redirects are not followed automatically, so the 301, 302 and 307 branch below can
        // return the Location to the caller.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when request.Z is non-null.
        val apiKey = request.Z as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // The batch goes through the writer into the gzip stream. Nested use blocks close the gzip
        // stream, writing its trailer, before the connection's output stream is closed.
        try {
            connection.getOutputStream()
                .use { output ->
                    GZIPOutputStream(output).use { gzipStream ->
                        val encoder = backend.a
                        val logEventBatch = request.Y_3 as g1.j_2
                        val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                        val encoderConfig = encoder.X as h2.d_2
                        // The JSON writer takes the four settings of the encoder's h2.d_2 config.
                        // After a(batch) and c(), its writer is flushed so that buffered text
                        // reaches the gzip stream before it closes.
                        val jsonWriter = h2.e(writer, encoderConfig.W, encoderConfig.X, encoderConfig.Y, encoderConfig.Z)
                        jsonWriter.a(logEventBatch)
                        jsonWriter.c()
                        jsonWriter.b.flush()
                    }
                }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException. They are
            // caught first so that they map to 500 instead of falling into the 400 catch below.
            w5.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            // A result of (500, null, 0L) is returned here without the connection ever being read.
            return L.L_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            w5.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return L.L_2(500, null, 0L)
        } catch (e: f2.b_2) {
            w5.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return L.L_2(400, null, 0L)
        } catch (e: IOException) {
            w5.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return L.L_2(400, null, 0L)
        }

        // Reading the response code after the body is written is what completes the request.
        val statusCode = connection.getResponseCode()
        val statusLogTag = w5.c("CctTransportBackend")
        if (Log.isLoggable(statusLogTag, 4)) {
            val statusMessage = String
                .format("Status Code: %d", statusCode)
            Log.i(statusLogTag, statusMessage)
        }

        val contentType = connection.getHeaderField("Content-Type")
        w5.a("CctTransportBackend", "Content-Type: %s", contentType)
        val contentEncoding = connection.getHeaderField("Content-Encoding")
        w5.a("CctTransportBackend", "Content-Encoding: %s", contentEncoding)
        // Status codes 301, 302 and 307 take the redirect branch. Any other status except 200
        // returns with no URL and 0, so a 503 gives (503, null, 0). Only a 200 response has its
        // body read.
        if (statusCode != 302 && statusCode != 301 && statusCode != 307) {
            return if (statusCode != 200) {
                L.L_2(statusCode, null, 0L)
            } else {
                // The body is decompressed only when the response's Content-Encoding header is
                // exactly "gzip"; otherwise the raw stream is parsed.
                val stream = connection.getInputStream()
                stream.use { inputStream ->
                    val encodingHeader = connection.getHeaderField("Content-Encoding")
                    val responseStream = if ("gzip" == encodingHeader) GZIPInputStream(inputStream) else inputStream
                    responseStream.use { body ->
                        val reader = BufferedReader(InputStreamReader(body))
                        val parsedResponse = g1.n_2.a(reader)
                        // The parsed response's a value becomes the third field of the result.
                        val nextRequestMillis = parsedResponse.a
                        L.L_2(statusCode, null, nextRequestMillis)
                    }
                }
            }
        } else {
            // Redirect: hand back the new location.
            val locationHeader = connection.getHeaderField("Location")
            // The Location header is turned into a URL and returned with the redirect status and
            // 0.
            return L.L_2(statusCode, URL(locationHeader), 0L)
        }
    }

    /**
     * Completer-style attach callback. Each type either stores the completer for later completion
     * or links it to other work, then returns a description string.
     */
    override fun i(completer: e0.i_2): Any? {
        when (type) {
            5 -> {
                // Type 5 first calls scope.n.f(). If scope.o.a() is true, it disables item.b,
                // clears item.c and sets item.d to -1, all under item.a's lock.
                val scope = payload as F.x_2
                scope.n.f()
                if (scope.o.a()) {
                    val item = scope.o.getValue() as t0_2
                    synchronized(item.a) {
                        item.b.disable()
                        item.c.clear()
                        item.d = -1
                    }
                }
                val repository = scope.a
                // The repository's future is chosen under repository.a's lock. With no cameras in
                // b, it returns the existing d, or Q.h.Y when d is null.
                val deinitFuture: ListenableFuture<*> = synchronized(repository.a) {
                    if (repository.b.isEmpty()) {
                        repository.d ?: Q.h.Y
                    } else {
                        var pending = repository.d
                        // The pending future is created only once, through a type-10 handler that
                        // stores its completer in repository.e. A repeated shutdown reuses the
                        // same future instead of creating another.
                        if (pending == null) {
                            pending = M4.a(MessageHandler(10, repository))
                            repository.d = pending
                        }
                        // The cameras are copied into c before b is cleared. Each is released with
                        // an A.m_2 listener of type 16 that runs on m4.a().
                        repository.c.addAll(repository.b.values)
                        for (camera in repository.b.values) {
                            val cameraInternal = camera as L.E_2
                            cameraInternal.release().addListener(A.m_2(repository, 16, cameraInternal), m4.a())
                        }
                        repository.b.clear()
                        pending
                    }
                }

                // The shutdown completer is hooked to the chosen future through an A.m_2 of type
                // 9, which runs on scope.d.
                deinitFuture.addListener(A.m_2(scope, 9, completer), scope.d)
                return "CameraX shutdownInternal"
            }
            // The completer is saved under repository.a's lock, the same lock type 5 holds while
            // it creates this future.
            10 -> {
                val repository = payload as L.O_2
                synchronized(repository.a) {
                    repository.e = completer
                }
                return "CameraRepository-deinit"
            }
            // Hands false, the wrapped future, the completer and m4.a() to Q.f_2.e; the returned
            // string names the wrapped future.
            11 -> {
                val wrappedFuture = payload as ListenableFuture<*>
                Q.f_2.e(false, wrappedFuture, completer, m4.a())
                return "nonCancellationPropagating[$wrappedFuture]"
            }
            // Types 13 and 14 only save the completer in a field of the payload, so whatever later
            // uses that field completes the future.
            13 -> {
                val settableFuture = payload as V.k_2
                settableFuture.o = completer
                return "SettableFuture hashCode: " + settableFuture.hashCode()
            }
            14 -> {
                val output = payload as V.m_2
                output.h0 = completer
                return "SurfaceOutputImpl close future complete"
            }
            // The job's q receives a B.n_2 of type 7 that wraps the completer.
            26 -> {
                val job = payload as o0_2
                job.q(B.n_2(7, completer))
                return "Job.asListenableFuture"
            }
            else -> {
                // The fallback passes fetchTask.g, null, a q.B_2 built from the task and the
                // completer, and 3 to D3.C_2.p.
                val fetchTask = payload as q.F_2
                D3.C_2.p(fetchTask.g, null, q.B_2(fetchTask, completer, null), 3)
                return "FetchData for PipeCameraPresence0"
            }
        }
    }

    /**
     * Type 3 closes the scanner whatever the task outcome was. Every other type reports the
     * outcome once to the ResultCallback in payload.
     */
    override fun onComplete(completedTask: T1.j_2) {
        if (type == 3) {
            val scanner = payload as BarcodeScanner
            scanner.close()
            return
        }
        // On success, the task's g() value is passed through unchanged.
        val result = payload as ResultCallback
        if (completedTask.i()) {
            result.success(completedTask.g())
            return
        }
        // On failure, the error code is "firebase_messaging", and the message argument is the
        // exception's message, which may be null.
        val error: Throwable? = completedTask.f()
        val errorMessageText = error?.message

        // The details map always has code "unknown". With a null exception, its message falls back
        // to "An unknown error has occurred.", even though the top-level message is null.
        val errorDetails = HashMap<String, Any?>()
        errorDetails.put("code", "unknown")
        if (error != null) {
            errorDetails.put("message", error.message)
        } else {
            errorDetails.put("message", "An unknown error has occurred.")
        }

        result.error("firebase_messaging", errorMessageText, errorDetails)
    }

    /**
     * Dispatches method calls by name, and names not listed get notImplemented. Most branches
     * answer result right away. The picker, save, photo and Bluetooth-permission branches instead
     * store result on the activity and start an activity or permission request with their own
     * request code.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun onMethodCall(call: MethodCall, result: ResultCallback) {
        val activity = payload as MainActivity
        when (call.method) {
            "ordersChannel" -> {
                // Below API 26 no channel is created, but the call still succeeds with null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val systemService = activity.getSystemService("notification")
                    val nm = systemService as NotificationManager
                    val channelName = call.argument("name") as String?
                    val channel = OrdersChannel.create(channelName ?: "Orders")

                    // A missing name defaults to "Orders" and a missing description to an empty
                    // description; vibration is then enabled before the channel is registered.
                    val description = call.argument("description") as String?
                    channel.setDescription(description ?: "")
                    OrdersChannel.enableVibration(channel)
                    nm.createNotificationChannel(channel)
                }
                result.success(null)
            }
            "openNotificationSettings" -> {
                try {
                    // From API 26 the app's notification settings page opens; older versions open
                    // the app details screen instead.
                    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
                    } else {
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName())
                        )
                    }
                    // NEW_TASK lets the intent start outside the activity's task. When no screen
                    // handles it, the call answers false instead of failing.
                    activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    result.success(true)
                } catch (e: ActivityNotFoundException) {
                    result.success(false)
                }
            }
            "notificationsEnabled" -> {
                val systemService = activity.getSystemService("notification")
                val nm = systemService as NotificationManager
                var enabled = nm.areNotificationsEnabled()
                // From API 26, a channel from OrdersChannel.find with IMPORTANCE_NONE counts as disabled
                // even when app-level notifications are on.
                if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = OrdersChannel.find(nm)
                    if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) {
                        enabled = false
                    }
                }
                result.success(enabled)
            }
            "pickImage" -> {
                // max defaults to 800 and jpeg to false. Both are stored on the activity before
                // the picker starts.
                val maxSide = call.argument("max") as Int?
                activity.pickImageMaxSize = maxSide ?: 800
                val toJpeg = call.argument("jpeg") as Boolean?
                activity.pickImageAsJpeg = toJpeg ?: false
                // A still-pending earlier pick is answered with null before it is replaced, so
                // that caller is not left waiting forever.
                val prev = activity.pickImageResult
                if (prev != null) prev.success(null)
                activity.pickImageResult = result
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("image/*")
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                activity.startActivityForResult(intent, 4202)
            }
            "pickFile" -> {
                val prev = activity.pickFileResult
                if (prev != null) prev.success(null)
                activity.pickFileResult = result
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("*/*")
                intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel", "application/octet-stream"))
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                activity.startActivityForResult(intent, 4203)
            }
            "pickFolder" -> {
                val prev = activity.pickFolderResult
                if (prev != null) prev.success(null)
                activity.pickFolderResult = result
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                // The tree picker asks for read, write and persistable grants so the chosen folder
                // can be used again later.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                activity.startActivityForResult(intent, 4205)
            }
            "folderInfo" -> {
                // The DocumentTask mode codes are: folderInfo 0, listFiles 1, writeFile 2,
                // readFile 3 and deleteFile 4. readFile and writeFile do not follow the order of
                // the branches.
                val task = DocumentTask(activity, call, 0)
                activity.runFileTask(result, task)
            }
            "listFiles" -> {
                val task = DocumentTask(activity, call, 1)
                activity.runFileTask(result, task)
            }
            "readFile" -> {
                val task = DocumentTask(activity, call, 3)
                activity.runFileTask(result, task)
            }
            "writeFile" -> {
                val task = DocumentTask(activity, call, 2)
                activity.runFileTask(result, task)
            }
            "deleteFile" -> {
                val task = DocumentTask(activity, call, 4)
                activity.runFileTask(result, task)
            }
            "saveFile" -> {
                val nameVal = call.argument("name") as String?
                val fileName = nameVal ?: "file"
                // A missing name becomes "file" and missing bytes an empty array. A pending
                // earlier save is answered false here, whereas the pickers answer null.
                val bytesVal = call.argument("bytes") as ByteArray?
                val fileBytes = bytesVal ?: ByteArray(0)
                val prevResult = activity.saveFileResult
                if (prevResult != null) prevResult.success(false)
                activity.saveFileResult = result
                activity.saveFileBytes = fileBytes
                val saveIntent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                saveIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                saveIntent.putExtra(Intent.EXTRA_TITLE, fileName)
                saveIntent.addCategory(Intent.CATEGORY_OPENABLE)
                // The bytes wait on the activity until the create-document request, code 4204,
                // returns.
                activity.startActivityForResult(saveIntent, 4204)
            }
            "fingerprint" -> {
                // A null ANDROID_ID falls back to an empty string, so the hash is still computed.
                val androidId = Settings.Secure.getString(
                    activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID,
                ) ?: ""
                // SHA-256 over the UTF-8 bytes of the fixed prefix joined to the ID gives 32
                // bytes. Those become 64 lowercase hex characters, and the value stays the same
                // for as long as the ID does.
                val digest = MessageDigest.getInstance("SHA-256")
                val input = "examplesoft-app|$androidId"
                val bytes = input.toByteArray(Charsets.UTF_8)
                val hashed = digest.digest(bytes)
                // %02x formats negative bytes as their unsigned value, so every byte yields
                // exactly two characters.
                val fingerprint = hashed.joinToString("") { "%02x".format(it) }
                result.success(fingerprint)
            }
            "openUrl" -> {
                // A missing url becomes an empty string. Uri.parse does not validate it, so only a
                // missing handler leads to false.
                val urlVal = call.argument("url") as String?
                val url = urlVal ?: ""
                try {
                    val uri = Uri.parse(url)
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                    result.success(true)
                } catch (e: ActivityNotFoundException) {
                    result.success(false)
                }
            }
            "btState" -> {
                // enabled is false whenever there is no adapter, so the three flags are always
                // present in the map.
                val supported = Pair("supported", activity.bluetoothAdapter() != null)
                val enabled = Pair(
                    "enabled",
                    activity.bluetoothAdapter()?.isEnabled() == true,
                )
                val permission = Pair("permission", activity.hasBluetoothPermission())
                val map = mapOf(supported, enabled, permission)
                result.success(map)
            }
            "btBonded" -> {
                // No adapter answers an empty list, not an error. Missing permission and a
                // disabled adapter give the error codes bt_permission and bt_off.
                val adapter = activity.bluetoothAdapter()
                if (adapter == null) {
                    val empty: Any? = emptyList<Any?>()
                    result.success(empty)
                } else if (!activity.hasBluetoothPermission()) {
                    result.error("bt_permission", null, null)
                } else if (!adapter.isEnabled()) {
                    result.error("bt_off", null, null)
                } else {
                    val bondedDevices = adapter.getBondedDevices()
                    val devices = ArrayList<Any?>(bondedDevices.size)
                    val iterator = bondedDevices.iterator()
                    while (iterator.hasNext()) {
                        val device = iterator.next()
                        val deviceClass = device.getBluetoothClass()
                        // A device with no Bluetooth class gets -1, which falls to "other".
                        val majorClass = if (deviceClass != null) deviceClass.getMajorDeviceClass() else -1
                        val deviceName = device.getName() ?: device.getAddress()
                        val nameEntry = Pair("name", deviceName)
                        val addressEntry = Pair("address", device.getAddress())
                        // The kind comes only from the major class: AUDIO_VIDEO maps to "audio",
                        // IMAGING maps to "printer", and everything else maps to "other". A device
                        // with a null name uses its address as its name.
                        val kind = when (majorClass) {
                            BluetoothClass.Device.Major.AUDIO_VIDEO -> "audio"
                            BluetoothClass.Device.Major.IMAGING -> "printer"
                            else -> "other"
                        }
                        val kindEntry = Pair("kind", kind)
                        val deviceMap = mapOf(nameEntry, addressEntry, kindEntry)
                        devices.add(deviceMap)
                    }
                    result.success(devices)
                }
            }
            "btWrite" -> {
                val addrVal = call.argument("address") as String?
                val address = addrVal ?: ""
                val bytesVal = call.argument("bytes") as ByteArray?
                val data = bytesVal ?: ByteArray(0)
                val adapter = activity.bluetoothAdapter()
                // Unlike btBonded, a missing adapter here is reported as bt_off.
                if (adapter == null) {
                    result.error("bt_off", null, null)
                } else if (!activity.hasBluetoothPermission()) {
                    result.error("bt_permission", null, null)
                } else if (!adapter.isEnabled()) {
                    result.error("bt_off", null, null)
                } else {
                    // The write runs on a new thread. BluetoothScanTask receives result together
                    // with the address and bytes, so this branch answers nothing itself.
                    val writeTask = BluetoothScanTask(adapter, activity, data, address, result)
                    Thread(writeTask).start()
                }
            }
            "btSettings" -> {
                activity.openBluetoothSettings()
                result.success(null)
            }
            "btEnable" -> {
                try {
                    // If the enable request cannot start, Bluetooth settings open instead. The
                    // call succeeds with null either way.
                    activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                } catch (e: Exception) {
                    activity.openBluetoothSettings()
                }
                result.success(null)
            }
            "playAlert" -> {
                try {
                    // Any failure to play the sound is swallowed, and the call always succeeds
                    // with null.
                    val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    RingtoneManager.getRingtone(activity.getApplicationContext(), uri)?.play()
                } catch (e: Exception) {
                }
                result.success(null)
            }
            "beep" -> {
                try {
                    // The tone generator is created once, at volume 80, and reused by later calls;
                    // each beep lasts 120 ms.
                    if (activity.toneGenerator == null) {
                        activity.toneGenerator = ToneGenerator(
                            AudioManager.STREAM_NOTIFICATION,
                            80,
                        )
                    }
                    activity.toneGenerator?.startTone(
                        ToneGenerator.TONE_PROP_BEEP,
                        120,
                    )
                } catch (e: RuntimeException) {
                }
                result.success(null)
            }
            "takePhoto" -> {
                // max, defaulting to 640, is read only when no photo request is pending, so a busy
                // call cannot change the size of the running one.
                if (activity.takePhotoResult == null) {
                    val maxSide = call.argument("max") as Int?
                    activity.photoMaxSize = maxSide ?: 640
                }
                if (activity.takePhotoResult != null) {
                    result.error("busy", null, null)
                } else {
                    activity.takePhotoResult = result
                    // Without camera permission, the request with code 4207 is made and the camera
                    // is not opened here.
                    if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            4207,
                        )
                    } else {
                        activity.openCamera()
                    }
                }
            }
            "openDateSettings" -> {
                try {
                    activity.startActivity(Intent(Settings.ACTION_DATE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    result.success(true)
                } catch (e: ActivityNotFoundException) {
                    result.success(false)
                }
            }
            "btRequestPermission" -> {
                if (activity.hasBluetoothPermission()) {
                    result.success(true)
                } else {
                    val prefs = activity.getSharedPreferences("codezilo_device", Context.MODE_PRIVATE)
                    val asked = prefs.getBoolean("bt_permission_asked", false)
                    // Once the user has refused for good, only the app settings screen can grant it.
                    if (asked && !activity.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                        // The app details screen opens and the call answers false without asking
                        // again.
                        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))
                        activity.startActivity(settingsIntent)
                        result.success(false)
                    } else {
                        // The asked flag is saved before the request, so a later refusal with no
                        // rationale sends the user to settings.
                        prefs.edit().putBoolean("bt_permission_asked", true).apply()
                        val prev = activity.bluetoothPermissionResult
                        if (prev != null) prev.success(false)
                        activity.bluetoothPermissionResult = result
                        // A pending earlier request is answered false and replaced; CONNECT and
                        // SCAN are requested together with code 4201.
                        activity.requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN), 4201)
                    }
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Returns true once a camera controller exists, even when it has no camera control to apply
     * the ratio to. A missing controller throws ZoomOutOfRangeException, which turns into false.
     */
    override fun setZoom(zoomRatio: Float): Boolean {
        val zoomHandler = payload as CameraZoomHandler
        try {
            // Only ZoomOutOfRangeException is caught, so a null session escapes this method as an
            // exception.
            val session = zoomHandler.session!!
            val ratioDouble = zoomRatio.toDouble()
            val cameraController = session.camera
            if (cameraController == null) {
                throw ZoomOutOfRangeException()
            } else {
                val cameraControl = cameraController.p()
                if (cameraControl != null) {
                    (cameraControl as L.b_2).g(ratioDouble.toFloat())
                }
                return true
            }
        } catch (e: ZoomOutOfRangeException) {
            return false
        }
    }

    /**
     * Passes a successful task through unchanged. For a failed one whose message contains
     * FID_ALREADY_USED:, it calls delete() on what creator.Y's c.E() returns. It then returns the
     * task from creator.i() in place of the failed one.
     */
    override fun then(task: T1.j_2): Any? {
        val creator = payload as B.q_2
        var completed = task
        if (!completed.i()) {
            val error: Throwable? = completed.f()
            if (error != null && !TextUtils.isEmpty(error.message) && error.message?.contains("FID_ALREADY_USED:") == true) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!")
                (creator.Y as n2.d_2).c.E().delete()
                completed = creator.i()
            }
        }
        return completed
    }

    /**
     * Ignores type and forwards to payload's f, casting the result to Void?.
     */
    override fun apply_2(o: Any?): Void? {
        return (payload as b0.c_2).f(o) as Void?
    }
}
