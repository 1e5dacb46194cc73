package unnamed;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.selnotra.notestore.studio.write.ChapterEditorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Editor toolbar and menu actions chosen by kind. Most kinds dispatch a StudioLambdaDispatcher,
 * and each kind maps to its own dispatcher kind, so renumbering on either side changes which
 * action runs.
 */
public final class ChapterEditorAction implements Function0 {
    public final byte kind;
    public final ChapterEditorActivity activity;

    public ChapterEditorAction(ChapterEditorActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ChapterEditorActivity editor = this.activity;
                // Reading this static makes sure the activity class is initialised first; the
                // value is not used.
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 5));
                return Unit.INSTANCE;
            }
            case 1: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                // Any failure to launch the media picker is swallowed, so the action quietly does
                // nothing.
                try {
                    editor.pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE).build(), null);
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                // Routes through the back dispatcher so registered back callbacks still run.
                editor.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            case 3: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 9));
                return Unit.INSTANCE;
            }
            case 4: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 8));
                return Unit.INSTANCE;
            }
            case 5: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 4));
                return Unit.INSTANCE;
            }
            case 6: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 11));
                return Unit.INSTANCE;
            }
            case 7: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 14));
                return Unit.INSTANCE;
            }
            case 8: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 3));
                return Unit.INSTANCE;
            }
            case 9: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 10));
                return Unit.INSTANCE;
            }
            case 10: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 7));
                return Unit.INSTANCE;
            }
            case 11: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 2));
                return Unit.INSTANCE;
            }
            case 12: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 6));
                return Unit.INSTANCE;
            }
            case 13: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 12));
                return Unit.INSTANCE;
            }
            case 14: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                editor.dispatch(new StudioLambdaDispatcher((byte) 13));
                return Unit.INSTANCE;
            }
            // Unlike the other kinds, this one returns the editor's private preferences in place
            // of Unit.
            default: {
                ChapterEditorActivity editor = this.activity;
                int editorKey = ChapterEditorActivity.editorKey;
                return editor.getSharedPreferences("studio_write_editor", 0);
            }
        }
    }
}
