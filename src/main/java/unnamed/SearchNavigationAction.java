package unnamed;

import android.content.Intent;

import com.selnotra.notestore.aiEbooks.MainActivity;
import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.dashboard.SearchActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts one of two screens chosen by mode. Mode 0 and any mode above 1 both open Downloader.
 */
public final class SearchNavigationAction implements Function0<Unit> {
    public final byte mode;
    public final SearchActivity activity;

    public SearchNavigationAction(SearchActivity searchActivity, byte mode) {
        this.mode = mode;
        this.activity = searchActivity;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        SearchActivity searchActivity = this.activity;
        switch (this.mode) {
            case 0:
                List list = SearchActivity.items;
                searchActivity.startActivity(new Intent(searchActivity, (Class<?>) Downloader.class));
                return unit;
            case 1:
                List list2 = SearchActivity.items;
                searchActivity.startActivity(new Intent(searchActivity, (Class<?>) MainActivity.class));
                return unit;
            default:
                List list3 = SearchActivity.items;
                searchActivity.startActivity(new Intent(searchActivity, (Class<?>) Downloader.class));
                return unit;
        }
    }
}
