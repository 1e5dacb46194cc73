package unnamed;

import ads_mobile_sdk.ao;
import ads_mobile_sdk.bo;

import com.vladsch.flexmark.util.sequence.SequenceUtils;
import com.vladsch.flexmark.util.sequence.builder.SegmentedSequenceStats;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import kotlin.collections.ArrayDeque;

import org.jsoup.internal.StringUtil;
import org.jsoup.parser.TagSet;

/**
 * One Function covering several unrelated mappings, picked by myInvokeId.
 */
public final class TransformFunction2 implements Function {
    public final byte myInvokeId;

    public TransformFunction2(byte i) {
        this.myInvokeId = i;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.myInvokeId) {
            case 0:
                return SequenceUtils.toVisibleWhitespaceString((CharSequence) input);
            case 1:
                return SegmentedSequenceStats.a((SegmentedSequenceStats.StatsEntry) input);
            case 2:
                return ((File) input).getName();
            // The joiner's builder is cleared after reading, so it must not be used again.
            case 3: {
                StringUtil.StringJoiner joiner = (StringUtil.StringJoiner) input;
                String joined = StringUtil.m(joiner.a);
                joiner.a = null;
                return joined;
            }
            // The input string and the tag set are not used; every call returns a new empty map.
            case 4: {
                String str = (String) input;
                TagSet tagSet = TagSet.d;
                return new HashMap<>();
            }
            // Cases 5 to 8 pass input on to a library function and cast its result to the expected
            // type.
            case 5:
                return (AtomicInteger) ao.a.invoke(input);
            case 6:
                return (AtomicInteger) bo.a.invoke(input);
            case 7:
                return (ArrayDeque) ads_mobile_sdk.v6.a.invoke(input);
            default:
                return (ConcurrentHashMap) ads_mobile_sdk.w6.a.invoke(input);
        }
    }
}
