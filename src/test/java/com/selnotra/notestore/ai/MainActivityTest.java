/*
 * Exercises the AI chat screen under Robolectric with the test server behind it. Each test builds
 * the screen with open(), drives it by typing and tapping send or by calling sendMessage, and then
 * waits on busy or on the expected views. Only after that does it check messages, AiQuota, the
 * loaded web page, the started activities or the book suggestions. The AICounter preferences hold
 * the free-question count the chat reads, so one test seeds them before the screen is built.
 */
package com.selnotra.notestore.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The AI chat as the dashboard opens it: a question goes to the AI proxy (the server replacement)
 * and its answer is shown (an answer with math loads KaTeX from the app's assets); with the free
 * questions used up the question is kept for the unlock sheet instead of being sent; with messages
 * shown, the toolbar's menu opens Templates; an answer suggests store books on its topic, and
 * their own close control hides them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() creates, starts and resumes the screen before any test touches its views.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void aQuestionGetsTheProxysAnswer() throws Exception {
        MainActivity chat = open();
        ((EditText) chat.findViewById(R.id.textFieldTextMessage)).setText("Why is the sky blue?");
        TestServer.tap(chat.findViewById(R.id.send_button));
        // Polls at most 100 times, 100 ms apart, which is about ten seconds, and runs posted
        // main-thread work after each sleep. The loop stops as soon as busy clears.
        for (int i = 0; i < 100 && chat.busy; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The newest message is expected to be the answer, of type 1, and the assertion expects it
        // to contain the question.
        MainActivity.Msg last = chat.messages.get(chat.messages.size() - 1);
        assertEquals(1, last.type);
        assertTrue(last.text.contains("Why is the sky blue?"));
        // After one question is sent, 4 free questions are expected to remain.
        assertEquals(4, com.selnotra.notestore.ai.core.AiQuota.getRemaining(chat));
    }

    @Test
    public void aMathAnswerLoadsKatexFromTheAppsAssets() throws Exception {
        MainActivity chat = open();
        ((EditText) chat.findViewById(R.id.textFieldTextMessage)).setText("What is $x^2$ in $\\ce{H2O}$?");
        TestServer.tap(chat.findViewById(R.id.send_button));
        android.webkit.WebView[] card = new android.webkit.WebView[1];
        // The found view is stored in the one-slot array because a lambda can capture only
        // effectively final locals.
        com.selnotra.notestore.TestServer.await(() -> (card[0] = answerCard(chat.findViewById(R.id.listChat))) != null);
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf(card[0]).getLastLoadDataWithBaseURL();
        // With the asset base URL, relative paths in the page resolve against the app's assets.
        assertEquals("file:///android_asset/", page.baseUrl);
        // KaTeX's style is read from the assets with its fonts under answer_render/fonts/; the
        // scripts the page names are there as well.
        assertTrue(page.data.contains("url(answer_render/fonts/KaTeX_Main-Regular.woff2)"));
        chat.getAssets().open("answer_render/fonts/KaTeX_Main-Regular.woff2").close();
        // Every script whose src starts with katex/ is collected in page order and opened from the
        // assets; opening throws if the file is missing.
        java.util.regex.Matcher script = java.util.regex.Pattern.compile("<script src=\"(katex/[^\"]+)\"").matcher(page.data);
        java.util.List<String> scripts = new java.util.ArrayList<>();
        while (script.find()) {
            scripts.add(script.group(1));
            chat.getAssets().open(script.group(1)).close();
        }
        assertEquals(java.util.List.of("katex/katex.min.js", "katex/mhchem.min.js"), scripts);
    }

    /** The chat row's web view that an answer was loaded into, or null. */
    private static android.webkit.WebView answerCard(android.view.View view) {
        // Searches depth-first and returns the first WebView that has had data loaded with a base
        // URL. Other views are skipped, and a group's children are searched in order.
        if (view instanceof android.webkit.WebView) return shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL() != null ? (android.webkit.WebView) view : null;
        if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = answerCard(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Once the chat holds messages its Templates tile is hidden: the toolbar's menu still opens Templates. */
    @Test
    public void menuOpensTemplatesWithMessagesShown() throws Exception {
        MainActivity chat = open();
        android.view.ViewGroup prompts = chat.findViewById(R.id.examplePromptsLayout);
        // Tapping the first example prompt sends a question, so the chat gets messages and the
        // placeholder is expected to be gone.
        TestServer.tap(prompts.getChildAt(0));
        TestServer.await(() -> !chat.busy);
        assertEquals(android.view.View.GONE, chat.findViewById(R.id.placeholderView).getVisibility());
        android.view.View overflow = null;
        // The overflow button is found by class name among the toolbar's touchables, and the last
        // match wins. If nothing matches, null is tapped.
        for (android.view.View v : chat.findViewById(R.id.toolbar).getTouchables()) if (v.getClass().getSimpleName().contains("Overflow")) overflow = v;
        TestServer.tap(overflow);
        TestServer.tapPopupRow(chat.getString(R.string.action_prompt_title));
        assertEquals(AiPrompt.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /** After an answer, store books on the question's topic are suggested under the chat; a tap opens the book's page; their close control hides them. */
    @Test
    public void anAnswerSuggestsAPublishedBookThatOpens() throws Exception {
        String user = String.valueOf(TestServer.signIn().getId());
        // Only the reading of the reply fails; the request has already been sent, so the test goes
        // on.
        try {
            TestServer.post(TestServer.API + "connect_user_as_author.php", "user_id", user);
        } catch (org.json.JSONException answeredAsAnArray) {
            // the page answers [{author_id, ...}]; the account is an author now
        }
        String studio = "https://api.studio.example/public/uploads/sellerapp/studio/";
        String bookId = TestServer.post(studio + "submit_book.php", "user_id", user, "bookname", "A Short History of Tea",
                "category_id", "1").get("book_id").toString();
        // The book is approved before the chat opens, so it can be among the suggestions.
        TestServer.post(studio + "admin_approve.php", "book_id", bookId);
        MainActivity chat = open();
        ((EditText) chat.findViewById(R.id.textFieldTextMessage)).setText("Tell me some history of tea");
        TestServer.tap(chat.findViewById(R.id.send_button));
        // The book list showing the chat's own bookAdapter is taken as the sign that suggestions
        // were loaded.
        TestServer.await(() -> !chat.busy && chat.bookList.getAdapter() == chat.bookAdapter);
        // Runs main-thread tasks posted up to one second ahead, so anything the chat delays after
        // filling the list has run before isShown is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(chat.findViewById(R.id.aiBookSection).isShown());
        assertEquals(java.util.List.of("A Short History of Tea"), TestServer.shownTexts(chat.bookList));
        TestServer.tap(chat.bookList.getChildAt(0));
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity", page.getComponent().getClassName());
        assertEquals(Integer.parseInt(bookId), page.getIntExtra("book_id", 0));
        // The suggestions' own close control hides them; the chat stays.
        TestServer.tap(chat.bookSection.findViewById(R.id.clearChatButton));
        assertEquals(android.view.View.GONE, chat.bookSection.getVisibility());
        // Two messages remain after the suggestions close: the question and its answer.
        assertEquals(2, chat.messages.size());
        assertTrue(chat.findViewById(R.id.listChat).isShown());
    }

    @Test
    public void noFreeQuestionsLeftKeepsTheQuestion() {
        // A count of 5 with an expiry one minute ahead leaves no free questions. sendMessage
        // therefore keeps the text in pendingQuery and adds no message. commit() writes the values
        // before the chat is built and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("AICounter", Context.MODE_PRIVATE).edit()
                .putInt("AIcount", 5).putLong("Expired", System.currentTimeMillis() + 60_000L).commit();
        MainActivity chat = open();
        chat.sendMessage("What is a prime number?");
        assertEquals("What is a prime number?", chat.pendingQuery);
        assertTrue(chat.messages.isEmpty());
    }
}
