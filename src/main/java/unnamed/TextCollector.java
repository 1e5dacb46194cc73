package unnamed;

import java.util.List;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.XmlStreamReader;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

/**
 * Collects text into one builder. As an IOConsumer it appends each string followed by a space.
 */
public final class TextCollector implements NodeVisitor, IOConsumer {
    public final StringBuilder builder;

    public TextCollector(StringBuilder sb) {
        this.builder = sb;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        String str = (String) obj;
        String readerConstant = XmlStreamReader.c;
        this.builder.append(str).append(' ');
    }

    @Override // org.jsoup.select.NodeVisitor
    public final void head(Node node, int i) {
        List list = Element.g;
        if (node instanceof DataNode) {
            this.builder.append(((DataNode) node).d0());
        } else if (node instanceof Comment) {
            this.builder.append(((Comment) node).d0());
        } else if (node instanceof CDataNode) {
            this.builder.append(((CDataNode) node).d0());
        }
    }
}
