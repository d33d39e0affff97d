/*
 * Dialog button listener that forwards every click to ProfileFragment.closeDialog, whichever
 * button index it receives.
 */
package com.hn.client.main;

import android.content.DialogInterface;

class CloseClickListener
   implements DialogInterface.OnClickListener
{
 final ProfileFragment owner;
 CloseClickListener( ProfileFragment profileFragment ) {
 super();
 this.owner = profileFragment;
}

  @Override
  public void onClick( final DialogInterface dialog, final int which ) {
    this.owner.closeDialog();
  }
}
