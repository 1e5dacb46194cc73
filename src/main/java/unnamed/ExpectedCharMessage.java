package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.datetime.internal.format.parser.SignParser;

/**
 * Builds the parse error text lazily, so the string is only assembled when the message is actually
 * needed.
 */
public final class ExpectedCharMessage implements Function0 {
    public final SignParser parser;
    public final char actual;

    public ExpectedCharMessage(SignParser signParser, char c) {
        this.parser = signParser;
        this.actual = c;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("Expected ");
        sb.append(this.parser.b);
        sb.append(" but got ");
        sb.append(this.actual);
        return sb.toString();
    }
}
