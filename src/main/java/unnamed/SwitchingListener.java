package unnamed;

import android.os.SystemClock;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.SettableImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoFrameReleaseControl;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;

import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.author.AuthorFollowApi;
import com.selnotra.notestore.author.FollowingAuthorsActivity;
import com.selnotra.notestore.dashboard.fragments.FunFragment;
import com.selnotra.notestore.leadersboard.LeaderboardAdapter;
import com.selnotra.notestore.networks.RestApiImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.GlideSuppliers;
import com.github.jaltelio.cropper.CropImageView;
import com.github.jaltelio.cropper.CropOverlayView;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.ads.mobile.sdk.h5.H5AdsWebViewClient;
import com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.vladsch.flexmark.formatter.FormatterUtils;
import com.vladsch.flexmark.formatter.MarkdownWriter;
import com.vladsch.flexmark.formatter.NodeFormatterContext;
import com.vladsch.flexmark.formatter.TranslatingSpanRender;
import com.vladsch.flexmark.util.format.MarkdownTable;
import com.vladsch.flexmark.util.format.TableCell;
import com.vladsch.flexmark.util.format.TableRow;
import com.vladsch.flexmark.util.format.TableRowManipulator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeFilter;

/**
 * Shared callback whose behaviour is chosen by {@link #kind}; {@link #target} is the object it acts on.
 */
