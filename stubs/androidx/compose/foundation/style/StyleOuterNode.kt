// Stands in for Compose foundation 1.11 (androidx.compose.foundation.style, only in 1.11 alphas; 1.10 is served here): the
// outer modifier node of a styled element, holding its resolved style. Nothing creates it with the served library.
package androidx.compose.foundation.style

class StyleOuterNode {
    @JvmField var r: ResolvedStyle = ResolvedStyle()
}
