/*
 * Profile callback that wraps success and error in UserInfoSuccessTask and UserInfoErrorTask. It
 * posts them through ProfileFragment.runOnUiThread, and they reach handleUserInfoResponse or
 * handleUserInfoError.
 */
package com.hn.client.main;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.UserProfile;

class UserInfoCallback
  implements ApiCallback<UserProfile> {
 final ProfileFragment owner; 

 UserInfoCallback( ProfileFragment profileFragment ) {
  super();
 this.owner = profileFragment; 
 }

  @Override
  public void onSuccess( final ApiResult<UserProfile> result ) {
    this.owner.runOnUiThread( new UserInfoSuccessTask( this,result ) );
  }

  @Override
  public void onError( final ApiException error ) {
    this.owner.runOnUiThread( new UserInfoErrorTask(this, error ) );
  }
}
