package unnamed;

import com.selnotra.notestore.studio.cover.CoverStudioActivity;
import com.selnotra.notestore.studio.write.CoverDesign;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoverStudioCallback implements Function1 {
    public final byte kind;
    public final CoverStudioActivity activity;

    public CoverStudioCallback(CoverStudioActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Each kind replaces one string field of the design via copy$default; the mask marks every
        // other field as defaulted so it keeps its current value.
        switch (this.kind) {
            case 0:
                // Throws NullPointerException on a null string before the design is replaced.
                str.getClass();
                CoverStudioActivity coverStudioActivity = this.activity;
                // Mask 4063 is 4095 minus 32, leaving only the sixth field taken from str.
                coverStudioActivity.buildConfig = CoverDesign.copy$default(coverStudioActivity.buildConfig, null, 0, null, null, null, str, null, null, null, null, null, 4063);
                return Unit.INSTANCE;
            case 1:
                str.getClass();
                CoverStudioActivity coverStudioActivity2 = this.activity;
                // Mask 4031 is 4095 minus 64, so only the seventh field takes str.
                coverStudioActivity2.buildConfig = CoverDesign.copy$default(coverStudioActivity2.buildConfig, null, 0, null, null, null, null, str, null, null, null, null, 4031);
                return Unit.INSTANCE;
            default:
                str.getClass();
                CoverStudioActivity coverStudioActivity3 = this.activity;
                // Mask 3967 is 4095 minus 128, so only the eighth field takes str.
                coverStudioActivity3.buildConfig = CoverDesign.copy$default(coverStudioActivity3.buildConfig, null, 0, null, null, null, null, null, str, null, null, null, 3967);
                return Unit.INSTANCE;
        }
    }
}
