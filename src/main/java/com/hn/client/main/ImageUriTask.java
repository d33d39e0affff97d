/*
 * Runnable that hands its stored Uri to ProfileFragment.processImageUri on whatever thread runs
 * it.
 */
package com.hn.client.main;

import android.net.Uri;

class ImageUriTask
  implements Runnable {
 final ProfileFragment owner; 
 final Uri uri;

 ImageUriTask(ProfileFragment profileFragment, Uri u) {
  super();
 this.owner = profileFragment;
  this.uri = u;
}

  @Override
  public void run() {
   this.owner.processImageUri( this.uri );
  }
}
