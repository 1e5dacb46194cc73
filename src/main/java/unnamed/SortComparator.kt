package unnamed

import android.media.MediaCodec
import androidx.camera.core.Preview
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.internal.compat.workaround.SurfaceSorter
import androidx.camera.core.streamsharing.StreamSharing
import androidx.media3.common.Format
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.text.webvtt.WebvttCueInfo
import com.selnotra.notestore.ai.core.AiBookMatcher
import com.selnotra.notestore.audio.AudioBookmarkStore
import com.selnotra.notestore.seller.SellerTransactionAdapter
import com.selnotra.notestore.seller.SellerTransactionModel
import com.selnotra.notestore.social.ReaderFollowStore
import com.github.junrar.rarfile.FileHeader
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.vladsch.flexmark.util.dependency.DependentItem
import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.util.sequence.builder.SegmentedSequenceStats
import java.io.File
import java.util.Comparator
import java.util.zip.ZipEntry
import kotlin.ranges.IntRange
import org.jsoup.nodes.Entities
import org.readium.r2.shared.util.zip.compress.archivers.zip.ZipArchiveEntry

// --------------------------------------------------------------------------------
// Comparators / sorting
// --------------------------------------------------------------------------------
class SortComparator(val kind: Byte) : Comparator<Any?> {
  // Orders camera output configs: encoder surfaces last, preview/stream sharing first
  constructor(sorter: SurfaceSorter) : this(24)

