/*
 * Collects the request form and shows the user's coin balance and the price of the chosen chapter
 * count. The spinners are filled with fixed lists. The chapter count starts from the saved
 * "last_total_chapters" preference and then follows a seek bar. The five buttons route through
 * MainActionClickListener by kind byte. While the screen is resumed, a runnable polls every three
 * seconds whether the generation service is running and disables both generate buttons if it is.
 */
package com.selnotra.notestore.aiEbooks;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.BookBoard$4;
import com.selnotra.notestore.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CoinBalanceResponseListener;
import unnamed.MainActionClickListener;

/**
 * The AI-ebook request form: topic, title, book type, style, length, audience and chapter count.
 * Premium members generate within a daily limit; others pay 5 coins a chapter from their balance.
 */
public class MainActivity extends BaseActivity {
    public static final int NO_FLAG = 0;
    public static int stateFlag;

    /**
     * Matches whole words starting with one of these stems, including any further word characters,
     * in any case. The leading \b keeps a stem from matching inside a longer word.
     */
    private static final Pattern PROFANITY = Pattern.compile(
            "\\b(fuck\\w*|shit\\w*|bitch\\w*|bastard\\w*|asshole\\w*|cunt\\w*|dick\\w*|whore\\w*|slut\\w*)\\b",
            Pattern.CASE_INSENSITIVE);

    public EditText topicInput;
    public EditText titleInput;
    public Spinner toneSpinner;
    public Spinner styleSpinner;
    public Spinner lengthSpinner;
    public Spinner audienceSpinner;
    public TextView progressText;
    public Button generatePremiumButton;
    public Button generateCoinsButton;
    public int pageCount = 5;
    public double coinRate;
    /**
     * True from sending the balance request until finishCoinRequest clears it.
     */
    public boolean coinRequestRunning;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every 3000 ms. onResume starts the loop and onPause removes it, so
     * polling stops while the screen is hidden.
     */
    public final Runnable pendingRunnable = new Runnable() {
        @Override
        public void run() {
            updateGenerateButtonState();
            handler.postDelayed(this, 3000);
        }
    };

    /** Replaces each profane word with asterisks of the same length; null stays null. */
    public static String censorProfanity(String text) {
        if (text == null) return null;
        Matcher m = PROFANITY.matcher(text);
        StringBuffer out = new StringBuffer();
        // Each match becomes as many asterisks as it has characters, so a 6-letter match becomes
        // six asterisks and the text length is preserved. Asterisks contain no $ or \, so
        // appendReplacement needs no quoting.
        while (m.find()) {
            m.appendReplacement(out, "*".repeat(m.group().length()));
        }
        m.appendTail(out);
        return out.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_ebook_request);
        topicInput = findViewById(R.id.topicInput);
        titleInput = findViewById(R.id.titleInput);
        toneSpinner = findViewById(R.id.toneSpinner);
        styleSpinner = findViewById(R.id.styleSpinner);
        lengthSpinner = findViewById(R.id.lengthSpinner);
        audienceSpinner = findViewById(R.id.audienceSpinner);
        progressText = findViewById(R.id.coinBalance);
        generatePremiumButton = findViewById(R.id.generatePremiumButton);
        generateCoinsButton = findViewById(R.id.generateCoinsButton);
        fill(toneSpinner, "Guide", "Textbook", "Story", "Workbook", "Reference");
        fill(styleSpinner, "Friendly", "Formal", "Academic", "Humorous", "Inspirational");
        fill(lengthSpinner, "Short chapters", "Medium chapters", "Long chapters");
        fill(audienceSpinner, "General readers", "Children", "Students", "Professionals");

        String topic = getIntent().getStringExtra("topic");
        if (topic != null) topicInput.setText(topic);
        // The seek bar is 0-based, so its progress is the chapter count minus one: a stored 5 sets
        // progress 4.
        pageCount = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("last_total_chapters", 5);
        TextView chapterLabel = findViewById(R.id.chapterCountLabel);
        SeekBar chapterSeek = findViewById(R.id.chapterSeek);
        chapterSeek.setProgress(pageCount - 1);
        // For example, 7 chapters show "7 chapters · 35 coins".
        chapterLabel.setText(pageCount + " chapters · " + pageCount * EbookGenerationService.COINS_PER_CHAPTER + " coins");
        chapterSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 means one chapter; the new count is not written back to the
                // preference here.
                pageCount = progress + 1;
                chapterLabel.setText(pageCount + " chapters · " + pageCount * EbookGenerationService.COINS_PER_CHAPTER + " coins");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.backButton).setOnClickListener(new MainActionClickListener(this, (byte) 0));
        findViewById(R.id.customizeButton).setOnClickListener(new MainActionClickListener(this, (byte) 1));
        findViewById(R.id.learnMore).setOnClickListener(new MainActionClickListener(this, (byte) 2));
        generatePremiumButton.setOnClickListener(new MainActionClickListener(this, (byte) 3));
        generateCoinsButton.setOnClickListener(new MainActionClickListener(this, (byte) 4));
        loadCoinBalance();
    }

    /**
     * The closed spinner uses the plain item layout and the open list uses the dropdown layout.
     */
    private void fill(Spinner spinner, String... items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /** Asks the server for the coin balance; the listener shows it and keeps it in coinRate. */
    private void loadCoinBalance() {
        // Logged-out users see a balance of 0, and no request is sent.
        if (!BookBoard.isLoggedIn()) {
            progressText.setText("0");
            return;
        }
        coinRequestRunning = true;
        CoinBalanceResponseListener listener = new CoinBalanceResponseListener(this);
        // The same listener is passed as both the response callback and the error callback.
        BookBoard.getRequestQueue(this).add(new BookBoard$4(0,
                "https://api.example/api/get-coins?user_id=" + BookBoard.currentUserId(), null, listener, listener));
    }

    public void finishCoinRequest() {
        coinRequestRunning = false;
    }

    /** Whether an ebook is being written right now by the generation service. */
    public boolean isEbookGenerating() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Matches by class name, so the service counts as generating for as long as it runs at
        // all, from its start until stopSelf.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (EbookGenerationService.class.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    /** The generate buttons are off while a book is being written. */
    public void updateGenerateButtonState() {
        boolean generating = isEbookGenerating();
        generatePremiumButton.setEnabled(!generating);
        generateCoinsButton.setEnabled(!generating);
    }

    /**
     * Starts the target activity in the current task with no extras.
     */
    public void openActivity(Class<?> target) {
        startActivity(new android.content.Intent(this, target));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting runs the check at once and starts the three-second loop.
        handler.post(pendingRunnable);
    }

    @Override
    protected void onPause() {
        // Removing the callbacks ends the loop; otherwise the runnable would keep rescheduling
        // itself while the screen is paused.
        handler.removeCallbacks(pendingRunnable);
        super.onPause();
    }
}
