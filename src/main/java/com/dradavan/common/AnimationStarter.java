/*
 * Runnable that starts the loading dialog's frame animation when the posted message runs.
 */
package com.dradavan.common;

class AnimationStarter
  implements Runnable
{
  final LoadingDialog dialog;
  
  AnimationStarter(LoadingDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    this.dialog.animation.start();
  }
}
