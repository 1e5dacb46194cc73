package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.books.RegistrationActivity;
import com.selnotra.notestore.dashboard.PrivacyActivity;

/**
 * Click handler for the registration screen, and the action code selects the link. Any code above
 * 2 opens the terms page.
 */
public final class RegistrationLinkClickListener implements View.OnClickListener {
    public final byte action;
    public final RegistrationActivity activity;

    public RegistrationLinkClickListener(RegistrationActivity registrationActivity, byte b) {
        this.action = b;
        this.activity = registrationActivity;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        RegistrationActivity registrationActivity = this.activity;
        switch (b) {
            case 0:
                int i = RegistrationActivity.DEFAULT_FLAG;
                // Goes through the back-pressed dispatcher so that registered back callbacks still
                // run, unlike finish().
                registrationActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                int i2 = RegistrationActivity.DEFAULT_FLAG;
                registrationActivity.finish();
                return;
            case 2:
                int i3 = RegistrationActivity.DEFAULT_FLAG;
                registrationActivity.submitRegistration();
                return;
            default:
                int i4 = RegistrationActivity.DEFAULT_FLAG;
                Intent intent = new Intent(registrationActivity, PrivacyActivity.class);
                // PrivacyActivity reads the page address from the "data" extra.
                intent.putExtra("data", "https://portal.example/pub_tc.html");
                registrationActivity.startActivity(intent);
                return;
        }
    }
}
