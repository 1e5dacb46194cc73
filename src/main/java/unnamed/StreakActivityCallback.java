package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.GoalMinutesPicker;
import com.selnotra.notestore.R;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.StreakLoadTask;
import com.selnotra.notestore.streak.ReadingBarChartView;

import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

/**
 * One object takes goal-picker, bar-selection and Volley callbacks for a single StreakActivity.
 */
public final class StreakActivityCallback implements GoalMinutesPicker.Listener, Response.Listener, Response.ErrorListener, ReadingBarChartView.OnBarSelectedListener {

    public final StreakActivity activity;

    public StreakActivityCallback(StreakActivity streakActivity) {
        this.activity = streakActivity;
    }

    @Override
    public final void onBarSelected(int i) {
        int defaultOffset;
        defaultOffset = StreakActivity.DEFAULT_OFFSET;
        this.activity.updateSelectedDay(i);
    }

    @Override
    public final void onGoalMinutesSelected() {
        Runnable task;
        int generation;
        int defaultOffset;
        defaultOffset = StreakActivity.DEFAULT_OFFSET;
        StreakActivity activity = this.activity;
        activity.refreshGoal();
        activity.animateBars = true;
        // Bumping requestId first gives this load a new generation, so the task can tell whether
        // its results are still current.
        generation = ++activity.requestId;
        task = new StreakLoadTask(this.activity, generation, (byte) 1);
        try {
            // A rejected task is dropped without notice, which can happen if the executor is
            // already shut down.
            activity.executor.execute(task);
        } catch (RejectedExecutionException unused) {
        }
    }

    @Override
    public final void onResponse(Object obj) {
        StreakActivity activity;
        JSONObject jSONObject;
        String response = (String) obj;
        int defaultOffset = StreakActivity.DEFAULT_OFFSET;
        activity = this.activity;
        // Volley may answer after the screen is closing; its views are not touched then.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                jSONObject = new JSONObject(response);
                // A missing or non-1 status hides the card, just as a parse error or a network
                // error does.
                if (jSONObject.optInt("status", 0) != 1) {
                    activity.bookDnaCard.setVisibility(View.GONE);
                    return;
                } else {
                    activity.streakStatLabel.setText(jSONObject.optString("reader_type", ""));
                    activity.bestStatLabel.setText(jSONObject.optString("reader_level", ""));
                    String insight = jSONObject.optString("insight", "").trim();
                    activity.daysStatLabel.setText(insight);
                    // A blank insight, after trimming, hides the label instead of showing empty
                    // space.
                    activity.daysStatLabel.setVisibility(insight.isEmpty() ? View.GONE : View.VISIBLE);
                    activity.setProgressPercent(R.id.books_bar, jSONObject.optInt("books_percent", 0));
                    activity.setProgressPercent(R.id.novels_bar, jSONObject.optInt("novels_percent", 0));
                    activity.setProgressPercent(R.id.extras_bar, jSONObject.optInt("extras_percent", 0));

                }
            } catch (Exception unused) {
                activity.bookDnaCard.setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int offset;
        offset = StreakActivity.DEFAULT_OFFSET;
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.bookDnaCard.setVisibility(View.GONE);
        }
    }
}
