package unnamed;

import com.vladsch.flexmark.formatter.FormatterUtils;

import java.util.function.Function;

public final class FormatterTransform implements Function {
    public final byte kind;
    public final int value;

    public FormatterTransform(byte kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 uses FormatterUtils.d and any other kind FormatterUtils.a, both with the stored
        // int and the input text.
        switch (this.kind) {
            case 0:
                return FormatterUtils.d(this.value, (CharSequence) obj);
            default:
                return FormatterUtils.a(this.value, (CharSequence) obj);
        }
    }
}