  /**
   * The byte picks the ordering. Kinds 0 and 12 sort longer strings first; 3 sorts integers with
   * more set bits first; 4 sorts formats on k, highest first; ZIP and RAR entry names compare
   * without regard to case.
   */
  override fun compare(o: Any?, o1: Any?): Int {
    var result = -1
    var otherRank = 1
    when (kind.toInt()) {
      0 -> { val s = o as String; val s1 = o1 as String; val words = AiBookMatcher.words; return s1.length.compareTo(s.length) }
      1 -> { val bookmark = o as AudioBookmarkStore.Bookmark; val bookmark1 = o1 as AudioBookmarkStore.Bookmark; return bookmark.position.compareTo(bookmark1.position) }
      2 -> { val bookmark = o as AudioBookmarkStore.Bookmark; val bookmark1 = o1 as AudioBookmarkStore.Bookmark; return bookmark.position.compareTo(bookmark1.position) }
      // Bit counts run from 0 to 32, so the subtraction cannot overflow; for example 7 against 8
      // gives 1 - 3 = -2, putting 7 first.
      3 -> { val integer = o as Int; return Integer.bitCount(o1 as Int) - Integer.bitCount(integer) }
      4 -> { val format = o as Format; return (o1 as Format).bitrate.compareTo(format.bitrate) }
      5 -> { val header = o as FileHeader; val header1 = o1 as FileHeader; return header.fileName.compareTo(header1.fileName, ignoreCase = true) }
      6 -> { val entry = o as ZipEntry; val entry1 = o1 as ZipEntry; return entry.name.compareTo(entry1.name, ignoreCase = true) }
      7 -> { val header = o as FileHeader; val header1 = o1 as FileHeader; return header.fileName.compareTo(header1.fileName, ignoreCase = true) }
      8 -> { val entry = o as ZipEntry; val entry1 = o1 as ZipEntry; return entry.name.compareTo(entry1.name, ignoreCase = true) }
      // Crash report files (crashlytics is not served here): 9 puts the latest name first, 10 the
      // oldest first.
      9 -> return (o1 as File).name.compareTo((o as File).name)
      10 -> return (o as File).name.compareTo((o1 as File).name)
      // -1 sorts before every other value and two -1 values are equal. Other values are subtracted
      // directly, which assumes their difference stays within Int.
      11 -> { val integer = o as Int; val integer1 = o1 as Int; if (integer == -1) { if (integer1 == -1) result = 0 } else if (integer1 == -1) result = 1 else result = integer - integer1; return result }
      12 -> { val s = o as String; val s1 = o1 as String; val xhtml = Entities.EscapeMode.xhtml; return s1.length - s.length }
      13 -> { val entry = o as Map.Entry<*, *>; val entry1 = o1 as Map.Entry<*, *>; return (entry.key as String).compareTo(entry1.key as String) }
      // Compares range spans: 2..5 against 0..9 gives 3 - 9 = -6, so the shorter range comes
      // first.
      14 -> { val progression = o as IntRange; val progression1 = o1 as IntRange; return progression.last - progression.first - (progression1.last - progression1.first) }
      // Compose layout nodes by z-index, then place order: LayoutNode and its comparator are
      // internal in compose-ui, so its own ZComparator is reached by reflection.
      15 -> { @Suppress("UNCHECKED_CAST") val zComparator = Class.forName("androidx.compose.ui.node.LayoutNode").getMethod("access\$getZComparator\$cp").invoke(null) as Comparator<Any?>; return zComparator.compare(o, o1) }
      // Lazy layout items by index: LazyLayoutMeasuredItem is internal in compose-foundation, so its
      // public getIndex is reached by reflection.
      16 -> { val index = o!!.javaClass.getMethod("getIndex").invoke(o) as Int; val index1 = o1!!.javaClass.getMethod("getIndex").invoke(o1) as Int; return index.compareTo(index1) }
      17 -> { @Suppress("UNCHECKED_CAST") return (o as Node as Comparable<Any?>).compareTo(o1 as Node) }
      18 -> { val option = o as Config.Option<*>; val option1 = o1 as Config.Option<*>; return option.id.compareTo(option1.id) }
      // Global-scope post processors sort after the others.
      19 -> { val global = if (((o as Map.Entry<*, *>).value as DependentItem<*>).isGlobalScope) 1 else 0; val global1 = if (((o1 as Map.Entry<*, *>).value as DependentItem<*>).isGlobalScope) 1 else 0; return global - global1 }
      20 -> { val reader = o as ReaderFollowStore.Reader; val reader1 = o1 as ReaderFollowStore.Reader; return reader.displayName.compareTo(reader1.displayName, ignoreCase = true) }
      21 -> return (o as SegmentedSequenceStats.StatsEntry).compareTo(o1 as SegmentedSequenceStats.StatsEntry)
      // Transactions whose pending state matches compare equal; a pending one sorts before one
      // that is not pending.
      22 -> { val model = o as SellerTransactionModel; val model1 = o1 as SellerTransactionModel; val pending = SellerTransactionAdapter.isPending(model); if (pending == SellerTransactionAdapter.isPending(model1)) result = 0 else if (!pending) result = 1; return result }
      23 -> return (o as CrashlyticsReport.CustomAttribute).key.compareTo((o1 as CrashlyticsReport.CustomAttribute).key)
      // Ranks surfaces as Preview or StreamSharing 0, other classes 1 and MediaCodec 2, so encoder
      // outputs sort last.
      24 -> { val config = o as SessionConfig.OutputConfig; val config1 = o1 as SessionConfig.OutputConfig; val containerClass = config.surface.containerClass; val rank = if (containerClass == MediaCodec::class.java) 2 else if (containerClass != Preview::class.java && containerClass != StreamSharing::class.java) 1 else 0; val containerClass1 = config1.surface.containerClass; if (containerClass1 == MediaCodec::class.java) otherRank = 2 else if (containerClass1 == Preview::class.java || containerClass1 == StreamSharing::class.java) otherRank = 0; return rank - otherRank }
      25 -> { val info = o as WebvttCueInfo; val info1 = o1 as WebvttCueInfo; return info.startTimeUs.compareTo(info1.startTimeUs) }
      // Archive entries in file order: by disk, then by local header offset.
      else -> { val entry = o as ZipArchiveEntry; val entry1 = o1 as ZipArchiveEntry; return if (entry.diskNumberStart != entry1.diskNumberStart) entry.diskNumberStart.compareTo(entry1.diskNumberStart) else entry.localHeaderOffset.compareTo(entry1.localHeaderOffset) }
    }
  }
}
