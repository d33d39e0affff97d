/*
 * Callback for the save-profile request. Both success and error are wrapped in a task and handed
 * to ProfileEditFragment.runOnUiThread, so the fragment handles the save outcome there.
 */
package com.hn.client.main;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class SaveProfileCallback 
implements ApiCallback< Boolean >
{
  final ProfileEditFragment owner;

  SaveProfileCallback( final ProfileEditFragment profileEditFragment ) {
    this.owner = profileEditFragment;
  }

  @Override
  public void onSuccess( final ApiResult< Boolean > result ) {
    this.owner.runOnUiThread( new DispatchResponseTask( this,result ) );
  }

  @Override
  public void onError( final ApiException error ) {
    this.owner.runOnUiThread( new DispatchErrorTask( this,error ) );
  }
}
