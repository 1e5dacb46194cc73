/*
 * Shows a screen where a seller asks to withdraw money. It first asks the server whether the
 * current user is a verified author. On submit, it checks the typed amount against the balance
 * passed in the intent and posts the request. The verification flag is shared between the first
 * network callback and the submit handler, so submits are refused until that response has set it
 * true. Which payment options appear depends on the selected country, and the author id comes from
 * default shared preferences. The server's text reply picks one of four dialogs, and each one
 * finishes the activity with a result code when it is dismissed.
 */
package com.selnotra.notestore.seller;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.onboarding.Countries;
import com.selnotra.notestore.studio.data.StudioParsers;
import com.selnotra.notestore.studio.logic.PublishValidator;
import com.selnotra.notestore.utils.LocaleHelper;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

import unnamed.SharedErrorListener;

public class RequestWithdraw extends BaseActivity {

    public static final int unsetValue = 0;
    public RelativeLayout progressLayout;
    /**
     * Boxed flag that is set to false in onCreate before any request is queued, so the unboxing in
     * the click handler never meets null; only the verification response can turn it true.
     */
    public Boolean isAuthorVerified;
    public RadioGroup withdrawMethodGroup;
    public Button submitButton;
    public EditText amountInput;
    /**
     * Author id sent with the withdraw request; it falls back to 0 when the stored preference is
     * missing or not a whole number.
     */
    public int authorId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_withdraw_request);

        setScreenTitle(LocaleHelper.getString(R.string.request_a_payment));

        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        // Starts false so that a tap before the verification reply arrives, or after a failed
        // reply, is treated as unverified.
        isAuthorVerified = false;

        // Method 1 is Volley's POST, the same method the withdraw request uses below.
        StringRequest isAuthorVerifiedRequest = new StringRequest(1,
                "https://api.seller-service.example/public/uploads/sellerapp/load_author_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Reads the boolean from the first object of the returned array; an
                            // empty array or non-JSON text throws JSONException, which is caught
                            // below and leaves the flag false.
                            if (new JSONArray(response).getJSONObject(0).getBoolean("isAuthorVerified")) {
                                isAuthorVerified = true;
                            } else {
                                isAuthorVerified = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new SharedErrorListener((byte) 9)) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> postParams = new HashMap<>();
                        // Volley reads the POST body from getParams, so the current user's id is
                        // sent as the user_id form field.
                        postParams.put("user_id", "" + BookBoard.getCurrentUser().getId());
                        return postParams;
                    }
                };
        BookBoard.getRequestQueue(this).add(isAuthorVerifiedRequest);

        submitButton = (Button) findViewById(R.id.submit_button);
        amountInput = (EditText) findViewById(R.id.input_amount);
        // Balance text handed over by the launching screen; it is parsed with
        // StudioParsers.parseDouble only when the user submits.
        final String totalBalance = getIntent().getStringExtra("total_balance");

        withdrawMethodGroup = (RadioGroup) findViewById(R.id.withdraw_method_group);
        final RadioButton option1 = findViewById(R.id.option1);
        View option2 = findViewById(R.id.option2);

        // When the country check fails, the second option is hidden and the first one preselected
        if (!Countries.isIndiaSelected(this)) {
            if (option2 != null) option2.setVisibility(View.GONE);
            if (option1 != null) option1.setChecked(true);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RequestWithdraw.this);
        // An empty default means an absent key parses to null and so ends as authorId 0.
        String authorIdString = preferences.getString("author_id", "");
        // Trims and parses in base 10, returning null instead of throwing: " 42 " becomes 42,
        // while "" or "abc" become null.
        Integer parsedAuthorId = authorIdString != null ? StringsKt.toIntOrNull(StringsKt.trim(authorIdString).toString(), 10) : null;
        authorId = parsedAuthorId != null ? parsedAuthorId : 0;

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification is checked before the amount, so an unverified author sees the
                // verification message even with an empty field.
                if (isAuthorVerified) {
                    // A blank or whitespace-only amount never reaches the validator; the untrimmed
                    // text is what gets validated and sent.
                    if (amountInput.getText().toString().trim().equals("")) {
                        showMessage(LocaleHelper.getString(R.string.please_enter_amount_you_want_to_wth));
                    } else {
                        // Ordinal of the validation result; 0 is WithdrawResult.OK
                        int status = PublishValidator.INSTANCE.validateWithdraw(amountInput.getText().toString(), StudioParsers.INSTANCE.parseDouble(totalBalance), true, false).ordinal();

                        // Only ordinal 0 sends a request; ordinals 2 and 4 each show their own
                        // message, and every other result shows the generic retry message.
                        switch (status) {
                            case 0:
                                // Any checked id other than option2 gives "1", including -1 when
                                // nothing is checked; outside India option2 is hidden and option1
                                // preselected, so "1" is sent.
                                final String paymentMethod = withdrawMethodGroup.getCheckedRadioButtonId() == R.id.option2 ? "2" : "1";
                                // Hiding the button while the spinner shows stops a second tap
                                // from queuing a duplicate request until a reply or error restores
                                // it.
                                submitButton.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.VISIBLE);
                                StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.seller-service.example/public/uploads/sellerapp/insert_withdraw_request.php",
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                // The reply can arrive after the user has left the
                                                // screen; returning here avoids touching views or
                                                // showing a dialog on a finishing activity.
                                                if (isFinishing() || isDestroyed()) {
                                                    return;
                                                }
                                                progressLayout.setVisibility(View.GONE);
                                                submitButton.setVisibility(View.VISIBLE);

                                                // The checks run in order on substrings of the raw
                                                // reply, so a reply containing both "uploaded" and
                                                // "already" is treated as a success.
                                                if (response.contains("uploaded")) {
                                                    final SweetAlertDialog dialog = new SweetAlertDialog(RequestWithdraw.this, SweetAlertDialog.SUCCESS_TYPE);
                                                    dialog.setTitleText(LocaleHelper.getString(R.string.request_sent));
                                                    dialog.setConfirmText("OK");
                                                    dialog.setConfirmButtonTextColor(getApplicationContext().getColor(R.color.textColorPrimary));
                                                    dialog.show();
                                                    // The listener is attached after show, but it still
                                                    // fires on dismissal; it sets RESULT_OK so the
                                                    // caller can tell the request went through.
                                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialogInterface) {
                                                            dialog.dismissWithAnimation();
                                                            setResult(RESULT_OK);
                                                            finish();
                                                        }
                                                    });
                                                } else if (response.contains("notadded")) {
                                                    final SweetAlertDialog dialog = new SweetAlertDialog(RequestWithdraw.this, SweetAlertDialog.ERROR_TYPE);
                                                    // The server reported no payment method on file, so
                                                    // the screen closes with RESULT_CANCELED.
                                                    dialog.setTitleText(LocaleHelper.getString(R.string.please_add_payment_method));
                                                    dialog.setConfirmText("OK");
                                                    dialog.setConfirmButtonTextColor(getApplicationContext().getColor(R.color.textColorPrimary));
                                                    dialog.show();
                                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialogInterface) {
                                                            dialog.dismissWithAnimation();
                                                            setResult(RESULT_CANCELED);
                                                            finish();
                                                        }
                                                    });
                                                } else if (response.contains("already")) {
                                                    final SweetAlertDialog dialog = new SweetAlertDialog(RequestWithdraw.this, SweetAlertDialog.ERROR_TYPE);
                                                    // An "already" reply also closes with RESULT_OK, the
                                                    // same code as a new request.
                                                    dialog.setTitleText(LocaleHelper.getString(R.string.already_paid));
                                                    dialog.setConfirmText("OK");
                                                    dialog.setConfirmButtonTextColor(getApplicationContext().getColor(R.color.textColorPrimary));
                                                    dialog.show();
                                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialogInterface) {
                                                            dialog.dismissWithAnimation();
                                                            setResult(RESULT_OK);
                                                            finish();
                                                        }
                                                    });
                                                } else {
                                                    // Any reply that matches none of the three markers
                                                    // shows the generic error and cancels.
                                                    SweetAlertDialog dialog = new SweetAlertDialog(RequestWithdraw.this, SweetAlertDialog.ERROR_TYPE);
                                                    dialog.setTitleText(LocaleHelper.getString(R.string.something_went_wrong));
                                                    dialog.setConfirmText("OK");
                                                    dialog.setConfirmButtonTextColor(getApplicationContext().getColor(R.color.textColorPrimary));
                                                    dialog.show();
                                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialogInterface) {
                                                            dialog.dismissWithAnimation();
                                                            setResult(RESULT_CANCELED);
                                                            finish();
                                                        }
                                                    });
                                                }
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // The error's string form is shown directly to the
                                                // user as a short toast.
                                                String errorString = error + "";
                                                Toast.makeText(RequestWithdraw.this, errorString, Toast.LENGTH_SHORT).show();
                                                //Failure Callback
                                                progressLayout.setVisibility(View.GONE);
                                                // The button comes back so the user can retry; the
                                                // activity stays open, unlike in the reply dialogs.
                                                submitButton.setVisibility(View.VISIBLE);
                                            }
                                        }) {
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> postParams = new HashMap<>();
                                        // Sends the author id parsed from preferences, which is 0
                                        // when parsing failed.
                                        postParams.put("author_id", "" + authorId);
                                        postParams.put("withdrawusing", paymentMethod);
                                        // The amount is sent as the typed text, not the parsed
                                        // number, read from the field when Volley builds the body.
                                        postParams.put("amount", amountInput.getText().toString());
                                        return postParams;
                                    }
                                };
                                BookBoard.getRequestQueue(RequestWithdraw.this).add(postRequest);
                                break;
                            // Validator ordinal 2 maps to the purchase_default_error_9 message.
                            case 2: showMessage(LocaleHelper.getString(R.string.purchase_default_error_9));break;
                            // Validator ordinal 4 maps to the request_more_100_error_9 message.
                            case 4: showMessage(LocaleHelper.getString(R.string.request_more_100_error_9)); break;
                            default: showMessage(LocaleHelper.getString(R.string.something_went_wrong_try_again_later)); break;
                        }
                    }
                } else {
                    showMessage(LocaleHelper.getString(R.string.you_should_have_a_verified_author_ac_to_wth));
                }
            }
        });


    }
}
