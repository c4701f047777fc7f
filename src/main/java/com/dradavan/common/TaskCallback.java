/*
 * Hooks for the dialog tasks: compute runs in the background, the others on the main thread.
 */
package com.dradavan.common;

import android.content.Context;

public interface TaskCallback
{
  Object compute();
  
  void onDismissed(Context context);
  
  void onResult(Context context, Object result);
}
