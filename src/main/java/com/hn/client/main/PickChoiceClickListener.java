/*
 * Dialog listener that stores a type and a string at creation. On any click it passes both to
 * ProfileFragment.handleChoice, ignoring which button was pressed.
 */
package com.hn.client.main;

import android.content.DialogInterface;

class PickChoiceClickListener
  implements DialogInterface.OnClickListener {
 final ProfileFragment owner;
 final int type;
 final String text;

 PickChoiceClickListener( ProfileFragment profileFragment, int i, String imageuri ) { 
  super();
 this.owner = profileFragment; 
 this.type = i;
  this.text = imageuri;

 }

  @Override
  public void onClick( final DialogInterface dialog, final int which ) {
    this.owner.handleChoice( this.type, this.text );
  }
}
