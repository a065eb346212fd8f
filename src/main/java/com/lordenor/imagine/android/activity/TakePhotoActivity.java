/*
 * Builds the shared player list for a game, either from camera shots or as numbered placeholders,
 * based on the "is_use_camera" extra (default true). Players go into ImagedApplication's
 * listPlayer, which AdapterPlayer shows in the grid. In camera mode the surface callbacks open,
 * preview and release the camera. btn_ok takes a shot, and picCallback appends a player, then
 * either restarts the preview or, once playerNum players exist, hides the camera and shows btn_go.
 * btn_go asks for a punish type, stores it in the application and starts GameActivity.
 */
package com.lordenor.imagine.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.adapter.AdapterPlayer;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.pojo.PlayerPojo;
import com.lordenor.imagine.android.util.AsynTaskUtil;
import com.lordenor.imagine.android.util.DialogUtil;
import com.lordenor.imagine.android.util.ImageHandleUtil;
import com.lordenor.imagine.android.util.Logg;
import com.lordenor.imagine.android.view.ToastInfo;

import java.io.IOException;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener,
		SurfaceHolder.Callback, Camera.AutoFocusCallback {
	private Button btnBack;
	private Camera camera;
	private SurfaceView surface;
	private SurfaceHolder holder;
	private Button btnOk;
	/**
	 * True from the takePicture request until the callback restarts the preview; it blocks a
	 * second shot while one is pending.
	 */
	private boolean isTaking = false;
	private RelativeLayout layoutPhoto;
	private AdapterPlayer adapter;
	private GridView gridPhoto;
	private Button btnGo;
	/**
	 * One-based number of the next player to photograph; going past playerNum ends the camera
	 * stage.
	 */
	private int playerIndex = 1;
	private boolean useCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo);
		AsynTaskUtil.startTask(new AsynTaskUtil.IAsynTask() {
			@Override
			public Object run() {
				getViews();
				return null;
			}

			@Override
			public void over(Object object) {
				init();
			}
		});
	}

	/**
	 * The shared list is cleared first so players from an earlier game are dropped before the grid
	 * adapter is bound to it.
	 */
	protected void init() {
		ImagedApplication.getContext().listPlayer.clear();
		adapter = new AdapterPlayer(this,
				ImagedApplication.getContext().listPlayer);
		gridPhoto.setAdapter(adapter);
		if (useCamera) {
			btnGo.setVisibility(View.GONE);
		} else {
			layoutPhoto.setVisibility(View.GONE);
			fullGridData();
		}
	}

	/**
	 * With playerNum 3 this adds players numbered 1, 2 and 3, each without a head bitmap.
	 */
	private void fullGridData() {
		for (int i = 0; i < ImagedApplication.getContext().playerNum; i++) {
			PlayerPojo player = new PlayerPojo();
			player.playerNum = i + 1;
			ImagedApplication.getContext().listPlayer.add(player);
		}
		adapter.notifyDataSetChanged();
	}

	protected void getViews() {
		layoutPhoto = (RelativeLayout) findViewById(R.id.layout_photo);
		gridPhoto = (GridView) findViewById(R.id.grid_photo);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		surface = (SurfaceView) findViewById(R.id.surface);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
		btnGo = (Button) findViewById(R.id.btn_go);
		btnGo.setOnClickListener(this);
		// The surface callback is only registered in camera mode, so the camera is never opened
		// when placeholders are used.
		useCamera = getIntent().getBooleanExtra("is_use_camera", true);
		if (useCamera) {
			holder = surface.getHolder();
			holder.addCallback(this);
			try {
				holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			} catch (Exception e) {
				Log.e("staker", "33333333333");
			}
			surface.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Dialog buttons 1, 2 and 3 set punishType 0, 1 and 2. Any other index leaves the previous
		// punishType in place but still starts the game.
		case R.id.btn_go:
			DialogUtil.showDialogChoosePunish(mContext,
					new DialogUtil.OnIndexButtonListener() {
						@Override
						public void onClickIndex(int buttonIndex) {
							switch (buttonIndex) {
							case 1:
								ImagedApplication.getContext().punishType = 0;
								Logg.e("朋友玩");
								break;
							case 2:
								Logg.e("学生玩");
								ImagedApplication.getContext().punishType = 1;
								break;
							case 3:
								Logg.e("无下限");
								ImagedApplication.getContext().punishType = 2;
								break;
							default:
								break;
							}
							Intent intent = new Intent(mContext,
									GameActivity.class);
							startActivity(intent);
							finish();
						}
					});
			break;
		// Tapping the preview requests autofocus. onAutoFocus ignores the result, and failures
		// such as a camera not yet opened are swallowed.
		case R.id.surface:
			try {
				camera.autoFocus(this);
			} catch (Exception e) {

			}
			break;
		case R.id.btn_ok:
			startTakePhoto();
			break;
		default:
			break;
		}
	}

	Camera.PictureCallback picCallback = new Camera.PictureCallback() {

		// Decodes the shot, scales it to 120x120 and rotates it by 90 degrees to match the
		// portrait display orientation set in surfaceChanged. With playerNum 2, the second shot
		// makes playerIndex 3, which exceeds 2, so the camera is stopped and btn_go appears
		// instead of a new preview.
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				Bitmap bm = BitmapFactory
						.decodeByteArray(data, 0, data.length);
				bm = ImageHandleUtil.scaleBitmap(bm, 120.0, 120.0);
				bm = ImageHandleUtil.rotateBitmap(bm, 90);
				PlayerPojo player = new PlayerPojo();
				player.playerNum = playerIndex;
				player.bitmapHead = bm;
				ImagedApplication.getContext().listPlayer.add(player);
				playerIndex++;
				adapter.notifyDataSetChanged();
				if (playerIndex > ImagedApplication.getContext().playerNum) {
					layoutPhoto.setVisibility(View.GONE);
					camera.stopPreview();
					camera.release();
					btnGo.setVisibility(View.VISIBLE);
				} else {
					camera.startPreview();
					isTaking = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onAutoFocus(boolean success, Camera focusedCamera) {
	}

	/**
	 * The guard sets isTaking before checking playerIndex, so a press after all players are
	 * photographed takes nothing and leaves isTaking true.
	 */
	private void startTakePhoto() {
		if (isTaking) {
			ToastInfo.toastInfo("客官！慢点！正在拍照...", Toast.LENGTH_SHORT, this);
		} else {
			isTaking = true;
			if (playerIndex <= ImagedApplication.getContext().playerNum) {
				Camera.Parameters params = camera.getParameters();
				params.setPictureFormat(PixelFormat.JPEG);
				try {
					// Devices that reject a 200x200 size make setParameters throw; the error is
					// ignored, and the picture is taken with the camera's current parameters.
					params.setPreviewSize(200, 200);
					params.setPictureSize(200, 200);
					camera.setParameters(params);
				} catch (Exception e) {

				}

				camera.takePicture(null, null, picCallback);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.e("staker", "surfaceChanged");
		try {
			Camera.Parameters params = camera.getParameters();
			params.setPictureFormat(PixelFormat.JPEG);
			params.setPreviewSize(200, 200);
			params.setPictureSize(200, 200);
			camera.setParameters(params);
		} catch (Exception e) {

		}
		camera.setDisplayOrientation(90);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.e("staker", "surfaceCreated");
		if (camera == null) {
			camera = Camera.open();
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}
	}
}
