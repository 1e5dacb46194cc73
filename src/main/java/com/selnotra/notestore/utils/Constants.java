package com.selnotra.notestore.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {

    /** Where the backend keeps its uploaded images (covers, placeholders). */
    public static final String IMAGE_BASE_URL = "https://backend.example/public/uploads/";

    /** The backend's seller pages (the book-file upload). */
    public static final String BASE_URL = "https://backend.example/public/uploads/sellerapp/";

    /** The backend's public root; covers lie under /uploads/front-image and /uploads/back-image. */
    public static final String base_url = "https://backend.example/public";

    /**
     * The following holders are empty namespaces with no members.
     */
    public static class RequestCode {
    }

    public static class ApiCode {
    }


    public static class AppBroadcasts {
        public static final String CART_COUNT_CHANGE = "app.broadcast.setCartCount";
    }

    public static class KeyIntent {
    }

    public static class SharedPref {
    }


    public static class BookFileType {
    }

    public static class BookType {
    }

    public static class ShippingType {
    }

    public static class PaytmResponseStatus {
    }



    public static class DateFormat {

        /**
         * SimpleDateFormat is not thread-safe. Sharing these statics across threads needs external
         * synchronisation.
         */
        public static final SimpleDateFormat dateTime;
        public static final SimpleDateFormat advanceBookingSlotFormat;
        public static final SimpleDateFormat comparableDateFormat;
        public static final SimpleDateFormat dobFormat;

        static {
            // The formats created here without assignment are built and then discarded. Only the
            // four assigned fields are reachable.
            new SimpleDateFormat("MMMM", Locale.getDefault());
            // Locale.getDefault() is read once, when the class loads. Later locale changes do not
            // affect these formats.
            dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            new SimpleDateFormat("hh:mm a", Locale.getDefault());
            new SimpleDateFormat("MMM dd", Locale.getDefault());
            new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            advanceBookingSlotFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            comparableDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            dobFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault());
        }
    }


}
