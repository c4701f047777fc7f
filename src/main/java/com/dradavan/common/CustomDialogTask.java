/*
 * Runs TaskCallback.compute() on an AsyncTask worker thread, optionally behind a LoadingDialog
 * shown in onPreExecute. The result goes to onResult on the main thread, and the dialog is
 * dismissed after that. Because this task is the dialog's dismiss listener, that dismissal also
 * triggers onDismissed. If the user dismisses the dialog first, onDismiss cancels the task, so
 * onPostExecute and onResult are skipped.
 */
package com.dradavan.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class CustomDialogTask
        extends AsyncTask
        implements DialogInterface.OnDismissListener
{
    private Context context;
    private boolean cancelable;
    private TaskCallback callback;
    private LoadingDialog dialog;
    private boolean showDialog = true;

    public CustomDialogTask(Context context, boolean cancelable, boolean showDialog, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
        this.cancelable = cancelable;
        this.showDialog = showDialog;
    }

    protected Object computeInBackground(Void... voids) {
        return callback.compute();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return computeInBackground();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        // Cancelling here stops onPostExecute from running, so a dialog dismissed before
        // completion yields no onResult.
        if (!isCancelled()) {
            cancel(true);
        }
        this.callback.onDismissed(this.context);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        this.callback.onResult(this.context, result);
        if (this.dialog != null) {
            try
            {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                return;
            }
            catch (Exception ignored) {}
            finally {
                // Cleared in finally, so it runs even on the early return or when dismiss throws.
                this.dialog = null;
            }
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if (this.showDialog)
        {
            this.dialog = new LoadingDialog(this, this.context);
            this.dialog.setCancelable(this.cancelable);
            this.dialog.show();
            this.dialog.setOnDismissListener(this);
        }
    }
}
