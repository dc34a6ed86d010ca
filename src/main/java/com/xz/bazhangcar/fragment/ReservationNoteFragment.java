/*
 * Shows the ride notice for the user's community: place, service hours, area, route image and
 * ticket price. Each onResume reads the stored user id, and getCommunityId asks the server for
 * that member's community id, skipping the request when the id is 0. getNote then fetches the
 * notice and parses it with Gson, and handleData writes it to the preferences and to the
 * activity's money before filling the views. The parsed entity stays in mNote, so tapping the
 * route image opens a bottom dialog showing the same image, zoomable and rotatable.
 */
package com.xz.bazhangcar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.ReservationNoteBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ReservationNoteFragment extends BaseFragment{
	
	/**显示公司或者地点**/
	@InjectView(R.id.text_local) TextView textLocal;
	/**显示工作日的时间**/
	@InjectView(R.id.text_work_time) TextView textWorkTime;
	/**显示区域范围**/
	@InjectView(R.id.text_range) TextView textRange;
	/**显示路线的ImageView**/
	@InjectView(R.id.img_rout) ImageView imgRout;
	/**显示票价**/
	@InjectView(R.id.text_ticket_price) TextView textTicketPrice;
	
	/**
	 * 接口回调返回的Bean文件
	 */
	private ReservationNoteBean.DataEntity mNote;
	/**
	 * Created in onActivityCreated and used by both handleData and showPicture, so both must run
	 * after it exists.
	 */
	private BitmapUtils mBitmapUtil;
	private DialogPlus dialog;
	private PhotoViewAttacher mPhotoViewAttacher;
	
	@Override
	protected int getLayoutView() {
		return R.layout.fragment_reservation_note;
	}

	/**
	 * BaseFragment's handler runs first. Only the route image is handled here; onActivityCreated
	 * registers the fragment as its listener.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.img_rout:
			showPicture();
			break;
		default:
			break;
		}
	}

	/**
	 * Leaves the decision to the host activity's clickCheck.
	 */
	@Override
	protected boolean onClickCheck() {
		return mMainActivity.clickCheck();
	}

	/**
	 * The bitmap loader and the click listener are set up here, so imgRout must already be
	 * injected by this point.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//初始化图片加载工具类
		mBitmapUtil = new BitmapUtils(getActivity());
		//设置监听
		imgRout.setOnClickListener(this);
	}
	
	//用于处理界面数据
	private void handleData(){
		//地点信息
		String local = mNote.getCommunityName() + "(" + mNote.getCommunityAddress() + ")";
		//保存Prefernce的地点信息
		String mLocal =mMainActivity.mPreferenceUtils.getStringParam("COMMUNITY");
		//判断地点如果不一样就保存新地点信息到preference
		if(!mLocal.equals(local)){
			//保存社区ID
			mMainActivity.mPreferenceUtils.saveParam("community_id", mNote.getCommunityID());
			//保存社区名字
			mMainActivity.mPreferenceUtils.saveParam("COMMUNITY", local);
			//保存社区网点ID
			mMainActivity.mPreferenceUtils.saveParam("netpoint_id", mNote.getNetPointID());
			//保存社区经度
			mMainActivity.mPreferenceUtils.saveParam("community_longitude", mNote.getCommunityCoordinate().getLongitude());
			//保存社区纬度
			mMainActivity.mPreferenceUtils.saveParam("community_latitude",mNote.getCommunityCoordinate().getLatitude());
		}
		//保存车票金额
		mMainActivity.money = (int) mNote.getTicketAmount();
		// The preferences and money are updated even when the views are gone. Only the view
		// updates are guarded, because a response can arrive after onDestroyView has set the
		// fields to null. money takes the ticket amount cast to int, so 2.5 becomes 2, while the
		// price text shows 2.5.
		if(textLocal != null){
			// local has the form name(address), so name A and address B give A(B). That string is
			// compared with the one stored under COMMUNITY, and the ids and coordinates are
			// rewritten only when it differs.
			textLocal.setText(local);
			//设置工作时间和休息时间
			textWorkTime.setText("工作日" + mNote.getWorkServiceTime().getStartTime() + "~" + mNote.getWorkServiceTime().getEndTime() + "，\n休息日"+ mNote.getHolidayServiceTime().getStartTime() + "~" + mNote.getHolidayServiceTime().getEndTime());
			//设置区域范围
			textRange.setText("“"+ mNote.getRoadRange() + "”区域");
			//设置路线图
			if(mNote.getRoadRangeUrl() != null && !"".equals(mNote.getRoadRangeUrl()))
				mBitmapUtil.display(imgRout, mNote.getRoadRangeUrl());
			//设置票价
			textTicketPrice.setText("乘车需购买电子车票，票价为单次"+ mNote.getTicketAmount() + "元(原价12元),车票金额用完后可在“个人中心”购买或使用账户余额支付.");
		}
	}
	
	//用于获取界面数据
	private void getNote(int community_id){
		// A community_id of 0 falls back to the community_id saved in preferences; any other value
		// is put into the path as given.
		RequestParams params = new RequestParams();
		
		//访问网络的URL地址
		String url = "http://service.carshare.example/api/Travel/GetAnnounce/" + (community_id==0?(mMainActivity.mPreferenceUtils.getIntParam("community_id")):community_id);
		mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				ReservationNoteBean reservationNoteBean = mGson.fromJson(result, ReservationNoteBean.class);
				// Only a successful response replaces mNote. Otherwise the server message is
				// toasted and the previous notice and views stay as they were.
				if(reservationNoteBean.isSuccess()){
					mNote = reservationNoteBean.getData();
					//数据处理
					handleData();
				}else{
					ToastUtils.showMyToast(getActivity(), reservationNoteBean.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// getString needs an attached fragment, so the toast is skipped once the fragment
				// is detached.
				if (isAdded())
					ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
			}
		});
		
	}
	
	/**
	 * A member id of 0 skips the lookup, and getNote(0) then uses the saved community id.
	 */
	private void getCommunityId(int memberId) {
		RequestParams params = new RequestParams();
		if (memberId == 0){
			getNote(0);
		}else{
		String url = "http://service.carshare.example/api/Community/GetCommunityByMemberID?MemberID="+ memberId;
		mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						ResultBean resultBean = mGson.fromJson(result,
								ResultBean.class);
						if (resultBean.isSuccess()) {
							try {
								// The id is read from the top-level communityID key of the raw
								// JSON, not from ResultBean. If the key is missing, a
								// JSONException is printed and no notice is loaded.
								int community_id = new JSONObject(result).getInt("communityID");
								getNote(community_id);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						} else {
							ToastUtils.showMyToast(getActivity(),
									resultBean.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (isAdded())
							ToastUtils.showMyToast(getActivity(),
									getString(R.string.service_error));
					}
				});
		}
	}
	
	/**
	 * Runs on every resume, so the member-to-community lookup and the notice request are made
	 * again each time the fragment returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		int memberId = mMainActivity.mPreferenceUtils.getIntParam("user_id");
		getCommunityId(memberId);
	}

	@Override
	public void onDestroyView() {
		super.onStop();
		// Sets the injected view fields to null, which is why handleData guards on textLocal.
		ButterKnife.reset(this);
	}
	//图片是否处于未旋转状态
	boolean is_switch=true;
	//设置dialog显示图片
	public void showPicture(){
		// A new bottom-anchored, cancelable dialog with a transparent background is built on each
		// call.
		dialog = new DialogPlus.Builder(getActivity())
			.setContentHolder(new ViewHolder(R.layout.dialog_picture))
			.setCancelable(true).setGravity(Gravity.BOTTOM)
			.setBackgroundColorResourceId(R.color.transparent) 
			.create();
		View content = dialog.getHolderView();
		PhotoView picture = (PhotoView) content.findViewById(R.id. picture);
		// The image is loaded only after a notice has arrived with a non-empty route URL;
		// otherwise the dialog shows an empty PhotoView.
		if(mNote != null && mNote.getRoadRangeUrl() != null && !"".equals(mNote.getRoadRangeUrl()))
			mBitmapUtil.display(picture, mNote.getRoadRangeUrl());
		ImageButton imageButton=(ImageButton)content.findViewById(R.id.btn_switch);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap scales to 1.5 and rotates 90 degrees. The next tap rotates a
				// further 270, making 360 so the image is upright again, and resets the scale to
				// 1.0.
				if(is_switch){
					picture.setScale(1.5f);
					picture.setRotationBy(90);
					is_switch=false;
				}else{
					picture.setRotationBy(270);
					picture.setScale(1.0f);
					is_switch=true;

				}
			}
		});
		// Tapping the photo closes the dialog.
		picture.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				dialog.dismiss();
			}
		});
				dialog.show();
	}

}
