/*
 * Dialog button listener that calls dismiss on the owning ProfileFragment for any click, ignoring
 * which button was pressed.
 */
package com.hn.client.main;

import android.content.DialogInterface;

class DismissClickListener
  implements DialogInterface.OnClickListener {
 final ProfileFragment owner;

 DismissClickListener( ProfileFragment profileFragment ) {
  super();
 this.owner = profileFragment;
 }

  @Override
  public void onClick( final DialogInterface dialog, final int which ) {
    this.owner.dismiss();
  }
}
