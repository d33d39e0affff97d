/*
 * Progress listener that copies each file name and byte counts into an UploadProgressTask and
 * posts it through the owning fragment's runOnUiThread.
 */
package com.hn.client.main;

import com.hn.client.api.ProgressListener;

class UploadProgressCallback
  implements ProgressListener {
 final ProfileFragment owner;
 @Override
  public void onProgress( final String fileName, final long ldoneSize, final long lTotalSize ) {
    this.owner.runOnUiThread( new UploadProgressTask( this,fileName, ldoneSize, lTotalSize ) );
  }
 UploadProgressCallback( ProfileFragment profileFragment ) {
  super();
  this.owner = profileFragment; 
 }
}
