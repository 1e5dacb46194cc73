package unnamed;

import androidx.camera.camera2.adapter.FrameMetadataConverter;
import androidx.camera.camera2.pipe.FrameMetadata;
import androidx.camera.core.impl.ConvergenceUtils;

import com.selnotra.notestore.studio.write.WriteProject;
import com.selnotra.notestore.studio.write.WriterProjectViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Mode 0 maps frame metadata to a convergence result; any other mode copies a WriteProject with
 * only the converge flag set.
 */
public final class FrameConvergenceMapper implements Function1 {
    public final byte mode;

    public FrameConvergenceMapper(boolean converge, byte mode) {
        this.mode = mode;
        this.converge = converge;
    }

    public final boolean converge;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        switch (mode) {
            case 0: {
                FrameMetadata metadata = (FrameMetadata) p0;
                return ConvergenceUtils.a(FrameMetadataConverter.a(metadata), converge, 7);
            }
            default: {
                WriteProject project = (WriteProject) p0;
                Set set = WriterProjectViewModel.keys;
                // The final bitmask marks which arguments keep the project's existing values;
                // converge is the only one replaced.
                return WriteProject.copyWithDefaults(project, 0L, null, null, null, null, null, 0, null, null, 0, null, 0, null,
                        null, null, null, 0, null, null, 0, 0, null, null, null, converge, 134217727);
            }
        }
    }
}
