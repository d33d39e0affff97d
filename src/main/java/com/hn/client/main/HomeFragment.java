/*
 * Home screen fragment. After view injection it shows the cached name for the session user, then
 * requests the profile over the API to load the head photo. handleUserInfoResponse accepts only
 * code 200000 with non-null data. loadAvatar then builds a content URI from the head photo key, a
 * file in the per-user image directory and the full photo URL, and hands its string to the shared
 * image loader. Clicks on the menu items open other fragments through Navigator.
 */
package com.hn.client.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.hn.app.UIFragment;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.api.user.UserApi;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;
import com.hn.client.cache.user.UserInfo;
import com.hn.client.image.ImageUri;
import com.hn.client.account.AccountHomeFragment;
import com.hn.client.photo.CompanyProfileFragment;
import com.hn.client.model.UserProfile;
import com.hn.client.report.ErrorReporter;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import java.io.File;

public class HomeFragment extends UIFragment
implements View.OnClickListener {
	
	/**
	 * Static and shared by every instance; it asks the image loader to cache avatar bitmaps both
	 * in memory and on disk.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.build();
	
	/**
	 * These views are filled by ViewInjector in onViewCreated from the layout ids and stay null
	 * until then, so nothing may touch them earlier.
	 */
	@ViewInject( id = R.id.main_btn_back)
	private View backButton;
	@ViewInject( id = R.id.iv_head )
	private ImageView headImage;
	@ViewInject( id = R.id.tv_name )
	private TextView nameText;
	@ViewInject( id = R.id.li_profile )
	private View profileItem;
	@ViewInject( id = R.id.li_company )
	private View companyItem;
	@ViewInject( id = R.id.li_certification )
	private View certificationItem;
	@ViewInject( id = R.id.li_account )
	private View accountItem;
	@ViewInject( id = R.id.li_more )
	private View moreItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // Inflating with a null root means the layout root's own layout params are not applied
		 // against the container.
		 return inflater.inflate(R.layout.activity_homepage, 
				 null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		final ViewInjector injector = new ViewInjector( this );
      // Injection must run first because the next lines already write to nameText.
      injector.inject( this );
      
     	// The session token serves as the user id key for both the cached user info and, in
     	// loadAvatar, the image directory.
     	final String userId = UserSession.getInstance().getToken();
    	final ErrorReporter errorReporter = ErrorReporter.getInstance();
    	final UserInfo userInfo = errorReporter.getUserInfo( userId );
    	// refresh is called before getName, so the name read afterwards reflects whatever the
    	// refresh changed; the network profile load follows separately.
    	userInfo.refresh();
    	final String name = userInfo.getName();
    	nameText.setText(name);
    	
		loadUserInfo();
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by identity against the injected fields; any other view falls through
		// every branch and is ignored.
		if (v == backButton) {
			finish2();
		} else if (v == profileItem) {
			openProfileEdit();
		} else if (v == companyItem) {
			openCompany();
		} else if (v == certificationItem) {
			openCertification();
		} else if (v == accountItem) {
			openAccount();
		} else if (v == moreItem) {
			openMore();
		}
	}
	
	private void openProfileEdit() {
		Navigator.openFragment( getContext(), ProfileEditFragment.class );
	}
	private void openCompany() {
		Navigator.openFragment( getContext(), CompanyProfileFragment.class );
	}
	private void openCertification() {
		
	}
	private void openAccount() {
		Navigator.openFragment( getContext(), AccountHomeFragment.class );
	}
	private void openMore() {
		Navigator.openFragment( getContext(), MoreFragment.class );
	}
	
	 private void loadUserInfo() {
	        // Starts the profile request, binding the callback to this fragment so the result can
	        // come back here; UserApi gets a null argument.
	        final UserApi userApi = new UserApi( null );
	        userApi.getProfile(new ListCallback( this ) );
	    }
	 /**加载用户头像
	  * @param up
	  */
	 private void loadAvatar( final UserProfile up ) {
		    // A null profile loads nothing, and the avatar view keeps whatever it showed before.
		    if ( up != null ) {
		      final String userId = UserSession.getInstance().getToken();
		      final File dir = UserSession.getInstance().getImageDir( userId );
		      // 头像文件
		      final String imageKey = up.getHeadPhotoKey();
		      // The local file name is derived from the head photo key, so the same key always
		      // maps to the same file in the user's directory.
		      final String fileName = ImageUri.toFileName( imageKey );
		      final File imageFile = new File( dir,fileName );
		      // 头像地址
		      String headPhotoUrl = up.getHeadPhotoUrl();
		      headPhotoUrl = ImageUri.toFullUrl( headPhotoUrl );
		      // buildContentUri gets the key, the absolute local path and the full remote URL
		      // together, and only its string form is passed on to the image loader.
		      final Uri uri = ImageUri.buildContentUri( imageKey, imageFile.getAbsolutePath(), headPhotoUrl );
		      final String url = uri.toString();
		      displayImage(headImage, url );
		    }
		  }
	 
	 void handleUserInfoResponse( final ApiResult<UserProfile> result ) {
		    UserProfile up = null;
		    // Only code 200000 counts as success; any other code goes to ApiErrorHandler first.
		    if ( result.code == 200000 ) {
		      up = result.data;
		    } else {
		      ApiErrorHandler.handleCode( result.code );
		    }

		    // A null profile from either path, including a 200000 response whose data is null,
		    // ends in handleUserInfoError with a null exception.
		    if ( up != null ) {
		      loadAvatar( up );
		    } else
		    {
		      handleUserInfoError( null );
		    }
		  }
	 /**
	  * The body takes no action, so after a failed load the screen keeps the cached name set in
	  * onViewCreated.
	  */
	 void handleUserInfoError( final ApiException error )
	  {
	  }
	 private void displayImage( final ImageView iv, final String url) {
	        // The size is read from headImage rather than iv; the only caller passes headImage
	        // anyway. Before layout, both values read 0.
	        final int desWidth = headImage.getWidth();
	        final int desHeight = headImage.getHeight();
	        final ImageSize options = new ImageSize(desWidth, desHeight );
	       
	        // loadImage only fetches the bitmap. Showing it in iv is left to the listener, which
	        // gets the same width and height.
	        ImageLoader.getInstance().loadImage( url, options, HomeFragment.options, new SizedImageLoadListener( iv, desWidth, desHeight ) );
	    }
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