public final class SwitchingListener implements OnSuccessListener, CropOverlayView.CropWindowChangeListener,
        NodeFilter, Transformer, ListenerSet.Event,
        ImageCapture.ScreenFlashListener, AuthorFollowApi.Callback,
        TranslatingSpanRender, ReorderingBufferQueue.OutputConsumer, RestApiImpl.ShortsCategoriesReady,
        GlideSuppliers.GlideSupplier, ConsentInformation.OnConsentInfoUpdateFailureListener, OnH5AdsEventListener,
        ImageAnalysis.Analyzer, LeaderboardAdapter.ReaderClickListener, Function,
        CallbackToFutureAdapter.Resolver, Maps.EntryTransformer, TableRowManipulator,
        ImageReaderProxy.OnImageAvailableListener {
    /**
     * Selects which of the implemented interfaces this instance answers for; each method reads
     * target as the type its own interface needs, so a mismatched kind and target fails with a
     * ClassCastException.
     */
    public final byte kind;
    public final Object target;

    /**
     * The caller must pair target with a kind that matches the callback it will be registered as.
     */
    public SwitchingListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Maps a time in microseconds to a sample index, clamped to the range zero to totalSamples minus one.
     */
    // BinarySearchSeeker.SeekTimestampConverter is protected in media3, so only the FLAC seeker
    // itself can take this as one.
    public final long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata metadata = (FlacStreamMetadata) this.target;
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
    }

    // Transformer.apply: the minified class held one apply per interface; apply() below sends the
    // Transformer kinds here.
    public final Object applyFunction(Object obj) {
        // Kind 5 logs a session event; every other kind forwards to a VoidFunction and returns its
        // Void result.
        switch (this.kind) {
            case 5:
                return EventGDTLogger.a((EventGDTLogger) this.target, (SessionEvent) obj);
            default:
                return ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
        }
    }

    @Override // androidx.camera.core.ImageAnalysis.Analyzer
    public final void analyze(androidx.camera.core.ImageProxy imageProxy) {
        // ImageAnalysis hands each frame on to the analyzer the app set.
        ImageAnalysis.Analyzer handler = (ImageAnalysis.Analyzer) this.target;
        ImageAnalysis.Defaults defaults = ImageAnalysis.F;
        handler.analyze(imageProxy);
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy it) {
        MetadataImageReader metadataImageReader = (MetadataImageReader) this.target;
        // The counter is bumped under the reader's lock so it stays consistent with other threads
        // touching it, and the lock is released before j runs.
        synchronized (metadataImageReader.mLock) {
            metadataImageReader.mUnAcquiredAvailableImageCount++;
        }
        metadataImageReader.imageIncoming(it);
    }

    @Override
    public void onResult(Object result, String message) {
        AuthorFollowApi.ListPage page = (AuthorFollowApi.ListPage) result;
        FollowingAuthorsActivity followingAuthorsActivity = (FollowingAuthorsActivity) this.target;
        int initialValue = FollowingAuthorsActivity.INITIAL_VALUE;
        if (followingAuthorsActivity.isFinishing() || followingAuthorsActivity.isDestroyed()) {
            return;
        }
        followingAuthorsActivity.loading = false;
        // A null page only clears the loading flag. A non-null page replaces the list, and the
        // next request starts at page 2.
        if (page != null) {
            followingAuthorsActivity.showAuthors(page.total, page.authors, true);
            followingAuthorsActivity.page = 2;
        }
    }

    @Override
    public void onCropWindowChanged(boolean inProgress) {
        CropImageView cropImageView = (CropImageView) this.target;
        cropImageView.handleCropWindowChanged(inProgress, true);
        CropImageView.OnSetCropOverlayReleasedListener releasedListener = cropImageView.cropOverlayReleasedListener;
        if (releasedListener != null && !inProgress) {
            cropImageView.getCropRect();
            releasedListener.onCropOverlayReleased();
        }
        CropImageView.OnSetCropOverlayMovedListener movedListener = cropImageView.cropOverlayMovedListener;
        if (movedListener != null && inProgress) {
            cropImageView.getCropRect();
            movedListener.onCropOverlayMoved();
        }
    }

    @Override
    public Object transformEntry(Object key, Object value) {
        return ((com.google.common.base.Function) this.target).apply(value);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        ((GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) this.target).onConsentFormDismissed(formError);
    }

    @Override
    public Object get() {
        return ((Glide) this.target).getRegistry();
    }

    // The frame-rate estimate (FixedFrameRateEstimator.Listener in a newer media3; the served 1.8
    // keeps the estimator package-private and without a listener).
    public void h(float frameRate) {
        // Kind 3 updates only the release helper's frame rate. Other kinds also call V0 on the
        // renderer every time, even when the rate is unchanged.
        switch (this.kind) {
            case 3:
                VideoFrameReleaseHelper videoFrameReleaseHelper = (VideoFrameReleaseHelper) PrivateLambdas.field(VideoFrameReleaseControl.class, "frameReleaseHelper", this.target);
                // c is called only when the rate really changes, so a repeated equal estimate does
                // no work.
                if ((float) PrivateLambdas.field(VideoFrameReleaseHelper.class, "surfaceMediaFrameRate", videoFrameReleaseHelper) != frameRate) {
                    PrivateLambdas.setField(VideoFrameReleaseHelper.class, "surfaceMediaFrameRate", videoFrameReleaseHelper, frameRate);
                    PrivateLambdas.invoke(VideoFrameReleaseHelper.class, "updateSurfacePlaybackFrameRate", videoFrameReleaseHelper, false);
                    return;
                }
                return;
            default:
                MediaCodecVideoRenderer renderer = (MediaCodecVideoRenderer) this.target;
                VideoFrameReleaseHelper videoFrameReleaseHelper2 = (VideoFrameReleaseHelper) PrivateLambdas.field(VideoFrameReleaseControl.class, "frameReleaseHelper", PrivateLambdas.field(MediaCodecVideoRenderer.class, "videoFrameReleaseControl", renderer));
                if ((float) PrivateLambdas.field(VideoFrameReleaseHelper.class, "surfaceMediaFrameRate", videoFrameReleaseHelper2) != frameRate) {
                    PrivateLambdas.setField(VideoFrameReleaseHelper.class, "surfaceMediaFrameRate", videoFrameReleaseHelper2, frameRate);
                    PrivateLambdas.invoke(VideoFrameReleaseHelper.class, "updateSurfacePlaybackFrameRate", videoFrameReleaseHelper2, false);
                }
                // The renderer's own follow-up for the new rate has no counterpart in media3 1.8.
                return;
        }
    }

    @Override
    public final NodeFilter.FilterResult head(Node node, int depth) {
        AtomicBoolean found = (AtomicBoolean) this.target;
        List list = (List) PrivateLambdas.field(Element.class, "EmptyChildren", null);
        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            if (!textNode.isBlank()) {
                found.set(true);
                return NodeFilter.FilterResult.STOP;
            }
        }
        return NodeFilter.FilterResult.CONTINUE;
    }

    @Override
    public void invoke(final Object listener) {
        switch (this.kind) {
            case 6:
                ((Player.Listener) listener).onCues((CueGroup) this.target);
                return;
            case 7:
                ((Player.Listener) listener).onMetadata((Metadata) this.target);
                return;
            default:
                ((Player.Listener) listener).onVideoSizeChanged((VideoSize) this.target);
                return;
        }
    }

    @Override
    public final void consume(long timeUs, ParsableByteArray parsableByteArray) {
        FragmentedMp4Extractor fragmentedMp4Extractor = (FragmentedMp4Extractor) this.target;
        byte[] bytes = (byte[]) PrivateLambdas.field(FragmentedMp4Extractor.class, "PIFF_SAMPLE_ENCRYPTION_BOX_EXTENDED_TYPE", null);
        CeaUtil.consume(timeUs, parsableByteArray, (androidx.media3.extractor.TrackOutput[]) PrivateLambdas.field(FragmentedMp4Extractor.class, "ceaTrackOutputs", fragmentedMp4Extractor));
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        LiveDataObservable liveDataObservable = (LiveDataObservable) this.target;
        CameraXExecutors.mainThreadExecutor().execute(new SwitchRunnable(liveDataObservable, completer, (byte) 2));
        return liveDataObservable + " [fetch@" + SystemClock.uptimeMillis() + "]";
    }

    @Override
    public final void onCompleted() {
        ((CompletableDeferred) this.target).complete(Unit.INSTANCE);
    }

    @Override
    public void onH5AdsEvent(String action) {
        H5AdsWebViewClient h5AdsWebViewClient = (H5AdsWebViewClient) this.target;
        int clinit = H5AdsWebViewClient.d;
        // Fails fast with a NullPointerException on a null action before it reaches the WebView.
        action.getClass();
        h5AdsWebViewClient.a.evaluateJavascript(action, null);
    }

    @Override
    public void onReady(List list) {
        FunFragment funFragment = (FunFragment) this.target;
        if (funFragment.isAdded() && funFragment.rootView != null && funFragment.categoryBubbleView != null
                && funFragment.categoryContainer != null) {
            // A null list is treated as empty, which hides the section.
            if (list == null) {
                list = new ArrayList();
            }
            funFragment.categoryBubbleView.setCategories(list);
            if (funFragment.categoryContainer.getParent() instanceof View) {
                final View view = (View) funFragment.categoryContainer.getParent();
                // Hide the outer section (grandparent when present) when there are no categories
                (view.getParent() instanceof View ? (View) view.getParent() : view)
                        .setVisibility(list.isEmpty() ? 8 : 0);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                // The provider's success lambda hands the result to the caller's callback.
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                return;
            case 1:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                return;
            default:
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.target;
                callback.invoke(obj);
                return;
        }
    }

    @Override
    public final void render(NodeFormatterContext nodeFormatterContext, MarkdownWriter markdownWriter) {
        PrivateLambdas.invoke(FormatterUtils.class, "lambda$renderTextBlockParagraphLines$3", null, (com.vladsch.flexmark.util.ast.Node) this.target, nodeFormatterContext, markdownWriter);
    }

    @Override
    public Object apply(Object obj) {
        // Kind 5 is the session-event Transformer; every other kind hands the value to the
        // target function (a void function or one returning a future).
        if (this.kind == 5) {
            return applyFunction(obj);
        }
        return ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
    }

    @Override
    public int apply(TableRow tableRow, int count, ArrayList list, int index) {
        // Kind 25 works on a raw cell grid; other kinds delegate to a MarkdownTable instance.
        return switch (this.kind) {
            case 25 -> (int) PrivateLambdas.invoke(MarkdownTable.class, "lambda$transposed$8", null, (TableCell[][]) this.target, tableRow, count, list, index);
            default -> (int) PrivateLambdas.invoke(MarkdownTable.class, "lambda$sorted$9", null, (MarkdownTable) this.target, tableRow, count, list, index);
        };
    }
}
