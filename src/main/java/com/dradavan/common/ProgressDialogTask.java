/*
 * Runs TaskCallback.compute() on an AsyncTask worker thread behind a platform ProgressDialog.
 * onPreExecute shows an indeterminate dialog whose message comes from messageResId. onPostExecute
 * passes the result to onResult before dismissing the dialog. This task is the dismiss listener,
 * so onDismiss fires both after that dismissal and on a user cancel; a user cancel also cancels
 * the task, so no result is delivered.
 */
package com.dradavan.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class ProgressDialogTask
  extends AsyncTask
  implements DialogInterface.OnDismissListener
{
  private Context context;
  private int messageResId;
  private boolean cancelable;
  private TaskCallback callback;
  private ProgressDialog progressDialog;
  /**
   * Starts true and nothing here changes it, so every run shows a dialog.
   */
  private boolean showProgress = true;
  
  public ProgressDialogTask(Context context, int messageResId, boolean cancelable, TaskCallback callback)
  {
    this.context = context;
    this.messageResId = messageResId;
    this.callback = callback;
    this.cancelable = cancelable;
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
    if (this.progressDialog != null) {
      try
      {
        if (this.progressDialog.isShowing()) {
          this.progressDialog.dismiss();
        }
        return;
      }
      catch (Exception ignored) {}finally
      {
        this.progressDialog = null;
      }
    }
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    if (this.showProgress)
    {
      this.progressDialog = new ProgressDialog(this.context);
      // messageResId must name a string resource, or getString throws before the dialog is shown.
      this.progressDialog.setMessage(this.context.getResources().getString(this.messageResId));
      this.progressDialog.setIndeterminate(true);
      this.progressDialog.setCancelable(this.cancelable);
      this.progressDialog.show();
      this.progressDialog.setOnDismissListener(this);
    }
  }
}
