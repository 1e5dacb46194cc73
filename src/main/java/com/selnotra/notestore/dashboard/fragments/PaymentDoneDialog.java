package com.selnotra.notestore.dashboard.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.utils.SystemBarsHelper;

import unnamed.BookDescriptionTask;

/**
 * Full-screen confirmation shown after payment, optionally showing the order id passed in the
 * "orderId" argument.
 */
public class PaymentDoneDialog extends DialogFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set dialog style
        setStyle(STYLE_NORMAL, R.style.PaymentDoneDialogTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.payment_done_dialog_layout, container, false);
        
        // Edge-to-edge padding
        SystemBarsHelper.applyEdgeToEdgePadding(view);
        
        // In a book description screen the follow-up task is posted 600 ms later on that
        // activity's handler, then the dialog is dismissed at once.
        view.findViewById(R.id.txtOkay).setOnClickListener(v -> {
            if (getActivity() != null && getActivity() instanceof BookDescriptionNewActivity) {
                final BookDescriptionNewActivity activity = (BookDescriptionNewActivity) getActivity();
                activity.mainHandler.postDelayed(new BookDescriptionTask(activity, (byte) 1), 600);
            }
            dismiss();
        });
        
        // Get orderId and update txtOrderId
        String orderId = null;
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }
        // Without an order id the text view keeps its layout text.
        if (orderId != null) {
            TextView txtOrderId = view.findViewById(R.id.txtOrderId);
            txtOrderId.setText(orderId);
        }
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the window to full screen; this needs the dialog to exist, so it is done
            // in onStart rather than onCreateView.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            
            // Light system bar icons unless the dark theme is active
            boolean useLightBars = !com.selnotra.notestore.BookBoard.isDarkTheme();
            com.selnotra.notestore.utils.SystemBarsHelper.setLightStatusBars(dialog.getWindow(), useLightBars);
            com.selnotra.notestore.utils.SystemBarsHelper.setLightNavigationBars(dialog.getWindow(), useLightBars);
        }
    }
}
