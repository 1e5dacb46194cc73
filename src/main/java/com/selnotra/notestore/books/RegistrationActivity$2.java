package com.selnotra.notestore.books;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.QuoteResponseHandler;
import unnamed.RegistrationResponseListener;

class RegistrationActivity$2 extends StringRequest {
         public final String name;
         public final String email;
         public final String mobile;
         public RegistrationActivity$2(RegistrationResponseListener responseListener, QuoteResponseHandler errorListener, String name, String email, String mobile) {
            // Method 1 is POST in Volley, so the values from getParams go in the request body.
            super(1, "https://api.bookstore.example/public/uploads/check_user.php", responseListener, errorListener);
             this.name = name;
             this.email = email;
             this.mobile = mobile;
        }
        @Override
        public final Map<String, String> getParams() {
            // All three fields are sent together on each call.
            HashMap<String, String> params = new HashMap<>();
            params.put("username", name);
            params.put("email", email);
            params.put("mobile", mobile);
            return params;
        }
    }
