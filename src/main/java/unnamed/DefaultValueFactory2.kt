package unnamed

import android.os.Handler
import android.os.Looper
import androidx.camera.camera2.impl.RejectOperationCameraCaptureSession
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.DefaultBasicAlertDialogOverride
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.core.backported.fixes.BackportedFixManager
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.DateTimeFormatKt
import kotlinx.datetime.format.LocalDateFormatKt
import kotlinx.datetime.format.LocalTimeFormatKt
import kotlinx.datetime.format.UtcOffsetFormat
import kotlinx.datetime.format.UtcOffsetFormatKt
import kotlinx.datetime.format.YearMonthFormatKt
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import okhttp3.OkHttpClient
import okhttp3.android.AndroidDns
import org.readium.r2.navigator.preferences.Axis
import org.readium.r2.navigator.preferences.ColumnCount
import org.readium.r2.shared.publication.Accessibility
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Maps a one-byte kind code to a lazily built default value, so one class can stand in for many
 * separate default providers.
 */
@OptIn(InternalSerializationApi::class)
class DefaultValueFactory2(
    val kind: Byte
) : () -> Any? {

    /**
     * Each call builds a new value, so a kind such as 7 yields a new client on every invocation
     * rather than a shared one.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> Accessibility.PrimaryAccessMode.a()
        // The result always lies in 65536 until 2147483647 inclusive: the bound 2147418112 plus
        // the offset 65536 equals Int.MAX_VALUE plus one.
        1 -> Random.nextInt(2147418112) + 65536
        2 -> DefaultBasicAlertDialogOverride.a
        3 -> AndroidDns.a()
        4 -> Handler(Looper.getMainLooper())
        5 -> DefaultSingleRowTopAppBarOverride.a
        6 -> DefaultTwoRowsTopAppBarOverride.a
        // Connecting may take up to 20 seconds and each read up to 30 seconds, and a failed
        // connection is retried.
        7 -> OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build()
        // The alpha byte 0x4D is 77 of 255, so this yellow fill is about 30 percent opaque.
        8 -> SolidColor(Color(0x4DFFEB3B))
        9 -> Axis.a()
        10 -> BackportedFixManager()
        11 -> null
        12 -> RejectOperationCameraCaptureSession()
        // Kinds 13 and 14 give no value, and invoking them always throws.
        13 -> throw NullPointerException()
        14 -> throw NullPointerException()
        // Keys are each constant's value, so a later constant with a repeated value replaces the
        // earlier one in the map.
        15 -> CharDirectionality.entries.associateBy { it.value }
        16 -> ColorSchemeKt.d(0L, 0L, 0L, 0L, -1)
        17 -> true
        18 -> ColumnCount.a()
        19 -> null
        // Kind 20 always fails with IllegalStateException, so it must never be invoked as a real
        // default.
        20 -> error("Unexpected call to default provider")
        21 -> Unit
        22 -> CrashlyticsWorkers.c()
        23 -> CrashlyticsWorkers.a()
        24 -> CrashlyticsWorkers.b()
        // Covers only the day-based and month-based units, and the subclass and serializer arrays
        // must stay in the same order.
        25 -> SealedClassSerializer(
            "kotlinx.datetime.DateTimeUnit.DateBased",
            DateTimeUnit.DateBased::class,
            arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class),
            arrayOf(DayBasedDateTimeUnitSerializer.a, MonthBasedDateTimeUnitSerializer.a)
        )
        26 -> 0f
        // Each label is paired with the format it names, and the list order is kept for callers
        // that try the formats in turn.
        27 -> listOf(
            Pair("dateTimeComponents(DateTimeComponents.Formats.RFC_1123)", DateTimeFormatKt.a(DateTimeComponents.Formats.b)),
            Pair("dateTimeComponents(DateTimeComponents.Formats.ISO_DATE_TIME_OFFSET)", DateTimeFormatKt.a(DateTimeComponents.Formats.a)),
            Pair("date(LocalDateTime.Formats.ISO)", DateTimeFormatKt.a(LocalDateTime.Formats.a)),
            Pair("date(LocalDate.Formats.ISO)", DateTimeFormatKt.a(LocalDateFormatKt.a())),
            Pair("date(LocalDate.Formats.ISO_BASIC)", DateTimeFormatKt.a(LocalDate.Formats.a)),
            Pair("time(LocalTime.Formats.ISO)", DateTimeFormatKt.a(LocalTimeFormatKt.a())),
            Pair("offset(UtcOffset.Formats.ISO)", DateTimeFormatKt.a(UtcOffsetFormatKt.a.value as UtcOffsetFormat)),
            Pair("offset(UtcOffset.Formats.ISO_BASIC)", DateTimeFormatKt.a(UtcOffsetFormatKt.b.value as UtcOffsetFormat)),
            Pair("offset(UtcOffset.Formats.FOUR_DIGITS)", DateTimeFormatKt.a(UtcOffsetFormatKt.c.value as UtcOffsetFormat)),
            Pair("yearMonth(YearMonth.Formats.ISO)", DateTimeFormatKt.a(YearMonthFormatKt.b.value as DateTimeFormat<*>))
        )
        // Same as kind 25 plus the time-based unit, with the classes and serializers again matched
        // by position.
        28 -> SealedClassSerializer(
            "kotlinx.datetime.DateTimeUnit",
            DateTimeUnit::class,
            arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class, DateTimeUnit.TimeBased::class),
            arrayOf(DayBasedDateTimeUnitSerializer.a, MonthBasedDateTimeUnitSerializer.a, TimeBasedDateTimeUnitSerializer.a)
        )
        else -> {
            DayBasedDateTimeUnitSerializer.a
            // Any unlisted kind builds a descriptor with a single Int element called days.
            buildClassSerialDescriptor("kotlinx.datetime.DayBased") {
                element<Int>("days")
            }
                }
    }
}
