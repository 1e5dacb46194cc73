package com.selnotra.notestore.ai;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiAds;
import com.selnotra.notestore.ai.core.AiAnswerView;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.ai.core.BbCoins;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.render.LocalAnswerRenderer;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.github.jaltelio.cropper.CropImage;
import com.github.jaltelio.cropper.CropImageView;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import unnamed.TaggedCallback;
import unnamed.CallbackAdapter;
import unnamed.DeferredActionRunnable2;
import unnamed.DispatchRunnable3;
import unnamed.HomeworkInsetsListener;
import unnamed.HomeworkSolverClickListener;
import unnamed.HomeworkTask;
import unnamed.TextUtils2;

/**
 * Screen that photographs or picks a homework image, crops it, and shows the AI answer. The state
 * byte drives the views: 0 is camera, 1 is image preview, 2 is processing and 3 is result.
 */
public class HomeworkSolver extends BaseActivity {

    /**
     * The order of this array sets the order of the tabs. Index 0 is the default when no stored
     * key matches. The key is what gets saved in preferences, so renaming a key drops a user's
     * saved choice back to the first subject.
     */
    /** SUBJECTS under the name the merged dispatchers read (DispatchRunnable3). */
    public static final Subject[] subjects;

    public static final Subject[] SUBJECTS = new Subject[]{
            new Subject("math", R.string.ai_subjects_math, "Act as a math teacher. Solve this math problem step-by-step with complete working, formulas, and a final answer. Use clear and simple explanations suitable for school students."),
            new Subject("calculator", R.string.ai_subjects_calculator, "You are an advanced AI calculator and math tutor. Analyze the image carefully. Detect any mathematical expression, equation, formula, graph, geometry problem, statistics problem, percentage calculation, unit conversion, trigonometry, calculus, physics numerical, chemistry numerical, or financial calculation. Solve everything step-by-step. Show:\n1. Problem detected\n2. Formula used\n3. Step-by-step calculations\n4. Final answer\n5. Unit conversion if needed\n6. Short explanation for students\n\nIf multiple questions are present, solve all questions one by one.\nIf the image is not a calculation problem, explain why and provide the best possible academic answer."),
            new Subject("auto", R.string.ai_subjects_auto, "You are a smart educational assistant. Analyze this question or image and first determine the most appropriate school subject (Math, Physics, Chemistry, Biology, History, Civics, Geography, etc.). Then explain or solve it clearly, step-by-step, in a way suitable for students."),
            new Subject("physics", R.string.ai_subjects_physics, "Act as a physics teacher. Analyze the scanned concept, law, diagram, or equation and explain it step-by-step using formulas, real-life examples, and clear reasoning understandable to school students."),
            new Subject("chemistry", R.string.ai_subjects_chemistry, "Act as a chemistry teacher. Break down this chemical reaction, equation, or concept into components. Explain each part and the overall process using diagrams or examples suitable for students."),
            new Subject("science", R.string.ai_subjects_science, "Act as a science teacher. Explain this scientific concept, experiment, or diagram in structured steps with real-life examples. Keep the explanation student-friendly and easy to understand."),
            new Subject("biology", R.string.ai_subjects_biology, "Act as a biology teacher. Explain this biological concept, diagram, or process using labeled parts, definitions, and clear step-by-step reasoning suitable for school students."),
            new Subject("history", R.string.ai_subjects_history, "Act as a knowledgeable history teacher. Analyze this question and explain the historical event, personality, or timeline in a structured and student-friendly way. Include important dates, causes, effects, and relevant context."),
            new Subject("civics", R.string.ai_subjects_civics, "Act as a civics teacher. Explain the scanned topic related to rights, duties, constitution, government, or laws in a clear, concise, and easy-to-understand way suitable for school students."),
            new Subject("geography", R.string.ai_subjects_geography, "Act as a geography teacher. Explain the concept, map, diagram, or physical feature with labeled parts, examples, and student-friendly definitions. Use clear steps and visual references if applicable."),
            new Subject("computer", R.string.ai_subjects_computer, "Act as a computer science teacher. Explain this technology-related topic, coding concept, or term using beginner-friendly language, real-world examples, and simple analogies."),
            new Subject("mcq", R.string.ai_subjects_mcq, "Analyze this image and generate 10 multiple choice questions (MCQs) from the content. For each question provide: Question, A/B/C/D options, Correct Answer, and a short explanation."),
            new Subject("notes", R.string.ai_subjects_notes, "Analyze this image and summarize its content into clean, organized bullet-point notes. Use proper headings and ensure clarity for school students.")
    };

