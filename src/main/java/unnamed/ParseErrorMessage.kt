package unnamed

import kotlinx.datetime.internal.format.parser.NumberConsumer
import kotlinx.datetime.internal.format.parser.NumberConsumptionError
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.StringSetParserOperation
import kotlin.jvm.internal.Ref

/**
 * Builds a parse error message only when invoked. The mode decides how first, second and third are
 * cast, so values passed in the wrong slots fail with ClassCastException at that point.
 */
class ParseErrorMessage(val first: Any,
                        val second: Any,
                        val index: Int,
                        val third: Any,
                        val mode: Byte) : Function0<String> {
    override fun invoke(): String = when (mode.toInt()) {
        0 -> {
            val input = first as String
            val builder = second as NumberSpanParserOperation<*>
            val consumptionError = third as NumberConsumptionError
            TextUtils2.buildThreeStrings(
                "Can not interpret the string '",
                input,
                "' as "
            ).append((builder.a[index] as NumberConsumer<*>).b).append(": ").append(consumptionError.a())
                .toString()
        }
        else -> {
            // The text is cut from index to the IntRef's element as it stands when the message is
            // built.
            val op = first as StringSetParserOperation<*>
            val text = second as CharSequence
            val lastIndex = third as Ref.IntRef
            "Expected ${op.b} but got ${text.subSequence(index, lastIndex.element)}"
        }
    }
}
