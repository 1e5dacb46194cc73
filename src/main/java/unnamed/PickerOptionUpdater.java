package unnamed;

import com.selnotra.notestore.studio.ui.PickerSheet;
import com.selnotra.notestore.studio.write.AiPrompts;
import com.selnotra.notestore.studio.write.WriteProject;
import com.selnotra.notestore.studio.write.WriterDetailsActivity;

import kotlin.jvm.functions.Function1;

/**
 * Builds a copy of a WriteProject with the picked option's id and label set. The mask passed to
 * copy$default chooses which fields take the given values.
 */
public final class PickerOptionUpdater implements Function1<WriteProject, WriteProject> {
    public final byte kind;
    public final PickerSheet.Option option;

    public PickerOptionUpdater(PickerSheet.Option option, byte kind) {
        this.kind = kind;
        this.option = option;
    }

    @Override // kotlin.jvm.functions.Function1
    public final WriteProject invoke(WriteProject obj) {
        byte kind = this.kind;
        PickerSheet.Option option = this.option;
        switch (kind) {
            case 0: {
                WriteProject writeProject = (WriteProject) obj;
                int requestCode = WriterDetailsActivity.REQUEST_CODE;
                writeProject.getClass();
                // Kind 0 sets only the id and label pair at the later slot, and every field
                // outside the mask keeps its value from writeProject.
                return writeProject.withSubcategory(option.id, option.label);
            }
            default: {
                WriteProject writeProject = (WriteProject) obj;
                int requestCode = WriterDetailsActivity.REQUEST_CODE;
                writeProject.getClass();
                int id = option.id;
                String str = option.label;
                // Any other kind sets id and label at the earlier slot and also replaces the
                // prompt with AiPrompts.promptFor(label), so the prompt follows the chosen label.
                return writeProject.withLanguage(AiPrompts.promptFor(str), id, str);
            }
        }
    }
}
