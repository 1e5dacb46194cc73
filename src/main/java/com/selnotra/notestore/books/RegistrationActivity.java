package com.selnotra.notestore.books;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.models.request.RegisterRequest;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.AutoScrollRecyclerView;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.EditorActionDispatcher;
import unnamed.RegistrationFocusListener;
import unnamed.RegistrationLinkClickListener;

public class RegistrationActivity extends BaseActivity implements RestApiCallback {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Request code of the books request made in onCreate; replies with this code only feed the
     * cover list.
     */
    private static final int BOOKS_FLAG = 136;
    private static final String TAG_REG_CHECK = "registration_check";

    public int pendingRequestCode;
    public boolean isSubmitting;
    public TextInputLayout nameLayout;
    public TextInputLayout usernameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout phoneLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout confirmPasswordLayout;
    public TextInputEditText nameInput;
    public TextInputEditText usernameInput;
    public TextInputEditText emailInput;
    public TextInputEditText phoneInput;
    public TextInputEditText passwordInput;
    public TextInputEditText confirmPasswordInput;

    public AutoScrollRecyclerView booksRecycler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One shared runnable, so removing and reposting it keeps at most one pending availability
     * check.
     */
    public final DeferredActionRunnable validationRunnable = new DeferredActionRunnable(this, (byte) 0);

    /**
     * These start as true so a field is not reported taken before any check has run; editing a
     * field sets its flag back to true.
     */
    public boolean usernameAvailable = true;
    public boolean emailAvailable = true;
    public boolean phoneAvailable = true;

    @Override
    public final boolean usesEdgeToEdge() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        nameLayout = findViewById(R.id.nameLayout);
        usernameLayout = findViewById(R.id.usernameLayout);
        emailLayout = findViewById(R.id.emailLayout);
        phoneLayout = findViewById(R.id.phoneLayout);
        passwordLayout = findViewById(R.id.passwordLayout);
        confirmPasswordLayout = findViewById(R.id.confirmPasswordLayout);

