package unnamed

import android.content.Context
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.camera.camera2.adapter.PhysicalCameraInfoAdapter
import androidx.camera.camera2.impl.CameraPipeCameraProperties
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.RotationProvider
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.foundation.gestures.Scrollable2DNode
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.compose.ui.geometry.Offset
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.window.SafeWindowExtensionsProvider

import com.selnotra.notestore.reader.ReaderEngine
import com.selnotra.notestore.reader.ReaderListenService
import com.google.firebase.sessions.ProcessDataManagerImpl
import com.google.firebase.sessions.UuidGenerator

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Objects

import kotlin.jvm.internal.KTypeParameterBase
import kotlin.jvm.internal.KotlinGenericDeclaration
import kotlin.reflect.jvm.internal.KTypeParameterOwnerImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowKt
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.PlainStringParserOperation
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextAwareKt
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorsKt

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter

import org.readium.r2.navigator.image.ImageNavigatorFragment
import org.readium.r2.navigator.pager.R2FXLPageFragment
import org.readium.r2.navigator.pdf.PdfEngineProvider
import org.readium.r2.navigator.pdf.PdfNavigatorFragment
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.util.Language
import org.readium.r2.shared.util.http.HttpError
import org.readium.r2.streamer.parser.pdf.PdfPositionsService

/** Shared no-argument thunk; [kind] selects what is computed from [target]. */
class SwitchingThunk(@JvmField val target: Any?, @JvmField val kind: Byte) : () -> Any? {

    /**
     * Each branch casts target to the type that kind expects, so a thunk built with a mismatched
     * pair fails with ClassCastException only when invoked, not when created.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        24 -> { val provider = target as SafeWindowExtensionsProvider
            val p = provider.a.loadClass("androidx.window.extensions.WindowExtensionsProvider")
            val m: Method = p.getDeclaredMethod("getWindowExtensions")
            val we = provider.a.loadClass("androidx.window.extensions.WindowExtensions")
            // True only when the provider class declares getWindowExtensions as public and it
            // returns exactly the WindowExtensions class loaded through the same loader.
            m.getReturnType().equals(we) && Modifier.isPublic(m.getModifiers()) }
        0 -> Http2Connection.h(target as Http2Connection)
        19 -> R2FXLPageFragment.n(target as R2FXLPageFragment)
        10 -> FlowKt.c((target as LifecycleRegistry).j)
        // Registers a Recreator on the owner's own lifecycle and returns Unit, so calling this
        // twice adds a second observer.
        27 -> { val owner = target as SavedStateRegistryOwner; owner.lifecycle.a(Recreator(owner)); Unit }
        26 -> SavedStateHandleSupport.c(target as ViewModelStoreOwner)
        25 -> { val reg = target as SaveableStateRegistryWrapper
            // With no controller the result is null; an empty saved bundle is also reported as
            // null, so callers cannot tell "nothing saved" from "no registry".
            reg.c?.let { rr: SavedStateRegistryController ->
                val bundle = bundleOf().apply { rr.b(this) }
                if (bundle.isEmpty()) null else bundle
            } }
        15 -> { val properties: CameraPipeCameraProperties = (target as PhysicalCameraInfoAdapter).a; Camera2CameraInfo(properties) }
        23 -> { val p = target as RotationProvider; p.b.getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer") }
        5 -> { val database: RoomDatabase = (target as InvalidationTracker).a
            // False only when l() is true and n() is false; every other combination yields true.
            !(database.l() && !database.n()) }
        13 -> PdfNavigatorFragment.Companion.b(target as PdfEngineProvider)
        8 -> Language.a(target as Language)
        3 -> SuspendAnimationKt.h((target as CoroutineScope).coroutineContext)
        14 -> PdfPositionsService.a(target as PdfPositionsService)
        6 -> { val owner: KTypeParameterOwnerImpl = (target as KTypeParameterBase).a
            (owner as? KotlinGenericDeclaration)?.findJavaDeclaration() }
        22 -> RealWebSocket.a(target as WebSocketWriter)
        1 -> HttpError.ErrorResponse.a(target as HttpError.ErrorResponse)
        // Number and plain-string parse errors share this wording so end-of-input messages read
        // alike.
        12 -> { val op = target as NumberSpanParserOperation; "Unexpected end of input: yet to parse ${op.b()}" }
        16 -> { val op = target as PlainStringParserOperation; "Unexpected end of input: yet to parse '${op.a}'" }
        7 -> Language.b(target as String)
        9 -> { val l = target as LegacyTextInputMethodRequest; BaseInputConnection(l.a, false) }
        4 -> { val m = target as InputMethodManagerImpl; m.a.getContext().getSystemService("input_method") as InputMethodManager }
        // requireNonNull makes a missing application context fail here instead of inside
        // ReaderEngine.
        20 -> { val context: Context = target as ReaderListenService; ReaderEngine(Objects.requireNonNull(context.applicationContext)) }
        21 -> RealWebSocket.b(target as RealWebSocket)
        11 -> Metadata.a(target as Metadata)
        17 -> { val s = target as PolymorphicSerializer<*>
            // Builds an open polymorphic descriptor with no element descriptors; the builder
            // callback is a SwitchingFunction of kind 23 over the same serializer.
            ContextAwareKt.b(SerialDescriptorsKt.d("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, arrayOf<SerialDescriptor>(), SwitchingFunction(s, 23.toByte())), s.a) }
        2 -> ImageNavigatorFragment.m(target as ImageNavigatorFragment)
        18 -> ProcessDataManagerImpl.a(target as UuidGenerator)
        28 -> (target as Scrollable2DNode).n
        else -> { val s = target as State<*>
            val magnifierVector: AnimationVector2D = SelectionMagnifierKt.a
            s.value as Offset }
    }
}
