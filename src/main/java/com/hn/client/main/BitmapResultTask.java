/*
 * Runnable that reports a picked bitmap to the avatar view held weakly by ProfileFragment. A null
 * bitmap makes the avatar clickable again and shows a failure toast. A non-null bitmap keeps the
 * avatar unclickable.
 */
package com.hn.client.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

/**
 * 选择图片的结果
 */
class BitmapResultTask
  implements Runnable {
 final ProfileFragment owner;
 final Bitmap bitmap;

 BitmapResultTask( ProfileFragment profileFragment, Bitmap bitmap ) {
 super();
 this.owner = profileFragment;
 this.bitmap = bitmap;
}

  @Override
  public void run() {
    final ImageView iv = owner.avatarRef.get();
    // Once the weak reference is cleared, nothing happens, not even the toast.
    if ( iv != null ) {
      if ( bitmap == null ) {
        iv.setClickable( true );
        ToastUtil.showToast( owner.getContext(), "选择图片失败!" );
      } else {
        iv.setClickable( false );
      }
    }
  }
}
