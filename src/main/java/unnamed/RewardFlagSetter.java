package unnamed;

import com.selnotra.notestore.utils.AdPreloadHub;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.vladsch.flexmark.util.format.MarkdownTable;
import com.vladsch.flexmark.util.format.TableRow;
import com.vladsch.flexmark.util.format.TableRowManipulator;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class with two roles: a reward listener setting a flag, and a table row manipulator passing
 * the same array to MarkdownTable.
 */
public final class RewardFlagSetter implements OnUserEarnedRewardListener, TableRowManipulator {
    public final byte mode;
    public final boolean[] flags;

    public RewardFlagSetter(boolean[] flags, byte mode) {
        this.mode = mode;
        this.flags = flags;
    }

    @Override
    public final int apply(TableRow tableRow, int rowIndex, ArrayList rows, int index) {
        // The mode field plays no part here; the array is handed over whole.
        // The empty-row check of MarkdownTable.isEmptyRowAt is a private lambda in flexmark:
        // reached by reflection.
        try {
            java.lang.reflect.Method check = MarkdownTable.class.getDeclaredMethod("lambda$isEmptyRowAt$7",
                    boolean[].class, TableRow.class, int.class, ArrayList.class, int.class);
            check.setAccessible(true);
            return (Integer) check.invoke(null, this.flags, tableRow, rowIndex, rows, index);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        boolean[] flags = this.flags;
        AtomicBoolean atomicBoolean = AdPreloadHub.preloadStarted;
        // The flags array needs at least one element, and the caller reads index 0 after the ad to
        // see if the reward was earned.
        flags[0] = true;
    }
}
