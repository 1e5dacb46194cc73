package unnamed;

import androidx.camera.core.imagecapture.CameraCapturePipeline;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Mode 1 applies the pipeline's first step, any other mode the second; the Resolver side ignores
 * mode.
 */
public final class PipelineFutureAdapter implements CallbackToFutureAdapter.Resolver, AsyncFunction {

    public final byte mode;
    public final ListenableFuture future;

    public PipelineFutureAdapter(ListenableFuture listenableFuture, byte mode) {
        this.mode = mode;
        this.future = listenableFuture;
    }

    @Override
    public final ListenableFuture apply(Object obj) throws InterruptedException, ExecutionException {
        byte b = this.mode;
        Future future = this.future;
        switch (b) {
            case 1:
                CameraCapturePipeline cameraCapturePipeline = (CameraCapturePipeline) obj;
                // The input is cast only to check its type; the call blocks on get(), so it must
                // run after the future has completed to avoid waiting.
                return ((CameraCapturePipeline) future.get()).a();
            default:
                Void ignored = (Void) obj;
                return ((CameraCapturePipeline) future.get()).b();
        }
    }


    @Override // CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ListenableFuture listenableFuture = this.future;
        Executor executor = CameraXExecutors.a();
        // The false flag keeps cancelling the returned future from cancelling the source future,
        // which the description string records.
        Futures.i(false, listenableFuture, completer, executor);
        return "nonCancellationPropagating[" + listenableFuture + "]";
    }



}
