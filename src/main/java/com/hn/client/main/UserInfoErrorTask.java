/*
 * Runnable carrying a profile-load exception to handleUserInfoError on the fragment behind its
 * UserInfoCallback.
 */
package com.hn.client.main;

import com.hn.client.api.ApiException;

class UserInfoErrorTask
  implements Runnable {
 final UserInfoCallback owner;
 final ApiException error;

 UserInfoErrorTask( UserInfoCallback userInfoCallback, ApiException api1 ) {
  super();
 this.owner = userInfoCallback; 
 this.error = api1;
 }

  @Override
  public void run() {
    this.owner.owner.handleUserInfoError( this.error );
  }
}
