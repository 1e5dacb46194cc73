package unnamed;

import com.selnotra.notestore.ai.ApplicationWriterActivity;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.MediaType;

/**
 * Writes the picked date into the activity's selected date.
 */
public final class DatePickedListener implements MaterialPickerOnPositiveButtonClickListener {
    public final ApplicationWriterActivity activity;

    public DatePickedListener(ApplicationWriterActivity applicationWriterActivity) {
        this.activity = applicationWriterActivity;
    }

    @Override // com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
    public final void onPositiveButtonClick(Object obj) {
        MediaType mediaType = ApplicationWriterActivity.MEDIA_TYPE;
        // Anything other than a Long selection is ignored.
        if (!(obj instanceof Long)) {
            return;
        }
        // The picker reports UTC midnight; reading in a local zone could shift the day, e.g. to
        // the previous one west of UTC.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeInMillis(((Long) obj).longValue());
        ApplicationWriterActivity applicationWriterActivity = this.activity;
        // Fields 1, 2 and 5 are year, zero-based month and day of month.
        applicationWriterActivity.selectedDate.set(instance.get(1), instance.get(2), instance.get(5));
        applicationWriterActivity.refreshDateText();
    }
}
