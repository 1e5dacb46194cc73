package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.ReadingHandoffActivity;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.ai.core.AiAds;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.author.AuthorProfileActivity;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.viewBook.CategoryBooksActivity;
import com.selnotra.notestore.viewBook.ViewBookActivity;
import com.selnotra.notestore.viewBook.ViewBookActivityHome;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;


/**
 * Runs follow-up work for one screen once ad adapters are ready. Mode must match the type of
 * target, or the cast throws ClassCastException.
 */
public final class AdapterInitDispatcher implements OnAdapterInitializationCompleteListener {
    public final byte mode;
    public final Object target;

    public AdapterInitDispatcher(Object obj, byte mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onAdapterInitializationComplete(InitializationStatus initializationStatus) {
        Object obj = this.target;
        switch (this.mode) {
            case 0: {
                AiAds ads = (AiAds) obj;
                // Starts the network request through AiHttp, with a callback bound to these ads.
                AiHttp.execute(ads.context, new TaggedRunnable2(ads, (byte) 1));
                break;
            }
            case 1: {
                AuthorProfileActivity activity = (AuthorProfileActivity) obj;
                int i = AuthorProfileActivity.defaultOffset;
                activity.runOnUiThread(new AdsInitRunnable(activity, (byte) 1));
                break;
            }
            case 2: {
                BookBoard board = (BookBoard) obj;
                BookBoard store = BookBoard.instance;
                // Posts to the main looper, since BookBoard is not an Activity and has no
                // runOnUiThread.
                new Handler(Looper.getMainLooper()).post(new BookBoardRunnable(board, (byte) 5));
                break;
            }
            case 3: {
                BookChapterDialog dialog = (BookChapterDialog) obj;
                // Same pattern for the dialog: the work is posted to the main thread.
                new Handler(Looper.getMainLooper()).post(new BookChapterDialogRunnable(dialog, (byte) 1));
                break;
            }
            case 4: {
                BookDescriptionNewActivity activity = (BookDescriptionNewActivity) obj;
                Pattern pattern = BookDescriptionNewActivity.hashtagPattern;
                activity.runOnUiThread(new BookDescriptionTask(activity, (byte) 10));
                break;
            }
            case 5: {
                Context context = (BuyBBCoinsActivity) obj;
                ArrayList list = BuyBBCoinsActivity.items;
                // Starts the preloader before queueing an interstitial, using the application
                // context so the activity is not retained.
                AdPreloadHub.ensurePreloaderStarted(context.getApplicationContext());
                AdPreloadHub.preloadInterstitial(context.getApplicationContext(), "ca-app-pub-0000000000000000/0000000001");
                break;
            }
            case 6: {
                CategoryBooksActivity activity = (CategoryBooksActivity) obj;
                int i = CategoryBooksActivity.INITIAL_STATE;
                activity.runOnUiThread(new CategoryBooksTask(activity, (byte) 1));
                break;
            }
            case 7: {
                Activity activity = (Downloader) obj;
                List list = Downloader.items;
                // Each Activity case posts its UI work to the main thread. The byte picks which
                // action the runnable runs.
                activity.runOnUiThread(new DispatchRunnable2(activity, (byte) 2));
                break;
            }
            case 8: {
                MyPurchasedBookNewActivity activity = (MyPurchasedBookNewActivity) obj;
                ExecutorService service = MyPurchasedBookNewActivity.executor;
                activity.runOnUiThread(new ActivityTaskRunnable(activity, (byte) 1));
                break;
            }
            case 9: {
                Context context = (PremiumAudioActivity) obj;
                int i = PremiumAudioActivity.INITIAL_STATE;
                AdPreloadHub.ensurePreloaderStarted(context.getApplicationContext());
                AdPreloadHub.preloadInterstitial(context.getApplicationContext(), "ca-app-pub-0000000000000000/0000000002");
                break;
            }
            case 10: {
                Activity activity = (ReadingHandoffActivity) obj;
                ExecutorService service = ReadingHandoffActivity.executor;
                activity.runOnUiThread(new ActivityRunnable(activity, (byte) 1));
                break;
            }
            case 11: {
                SearchActivity activity = (SearchActivity) obj;
                List list = SearchActivity.items;
                activity.runOnUiThread(new SearchActivityTask(activity, (byte) 1));
                break;
            }
            case 12: {
                SettingActivity activity = (SettingActivity) obj;
                int i = SettingActivity.INITIAL_STATE;
                activity.runOnUiThread(new SettingActionRunnable(activity, (byte) 2));
                break;
            }
            case 13: {
                StreakActivity activity = (StreakActivity) obj;
                int i = StreakActivity.DEFAULT_OFFSET;
                activity.runOnUiThread(new StreakActionRunnable(activity, (byte) 2));
                break;
            }
            case 14: {
                Activity activity = (ViewBookActivity) obj;
                int i = ViewBookActivity.INITIAL_STATE;
                activity.runOnUiThread(new ActivityRunnable(activity, (byte) 16));
                break;
            }
            // Any mode from 15 up treats the target as ViewBookActivityHome.
            default: {
                Activity activity = (ViewBookActivityHome) obj;
                int i = ViewBookActivityHome.INITIAL_STATE;
                activity.runOnUiThread(new ActivityRunnable(activity, (byte) 17));
                break;
            }
        }
    }
}
