package unnamed

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CopyableThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ComposeContextFunction : Function2<Any, Any, Any> {
  private val kind: Int
  private val target: Any?
  private val flag: Boolean

  constructor(target: Modifier, kind: Int, flag: Int) {
    this.kind = 0
    this.target = target
    this.flag = flag != 0
  }

  constructor(target: TextFieldSelectionManager, longPress: Boolean, kind: Int) {
    this.kind = 1
    this.target = target
    flag = longPress
  }

  constructor(target: Ref.ObjectRef<*>, flag: Boolean) {
    this.kind = 2
    this.target = target
    this.flag = flag
  }

  /**
   * The kind is fixed by which constructor ran, not by the kind parameter, which all three
   * constructors ignore.
   */
  override fun invoke(o: Any, o1: Any): Any {
    val unit = Unit
    val flagInt = if (flag) 1 else 0
    when (kind) {
      // updateChangedFlags(1) forces the composable to be checked again when it is re-invoked by
      // recomposition.
      0 -> { AndroidCursorHandle_androidKt.b(target as Modifier, o as Composer, updateChangedFlags(1), flagInt); return unit }
      1 -> { CoreTextFieldKt.c(target as TextFieldSelectionManager, flag, o as Composer, updateChangedFlags(1)); return unit }
      else -> {
        // Folds one element into the accumulating child context; contextRef holds what is still
        // unmatched from the other context.
        val contextRef = target as Ref.ObjectRef<CoroutineContext>
        val coroutineContext = o as CoroutineContext
        val element = o1 as CoroutineContext.Element

        val coroutineContext1: CoroutineContext
        if (element !is CopyableThreadContextElement<*>) {
          coroutineContext1 = coroutineContext + element
        } else {
          // A copyable element whose key is also in the leftover context is merged with it, and
          // that key is then removed from the leftover so it is not added a second time.
          val leftover = contextRef.element[element.key]
          if (leftover == null) {
            // With no counterpart, the element is copied only when flag is set; otherwise the
            // instance itself is shared.
            coroutineContext1 = coroutineContext + if (flag) element.copyForChild() else element
          } else {
            contextRef.element = contextRef.element.minusKey(element.key)
            coroutineContext1 = coroutineContext + element.mergeForChild(leftover)
          }
        }
        return coroutineContext1
      }
    }
  }
}
