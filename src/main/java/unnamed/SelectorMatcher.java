package unnamed;

import java.util.function.Function;
import java.util.stream.Stream;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;
import org.jsoup.select.EvaluatorInternals;

public final class SelectorMatcher implements Function {
    public final byte kind;
    public final Element element;

    public SelectorMatcher(Element element, byte kind) {
        this.kind = kind;
        this.element = element;
    }

    @Override
    public final Object apply(Object obj) {
        Element element = this.element;
        Evaluator evaluator = (Evaluator) obj;
        // Kind 0 collects every match of the evaluator under the element. Other kinds return only
        // the first match.
        switch (kind) {
            case 0:
                Validate.g(evaluator);
                Validate.g(element);
                return Collector.a(evaluator, element);
            default:
                // First matching element, or null when none matches.
                Stream stream = element.stream();
                evaluator.getClass();
                Element firstMatch = (Element) EvaluatorInternals.a(evaluator, element,
                        stream, new FilterPredicate2(evaluator, element, (byte) 0)).findFirst().orElse(null);
                // Run after the search completes.
                evaluator.g();
                return firstMatch;
        }
    }
}
