/*
 * A title-less dialog with a 0.35 dim behind it, whose layout holds an image view with an
 * AnimationDrawable background. show() posts an AnimationStarter so the animation starts after the
 * window is up.
 */
package com.dradavan.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

class LoadingDialog
  extends Dialog
{
  AnimationDrawable animation;
  final CustomDialogTask owner;
  
  public LoadingDialog(CustomDialogTask owner, Context context)
  {
    super(context, 2131493220);
    this.owner = owner;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(2130903087);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setDimAmount(0.35F);
    this.animation = ((AnimationDrawable)((ImageView)findViewById(2131361991)).getBackground());
  }
  
  @Override
  public void show()
  {
    // the animation is started from a posted runnable, after the dialog is shown
    new Handler().postDelayed(new AnimationStarter(this), 0L);
    try
    {
      // Exceptions from showing are swallowed, but the runnable posted above still starts the
      // animation.
      super.show();
      return;
    }
    catch (Exception ignored) {}
  }
}
