package unnamed;

import androidx.compose.foundation.content.ReceiveContentListener;
import androidx.compose.foundation.content.internal.DragAndDropRequestPermission_androidKt;
import androidx.compose.foundation.content.internal.DynamicReceiveContentConfiguration$receiveContentListener$1;
import androidx.compose.foundation.content.internal.ReceiveContentConfiguration;
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.input.internal.DragAndDropHoverInteraction;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.InputModeManager;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt;
import androidx.compose.ui.node.ObserverModifierNodeKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks for the text field decorator node, selected by id: 0 handle drag, 1 drop end, 2 drag
 * exit, 3 focus change, 4 drop permission, 5 drag enter.
 */
public final class TextFieldDragAndDropAction implements Function1 {

    public final byte $id;

    public final TextFieldDecoratorModifierNode this$0;

    public TextFieldDragAndDropAction(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, byte b) {
        this.$id = b;
        this.this$0 = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.$id;
        Unit unit = Unit.INSTANCE;
        TextFieldDecoratorModifierNode this$0 = this.this$0;
        switch (b) {
            case 0:
                long j = ((Offset) obj).a;
                TextLayoutState textLayoutState = this$0.r;
                LayoutCoordinates coordinates = textLayoutState.a();
                // The offset is only converted through the coordinates while they are attached;
                // otherwise it is used unchanged.
                if (coordinates != null && coordinates.d()) {
                    j = coordinates.u(j);
                }
                this$0.r.b();
                this$0.s.z(Handle.Cursor, j);
                return unit;
            case 1:
                this$0.B2();
                this$0.s.a();
                ReceiveContentConfiguration contentReceiveConfiguration =
                        ReceiveContentConfigurationKt.a(this$0);
                if (contentReceiveConfiguration != null) {
                    ReceiveContentListener listener = contentReceiveConfiguration.a();
                    if (listener != null) {
                        ((DynamicReceiveContentConfiguration$receiveContentListener$1) listener).b();
                    }
                }
                return unit;
            case 2:
                this$0.B2();
                return unit;
            case 3:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                boolean previousValue = this$0.u;
                if (booleanValue) {
                    // On gaining focus, the text toolbar is hidden except when the input mode is
                    // 1.
                    if (((InputModeManager)
                                    CompositionLocalConsumerModifierNodeKt.a(
                                            this$0, CompositionLocalsKt.m))
                            .a()
                            != 1) {
                        this$0.s.t(false);
                    }
                    // Uses the value of the field read before the toolbar change.
                    if (previousValue) {
                        this$0.E2(false);
                    }
                } else {
                    // Losing focus ends the input session, commits the composing text and
                    // collapses the selection to its end, even when the field is read-only.
                    this$0.A2();
                    this$0.getTextFieldState().editUntransformedTextAsUser(true, new SerialLambda((byte) 1));
                    this$0.getTextFieldState().collapseSelectionToMax();
                }
                // Either way, observes reads in the node so the focus-related state is recomputed
                // when they change.
                ObserverModifierNodeKt.a(this$0, new androidx.compose.foundation.text.input.internal.c(this$0));
                return unit;
            case 4:
                // Drop permission is only requested when the node accepts received content.
                if (ReceiveContentConfigurationKt.a(this$0) != null) {
                    DragAndDropRequestPermission_androidKt.a(this$0, (DragAndDropEvent) obj);
                }
                return unit;
            case 5:
                DragAndDropHoverInteraction.Enter enter = new DragAndDropHoverInteraction.Enter();
                this$0.x.b(enter);
                // Keeps the Enter interaction so that a later exit can be paired with it.
                this$0.C = enter;
                ReceiveContentConfiguration contentReceiveConfiguration2 =
                        ReceiveContentConfigurationKt.a(this$0);
                if (contentReceiveConfiguration2 != null) {
                    ReceiveContentListener listener2 = contentReceiveConfiguration2.a();
                    if (listener2 != null) {
                        ((DynamicReceiveContentConfiguration$receiveContentListener$1) listener2)
                                .a();
                    }
                }
                return unit;
            default:
                ((Boolean) obj).booleanValue();
                // Any other id throws a NullPointerException after the null check on the field.
                this$0.s.getClass();
                throw null;
        }
    }
}
