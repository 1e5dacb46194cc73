package unnamed;

import android.os.CancellationSignal;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.compose.foundation.content.internal.ReceiveContentConfiguration;
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager;
import androidx.compose.foundation.text.input.internal.CursorAnchorInfoController;
import androidx.compose.foundation.text.input.internal.DefaultImeEditCommandScope;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.ui.platform.PlatformTextInputMethodRequest;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.dashboard.ShortCoinUnlock;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.google.android.gms.tasks.OnFailureListener;
import com.vladsch.flexmark.util.format.MarkdownTable;
import com.vladsch.flexmark.util.format.TableCellOffsetInfo;
import com.vladsch.flexmark.util.format.TableRow;
import com.vladsch.flexmark.util.format.TableRowManipulator;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;

import kotlin.jvm.functions.Function1;


/**
 * A four-slot holder shared by unrelated callbacks; each interface method casts the slots to its
 * own types, so a holder works only for the role its creator filled it for.
 */
public final class ComposeInputHolder implements PlatformTextInputMethodRequest, SafeWindowInsets.ApplyListener, OnFailureListener, ShortCoinUnlock.Unlocked, TableRowManipulator {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Only four of the ten arguments are kept: field state, input method manager, the function and
     * view configuration.
     */
    public ComposeInputHolder(TransformedTextFieldState transformedTextFieldState, ImeOptions imeOptions, ReceiveContentConfiguration receiveContentConfiguration, ComposeInputMethodManager composeInputMethodManager, Function1 function1, CursorAnchorInfoController cursorAnchorInfoController, TextLayoutState textLayoutState, TextFieldDecoratorAction textFieldDecoratorAction, ViewConfiguration viewConfiguration, TextFieldDragAndDropAction textFieldDragAndDropAction) {
        this.first = transformedTextFieldState;
        this.second = composeInputMethodManager;
        this.third = function1;
        this.fourth = viewConfiguration;
    }

    @Override // androidx.compose.ui.platform.PlatformTextInputMethodRequest
    public final InputConnection createInputConnection(EditorInfo editorInfo) {
        TransformedTextFieldState transformedTextFieldState = (TransformedTextFieldState) this.first;
        DefaultImeEditCommandScope defaultImeEditCommandScope = new DefaultImeEditCommandScope(transformedTextFieldState);
        transformedTextFieldState.getClass();
        throw null;
    }

    /**
     * Slots must hold a table, a map, an Integer array and a BiFunction, in that order.
     */
    @Override // com.vladsch.flexmark.util.format.TableRowManipulator
    public final int apply(TableRow tableRow, int i, ArrayList arrayList, int i2) {
        return TableCellOffsetInfo.a((MarkdownTable) this.first, (Map) this.second, (Integer[]) this.third, (BiFunction) this.fourth, tableRow, i, arrayList, i2);
    }

    /**
     * Slots must hold the provider, a cancellation signal, an executor and the credential
     * callback; the failure is forwarded with them.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl) this.first, (CancellationSignal) this.second, (Executor) this.third, (CredentialManagerCallback) this.fourth, exc);
    }

    /**
     * Slots hold the dialog, a top view, the root view and a content view; any but the dialog and
     * root may be null.
     */
    @Override // com.selnotra.notestore.utils.SafeWindowInsets.ApplyListener
    public final void applyWindowInsets(SafeWindowInsets.Edges edges) {
        // Edge insets: top goes to the top view, bottom to the footer when visible, otherwise to
        // the content view.
        int i = edges.right;
        int i2 = edges.left;
        int i3 = edges.top;
        int i4 = edges.bottom;
        BookChapterDialog bookChapterDialog = (BookChapterDialog) this.first;
        View view = (View) this.second;
        View rootView = (View) this.third;
        View view2 = (View) this.fourth;
        if (view != null) {
            // The top view keeps its own bottom padding and takes the side and top insets.
            view.setPadding(i2, i3, i, view.getPaddingBottom());
        }
        View view3 = bookChapterDialog.footerView;
        if (view3 == null) {
            // Falls back to a lookup in the root when the dialog holds no footer reference.
            view3 = rootView.findViewById(2131362044);
        }
        boolean z = view3 != null && view3.getVisibility() == 0;
        if (view3 != null) {
            view3.setPadding(i2, 0, i, i4);
        }
        // The visible footer already takes the bottom inset.
        if (view2 != null) {
            view2.setPadding(i2, view2.getPaddingTop(), i, z ? 0 : i4);
        }
        // Relayout runs only after all paddings are set so it measures the final insets.
        bookChapterDialog.refreshLayout();
        bookChapterDialog.updateInsetState();
    }

    public ComposeInputHolder(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
