/*
 * Profile editing screen. On view creation it shows a loading state and fetches the profile, then
 * either fills the name, real name, phone, sex and avatar or switches to a tap-to-reload error
 * layout. Tapping the avatar offers camera or gallery. The picked URI returns as an
 * ActivityResults event and is handed to TaskExecutor. processImage decodes, scales and compresses
 * it to a cache file, then posts results back through runOnUiThread. uploadAvatar sends the file
 * behind the shared progress dialog. Saving sends sex, name and real name; on success it notifies
 * ActivityResults and closes. The fragment registers with ActivityResults in onStart and
 * unregisters in onDestroy.
 */
package com.hn.client.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.hn.app.UIFragment;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.event.ActivityResults;
import com.hn.app.executor.TaskExecutor;
import com.hn.app.util.ImageUtils;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.api.user.UserApi;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;
import com.hn.client.image.ImageUri;
import com.hn.client.model.HeadPhoto;
import com.hn.client.model.UserProfile;
import com.hn.client.util.CacheFiles;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.util.ExceptionUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.lang.ref.WeakReference;

public class ProfileEditFragment extends UIFragment 
implements View.OnClickListener {
	/**
	 * Static options shared by all instances: avatar bitmaps are cached both in memory and on
	 * disk.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.build();
	@ViewInject( id = R.id.main_btn_back)
	private View backButton;
	@ViewInject( id = R.id.iv_head )
	private ImageView avatarImage;
	@ViewInject( id = R.id.et_name,
			  required = false )
	private EditText nameInput;
	@ViewInject( id = R.id.et_real_name,
			  required = false )
			private EditText realNameInput;
			@ViewInject( id = R.id.tv_pn,
			  required = false )
			private TextView phoneText;
			@ViewInject( id = R.id.rb_sex_man,
			  required = false )
			private RadioButton maleRadio;
			@ViewInject( id = R.id.rb_sex_woman,
			  required = false )
			private RadioButton femaleRadio;
			@ViewInject( id = R.id.main_btn_right)
			 private View saveButton; 
			
			// 内容
	  @ViewInject( id = R.id.content_layout,
	      required = false )
	  private View contentLayout;
	  @ViewInject( id = R.id.loading_layout,
	      required = false )
	  private View loadingLayout;
	  @ViewInject( id = R.id.loading_message,
	      required = false )
	  private TextView loadingMessage;
	  @ViewInject( id = R.id.unavailable_layout )
	  private View unavailableLayout;
	  @ViewInject( id = R.id.unavailable_message,
	required = false )
	private TextView unavailableMessage;
	/**
	 * Weak handle to avatarImage, created in onViewCreated and null before then. handlePickedImage
	 * reads it and does nothing once the view is gone.
	 */
	WeakReference<ImageView>	avatarRef = null;
	/** 进度对话框 */
	private LoadingDialog progressDialog = null;
	
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			 // A null root means the layout root's own layout params are not applied against the
			 // container.
			 return inflater.inflate(R.layout.activity_profile2, 
					 null);
		}
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			final ViewInjector injector = new ViewInjector( this );
	      injector.inject( this );
	     // Created after injection so it wraps the injected view rather than null.
	     this.avatarRef = new WeakReference<ImageView>( avatarImage );
	      
			// The loading layout is shown before the request starts, and the response later
			// replaces it with the content or error layout.
			showLoading();
			loadProfile();
		}
		
		@Override
		public void onClick(View v) {
			if (v == backButton) {
				finish2();
			} else if( v == avatarImage ) {
			    showPhotoPicker();
          } else if( v == unavailableLayout ) {
              // The error layout doubles as a retry button.
              reloadProfile();
            } else if (v == saveButton) {
				saveProfile();
          } 
		}
		private void saveProfile() {
			// Saving only happens while the form is visible; during loading or after a load error
			// the save button does nothing.
			if ( this.contentLayout.getVisibility() == View.VISIBLE ) {
				// Sex is sent as 1 when the male radio is checked, 2 for female, and -1 when
				// neither is checked.
				int sex = -1;
				if ( this.maleRadio.isChecked() ) {
				   sex = 1;
				 } else if( this.femaleRadio.isChecked() ) {
				   sex = 2;
				 } 
				 // Text is sent exactly as typed, so empty fields go out as empty strings.
				 final String name = nameInput.getText().toString();
				 final String realName = realNameInput.getText().toString();
				  submitProfile( sex, name, realName );				
			}
		}
		
		private void submitProfile( final int sex, final String userName, final String realName) {
	      // 对话框
	      final LoadingDialog dialog = this.getProgressDialog();
	      dialog.setMessage( "玩命保存中..." );
	      // Not cancelable, so the dialog stays up until dismissProgress runs and the user cannot
	      // act while the request is pending.
	      dialog.setCancelable( false );
	      dialog.show();
	      // 提交用户信息
	      sendProfileUpdate(sex,userName,realName  );
	    }
		
		private void sendProfileUpdate( final int sex, final String userName, final String realName ) {
	      // API
	      final UserApi userApi = new UserApi( null );
	      // 提交用户信息
	      userApi.updateSimpleProfile( sex, userName,realName, new SaveProfileCallback( this ) );
	    }
		void handleSaveError( final ApiException error )
		  {
		    // The dialog is dismissed before the error is reported, so the report never appears
		    // under a lingering progress dialog.
		    dismissProgress();
		    ErrorHandler.handle( this.getContext(), error );
		  }
		void handleSaveResponse( final ApiResult<Boolean> result ) {
		    dismissProgress();
		    // Only code 200000 counts as saved: ActivityResults is notified with 12 and the screen
		    // closes. Any other code keeps the screen open with the typed values, so the user can
		    // try again.
		    if ( result.code == 200000 ) {
		      ToastUtil.showToast( this.getContext(), "保存成功" );
		      ActivityResults.getInstance().notifyUpdate( "", 12 );
		      finish2();
		    } else {
		      ToastUtil.showToast( this.getContext(), "保存失败,请重试!" );
		    }
		  }
		
		private void reloadProfile() {
		    this.showLoading();
		    this.loadProfile();
		  }
		/**
		 * Together with showLoading and showProfile, this forms a three-state switch where exactly
		 * one of the content, loading or error layouts is visible. INVISIBLE keeps the content's
		 * space in the layout, while GONE removes it.
		 */
		private void showLoadError() {
		    this.contentLayout.setVisibility(View.INVISIBLE );
		    this.unavailableLayout.setVisibility( View.VISIBLE );
		    this.loadingLayout.setVisibility( View.GONE);
		    this.unavailableMessage.setText( "请点击重新加载" );
		  } 
		  
		  private void showLoading() {
		    this.contentLayout.setVisibility(View.INVISIBLE );
		    this.unavailableLayout.setVisibility( View.GONE);
		    this.loadingLayout.setVisibility( View.VISIBLE );
		    this.loadingMessage.setText( "玩命加载中..." );
		  }
		  
		  // 图片选择
		  private void showPhotoPicker() {
		    // Item order fixes the which index the listener receives: 0 for the camera entry and 1
		    // for the gallery entry.
		    final AlertDialog alertDialog = new AlertDialog.Builder( getActivity() ).setTitle( "请选择照片" )
		                                                                           .setItems( new String[] {
		                                                                              "直接拍照", "从相册选择"
		                                                                           }, new PickImageDialogListener(this) )
		                                                                           .create();
		    alertDialog.setCanceledOnTouchOutside( true );
		    alertDialog.show();
		  }
		  
		/**
		 * 选择照片
		 * 
		 * @param intent
		 * @param type
		 */
		@Subscribe( threadMode = ThreadMode.MainThread,
		  types = 196609 )
		public void onEvent( final Intent intent, final int type )
		{
			Uri uri = null;
			int getpicType = -1;
			// The check repeats the subscription's type filter; any other type falls through with
			// a null uri, which is then reported as a failed pick.
			if ( 196609 == type ) {
			  final Bundle callbackData = intent.getBundleExtra( "callback_data" );
			  if ( callbackData != null )
			  {
			    // Stays -1 when the bundle or its key is missing. That matches neither branch, so
			    // the uri stays null.
			    getpicType = callbackData.getInt( "get_picture_type", -1 );
			  }
			  // Type 7 is the gallery path, where the picked image is the data URI of the returned
			  // intent.
			  if ( getpicType == 7 ) {
			    final Intent dataIntent = intent.getParcelableExtra( "result_data" );
			    if ( dataIntent != null ) {
			      dataIntent.toString();
			    }
			    uri = ( dataIntent != null ) ? dataIntent.getData() : null;
			  } else if ( getpicType == 6 ) {
			    // Type 6 is the camera path: the photo was written to the file chosen beforehand,
			    // so the URI comes from callback_data's file_data_uri instead of the result
			    // intent.
			    final Intent dataIntent = intent.getParcelableExtra( "result_data" );
			    if ( dataIntent != null ) {
			      dataIntent.toString();
			    }
			    uri = ( callbackData != null ) ? (Uri) callbackData.getParcelable( "file_data_uri" ) : null;
			  }
			}
			// The avatar's current pixel size becomes the scaling target; before layout it reads
			// 0.
			handlePickedImage( uri, this.avatarImage.getWidth(), this.avatarImage.getHeight() );
		}

		/**处理选择的图片uri
		 * @param uri
		 * @param width
		 * @param height
		 */
		private void handlePickedImage( final Uri uri, final int width, final int height ) {
	      // Once the avatar view is gone, nothing happens, not even the failure toast.
	      final ImageView iv = this.avatarRef.get();
	      if ( iv != null ) {
	          if ( uri == null ) {
	              ToastUtil.showToast( this.getContext(), "选择图片失败!" );
	              } else {
	                // Disabled so a second pick cannot start while this one is processed; the
	                // upload handlers make it clickable again.
	                iv.setClickable( false );
	                final TaskExecutor taskExecutor = TaskExecutor.getInstance();
	                // The URI and target size are handed to TaskExecutor instead of being decoded
	                // inside this event handler.
	                taskExecutor.execute( new PostLoadImageTask( this,uri, width, height ) );
	              }
	      }
	    }
		
		  /**
		   * A decode failure posts ImagePickFailedTask and stops. Otherwise the scaled result is
		   * posted even if scaling threw, so it may be null, and only a non-null scaled copy leads
		   * to compression and the upload result task.
		   */
		  void processImage( final Uri uri, final int width, final int height ) {
			Bitmap src = ImageUtils.decodeUri( this.getContext(), uri );
		    if ( src == null ) {
		      runOnUiThread( new ImagePickFailedTask(this) );
		    } else {
		      Bitmap output = null;
		      try
		      {
		        // The bitmap is scaled to exactly width by height without keeping the aspect
		        // ratio; for example, 3000x2000 into a 200x200 view gives 200x200. A size of 0
		        // throws, which is caught here and leaves output null.
		        output = Bitmap.createScaledBitmap( src, width, height, true );
		      } catch ( final Exception e ) {
		        ExceptionUtil.printException( e );
		      }

		      runOnUiThread( new ImageLoadedTask(this, output ) );

		      if ( output != null ) {
		        runOnUiThread( new ShowProcessingTask(this) );
		        // Naming the file by the current time in milliseconds gives each pick its own
		        // cache file.
		        final String fileName = String.valueOf(System.currentTimeMillis()) + ".jpeg";
		        File file = CacheFiles.getFile( this.getContext(), fileName );
		        // The full-size source is compressed, not the scaled copy, with a limit of 153600
		        // (150 x 1024). The source is recycled right after and must not be used past this
		        // point.
		        final boolean success = ImageUtils.compressToMaxSize( src, file, 153600L );
		        src.recycle();
		        // The success flag, the scaled bitmap, the target size and the file travel
		        // together to the UI thread.
		        runOnUiThread( new UploadResultTask2(this, success, output, width, height, file ) );
		      }
		    }
		  }
		  
		/**
		 * Reuses the shared progress dialog with an upload message. The result comes back through
		 * ResultCallback and progress through ProgressCallback.
		 */
		void uploadAvatar( final File imageFile ) {
              // 对话框
              final LoadingDialog dialog = this.getProgressDialog();
              dialog.setMessage( "玩命上传中..." );
              dialog.setCancelable( false );
              dialog.show();

              final UserApi userApi = new UserApi( null );
              userApi.uploadHeadPortrait( imageFile, new ResultCallback(this), new ProgressCallback(this) );
            }
		public void onAvatarUploaded( final ApiResult<HeadPhoto> result )
		  {
		    // Both outcomes dismiss the dialog and make the avatar clickable again, so another
		    // pick is possible.
		    dismissProgress();
		    this.avatarImage.setClickable( true );

		    // Success is code 200000 and notifies ActivityResults with 12. Any other code shows a
		    // toast and goes to ApiErrorHandler.
		    if ( result.code == 200000 ) {
		      ToastUtil.showToast( this.getContext(), "上传成功!" );
		      // 通知更新
		      ActivityResults.getInstance().notifyUpdate( "", 12 );
		    } else {
		      ToastUtil.showToast( this.getContext(), "上传失败!" );
		      ApiErrorHandler.handleCode( result.code );
		    }
		  }

		  public void onAvatarUploadError( final ApiException error )
		  {
		    // Same cleanup as a failed response, but the exception is reported through
		    // ErrorHandler instead of by code.
		    dismissProgress();
		    this.avatarImage.setClickable( true );
		    ErrorHandler.handle( this.getContext(), error );
		  }

		  void onUploadProgress( final String flag, final long uploaded, final long total )
		  {
		    // 不显示上传进度
		  }
		  /**
		   * Lazily creates one dialog per fragment and reuses it for both saving and uploading;
		   * each caller sets its own message before showing it.
		   */
		  final LoadingDialog getProgressDialog()
		  {
		    if ( progressDialog == null ) {
		      progressDialog = new LoadingDialog( this.getContext() );
		    }
		    return progressDialog;
		  }
		  final void dismissProgress()
		  {
		    // Does nothing if no dialog has been created yet.
		    if ( this.progressDialog != null ) {
		      this.progressDialog.dismiss();
		    }
		  }
		  private void loadProfile() {
			  final UserApi userApi = new UserApi( null );
		      // Starts the profile fetch with a callback bound to this fragment; UserApi gets a
		      // null argument.
		      userApi.getProfile(new ItemsCallback( this ) );
		    
		  }
		  
		  private void showProfile( final UserProfile profile ) {
			    // Switches to the content layout before filling the fields.
			    this.contentLayout.setVisibility(View.VISIBLE );
			    this.unavailableLayout.setVisibility( View.GONE);
			    this.loadingLayout.setVisibility( View.GONE );

			    {
			      // 名字
			      final String name = profile.getName();
			      this.nameInput.setText( name );
			      // 真实姓名
			      final String realName = profile.getRealName();
			      this.realNameInput.setText( realName );
			      // 电话
			      final String phoneNumber = profile.getPhoneNumber();
			     this.phoneText.setText( phoneNumber );
			      // 性别
			      final int sex = profile.getSex();
			      // Any sex value other than 1 or 2 leaves both radio buttons as they are.
			      if ( sex == 1 ) {
			        this.maleRadio.setChecked( true );
			      } else if ( sex == 2 ) {
			       this.femaleRadio.setChecked( true );
			      } 

			      // 头像文件
			      final String userId = UserSession.getInstance().getToken();
			      // The local avatar copy lives in the per-user image directory, keyed by the
			      // session token.
			      final File dir = UserSession.getInstance().getImageDir( userId );
			      // 头像文件
			      final String imageKey = profile.getHeadPhotoKey();
			      final String fileName = ImageUri.toFileName( imageKey );
			      final File imageFile = new File( dir,fileName );
			      // 头像地址
			      String headPhotoUrl = profile.getHeadPhotoUrl();
			      headPhotoUrl = ImageUri.toFullUrl( headPhotoUrl );
			      // The key, the absolute local path and the full URL go into one content URI, and
			      // only its string reaches loadAvatar.
			      final Uri uri = ImageUri.buildContentUri( imageKey, imageFile.getAbsolutePath(), headPhotoUrl );
			      final String url = uri.toString();
			      this.loadAvatar( this.avatarImage, url );
			    }
			  }

			  void handleProfileResponse( final ApiResult<UserProfile> result )
			  {
			    UserProfile profile = null;
			    if ( result.code == 200000 ) {
			      profile = result.data;
			      // A successful load also notifies ActivityResults with 12, just as a save does.
			      ActivityResults.getInstance().notifyUpdate( "", 12 );
			    } else {
			      ApiErrorHandler.handleCode( result.code );
			    }

			    // A success code with null data is treated as a load error too.
			    if ( profile != null ) {
			      this.showProfile( profile );
			    } else {
			      this.handleProfileError( null );
			    }
			  }

			  void handleProfileError( final ApiException error )
			  {
			    // The exception is not used; every failure shows the same reload prompt.
			    this.showLoadError();
			  }

			  private void loadAvatar( final ImageView iv, final String url) {
			    // The avatar stays unclickable until the load listener finishes. The size is read
			    // from avatarImage whatever iv is passed.
			    this.avatarImage.setClickable( false );
			    final int desWidth = this.avatarImage.getWidth();
			    final int desHeight = this.avatarImage.getHeight();
			    final ImageSize options = new ImageSize(desWidth, desHeight );

			    // Uses the load-only API, so drawing the bitmap into iv is left to the listener.
			    ImageLoader.getInstance().loadImage( url, options, ProfileEditFragment.options, new WeakImageLoadListener( iv ) );
			  }

		@Override
		public void onStart() {
			super.onStart();
			// Registering here and unregistering only in onDestroy keeps onEvent subscribed while
			// the picker activity covers this screen.
			ActivityResults.getInstance().register( this );
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			ActivityResults.getInstance().unregister( this );
		}
	
}
