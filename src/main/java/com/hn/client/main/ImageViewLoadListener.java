/*
 * Image loader listener that draws a loaded bitmap into an ImageView as a CircleDrawable. It makes
 * the view clickable again once the load completes, fails or is cancelled. The view is held
 * weakly, so a view that is gone before the load ends is skipped.
 */
package com.hn.client.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.hn.app.circle.CircleDrawable;

import java.lang.ref.WeakReference;

/**
 * 加载头像图片到ImageView
 */
final class ImageViewLoadListener
 extends SimpleImageLoadingListener
{
  /**
   * Held weakly so a pending load does not keep a destroyed view alive.
   */
  private final WeakReference<ImageView> imageRef;

  public ImageViewLoadListener( final ImageView iv ) {
    imageRef = new WeakReference<ImageView>( iv );
  }

  @Override
  public void onLoadingComplete( final String imageUrl, final View view, final Bitmap loadedImage ) {
    final ImageView iv = imageRef.get();
    // A completed load with a null bitmap leaves the view untouched and unclickable.
    if ( ( iv != null ) && ( loadedImage != null ) ) {
      iv.setClickable( true );
      iv.setImageDrawable(  new CircleDrawable( loadedImage ) );
    }
  }

  @Override
  public void onLoadingFailed( final String imageUrl, final View view, final FailReason failReason )
  {
    final ImageView iv = imageRef.get();
    if ( iv != null ) {
      iv.setClickable( true );
    }
  }

  @Override
  public void onLoadingCancelled( final String imageUrl, final View view ) {
    final ImageView iv = imageRef.get();
    if ( iv != null ) {
      iv.setClickable( true );
    }
  }
}
