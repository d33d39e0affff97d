/*
 * Runnable that acts on a compression result, but only while the avatar view still exists. It
 * dismisses the progress dialog first. On failure it makes the avatar clickable again and shows a
 * toast. On success it shows the bitmap as a circle and starts the upload.
 */
package com.hn.client.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hn.app.circle.CircleDrawable;
import com.hn.client.util.ToastUtil;

import java.io.File;

class UploadResultTask
  implements Runnable {
   final ProfileFragment owner;
  final boolean success;
  final Bitmap bitmap;
  final File imageFile;

  UploadResultTask( ProfileFragment pf,boolean b, Bitmap bitmap, File file ) {
    super();
    this.owner=pf;
    this.success = b;
    this.bitmap = bitmap;
    this.imageFile = file;
  }

  @Override
  public void run() {
    ImageView iv = owner.avatarRef.get();
    if ( iv != null ) {
      owner.dismissProgress();
      if ( !success ) {
        iv.setClickable( true );
        ToastUtil.showToast( owner.getContext(), "上传失败!" );
      } else {
        // Keeps the avatar unclickable as the upload starts, so a second pick cannot overlap it.
        iv.setClickable( false );
        // A null bitmap skips the preview but still uploads the file.
        if ( bitmap != null ) {
          iv.setImageDrawable(  new CircleDrawable( bitmap ) );
        }
        owner.uploadAvatar( imageFile );
      }
    }
  }
}
