package unnamed;

import java.io.File;
import java.util.function.Predicate;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;

public final class FilterPredicate2 implements Predicate {
    public final byte kind;
    public final Object first;
    public final Object second;

    public FilterPredicate2(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(Object obj) {
        // Kinds 0 and 1 run an Evaluator with the stored root element against the tested element
        // or node. Other kinds test an IOFileFilter against the stored file and name.
        switch (this.kind) {
            case 0:
                Evaluator evaluator = (Evaluator) this.first;
                Element element = (Element) this.second;
                Element element2 = (Element) obj;
                ThreadLocal threadLocal = Evaluator.b;
                return evaluator.b(element, element2);
            case 1:
                Evaluator evaluator2 = (Evaluator) this.first;
                Element element3 = (Element) this.second;
                Node node = (Node) obj;
                ThreadLocal threadLocal2 = Evaluator.b;
                return evaluator2.d(element3, node);
            default:
                File file = (File) this.first;
                String filename = (String) this.second;
                return ((IOFileFilter) obj).accept(file, filename);
        }
    }
}
