/*
 * Runnable that makes the owner's avatar clickable again and shows a pick-failure toast. If the
 * weak avatar reference is cleared, it does nothing at all, not even the toast.
 */
package com.hn.client.main;

import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

class PickImageFailedTask implements Runnable {
  final ProfileFragment owner;
  
  PickImageFailedTask( ProfileFragment profileFragment ) {
	super();
	this.owner = profileFragment;
}

@Override
public void run() {
    final ImageView iv = owner.avatarRef.get();
    if ( iv != null ) {
      iv.setClickable( true );
      ToastUtil.showToast( owner.getContext(), "选择图片失败!" );
    }
  }

}
