package com.selnotra.notestore.Chapters;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.seller.UploadFileActivity;
import com.selnotra.notestore.seller.UploadImageActivityNew;
import com.selnotra.notestore.seller.WriteABookActivityNew;
import com.selnotra.notestore.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for attaching covers and book files to one book and showing its review status. Every file
 * slot counts as missing when the server returns a value containing "notavailable" for it.
 */
public class ChapterUploadActivity extends BaseActivity {

    RelativeLayout bookstatuslayout,loaddatagif;
    TextView txtfrontcover,txtbookstatus,txtsamplebook,txtcompletebook,wtxtsamplebook,wtxtcompletebook,txtaddbackcover,txtbackng;
    ImageView addsamplebookfile,addbookfile,imgaddfrontcover,imgaddbackcover,waddsamplebookfile,waddbookfile;
    LinearLayout layoutgif, layoutmain,upload,write;
    RelativeLayout addfrontcoverlayout,addbackcoverlayout,addsamplelayout,waddsamplelayout,waddcompletelayout,addcompletelayout;
    Dialog dialog, myDialoghomee;
    RadioGroup booktyperadio;
    private AlertDialog.Builder subscribeDialog;
    String book_id = "0",book_name,author_name;
    Boolean free;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_upload);
        setToolBar("CONTENT");

        addfrontcoverlayout = findViewById(R.id.addfrontcoverlayout);
        txtbackng = findViewById(R.id.txtbackng);
        bookstatuslayout = findViewById(R.id.bookstatuslayout);
        addbackcoverlayout = findViewById(R.id.addbackcoverlayout);
        addsamplelayout = findViewById(R.id.addsamplelayout);
        addcompletelayout = findViewById(R.id.addcompletelayout);
        booktyperadio = findViewById(R.id.booktyperadio);
        waddsamplelayout = findViewById(R.id.waddsamplelayout);
        waddcompletelayout = findViewById(R.id.waddcompletelayout);


        write = findViewById(R.id.write);
        write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write mode for free books offers only the complete-book slot. Paid books also
                // get the sample slot. The upload-mode views are hidden so only one mode is
                // visible at a time.
                if (Boolean.TRUE.equals(free)) {
                    hideView(booktyperadio);
                    hideView(addsamplelayout);
                    hideView(addcompletelayout);
                    hideView(waddsamplelayout);
                    showView(waddcompletelayout);

                    Animation shake;
                    shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    waddcompletelayout.startAnimation(shake);

                }
                else{
                    hideView(booktyperadio);
                    hideView(addsamplelayout);
                    hideView(addcompletelayout);
                    showView(waddsamplelayout);
                    showView(waddcompletelayout);

                    Animation shake1;
                    shake1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    waddsamplelayout.startAnimation(shake1);

                    Animation shake;
                    // Uses a second shake animation, so the two visible slots do not move in sync.
                    shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake2);
                    waddcompletelayout.startAnimation(shake);
                }
            }
        });

        subscribeDialog = new AlertDialog.Builder(ChapterUploadActivity.this);
        myDialoghomee = new Dialog(ChapterUploadActivity.this);

        upload = findViewById(R.id.upload);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Upload mode shows the book-type radio group, which every file handler reads. The
                // sample slot appears only for paid books.
                if (Boolean.TRUE.equals(free)) {
                    showView(booktyperadio);
                    hideView(addsamplelayout);
                    showView(addcompletelayout);
                    hideView(waddsamplelayout);
                    hideView(waddcompletelayout);

                    Animation shake2;
                    shake2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    addcompletelayout.startAnimation(shake2);

                }
                else{
                    showView(booktyperadio);
                    showView(addsamplelayout);
                    showView(addcompletelayout);
                    hideView(waddsamplelayout);
                    hideView(waddcompletelayout);

                    Animation shake3;
                    shake3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    addsamplelayout.startAnimation(shake3);

                    Animation shake2;
                    shake2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake2);
                    addcompletelayout.startAnimation(shake2);
                }



            }
        });


        txtfrontcover = findViewById(R.id.txtfrontcover);
        txtaddbackcover = findViewById(R.id.txtaddbackcover);

        txtsamplebook = findViewById(R.id.txtsamplebook);
        txtcompletebook = findViewById(R.id.txtcompletebook);
        wtxtsamplebook = findViewById(R.id.wtxtsamplebook);
        wtxtcompletebook = findViewById(R.id.wtxtcompletebook);

        txtbookstatus = findViewById(R.id.txtbookstatus);

        loaddatagif = findViewById(R.id.loaddatagif);
        layoutmain = findViewById(R.id.layoutmain);
        imgaddbackcover = findViewById(R.id.imgaddbackcover);
        imgaddfrontcover = findViewById(R.id.imgaddfrontcover);

        addsamplebookfile = findViewById(R.id.addsamplebookfile);
        addbookfile = findViewById(R.id.addbookfile);

        waddsamplebookfile = findViewById(R.id.waddsamplebookfile);
        waddbookfile = findViewById(R.id.waddbookfile);

        layoutgif = findViewById(R.id.layoutgif);

        Intent intent = getIntent();
        // The book_id extra replaces the "0" default. It is sent with every request and passed to
        // every child screen.
        book_id = intent.getStringExtra("book_id");
        book_name = intent.getStringExtra("book_name");
        author_name = intent.getStringExtra("author_name");


        dialog = new Dialog(ChapterUploadActivity.this);

        addfrontcoverlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ChapterUploadActivity.this, UploadImageActivityNew.class);
                i.putExtra("getimagetype", "1");
                i.putExtra("book_id", book_id);


                Bundle options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.slide_up_fast, R.anim.fadeout).toBundle();
                startActivityForResult(i,1, options);
            }
        });

        addbackcoverlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back covers need the "bookboard" preference to be true, which defaults to false
                // when unset. Front covers have no such check.
                if(getSubscribeValueFromPref()){
                    Intent i = new Intent(ChapterUploadActivity.this, UploadImageActivityNew.class);
                    i.putExtra("getimagetype", "2");
                    i.putExtra("book_id", book_id);


                    Bundle options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.slide_up_fast, R.anim.fadeout).toBundle();
                    startActivityForResult(i,1, options);
                }
                else {

                    // The builder is a field, so each tap sets the same message and buttons again
                    // before creating a new AlertDialog.
                    subscribeDialog
                            .setMessage(Html.fromHtml("<font color='#ffff00'>To set Back Cover Image, Subscribe to Prime membership . or Publish your book without back cover. You can still set your book's Front Cover.</font>"))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.subscribe), (dialog, id) -> {

                                startActivity(new Intent(ChapterUploadActivity.this, BuyPremiumActivity.class));

                            })
                            .setNegativeButton(getString(R.string.publish_without_back), (dialog, id) -> {
                                dialog.cancel();


                            });

                    AlertDialog alert1 = subscribeDialog.create();
                    alert1.setTitle(getString(R.string.app_name));
                    alert1.show();

                    // Button colours are set after show(), because getButton returns the buttons
                    // only once the dialog exists.
                    alert1.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(0xffff00ff);
                    // Set background color
                    alert1.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(0xFF00FF00);
                }
            }
        });

        addsamplelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected radio button's label, in lowercase, is sent to the next screen as
                // the book type. The label text must therefore match what that screen expects.
                int selectedId = booktyperadio.getCheckedRadioButtonId();

                RadioButton radioButton = findViewById(selectedId);
                String booktype = radioButton.getText().toString();

                Intent i = new Intent(ChapterUploadActivity.this, UploadFileActivity.class);
                i.putExtra("booktype", booktype.toLowerCase());
                i.putExtra("book_id", book_id);
                // The "issample" value is "0" for the sample slot and "1" for the complete-book
                // slot. The write-mode handlers use the same convention.
                i.putExtra("issample", "0");


                Bundle options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.slide_up_fast, R.anim.fadeout).toBundle();
                startActivityForResult(i,1, options);
                // This dismisses the dialog created in onCreate. Nothing in this class ever shows
                // that dialog.
                dialog.dismiss();
            }
        });

        addcompletelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedId = booktyperadio.getCheckedRadioButtonId();

                RadioButton radioButton = findViewById(selectedId);
                String booktype = radioButton.getText().toString();


                Intent i = new Intent(ChapterUploadActivity.this, UploadFileActivity.class);
                i.putExtra("booktype", booktype.toLowerCase());
                i.putExtra("book_id", book_id);
                i.putExtra("issample", "1");


                Bundle options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.slide_up_fast, R.anim.fadeout).toBundle();
                startActivityForResult(i,1, options);
                dialog.dismiss();
            }
        });


        /////////////////////write possible/////////////////////////////////////

        waddsamplelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedId = booktyperadio.getCheckedRadioButtonId();

                RadioButton radioButton = findViewById(selectedId);
                String booktype = radioButton.getText().toString();

                // Write mode also passes the book and author names, which upload mode does not
                // send.
                Intent i = new Intent(ChapterUploadActivity.this, WriteABookActivityNew.class);
                i.putExtra("booktype", booktype.toLowerCase());
                i.putExtra("book_id", book_id);
                i.putExtra("issample", "0");
                i.putExtra("book_name", book_name);
                i.putExtra("author_name", author_name);


                // Started without custom animation options, unlike the upload screens.
                startActivityForResult(i,1);
                dialog.dismiss();
            }
        });

        waddcompletelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedId = booktyperadio.getCheckedRadioButtonId();

                RadioButton radioButton = findViewById(selectedId);
                String booktype = radioButton.getText().toString();


                Intent i = new Intent(ChapterUploadActivity.this, WriteABookActivityNew.class);
                i.putExtra("booktype", booktype.toLowerCase());
                i.putExtra("book_id", book_id);
                i.putExtra("issample", "1");
                i.putExtra("book_name", book_name);
                i.putExtra("author_name", author_name);


                startActivityForResult(i,1);
                dialog.dismiss();
            }
        });

        // The first load fills the status views and sets the free flag that the mode buttons read.
        loadBookDetails();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // The reload happens on every return from a child screen, whether or not it reported
        // success. The second reload for RESULT_OK sends the same request again.
        loadBookDetails();

        if (resultCode == RESULT_OK) {
            Log.e("camehere1",requestCode+"");
            Log.e("camehere2",resultCode+"");
            Log.e("camehere3",i+"");
            
            loadBookDetails();

        }
    }

    /**
     * Shows the loading layout and hides the content until the POST finishes, then fills in
     * covers, file ticks and the status. Both the success and error paths swap the layouts back.
     */
    void loadBookDetails(){
        layoutgif.setVisibility(View.VISIBLE);
        layoutmain.setVisibility(View.GONE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://seller-portal.example/sellerapp/load_particular_book_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("responseofbookstatus", response+"");
                        layoutmain.setVisibility(View.VISIBLE);
                        layoutgif.setVisibility(View.GONE);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Only the first element of the returned array is read, as the record
                            // for this book_id.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            String front_cover =jsonObject.getString("front_cover").trim();
                            String back_cover = jsonObject.getString("back_cover").trim();
                             String file_path = jsonObject.getString("file_path").trim();
                            String file_sample_path = jsonObject.getString("file_sample_path").trim();
                            String reason = jsonObject.getString("reason").trim();
                            // getDouble also accepts a numeric string. A missing or non-numeric
                            // price throws JSONException, which skips all the view updates below.
                            Double price = jsonObject.getDouble("price");

                            // A price of exactly 0 marks a free book. Free books need only the
                            // front cover and the complete file, so the later status check skips
                            // the sample file for them.
                            if (price == 0){
                                Log.e("price1",price+"");
                                txtbackng.setText("* The Back cover is for prime author . \nhowever you can publish book without uploading back cover \n\n* Essential files are - 1. Front Cover and 2. Complete Book \n\n* On uploading all files correctly , you will be notify here .");
                                // This flag is set only here and in the else branch below, after
                                // the first successful response. The upload, write and back
                                // handlers all branch on it.
                                free = true;
                            }
                            else{
                                txtbackng.setText("* The Back cover is for prime author . \nhowever you can publish book without uploading back cover \n\n* Essential files are - 1. Front Cover 2. Sample Book and 3. Complete Book \n\n* On uploading all files correctly , you will be notify here .");
                                free = false;
                            }

                            Log.e("price2", price+"");
                            // An empty branch means nothing is drawn, so the placeholder from the
                            // layout stays.
                            if (front_cover.contains("notavailable")){}
                            else{
                                // The server returns only a file name; the image path is built
                                // from Constants.base_url and a fixed folder.
                                loadImage(getApplicationContext(), Constants.base_url +"/uploads/front-image/" + front_cover,imgaddfrontcover);
                            }

                            if (back_cover.contains("notavailable")){}
                            else{
                                loadImage(getApplicationContext(), Constants.base_url +"/uploads/back-image/" + back_cover,imgaddbackcover);

                            }

                             // A present sample is marked done on both the upload row and the
                             // write row, so either mode shows it.
                             if (file_sample_path.contains("notavailable")){}
                            else{
                                addsamplebookfile.setImageResource(R.drawable.doneicon);
                                txtsamplebook.setText("You have uploaded the sample file");
                                waddsamplebookfile.setImageResource(R.drawable.doneicon);
                                wtxtsamplebook.setText("You have submitted the sample");

                            }

                            if (file_path.contains("notavailable")){}
                            else{
                                addbookfile.setImageResource(R.drawable.doneicon);
                                txtcompletebook.setText("You have uploaded the Complete book file");
                                waddbookfile.setImageResource(R.drawable.doneicon);
                                wtxtcompletebook.setText("You have submitted the book ");

                            }


                            // The status turns green only when every essential file for this price
                            // type is present. Otherwise the rejection reason is shown, unless it
                            // also reads "notavailable". When neither applies, the status text is
                            // left unchanged.
                            if(price == 0){
                                Log.e("price1",price+"");

                                if (!front_cover.contains("notavailable") && !file_path.contains("notavailable")){
                                    txtbookstatus.setText("Your book will be approved soon.");
                                    bookstatuslayout.setBackgroundColor(getResources().getColor(R.color.green));

                                    txtbackng.setTextColor(getResources().getColor(R.color.green));
                                    txtbackng.setText("All essential files uploaded correctly.");

                                }
                                else if (!reason.contains("notavailable")){
                                    // for invalid
                                    txtbookstatus.setText("Book rejected: " + reason);
                                }
                            }
                            else {

                                // Paid books also need the sample file before the status can turn
                                // green.
                                if (!front_cover.contains("notavailable") && !file_path.contains("notavailable") && !file_sample_path.contains("notavailable")){
                                    txtbookstatus.setText("Your book will be approved soon.");
                                    bookstatuslayout.setBackgroundColor(getResources().getColor(R.color.green));

                                    txtbackng.setTextColor(getResources().getColor(R.color.green));
                                    txtbackng.setText("All essential files uploaded correctly.");

                                }
                                else if (!reason.contains("notavailable")){
                                    // for invalid
                                    txtbookstatus.setText("Book rejected: " + reason);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                layoutmain.setVisibility(View.VISIBLE);
                layoutgif.setVisibility(View.GONE);
                Log.e("servererror", error+"");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("book_id",book_id );

                return params;
            }
        };

        BookBoard.getRequestQueue(ChapterUploadActivity.this).add(stringRequest);
    }

    /**
     * Back navigation is held until the server state is fetched again. When a required file is
     * missing, the activity closes from the notice dialog's button. If all required files are
     * present, or the request fails, no dialog opens and the screen closes once the reply is in.
     */
    @Override
    public void onBackPressed() {
        layoutgif.setVisibility(View.VISIBLE);
        layoutmain.setVisibility(View.GONE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://seller-portal.example/sellerapp/load_particular_book_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("responseofbookstatus", response+"");
                        layoutmain.setVisibility(View.VISIBLE);
                        layoutgif.setVisibility(View.GONE);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            String front_cover =jsonObject.getString("front_cover").trim();
                            String back_cover = jsonObject.getString("back_cover").trim();
                            String file_path = jsonObject.getString("file_path").trim();
                            String file_sample_path = jsonObject.getString("file_sample_path").trim();
                            String reason = jsonObject.getString("reason").trim();
                            // Here price is read as a string and not used. The free or paid choice
                            // comes from the field set by the last loadBookDetails response
                            // instead.
                            String price = jsonObject.getString("price").trim();

                            // Each missing file calls a notice method, and all of them reuse one
                            // Dialog. A later call replaces the content set by an earlier one, so
                            // only the last missing item's notice is seen.
                            if (front_cover.contains("notavailable")){

                                noticefront();
                            }

                            // The sample file is only required for paid books, so its notice is
                            // skipped when the book is free.
                            if(!Boolean.TRUE.equals(free)) {
                                if (file_sample_path.contains("notavailable")) {
                                    noticesample();
                                }
                            }

                            if (file_path.contains("notavailable")){
                                noticebook();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // No notice opened: nothing is missing, or the reply could not be read.
                        if (!myDialoghomee.isShowing()) {
                            ChapterUploadActivity.super.onBackPressed();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                layoutmain.setVisibility(View.VISIBLE);
                layoutgif.setVisibility(View.GONE);
                Log.e("servererror", error+"");
                ChapterUploadActivity.super.onBackPressed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("book_id",book_id );

                return params;
            }
        };

        BookBoard.getRequestQueue(ChapterUploadActivity.this).add(stringRequest);
    }


    private void noticefront() {
        myDialoghomee.setContentView(R.layout.notice_front);
        TextView txt_thank = myDialoghomee.findViewById(R.id.txt_thank);

        txt_thank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialoghomee.dismiss();

                // The superclass back handling is called directly, because this class's own
                // onBackPressed would start another fetch instead of leaving.
                ChapterUploadActivity.super.onBackPressed();
            }
        });

        myDialoghomee.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialoghomee.getWindow().setGravity(Gravity.CENTER);
        myDialoghomee.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        myDialoghomee.show();
    }


    private void noticesample() {
        myDialoghomee.setContentView(R.layout.notice_sample);
        TextView txt_thank = myDialoghomee.findViewById(R.id.txt_thank);

        txt_thank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialoghomee.dismiss();
                // Confirming the notice leaves the screen, even though the file is still missing.
                ChapterUploadActivity.super.onBackPressed();
            }
        });

        myDialoghomee.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialoghomee.getWindow().setGravity(Gravity.CENTER);
        myDialoghomee.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        myDialoghomee.show();
    }

    private void noticebook() {
        myDialoghomee.setContentView(R.layout.notice_book);
        TextView txt_thank = myDialoghomee.findViewById(R.id.txt_thank);

        txt_thank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialoghomee.dismiss();

                // Same as the other notices: dismiss the dialog, then run the normal back
                // handling.
                ChapterUploadActivity.super.onBackPressed();
            }
        });

        myDialoghomee.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialoghomee.getWindow().setGravity(Gravity.CENTER);
        myDialoghomee.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        myDialoghomee.show();
    }

    private SharedPreferences getPreferenceObject() {
        // Mode 0 is Context.MODE_PRIVATE. The "MyPref" file holds the "bookboard" subscription
        // flag read below.
        return getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        return getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
    }

    private boolean getSubscribeValueFromPref() {
        // The flag is read from the preferences on every tap, so a subscription saved elsewhere
        // takes effect without restarting this screen.
        return getPreferenceObject().getBoolean("bookboard", false);
    }
}
