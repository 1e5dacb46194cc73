package com.selnotra.notestore.books.bookDetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.PermissionUtilsNew;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.BookDescriptionListener;
import unnamed.ChapterDialogTask;
import unnamed.GiftPurchaseResponseListener;
import unnamed.TaggedCallback;
import unnamed.TextJoiner;
import unnamed.ToastUtils;

/**
 * One click listener serving several buttons; kind picks the branch and fixes how target, first
 * and second are cast, so a constructor call must pair the right variant with the right argument
 * types.
 */
public final class BookDetailClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public BookDetailClickListener(Object target, Object first, Object second, byte variant) {
        this.kind = variant;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        // Kinds 0, 1 and 2 are explicit; every other value falls to the gift purchase branch, so
        // an unknown kind is treated as a gift click.
        switch (kind) {
            case 0: {
                BookChapterDialog bookChapterDialog = (BookChapterDialog) target;
                BottomSheetDialog d = (BottomSheetDialog) first;
                Runnable r = (Runnable) second;

                OkHttpClient okHttpClient = BookChapterDialog.httpClient;
                // Logged-out users get a toast and nothing else: the sheet stays open and no
                // request is made.
                if (!BookBoard.isLoggedIn()) {
                    ToastUtils.show(R.string.please_login_to_redeem_coupon, 0, bookChapterDialog.appContext);
                    return;
                }

                // The sheet is dismissed before the balance check starts, so the progress task and
                // the network callback run with it already closed.
                d.dismiss();
                FragmentActivity activity = bookChapterDialog.getActivity();
                // The progress task is only posted while the activity is active, but the request
                // below is sent either way.
                if (BookChapterDialog.isActivityActive(activity)) {
                    activity.runOnUiThread(new ChapterDialogTask(bookChapterDialog, activity, "Checking BB Coins balance...", (byte) 0));
                }

                // A new client is built here rather than reusing BookChapterDialog.httpClient; the
                // result is handled by BookChapterDialog$6 together with the runnable r.
                new OkHttpClient()
                        .newCall(new Request.Builder()
                                .url("https://api.notes.example/api/get-coins?user_id=" + BookBoard.currentUserId())
                                .addHeader("Authorization", "Bearer " + BookBoard.getAuthToken())
                                .build())

                        .enqueue(new BookChapterDialog$6(bookChapterDialog, r));
                return;
            }

            case 1: {
                BookChapterDialog$10 confirmListener = (BookChapterDialog$10) target;
                final Dialog unlockFlowDialog = (Dialog) first;
                final BookChapterDialog.OutlineEntry selectedOutlineEntry = (BookChapterDialog.OutlineEntry) second;

                final BookChapterDialog selfRef = confirmListener.chapterDialog;
                final int selectedPageIndex = selectedOutlineEntry.page;

                OkHttpClient okHttpClient = BookChapterDialog.httpClient;
                // Opens the page stored in the chosen outline entry and passes along the dialog
                // that started the unlock flow.
                selfRef.openPage(selectedPageIndex, unlockFlowDialog);
                return;
            }

            case 2: {
                BookDescriptionNewActivity descActivity = (BookDescriptionNewActivity) target;
                AlertDialog permissionAlertDialog = (AlertDialog) first;
                String selectionKey = (String) second;

                Pattern hashtagPattern = BookDescriptionNewActivity.hashtagPattern;
                // The permission dialog is closed first, whatever key was chosen.
                permissionAlertDialog.dismiss();
                // Keys are compared ignoring case and must match these spellings exactly; an
                // unmatched key only dismisses the dialog.
                if (selectionKey.equalsIgnoreCase("sampleFile")) {
                    descActivity.runWithPermissions(PermissionUtilsNew.REQUIRED_PERMISSIONS, new BookDescriptionListener(descActivity, (byte) 4));
                } else if (selectionKey.equalsIgnoreCase("orignalFile")) {
                    descActivity.runWithPermissions(PermissionUtilsNew.REQUIRED_PERMISSIONS, new BookDescriptionListener(descActivity, (byte) 5));
                } else if (selectionKey.equalsIgnoreCase("epubListen")) {
                    descActivity.runWithPermissions(PermissionUtilsNew.REQUIRED_PERMISSIONS, new BookDescriptionListener(descActivity, (byte) 6));
                } else if (selectionKey.equalsIgnoreCase("sampleListen")) {
                    descActivity.runWithPermissions(PermissionUtilsNew.REQUIRED_PERMISSIONS, new BookDescriptionListener(descActivity, (byte) 7));
                } else if (selectionKey.equalsIgnoreCase("deleteSampleFile")) {
                    descActivity.runWithPermissions(PermissionUtilsNew.REQUIRED_PERMISSIONS, new BookDescriptionNewActivity$6(descActivity));
                } else if (selectionKey.equalsIgnoreCase("deleteOrignalFile")) {
                    descActivity.runWithPermissions(PermissionUtilsNew.REQUIRED_PERMISSIONS, new BookDescriptionNewActivity$7(descActivity));
                }
                return;
            }

            default: {
                BookDescriptionNewActivity.GiftBottomSheetDialog giftDialog = (BookDescriptionNewActivity.GiftBottomSheetDialog) target;
                GiftAdapter giftAdapter = (GiftAdapter) first;
                Context context = (Context) second;

                // selectedPosition of -1 means nothing is chosen, which leads to the select gift
                // toast below.
                GiftItem selectedGift =
                        giftAdapter.selectedPosition != -1 ? (GiftItem) giftAdapter.items.get(giftAdapter.selectedPosition) : null;

                if (selectedGift != null) {
                    String userId = BookBoard.currentUserId();
                    byte selectedGiftCost = selectedGift.cost;

                    // The coin balance is fetched first; GiftPurchaseResponseListener receives the
                    // gift cost and the user to decide on the purchase, and TaggedCallback handles
                    // errors.
                    String url =
                            TextJoiner.concat(
                                    "https://api.notes.example/api/get-coins?user_id=",
                                    userId);

                    BookDescriptionNewActivity$GiftBottomSheetDialog$1 coinsRequest =
                            new BookDescriptionNewActivity$GiftBottomSheetDialog$1(
                                    0,
                                    url,
                                    null,
                                    new GiftPurchaseResponseListener(
                                            giftDialog,
                                            selectedGiftCost,
                                            context,
                                            userId,
                                            selectedGift),
                                    new TaggedCallback(giftDialog, context, (byte) 9));

                    BookBoard.getRequestQueue(context).add(coinsRequest);
                    return;
                }
                ToastUtils.show(R.string.select_gift_first, 0, context);
                return;
            }
        }
    }
}
