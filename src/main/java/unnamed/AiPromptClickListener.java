package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * One listener per AI prompt button; the action byte chooses the prompt template and the task code
 * passed to the runnable.
 */
public final class AiPromptClickListener implements View.OnClickListener {
    public final BookChapterDialog dialog;
    public final TaggedCallable queryProvider;
    public final BottomSheetDialog sheetDialog;
    public final Bitmap snapshot;
    public final byte action;

    public AiPromptClickListener(BookChapterDialog bookChapterDialog, TaggedCallable taggedCallable, BottomSheetDialog bottomSheetDialog, Bitmap bitmap, byte action) {
        this.action = action;
        this.dialog = bookChapterDialog;
        this.queryProvider = taggedCallable;
        this.sheetDialog = bottomSheetDialog;
        this.snapshot = bitmap;
    }

    @Override
    public final void onClick(View view) {
        String empty = "";
        Bitmap bitmap = this.snapshot;
        BottomSheetDialog bottomSheetDialog = this.sheetDialog;
        TaggedCallable taggedCallable = this.queryProvider;
        BookChapterDialog bookChapterDialog = this.dialog;
        switch (this.action) {
            case 0: {
                String query = "";
                try {
                    // A failing or throwing query provider leaves the query empty, so the prompt
                    // is sent without the user focus line.
                    query = (String) taggedCallable.call();
                } catch (Exception ignored) {
                }
                // The sheet is closed before the prompt is built and the task runs, whether or not
                // the query was read.
                bottomSheetDialog.dismiss();
                String prompt = TextJoiner.appendAndBuild(new StringBuilder(bookChapterDialog.buildPromptPrefix(bookChapterDialog.selectedLanguage))
                        .append("Role: All-Subject Master Educator.\nTask: Inspect the attached image snippet and deliver a step-by-step complete solution/answer.\n\n"),
                        !TextUtils.isEmpty(query) ? TextUtils2.concatThreeStrings("User Query / Focus: \"", query, "\"\n\n") : empty,
                        "Guidelines:\n\u2022 For Numerical / Math / Science: Show step-by-step working, state formulas, and state the final result clearly.\n\u2022 For Theoretical / Literature: Deliver a direct, accurate, and comprehensive response.\n\u2022 Output entirely in the targeted language.");
                // Task codes do not follow the case order: case 0 sends 3, 1 sends 5, 2 sends 4, 3
                // sends 6, 4 sends 2, 5 sends 0, default sends 1.
                bookChapterDialog.runTask(new CoverSaveRunnable(bookChapterDialog, bitmap, prompt, (byte) 3));
                return;
            }
            case 1: {
                String query = "";
                try {
                    query = (String) taggedCallable.call();
                } catch (Exception ignored) {
                }
                bottomSheetDialog.dismiss();
                String prompt = TextJoiner.appendAndBuild(new StringBuilder(bookChapterDialog.buildPromptPrefix(bookChapterDialog.selectedLanguage))
                        .append("Role: Concept Tutor.\nTask: Explain the core concepts of the attached snippet in depth.\n\n"),
                        !TextUtils.isEmpty(query) ? TextUtils2.concatThreeStrings("User Focus: \"", query, "\"\n\n") : empty,
                        "Structure:\n\u2022 Core Concept: Intuitive overview of the main topic.\n\u2022 Detailed Explanation: Deep dive into mechanisms, context, or logical deduction.\n\u2022 Real-Life Analogy / Example: Easy-to-understand application.\n\u2022 Key Takeaway: Concise summary of the essence.");
                bookChapterDialog.runTask(new CoverSaveRunnable(bookChapterDialog, bitmap, prompt, (byte) 5));
                return;
            }
            case 2: {
                String query = "";
                try {
                    query = (String) taggedCallable.call();
                } catch (Exception ignored) {
                }
                bottomSheetDialog.dismiss();
                String prompt = TextJoiner.appendAndBuild(new StringBuilder(bookChapterDialog.buildPromptPrefix(bookChapterDialog.selectedLanguage))
                        .append("Role: Academic Note-Maker.\nTask: Generate high-yield, reading-friendly revision notes from the attached snippet.\n\n"),
                        !TextUtils.isEmpty(query) ? TextUtils2.concatThreeStrings("Target Topic: \"", query, "\"\n\n") : empty,
                        "Rules:\n\u2022 Format in clear, scannable bullet points.\n\u2022 Bold key terms, dates, and definitions.\n\u2022 Maintain high informational value without filler text.");
                bookChapterDialog.runTask(new CoverSaveRunnable(bookChapterDialog, bitmap, prompt, (byte) 4));
                return;
            }
            case 3: {
                String query = "";
                try {
                    query = (String) taggedCallable.call();
                } catch (Exception ignored) {
                }
                bottomSheetDialog.dismiss();
                String prompt = TextJoiner.appendAndBuild(new StringBuilder(bookChapterDialog.buildPromptPrefix(bookChapterDialog.selectedLanguage))
                        .append("Role: Exam Creator.\nTask: Based strictly on the attached snippet, generate 5 high-quality Multiple Choice Questions (MCQs).\n\n"),
                        !TextUtils.isEmpty(query) ? TextUtils2.concatThreeStrings("Focus: \"", query, "\"\n\n") : empty,
                        "Format for each question:\n1. Question Statement\n   A) Option 1\n   B) Option 2\n   C) Option 3\n   D) Option 4\n   Correct Answer: [Option]\n   Explanation: [1-2 concise lines in the targeted language]");
                bookChapterDialog.runTask(new CoverSaveRunnable(bookChapterDialog, bitmap, prompt, (byte) 6));
                return;
            }
            case 4: {
                String query = "";
                try {
                    query = (String) taggedCallable.call();
                } catch (Exception ignored) {
                }
                bottomSheetDialog.dismiss();
                String prompt = TextJoiner.appendAndBuild(new StringBuilder(bookChapterDialog.buildPromptPrefix(bookChapterDialog.selectedLanguage))
                        .append("Role: Expert Book Summarizer & Reading Companion.\nTask: Provide a fast, engaging, and clear summary of the attached book snippet.\n\n"),
                        !TextUtils.isEmpty(query) ? TextUtils2.concatThreeStrings("Reader Note: \"", query, "\"\n\n") : empty,
                        "Structure:\n\u2022 The Big Idea: 1-2 engaging sentences capturing the essence.\n\u2022 Key Highlights: 3-4 clear bullet points of the main arguments, events, or concepts.\n\u2022 In One Sentence: A single memorable takeaway.");
                bookChapterDialog.runTask(new CoverSaveRunnable(bookChapterDialog, bitmap, prompt, (byte) 2));
                return;
            }
            case 5: {
                String query = "";
                try {
                    query = (String) taggedCallable.call();
                } catch (Exception ignored) {
                }
                bottomSheetDialog.dismiss();
                String prompt = TextJoiner.appendAndBuild(new StringBuilder(bookChapterDialog.buildPromptPrefix(bookChapterDialog.selectedLanguage))
                        .append("Role: Deep Reading Analyst & Wisdom Curator.\nTask: Extract the deeper meaning, author's perspective, and practical takeaways from the attached snippet.\n\n"),
                        !TextUtils.isEmpty(query) ? TextUtils2.concatThreeStrings("Focus: \"", query, "\"\n\n") : empty,
                        "Structure:\n\u2022 Hidden Meaning / Author's Intent: What is the underlying message between the lines?\n\u2022 Real-Life Application / Reflection: How does this idea apply to daily life, personal growth, or critical thinking?\n\u2022 Powerful Quote or Thought: Highlight the most impactful thought from this passage.");
                bookChapterDialog.runTask(new CoverSaveRunnable(bookChapterDialog, bitmap, prompt, (byte) 0));
                return;
            }
            default: {
                // Here the query reuses the empty variable; if it stays empty, a generic analysis
                // task replaces the quoted user instruction.
                try {
                    empty = (String) taggedCallable.call();
                } catch (Exception ignored) {
                }
                bottomSheetDialog.dismiss();
                String prompt = bookChapterDialog.buildPromptPrefix(bookChapterDialog.selectedLanguage)
                        .concat(TextUtils.isEmpty(empty)
                        ? "Task: Carefully analyze the text and diagram in the attached snippet and provide a complete educational explanation."
                        : TextUtils2.concatThreeStrings("Task: Answer the user's specific instruction regarding the snippet:\n\"", empty, "\""));
                bookChapterDialog.runTask(new CoverSaveRunnable(bookChapterDialog, bitmap, prompt, (byte) 1));
                return;
            }
        }
    }
}
