/*
 * Robolectric tests of MessageHandler completer hooks. Each type passed to i() attaches an e0.i_2
 * completer to a payload and returns a description string. The tests check when that completer's
 * future finishes, fails or is cancelled. The fixtures cover CameraX shutdown, camera repository
 * deinit, a wrapped future, a coroutine Job and a camera-presence fetch, all of which run inline.
 */
package app.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraManager;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class FuturesTest {
    final CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
    /**
     * The unconfined dispatcher runs coroutines in the calling thread, so effects are visible
     * right after each call.
     */
    final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
    final L.O_2 repo = new L.O_2();
    final boolean[] disabled = {false};
    /**
     * The orientation listener records disable() in the flag, and Runnable::run makes the executor
     * run work inline.
     */
    final F.x_2 cameraX = new F.x_2(new q.F_2(scope, cameras), () -> new F.t0_2(
            new OrientationEventListener(RuntimeEnvironment.getApplication()) {
                public void onOrientationChanged(int rotation) {}
                public void disable() { disabled[0] = true; }
            }), repo, Runnable::run);

    static Object i(int type, Object payload, e0.i_2 c) {
        return new MessageHandler(type, payload).i(c);
    }

    @Test
    public void shutdownWithoutCameras() throws Exception {
        F.t0_2 rotation = (F.t0_2) cameraX.o.getValue();
        rotation.c.put("listener", 1);
        // Rotation state is seeded so the shutdown can be seen clearing it: the map is emptied and
        // d is set to -1.
        rotation.d = 90;
        e0.i_2 c = new e0.i_2();
        assertEquals("CameraX shutdownInternal", i(5, cameraX, c));
        assertTrue(disabled[0] && rotation.c.isEmpty() && rotation.d == -1);
        assertFalse(CoroutineScopeKt.isActive(scope));
        assertTrue(c.future.isDone());
        // A deinit still running holds the shutdown back.
        e0.i_2 deinit = new e0.i_2();
        // With the repository's d future pending, the shutdown completer waits until that future
        // is set.
        repo.d = deinit.future;
        c = new e0.i_2();
        i(5, cameraX, c);
        assertFalse(c.future.isDone());
        deinit.set(null);
        assertNull(c.future.get());
    }

    @Test
    public void shutdownReleasesEveryCamera() throws Exception {
        e0.i_2 r1 = new e0.i_2(), r2 = new e0.i_2();
        L.E_2 cam1 = () -> r1.future, cam2 = () -> r2.future;
        repo.b.put("0", cam1);
        repo.b.put("1", cam2);
        e0.i_2 c = new e0.i_2();
        i(5, cameraX, c);
        assertFalse(cameraX.o.a());
        // Shutdown moves the cameras out of b and waits on each camera's release future.
        assertTrue(repo.b.isEmpty() && repo.e != null && repo.d != null);
        r1.set(null);
        assertFalse(c.future.isDone());
        // After camera 1 releases, only camera 2 is still awaited.
        assertEquals(List.of(cam2), new ArrayList<>(repo.c));
        r2.set(null);
        assertNull(c.future.get());
        // Once every camera is released, the completer finishes and the repository's e and d are
        // cleared.
        assertTrue(repo.c.isEmpty() && repo.e == null && repo.d == null);
    }

    @Test
    public void completerIsStored() {
        e0.i_2 c = new e0.i_2();
        assertEquals("CameraRepository-deinit", i(10, repo, c));
        assertSame(c, repo.e);
        V.k_2 settable = new V.k_2();
        assertEquals("SettableFuture hashCode: " + settable.hashCode(), i(13, settable, c));
        assertSame(c, settable.o);
        V.m_2 output = new V.m_2();
        assertEquals("SurfaceOutputImpl close future complete", i(14, output, c));
        assertSame(c, output.h0);
    }

    @Test
    public void completerFollowsWrappedFuture() throws Exception {
        e0.i_2 wrapped = new e0.i_2(), c = new e0.i_2();
        // Value and exception of the wrapped future pass to the completer, but cancelling the
        // completer leaves the wrapped future running.
        assertEquals("nonCancellationPropagating[" + wrapped.future + "]", i(11, wrapped.future, c));
        wrapped.set("v");
        assertEquals("v", c.future.get());
        wrapped = new e0.i_2();
        c = new e0.i_2();
        i(11, wrapped.future, c);
        IllegalStateException boom = new IllegalStateException();
        wrapped.setException(boom);
        assertSame(boom, assertThrows(ExecutionException.class, c.future::get).getCause());
        wrapped = new e0.i_2();
        c = new e0.i_2();
        i(11, wrapped.future, c);
        c.future.cancel(true);
        assertFalse(wrapped.future.isCancelled());
        wrapped.setCancelled();
        e0.i_2 c2 = new e0.i_2();
        i(11, wrapped.future, c2);
        // A wrapped future that is already cancelled cancels the completer at once.
        assertTrue(c2.future.isCancelled());
    }

    @Test
    public void completerFollowsJob() throws Exception {
        e0.i_2[] c = {new e0.i_2(), new e0.i_2(), new e0.i_2()};
        CompletableJob[] jobs = {JobKt.Job(null), JobKt.Job(null), JobKt.Job(null)};
        for (int k = 0; k < 3; k++) {
            CompletableJob job = jobs[k];
            assertEquals("Job.asListenableFuture", i(26, (D3.o0_2) () -> job, c[k]));
            assertFalse(c[k].future.isDone());
        }
        jobs[0].complete();
        jobs[1].cancel(null);
        IllegalStateException boom = new IllegalStateException();
        jobs[2].completeExceptionally(boom);
        // Normal completion gives null, cancel gives a cancelled future, and an exceptional
        // completion gives ExecutionException with the same cause.
        assertNull(c[0].future.get());
        assertTrue(c[1].future.isCancelled());
        assertSame(boom, assertThrows(ExecutionException.class, c[2].future::get).getCause());
    }

    @Test
    public void fetchesCameraPresence() throws Exception {
        // The shadow registers camera "0", so the fetch completes with the list of ids ["0"].
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        e0.i_2 c = new e0.i_2();
        assertEquals("FetchData for PipeCameraPresence0", i(0, cameraX.n, c));
        assertEquals(List.of("0"), c.future.get());
    }

    @Test
    public void applyApply2Create() throws Exception {
        e0.i_2 c = new e0.i_2();
        // apply returns the completer's own future, which is completed with the input.
        com.google.common.util.concurrent.ListenableFuture future = new MessageHandler(0, new B.n_2(0, c)).apply("in");
        assertSame(c.future, future);
        assertEquals("in", future.get());
        List<Object> seen = new ArrayList<>();
        // apply_2 hands its input to the consumer and returns null, and create returns the payload
        // itself.
        assertNull(new MessageHandler(0, new b0.c_2(seen::add)).apply_2("x"));
        assertEquals(List.of("x"), seen);
        assertSame(seen, new MessageHandler(0, seen).create(new a2.c_2() {}));
    }
}
