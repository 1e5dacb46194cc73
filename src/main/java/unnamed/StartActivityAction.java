package unnamed;

import android.content.Intent;

import com.selnotra.notestore.ai.MainActivity;
import com.selnotra.notestore.dashboard.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens a search result in one of two activities; kind 0 is the AI explainer, any other kind the
 * AI ebook generator.
 */
public final class StartActivityAction implements Function0<Unit> {
    public final byte kind;
    public final SearchActivity activity;
    public final String query;

    public StartActivityAction(SearchActivity searchActivity, String str, byte kind) {
        this.kind = kind;
        this.activity = searchActivity;
        this.query = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = this.query;
        SearchActivity searchActivity = this.activity;
        switch (b) {
            case 0:
                // The query is prefixed with "Explain " and sent under the extra key exactly as
                // spelled, which the receiving activity must match.
                searchActivity.startActivity(new Intent(searchActivity, MainActivity.class).putExtra("Imput_data", "Explain " + str));
                return unit;
            default:
                searchActivity.startActivity(new Intent(searchActivity, com.selnotra.notestore.aiEbooks.MainActivity.class).putExtra("incoming_topic", str));
                return unit;
        }
    }
}
