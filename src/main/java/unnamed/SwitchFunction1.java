package unnamed;

import android.widget.TextView;

import androidx.camera.camera2.pipe.compat.ActiveCamera;
import androidx.camera.camera2.pipe.compat.Camera2DeviceManagerImpl;
import androidx.camera.camera2.pipe.compat.RequestClose;
import androidx.camera.camera2.pipe.compat.RequestCloseById;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.foundation.draganddrop.DragAndDropStartDetectorScope;
import androidx.compose.foundation.gestures.Drag2DScope;
import androidx.compose.foundation.gestures.DragEvent;
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.SelectionHandleAnchor;
import androidx.compose.foundation.text.selection.SelectionHandleInfo;
import androidx.compose.foundation.text.selection.SelectionHandlesKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.BackspaceCommand;
import androidx.compose.ui.text.input.CommitTextCommand;
import androidx.compose.ui.text.input.DeleteAllCommand;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.FinishComposingTextCommand;
import androidx.compose.ui.text.input.MoveCursorCommand;
import androidx.compose.ui.text.input.SetComposingRegionCommand;
import androidx.compose.ui.text.input.SetComposingTextCommand;
import androidx.compose.ui.text.input.SetSelectionCommand;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.CoroutineLiveData;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.admin.AdminAuthorProfileActivity;
import com.selnotra.notestore.studio.admin.AdminPayoutsFragment;
import com.selnotra.notestore.studio.admin.AdminRowsFragment;
import com.selnotra.notestore.studio.cover.OneTapCover;
import com.selnotra.notestore.studio.data.UiState;
import com.selnotra.notestore.studio.ui.RowAdapter;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.studio.write.ChapterEditorViewModel;
import com.selnotra.notestore.studio.write.WriteProject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

import kotlinx.coroutines.channels.SendChannel;

import okhttp3.internal.cache.DiskLruCache;

import org.json.JSONObject;
import org.readium.r2.navigator.epub.EpubPreferences;
import org.readium.r2.navigator.epub.EpubPreferencesEditor;
import org.readium.r2.navigator.preferences.ColumnCount;
import org.readium.r2.navigator.preferences.ImageFilter;
import org.readium.r2.navigator.preferences.ReadingProgression;
import org.readium.r2.navigator.preferences.Spread;
import org.readium.r2.navigator.preferences.TextAlign;
import org.readium.r2.navigator.preferences.Theme;
import org.readium.r2.shared.publication.Publication;
import org.readium.r2.shared.util.Language;
import org.readium.r2.shared.util.data.DecodingKt;
import org.readium.r2.streamer.parser.epub.AccessibilityAdapter;
import org.readium.r2.streamer.parser.epub.EpubPositionsService;
import org.readium.r2.streamer.parser.epub.MetadataItem;

/**
 * One Function1 that dispatches on mode to many unrelated lambdas; target is the captured object
 * and its expected type depends on mode, so a wrong mode/target pair fails with ClassCastException
 * on first invoke.
 */
public final class SwitchFunction1 implements Function1 {
    public final byte mode;
    public final Object target;

