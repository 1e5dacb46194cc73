package unnamed;

import com.vladsch.flexmark.parser.InlineParser;
import com.vladsch.flexmark.parser.InlineParserFactory;
import com.vladsch.flexmark.parser.internal.CommonmarkInlineParser;
import com.vladsch.flexmark.parser.internal.LinkRefProcessorData;
import com.vladsch.flexmark.util.data.DataHolder;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

/**
 * Factory that always builds the standard CommonMark inline parser, passing every argument through
 * unchanged.
 */
public final class CommonmarkInlineParserFactory implements InlineParserFactory {
    @Override // com.vladsch.flexmark.parser.InlineParserFactory
    public final InlineParser inlineParser(DataHolder dataHolder, BitSet specialCharacters, BitSet delimiterCharacters, Map map, LinkRefProcessorData linkRefProcessorData, List list) {
        return new CommonmarkInlineParser(dataHolder, specialCharacters, delimiterCharacters, map, linkRefProcessorData, list);
    }
}
