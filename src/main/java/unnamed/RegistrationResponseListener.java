package unnamed;

import com.android.volley.Response;
import com.selnotra.notestore.books.RegistrationActivity;

import org.json.JSONObject;

public final class RegistrationResponseListener implements Response.Listener {

	public final RegistrationActivity activity;
	public final int requestId;
	public final boolean checkUsername;
	public final String username;
	public final boolean checkEmail;
	public final String email;
	public final boolean checkMobile;
	public final String mobile;

	public RegistrationResponseListener(RegistrationActivity activity, int requestId,
								 boolean checkUsername, String username,
								 boolean checkEmail, String email,
								 boolean checkMobile, String mobile) {
		this.activity = activity;
		this.requestId = requestId;
		this.checkUsername = checkUsername;
		this.username = username;
		this.checkEmail = checkEmail;
		this.email = email;
		this.checkMobile = checkMobile;
		this.mobile = mobile;
	}

	/**
	 * Ignores replies once the activity is gone or a newer request replaced this one.
	 */
	@Override
	public void onResponse(Object response) {
		String s = (String) response;
		int i = RegistrationActivity.DEFAULT_FLAG;
		RegistrationActivity activity = this.activity;
		if (activity.isActivityAlive() && this.requestId == activity.pendingRequestCode) {
			try {
				JSONObject data = new JSONObject(s);
				if (this.checkUsername) {
					String trim = RegistrationActivity.getFieldText(activity.usernameInput).trim();
					String t = this.username;
					// Feedback is applied only if the field still holds the text that was checked,
					// so stale replies cannot mark edited input.
					if (t.equals(trim)) {
						// A missing key counts as not existing, so the field is shown as
						// available.
						boolean z = !data.optBoolean("username_exists", false);
						activity.usernameAvailable = z;
						activity.showFieldFeedback(activity.usernameLayout, z, 2131956878);
					}
				}
				if (this.checkEmail) {
					String str = this.email;
					if (str.equals(activity.getEmailText())) {
						boolean z2 = !data.optBoolean("email_exists", false);
						activity.emailAvailable = z2;
						activity.showFieldFeedback(activity.emailLayout, z2, 2131955525);
					}
				}
				if (this.checkMobile) {
					String str2 = this.mobile;
					if (str2.equals(activity.getPhoneDigits())) {
						boolean z3 = !data.optBoolean("mobile_exists", false);
						activity.phoneAvailable = z3;
						activity.showFieldFeedback(activity.phoneLayout, z3, 2131955985);
					}
				}
			} catch (Exception unused) {
				activity.clearDefaultHelperTexts();
			}
		}
	}
}
