package com.selnotra.notestore.ai;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiAds;
import com.selnotra.notestore.ai.core.AiAnswerView;
import com.selnotra.notestore.ai.core.AiBookMatcher;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.ai.core.AiQuota;
import com.selnotra.notestore.ai.core.AiUnlockSheet;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.dashboard.adapters.AIBookAdapter;
import com.selnotra.notestore.render.LocalAnswerRenderer;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.mlkit.nl.languageid.LanguageIdentification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.AiBookHelper;
import unnamed.ClickRouter;
import unnamed.DialogClickHandler;
import unnamed.EditorActionDispatcher;
import unnamed.MainActivityPrefsListener;
import unnamed.MainActivityTaskListener;
import unnamed.MainClickListener;
import unnamed.SortComparator;
import unnamed.TextUtils2;
import unnamed.TtsInitListener;

public class MainActivity extends BaseActivity {
	
	public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

	//types : 0 user | 1 assistant | 2 error | 3 loading
	static final class Msg {
		public final byte type;
		public final String text, query;

		public Msg(final int type, final String text, final String query) {
			this.type = (byte) type;
			this.text = text;
			this.query = query;
		}
	}

	public final ArrayList<HashMap<String, String>> history = new ArrayList<>();
	public final ArrayList<Msg> messages = new ArrayList<>();

	public int speakingIndex = -1;
	public String lastBookQuery = "";

	public EditText inputField;
	public ImageButton sendButton, micButton;
	public CircularProgressIndicator loadingIndicator;
	public TextView quotaLabel;
	public View emptyView;
	public LinearLayout bookSection;
	public RecyclerView chatList, bookList;
	public ChatAdapter chatAdapter;
	public AIBookAdapter bookAdapter;
	public AIBookSkeletonAdapter bookSkeletonAdapter;

	public TextToSpeech tts;
	public boolean autoSpeak;
	public Call pendingCall;
	public AiAds ads;
	public boolean busy;
	public String pendingQuery;

	public final MainActivityPrefsListener prefsListener = new MainActivityPrefsListener(this);