    static {
        subjects = SUBJECTS;
    }
    /**
     * A single thread, so image jobs run one at a time off the main thread. It is shut down in
     * onDestroy.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public PreviewView previewView;
    public ImageView previewImage;
    public View bottomBar, cameraControls, progressView, headerView, inputView, idleView, permissionBanner, processingView, resultView;
    public ImageButton captureButton, helpButton;
    public TextView languageLabel, subjectLabel, fallbackText;
    public ImageView questionImage;
    public WrapContentWebView answerView;
    public View loadingView;
    public LinearLayout subjectTabs;
    public AiAds ads;
    public SharedPreferences prefs;
    public ProcessCameraProvider cameraProvider;
    public ImageCapture imageCapture;
    public LifecycleCamera boundCamera;
    /**
     * Only values 0 to 3 are used, and setState maps each of them to a view layout.
     */
    public byte state = 0;
    public int selectedSubject;
    /**
     * Bumped whenever a session is reset or a new image is submitted. Callbacks compare the id
     * they captured against this field and drop their results when it no longer matches.
     */
    public int requestId;
    public String language = "Auto-detect";
    public String lastAnswer = "";
    public Call pendingCall;
    public Bitmap capturedBitmap;
    public ObjectAnimator bounceAnimator;
    /**
     * True while coins have been charged for a solve that has not finished. Every exit path
     * refunds the coins once and then clears this flag, which stops the same charge being refunded
     * twice.
     */
    public boolean coinsSpent;
    public boolean capturing;
    public boolean cameraBound;
    public boolean permissionRequested;
    /** The camera light, switched from the torch button. */
    public boolean torchOn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When login is required, the activity leaves before setContentView runs. No view fields
        // are bound in that case, which is why onDestroy checks answerView for null.
        if (AiHttp.requiresLogin(this) && !BookBoard.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_homework_solver);
        prefs = getSharedPreferences("AI_SOLVER_PREF", MODE_PRIVATE);
        previewView = findViewById(R.id.previewView);
        previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
        previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        previewImage = findViewById(R.id.previewImage);
        bottomBar = findViewById(R.id.bottomBar);
        cameraControls = findViewById(R.id.cameraControls);
        progressView = findViewById(R.id.processingProgress);
        headerView = findViewById(R.id.headerView);
        inputView = findViewById(R.id.inputView);
        idleView = findViewById(R.id.idleView);
        permissionBanner = findViewById(R.id.permissionBanner);
        processingView = findViewById(R.id.processingView);
        resultView = findViewById(R.id.resultView);
        captureButton = findViewById(R.id.captureButton);
        helpButton = findViewById(R.id.helpButton);
        languageLabel = findViewById(R.id.languageLabel);
        subjectLabel = findViewById(R.id.subjectLabel);
        questionImage = findViewById(R.id.questionImage);
        answerView = findViewById(R.id.answerView);
        fallbackText = findViewById(R.id.fallbackText);
        loadingView = findViewById(R.id.loadingView);
        subjectTabs = findViewById(R.id.subjectTabs);
        // The paddings from the layout are captured before insets are applied. The insets listener
        // can then add to these base values each time, instead of stacking insets on top of
        // insets.
        int inputPaddingTop = inputView.getPaddingTop();
        int idlePaddingBottom = idleView.getPaddingBottom();
        int bottomBarPaddingTop = bottomBar.getPaddingTop();
        int bottomBarPaddingBottom = bottomBar.getPaddingBottom();
        SafeWindowInsets.apply(findViewById(R.id.homeworkRoot), true, new HomeworkInsetsListener(this, inputPaddingTop, idlePaddingBottom, bottomBarPaddingTop, bottomBarPaddingBottom));
        ads = new AiAds(this, false, true);
        ads.preload();
        // An unknown or stale saved key leaves the selection at 0.
        String storedSubject = prefs.getString("subject", SUBJECTS[0].key);
        selectedSubject = 0;
        for (int i = 0; i < SUBJECTS.length; i++) {
            if (SUBJECTS[i].key.equals(storedSubject)) {
                selectedSubject = i;
                break;
            }
        }
        language = prefs.getString("language", "Auto-detect");
        subjectTabs.removeAllViews();
        for (int i = 0; i < SUBJECTS.length; i++) {
            TextView tabView = (TextView) getLayoutInflater()
                    .inflate(R.layout.item_subject_chip, subjectTabs, false);
            tabView.setText(LocaleHelper.getString(SUBJECTS[i].labelRes));
            tabView.setSelected(i == selectedSubject);
            tabView.setOnClickListener(new SubjectSelectListener(this, i));
            subjectTabs.addView(tabView);
        }
        // The scroll runs after layout, because the tab positions and widths are still zero at
        // this point.
        subjectTabs.post(new HomeworkTask(this, (byte) 0));
        languageLabel.setText("Auto-detect".equals(language) ? LocaleHelper.getString(R.string.ai_solver_auto_detected) : language);
        View loginButton = findViewById(R.id.loginButton);
        if (AiHttp.requiresLogin(this)) {
            loginButton.setVisibility(View.GONE);
        } else {
            loginButton.setOnClickListener(new HomeworkSolverClickListener(this, (byte) 3));
        }
        findViewById(R.id.historyButton).setOnClickListener(new HomeworkSolverClickListener(this, (byte) 6));
        captureButton.setOnClickListener(new ActivityActionClickListener(this, (byte) 1));
        findViewById(R.id.galleryFab).setOnClickListener(new HomeworkSolverClickListener(this, (byte) 7));
        findViewById(R.id.btnGallery).setOnClickListener(new HomeworkSolverClickListener(this, (byte) 8));
        findViewById(R.id.btnHistoryLarge).setOnClickListener(new HomeworkSolverClickListener(this, (byte) 9));
        helpButton.setOnClickListener(new HomeworkSolverClickListener(this, (byte) 10));
        findViewById(R.id.closeButton).setOnClickListener(new HomeworkSolverClickListener(this, (byte) 0));
        findViewById(R.id.retakeButton).setOnClickListener(new HomeworkSolverClickListener(this, (byte) 1));
        findViewById(R.id.solveButton).setOnClickListener(new HomeworkSolverClickListener(this, (byte) 2));
        findViewById(R.id.newButton).setOnClickListener(new HomeworkSolverClickListener(this, (byte) 4));
        findViewById(R.id.newSolveButton).setOnClickListener(new HomeworkSolverClickListener(this, (byte) 5));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true){
            @Override
            public void handleOnBackPressed() {
                // Back exits only from the camera state. From any other state it returns to the
                // camera and cancels the current work.
                if (state == 0) {
                    finish();
                } else {
                    resetSession();
                }
            }
        });
        AiAnswerView.configure(answerView);
        setState(0);
        // The request code 100 must match the one checked in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            permissionRequested = true;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
        }
    }

    public final void startCamera() {
        // The capture button stays disabled until the camera provider has been obtained and bound.
        captureButton.setEnabled(false);
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(new DeferredActionRunnable2(this, future, (byte) 24), ContextCompat.getMainExecutor(this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 100) {
            return;
        }
        // An empty grant array, which happens when the request is interrupted, is treated as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            showMessage(R.string.ai_solver_err_camera_permission);
        }
        updatePermissionBanner();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 123 is the gallery pick. The chosen image is sent straight to the cropper, which
        // replies with code 203. If the user cancels the pick, nothing happens.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder(uri);
                builder.mOptions.guidelines = CropImageView.Guidelines.ON;
                builder.mOptions.validate();
                startActivityForResult(builder.getIntent(this), 203);
            }
        } else if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK && result != null && result.uri != null) {
                // A fresh id is taken for each cropped image, so results for any earlier image are
                // ignored.
                int currentId = ++requestId;
                worker.execute(new DispatchRunnable3(this, result.uri, currentId, (byte) 10));
            } else if (resultCode == 204) {
                showMessage(R.string.ai_upload_invalid_image);
            }
        }
    }

    public final void setState(int newState) {
        state = (byte) newState;
        boolean isCameraState = newState == 0;
        // The captured image stays visible behind the processing overlay while in state 2.
        boolean showImageContainer = newState == 1 || newState == 2;
        previewImage.setVisibility(showImageContainer ? View.VISIBLE : View.GONE);
        idleView.setVisibility(isCameraState ? View.VISIBLE : View.GONE);
        inputView.setVisibility(newState == 3 ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(isCameraState || newState == 2 ? View.VISIBLE : View.GONE);
        headerView.setVisibility(isCameraState ? View.VISIBLE : View.GONE);
        // INVISIBLE is used instead of GONE so the controls keep their space in the layout while
        // hidden.
        cameraControls.setVisibility(isCameraState ? View.VISIBLE : View.INVISIBLE);
        processingView.setVisibility(newState == 2 ? View.VISIBLE : View.GONE);
        resultView.setVisibility(newState == 3 ? View.VISIBLE : View.GONE);
        if (newState == 2) {
            progressView.setVisibility(View.VISIBLE);
            cameraControls.post(new HomeworkTask(this, (byte) 1));
        } else {
            hideProgress();
        }
        updatePermissionBanner();
        // Only the result screen uses system bar icons that follow the theme. The camera screens
        // always use light icons on a dark background.
        if (state == 3) {
            SystemBarsHelper.updateSystemBarIcons(this);
        } else {
            SystemBarsHelper.setLightStatusBars(getWindow(), false);
            SystemBarsHelper.setLightNavigationBars(getWindow(), false);
        }
    }

    public final void showAnswer(String response, Subject subject) {
        lastAnswer = response;
        subjectLabel.setText(LocaleHelper.getString(subject.labelRes));
        questionImage.setImageBitmap(capturedBitmap);
        fallbackText.setVisibility(View.GONE);
        // The answer view is kept invisible until it finishes loading. If rendering fails, the raw
        // answer text is shown in fallbackText instead.
        loadingView.setVisibility(View.VISIBLE);
        answerView.setVisibility(View.INVISIBLE);
        setState(3);
        AiAnswerView.render(answerView, response, false, new AiAnswerView.Listener() {
            @Override
            public void onFailed() {
                HomeworkSolver solver = HomeworkSolver.this;
                solver.loadingView.setVisibility(View.GONE);
                solver.answerView.setVisibility(View.GONE);
                solver.fallbackText.setText(solver.lastAnswer);
                solver.fallbackText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoaded() {
                HomeworkSolver solver = HomeworkSolver.this;
                solver.loadingView.setVisibility(View.GONE);
                solver.answerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void gateWithAds(SolveImageRunnable task) {
        // The id is captured before the ad is shown, so the callback can detect a reset that
        // happened while the ad was on screen.
        int currentId = requestId;
        AiAds ads = this.ads;
        CallbackAdapter callback = new CallbackAdapter(this, currentId, task);
        // Without active ads the callback is answered right away
        if (!ads.adFree && ads.enabled) {
            AdPreloadHub.loadAndShowRewarded(ads.activity, "ca-app-pub-0000000000000000/0000000002", new TaggedCallback(ads, callback, (byte) 1), false);
            return;
        }
        // The callback gets a result even when no ad is shown, so the task still goes ahead.
        callback.onResult(false, false);
    }

    public final void showMessage(int messageResId) {
        if (AiHttp.isAlive(this)) {
            Toast.makeText(this, LocaleHelper.getString(messageResId), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showError(String errorMessage) {
        // The coins are refunded before the toast. "refunded" is added to the message only if the
        // error text does not already mention a refund.
        if (coinsSpent) {
            coinsSpent = false;
            BbCoins.refund();
            if (!errorMessage.toLowerCase(Locale.ROOT).contains("refund")) {
                errorMessage = TextUtils2.buildTwoStrings(errorMessage, "\n").append(LocaleHelper.getString(R.string.ai_solver_coins_refunded)).toString();
            }
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        resetSession();
    }

    public final void resetSession() {
        // The id is incremented first, so any callback still running sees a stale id and does
        // nothing.
        requestId++;
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        if (coinsSpent) {
            coinsSpent = false;
            BbCoins.refund();
            showMessage(R.string.ai_solver_coins_refunded);
        }
        // Invalidate any render still pending for the answer view
        WebView view = answerView;
        WeakHashMap<WebView, Integer> generations = LocalAnswerRenderer.viewRenderCounts;
        Integer generation = generations.get(view);
        // Bumping the render generation for this WebView makes any render still pending for it
        // discard its output. A missing entry counts as 0.
        generations.put(view, (generation != null ? generation : 0) + 1);
        view.stopLoading();
        lastAnswer = "";
        capturedBitmap = null;
        previewImage.setImageDrawable(null);
        questionImage.setImageDrawable(null);
        setState(0);
        // The camera is restarted only if it was never obtained. If it is already bound, it keeps
        // running.
        if (cameraProvider == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    public final void hideProgress() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator = null;
        }
        if (progressView != null) {
            progressView.setTranslationY(0.0F);
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updatePermissionBanner() {
        permissionBanner.setVisibility(state == 0 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED ? View.VISIBLE : View.GONE);
    }

    public final void pickFromGallery() {
        // No picker is opened without a network connection, because the picked image could not be
        // solved anyway.
        if (NetworkUtils.isNetworkAvailable(BookBoard.appContext)) {
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            try {
                startActivityForResult(Intent.createChooser(pickIntent, LocaleHelper.getString(R.string.ai_solver_choose_image)), 123);
            } catch (Exception e) {
                showMessage(R.string.ai_upload_no_file_manager);
            }
        } else {
            showMessage(R.string.ai_upload_need_internet);
        }
    }

    public final void scrollToSelectedSubject() {
        View selectedTab = subjectTabs.getChildAt(selectedSubject);
        View tabContainer = (ViewGroup) subjectTabs.getParent();
        if (selectedTab != null && tabContainer instanceof HorizontalScrollView) {
            // Centres the selected tab in the scroll view. For example, with a container 400 px
            // wide, a tab 100 px wide and a tab left edge at 500 px, the scroll is 500 - 150 = 350
            // px. The result is clamped at 0 for tabs near the start.
            int scrollX = selectedTab.getLeft() - (tabContainer.getWidth() - selectedTab.getWidth()) / 2;
            ((HorizontalScrollView) tabContainer).smoothScrollTo(Math.max(0, scrollX), 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (state == 3) {
            SystemBarsHelper.updateSystemBarIcons(this);
        } else {
            SystemBarsHelper.setLightStatusBars(getWindow(), false);
            SystemBarsHelper.setLightNavigationBars(getWindow(), false);
        }
        // This restarts the camera after the permission was granted from the system settings while
        // the app was in the background.
        if (state == 0 && cameraProvider == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
        updatePermissionBanner();
    }

    @Override
    public final void onDestroy() {
        // The id is incremented so that callbacks still posted after destruction are ignored.
        requestId++;
        if (pendingCall != null) pendingCall.cancel();
        if (coinsSpent) {
            coinsSpent = false;
            BbCoins.refund();
        }
        hideProgress();
        worker.shutdownNow();
        if (answerView != null) {
            WeakHashMap<WebView, Integer> generations = LocalAnswerRenderer.viewRenderCounts;
            Integer generation = generations.get(answerView);
            generations.put(answerView, (generation != null ? generation : 0) + 1);
            answerView.stopLoading();
            // The WebView is detached from its parent before destroy(), so it is never destroyed
            // while still attached.
            if (answerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) answerView.getParent()).removeView(answerView);
            }
            answerView.destroy();
        }
        try {
            // Clear the shared_notes cache directory
            File notesDir = new File(getCacheDir(), "shared_notes");
            File[] files = notesDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * A subject's preference key, its label resource and the prompt sent with the image.
     */
    public static final class Subject {
        public final String key;
        public final int labelRes;
        public final String prompt;

        public Subject(String key, int labelResId, String prompt) {
            this.key = key;
            this.labelRes = labelResId;
            this.prompt = prompt;
        }
    }
}
