/*
 * Runnable carrying an upload exception. run reaches through the callback's owner to call
 * onAvatarUploadError on the fragment.
 */
package com.hn.client.main;

import com.hn.client.api.ApiException;

class UploadErrorTask
  implements Runnable {
 final ProfileUploadCallback owner; 
 final ApiException error;

 UploadErrorTask( ProfileUploadCallback profileUploadCallback, ApiException error ) {
  this.owner = profileUploadCallback; 
  this.error = error;
 }
  @Override
  public void run() {
    this.owner.owner.onAvatarUploadError( this.error );
  }
}
