package unnamed

import android.content.res.TypedArray
import android.database.Cursor
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Parcel

import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.resolutionselector.ResolutionFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.fragment.app.Fragment
import androidx.media3.common.Format
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.extractor.TrackOutput
import androidx.media3.session.IMediaController
import androidx.recyclerview.widget.RecyclerView

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream

import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.SerializationException

import okio.Path

abstract class MiscUtils : DrmSessionManagerProvider, ResolutionFilter {

    companion object {
        @JvmStatic
        fun logMessage(prefix: String, message: String) = Log.w(prefix, message)
        @JvmStatic
        fun appendValues(builder: StringBuilder, value1: Int, value2: Int, prefix: String, separator: String) {
            builder.append(prefix).append(value1).append(separator).append(value2)
        }
        /**
         * Only the first tag size goes through CodedOutputStream.X; the other three values are
         * added as they are.
         */
        @JvmStatic
        fun sumTaggedSizes(tagSize: Int, fieldSize: Int, tagSize2: Int, fieldSize2: Int) = CodedOutputStream.computeTagSize(tagSize) + fieldSize + tagSize2 + fieldSize2
        @JvmStatic
        fun sumTaggedSizesCompat(tagSize: Int, fieldSize: Int, tagSize2: Int, fieldSize2: Int) = CodedOutputStream.computeTagSize(tagSize) + fieldSize + tagSize2 + fieldSize2
        /**
         * The list gets the combination passed in, and a new empty SurfaceCombination is returned
         * in its place.
         */
        @JvmStatic
        fun addCombination(list: ArrayList<SurfaceCombination>, combination: SurfaceCombination) = list.add(combination).let { SurfaceCombination() }
        /**
         * After the binder is read, one int is read from the parcel and dropped so the read
         * position moves past it.
         */
        @JvmStatic
        fun readMediaController(
            source: Parcel
        ) = IMediaController.Stub.asInterface(source.readStrongBinder()).apply { source.readInt() }
        /**
         * i counts back from the end, so 1 gives the last element; 0 or a value above the size
         * throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun peekArrayListFromEnd(i: Int, array: java.util.ArrayList<*>) = array[array.size - i]
        @JvmStatic
        fun peekListFromEnd(i: Int, list: List<*>) = list[list.size - i]
        @JvmStatic
        fun prefixWithInt(prefix: Int, suffix: String) = prefix.toString() + suffix
        /**
         * The string comes before the int here: "a" and 5 give "a5".
         */
        @JvmStatic
        fun appendIntAndString(value: Int, extra: String, sb: StringBuilder) = sb.append(extra).append(value).toString()
        /**
         * The long comes before the string here: 5 and "a" give "5a".
         */
        @JvmStatic
        fun appendLongAndString(value: Long, extra: String, sb: StringBuilder) = sb.append(value).append(extra).toString()
        @JvmStatic
        fun appendViewText(view: RecyclerView, sb: StringBuilder) = sb.append(view.toString()).toString()
        @JvmStatic
        fun formatFragment(prefix: String, fragment: Fragment, suffix: String) = StringBuilder(prefix).append(fragment).append(suffix).toString()
        @JvmStatic
        fun appendIntAndChar(sb: StringBuilder, value: Int, delimiter: Char) = sb.append(value).append(delimiter).toString()
        /**
         * Only the third argument sets the locale for lowercasing; the first one is not used.
         */
        @JvmStatic
        fun toLowerCaseLocale(locale: Locale, text: String, activity: Locale) = text.lowercase(activity)
        @JvmStatic
        fun appendReflectedClass(factory: ReflectionFactory, clazz: java.lang.Class<*>, sb: StringBuilder) = sb.append(factory.getOrCreateKotlinClass(clazz)).toString()
        @JvmStatic
        fun unexpectedJsonSnippet(element: JsonElement, position: Int) = SerializationException("Unexpected JSON token at offset $position: $element").toString()
        @JvmStatic
        fun appendPath(path: Path, message: String) = StringBuilder(message).append(path).toString()
        @JvmStatic
        fun newBuilderWith(initial: String) = StringBuilder().append(initial)
        @JvmStatic
        fun buildTypeString(prefix: String, type: TypeConstructorMarker, suffix: String) = StringBuilder(prefix).append(type).append(suffix)
        @JvmStatic
        fun putNestedMap(map: LinkedHashMap<Any, Any>, key: Int) = LinkedHashMap<Any, Any>().also { map.put(key, it) }
        /**
         * ComposerKt.b is called first, and the exception is returned, not thrown, so the caller
         * can write throw composerError(...).
         */
        @JvmStatic
        fun composerError(message: String): RuntimeException {
            throw IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API ($message).")
        }
        @JvmStatic
        fun doNothing() {}
        @JvmStatic
        fun checkKeys(
            key1: Int, key2: Int, key3: Int, key4: Int, key5: Int
        ) {
            Key(key1)
            Key(key2)
            Key(key3)
            Key(key4)
            Key(key5)
        }
        @JvmStatic
        fun appendColorAndString(color: Long, suffix: String, sb: StringBuilder) {
            sb.append(Color(color.toULong()).toString())
            sb.append(suffix)
        }
        @JvmStatic
        fun closeQuietly(c: Cursor) {
            // The checks go in order, and the first type that matches decides how the object is
            // released.
            if (c is AutoCloseable) {
                c.close()
                return
            }
            if (c is ExecutorService) {
                // The common pool is never shut down, because it is shared across the whole
                // process.
                if (c !== ForkJoinPool.commonPool()) {
                    var terminated = c.isTerminated
                    if (!terminated) {
                        c.shutdown()
                        var interrupted = false
                        // Wait for termination, forcing shutdown once if interrupted
                        while (!terminated) {
                            try {
                                terminated = c.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                if (!interrupted) {
                                    c.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        // The interrupt status is set again, so callers can still see that an
                        // interrupt took place during the wait.
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
                return
            }
            if (c is TypedArray) {
                c.recycle()
                return
            }
            if (c is MediaMetadataRetriever) {
                c.release()
                return
            }
            if ((c as Any) is MediaDrm) {
                (c as Any as MediaDrm).release()
                return
            }
            // This runs only when none of the known release methods fit the object.
            throw IllegalArgumentException()
        }
        @JvmStatic
        fun addSurfaceConfigs(
            combination: SurfaceCombination,
            config: SurfaceConfig,
            type: SurfaceConfig.ConfigType,
            size: SurfaceConfig.ConfigSize,
            streamUseCase: StreamUseCase
        ) {
            // Two surface configs are added in this order: first the given one, then one built
            // from type, size and stream use case.
            combination.addSurfaceConfig(config)
            combination.addSurfaceConfig(SurfaceConfig.create(type, size, streamUseCase))
        }
        @JvmStatic
        fun outputFormat(builder: Format.Builder, output: TrackOutput) {
            output.format(builder.build())
        }
    }
}
