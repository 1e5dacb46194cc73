package unnamed;

import android.os.Build;

import androidx.camera.camera2.compat.Api29Compat;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.compose.foundation.draganddrop.DragAndDropTargetNode;
import androidx.compose.foundation.layout.VisibilityNode;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.layout.Placeable;

import com.selnotra.notestore.aiEbooks.epub.Xhtml;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.datetime.serializers.YearMonthComponentSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ShortSerializer;

import kotlin.collections.CollectionsKt;
/**
 * Kind picks the behaviour. Kinds 6 and 7 come only from their own constructors; kind 7's keeps
 * none of its arguments, kind 6's keeps its node.
 */
public final class MultiCaseFunction1 implements Function1 {
    public final byte kind;

    public final DragAndDropTargetNode dragAndDropTargetNode;

    public MultiCaseFunction1(byte kind) {
        this.kind = kind;
        this.dragAndDropTargetNode = null;
    }

    public MultiCaseFunction1(VisibilityNode visibilityNode, Placeable placeable) {
        this.kind = 7;
        this.dragAndDropTargetNode = null;
    }

    public MultiCaseFunction1(DragAndDropTargetNode dragAndDropTargetNode) {
        this.kind = 6;
        this.dragAndDropTargetNode = dragAndDropTargetNode;
    }

    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                String text = (String) input;
                // Fails fast on a null string before it is trimmed and escaped.
                text.getClass();
                // Surrounding whitespace is trimmed before escaping, so "  a<b " becomes the
                // escaped form of "a<b".
                return Xhtml.escape(StringsKt.trim(text).toString());
            case 1:
                ((String) input).getClass();
                return null;
            case 2:
                ((String) input).getClass();
                return null;
            case 3:
                ((String) input).getClass();
                return " --- ";
            case 4:
                // Declares a year field as Int and a month field as Short, in that order; swapping
                // them changes the serial descriptor's element indices.
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) input;
                SerialDescriptorImpl serialDescriptorImpl = YearMonthComponentSerializer.a;
                classSerialDescriptorBuilder.getClass();
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                classSerialDescriptorBuilder.element("year", IntSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                ShortSerializer shortSerializer = ShortSerializer.INSTANCE;
                classSerialDescriptorBuilder.element("month", ShortSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
            case 5:
                CameraCaptureResult cameraCaptureResult = (CameraCaptureResult) input;
                cameraCaptureResult.getClass();
                // Below API 29 this always yields null.
                return Build.VERSION.SDK_INT >= 29 ? Api29Compat.a(cameraCaptureResult) : null;
            case 6:
                DragAndDropEvent dragAndDropEvent = (DragAndDropEvent) input;
                // Whether the node takes part in this drag, as its own shouldStartDragAndDrop
                // answers.
                return ((Function1) PrivateLambdas.field(DragAndDropTargetNode.class, "shouldStartDragAndDrop", this.dragAndDropTargetNode)).invoke(dragAndDropEvent);
            default:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) input;
                return Unit.INSTANCE;
        }
    }
}