    @Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ai_dashboard);
		setupToolbar(LocaleHelper.getString(R.string.ai_chat_page_title));
		BrowseUi.styleToolbar(this);

		// Premium users must be signed in, so they are sent to login and this screen closes before
		// any views are bound.
		if (AiHttp.isPremium(this) && !BookBoard.isLoggedIn()) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}

		chatList = findViewById(R.id.listChat);
		emptyView = findViewById(R.id.placeholderView);
		inputField = findViewById(R.id.textFieldTextMessage);
		micButton = findViewById(R.id.side_button);
		sendButton = findViewById(R.id.send_button);
		loadingIndicator = findViewById(R.id.loadingIndicator);
		quotaLabel = findViewById(R.id.questionCountRemainTextView);
		bookSection = findViewById(R.id.aiBookSection);
		bookList = findViewById(R.id.listRecyclerview);

		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// The list fills from the bottom like a chat. The item animator is turned off so that
		// frequent full refreshes don't flicker.
		layoutManager.setStackFromEnd(true);
		chatList.setLayoutManager(layoutManager);
		chatList.setItemAnimator(null);
		chatAdapter = new ChatAdapter();
		chatList.setAdapter(chatAdapter);

		micButton.setOnClickListener(new MainClickListener(this, (byte) 2));
		inputField.setOnEditorActionListener(new EditorActionDispatcher(this, (byte) 6));
		sendButton.setOnClickListener(new MainClickListener(this, (byte) 1));
		quotaLabel.setOnClickListener(new MainClickListener(this, (byte) 3));
		findViewById(R.id.topicTilePrompt).setOnClickListener(new MainClickListener(this, (byte) 5));
		findViewById(R.id.topicTileAiSolver).setOnClickListener(new MainClickListener(this, (byte) 4));
		findViewById(R.id.clearChatButton).setOnClickListener(new MainClickListener(this, (byte) 0));

		bookList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
		bookAdapter = new AIBookAdapter(this);
		bookAdapter.aiBookHelper = new AiBookHelper(this);
		bookSkeletonAdapter = new AIBookSkeletonAdapter();

		final SharedPreferences prefs = getSharedPreferences("AI_CHAT_PREF", MODE_PRIVATE);
		final String stored = prefs.getString("chat_history", "");
		if (!TextUtils.isEmpty(stored)) {
			try {
				// Corrupt or mismatched stored JSON is ignored and the chat starts empty rather
				// than crashing.
				final ArrayList<HashMap<String, String>> restored = new Gson().fromJson(stored,
						new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType());
				if (restored != null) {
					history.clear();
					history.addAll(restored);
				}
			} catch (Exception ignored) {
			}
		}
		messages.clear();
		String lastQuery = null;
		// Each assistant turn is paired with the user text before it, so retry and book lookups
		// know which question it answered. Turns with empty text are skipped.
		for (final HashMap<String, String> turn : history) {
			final String text = turn.get("text");
			if (TextUtils.isEmpty(text)) continue;
			if ("user".equals(turn.get("role"))) {
				messages.add(new Msg(0, text, null));
				lastQuery = text;
			} else {
				messages.add(new Msg(1, text, lastQuery));
			}
		}
		chatAdapter.notifyDataSetChanged();
		chatList.post(new MainActionRunnable(this, (byte) 2));

		final TextView greeting = findViewById(R.id.textViewPersonalGreeting);
		String firstName = "";
		if (BookBoard.isLoggedIn()) {
			final String name = BookBoard.getUserName();
			if (name != null && !name.trim().isEmpty() && !"null".equalsIgnoreCase(name.trim())) {
				// Only the first word of the name is used. A stored literal "null" is treated as
				// no name.
				firstName = name.trim().split("\\s+")[0];
			}
		}
		greeting.setText(firstName.isEmpty() ? LocaleHelper.getString(R.string.greeting_generic)
				: String.format(LocaleHelper.getString(R.string.greeting_personal), firstName));

		final LinearLayout promptRow = findViewById(R.id.examplePromptsLayout);
		final int[] promptResIds = {R.string.ex_ai_prompt_1, R.string.ex_ai_prompt_2, R.string.ex_ai_prompt_3, R.string.ex_ai_prompt_4};
		final LayoutInflater promptInflater = getLayoutInflater();
		for (final int resId : promptResIds) {
			final TextView chip = (TextView) promptInflater.inflate(R.layout.item_example_prompt, promptRow, false);
			final String promptText = LocaleHelper.getString(resId);
			chip.setText(promptText);
			chip.setOnClickListener(new ClickRouter(this, promptText, (byte) 22));
			promptRow.addView(chip);
		}

		updateEmptyState();
		updateQuotaLabel();

		getApplicationContext().getSharedPreferences("AICounter", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(prefsListener);

		findViewById(R.id.adBox).setVisibility(AiHttp.isPremium(this) ? View.GONE : View.VISIBLE);
		ads = new AiAds(this, true, false);
		ads.load();

		tts = new TextToSpeech(getApplicationContext(), new TtsInitListener(this));
		tts.setOnUtteranceProgressListener(new SpeechProgressListener(this));

		// A shared query is handled only on a fresh start. The extra is removed so that recreating
		// the activity does not resend it.
		if (savedInstanceState == null) {
			final Intent incoming = getIntent();
			if (incoming != null) {
				final String sharedQuery = incoming.getStringExtra("Imput_data");
				incoming.removeExtra("Imput_data");
				if (!TextUtils.isEmpty(sharedQuery)) sendMessage(sharedQuery);
			}
		}
	}
	
	@Override
	public final void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent == null) return;
		final String incomingQuery = intent.getStringExtra("Imput_data");
		// The extra is removed so the same intent cannot send the query twice.
		intent.removeExtra("Imput_data");
		if (!TextUtils.isEmpty(incomingQuery)) sendMessage(incomingQuery);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		SystemBarsHelper.updateSystemBarIcons(this);
		updateQuotaLabel();
		invalidateOptionsMenu();
	}
	
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 300 is the speech-recognition result. Only the top hypothesis is sent.
		if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
			final ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (results != null && !results.isEmpty()) sendMessage(results.get(0));
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_ai, menu);
		menu.findItem(R.id.action_buy_premium).setVisible(!AiHttp.isPremium(this));
		menu.findItem(R.id.action_clear).setEnabled(!messages.isEmpty());
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.action_buy_premium) {
			openActivity(BuyPremiumActivity.class);
			return true;
		}
		if (id == R.id.action_prompt) {
			openIfOnline(AiPrompt.class);
			return true;
		}
		if (id == R.id.action_solver) {
			openIfOnline(HomeworkSolver.class);
			return true;
		}
		if (id == R.id.action_clear) {
			final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
					.setTitle(LocaleHelper.getString(R.string.clear_chat_dialog_title));
			builder.setMessage(LocaleHelper.getString(R.string.clear_chat_dialog_message));
			builder.setNegativeButton(LocaleHelper.getString(R.string.cancel), null);
			builder.setPositiveButton(LocaleHelper.getString(R.string.clear_chat_dialog_title), new DialogClickHandler(this, (byte) 2));
			builder.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public final void openIfOnline(final Class<?> target) {
		if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
			showToast(R.string.no_internet);
			return;
		}
		startActivity(new Intent(this, target));
	}
	
	public final void updateEmptyState() {
		final boolean empty = messages.isEmpty();
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		chatList.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
	
	public final void removeTransientMessages() {
		// The loop walks backwards so that removals don't shift the indices still to be visited.
		for (int i = messages.size() - 1; i >= 0; i--) {
			final byte type = messages.get(i).type;
			if (type == 3 || type == 2) messages.remove(i);
		}
	}
	
	public final void setLoading(final boolean loading) {
		busy = loading;
		micButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
		sendButton.setEnabled(!loading);
		sendButton.setAlpha(loading ? 0.4f : 1f);
	}
	
	public final void updateQuotaLabel() {
		if (quotaLabel == null) return;
		if (AiHttp.isPremium(this)) {
			quotaLabel.setText(LocaleHelper.getString(R.string.quota_premium_unlimited));
		} else {
			quotaLabel.setText(String.format(LocaleHelper.getString(R.string.quota_free_api_label), AiQuota.getRemaining(this)));
		}
	}
	
	public final void appendHistory(final String role, final String text) {
		final HashMap<String, String> turn = new HashMap<>();
		turn.put("role", role);
		turn.put("text", text);
		history.add(turn);
		while (history.size() > 12) history.remove(0);
		getSharedPreferences("AI_CHAT_PREF", MODE_PRIVATE).edit()
				.putString("chat_history", new Gson().toJson(history))
				.apply();
	}

	public final void sendMessage(final String raw) {
		final String trimmed = raw == null ? "" : raw.trim();
		// Input shorter than 2 characters after trimming is rejected before the busy check, so the
		// toast shows even while a request is running.
		if (trimmed.length() < 2) {
			showToast(R.string.ask_longer_requirement);
			return;
		}
		if (busy) return;
		// When the free quota is used up, the question is kept in pendingQuery and left in the
		// input field so that it can be sent after unlocking.
		if (!AiHttp.isPremium(this) && AiQuota.getRemaining(this) <= 0) {
			pendingQuery = trimmed;
			inputField.setText(trimmed);
			inputField.setSelection(trimmed.length());
			showUnlockSheet();
			return;
		}
		pendingQuery = null;

		inputField.setText("");
		bookSection.setVisibility(View.GONE);
		lastBookQuery = "";
		if (tts != null) tts.stop();
		setSpeakingIndex(-1);

		appendHistory("user", trimmed);
		// This snapshot already includes the new user turn, and it is serialized before the
		// request is built.
		final String historyJson = new Gson().toJson(history);

		// Loading and error bubbles are transient. They are removed before each new exchange so
		// that at most one of each exists, always at the end of the list.
		removeTransientMessages();
		messages.add(new Msg(0, trimmed, null));
		messages.add(new Msg(3, "", null));
		chatAdapter.notifyDataSetChanged();
		chatList.post(new MainActionRunnable(this, (byte) 2));
		updateEmptyState();

		setLoading(true);
		invalidateOptionsMenu();

		final String url = "https://chat-api.example/public/uploads/gemini/chat.php";
		final HashMap<String, String> payload = new HashMap<>();
		payload.put("history", historyJson);
		payload.put("text", trimmed);
		final Request request = new Request.Builder()
				.url(url)
				.post(RequestBody.create(new Gson().toJson(payload), JSON_MEDIA_TYPE))
				.build();

		pendingCall = AiHttp.client.newCall(request);
		pendingCall.enqueue(new ChatReplyCallback(this, trimmed));
	}
	
	public final void onReplyReceived(final Call call, final String query, final String reply) {
		// Only the most recent request may change the UI. A reply for an older call, or one
		// arriving after onDestroy cleared nothing but cancelled it, is dropped because the call
		// identity no longer matches.
		if (call != pendingCall) return;
		pendingCall = null;
		setLoading(false);
		removeTransientMessages();
		if (reply == null) {
			messages.add(new Msg(2, LocaleHelper.getString(R.string.ai_error_retry_hint), query));
			chatAdapter.notifyDataSetChanged();
			chatList.post(new MainActionRunnable(this, (byte) 2));
			return;
		}

		// Only successful replies are recorded in history and counted against the free quota. A
		// failed request costs nothing and leaves only an error bubble with a retry button.
		appendHistory("assistant", reply);
		if (!AiHttp.isPremium(this)) {
			final int used = AiQuota.getUsedCount(this);
			final SharedPreferences quotaPrefs = getApplicationContext().getSharedPreferences("AICounter", MODE_PRIVATE);
			final android.content.SharedPreferences.Editor quotaEditor = quotaPrefs.edit().putInt("AIcount", used + 1);
			// The expiry stamp is written once, on the first counted reply, so the 24-hour window
			// runs from that reply and is not pushed forward by later ones. For example, a first
			// reply at 10:00 sets expiry to 10:00 the next day.
			if (!quotaPrefs.contains("Expired"))
				quotaEditor.putLong("Expired", System.currentTimeMillis() + 24L * 60 * 60 * 1000);
			quotaEditor.apply();
			updateQuotaLabel();
		}
		messages.add(new Msg(1, reply, query));
		chatAdapter.notifyDataSetChanged();
		chatList.post(new MainActionRunnable(this, (byte) 2));
		invalidateOptionsMenu();

		// The book search term is chosen by falling through a chain of heuristics, stopping at the
		// first that yields a non-empty string. The order is: a "Title by Author" phrase in the
		// reply, a topic keyword in the question, a starred or quoted phrase in the reply, a bare
		// "by Name", and finally a few frequent keywords from the reply.
		String bookIntent = "";
		if (bookIntent.isEmpty()) {
			final java.util.regex.Matcher m = java.util.regex.Pattern.compile("([A-Z][A-Za-z0-9\\s:'-]{3,80})\\s+by\\s+([A-Z][a-zA-Z]+(?:\\s[A-Z][a-zA-Z]+){0,3})").matcher(reply);
			if (m.find()) bookIntent = (m.group(1) + " " + m.group(2)).trim();
		}
		if (bookIntent.isEmpty()) {
			final String q = query.toLowerCase();
			// The first matching branch wins, so a question containing both "python" and "history"
			// maps to programming. Matching is plain substring, so "mathematics" and "aftermath"
			// both hit "math".
			if (q.contains("computer") || q.contains("programming") || q.contains("coding") || q.contains("software") || q.contains("python") || q.contains("java") || q.contains("c++") || q.contains("javascript") || q.contains("linux") || q.contains("algorithm") || q.contains("data structure")) {
				bookIntent = "computer programming";
			} else if (q.contains("romance")) {
				bookIntent = "romance novel";
			} else if (q.contains("horror")) {
				bookIntent = "horror novel";
			} else if (q.contains("thriller")) {
				bookIntent = "thriller novel";
			} else if (q.contains("fantasy")) {
				bookIntent = "fantasy fiction";
			} else if (q.contains("mystery")) {
				bookIntent = "mystery fiction";
			} else if (q.contains("self help") || q.contains("motivation")) {
				bookIntent = "self help";
			} else if (q.contains("biography") || q.contains("autobiography")) {
				bookIntent = "biography";
			} else if (q.contains("history")) {
				bookIntent = "history";
			} else if (q.contains("psychology")) {
				bookIntent = "psychology";
			} else if (q.contains("philosophy")) {
				bookIntent = "philosophy";
			} else if (q.contains("true story") || q.contains("true crime")) {
				bookIntent = "true crime";
			} else if (q.contains("math")) {
				bookIntent = "mathematics";
			} else if (q.contains("physics")) {
				bookIntent = "physics";
			} else if (q.contains("chemistry")) {
				bookIntent = "chemistry";
			} else if (q.contains("biology")) {
				bookIntent = "biology";
			} else if (q.contains("business")) {
				bookIntent = "business management";
			} else if (q.contains("startup")) {
				bookIntent = "entrepreneurship";
			} else if (q.contains("marketing")) {
				bookIntent = "marketing";
			}
		}
		if (bookIntent.isEmpty()) {
			final ArrayList<String> hits = new ArrayList<>();
			final java.util.regex.Matcher ms = java.util.regex.Pattern.compile("\\*([^*]{3,80})\\*").matcher(reply);
			while (ms.find()) hits.add(ms.group(1).trim());
			final java.util.regex.Matcher mq = java.util.regex.Pattern.compile("\"([^\"]{3,80})\"").matcher(reply);
			while (mq.find()) hits.add(mq.group(1).trim());
			if (!hits.isEmpty()) bookIntent = hits.get(0);
		}
		if (bookIntent.isEmpty()) {
			final java.util.regex.Matcher m = java.util.regex.Pattern.compile("by ([A-Z][a-zA-Z]+(?:\\s[A-Z][a-zA-Z]+){0,2})").matcher(reply);
			if (m.find()) bookIntent = m.group(1).trim();
		}
		if (bookIntent.isEmpty()) {
			final String q = query.toLowerCase();
			final String[] intentQuestionStarts = AiBookMatcher.QUERY_TOPIC_WORDS;
			boolean questionIntent = false;
			for (final String start : intentQuestionStarts) {
				if (q.contains(start)) {
					questionIntent = true;
					break;
				}
			}
			if (!questionIntent) {
				final String replyLower = reply.toLowerCase();
				final String[] intentWords = AiBookMatcher.REPLY_TOPIC_WORDS;
				for (final String intentWord : intentWords) {
					if (replyLower.contains(intentWord)) {
						questionIntent = true;
						break;
					}
				}
			}
			if (questionIntent) {
				// Non-alphanumerics become spaces and runs of spaces collapse, so split(" ")
				// yields no empty words. Words shorter than 4 characters and stop words are
				// dropped.
				final String clean = reply.toLowerCase().replaceAll("[^a-z0-9 ]", " ").replaceAll("\\s+", " ").trim();
				final ArrayList<String> keywords = new ArrayList<>();
				for (final String w : clean.split(" ")) {
					if (w.length() >= 4 && !AiBookMatcher.STOP_WORDS.contains(w)) {
						keywords.add(w);
					}
				}
				Collections.sort(keywords, new SortComparator((byte) 0));
				final StringBuilder fallback = new StringBuilder();
				// The six keywords that rank first under the comparator are kept. Three of them
				// are then picked at random, and at least two are needed. A reply with one usable
				// keyword therefore yields no search.
				for (int i = 0; i < Math.min(keywords.size(), 6); i++) {
					fallback.append(keywords.get(i)).append(' ');
				}
				final List<String> vocabulary = Arrays.asList(fallback.toString().trim().split(" "));
				final ArrayList<String> randomVocabulary = new ArrayList<>(vocabulary);
				if (randomVocabulary.size() >= 2) {
					Collections.shuffle(randomVocabulary);
					final StringBuilder suggestion = new StringBuilder();
					for (int i = 0; i < Math.min(3, randomVocabulary.size()); i++) {
						suggestion.append(randomVocabulary.get(i)).append(' ');
					}
					bookIntent = suggestion.toString().trim();
				}
			}
		}

		if (!bookIntent.isEmpty()) {
			final String cleanQuery = bookIntent.trim().toLowerCase(Locale.ROOT);
			// The search is repeated only when the normalized term differs from the last one.
			// sendMessage resets lastBookQuery to "" so that each new question can trigger a
			// search again.
			if (!cleanQuery.equals(lastBookQuery)) {
				lastBookQuery = cleanQuery;
				bookSection.setVisibility(View.VISIBLE);
				bookList.setAdapter(bookSkeletonAdapter);
				// The search callback holds the activity weakly, so a slow search does not keep a
				// destroyed activity alive.
				final WeakReference<MainActivity> selfRef = new WeakReference<>(MainActivity.this);
				BookBoard.instance.getApiService().doSearchBook(bookIntent, "1", new BookSearchCallback(selfRef, cleanQuery, bookIntent));
			}
		}

		final String q = query.trim().toLowerCase(Locale.ROOT);
		if (q.startsWith("what") || q.startsWith("why") || q.startsWith("where") || q.startsWith("when") ||
				q.startsWith("which") || q.startsWith("who") || q.startsWith("whom") || q.startsWith("whose") ||
				q.startsWith("how")) {
			// The reply was just appended, so it is the last message. Auto-speak only follows
			// questions that start with a wh-word or "how"; the check is a prefix test, so
			// "however" also qualifies.
			final int replyIndex = messages.size() - 1;
			speakReply(replyIndex);
		}
	}
	
	/**
	 * Both the old and the new row are refreshed with a payload. That triggers the partial bind,
	 * which only redraws the speak button.
	 */
	public final void setSpeakingIndex(final int index) {
		final int previous = speakingIndex;
		speakingIndex = index;
		// The index is bounds-checked because the list can shrink after an index was stored.
		if (previous >= 0 && previous < messages.size()) chatAdapter.notifyItemChanged(previous, Boolean.TRUE);
		if (index >= 0 && index < messages.size()) chatAdapter.notifyItemChanged(index, Boolean.TRUE);
	}
	
	public final void showUnlockSheet() {
		final int remaining = AiQuota.getRemaining(this);
		final String headline = remaining > 0
				? String.format(LocaleHelper.getString(R.string.ai_unlock_sheet_title_remaining), remaining)
				: LocaleHelper.getString(R.string.ai_unlock_sheet_title);
		AiUnlockSheet.show(this, headline,
				String.format(LocaleHelper.getString(R.string.ai_unlock_opt_ad_one), 10),
				String.format(LocaleHelper.getString(R.string.ai_unlock_opt_ad_five), 10),
				String.format(LocaleHelper.getString(R.string.sub_price_monthly), 10),
				new UnlockSheetListener(this));
	}
	
	public final void speakReply(final int index) {
		// Fenced code blocks are dropped entirely, and markdown and math symbols are stripped, so
		// TTS reads only prose.
		if (!autoSpeak || tts == null || index < 0 || index >= messages.size()) return;
		final String spokenText = messages.get(index).text
				.replaceAll("```[\\s\\S]*?```", " ")
				.replaceAll("\\$+", "")
				.replaceAll("[#*_`>|~\\\\]", "")
				.replaceAll("\\s+", " ")
				.trim();
		setSpeakingIndex(index);
		// The language is detected first. Success and failure both go to speakText, which falls
		// back to US English.
		LanguageIdentification.getClient().identifyLanguage(spokenText)
				.addOnSuccessListener(new MainActivityTaskListener(this, index, spokenText))
				.addOnFailureListener(new MainActivityTaskListener(this, index, spokenText));
	}
	
	public final void speakText(final int index, final String text, final String languageCode) {
		// Speech is abandoned if the user has since moved to another message. This is checked
		// through speakingIndex, because language detection is asynchronous.
		if (!AiHttp.isSpeechEnabled(this) || tts == null || speakingIndex != index) return;
		final int result = languageCode == null ? TextToSpeech.LANG_NOT_SUPPORTED : tts.setLanguage(new Locale(languageCode));
		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
			tts.setLanguage(Locale.US);
		}
		// The utterance id is tagged with the message index, presumably so the progress listener
		// can map it back to its row.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, TextUtils2.concatIntPrefix(index, "ai-"));
	}
	
	public final void showToast(final int resId) {
		Toast.makeText(this, LocaleHelper.getString(resId), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * This pulls the first candidate's first text part out of the response JSON. It returns null
	 * when any level is missing or the text is blank. A value of the wrong type throws
	 * ClassCastException rather than returning null.
	 */
	public static String extractReplyText(final String raw) {
		if (raw == null || raw.trim().isEmpty()) return null;
		final Map<String, Object> root = new Gson().fromJson(raw.trim(), Map.class);
		if (root == null) return null;
		final List<?> candidates = (List<?>) root.get("candidates");
		if (candidates == null || candidates.isEmpty()) return null;
		final Map<?, ?> contentObj = (Map<?, ?>) ((Map<?, ?>) candidates.get(0)).get("content");
		if (contentObj == null) return null;
		final List<?> parts = (List<?>) contentObj.get("parts");
		if (parts == null || parts.isEmpty() || ((Map<?, ?>) parts.get(0)).get("text") == null) return null;
		final String text = ((Map<?, ?>) parts.get(0)).get("text").toString().trim();
		return text.isEmpty() ? null : text;
	}

	public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
		public final ArrayList<WeakReference<WebView>> renderedWebViews = new ArrayList<>();
		public final MainActivity activity = MainActivity.this;

		@Override
		public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			final View view = getLayoutInflater().inflate(R.layout.item_ai_bubble, parent, false);
			final Holder holder = new Holder(view);
			final WebView wv = holder.answerWebView;
			AiAnswerView.configure(wv);
			renderedWebViews.add(new WeakReference<>(wv));
			return holder;
		}

		@Override
		public void onBindViewHolder(final Holder holder, final int position) {
			holder.bind(position);
		}

		@Override
		public void onBindViewHolder(final Holder holder, final int position, final List<Object> payloads) {
			// A payload signals a speak-state change, and only assistant rows have a speak button.
			// Any other case does a full bind.
			if (!payloads.isEmpty() && messages.get(position).type == 1) {
				holder.updateSpeakButton(position);
				return;
			}
			onBindViewHolder(holder, position);
		}

		@Override
		public void onViewRecycled(final Holder holder) {
			holder.stopAnimations();
		}

		@Override
		public int getItemCount() {
			return messages.size();
		}

		final class Holder extends RecyclerView.ViewHolder {
			public final ChatAdapter adapter = ChatAdapter.this;
			public final TextView userText;
			public final View assistantRow;
			public final View typingIndicator;
			public final WebView answerWebView;
			public final TextView errorText;
			public final View actionBar;
			public final ImageButton copyButton, shareButton, speakButton;
			public final View retryButton;
			public String boundText;
			public final ArrayList<ObjectAnimator> animators = new ArrayList<>();

			public Holder(final View itemView) {
				super(itemView);
				userText = itemView.findViewById(R.id.textViewUserQuestion);
				assistantRow = itemView.findViewById(R.id.assistantRow);
				typingIndicator = itemView.findViewById(R.id.typingIndicator);
				answerWebView = itemView.findViewById(R.id.answerWebView);
				errorText = itemView.findViewById(R.id.errorText);
				actionBar = itemView.findViewById(R.id.actionBar);
				copyButton = itemView.findViewById(R.id.btnCopy);
				shareButton = itemView.findViewById(R.id.btnShare);
				speakButton = itemView.findViewById(R.id.btnSpeak);
				retryButton = itemView.findViewById(R.id.btnRetry);
			}

			void bind(final int index) {
				final Msg message = messages.get(index);
				stopAnimations();
				// User rows show only the text, so the assistant-only widgets are not touched for
				// them.
				final boolean isUser = message.type == 0;
				userText.setVisibility(isUser ? View.VISIBLE : View.GONE);
				assistantRow.setVisibility(isUser ? View.GONE : View.VISIBLE);
				if (isUser) {
					userText.setText(message.text);
					return;
				}
				typingIndicator.setVisibility(message.type == 3 ? View.VISIBLE : View.GONE);
				actionBar.setVisibility(message.type == 1 || message.type == 2 ? View.VISIBLE : View.GONE);
				copyButton.setVisibility(message.type == 1 ? View.VISIBLE : View.GONE);
				shareButton.setVisibility(message.type == 1 ? View.VISIBLE : View.GONE);
				speakButton.setVisibility(message.type == 1 ? View.VISIBLE : View.GONE);
				retryButton.setVisibility(message.type == 2 ? View.VISIBLE : View.GONE);

				if (message.type == 3) {
					// A WebView that showed an answer is cleared once. Bumping the generation
					// first makes any render still in flight for it discard its result.
					if (boundText != null) {
						boundText = null;
						// bump the WebView's render generation before clearing it
						final WeakHashMap<WebView, Integer> generations = LocalAnswerRenderer.viewRenderCounts;
						final Integer generation = generations.get(answerWebView);
						generations.put(answerWebView, (generation != null ? generation : 0) + 1);
						answerWebView.stopLoading();
						answerWebView.loadUrl("about:blank");
					}
					answerWebView.setVisibility(View.GONE);
					errorText.setVisibility(View.GONE);
					final View[] dots = {
							typingIndicator.findViewById(R.id.typingDot1),
							typingIndicator.findViewById(R.id.typingDot2),
							typingIndicator.findViewById(R.id.typingDot3)
					};
					// The three dots pulse with a 150 ms stagger (0, 150, 300 ms), each fading
					// between 25% and 100% opacity over 450 ms and reversing forever. The
					// animators are tracked so that rebinding or recycling cancels them.
					for (int i = 0; i < dots.length; i++) {
						final ObjectAnimator pulse = ObjectAnimator.ofFloat(dots[i], View.ALPHA, 0.25f, 1f);
						pulse.setDuration(450);
						pulse.setStartDelay(150L * i);
						pulse.setRepeatMode(ObjectAnimator.REVERSE);
						pulse.setRepeatCount(ObjectAnimator.INFINITE);
						pulse.start();
						animators.add(pulse);
					}
					return;
				}
				if (message.type == 2) {
					if (boundText != null) {
						boundText = null;
						// bump the WebView's render generation before clearing it
						final WeakHashMap<WebView, Integer> generations = LocalAnswerRenderer.viewRenderCounts;
						final Integer generation = generations.get(answerWebView);
						generations.put(answerWebView, (generation != null ? generation : 0) + 1);
						answerWebView.stopLoading();
						answerWebView.loadUrl("about:blank");
					}
					answerWebView.setVisibility(View.GONE);
					errorText.setVisibility(View.VISIBLE);
					errorText.setText(message.text);
					retryButton.setOnClickListener(new HolderClickListener(this, (byte) 0));
					return;
				}

				errorText.setVisibility(View.GONE);
				// The same text is already rendered in this recycled WebView, so it is only shown
				// again without re-rendering.
				if (TextUtils.equals(boundText, message.text)) {
					answerWebView.setVisibility(View.VISIBLE);
				} else {
					boundText = message.text;
					// The view stays invisible until the render callback runs, so the previous
					// answer is never visible while the new one loads.
					answerWebView.setVisibility(View.INVISIBLE);
					// bump the WebView's render generation before rendering the new answer
					final WeakHashMap<WebView, Integer> generations = LocalAnswerRenderer.viewRenderCounts;
					final Integer generation = generations.get(answerWebView);
					generations.put(answerWebView, (generation != null ? generation : 0) + 1);
					answerWebView.stopLoading();
					AiAnswerView.render(answerWebView, message.text, true, new AnswerRenderCallback(this, message.text));
				}

				copyButton.setOnClickListener(new MultiActionClickListener(this, message, (byte) 0));
				shareButton.setOnClickListener(new MultiActionClickListener(this, message, (byte) 1));
				speakButton.setOnClickListener(new HolderClickListener(this, (byte) 1));
				updateSpeakButton(index);
			}

			public final void updateSpeakButton(final int index) {
				final boolean active = index == speakingIndex;
				speakButton.setImageResource(active ? R.drawable.baseline_stop_circle_24 : R.drawable.baseline_volume_up_24);
				speakButton.setImageTintList(android.content.res.ColorStateList.valueOf(getColor(active ? R.color.div : R.color.md_theme_dark_onSecondaryContainer)));
			}

			void stopAnimations() {
				for (final ObjectAnimator animator : animators) animator.cancel();
				animators.clear();
			}
		}
	}

	@Override
	public final void onDestroy() {
		// The in-flight request is cancelled so that its callback doesn't touch a destroyed
		// activity.
		if (pendingCall != null) pendingCall.cancel();
		getApplicationContext().getSharedPreferences("AICounter", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(prefsListener);
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}
		if (chatAdapter != null) {
			// Every WebView the adapter ever created is tracked weakly. Each one is invalidated,
			// detached from its parent and destroyed here, since WebViews are not released with
			// the activity on their own.
			for (final WeakReference<WebView> ref : chatAdapter.renderedWebViews) {
				final WebView wv = ref.get();
				if (wv != null) {
					// bump the WebView's render generation, then detach and destroy it
					final WeakHashMap<WebView, Integer> generations = LocalAnswerRenderer.viewRenderCounts;
					final Integer generation = generations.get(wv);
					generations.put(wv, (generation != null ? generation : 0) + 1);
					wv.stopLoading();
					if (wv.getParent() instanceof ViewGroup) {
						((ViewGroup) wv.getParent()).removeView(wv);
					}
					wv.destroy();
				}
			}
			chatAdapter.renderedWebViews.clear();
		}
		super.onDestroy();
	}
}
