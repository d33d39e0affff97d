/*
 * Upload callback that wraps each success or error in UploadSuccessTask or UploadErrorTask. It
 * posts them through ProfileFragment.runOnUiThread, and they reach onAvatarUploaded or
 * onAvatarUploadError.
 */
package com.hn.client.main;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.HeadPhoto;

class ProfileUploadCallback
  implements ApiCallback<HeadPhoto> {
 final ProfileFragment owner;
 @Override
  public void onSuccess( final ApiResult<HeadPhoto> result ) {
    this.owner.runOnUiThread( new UploadSuccessTask( this,result ) );
  }
 @Override
  public void onError( final ApiException error ) {
    this.owner.runOnUiThread( new UploadErrorTask( this,error ) );
  }

 ProfileUploadCallback( ProfileFragment profileFragment ) {
  super();
  this.owner = profileFragment;
 }
}
