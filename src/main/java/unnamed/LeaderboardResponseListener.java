/*
 * One instance handles both the success and the error callback of a Volley request, and it writes
 * straight into the activity's paging state. The request token fixed at construction ties each
 * answer to the generation it belongs to.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.R;
import com.selnotra.notestore.leadersboard.LeaderboardActivity;
import com.selnotra.notestore.leadersboard.LeaderboardAdapter;
import com.selnotra.notestore.leadersboard.User;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of one leaderboard page request: page 1 fills the podium with its first three readers and
 * the list with the rest, later pages extend the list. Answers of an older request generation (a
 * tab switched since) are dropped.
 */
public final class LeaderboardResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final LeaderboardActivity activity;
    public final int requestToken;

    public LeaderboardResponseListener(LeaderboardActivity activity, int requestToken) {
        this.activity = activity;
        this.requestToken = requestToken;
    }

    @Override
    public void onResponse(JSONObject response) {
        LeaderboardActivity a = activity;
        // A token that no longer matches, or a closed activity, drops the answer without touching
        // any state.
        if (requestToken != a.requestGeneration || a.isFinishedOrDestroyed()) return;
        a.isLoading = false;
        a.loadingText.setVisibility(View.GONE);
        JSONArray rows = response.optJSONArray("data");
        // A missing data array counts as an empty page.
        int count = rows == null ? 0 : rows.length();
        // firstPage is read before currentPage is advanced below.
        boolean firstPage = a.currentPage == 1;
        for (int i = 0; i < count; i++) {
            JSONObject row = rows.optJSONObject(i);
            // Rows that are not objects are skipped.
            if (row == null) continue;
            User user = new User(row.optString("username"), row.optString("name"), row.optDouble("points", 0),
                    row.optString("image"), row.optString("avatar"), row.optString("rank"));
            // Only page 1 fills the podium, in response order: with 5 rows, rows 0 to 2 go to
            // topUsers and rows 3 and 4 to allUsers.
            if (firstPage && a.topUsers.size() < 3) a.topUsers.add(user);
            else a.allUsers.add(user);
        }
        JSONObject pagination = response.optJSONObject("pagination");
        // Without a pagination object or a last_page value, the current page counts as the last
        // one.
        int lastPage = pagination == null ? a.currentPage : pagination.optInt("last_page", a.currentPage);
        // An empty page also ends paging, for example page 2 of 5 returning no rows.
        a.isLastPage = count == 0 || a.currentPage >= lastPage;
        a.currentPage++;
        a.highlightedPosition = -1;
        // The own-row highlight is searched again over the whole list after every page, and stays
        // -1 when the user is not in it.
        for (int i = 0; i < a.allUsers.size(); i++) {
            if (LeaderboardAdapter.isCurrentUser(a.allUsers.get(i), a.currentUsername)) {
                a.highlightedPosition = i;
                break;
            }
        }
        // The footer shows only at the end of paging, and only when the list below the podium has
        // rows.
        a.adapter.showFooter = a.isLastPage && !a.allUsers.isEmpty();
        a.adapter.notifyDataSetChanged();
        if (firstPage) {
            a.isLoaded = true;
            a.showTopThree();
            // The empty state depends on the podium alone, because page 1 fills the podium before
            // the list.
            if (a.topUsers.isEmpty()) {
                a.showEmptyState(R.string.lb_empty_title, R.string.lb_empty_subtitle, true);
            } else {
                a.emptyNoDataView.setVisibility(View.GONE);
            }
        }
        // The own-rank card is refreshed after every page.
        a.updateOwnRankCard();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LeaderboardActivity a = activity;
        if (requestToken != a.requestGeneration || a.isFinishedOrDestroyed()) return;
        a.isLoading = false;
        a.loadingText.setVisibility(View.GONE);
        // An error keeps whatever is already shown; the error state appears only when nothing has
        // loaded.
        if (a.topUsers.isEmpty() && a.allUsers.isEmpty()) {
            a.showEmptyState(R.string.lb_error_title, R.string.lb_error_subtitle, false);
        }
    }
}
