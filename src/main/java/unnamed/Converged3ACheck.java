package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.pipe.AeMode;
import androidx.camera.camera2.pipe.AfMode;
import androidx.camera.camera2.pipe.AwbMode;
import androidx.camera.camera2.pipe.FrameMetadata;
import androidx.camera.camera2.pipe.FrameNumber;
import androidx.camera.camera2.pipe.graph.Controller3A;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Predicate over frame metadata that reports whether 3A has settled; the constructor flags choose
 * whether AWB and full AF checks apply.
 */
public final class Converged3ACheck implements Function1 {

    public final boolean checkAwb;

    public final boolean checkAf;

    public Converged3ACheck(boolean checkAwb, boolean checkAf) {
        this.checkAwb = checkAwb;
        this.checkAf = checkAf;
    }

    // True when the frame's AF, AE and (if requested) AWB states all match the expected states.
    @Override
    public final Object invoke(Object o) {
        FrameMetadata requestMetadata = (FrameMetadata) o;
        List stateLists = Controller3A.f;
        requestMetadata.getClass();
        CaptureResult.Key<Integer> afModeKey = CaptureResult.CONTROL_AF_MODE;
        afModeKey.getClass();
        Integer afMode = (Integer) requestMetadata.u(afModeKey);
        boolean afConverged;
        // A missing AF mode counts as not converged, and mode 0 counts as converged because
        // nothing needs to settle.
        if (afMode != null) {
            int afModeValue = afMode.intValue();
            List afModes = AfMode.b;
            if (afModeValue != 0) {
                // With checkAf set, any active AF mode must reach an expected state; a missing
                // state is accepted.
                if (this.checkAf) {
                    CaptureResult.Key<Integer> afStateKey = CaptureResult.CONTROL_AF_STATE;
                    afStateKey.getClass();
                    Object afState = requestMetadata.u(afStateKey);
                    Collection expectedAfStates = (Collection) Controller3A.k;
                    if (afState != null) {
                        afConverged = expectedAfStates.contains(afState);
                    } else {
                        afConverged = true;
                    }
                } else if (afModeValue == 3 || afModeValue == 4) {
                    Iterable continuousAfStates = (Iterable) Controller3A.h;
                    CaptureResult.Key<Integer> afStateKey = CaptureResult.CONTROL_AF_STATE;
                    afStateKey.getClass();
                    afConverged = CollectionsKt.contains(continuousAfStates, requestMetadata.u(afStateKey));
                } else {
                    afConverged = true;
                }
            } else {
                afConverged = true;
            }
        } else {
            afConverged = false;
        }
        CaptureResult.Key<Integer> aeModeKey = CaptureResult.CONTROL_AE_MODE;
        aeModeKey.getClass();
        Integer aeMode = (Integer) requestMetadata.u(aeModeKey);
        boolean aeConverged;
        // AE follows the same rules: a missing mode fails, mode 0 passes, and a missing state
        // passes.
        if (aeMode != null) {
            int aeModeValue = aeMode.intValue();
            List aeModes = AeMode.b;
            if (aeModeValue != 0) {
                CaptureResult.Key<Integer> aeStateKey = CaptureResult.CONTROL_AE_STATE;
                aeStateKey.getClass();
                Object aeState = requestMetadata.u(aeStateKey);
                Collection expectedAeStates = (Collection) Controller3A.l;
                aeConverged = aeState == null || expectedAeStates.contains(aeState);
            } else {
                aeConverged = true;
            }
        } else {
            aeConverged = false;
        }
        CaptureResult.Key<Integer> awbModeKey = CaptureResult.CONTROL_AWB_MODE;
        awbModeKey.getClass();
        Integer awbMode = (Integer) requestMetadata.u(awbModeKey);
        int awbModeValue = awbMode != null ? awbMode.intValue() : 0;
        List awbModes = AwbMode.b;
        boolean awbConverged;
        // AWB is checked only on request; a missing mode then fails, while mode 0 and a missing
        // state both pass.
        if (this.checkAwb) {
            if (awbMode == null) {
                awbConverged = false;
            } else if (awbModeValue != 0) {
                CaptureResult.Key<Integer> awbStateKey = CaptureResult.CONTROL_AWB_STATE;
                awbStateKey.getClass();
                Object awbState = requestMetadata.u(awbStateKey);
                Collection expectedAwbStates = (Collection) Controller3A.m;
                if (awbState != null) {
                    awbConverged = expectedAwbStates.contains(awbState);
                } else {
                    awbConverged = true;
                }
            } else {
                awbConverged = true;
            }
        } else {
            awbConverged = true;
        }
        FrameNumber.b(requestMetadata.c1());
        // All three must hold; for example, AF converged with AE still searching returns false.
        return Boolean.valueOf(aeConverged && afConverged && awbConverged);
    }
}
