/*
 * Builds and shows the app's dialogs and one drop-down list popup, holding at most one of each in
 * static fields so any caller can close them with dismissDialog or dismissPopup. Most dialog
 * builders go through createDialog, which closes the current dialog, loads the shared dialog
 * layout and then reveals just one section of it; showUpgradeProgress uses its own layout and
 * reuses its dialog across calls. The progress dialog arms a timer whose task runs on the timer's
 * own thread, so it reaches the UI only by sending message 1 to handler.
 */
package com.garritia.smarthome.tongfangUI.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.adapter.PopupListAdapter;

import java.util.List;
import java.util.Timer;

public class DialogUtils {
    /**
     * The dialog most recently built here; each builder replaces it, and it is set to null only
     * when dismissDialog closes it while it is showing.
     */
    private static Dialog dialog;
    /**
     * Receives the timeout message sent by the progress dialog's timer task.
     */
    static Handler handler = new DialogHandler();
    /**
     * The current drop-down popup, or null after dismissPopup has run.
     */
    private static PopupWindow popupWindow;
    private static View popupView;
    /**
     * Timeout timer of the last progress dialog; dismissDialog cancels it.
     */
    private static Timer timer;

    /**
     * Does nothing when there is no popup, which lets showPopup call it before every new popup.
     */
    public static void dismissPopup() {
        if (popupWindow != null) {
            Logger.log("测试下拉", "iv_arrow---------------->隐藏");
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Replaces any open popup with a freshly inflated popup_list view of the given size in pixels,
     * dropped down below the anchor.
     */
    private static void showPopup(Activity activity, View anchor, int width, int height) {
        dismissPopup();
        if (popupView != null) {
            popupView = null;
        }
        popupView = activity.getLayoutInflater().inflate(R.layout.popup_list, null);
        popupWindow = new PopupWindow(popupView, width, height);
        // A focusable popup with a background drawable set takes key events such as back and is
        // closed by touches outside it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor);
    }

    public static void showPopupList(Activity activity, View anchor, List list, AdapterView.OnItemClickListener onItemClickListener) {
        // Width follows the anchor, so the anchor must already be laid out or getWidth() returns
        // 0; height is fixed at 550 pixels. Item clicks go only to the caller's listener and do
        // not close the popup.
        showPopup(activity, anchor, anchor.getWidth(), 550);
        ListView listView = (ListView) popupView.findViewById(R.id.popup_list);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new PopupListAdapter(activity, list));
        listView.setOnItemClickListener(onItemClickListener);
    }

    public static void showUpgradeProgress(Context context, int progress) {
        // A new dialog is built when no upgrade dialog is showing; another shared dialog is closed
        // first. Later calls update the text and bar in place, so this can be called once per
        // progress step. Back and outside touches cannot close it.
        if (!isDialogShowing() || dialog.findViewById(R.id.pb_progress) == null) {
            dismissDialog();
            dialog = new Dialog(context, R.style.SampleTheme);
            dialog.setContentView(R.layout.dialog_device_upgrade);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
        ((TextView) dialog.findViewById(R.id.tv_progress)).setText(progress + "");
        // The bar gets the same value as the text, e.g. progress 42 shows "42" and sets the bar to
        // 42.
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.pb_progress);
        progressBar.setProgress(progress);
    }

    public static void showFamilyDialog(Context context, View.OnClickListener addListener, View.OnClickListener dissolveListener) {
        // Reveals the family menu pinned to the top-right corner; unlike the other dialogs it
        // closes on an outside touch, overriding the false set by createDialog.
        createDialog(context, true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        LinearLayout llFamilyDialog = (LinearLayout) dialog.findViewById(R.id.ll_dialog_family);
        LinearLayout llFamilyAdd = (LinearLayout) dialog.findViewById(R.id.ll_family_add);
        LinearLayout llFamilyDissolve = (LinearLayout) dialog.findViewById(R.id.ll_family_dissolve);
        llFamilyDialog.setVisibility(View.VISIBLE);
        llFamilyAdd.setOnClickListener(addListener);
        llFamilyDissolve.setOnClickListener(dissolveListener);
        dialog.show();
    }

    /**
     * Closing the old dialog first, which also cancels a pending timeout, keeps dialogs from
     * stacking. true picks TransparentTheme and false SampleTheme; a null Boolean throws on
     * unboxing. The dialog is not shown yet, so callers fill in their section and then call show.
     */
    private static void createDialog(Context context, Boolean dimAmount) {
        dismissDialog();
        if (dimAmount) {
            dialog = new Dialog(context, R.style.TransparentTheme);
        } else {
            dialog = new Dialog(context, R.style.SampleTheme);
        }
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows content in the progress section and arms a new 10000 ms timer; unless the dialog is
     * dismissed first, DialogTimeoutTask then sends message 1 to handler. A repeat call cancels
     * the earlier timer through createDialog.
     */
    public static void showProgressDialog(Context context, String content) {
        createDialog(context, true);
        RelativeLayout rlProgressDialog = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_progress);
        TextView tvProgressContent = (TextView) dialog.findViewById(R.id.tv_progress_content);
        rlProgressDialog.setVisibility(View.VISIBLE);
        tvProgressContent.setText(content);
        dialog.show();
        timer = new Timer();
        timer.schedule(new DialogTimeoutTask(), 10000);
    }

    /**
     * Tip dialog whose single button has a fixed label and only closes the dialog.
     */
    public static void showTipDialog(Context context, String title, String content) {
        createDialog(context, false);
        LinearLayout llDialogTipOne = (LinearLayout) dialog.findViewById(R.id.ll_dialog_tip_one);
        TextView tvTipOneTitle = (TextView) dialog.findViewById(R.id.tv_tip_one_title);
        TextView tvTipOneContent = (TextView) dialog.findViewById(R.id.tv_tip_one_content);
        Button btnTipOneAlone = (Button) dialog.findViewById(R.id.btn_tip_one_alone);
        llDialogTipOne.setVisibility(View.VISIBLE);
        tvTipOneTitle.setText(title);
        tvTipOneContent.setText(content);
        btnTipOneAlone.setText("确定");
        btnTipOneAlone.setOnClickListener(new DismissDialogClickListener());
        dialog.show();
    }

    /**
     * One-option chooser: content becomes the button text, and the caller's listener decides what
     * happens, including whether the dialog closes.
     */
    public static void showSelectDialog(Context context, String title, String content, View.OnClickListener onClickListener) {
        createDialog(context, false);
        RelativeLayout rlSelectOne = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_select_one);
        TextView tvSelectOneTitle = (TextView) dialog.findViewById(R.id.tv_select_one_title);
        Button btnSelectOneItem = (Button) dialog.findViewById(R.id.btn_select_one_item);
        rlSelectOne.setVisibility(View.VISIBLE);
        tvSelectOneTitle.setText(title);
        btnSelectOneItem.setText(content);
        btnSelectOneItem.setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * Two options plus a cancel button; the two caller listeners close the dialog only if they
     * call dismissDialog themselves, while cancel always closes it.
     */
    public static void showSelectTwoDialog(Context context, String firch, String sec, View.OnClickListener firListener, View.OnClickListener secListener) {
        createDialog(context, false);
        RelativeLayout rlSelectTwo = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_select_two);
        Button btnTwoItem = (Button) dialog.findViewById(R.id.btn_one_item);
        Button btnTwoTwo = (Button) dialog.findViewById(R.id.btn_two_item);
        Button btnTwoCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        rlSelectTwo.setVisibility(View.VISIBLE);
        btnTwoItem.setText(firch);
        btnTwoTwo.setText(sec);
        btnTwoItem.setOnClickListener(firListener);
        btnTwoTwo.setOnClickListener(secListener);
        btnTwoCancel.setOnClickListener(new CancelDialogClickListener());
        dialog.show();
    }

    /**
     * Same section as showTipDialog, but the caller supplies the button text and action.
     */
    public static void showTipOneButtonDialog(Context context, String title, String content, String buttonContent, View.OnClickListener onClickListener) {
        createDialog(context, false);
        LinearLayout llTipOne = (LinearLayout) dialog.findViewById(R.id.ll_dialog_tip_one);
        TextView tvTipOneTitle = (TextView) dialog.findViewById(R.id.tv_tip_one_title);
        TextView tvTipOneContent = (TextView) dialog.findViewById(R.id.tv_tip_one_content);
        Button btnTipOneAlone = (Button) dialog.findViewById(R.id.btn_tip_one_alone);
        llTipOne.setVisibility(View.VISIBLE);
        tvTipOneTitle.setText(title);
        tvTipOneContent.setText(content);
        btnTipOneAlone.setText(buttonContent);
        btnTipOneAlone.setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * Neither button closes the dialog on its own; the listeners must call dismissDialog, as the
     * delete-timer confirm and cancel listeners do.
     */
    public static void showTipTwoButtonDialog(Context context, String title, String content, String left, String right, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        createDialog(context, false);
        LinearLayout dialogTipTwo = (LinearLayout) dialog.findViewById(R.id.ll_dialog_tip_two);
        TextView tvTipTwoTitle = (TextView) dialog.findViewById(R.id.tv_tip_two_title);
        TextView tvTipTwoContent = (TextView) dialog.findViewById(R.id.tv_tip_two_content);
        Button btnTipTwoLeft = (Button) dialog.findViewById(R.id.btn_tip_two_left);
        Button btnTipTwoRight = (Button) dialog.findViewById(R.id.btn_tip_two_right);
        dialogTipTwo.setVisibility(View.VISIBLE);
        tvTipTwoTitle.setText(title);
        tvTipTwoContent.setText(content);
        btnTipTwoLeft.setText(left);
        btnTipTwoRight.setText(right);
        btnTipTwoLeft.setOnClickListener(leftClickListener);
        btnTipTwoRight.setOnClickListener(rightClickListener);
        dialog.show();
    }

    public static void dismissDialog() {
        // The reference is cleared only for a showing dialog; a built but hidden one stays
        // referenced while isDialogShowing reports false. A non-null timer is cancelled on every
        // call, stopping any pending progress timeout.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    public static boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * showUpgradeProgress relies on this to decide whether its existing dialog can be reused.
     */
    public static boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