        nameInput = findViewById(R.id.nameInput);
        usernameInput = findViewById(R.id.usernameInput);
        emailInput = findViewById(R.id.emailInput);
        phoneInput = findViewById(R.id.phoneInput);
        passwordInput = findViewById(R.id.passwordInput);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);

        booksRecycler = findViewById(R.id.auth_books_recycler);

        View popular1 = findViewById(R.id.auth_cover_popular_1);
        View popular2 = findViewById(R.id.auth_cover_popular_2);
        if (popular1 != null) {
            AuthCovers.setupCovers(this, popular1, popular2, findViewById(R.id.auth_cover_featured));
        }

        findViewById(R.id.auth_cover_featured).setOnClickListener(new RegistrationLinkClickListener(this, (byte) 0));
        findViewById(R.id.signInLink).setOnClickListener(new RegistrationLinkClickListener(this, (byte) 1));
        findViewById(R.id.registerHeaderLogo).setOnClickListener(new RegistrationLinkClickListener(this, (byte) 2));
        findViewById(R.id.registerEmailLink).setOnClickListener(new RegistrationLinkClickListener(this, (byte) 3));

        // Editor action handler for the last field, likely used to submit from the keyboard.
        confirmPasswordInput.setOnEditorActionListener(
                new EditorActionDispatcher(this, (byte) 9)
        );

        addLiveValidation(nameInput, nameLayout, false);
        addLiveValidation(usernameInput, usernameLayout, true);
        addLiveValidation(emailInput, emailLayout, true);
        addLiveValidation(phoneInput, phoneLayout, true);
        addLiveValidation(passwordInput, passwordLayout, false);
        addLiveValidation(confirmPasswordInput, confirmPasswordLayout, false);

        usernameInput.setOnFocusChangeListener(new RegistrationFocusListener(this, (byte) 0));
        emailInput.setOnFocusChangeListener(new RegistrationFocusListener(this, (byte) 1));
        phoneInput.setOnFocusChangeListener(new RegistrationFocusListener(this, (byte) 2));
        passwordInput.setOnFocusChangeListener(new RegistrationFocusListener(this, (byte) 3));

        // Its result comes back with BOOKS_FLAG and never touches the registration state.
        BookBoard.instance.getApiService().getCategoryWiseDataForClassic(
                "81", "", "0", "", "", this);
    }

    /**
     * Every edit clears the error; only fields with requiresNetwork also reset their availability
     * flag and restart the delayed check.
     */
    public final void addLiveValidation(
            TextInputEditText editText,
            TextInputLayout layout,
            boolean requiresNetwork
    ) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                layout.setError(null);

                // The password field keeps a neutral hint while typing instead of having its
                // helper text cleared.
                if (layout == passwordLayout) {
                    layout.setHelperText(LocaleHelper.getString(R.string.password_match_hint));
                    layout.setHelperTextColor(
                            ColorStateList.valueOf(getColor(R.color.text_hint))
                    );
                } else {
                    layout.setHelperText(null);
                }

                if (!requiresNetwork) {
                    return;
                }

                if (layout == usernameLayout) {
                    usernameAvailable = true;
                }
                if (layout == emailLayout) {
                    emailAvailable = true;
                }
                if (layout == phoneLayout) {
                    phoneAvailable = true;
                }

                // Debounce the availability check while the user is typing
                mainHandler.removeCallbacks(validationRunnable);
                // The check fires only after 600 ms with no further edits to any network field.
                mainHandler.postDelayed(validationRunnable, 600);
            }

            @Override
            public final void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Gives an empty string in place of null, so callers can trim and match without null checks.
     */
    public static String getFieldText(TextInputEditText field) {
        if (field.getText() == null) {
            return "";
        }
        return field.getText().toString();
    }

    /**
     * Spaces and dashes are removed, so for example "98 765-4321" becomes "987654321" before the
     * pattern check.
     */
    public final String getPhoneDigits() {
        return getFieldText(phoneInput)
                .replace(" ", "")
                .replace("-", "")
                .trim();
    }

    public final String getEmailText() {
        return getFieldText(emailInput).trim();
    }

    public static boolean isValidUsername(String value) {
        // At least three characters with no whitespace anywhere; the caller passes a trimmed
        // value.
        return value.length() >= 3 && !value.matches(".*\\s.*");
    }

    public final void showFieldFeedback(TextInputLayout layout, boolean valid, int stringResId) {
        if (valid) {
            layout.setError(null);
            layout.setHelperText(LocaleHelper.getString(R.string.available));
            layout.setHelperTextColor(
                    ColorStateList.valueOf(getColor(R.color.success_green))
            );
        } else {
            layout.setHelperText(null);
            layout.setError(LocaleHelper.getString(stringResId));
        }
    }

    /**
     * Clears only the "please wait" helper, so results already shown for availability are kept.
     */
    public final void clearDefaultHelperTexts() {
        String neutral = LocaleHelper.getString(R.string.please_wait);

        TextInputLayout[] layouts = {
                usernameLayout,
                emailLayout,
                phoneLayout
        };

        for (TextInputLayout layout : layouts) {
            CharSequence helper = layout.getHelperText();
            if (helper != null && neutral.contentEquals(helper)) {
                layout.setHelperText(null);
            }
        }
    }

    public final void submitRegistration() {
        // Guard against double submission while a register call is pending; cleared in both
        // callbacks.
        if (isSubmitting) return;

        String name = getFieldText(nameInput).trim();
        String username = getFieldText(usernameInput).trim();
        String email = getEmailText();
        String phone = getPhoneDigits();
        String password = getFieldText(passwordInput);
        String confirm = getFieldText(confirmPasswordInput);

        // Every field is checked so all errors show at once, but focus goes only to the first
        // invalid field in form order.
        TextInputLayout firstErrorLayout = null;
        View firstErrorField = null;

        if (name.isEmpty()) {
            nameLayout.setError(LocaleHelper.getString(R.string.err_name));
            firstErrorLayout = nameLayout;
            firstErrorField = nameInput;
        }

        if (!isValidUsername(username)) {
            usernameLayout.setError(LocaleHelper.getString(R.string.err_username));
            if (firstErrorLayout == null) {
                firstErrorLayout = usernameLayout;
                firstErrorField = usernameInput;
            }
        } else if (!usernameAvailable) {
            usernameLayout.setError(LocaleHelper.getString(R.string.username_taken));
            if (firstErrorLayout == null) {
                firstErrorLayout = usernameLayout;
                firstErrorField = usernameInput;
            }
        }

        // Availability is reported only once the format is valid, so a format error takes
        // priority.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setError(LocaleHelper.getString(R.string.err_email));
            if (firstErrorLayout == null) {
                firstErrorLayout = emailLayout;
                firstErrorField = emailInput;
            }
        } else if (!emailAvailable) {
            emailLayout.setError(LocaleHelper.getString(R.string.email_exists));
            if (firstErrorLayout == null) {
                firstErrorLayout = emailLayout;
                firstErrorField = emailInput;
            }
        }

        // Optional leading plus followed by 7 to 15 digits.
        if (!phone.matches("^\\+?[0-9]{7,15}$")) {
            phoneLayout.setError(LocaleHelper.getString(R.string.err_phone));
            if (firstErrorLayout == null) {
                firstErrorLayout = phoneLayout;
                firstErrorField = phoneInput;
            }
        } else if (!phoneAvailable) {
            phoneLayout.setError(LocaleHelper.getString(R.string.phone_exists));
            if (firstErrorLayout == null) {
                firstErrorLayout = phoneLayout;
                firstErrorField = phoneInput;
            }
        }

        // The length is counted after trimming, while the untrimmed password is what gets compared
        // and sent.
        if (password.trim().length() < 8) {
            passwordLayout.setError(LocaleHelper.getString(R.string.err_password));
            if (firstErrorField == null) {
                firstErrorField = passwordInput;
            }
        } else if (!password.equals(confirm)) {
            confirmPasswordLayout.setError(LocaleHelper.getString(R.string.password_mismatch));
            if (firstErrorField == null) {
                firstErrorField = confirmPasswordInput;
            }
        }

        if (firstErrorField != null) {
            firstErrorField.requestFocus();
            return;
        }

        // No network means nothing is sent and isSubmitting stays false, so the user can try
        // again.
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showNoInternetDialog();
            return;
        }

        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }

        RegisterRequest request = new RegisterRequest();
        request.setName(name);
        request.setUsername(username);
        request.setEmail(email);
        request.setContactNumber(phone);
        request.setPassword(password);

        // Set before the call so a fast callback still finds the flag already set.
        isSubmitting = true;
        showProgressDialog();
        BookBoard.instance.getApiService().register(this, request);
    }

    @Override
    public final void onSuccess(int requestCode, Object data) {
        if (!isActivityAlive()) {
            return;
        }

        // A books reply must not reset submit state or close the screen.
        if (requestCode == BOOKS_FLAG) {
            if (data instanceof BookDescriptionResponse) {
                BookDescriptionResponse response = (BookDescriptionResponse) data;
                AuthCovers.setBooks(booksRecycler, response.getBooklist());
            }
            return;
        }

        isSubmitting = false;
        hideProgressDialog();

        String serverMessage = null;
        if (data instanceof BaseResponse) {
            serverMessage = ((BaseResponse) data).getMessage();
        }

        CustomToast toast = new CustomToast(getApplicationContext());
        toast.message = TextUtils.isEmpty(serverMessage)
                ? LocaleHelper.getString(R.string.registration_success)
                : serverMessage;

        toast.show();

        Intent resultIntent = new Intent();
        // The caller gets the trimmed email back, for example to prefill sign in.
        resultIntent.putExtra("registered_email", getEmailText());
        setResult(RESULT_OK, resultIntent);
        finish();
    }


    @Override
    public final void onApiError(int requestCode, Object error) {
        // The cast comes before the alive check, so any error object that is not an ApiError
        // throws here.
        ApiError apiError = (ApiError) error;
        if (!isActivityAlive() || requestCode == BOOKS_FLAG) {
            return;
        }

        isSubmitting = false;
        hideProgressDialog();
        String message;
        Object errorValue = apiError.getError();
        if (errorValue instanceof String) {
            String errorString = (String) errorValue;
            // Blank or non-string errors fall back to a generic message.
            message = errorString.trim().isEmpty()
                    ? LocaleHelper.getString(R.string.unknown_error)
                    : errorString;
        } else {
            message = LocaleHelper.getString(R.string.unknown_error);
        }

        CustomToast toast = new CustomToast(getApplicationContext());
        toast.message = message;
        toast.show();
    }

    @Override
    public final void onDestroy() {
        // Pending debounce runnables are dropped so they cannot run after the screen is gone.
        mainHandler.removeCallbacksAndMessages(null);
        BookBoard.getRequestQueue(this).cancelAll(TAG_REG_CHECK);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemBarsHelper.setLightStatusBars(getWindow(), false);

        // If setting the navigation bar style throws, a general icon update is used instead.
        try {
            SystemBarsHelper.setLightNavigationBars(
                    getWindow(),
                    !BookBoard.isDarkTheme()
            );
        } catch (Exception e) {
            SystemBarsHelper.updateSystemBarIcons(this);
        }
    }

    public final boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
