/*
 * Runnable carrying a profile response. run delivers it to handleUserInfoResponse on the fragment
 * owned by its UserInfoCallback.
 */
package com.hn.client.main;

import com.hn.client.api.ApiResult;
import com.hn.client.model.UserProfile;

class UserInfoSuccessTask
  implements Runnable {
 final UserInfoCallback owner;
  final ApiResult<UserProfile> response;

  UserInfoSuccessTask( UserInfoCallback userInfoCallback, ApiResult<UserProfile> result ) {
  super();
    this.owner  = userInfoCallback;
    this.response = result;
  }

  @Override
  public void run() {
    this.owner.owner.handleUserInfoResponse( this.response );
  }
}