    /**
     * mode selects the branch in invoke; any value above 28 falls through to the Spread
     * preferences branch.
     */
    public SwitchFunction1(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kotlin Unit is returned by branches that exist only for side effects, so callers typed
        // as returning Unit still get a non-null value.
        byte mode = this.mode;
        boolean z = true;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.target;
        switch (mode) {
            case 0:
                AbstractCollection abstractCollection = (AbstractCollection) obj2;
                // An element that is the collection itself prints as "(this Collection)" so
                // toString of a self-containing collection does not recurse forever.
                return obj == abstractCollection ? "(this Collection)" : String.valueOf(obj);
            case 1:
                AbstractMap abstractMap = (AbstractMap) obj2;
                Map.Entry entry = (Map.Entry) obj;
                // getClass() here only forces a NullPointerException when the entry is null,
                // before any key access.
                entry.getClass();
                Object key = entry.getKey();
                // Key and value are checked separately against the map, so an entry whose key or
                // value is the map itself prints "(this Map)" instead of recursing.
                Object obj3 = key == abstractMap ? "(this Map)" : key;
                StringBuilder sb = new StringBuilder();
                sb.append(obj3);
                sb.append('=');
                Object value = entry.getValue();
                sb.append(value != abstractMap ? value : "(this Map)");
                return sb.toString();
            case 2:
                return AccessibilityAdapter.g((AccessibilityAdapter) obj2, (MetadataItem) obj);
            case 3:
                AdminAuthorProfileActivity adminAuthorProfileActivity = (AdminAuthorProfileActivity) obj2;
                // A null state is treated like Loading below, so the loading view shows until real
                // data or an error arrives.
                final UiState uiState = (UiState) obj;
                int i = AdminAuthorProfileActivity.defaultFlags;
                // The pull-to-refresh spinner is stopped for every state, including Loading, since
                // the activity's own loading view takes over.
                adminAuthorProfileActivity.getSwipeRefresh().setRefreshing(false);
                if (uiState == null || (uiState instanceof UiState.Loading)) {
                    adminAuthorProfileActivity.getState().showLoading();
                } else if (uiState instanceof UiState.Error) {
                    adminAuthorProfileActivity.getState().showErrorState(new AdminAuthorProfileAction(adminAuthorProfileActivity, (byte) 0), ((UiState.Error) uiState).offline);
                } else {
                    if (!(uiState instanceof UiState.Data)) {
                        // Reached only by a UiState subtype not listed above; this branch throws,
                        // so the following return is never hit.
                        CryptoDispatcher.throwNoWhenBranchMatched();
                        return null;
                    }
                    adminAuthorProfileActivity.getState().hide();
                    // Rendering goes through renderPreservingScroll so a refresh with new data
                    // keeps the user's scroll position.
                    adminAuthorProfileActivity.renderPreservingScroll((Function0) new ActionFunction3(adminAuthorProfileActivity, uiState, (byte) 1));
                }
                return unit;
            case 4:
                AdminPayoutsFragment adminPayoutsFragment = (AdminPayoutsFragment) obj2;
                // The swipe spinner stays on while still loading and is stopped for any other
                // state, yet rows are reloaded for every state.
                if (!((UiState) obj instanceof UiState.Loading)) {
                    adminPayoutsFragment.getSwipe().setRefreshing(false);
                }
                adminPayoutsFragment.reloadRows();
                return unit;
            case 5:
                AdminRowsFragment adminRowsFragment = (AdminRowsFragment) obj2;
                RowAdapter.Row row = (RowAdapter.Row) obj;
                row.getClass();
                adminRowsFragment.onRowClicked(row);
                return unit;
            case 6:
                OffsetProvider offsetProvider = (OffsetProvider) obj2;
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                float f = AndroidCursorHandle_androidKt.getCursorHandleHeight();
                // Exposes the cursor handle position to semantics, anchored in the middle; the
                // offset is read from the provider at each invoke.
                semanticsPropertyReceiver.set(SelectionHandlesKt.getSelectionHandleInfoKey(), (SelectionHandleInfo) LibraryConstructors.create(SelectionHandleInfo.class, Handle.Cursor, PrivateLambdas.invoke(OffsetProvider.class, "provide-F1C5BW0", offsetProvider), SelectionHandleAnchor.Middle, true));
                return unit;
            case 7:
                BottomAppBarState bottomAppBarState = (BottomAppBarState) obj2;
                AnimationScope animationScope = (AnimationScope) obj;
                int i2 = (int) AppBarKt.getBottomAppBarVerticalPadding();
                // Copies the animation's current float value into the bottom bar state on every
                // frame of the animation.
                bottomAppBarState.setHeightOffset(((Number) animationScope.getValue()).floatValue());
                return unit;
            case 8:
                final BasicTextContextMenuProvider basicTextContextMenuProvider = (BasicTextContextMenuProvider) obj2;
                // Returns the dispose handle for the context menu provider; nothing else runs
                // until that handle is disposed.
                return LibraryConstructors.create("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt$basicTextContextMenuProvider$lambda$1$0$$inlined$onDispose$1", basicTextContextMenuProvider);
            case 9:
                final TooltipState tooltipState = (TooltipState) obj2;
                return LibraryConstructors.create("androidx.compose.material3.internal.BasicTooltipKt$BasicTooltipBox$lambda$4$lambda$3$$inlined$onDispose$1", tooltipState);
            case 10:
                Set set = (Set) obj2;
                String str = (String) obj;
                str.getClass();
                // Returns true only when the string carries an idref="..." attribute
                // (case-insensitive, spaces allowed around '=') whose value is in the set; no
                // match or a missing group gives false. Example: 'idref = "c1"' with set {"c1"}
                // gives true.
                MatchResult matchResult = new Regex("idref\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE).find(str, 0);
                // Group 1 is the quoted value without quotes.
                String str2 = matchResult != null ? (String) CollectionsKt.getOrNull(matchResult.getGroupValues(), 1) : null;
                return Boolean.valueOf((str2 == null || !set.contains(str2)) ? false : z);
            case 11:
                RequestCloseById requestCloseById = (RequestCloseById) obj2;
                requestCloseById.b.complete(unit);
                return unit;
            case 12:
                Camera2DeviceManagerImpl camera2DeviceManagerImpl = (Camera2DeviceManagerImpl) obj2;
                ActiveCamera activeCamera = (ActiveCamera) obj;
                activeCamera.getClass();
                // trySend does not suspend; if the channel refuses the request it is dropped
                // without retry.
                PrivateLambdas.invoke(SendChannel.class, "trySend-JP2dKIU", camera2DeviceManagerImpl.f.e, new RequestClose(activeCamera));
                return unit;
            case 13:
                ChapterEditorViewModel chapterEditorViewModel = (ChapterEditorViewModel) obj2;
                WriteProject writeProject = (WriteProject) obj;
                // Only the chapters field is replaced with the view model's current chapters; the
                // bit mask marks every other argument as "keep the existing value".
                return writeProject.withChapters(chapterEditorViewModel.getChapters());
            case 14:
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) obj2;
                Throwable th = (Throwable) obj;
                // A null throwable means normal completion, cancellation maps to a cancelled
                // future, and any other error completes the future exceptionally.
                if (th == null) {
                    completer.set(null);
                } else if (th instanceof CancellationException) {
                    completer.setCancelled();
                } else {
                    completer.setException(th);
                }
                return unit;
            case 15:
                ((CoroutineLiveData) obj2).setValue(obj);
                return unit;
            case 16:
                TextView textView = (TextView) obj2;
                // Stage ordinals 0, 1, 2 map to generate, save and publish wait messages; adding a
                // stage without a case here ends in the throwing branch.
                int ordinal = ((OneTapCover.Stage) obj).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            CryptoDispatcher.throwNoWhenBranchMatched();
                            return null;
                        }
                        i2 = R.string.cover_generating_wait_publish;
                    } else {
                        i2 = R.string.cover_generating_wait_save;
                    }
                } else {
                    i2 = R.string.cover_generating_wait_generate;
                }
                textView.setText(StudioUi.getString(i2));
                return unit;
            case 17:
                return DecodingKt.d((JSONObject) obj2, (JSONObject) obj);
            case 18:
                return PrivateLambdas.invoke(DiskLruCache.class, "newJournalWriter$lambda$0", null, (DiskLruCache) obj2, (IOException) obj);
            case 19:
                PrivateLambdas.invoke(DragAndDropStartDetectorScope.class, "requestDragAndDropTransfer-k-4lQ0M", obj2, ((Offset) obj).getPackedValue());
                return unit;
            case 20:
                Drag2DScope drag2DScope = (Drag2DScope) obj2;
                long j = (long) PrivateLambdas.invoke(DragEvent.DragDelta.class, "getDelta-F1C5BW0", obj);
                PrivateLambdas.invoke(Drag2DScope.class, "dragBy-k-4lQ0M", drag2DScope, j);
                return unit;
            case 21:
                EditCommand editCommand = (EditCommand) obj2;
                EditCommand editCommand2 = (EditCommand) obj;
                // The command equal to the given one is marked with " > " and the others get three
                // spaces, so the markers line up in a listed sequence of commands.
                String str3 = editCommand == editCommand2 ? " > " : "   ";
                boolean z2 = editCommand2 instanceof CommitTextCommand;
                if (!z2) {
                    if (!(editCommand2 instanceof SetComposingTextCommand)) {
                        if (editCommand2 instanceof SetComposingRegionCommand) {
                            str = ((SetComposingRegionCommand) editCommand2).toString();
                        } else if (editCommand2 instanceof DeleteSurroundingTextCommand) {
                            str = ((DeleteSurroundingTextCommand) editCommand2).toString();
                        } else if (editCommand2 instanceof DeleteSurroundingTextInCodePointsCommand) {
                            str = ((DeleteSurroundingTextInCodePointsCommand) editCommand2).toString();
                        } else if (editCommand2 instanceof SetSelectionCommand) {
                            str = ((SetSelectionCommand) editCommand2).toString();
                        } else if (editCommand2 instanceof FinishComposingTextCommand) {
                            str = "FinishComposingTextCommand()";
                        } else if (editCommand2 instanceof BackspaceCommand) {
                            str = "BackspaceCommand()";
                        } else if (editCommand2 instanceof MoveCursorCommand) {
                            str = "MoveCursorCommand(amount=0)";
                        } else if (editCommand2 instanceof DeleteAllCommand) {
                            str = "DeleteAllCommand()";
                        } else {
                            Class<?> cls = editCommand2.getClass();
                            // Anonymous classes have no simple name, so the fallback text is used
                            // for them.
                            String className = Reflection.getOrCreateKotlinClass(cls).getSimpleName();
                            if (className == null) {
                                className = "{anonymous EditCommand}";
                            }
                            str = "Unknown EditCommand: ".concat(className);
                        }
                    } else {
                        SetComposingTextCommand setComposingTextCommand = (SetComposingTextCommand) editCommand2;
                        // Only the text length is printed, never the text itself, so composing
                        // input does not reach log output.
                        str = MiscUtils.appendIntAndChar(new StringBuilder("SetComposingTextCommand(text.length=").append(setComposingTextCommand.getAnnotatedString().getText().length()).append(", newCursorPosition="), setComposingTextCommand.getNewCursorPosition(), ')');
                    }
                } else {
                    CommitTextCommand commitTextCommand = (CommitTextCommand) editCommand2;
                    str = MiscUtils.appendIntAndChar(new StringBuilder("CommitTextCommand(text.length=").append(commitTextCommand.getAnnotatedString().getText().length()).append(", newCursorPosition="), commitTextCommand.getNewCursorPosition(), ')');
                }
                return str3 + str;
            case 22:
                return EpubPositionsService.Companion.a((EpubPositionsService.ReflowableStrategy) obj2, (Publication.Service.Context) obj);
            case 23:
                return EpubPreferencesEditor.D0((ImageFilter) obj2, (EpubPreferences) obj);
            case 24:
                return EpubPreferencesEditor.x((ColumnCount) obj2, (EpubPreferences) obj);
            case 25:
                return EpubPreferencesEditor.H0((Theme) obj2, (EpubPreferences) obj);
            case 26:
                return EpubPreferencesEditor.C((Language) obj2, (EpubPreferences) obj);
            case 27:
                return EpubPreferencesEditor.Z0((ReadingProgression) obj2, (EpubPreferences) obj);
            case 28:
                return EpubPreferencesEditor.X((TextAlign) obj2, (EpubPreferences) obj);
            default:
                // Default also covers every mode value above 28.
                return EpubPreferencesEditor.o((Spread) obj2, (EpubPreferences) obj);
        }
    }

    public SwitchFunction1(Object obj, Object obj2, byte b) {
        this.mode = b;
        this.target = obj;
    }
}
