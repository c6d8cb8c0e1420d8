/*
 * Stand-in for the Material Dialogs library (its AAR needs support libraries that are not served):
 * builds the same dialogs from android.app's AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * This stub wraps an AlertDialog and only offers show and dismiss. The library's MaterialDialog is
 * itself a Dialog.
 */
public class MaterialDialog {
    private AlertDialog dialog;

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private final AlertDialog.Builder builder;
        private int positiveText;
        private SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
        }

        public Builder title(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            builder.setMessage(contentRes);
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = textRes;
            return this;
        }

        public Builder negativeText(int textRes) {
            builder.setNegativeButton(textRes, null);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(indeterminate);
            progressBar.setMax(max);
            builder.setView(progressBar);
            return this;
        }

        public MaterialDialog build() {
            final MaterialDialog materialDialog = new MaterialDialog();
            if (positiveText != 0) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onPositive != null) {
                            onPositive.onClick(materialDialog, DialogAction.POSITIVE);
                        }
                    }
                });
            }
            materialDialog.dialog = builder.create();
            return materialDialog;
        }

        public MaterialDialog show() {
            MaterialDialog materialDialog = build();
            materialDialog.show();
            return materialDialog;
        }
    }
}
