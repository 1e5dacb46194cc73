package unnamed;

import androidx.compose.ui.text.MultiParagraphIntrinsics;
import androidx.compose.ui.text.ParagraphIntrinsicInfo;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Returns, as a Float, the largest width among the paragraphs; 0 when there are none.
 */
public final class ParagraphMaxWidthSupplier implements Function0 {
    public final byte kind;
    public final MultiParagraphIntrinsics intrinsics;

    public ParagraphMaxWidthSupplier(MultiParagraphIntrinsics multiParagraphIntrinsics, byte kind) {
        this.kind = kind;
        this.intrinsics = multiParagraphIntrinsics;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MultiParagraphIntrinsics multiParagraphIntrinsics = this.intrinsics;
        Object obj = null;
        float f = 0.0f;
        switch (kind) {
            // Kind 0 compares a.b() widths; the default branch compares a.i.c() widths.
            case 0:
                ArrayList arrayList = multiParagraphIntrinsics.e;
                if (!arrayList.isEmpty()) {
                    obj = arrayList.get(0);
                    float largestWidth = ((ParagraphIntrinsicInfo) obj).a.b();
                    int lastIndex = arrayList.size() - 1;
                    // A single paragraph skips the loop and keeps the first entry.
                    if (1 <= lastIndex) {
                        int index = 1;
                        while (true) {
                            Object candidate = arrayList.get(index);
                            float candidateWidth = ((ParagraphIntrinsicInfo) candidate).a.b();
                            // Only a strictly larger width replaces the current pick, so ties keep
                            // the earliest paragraph.
                            if (Float.compare(largestWidth, candidateWidth) < 0) {
                                largestWidth = candidateWidth;
                                obj = candidate;
                            }
                            if (index == lastIndex) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                // obj is null only when the list was empty, which leaves f at 0.
                ParagraphIntrinsicInfo paragraphIntrinsicInfo = (ParagraphIntrinsicInfo) obj;
                if (paragraphIntrinsicInfo != null) {
                    f = paragraphIntrinsicInfo.a.b();
                }
                return Float.valueOf(f);
            default:
                ArrayList arrayList2 = multiParagraphIntrinsics.e;
                if (!arrayList2.isEmpty()) {
                    obj = arrayList2.get(0);
                    float largestWidth = ((ParagraphIntrinsicInfo) obj).a.i.c();
                    int lastIndex = arrayList2.size() - 1;
                    if (1 <= lastIndex) {
                        int index = 1;
                        while (true) {
                            Object candidate = arrayList2.get(index);
                            float candidateWidth = ((ParagraphIntrinsicInfo) candidate).a.i.c();
                            if (Float.compare(largestWidth, candidateWidth) < 0) {
                                largestWidth = candidateWidth;
                                obj = candidate;
                            }
                            if (index == lastIndex) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                ParagraphIntrinsicInfo paragraphIntrinsicInfo2 = (ParagraphIntrinsicInfo) obj;
                if (paragraphIntrinsicInfo2 != null) {
                    f = paragraphIntrinsicInfo2.a.i.c();
                }
                return Float.valueOf(f);
        }
    }
}
