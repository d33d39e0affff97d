/*
 * Runnable holding an upload response. run passes it through the callback's owner to
 * onAvatarUploaded on the fragment.
 */
package com.hn.client.main;

import com.hn.client.api.ApiResult;
import com.hn.client.model.HeadPhoto;

class UploadSuccessTask
  implements Runnable {
 final ProfileUploadCallback owner;
  final ApiResult<HeadPhoto> response;

  UploadSuccessTask( ProfileUploadCallback profileUploadCallback, ApiResult<HeadPhoto> result ) {
  this.owner  = profileUploadCallback;
  this.response = result;
 }

  @Override
  public void run() {
    this.owner.owner.onAvatarUploaded( this.response );
  }
}
