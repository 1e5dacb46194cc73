// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a set of signal contributors; it starts empty.
package ads_mobile_sdk;

import java.util.HashSet;
import java.util.Set;

public final class ov3 {
    public final Set<j34> a = new HashSet<>();
}
