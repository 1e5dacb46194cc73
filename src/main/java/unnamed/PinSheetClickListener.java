package unnamed;

import android.app.Activity;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click listener for the parental PIN sheet; the constructor used fixes which action runs.
 */
public final class PinSheetClickListener implements View.OnClickListener {
    public final byte myInvokeId;
    public final Activity mContext;
    public final BottomSheetDialog myPinSheet;
    public final SettingActivityCallback myStartPinFlow;

    /**
     * This argument order sets id 1, the hide-covers action.
     */
    public PinSheetClickListener(Activity activity, BottomSheetDialog pinSheet, SettingActivityCallback startPinFlow) {
        this.myInvokeId = 1;
        this.mContext = activity;
        this.myPinSheet = pinSheet;
        this.myStartPinFlow = startPinFlow;
    }

    /**
     * This argument order sets id 0, the verify-then-continue action.
     */
    public PinSheetClickListener(BottomSheetDialog pinSheet, Activity activity, SettingActivityCallback startPinFlow) {
        this.myInvokeId = 0;
        this.myPinSheet = pinSheet;
        this.mContext = activity;
        this.myStartPinFlow = startPinFlow;
    }

    
    @Override
    public final void onClick(View view) {
        switch (this.myInvokeId) {
            case 0:
                PinSheetClickListener.verifyAndContinue(this, view);
                break;
            default:
                PinSheetClickListener pinSheetClickListener = this;
                PinSheetClickListener.hideCovers(pinSheetClickListener, view);
                break;
        }
    }

    
    /**
     * The sheet is dismissed before verification starts so it is not left open behind the PIN
     * prompt.
     */
    private static final void verifyAndContinue(PinSheetClickListener listener, View view) {
        View view2 = view;
        SoftHaptics.pulseViewSoft(view2);
        ParentalPinUi.dismissSafely(listener.myPinSheet);
        ParentalPinUi.verifyParentalAccess(listener.mContext, listener.myStartPinFlow);
    }

    /**
     * Turns off always-show covers without asking for the PIN, then reports success to the
     * callback.
     */
    private static final void hideCovers(PinSheetClickListener listener, View view) {
        View view2 = view;
        SoftHaptics.pulseViewSoft(view2);
        AdultCovers.setAlwaysShowCovers(listener.mContext, false);
        ParentalPinUi.dismissSafely(listener.myPinSheet);
        ParentalPinUi.showToast(R.string.setting_sheet_mature_covers_hidden_toast, listener.mContext);
        // Called last so the caller sees the setting already stored and the sheet gone.
        listener.myStartPinFlow.onSuccess();
    }
}
