/*
 * Dialog button listener that closes the owner's dialog on any click, ignoring both the dialog and
 * the button index.
 */
package com.hn.client.main;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener {
 final ProfileFragment owner;

 CancelClickListener( ProfileFragment profileFragment ) {
  super();
 this.owner = profileFragment; 
 }

 @Override
  public void onClick( final DialogInterface dialog, final int which ) {
  this.owner.closeDialog();
  }
}
